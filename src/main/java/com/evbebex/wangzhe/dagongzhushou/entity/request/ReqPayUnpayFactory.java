/*
 * Sends an int Type state for one enterprise identified by EntID; both fields are 0 if never set.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.request;

public class ReqPayUnpayFactory {
    public long getEntID() {
        return EntID;
    }

    public int getType() {
        return Type;
    }

    public void setEntID(long entID) {
        EntID = entID;
    }

    public void setType(int type) {
        Type = type;
    }

    /**
     * 企业id
     */
    private long EntID;
    /**
     * 状态
     */
    private int Type;

}
