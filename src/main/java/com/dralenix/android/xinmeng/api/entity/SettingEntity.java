/*
 * Mutable record of one settings row, holding an id, a display name and the address opened when
 * tapped, with an empty constructor and one taking id, name and linkUrl in that order.
 */
package com.dralenix.android.xinmeng.api.entity;

/**
 * 设置页的条目，点击打开 linkUrl
 */
public class SettingEntity {
    private String id;
    private String name;
    private String linkUrl;

    public SettingEntity() {
    }

    public SettingEntity(String id, String name, String linkUrl) {
        this.id = id;
        this.name = name;
        this.linkUrl = linkUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
