/*
 * Gson model whose EntList array maps to PagedEnterpriseList.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.wrapper;

import com.evbebex.wangzhe.dagongzhushou.entity.FactoryEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FactoryListWrapper {
    /**
     * The JSON key EntList differs from the Java name, so only the annotation ties them together;
     * the list is null when the key is absent.
     */
    @SerializedName("EntList")
    private List<FactoryEntity> PagedEnterpriseList;

    public FactoryListWrapper() {
    }

    public List<FactoryEntity> getPagedEnterpriseList() {
        return this.PagedEnterpriseList;
    }

    public void setPagedEnterpriseList(List<FactoryEntity> list) {
        this.PagedEnterpriseList = list;
    }
}
