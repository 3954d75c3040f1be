/*
 * Request body for sending a verification code: the phone number that receives it and an int code
 * type.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.request;

public class ReqCaptchaEntity {

    /**
     * EType is sent as given with no range check, and it is 0 if never set.
     */
    public int getEType() {
        return EType;
    }

    public String getSPhone() {
        return SPhone;
    }

    public void setEType(int EType) {
        this.EType = EType;
    }

    public void setSPhone(String SPhone) {
        this.SPhone = SPhone;
    }

    /**
     * 验证码类型，1：短信-电话；
     */
    private int EType;
    /**
     * 验证码接收手机号
     */
    private String SPhone;
}
