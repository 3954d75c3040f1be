/*
 * Holds one page of feedback history: a record count and the list of UgcHistoryItemEntity rows.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

import java.util.List;

/**
 * <p>Descripe : 服务器返回的对象
 */
public class UgcHistoryResp {
    /**
     * "RecordCount" : 1,
     "RecordList" : [ ]
     */

    private int RecordCount;
    /**
     * Null until it is set or filled. It is not replaced with an empty list.
     */
    private List<UgcHistoryItemEntity> RecordList;

    public int getRecordCount() {
        return RecordCount;
    }

    public List<UgcHistoryItemEntity> getRecordList() {
        return RecordList;
    }

    public void setRecordCount(int RecordCount) {
        this.RecordCount = RecordCount;
    }

    public void setRecordList(List<UgcHistoryItemEntity> RecordList) {
        this.RecordList = RecordList;
    }
}
