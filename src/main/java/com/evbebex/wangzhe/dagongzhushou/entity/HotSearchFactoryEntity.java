/*
 * Holds one hot-search entry with the same id, name and rank shape as HotSearchCityEntity, read
 * from keys prefixed Ent; unset longs stay 0.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

public class HotSearchFactoryEntity {
    private long EntId;
    private String EntName;
    private long EntRank;

    public long getEntId() {
        return EntId;
    }

    public String getEntName() {
        return EntName;
    }

    public long getEntRank() {
        return EntRank;
    }

    public void setEntId(long entId) {
        EntId = entId;
    }

    public void setEntName(String entName) {
        EntName = entName;
    }

    public void setEntRank(long entRank) {
        EntRank = entRank;
    }
}
