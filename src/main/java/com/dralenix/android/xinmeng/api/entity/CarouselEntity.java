/*
 * Carousel item parsed from a column page; CarouseAdapter shows imgUrl and title, and only those
 * two fields have setters, so id, type and h5 come from parsed data alone.
 */
package com.dralenix.android.xinmeng.api.entity;

/**
 * 轮播图：type 为 "广告" 时打开 h5，否则打开 id 对应的详情
 */
public class CarouselEntity {

    private String id;
    private String imgUrl;
    private String title;
    private String type;
    private String h5;

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public String getH5() {
        return h5;
    }
}
