/*
 * Holds one return-fee reminder that Gson parses from a JSON object, and exposes each value
 * through plain getters and setters with no checks or conversions. Gson fills the fields directly,
 * so each JSON key comes from a @SerializedName annotation or, for unannotated fields under Gson's
 * default naming, from the field name itself. Accessor names play no part in parsing. Dates stay
 * as the raw strings received, and Serializable lets the whole object go through Java
 * serialization.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeeAlertEntity implements Serializable{
    private long AssSubsRemindId;
    private String EnterEntName;
    private String EnterDate;
    private String ID;
    private String Mobile;
    @SerializedName(value = "LaborName")
    private String intermediaryName;
    private String ReceiveDate;// 实际领取返费日期
    @SerializedName(value = "Amount")
    private int amount;
    private int ReceiveAmt; // 实际领取返费
    /**
     * Kept as an int flag rather than a boolean, so isReceived() hands back the raw number, not
     * true or false.
     */
    private int IsReceived;
    private int IsEnabled;
    private int ReturnDays;
    private String CreatedDate;
    private String UserID;
    @SerializedName(value = "ExpireDate")
    private String returnDate;
    private String VoucherUrl;
    private String WorkCardUrl;

    public int getAmount() {
        return amount;
    }

    public long getAssSubsRemindId() {
        return AssSubsRemindId;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public String getEnterDate() {
        return EnterDate;
    }

    public String getEnterEntName() {
        return EnterEntName;
    }

    public String getID() {
        return ID;
    }

    public String getIntermediaryName() {
        return intermediaryName;
    }

    public int getIsEnabled() {
        return IsEnabled;
    }

    public String getMobile() {
        return Mobile;
    }

    /**
     * Reads the ReceiveAmt field; the accessor name matches neither the field nor its JSON key.
     */
    public int getReceiveAmount() {
        return ReceiveAmt;
    }

    public String getReceiveDate() {
        return ReceiveDate;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public int getReturnDays() {
        return ReturnDays;
    }

    public String getUserID() {
        return UserID;
    }

    public String getVoucherUrl() {
        return VoucherUrl;
    }

    public String getWorkCardUrl() {
        return WorkCardUrl;
    }

    /**
     * Returns the int flag exactly as stored, so callers must compare the number themselves.
     */
    public int isReceived() {
        return IsReceived;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAssSubsRemindId(long assSubsRemindId) {
        AssSubsRemindId = assSubsRemindId;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public void setEnterDate(String enterDate) {
        EnterDate = enterDate;
    }

    public void setEnterEntName(String enterEntName) {
        EnterEntName = enterEntName;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIntermediaryName(String intermediaryName) {
        this.intermediaryName = intermediaryName;
    }

    public void setIsEnabled(int isEnabled) {
        IsEnabled = isEnabled;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setReceiveAmount(int receiveAmt) {
        ReceiveAmt = receiveAmt;
    }

    public void setReceiveDate(String receiveDate) {
        ReceiveDate = receiveDate;
    }

    public void setReceived(int received) {
        IsReceived = received;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public void setReturnDays(int returnDays) {
        ReturnDays = returnDays;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setVoucherUrl(String voucherUrl) {
        VoucherUrl = voucherUrl;
    }

    public void setWorkCardUrl(String workCardUrl) {
        WorkCardUrl = workCardUrl;
    }
}
