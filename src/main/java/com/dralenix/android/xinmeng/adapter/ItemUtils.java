/*
 * Turns a raw corner label into the text to show: trimmed, or null when StringUtil counts it as
 * empty.
 */
package com.dralenix.android.xinmeng.adapter;

import com.dralenix.android.xinmeng.utils.StringUtil;

/**
 * 列表项公用方法
 */
public class ItemUtils {

    /**
     * 角标文字，返回 null 表示不显示角标
     */
    public static String getCornerName(String linkCornerName) {
        if (StringUtil.isNull(linkCornerName)) {
            return null;
        }
        return linkCornerName.trim();
    }
}
