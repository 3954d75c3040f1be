/*
 * Holds one autocomplete suggestion from search. It is either a factory or an intermediary, set
 * apart by Type, with ids and names mapped from server keys.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

import com.google.gson.annotations.SerializedName;

public class SearchAutoEntity {
    /**
     * These codes differ from SearchResultEntity's, where a factory is 0 and an intermediary is 1.
     * Do not compare a Type from one class against the other's constants.
     */
    public final static int TYPE_FACTORY = 1;
    public final static int TYPE_INTERMEDIARY = 2;

    /**
     * Read as a String here, while SearchResultEntity reads its EntId as a long.
     */
    @SerializedName("EntID")
    private String ENID;
    @SerializedName("SpID")
    private String LCID;
    @SerializedName("EntName")
    private String EnterpriseName;

    @SerializedName("SpName")
    private String LaborName;
    // 1 厂 2 中介
    private int Type;

    public String getENID() {
        return ENID;
    }

    public String getEnterpriseName() {
        return EnterpriseName;
    }

    public String getLCID() {
        return LCID;
    }

    public String getLaborName() {
        return LaborName;
    }

    public int getType() {
        return Type;
    }

    public void setENID(String ENID) {
        this.ENID = ENID;
    }

    public void setEnterpriseName(String enterpriseName) {
        EnterpriseName = enterpriseName;
    }

    public void setLCID(String LCID) {
        this.LCID = LCID;
    }

    public void setLaborName(String laborName) {
        LaborName = laborName;
    }

    public void setType(int type) {
        Type = type;
    }
}
