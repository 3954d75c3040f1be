/*
 * Gson model for a paged member list: the MbrList array fills PagedAttentionList, and the total
 * count comes from PageCntWrapper.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.wrapper;

import com.evbebex.wangzhe.dagongzhushou.entity.AttentionEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttentionListWrapper extends PageCntWrapper {
    @SerializedName("MbrList")
    private List<AttentionEntity> PagedAttentionList;
    /**
     * Has no SerializedName, so Gson maps it by the key userId; it stays 0 when that key is
     * absent.
     */
    private long userId;

    public AttentionListWrapper() {
    }

    public List<AttentionEntity> getPagedAttentionList() {
        return this.PagedAttentionList;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setPagedAttentionList(List<AttentionEntity> list) {
        this.PagedAttentionList = list;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
