/*
 * Holds the style and the column list parsed from the app configuration response; it has only
 * getters, so Gson fills the fields reflectively.
 */
package com.dralenix.android.xinmeng.api.entity;

import java.util.List;

/**
 * APP配置：样式与栏目
 */
public class AppConfigEntity {

    private AppStyleEntity style;
    private List<NetColumnEntity> column;

    public AppStyleEntity getStyle() {
        return style;
    }

    public List<NetColumnEntity> getColumn() {
        return column;
    }
}
