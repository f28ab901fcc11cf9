/*
 * Singleton access to one private SharedPreferences file. Each call looks the file up through
 * Utils.getApp(), so Utils.init must have run before first use. Writes go through an editor
 * committed with apply(): the new value is readable at once and written to disk in the background.
 * Missing keys yield 0, false or "" unless a default is passed.
 */
package com.dralenix.android.xinmeng.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写
 */
public class SPUtils {

    private static final String SP_NAME = "xinmeng";
    private static final SPUtils sInstance = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return sInstance;
    }

    // Looked up on each call, so it always belongs to the current app.
    private SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, boolean value) {
        // apply() does not report a failed disk write; the in-memory value is updated regardless.
        sp().edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        // Reading a key that was stored with another type, for example a String read through
        // getInt, throws ClassCastException.
        return sp().getInt(key, defValue);
    }

    public boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public String getString(String key) {
        // A missing key yields "" here, while getString(key, null) can return null.
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return sp().getFloat(key, defValue);
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
