/*
 * Stores a url key, a long time and a json string. The no-argument constructor with setters lets a
 * library fill it, while the three-argument one builds a complete row in one call.
 */
package com.dralenix.android.xinmeng.api.entity;

/**
 * 列表首页缓存，url 为主键
 */
public class NetCacheEntity {
    private String url;
    private long time;
    private String json;

    public NetCacheEntity() {
    }

    public NetCacheEntity(String url, long time, String json) {
        this.url = url;
        this.time = time;
        this.json = json;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
