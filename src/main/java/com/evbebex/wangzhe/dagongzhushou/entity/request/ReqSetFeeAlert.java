/*
 * Sets up a subsidy alert for a factory placement: enterprise name, entry date, labour type,
 * amount, phone number and return period. The extra boolean Del goes out as DeleteOld through
 * @SerializedName, while every other field keeps its own name as its key under Gson's default
 * naming.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.request;

import com.google.gson.annotations.SerializedName;

public class ReqSetFeeAlert {
    /**
     * 进厂企业名称
     */
    private String EnterEntName;
    /**
     * 进厂时间
     */
    private String EnterDate;
    /**
     * 十天或三十天
     */
    private int ReturnDays;
    /**
     * 工种
     */
    private String LaborName;
    /**
     * 金额
     */
    private int Amount;
    /**
     * 电话号码
     */
    private String Mobile;

    public int getAmount() {
        return Amount;
    }

    /**
     * Returns the flag sent as DeleteOld; it is false unless the caller sets it.
     */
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

    /**
     * ReturnDays accepts any int; nothing here limits it to ten or thirty, and an unset field
     * sends 0.
     */
    public int getReturnDays() {
        return ReturnDays;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

    public void setDel(boolean del) {
        Del = del;
    }

    /**
     * EnterDate is a free string with no format check, and it stays null until set.
     */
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

    public void setReturnDays(int returnDays) {
        ReturnDays = returnDays;
    }

    @SerializedName(value = "DeleteOld")
    private boolean Del;
}
