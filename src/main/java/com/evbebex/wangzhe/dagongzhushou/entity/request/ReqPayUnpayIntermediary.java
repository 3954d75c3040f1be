/*
 * Sends an int Type state for one intermediary; its key SpID differs in case from the SpId used by
 * the detail and picture requests.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.request;

public class ReqPayUnpayIntermediary {


    public long getSpID() {
        return SpID;
    }

    public int getType() {
        return Type;
    }

    public void setSpID(long spID) {
        SpID = spID;
    }

    public void setType(int type) {
        Type = type;
    }

    /**
     * 中介id
     */
    private long SpID;
    /**
     * 状态
     */
    private int Type;

}
