/*
 * Plain mutable record of one read article, with an empty constructor for frameworks that fill
 * fields and a full one taking id, publish time, source and title in that order.
 */
package com.dralenix.android.xinmeng.api.entity;

/**
 * 阅读历史，id 为主键
 */
public class ReadHistoryEntity {
    private String id;
    /**
     * Kept as the string received, so no date parsing or time zone handling happens here.
     */
    private String pubTime;
    private String source;
    private String title;

    public ReadHistoryEntity() {
    }

    public ReadHistoryEntity(String id, String pubTime, String source, String title) {
        this.id = id;
        this.pubTime = pubTime;
        this.source = source;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
