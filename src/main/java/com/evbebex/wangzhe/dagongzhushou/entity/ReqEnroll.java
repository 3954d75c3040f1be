/*
 * Request body for enrolment that carries only a mobile number as a String.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

/**
 * <p>Descripe : 登记报名请求体
 */
public class ReqEnroll {
    private String Mobile;

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }
}
