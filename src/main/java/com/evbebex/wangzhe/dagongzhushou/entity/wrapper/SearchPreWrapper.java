/*
 * Pairs a list of hot search strings with a list of SearchHistoryEntity records.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.wrapper;

import com.evbebex.wangzhe.dagongzhushou.entity.SearchHistoryEntity;

import java.util.List;

public class SearchPreWrapper {
    /**
     * Both fields are package-private, so classes in this package can set them without the
     * setters; each is null until assigned.
     */
    List<String> HotSearchList;
    List<SearchHistoryEntity> MySearchList;

    public List<String> getHotSearchList() {
        return HotSearchList;
    }

    public List<SearchHistoryEntity> getMySearchList() {
        return MySearchList;
    }

    public void setHotSearchList(List<String> hotSearchList) {
        HotSearchList = hotSearchList;
    }

    public void setMySearchList(List<SearchHistoryEntity> mySearchList) {
        MySearchList = mySearchList;
    }
}
