/*
 * Holds one enrollment record: store and enterprise names, a code, a contact's name and phone, and
 * the se result flag. No field carries SerializedName, so Gson maps each JSON key to the
 * identically spelled field. Serializable lets whole records travel through Java serialization,
 * for example inside an EnrollResEntity list.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

import java.io.Serializable;

public class EnrollData implements Serializable {
    /**
     * An int, so a JSON value beyond the int range makes Gson fail to parse the record.
     */
    private int SPEntID ;
    // 店名
    private String StoreName ;
    // 工厂名称
    private String SPEntName ;
    // 口令
    private String EnrollCode ;
    // 经理名称
    private String BrokerName ;
    // 经理电话
    private String BrokerMobile ;
    // 是否报名成功
    private int se;
    public int getSPEntID() {
        return SPEntID;
    }

    public String getSPEntName() {
        return SPEntName;
    }

    public String getEnrollCode() {
        return EnrollCode;
    }

    public String getBrokerName() {
        return BrokerName;
    }

    public String getBrokerMobile() {
        return BrokerMobile;
    }

    public void setSPEntID(int SPEntID) {
        this.SPEntID = SPEntID;
    }

    public void setSPEntName(String SPEntName) {
        this.SPEntName = SPEntName;
    }

    public void setEnrollCode(String enrollCode) {
        EnrollCode = enrollCode;
    }

    public void setBrokerName(String brokerName) {
        BrokerName = brokerName;
    }

    public void setBrokerMobile(String brokerMobile) {
        BrokerMobile = brokerMobile;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public int getSe() {
        return se;
    }

    public void setSe(int se) {
        this.se = se;
    }

    public EnrollData() {
    }

    /**
     * Lists every field except se, so the enrollment result does not appear in this text.
     */
    @Override
    public String toString() {
        return "EnrollData{" +
                "SPEntID=" + SPEntID +
                ", SPEntName='" + SPEntName + '\'' +
                ", EnrollCode='" + EnrollCode + '\'' +
                ", BrokerName='" + BrokerName + '\'' +
                ", BrokerMobile='" + BrokerMobile + '\'' +
                ", StoreName='" + StoreName + '\'' +
                '}';
    }
}
