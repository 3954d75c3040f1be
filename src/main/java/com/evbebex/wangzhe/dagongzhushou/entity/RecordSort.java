/*
 * Paging and sort parameters for a record query: a start index, a page size and a sort selector.
 * All three are ints and default to 0 when unset.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

public class RecordSort {
    private int RecordIndex;
    private int RecordSize;
    /**
     * A code whose meaning is defined by the receiving side. Nothing here limits its range.
     */
    private int SortBy;

    public int getRecordIndex() {
        return RecordIndex;
    }

    public int getRecordSize() {
        return RecordSize;
    }

    public int getSortBy() {
        return SortBy;
    }

    public void setRecordIndex(int RecordIndex) {
        this.RecordIndex = RecordIndex;
    }

    public void setRecordSize(int RecordSize) {
        this.RecordSize = RecordSize;
    }

    public void setSortBy(int SortBy) {
        this.SortBy = SortBy;
    }
}
