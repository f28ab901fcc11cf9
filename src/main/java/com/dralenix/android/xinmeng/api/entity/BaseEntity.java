/*
 * Envelope that Gson parses around API payloads; isSuccess compares code with 200, and
 * ResultFilter uses it to return data or raise an error.
 */
package com.dralenix.android.xinmeng.api.entity;

/**
 * 接口统一返回：code 为 200 表示成功，data 为数据
 */
public class BaseEntity<T> {

    public static final int SUCCESS = 200;

    private int code;
    private String message;
    private T data;

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
