/*
 * XPopup positioned popup that shows the app's version name from PackageManager; tapping the about
 * row closes it.
 */
package com.zenvoria.diyibo.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.TextView;

import com.lxj.xpopup.core.PositionPopupView;
import com.zenvoria.diyibo.R;

public class NotificationMsgPopup extends PositionPopupView {
    private static final String TAG = "NotificationMsgPopup";

    public NotificationMsgPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_notification_msg;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Starts empty, so a failed lookup still shows the fixed label with nothing after it.
        String version = "";
        try {
            // Flag 0 asks for no extra package details; only versionName is read.
            version = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "版本获取失败", e);
        }
        ((TextView) findViewById(R.id.tvVersion)).setText("版本 " + version);
        findViewById(R.id.llAbout).setOnClickListener(v -> dismiss());
    }
}
