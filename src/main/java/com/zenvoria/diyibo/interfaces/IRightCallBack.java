/*
 * Two separate no-argument click callbacks, onClick1 and onClick2.
 */
package com.zenvoria.diyibo.interfaces;

public interface IRightCallBack {
    void onClick1();

    void onClick2();
}
