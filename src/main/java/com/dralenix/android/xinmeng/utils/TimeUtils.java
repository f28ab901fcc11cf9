/*
 * Turns a "yyyy-MM-dd HH:mm:ss" publish time into a relative label for lists, choosing the label
 * by how far the time lies behind now.
 */
package com.dralenix.android.xinmeng.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示
 */
public class TimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 发布时间 "yyyy-MM-dd HH:mm:ss" 转为列表显示：刚刚 / N分钟前 / N小时前 / N天前 / MM-dd；
     * 无法解析时原样返回
     */
    public static String getPubTime(String pubtime) {
        if (StringUtil.isNull(pubtime)) {
            return "";
        }
        Date date;
        try {
            // A new formatter on each call means no SimpleDateFormat instance, which is not
            // thread-safe, is shared. The text is read in the device's default time zone.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(pubtime.trim());
        } catch (ParseException e) {
            return pubtime;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        // A time in the future, for example from clock skew, is clamped to 0 and shows as "刚刚".
        if (diff < 0) {
            diff = 0;
        }
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // Integer division floors the value: a gap of 119 s shows "1分钟前", and 23 h 59 m shows
            // "23小时前".
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        // From 7 days on, only month and day are shown and the year is dropped.
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(date);
    }
}
