// Stand-in for XPopup's attach and bottom list popups: a small working replacement, since no registry here serves it.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class ListPopupView extends BasePopupView {
    private final boolean bottom;
    private final CharSequence title;
    private final String[] texts;
    private final int[] icons;
    private final int checkedPosition;
    private final OnSelectListener listener;

    /** bottom: a sheet at the bottom with a title; otherwise a list beside popupInfo.atView. */
    public ListPopupView(Context context, boolean bottom, CharSequence title, String[] texts, int[] icons,
                         int checkedPosition, OnSelectListener listener) {
        super(context);
        this.bottom = bottom;
        this.title = title;
        this.texts = texts;
        this.icons = icons;
        this.checkedPosition = checkedPosition;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        if (!TextUtils.isEmpty(title)) {
            TextView tv = new TextView(getContext());
            tv.setText(title);
            tv.setTextSize(16);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(dp(16), dp(14), dp(16), dp(14));
            box.addView(tv);
        }
        for (int i = 0; i < texts.length; i++) {
            final int pos = i;
            TextView row = new TextView(getContext());
            row.setText(texts[i]);
            row.setTextSize(15);
            row.setMinWidth(dp(120));
            row.setPadding(dp(16), dp(12), dp(16), dp(12));
            row.setCompoundDrawablePadding(dp(10));
            // The checked row is marked only by blue bold text here, while XPopup's bottom list
            // also shows a check mark beside it.
            row.setTextColor(i == checkedPosition ? 0xFF2196F3 : Color.DKGRAY);
            if (i == checkedPosition) row.setTypeface(Typeface.DEFAULT_BOLD);
            if (icons != null && i < icons.length && icons[i] != 0) {
                Drawable d = ContextCompat.getDrawable(getContext(), icons[i]);
                if (d != null) d.setBounds(0, 0, dp(20), dp(20));
                row.setCompoundDrawables(d, null, null, null);
            }
            row.setOnClickListener(v -> {
                if (listener != null) listener.onSelect(pos, texts[pos]);
                if (popupInfo.autoDismiss) dismiss();
            });
            box.addView(row);
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(box);
        getPopupContentView().addView(scroll);
    }

    @Override
    protected LayoutParams getContentParams() {
        int w = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (bottom) return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, w, Gravity.BOTTOM);
        LayoutParams lp = new LayoutParams(w, w, Gravity.TOP | Gravity.START);
        View anchor = popupInfo.atView;
        View parent = (View) getParent();
        // Without an anchor this stub centres the list, whereas XPopup's attach list throws when
        // neither atView nor watchView was set.
        if (anchor == null || parent == null) {
            lp.gravity = Gravity.CENTER;
            return lp;
        }
        int[] a = new int[2];
        int[] p = new int[2];
        anchor.getLocationOnScreen(a);
        parent.getLocationOnScreen(p);
        int top = a[1] - p[1];
        lp.leftMargin = Math.max(0, a[0] - p[0] + popupInfo.offsetX);
        if (parent.getHeight() > 0 && top + anchor.getHeight() / 2 > parent.getHeight() / 2) {
            lp.gravity = Gravity.BOTTOM | Gravity.START;
            lp.bottomMargin = Math.max(0, parent.getHeight() - top - popupInfo.offsetY);
        } else {
            lp.topMargin = Math.max(0, top + anchor.getHeight() + popupInfo.offsetY);
        }
        return lp;
    }
}
