/*
 * Request body for the registration SMS code call, filled through write-only setters and posted by
 * UserService.getRegisterVeriCode, whose reply is parsed into this type too.
 */
package com.dralenix.android.xinmeng.api.entity;

/**
 * 获取注册短信验证码的请求（图形验证码 kaptcha、密钥 secret）与结果
 */
public class RegisterVerifyCodeEntivity {

    private String postCode;
    private String phone;
    private String uuid;
    private String secret;
    private String kaptcha;

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setKaptcha(String kaptcha) {
        this.kaptcha = kaptcha;
    }

    /**
     * Leaves secret out, so logged requests show only the other four fields.
     */
    @Override
    public String toString() {
        return "{postCode=" + postCode + ", phone=" + phone + ", uuid=" + uuid + ", kaptcha=" + kaptcha + "}";
    }
}
