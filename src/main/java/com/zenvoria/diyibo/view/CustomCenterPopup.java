/*
 * XPopup centre dialog inflated from custom_center_popup; three of its views forward clicks to the
 * IPrivatePopBack given at construction.
 */
package com.zenvoria.diyibo.view;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.zenvoria.diyibo.R;
import com.zenvoria.diyibo.interfaces.IPrivatePopBack;

public class CustomCenterPopup extends CenterPopupView {
    private final IPrivatePopBack back;

    public CustomCenterPopup(Context context, IPrivatePopBack back) {
        super(context);
        this.back = back;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_center_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The private link only reports the click and leaves the popup open.
        findViewById(R.id.tvPrivate).setOnClickListener(v -> back.onPrivate());
        // Both buttons report first and then dismiss, so the callback runs while the popup is
        // still showing.
        findViewById(R.id.btnLeft).setOnClickListener(v -> {
            back.onLeft();
            dismiss();
        });
        findViewById(R.id.btnRight).setOnClickListener(v -> {
            back.onRight();
            dismiss();
        });
    }
}
