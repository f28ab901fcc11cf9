/*
 * Stores a List<String> in a single text column as a JSON array and parses it back; for example, a
 * list of "a" and "b" becomes ["a","b"]. Null maps to null in both directions.
 */
package com.dralenix.android.xinmeng.dao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * 字符串列表 <-> 一列 JSON 文本
 */
public class StringConverter implements PropertyConverter<List<String>, String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the List<String> element type that erasure would
        // drop, so Gson builds a list of strings.
        return new Gson().fromJson(databaseValue, new TypeToken<List<String>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return new Gson().toJson(entityProperty);
    }
}
