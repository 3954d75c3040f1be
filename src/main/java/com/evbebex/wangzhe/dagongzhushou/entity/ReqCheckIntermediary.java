/*
 * Request body that carries the single long id of the intermediary whose follow status is checked.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

/**
 * <p>Descripe : 检查中介关注状态的REQ
 */
public class ReqCheckIntermediary {
    /**
     * Unlike most entities here it is lower camel case, so any name-based serializer emits the key
     * intermediaryId.
     */
    private long intermediaryId;

    public long getIntermediaryId() {
        return intermediaryId;
    }

    public void setIntermediaryId(long intermediaryId) {
        this.intermediaryId = intermediaryId;
    }
}
