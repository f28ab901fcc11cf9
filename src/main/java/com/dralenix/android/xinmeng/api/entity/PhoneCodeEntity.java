/*
 * Read-only pair of a region name and its dialling code, as parsed from the phone code list.
 */
package com.dralenix.android.xinmeng.api.entity;

/**
 * 国家/地区与电话区号（code 不带 "+"）
 */
public class PhoneCodeEntity {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
