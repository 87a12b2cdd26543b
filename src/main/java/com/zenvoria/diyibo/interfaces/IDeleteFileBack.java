/*
 * Callback with the single no-argument method deleteBack.
 */
package com.zenvoria.diyibo.interfaces;

public interface IDeleteFileBack {
    void deleteBack();
}
