// Stand-in for XPopup's InputConfirmPopupView: a small working replacement, since no registry here serves it.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.EditText;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class InputConfirmPopupView extends ConfirmPopupView {
    private final CharSequence inputContent;
    private final CharSequence hint;
    private final OnInputConfirmListener inputListener;
    private EditText editText;

    public InputConfirmPopupView(Context context, CharSequence inputContent, CharSequence hint, OnInputConfirmListener listener) {
        super(context);
        this.inputContent = inputContent;
        this.hint = hint;
        this.inputListener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        editText = new EditText(getContext());
        editText.setHint(hint);
        if (inputContent != null) editText.setText(inputContent);
        box.addView(editText, box.getChildCount() - 1);
    }

    @Override
    protected void onConfirmClick() {
        if (inputListener != null) inputListener.onConfirm(editText.getText().toString());
    }
}
