/*
 * Carries the reply of ApiServiceNew.getConfig: two boolean switches and a list of LanguageEntity
 * values.
 */
package com.dralenix.android.xinmeng.api.entity;

import java.util.ArrayList;
import java.util.List;

public class ConfigEntity {

    private boolean broadcast;
    private boolean contentTranslation;
    /**
     * Starts as an empty list, so the getter returns non-null until a setter call replaces it. The
     * getter hands out this same list, so callers that modify it change this object.
     */
    private List<LanguageEntity> languageArray = new ArrayList<>();

    public boolean isBroadcast() {
        return broadcast;
    }

    public void setBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }

    public boolean isContentTranslation() {
        return contentTranslation;
    }

    public void setContentTranslation(boolean contentTranslation) {
        this.contentTranslation = contentTranslation;
    }

    public List<LanguageEntity> getLanguageArray() {
        return languageArray;
    }

    public void setLanguageArray(List<LanguageEntity> languageArray) {
        this.languageArray = languageArray;
    }
}
