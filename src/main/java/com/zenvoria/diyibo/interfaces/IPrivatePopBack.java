/*
 * CustomCenterPopup calls onLeft or onRight before dismissing; onPrivate does not dismiss.
 */
package com.zenvoria.diyibo.interfaces;

public interface IPrivatePopBack {
    void onLeft();

    void onRight();

    void onPrivate();
}
