/*
 * Paged intermediary search result that reads SpKeyWordsList into PagedSearchList, with TotalCount
 * coming from PageCntWrapper.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.wrapper;

import com.evbebex.wangzhe.dagongzhushou.entity.IntermediaryEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchIntermediaryWrapper extends PageCntWrapper {
    public SearchIntermediaryWrapper() {
    }

    /**
     * Null when SpKeyWordsList is absent from the JSON, while TotalCount still defaults to 0.
     */
    @SerializedName("SpKeyWordsList")
    private List<IntermediaryEntity> PagedSearchList;

    public List<IntermediaryEntity> getPagedSearchList() {
        return PagedSearchList;
    }

    public void setPagedSearchList(List<IntermediaryEntity> pagedSearchList) {
        PagedSearchList = pagedSearchList;
    }
}
