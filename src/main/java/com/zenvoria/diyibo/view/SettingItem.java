/*
 * A settings row inflated from view_setting_item, whose title and switch visibility come from its
 * XML attributes. The switch listener passes only user toggles to the registered callback.
 * setSwitchState raises fromCode around its setChecked call, so the listener stays silent for
 * changes made in code.
 */
package com.zenvoria.diyibo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.zenvoria.diyibo.R;
import com.zenvoria.diyibo.interfaces.ISwitchCallBack;

/**
 * One settings row; only the user's own toggles of the switch are reported.
 */
public class SettingItem extends LinearLayout {
    private final TextView tvTitle;
    private final SwitchCompat switchItem;
    private ISwitchCallBack callBack;
    /**
     * True only while setSwitchState is changing the switch; the checked listener reads it and
     * drops that change.
     */
    private boolean fromCode;

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_setting_item, this);
        tvTitle = findViewById(R.id.tvItemTitle);
        switchItem = findViewById(R.id.switchItem);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);
        tvTitle.setText(a.getString(R.styleable.SettingItem_itemTitle));
        // The switch is hidden unless itemSwitch is set true, so a plain row shows only its title.
        switchItem.setVisibility(a.getBoolean(R.styleable.SettingItem_itemSwitch, false) ? VISIBLE : GONE);
        a.recycle();
        switchItem.setOnCheckedChangeListener((button, checked) -> {
            if (!fromCode && callBack != null) {
                callBack.switchState(checked);
            }
        });
        TypedValue value = new TypedValue();
        // Resolving the theme's selectableItemBackground gives the clickable row the theme's
        // pressed-state background.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        setBackgroundResource(value.resourceId);
        setClickable(true);
    }

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    public void setSwitchState(boolean state) {
        fromCode = true;
        switchItem.setChecked(state);
        fromCode = false;
    }

    /**
     * Stores the callback that user toggles are reported to; passing null turns reporting off.
     */
    public void getSwitchState(ISwitchCallBack callBack) {
        this.callBack = callBack;
    }
}
