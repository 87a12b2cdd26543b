/*
 * FileUtil.jieyaFile calls this with true on a successful unzip, otherwise false.
 */
package com.zenvoria.diyibo.interfaces;

public interface IJieyaOver {
    void onJieyaOver(boolean isSucc);
}
