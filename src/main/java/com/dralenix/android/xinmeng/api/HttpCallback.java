/*
 * Callback pair for requests: onSuccess with the data, or onError with a message string.
 */
package com.dralenix.android.xinmeng.api;

/**
 * 网络请求回调
 */
public interface HttpCallback<T> {

    void onSuccess(T data);

    void onError(String errMsg);
}
