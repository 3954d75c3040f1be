/*
 * Request body that sets a fee reminder: the worker's mobile, agency and factory names, entry
 * date, amounts, return days, and whether to delete the old record. Field names match the sample
 * keys, except Del, which is sent as DeleteOld.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

import com.google.gson.annotations.SerializedName;

public class ReqSetFeeAlert2 {
    /**
     "AssSubsRemindId" : 0,
     "Mobile" : "",
     "LaborName" : "",
     "EnterEntName" : "",
     "EnterDate" : "2017-11-13",
     "ReceiveAmt" : 500.0,
     "ReturnDays" : 60,
     "Amount" : 1000.0
     */
    private long AssSubsRemindId;
    private String Mobile;
    private String LaborName;
    private String EnterEntName;
    /**
     * A plain String in the yyyy-MM-dd style of the sample. Nothing here parses or validates it.
     */
    private String EnterDate;
    /**
     * Amounts are ints, so the sample's 500.0 goes out as 500, and fractions cannot be carried.
     * Amount below works the same way.
     */
    private int ReceiveAmt;
    private int ReturnDays;
    private int Amount;

    /**
     * Gson writes this field under DeleteOld. Its getter is getDel, not isDel.
     */
    @SerializedName("DeleteOld")
    private boolean Del;

    public int getAmount() {
        return Amount;
    }

    public long getAssSubsRemindId() {
        return AssSubsRemindId;
    }

    public boolean getDel() {
        return Del;
    }

    public String getEnterDate() {
        return EnterDate;
    }

    public String getEnterEntName() {
        return EnterEntName;
    }

    public String getLaborName() {
        return LaborName;
    }

    public String getMobile() {
        return Mobile;
    }

    public int getReceiveAmt() {
        return ReceiveAmt;
    }

    public int getReturnDays() {
        return ReturnDays;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

    public void setAssSubsRemindId(long assSubsRemindId) {
        AssSubsRemindId = assSubsRemindId;
    }

    public void setDel(boolean del) {
        Del = del;
    }

    public void setEnterDate(String enterDate) {
        EnterDate = enterDate;
    }

    public void setEnterEntName(String enterEntName) {
        EnterEntName = enterEntName;
    }

    public void setLaborName(String laborName) {
        LaborName = laborName;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setReceiveAmt(int receiveAmt) {
        ReceiveAmt = receiveAmt;
    }

    public void setReturnDays(int returnDays) {
        ReturnDays = returnDays;
    }
}
