/*
 * Paged factory search result: EntKeyWordsList fills PagedSearchList, and TotalCount is inherited
 * from PageCntWrapper.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.wrapper;

import com.evbebex.wangzhe.dagongzhushou.entity.FactoryEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchFactoryWrapper extends PageCntWrapper {
    public SearchFactoryWrapper() {
    }

    /**
     * Shares its Java field name with the other search wrappers, but each of them reads a
     * different JSON key.
     */
    @SerializedName("EntKeyWordsList")
    private List<FactoryEntity> PagedSearchList;

    public List<FactoryEntity> getPagedSearchList() {
        return PagedSearchList;
    }

    public void setPagedSearchList(List<FactoryEntity> pagedSearchList) {
        PagedSearchList = pagedSearchList;
    }
}
