/*
 * Base for paged wrappers, holding the TotalCount; subclasses add the list itself.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.wrapper;

public class PageCntWrapper {
    /**
     * Defaults to 0 when unset.
     */
    private int TotalCount;

    public int getTotalCount() {
        return this.TotalCount;
    }

    public void setTotalCount(int totalCount) {
        this.TotalCount = totalCount;
    }
}
