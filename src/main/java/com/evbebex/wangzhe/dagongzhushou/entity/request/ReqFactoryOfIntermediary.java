package com.evbebex.wangzhe.dagongzhushou.entity.request;

/**
 * Asks for the factories an intermediary recruits for.
 */
public class ReqFactoryOfIntermediary {
    private long SpId;

    public void setId(long spId) {
        SpId = spId;
    }
}
