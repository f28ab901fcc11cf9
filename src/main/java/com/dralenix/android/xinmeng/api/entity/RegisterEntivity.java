/*
 * Request body for account registration, holding region dialling code, phone number, SMS
 * verification code and password; it is filled through write-only setters and posted by
 * UserService.sendRegis.
 */
package com.dralenix.android.xinmeng.api.entity;

/**
 * 注册信息
 */
public class RegisterEntivity {

    private String postCode;
    private String phone;
    private String verifyCode;
    private String password;

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
