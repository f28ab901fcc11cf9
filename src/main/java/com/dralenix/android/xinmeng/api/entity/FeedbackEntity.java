/*
 * Feedback body: callers set content and contact, while id has no setter and is only filled from
 * parsed data.
 */
package com.dralenix.android.xinmeng.api.entity;

/**
 * 建议和反馈
 */
public class FeedbackEntity {

    private String id;
    private String content;
    private String contact;

    public String getId() {
        return id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
