/*
 * Mutable record of one advertisement, holding id, type, Android image address, title and link
 * address, with an empty constructor and a full one taking them in that order.
 */
package com.dralenix.android.xinmeng.api.entity;

/**
 * 广告，type "1" 的缓存并下载图片
 */
public class SplashAdEntity {
    private String id;
    /**
     * A string, so type checks elsewhere need equals on the text rather than a number compare.
     */
    private String type;
    private String androidImg;
    private String title;
    /**
     * Stored as given; nothing here checks that it is a usable address.
     */
    private String linkUrl;

    public SplashAdEntity() {
    }

    public SplashAdEntity(String id, String type, String androidImg, String title, String linkUrl) {
        this.id = id;
        this.type = type;
        this.androidImg = androidImg;
        this.title = title;
        this.linkUrl = linkUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAndroidImg() {
        return androidImg;
    }

    public void setAndroidImg(String androidImg) {
        this.androidImg = androidImg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
