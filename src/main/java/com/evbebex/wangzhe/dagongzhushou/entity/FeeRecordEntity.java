/*
 * Holds one return-fee record as Gson reads it from JSON. No field is annotated, so under Gson's
 * default naming every key is spelled exactly like its field and any rename changes the key it
 * binds to. Values are stored as received: dates as strings, amounts as ints, the received state
 * as a boolean. It is the element type of FeeHistoryListResp's list and the object that
 * FeeRecordBaseModel wraps.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

public class FeeRecordEntity {
    /**
     * Identifier of the record; FeeSetResp and FeeAlertEntity carry a long field with the same
     * name.
     */
    private long AssSubsRemindId;
    private String BrokerMobile; // 事务所/经纪人电话

    private String EnterDate;  // 入厂日期
    private String ReceiveDate; // 实际领取返费/提成 日期
    private String EnterEntName; // 工厂名称
    private String Mobile;      // 手机号码
    private String LaborName;   // 事务所/经纪人名称
    private String ExpireDate; // 预计领取返费/提成 日期 汇款日期

    private int PromiseFee; // 单位元
    private int ReceiveAmount; // 实际领取返费
    private int ReturnDays; // 保底天数

    /**
     * A boolean here, so a JSON true or false maps directly, and a missing key leaves it false.
     */
    private boolean IsReceived;
    private String VoucherUrl;   // 返费/提成凭证
    private String WorkCardUrl;  // 上班证照片

    public long getAssSubsRemindId() {
        return AssSubsRemindId;
    }

    public String getBrokerMobile() {
        return BrokerMobile;
    }

    public String getEnterDate() {
        return EnterDate;
    }

    public String getEnterEntName() {
        return EnterEntName;
    }

    public String getExpireDate() {
        return ExpireDate;
    }

    /**
     * Bean-style getter for the boolean IsReceived field, which is why the name repeats Is.
     */
    public boolean isIsReceived() {
        return IsReceived;
    }

    public String getLaborName() {
        return LaborName;
    }

    public String getMobile() {
        return Mobile;
    }

    public int getPromiseFee() {
        return PromiseFee;
    }

    public int getReceiveAmount() {
        return ReceiveAmount;
    }

    public String getReceiveDate() {
        return ReceiveDate;
    }

    public int getReturnDays() {
        return ReturnDays;
    }

    public String getVoucherUrl() {
        return VoucherUrl;
    }

    public String getWorkCardUrl() {
        return WorkCardUrl;
    }

    public void setAssSubsRemindId(long assSubsRemindId) {
        AssSubsRemindId = assSubsRemindId;
    }

    public void setBrokerMobile(String brokerMobile) {
        BrokerMobile = brokerMobile;
    }

    public void setEnterDate(String enterDate) {
        EnterDate = enterDate;
    }

    public void setEnterEntName(String enterEntName) {
        EnterEntName = enterEntName;
    }

    public void setExpireDate(String expireDate) {
        ExpireDate = expireDate;
    }

    public void setIsReceived(boolean isReceived) {
        IsReceived = isReceived;
    }

    public void setLaborName(String laborName) {
        LaborName = laborName;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setPromiseFee(int promiseFee) {
        PromiseFee = promiseFee;
    }

    public void setReceiveAmount(int receiveAmount) {
        ReceiveAmount = receiveAmount;
    }

    public void setReceiveDate(String receiveDate) {
        ReceiveDate = receiveDate;
    }

    public void setReturnDays(int returnDays) {
        ReturnDays = returnDays;
    }

    public void setVoucherUrl(String voucherUrl) {
        VoucherUrl = voucherUrl;
    }

    public void setWorkCardUrl(String workCardUrl) {
        WorkCardUrl = workCardUrl;
    }
}
