/*
 * Gson model for a list of IntermediaryEntity read from the SpList key.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.wrapper;

import com.evbebex.wangzhe.dagongzhushou.entity.IntermediaryEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IntermediaryListWrapper {
    /**
     * Maps SpList to PagedLaborList. Unlike the search wrappers, this class carries no total
     * count, and the list is null when the key is missing.
     */
    @SerializedName("SpList")
    private List<IntermediaryEntity> PagedLaborList;

    public IntermediaryListWrapper() {
    }

    public List<IntermediaryEntity> getPagedLaborList() {
        return this.PagedLaborList;
    }

    public void setPagedLaborList(List<IntermediaryEntity> list) {
        this.PagedLaborList = list;
    }
}
