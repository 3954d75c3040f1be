/*
 * Wraps the DataList JSON array of FactoryHotEntity entries; the list is null when DataList is
 * absent.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

import java.util.List;

public class FactoryOfIntermediaryWrapper {
    private List<FactoryHotEntity> DataList ;

    public List<FactoryHotEntity> getDataList() {
        return DataList;
    }

    public void setDataList(List<FactoryHotEntity> dataList) {
        DataList = dataList;
    }

}
