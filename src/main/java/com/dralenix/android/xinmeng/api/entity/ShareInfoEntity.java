/*
 * Mutable record of what gets shared, holding an id, a title, a body text and a target address,
 * with an empty constructor for frameworks that fill fields and a full one taking id, title,
 * content and url in that order.
 */
package com.dralenix.android.xinmeng.api.entity;

/**
 * 分享内容
 */
public class ShareInfoEntity {
    private String id;
    private String title;
    private String content;
    private String url;

    public ShareInfoEntity() {
    }

    public ShareInfoEntity(String id, String title, String content, String url) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
