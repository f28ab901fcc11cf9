/*
 * Returns the display width in pixels, taken from the system display metrics.
 */
package com.dralenix.android.xinmeng.utils;

import android.content.res.Resources;

/**
 * 屏幕信息
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
