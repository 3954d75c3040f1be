/*
 * Paged keyword search result: KeyWordsList fills a PagedSearchList of SearchResultEntity, and
 * TotalCount comes from PageCntWrapper.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.wrapper;

import com.evbebex.wangzhe.dagongzhushou.entity.SearchResultEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResultWrapper extends PageCntWrapper {
    public SearchResultWrapper() {
    }

    /**
     * Without the annotation, Gson would look for a PagedSearchList key instead.
     */
    @SerializedName("KeyWordsList")
    private List<SearchResultEntity> PagedSearchList;

    public List<SearchResultEntity> getPagedSearchList() {
        return PagedSearchList;
    }

    public void setPagedSearchList(List<SearchResultEntity> pagedSearchList) {
        PagedSearchList = pagedSearchList;
    }

}
