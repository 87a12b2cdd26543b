// Stand-in for XPopup's XPopup.Builder: a small working replacement, since no registry here serves it.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.ImageViewerPopupView;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.impl.ListPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.SmartGlideImageLoader;

public class XPopup {
    public static class Builder {
        private final PopupInfo info = new PopupInfo();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder hasShadowBg(boolean v) { info.hasShadowBg = v; return this; }
        public Builder autoDismiss(boolean v) { info.autoDismiss = v; return this; }
        public Builder dismissOnTouchOutside(boolean v) { info.dismissOnTouchOutside = v; return this; }
        public Builder dismissOnBackPressed(boolean v) { info.dismissOnBackPressed = v; return this; }
        public Builder isClickThrough(boolean v) { info.isClickThrough = v; return this; }
        public Builder atView(View v) { info.atView = v; return this; }
        public Builder watchView(View v) { info.atView = v; return this; }
        public Builder offsetX(int v) { info.offsetX = v; return this; }
        public Builder offsetY(int v) { info.offsetY = v; return this; }
        public Builder customAnimator(PopupAnimator v) { info.customAnimator = v; return this; }
        // Accepted but without effect in this stand-in.
        public Builder moveUpToKeyboard(boolean v) { return this; }
        public Builder enableDrag(boolean v) { return this; }
        public Builder isDestroyOnDismiss(boolean v) { return this; }
        public Builder hasStatusBarShadow(boolean v) { return this; }
        public Builder autoOpenSoftInput(boolean v) { return this; }
        public Builder isViewMode(boolean v) { return this; }
        public Builder isLightStatusBar(boolean v) { return this; }
        public Builder statusBarBgColor(int v) { return this; }
        public Builder popupAnimation(PopupAnimation v) { return this; }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.popupInfo = info;
            return popup;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
            return asConfirm(title, content, confirmListener, null);
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener) {
            ConfirmPopupView popup = new ConfirmPopupView(context);
            popup.setTitleContent(title, content).setListener(confirmListener, cancelListener);
            asCustom(popup);
            return popup;
        }

        public ConfirmPopupView asInputConfirm(CharSequence title, CharSequence content, CharSequence inputContent,
                                               CharSequence hint, OnInputConfirmListener listener) {
            ConfirmPopupView popup = new InputConfirmPopupView(context, inputContent, hint, listener);
            popup.setTitleContent(title, content);
            asCustom(popup);
            return popup;
        }

        public BasePopupView asAttachList(String[] texts, int[] icons, OnSelectListener listener) {
            return asCustom(new ListPopupView(context, false, null, texts, icons, -1, listener));
        }

        public BasePopupView asAttachList(String[] texts, int[] icons, OnSelectListener listener,
                                          int bindLayoutId, int bindItemLayoutId) {
            // bindLayoutId and bindItemLayoutId are dropped here, unlike XPopup, which builds the
            // popup and its rows from those layouts.
            return asAttachList(texts, icons, listener);
        }

        public BasePopupView asBottomList(CharSequence title, String[] texts, int[] icons, int checkedPosition,
                                          OnSelectListener listener) {
            return asCustom(new ListPopupView(context, true, title, texts, icons, checkedPosition, listener));
        }

        public BasePopupView asImageViewer(ImageView srcView, Object url, boolean isInfinite, int placeholderColor,
                                           int placeholderStroke, int placeholderRadius, boolean isShowSaveBtn,
                                           int bgColor, SmartGlideImageLoader imageLoader,
                                           OnImageViewerLongPressListener longPressListener) {
            // srcView, isInfinite, the placeholder values and isShowSaveBtn are dropped here;
            // XPopup uses srcView for the opening animation and can show a save button.
            return asCustom(new ImageViewerPopupView(context, url, bgColor, imageLoader, longPressListener));
        }
    }
}
