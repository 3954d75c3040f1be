/*
 * Mirrors HotSearchFactoryEntity but with keys prefixed Sp instead of Ent: an id, a name and a
 * rank, each stored as received.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

public class HotSearchIntermediaryEntity {
    private long SpId;
    private String SpName;
    private long SpRank;

    public long getSpId() {
        return SpId;
    }

    public String getSpName() {
        return SpName;
    }

    public long getSpRank() {
        return SpRank;
    }

    public void setSpId(long spId) {
        SpId = spId;
    }

    public void setSpName(String spName) {
        SpName = spName;
    }

    public void setSpRank(long spRank) {
        SpRank = spRank;
    }
}
