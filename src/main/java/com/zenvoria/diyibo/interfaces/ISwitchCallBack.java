/*
 * Callback that reports a boolean switch state.
 */
package com.zenvoria.diyibo.interfaces;

public interface ISwitchCallBack {
    void switchState(boolean state);
}
