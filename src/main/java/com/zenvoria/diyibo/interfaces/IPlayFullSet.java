/*
 * Callback that passes a position together with its text label.
 */
package com.zenvoria.diyibo.interfaces;

public interface IPlayFullSet {
    void getPlaySet(int position, String text);
}
