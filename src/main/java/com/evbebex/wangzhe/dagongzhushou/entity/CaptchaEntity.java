/*
 * Carries one verification code, read by Gson from the JSON key VerifyCode.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

public class CaptchaEntity {
    private String VerifyCode ;

    public String getVerifyCode() {
        return VerifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        VerifyCode = verifyCode;
    }
}
