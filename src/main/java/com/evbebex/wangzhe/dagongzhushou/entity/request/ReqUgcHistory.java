/*
 * Requests a window of UGC history records, from start position IRecordIndex and covering
 * IRecordSize records, both 0 when unset; for example, index 20 with size 10 asks for ten records
 * starting at position 20.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.request;

public class ReqUgcHistory {

    public int getIRecordIndex() {
        return IRecordIndex;
    }

    public int getIRecordSize() {
        return IRecordSize;
    }

    public void setIRecordIndex(int IRecordIndex) {
        this.IRecordIndex = IRecordIndex;
    }

    public void setIRecordSize(int IRecordSize) {
        this.IRecordSize = IRecordSize;
    }

    /**
     * 记录开始位置
     */
    private int IRecordIndex;
    /**
     * 记录大小
     */
    private int IRecordSize;
}
