/*
 * Callback that receives a chosen position together with its text.
 */
package com.zenvoria.diyibo.interfaces;

public interface IListVideosBack {
    void getListVideos(int position, String text);
}
