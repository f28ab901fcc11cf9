/*
 * Unwraps BaseEntity in an Rx map step, so subscribers downstream get only the data and each
 * failed or empty response reaches onError.
 */
package com.dralenix.android.xinmeng.api;

import com.dralenix.android.xinmeng.api.entity.BaseEntity;

import io.reactivex.functions.Function;

/**
 * 取出接口数据：成功返回 data，失败抛出消息为 "<code><message>" 的异常（如 "200111图形验证码错误"）
 */
public class ResultFilter<T> implements Function<BaseEntity<T>, T> {

    @Override
    public T apply(BaseEntity<T> entity) throws Exception {
        // 成功但没有数据也按错误处理（Rx 不允许 null）
        if (!entity.isSuccess() || entity.getData() == null) {
            // A null message gives text such as "500null".
            throw new Exception(entity.getCode() + entity.getMessage());
        }
        return entity.getData();
    }
}
