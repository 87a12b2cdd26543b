// Stand-in for XPopup's PopupInfo: a small working replacement, since no registry here serves it.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.animator.PopupAnimator;

public class PopupInfo {
    public boolean hasShadowBg = true;
    public boolean autoDismiss = true;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean isClickThrough;
    public View atView;
    public int offsetX;
    public int offsetY;
    public PopupAnimator customAnimator;
}
