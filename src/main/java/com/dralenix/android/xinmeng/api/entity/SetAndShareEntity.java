/*
 * Bundles the settings entries and share entries that arrive in one response; both lists are null
 * until filled.
 */
package com.dralenix.android.xinmeng.api.entity;

import java.util.List;

/**
 * APP设置项与分享信息
 */
public class SetAndShareEntity {

    private List<SettingEntity> setting;
    private List<ShareInfoEntity> share;

    public List<SettingEntity> getSetting() {
        return setting;
    }

    public List<ShareInfoEntity> getShare() {
        return share;
    }
}
