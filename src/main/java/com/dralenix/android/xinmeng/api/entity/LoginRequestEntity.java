package com.dralenix.android.xinmeng.api.entity;

/**
 * 接口数据（仅类型）
 */
public class LoginRequestEntity {
}
