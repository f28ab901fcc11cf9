/*
 * Translation language option; the no-argument constructor lets Gson build it, and the
 * two-argument one builds entries in code. NewsDetailActivity sends key to the translate request.
 */
package com.dralenix.android.xinmeng.api.entity;

/**
 * 翻译语言，label 显示名，key 语言代码
 */
public class LanguageEntity {
    private String label;
    private String key;

    public LanguageEntity() {
    }

    public LanguageEntity(String label, String key) {
        this.label = label;
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
