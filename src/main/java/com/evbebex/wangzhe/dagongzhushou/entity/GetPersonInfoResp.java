/*
 * Holds a person's profile as Gson reads it from JSON, with each value taken from the key spelled
 * like its field under Gson's default naming. All values are kept exactly as received with no
 * validation. The strings may be null when their keys are missing, and the gender is a bare int
 * whose codes are not interpreted here.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

public class GetPersonInfoResp {

    /**
     * The doubled A is part of the field name and so of the JSON key it binds to, so any rename
     * changes which key is read.
     */
    private String BlueCollarAAvatarURL;
    private String BlueCollarAddr;
    /**
     * Defaults to 0 when the key is absent, so 0 cannot be told apart from a missing value.
     */
    private int BlueCollarGender;
    private String BlueCollarIdCardNo;
    private String BlueCollarMobile;
    private String BlueCollarNickName;
    private String BlueCollarQQ;
    private String BlueCollarRealName;
    private String BlueCollarWechat;

    public String getBlueCollarAAvatarURL() {
        return BlueCollarAAvatarURL;
    }

    public String getBlueCollarAddr() {
        return BlueCollarAddr;
    }

    public int getBlueCollarGender() {
        return BlueCollarGender;
    }

    public String getBlueCollarIdCardNo() {
        return BlueCollarIdCardNo;
    }

    public String getBlueCollarMobile() {
        return BlueCollarMobile;
    }

    public String getBlueCollarNickName() {
        return BlueCollarNickName;
    }

    public String getBlueCollarQQ() {
        return BlueCollarQQ;
    }

    public String getBlueCollarRealName() {
        return BlueCollarRealName;
    }

    public String getBlueCollarWechat() {
        return BlueCollarWechat;
    }

    public void setBlueCollarAAvatarURL(String blueCollarAAvatarURL) {
        BlueCollarAAvatarURL = blueCollarAAvatarURL;
    }

    public void setBlueCollarAddr(String blueCollarAddr) {
        BlueCollarAddr = blueCollarAddr;
    }

    public void setBlueCollarGender(int blueCollarGender) {
        BlueCollarGender = blueCollarGender;
    }

    public void setBlueCollarIdCardNo(String blueCollarIdCardNo) {
        BlueCollarIdCardNo = blueCollarIdCardNo;
    }

    public void setBlueCollarMobile(String blueCollarMobile) {
        BlueCollarMobile = blueCollarMobile;
    }

    public void setBlueCollarNickName(String blueCollarNickName) {
        BlueCollarNickName = blueCollarNickName;
    }

    public void setBlueCollarQQ(String blueCollarQQ) {
        BlueCollarQQ = blueCollarQQ;
    }

    public void setBlueCollarRealName(String blueCollarRealName) {
        BlueCollarRealName = blueCollarRealName;
    }

    public void setBlueCollarWechat(String blueCollarWechat) {
        BlueCollarWechat = blueCollarWechat;
    }
}
