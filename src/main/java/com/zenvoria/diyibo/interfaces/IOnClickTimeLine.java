/*
 * Callback for an item click by index, plus next and previous step actions.
 */
package com.zenvoria.diyibo.interfaces;

public interface IOnClickTimeLine {
    void onItemClick(int index);

    void nextStep();

    void prevStep();
}
