/*
 * Holds a worker's personal details: address, gender, ID card number, phone, nickname, QQ, real
 * name and WeChat. Every field has the BlueCollar prefix, and the getters and setters only copy
 * values. The class does no validation, formatting or masking.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

/**
 * <p>Descripe : 个人信息
 */
public class PersonInfoEntity {

    private String BlueCollarAddr;
    /**
     * A numeric code, not text. No mapping from numbers to genders exists here, and an unset value
     * stays 0.
     */
    private int BlueCollarGender;
    /**
     * Stored as text exactly as given. Nothing checks its length, format or checksum.
     */
    private String BlueCollarIdCardNo;
    /**
     * Kept as a String, so leading zeros and a plus sign survive.
     */
    private String BlueCollarMobile;
    private String BlueCollarNickName;
    private String BlueCollarQQ;
    private String BlueCollarRealName;
    /**
     * Like QQ and address, this may be null if it was never set.
     */
    private String BlueCollarWechat;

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

    public void setBlueCollarAddr(String BlueCollarAddr) {
        this.BlueCollarAddr = BlueCollarAddr;
    }

    public void setBlueCollarGender(int BlueCollarGender) {
        this.BlueCollarGender = BlueCollarGender;
    }

    public void setBlueCollarIdCardNo(String BlueCollarIdCardNo) {
        this.BlueCollarIdCardNo = BlueCollarIdCardNo;
    }

    public void setBlueCollarMobile(String BlueCollarMobile) {
        this.BlueCollarMobile = BlueCollarMobile;
    }

    public void setBlueCollarNickName(String BlueCollarNickName) {
        this.BlueCollarNickName = BlueCollarNickName;
    }

    public void setBlueCollarQQ(String BlueCollarQQ) {
        this.BlueCollarQQ = BlueCollarQQ;
    }

    public void setBlueCollarRealName(String BlueCollarRealName) {
        this.BlueCollarRealName = BlueCollarRealName;
    }

    public void setBlueCollarWechat(String BlueCollarWechat) {
        this.BlueCollarWechat = BlueCollarWechat;
    }
}
