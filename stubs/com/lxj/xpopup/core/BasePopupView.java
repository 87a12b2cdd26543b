// Stand-in for XPopup's BasePopupView: a small working replacement, since no registry here serves it.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import com.lxj.xpopup.animator.PopupAnimator;

public class BasePopupView extends FrameLayout {
    private static final String TAG = "BasePopupView";
    public PopupInfo popupInfo = new PopupInfo();
    private final FrameLayout content;
    private boolean created;
    private boolean shown;
    private OnBackPressedCallback backCallback;
    private View lastFocus;

    public BasePopupView(Context context) {
        super(context);
        content = new FrameLayout(context) {
            @Override
            protected void onMeasure(int w, int h) {
                int max = BasePopupView.this.getMaxHeight();
                int mode = MeasureSpec.getMode(h);
                if (max > 0 && (mode == MeasureSpec.UNSPECIFIED || MeasureSpec.getSize(h) > max)) {
                    h = MeasureSpec.makeMeasureSpec(max, mode == MeasureSpec.EXACTLY ? mode : MeasureSpec.AT_MOST);
                }
                super.onMeasure(w, h);
            }
        };
        content.setBackgroundColor(Color.WHITE);
        content.setClickable(true);
        addView(content);
        setFocusableInTouchMode(true);
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) dismiss();
        });
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP) onBack();
            return true;
        });
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public FrameLayout getPopupContentView() {
        return content;
    }

    /** Where the content sits in the full-window popup; set once the popup is attached. */
    protected LayoutParams getContentParams() {
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        lp.leftMargin = lp.rightMargin = dp(36);
        return lp;
    }

    protected int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public BasePopupView show() {
        if (shown) return this;
        Activity activity = activityOf(getContext());
        if (activity == null) {
            Log.d(TAG, "show: no Activity behind the context, popup not shown");
            return this;
        }
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), content, true);
            }
            onCreate();
        }
        setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : Color.TRANSPARENT);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.setLayoutParams(getContentParams());
        shown = true;
        // Focus goes back on dismiss to the screen's view, not to a popup closing meanwhile.
        lastFocus = activity.getWindow().getDecorView().findFocus();
        for (View v = lastFocus; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof BasePopupView) lastFocus = ((BasePopupView) v).lastFocus;
        }
        requestFocus();
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    onBack();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        // Only a custom animator runs in this stub, so without one the popup appears at once,
        // while XPopup picks a default animation from the popup type.
        PopupAnimator animator = popupInfo.customAnimator;
        if (animator != null) {
            animator.targetView = content;
            animator.initAnimator();
            animator.animateShow();
        }
        onShow();
        return this;
    }

    public void dismiss() {
        if (!shown) return;
        shown = false;
        // The view is removed at once, even while a dismiss animation is running, whereas XPopup
        // removes it and calls onDismiss only after its dismiss animation ends.
        if (popupInfo.customAnimator != null) popupInfo.customAnimator.animateDismiss();
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        boolean focused = hasFocus();
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        if (focused && lastFocus != null) lastFocus.requestFocus();
        onDismiss();
    }

    private void onBack() {
        if (popupInfo.dismissOnBackPressed) dismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (popupInfo.isClickThrough) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && popupInfo.dismissOnTouchOutside) dismiss();
            return false;
        }
        return super.onTouchEvent(event);
    }

    private static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
