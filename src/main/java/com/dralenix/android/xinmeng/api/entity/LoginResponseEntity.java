/*
 * Empty login result type with an empty nested User type.
 */
package com.dralenix.android.xinmeng.api.entity;

/**
 * 登录结果（仅类型）
 */
public class LoginResponseEntity {

    public static class User {
    }
}
