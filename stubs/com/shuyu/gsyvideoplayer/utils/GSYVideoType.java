// Stand-in for GSYVideoPlayer's GSYVideoType: a plain replacement, since no registry here serves it.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    private static int showType;
    private static boolean mediaCodec;

    public static void setShowType(int type) {
        showType = type;
    }

    public static int getShowType() {
        return showType;
    }

    public static void enableMediaCodec() {
        mediaCodec = true;
    }

    public static void disableMediaCodec() {
        mediaCodec = false;
    }

    public static boolean isMediaCodec() {
        return mediaCodec;
    }
}
