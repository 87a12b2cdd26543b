/*
 * Holds shared constants: storage and intent-extra key names, two result codes, and arrays of
 * icons and labels that pop-up menus read by position. Arrays meant to be read together keep their
 * entries in matching order, so one index selects both an icon and its text.
 */
package com.zenvoria.diyibo.utils;

import com.zenvoria.diyibo.R;

public class Const {

    public static final int KEY_SUCCESS = 0;
    public static final int KEY_FAILURE = 1;
    public static final String KEY_CURRENT_URL = "key_current_url";
    public static final String KEY_CURRENT_URL_BUNDLE = "key_current_url_bundle";
    public static final String KEY_CURRENT_URL_URI = "key_current_url_uri";
    public static final String KEY_CURRENT_URL_NAME = "key_current_url_name";
    //video视频列表
    public static final String KEY_CURRENT_URL_LIST = "key_current_url_list";
    //保存collection的key
    public static String KEY_COLLECTION = "key_collection";
    //支持硬件解码
    public static final String KEY_HARDWARE = "key_hardware";
    //是否同意打开用户私有目录
    public static final String KEY_ANDROID_DATA = "key_android_data";
    //播放速度
    public static final String KEY_PLAY_SPEED = "key_play_speed";
    //私有目录弹窗选择
    public static final String KEY_PRIVATE_DIALOG = "key_private_dialog";
    //时间轴跳转列表数据
    public static final String KEY_TIME_LINE_DATA = "key_time_line_data";
    public static final String KEY_TO_SEARCH_ACTIVITY = "key_to_search_activity";
    public static final String KEY_TIME_LINE_TO_HOME = "key_time_line_to_home";
    //等待加载底部动画
    public static final String KEY_LOTTIE_WAIT = "wait.json";

    /**
     * Seven icons whose order matches LongPopTexts and LongPopTextsCancel, so index 0 pairs
     * long_top with either the pin or the unpin label.
     */
    public static int[] LongPopIcons = {
            R.drawable.long_top,
            R.drawable.long_edit,
            R.drawable.long_copy,
            R.drawable.long_delete,
            R.drawable.long_detail,
            R.drawable.home_rar,
            R.drawable.icon_upzip
    };
    public static final String[] LongPopTexts = {
            " 置 顶",
            "重命名",
            " 复 制",
            " 删 除",
            " 详 情",
            " 压 缩",
            " 解 压"
    };

    /**
     * Same seven positions as LongPopTexts. The first label reads cancel pin instead of pin, and
     * the rest differ only in spacing.
     */
    public static final String[] LongPopTextsCancel = {
            "取消置顶",
            "  重命名",
            "  复 制",
            "  删 除",
            "  详 情",
            " 压 缩",
            " 解 压"
    };


    public static final String KEY_CHECKED_POSITION = "key_checked_position";

    public static final String[] MorePopTexts = {"仅查看视频", "查看全部"};

    public static int[] showPlayFullIcons = {
            R.drawable.icon_full_set1,
            R.drawable.icon_full_set2,
            R.drawable.icon_full_set3,
            R.drawable.icon_full_set4,
            R.drawable.icon_full_set5,
    };

    /**
     * Five labels that match showPlayFullIcons by index; for example, index 2 is the 16:9 option.
     */
    public static String[] showPlayFullTexts = {
            "保持原视频比例(默认)",
            "拉伸全屏(去除黑边,可能扭曲)",
            "16:9",
            "4:3",
            "全屏裁减显示(可能画面显示不全)"
    };

    public static int[] showCoreSelectIcons = {
            R.drawable.icon_full_set1,
            R.drawable.icon_full_set2,
            R.drawable.icon_full_set3,
            R.drawable.icon_full_set4,
            R.drawable.icon_full_set5,
    };

    /**
     * Three entries, in the order EXO, IJK, then the system player.
     */
    public static String[] showCoreSelectTexts = {
            "EXO内核(适合小米平板5)",
            "IJK 内核(适合大部分手机和平板)",
            "系统 内核"
    };


    /**
     * Display labels. showSpeedTextsFloat holds the same rates at the same indices without the x,
     * so index 6 gives 0.5x here and 0.5 there, ready for Float.parseFloat.
     */
    public static String[] showSpeedTexts = {"1.0x", "1.2x", "1.4x", "1.6x", "1.8x", "2.0x", "0.5x", "0.7x"};
    public static String[] showSpeedTextsFloat = {"1.0", "1.2", "1.4", "1.6", "1.8", "2.0", "0.5", "0.7"};
    public static final String KEY_SHOW_CORE_SELECT = "key_show_core_select";

    /**
     * Three icons that match LongPopTimeTexts by index.
     */
    public static int[] LongPopTimeIcons = {
            R.drawable.long_edit,
            R.drawable.long_delete,
            R.drawable.long_detail
    };

    public static String[] LongPopTimeTexts = {
            "跳转地址路径",
            "删除记录",
            "查看详情"
    };

}
