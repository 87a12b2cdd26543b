// Stand-in for XPopup's ConfirmPopupView: a small working replacement, since no registry here serves it.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    protected CharSequence title;
    protected CharSequence content;
    protected OnConfirmListener confirmListener;
    protected OnCancelListener cancelListener;
    protected LinearLayout box;

    public ConfirmPopupView(Context context) {
        super(context);
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
        return this;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * The dialog is built in code here, so none of the layout ids of XPopup's inflated confirm
     * layout exist in it.
     */
    @Override
    protected void onCreate() {
        box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(dp(20), dp(16), dp(20), dp(8));
        addText(title, 18);
        addText(content, 15);
        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.END);
        TextView cancel = button("取消", Color.GRAY);
        TextView ok = button("确定", 0xFF2196F3);
        bar.addView(cancel);
        bar.addView(ok);
        box.addView(bar);
        cancel.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        });
        ok.setOnClickListener(v -> {
            onConfirmClick();
            if (popupInfo.autoDismiss) dismiss();
        });
        getPopupContentView().addView(box);
    }

    protected void onConfirmClick() {
        if (confirmListener != null) confirmListener.onConfirm();
    }

    private void addText(CharSequence text, int sp) {
        if (TextUtils.isEmpty(text)) return;
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(sp);
        tv.setTextColor(Color.DKGRAY);
        tv.setPadding(0, dp(6), 0, dp(6));
        box.addView(tv);
    }

    private TextView button(String text, int color) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(color);
        tv.setPadding(dp(16), dp(12), dp(16), dp(12));
        return tv;
    }
}
