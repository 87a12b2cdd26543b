/*
 * A positioned popup that inflates popup_qq_msg and, once created, shows the text given to its
 * constructor in the tvMsg view.
 */
package com.zenvoria.diyibo.view;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.PositionPopupView;
import com.zenvoria.diyibo.R;

public class QQMsgPopup extends PositionPopupView {
    private final String text;

    public QQMsgPopup(Context context, String text) {
        super(context);
        this.text = text;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_qq_msg;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tvMsg)).setText(text);
    }
}
