/*
 * Holds the single AssSubsRemindId value that Gson reads from a response; it stays 0 if the key is
 * missing.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

public class FeeSetResp {
    private long AssSubsRemindId;

    public long getAssSubsRemindId() {
        return AssSubsRemindId;
    }

    public void setAssSubsRemindId(long assSubsRemindId) {
        AssSubsRemindId = assSubsRemindId;
    }
}
