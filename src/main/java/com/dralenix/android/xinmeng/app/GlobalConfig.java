/*
 * Static, process-wide holder of app configuration. Observable values (style, columns, settings,
 * text size, login state, user info, ad) live in final MutableLiveData holders exposed by getters.
 * Plain flags and style numbers are read and written directly. No instance is needed, and every
 * screen sees the same values for the life of the process. The language list is private and is
 * copied both when it is stored and when it is read.
 */
package com.dralenix.android.xinmeng.app;

import androidx.lifecycle.MutableLiveData;

import com.dralenix.android.xinmeng.api.entity.AdEntity;
import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.api.entity.LanguageEntity;
import com.dralenix.android.xinmeng.api.entity.LoginResponseEntity;
import com.dralenix.android.xinmeng.api.entity.SettingEntity;
import com.dralenix.android.xinmeng.api.entity.UserColumnEntity;
import com.dralenix.android.xinmeng.api.entity.UserInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局的一些配置
 */
public class GlobalConfig {

    public static int PUB_VERSION = 3;
    // 列表页样式
    private static int listViewStyle;
    /**
     * Each holder is final and its getter returns that same object. A value set on what a getter
     * returns therefore reaches every observer of that getter, and the holder itself can never be
     * swapped out.
     */
    private static final MutableLiveData<List<UserColumnEntity>> tabColumnList = new MutableLiveData<>();
    private static final MutableLiveData<AppStyleEntity> appStyle = new MutableLiveData<>();
    private static final MutableLiveData<List<SettingEntity>> appSettingList = new MutableLiveData<>();
    /**
     * This holds a boxed Float, so getValue() returns null until some value has been set; readers
     * must handle the unset case.
     */
    private static final MutableLiveData<Float> textSize = new MutableLiveData<>();
    private static final MutableLiveData<LoginResponseEntity> loginStatus = new MutableLiveData<>();
    private static final Map<String, MutableLiveData<List<UserColumnEntity>>> tabColumnMap = new HashMap<>();
    private static final MutableLiveData<UserInfoEntity> userInfo = new MutableLiveData<>();
    private static final MutableLiveData<AdEntity> adEntity = new MutableLiveData<>();
    // 视频能否自动播放
    public static boolean autoPlay = false;
    // 是否开启文字朗读
    private static boolean openTextSpeak;
    // 是否开启翻译
    private static boolean openTranslate;
    // 支持的语言列表
    private static List<LanguageEntity> languageList = new ArrayList<>();
    // 视频Item样式
    public static int videoStyle;

    public static MutableLiveData<AppStyleEntity> getAppStyle() {
        return appStyle;
    }

    public static MutableLiveData<List<UserColumnEntity>> getTabColumnList() {
        return tabColumnList;
    }

    public static MutableLiveData<List<SettingEntity>> getAppSettingList() {
        return appSettingList;
    }

    public static MutableLiveData<Float> getTextSize() {
        return textSize;
    }

    public static MutableLiveData<UserInfoEntity> getUserInfo() {
        return userInfo;
    }

    public static MutableLiveData<LoginResponseEntity> getLoginStatus() {
        return loginStatus;
    }

    public static MutableLiveData<AdEntity> getAdEntity() {
        return adEntity;
    }

    public static int getListViewStyle() {
        return listViewStyle;
    }

    public static void setListViewStyle(int listViewStyle) {
        GlobalConfig.listViewStyle = listViewStyle;
    }

    public static boolean isOpenTextSpeak() {
        return openTextSpeak;
    }

    public static void setOpenTextSpeak(boolean openTextSpeak) {
        GlobalConfig.openTextSpeak = openTextSpeak;
    }

    public static boolean isOpenTranslate() {
        return openTranslate;
    }

    public static void setOpenTranslate(boolean openTranslate) {
        GlobalConfig.openTranslate = openTranslate;
    }

    /**
     * Returns a new ArrayList with the current entries. Callers may sort or edit it without
     * touching the stored list, and later setLanguageList calls leave the returned list unchanged.
     */
    public static List<LanguageEntity> getLanguageList() {
        List<LanguageEntity> list = new ArrayList<>();
        list.addAll(languageList);
        return list;
    }

    /**
     * Replaces the contents of the field's own list rather than the reference, copying the
     * caller's elements instead of keeping the caller's list. A null argument throws
     * NullPointerException after clear(), which leaves the stored list empty.
     */
    public static void setLanguageList(List<LanguageEntity> languageList) {
        GlobalConfig.languageList.clear();
        GlobalConfig.languageList.addAll(languageList);
    }
}
