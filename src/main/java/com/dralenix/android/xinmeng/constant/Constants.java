/*
 * Holds shared string keys for stored values, integer codes, and the path of a picture directory
 * inside the app's private files area.
 */
package com.dralenix.android.xinmeng.constant;

import com.dralenix.android.xinmeng.utils.Utils;

import java.io.File;

/**
 * App 各处要使用的常量放这里
 */
public class Constants {
    // -------------常用的 key Start-------------
    public static final String USER_INFO = "user_info";
    // 记录最后一次的 PUB_VERSION
    public static final String LAST_PUB_VERSION = "last_pub_version";
    public static final String TEXT_SPEAK_BACK_SOUND = "text_speak_back_sound";
    // 字符朗读是否为男声
    public static final String TEXT_SPEAK_IS_MALE = "text_speak_name";
    // 字符朗读速度
    public static final String TEXT_SPEAK_SPEED = "text_speak_speed";
    // 字号
    public static final String TEXT_SIZE = "text_size";
    // 搜索历史
    public static final String SEARCH_HISTORY = "search_history";
    // 首次打开app
    public static final String APP_FIRST_OPEN = "app_first_open";
    // 是否自动播放视频
    public static final String AUTO_PLAY_VIDEO = "auto_play_video";
    // -------------常用的 key End-------------

    // -------------常用的 Code Start-------------
    public static final int GLOBAL_JPUSH_TAG = 101;
    public static final int GET_ALL_JPUSH_TAGS = 105;
    /**
     * Unlike the other fields, this is not a compile-time constant, so reading it runs class
     * initialization, which calls Utils.getApp(). The result is the files directory, the separator
     * and PIC, for example <filesDir>/PIC. Reads of the other constants are inlined and do not
     * trigger this.
     */
    public static final String PIC_DIR_PATH = Utils.getApp().getFilesDir() + File.separator + "PIC";
}
