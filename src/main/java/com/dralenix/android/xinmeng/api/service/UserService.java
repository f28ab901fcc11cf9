/*
 * Sends the user account requests to full addresses built from HOST and passes each response
 * through ResultFilter. The unwrapped data is delivered through one shared helper that subscribes
 * on the io scheduler and calls back on the main thread.
 */
package com.dralenix.android.xinmeng.api.service;

import android.content.Context;

import com.dralenix.android.xinmeng.api.HttpCallback;
import com.dralenix.android.xinmeng.api.ResultFilter;
import com.dralenix.android.xinmeng.api.RetrofitFactory;
import com.dralenix.android.xinmeng.api.entity.PhoneCodeEntity;
import com.dralenix.android.xinmeng.api.entity.RegisterEntivity;
import com.dralenix.android.xinmeng.api.entity.RegisterVerifyCodeEntivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 用户接口：注册短信验证码、注册、电话区号。错误信息为 "<code><message>"
 */
public class UserService {

    private static final String HOST = "https://www.app-host.example/";

    private Context mContext;

    public UserService(Context context) {
        mContext = context;
    }

    /**
     * 获取注册短信验证码（需图形验证码与密钥）
     */
    public void getRegisterVeriCode(RegisterVerifyCodeEntivity entivity, HttpCallback<RegisterVerifyCodeEntivity> callBack) {
        // The callback type fixes what ResultFilter must produce, here the same entity class that
        // was sent.
        subscribe(RetrofitFactory.getInstance().getAPIService()
                .getRegisterVerify(HOST + "/api/v2/user/registerVerifyCode", entivity)
                .map(new ResultFilter<>()), callBack);
    }

    /**
     * 提交注册信息
     */
    public void sendRegis(RegisterEntivity registerEntivity, HttpCallback<String> callBack) {
        // On success the response data is delivered as a string.
        subscribe(RetrofitFactory.getInstance().getAPIService()
                .sendReg(HOST + "/api/v2/user/register", registerEntivity)
                .map(new ResultFilter<>()), callBack);
    }

    /**
     * 国家/地区电话区号列表
     */
    public void getPhoneCode(HttpCallback<List<PhoneCodeEntity>> callBack) {
        // Takes no request body; the region list comes back as the callback's List.
        subscribe(RetrofitFactory.getInstance().getAPIService()
                .getPhoneCode(HOST + "/api/v2/phoneCode")
                .map(new ResultFilter<>()), callBack);
    }

    /**
     * Every public call goes through here, so threading and error reporting stay the same for all
     * three; errors reach onError only as getMessage text.
     */
    private <T> void subscribe(Observable<T> observable, final HttpCallback<T> callBack) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T data) throws Exception {
                        callBack.onSuccess(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onError(throwable.getMessage());
                    }
                });
    }
}
