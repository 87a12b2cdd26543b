/*
 * Single-method callback that hands one text string to callBackSure.
 */
package com.zenvoria.diyibo;

public interface CallBackDialog {
    void callBackSure(String text);
}
