package com.evbebex.wangzhe.dagongzhushou.entity;

import java.util.ArrayList;

/**
 * Ids of the fee alerts to delete.
 */
public class ReqDelCD {
    private ArrayList<Long> AssSubsRemindIds;

    public void setLongs(ArrayList<Long> longs) {
        AssSubsRemindIds = longs;
    }
}
