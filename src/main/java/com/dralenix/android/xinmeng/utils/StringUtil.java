/*
 * Null-safe string checks, completion of scheme-less URLs, and decoding of a few common HTML
 * entities by plain replacement.
 */
package com.dralenix.android.xinmeng.utils;

/**
 * 字符串工具
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * null 或只有空白
     */
    public static boolean isNull(String str) {
        // Unlike isEmpty, this treats whitespace-only input such as "  " as empty.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 补全协议头，例如 "//img.host/a.png" -> "http://img.host/a.png"；其他原样返回
     */
    public static String getHttpStr(String url) {
        if (url != null && url.startsWith("//")) {
            return "http:" + url;
        }
        return url;
    }

    /**
     * HTML 实体转成字符，例如 "A&amp;B&nbsp;&lt;C&gt;" -> "A&B <C>"
     */
    public static String transferHtml(String str) {
        if (str == null) {
            return null;
        }
        // &amp; is replaced last, so one level is decoded: "&amp;lt;" becomes "&lt;" and not "<".
        return str.replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&amp;", "&");
    }
}
