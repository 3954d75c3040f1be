/*
 * Records receipt of a subsidy for one reminder entry: the reminder id, the amount as a whole int
 * and the date as a string.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.request;

public class ReqFeeReceive {
    /**
     * 补贴提醒详情id
     */
    private long AssSubsRemindId;
    /**
     * 金额
     */
    private int ReceiveAmount;
    /**
     * 收取时间 yyyy-MM-dd
     */
    private String ReceiveTime;

    public long getAssSubsRemindId() {
        return AssSubsRemindId;
    }

    public int getReceiveAmount() {
        return ReceiveAmount;
    }

    /**
     * ReceiveTime is stored exactly as given; nothing here checks it against the yyyy-MM-dd
     * pattern, so callers must format the date themselves before setting it.
     */
    public String getReceiveTime() {
        return ReceiveTime;
    }

    public void setAssSubsRemindId(long assSubsRemindId) {
        AssSubsRemindId = assSubsRemindId;
    }

    public void setReceiveAmount(int receiveAmount) {
        ReceiveAmount = receiveAmount;
    }

    public void setReceiveTime(String receiveTime) {
        ReceiveTime = receiveTime;
    }
}
