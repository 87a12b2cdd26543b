package com.zenvoria.diyibo.ui.pop;

import com.lxj.xpopup.animator.PopupAnimator;

/**
 * Turns the popup in from a full rotation while it grows and fades in; dismiss reverses it.
 */
public class RotateAnimator extends PopupAnimator {

    @Override
    public void initAnimator() {
        // Start state for animateShow: a full turn, zero size and fully transparent.
        targetView.setRotation(360);
        targetView.setScaleX(0);
        targetView.setScaleY(0);
        targetView.setAlpha(0);
    }

    @Override
    public void animateShow() {
        targetView.animate().rotation(0).scaleX(1).scaleY(1).alpha(1).setDuration(duration()).start();
    }

    @Override
    public void animateDismiss() {
        targetView.animate().rotation(360).scaleX(0).scaleY(0).alpha(0).setDuration(duration()).start();
    }

    private long duration() {
        // Falls back to 300 ms when the popup sets no positive duration.
        return animationDuration > 0 ? animationDuration : 300;
    }
}
