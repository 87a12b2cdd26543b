/*
 * Sets up the MMKV key-value store when the app process starts, and exposes the running
 * application object through a static accessor.
 */
package com.zenvoria.diyibo.utils;

import android.app.Application;

import com.tencent.mmkv.MMKV;

public class BaseApplication extends Application {
    private final String TAG = BaseApplication.class.getSimpleName();
    private static BaseApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        String rootDir = MMKV.initialize(this);
        System.out.println("mmkv root: " + rootDir);
    }

    /**
     * Filled in the constructor, so getInstance already works before onCreate runs.
     */
    public BaseApplication() {
        application = this;
    }

    public static BaseApplication getInstance() {
        return application;
    }
}
