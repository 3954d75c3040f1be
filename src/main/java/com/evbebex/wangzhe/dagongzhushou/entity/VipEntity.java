/*
 * Holds one membership-card record as Gson-mapped fields with plain accessors; @SerializedName
 * renames two of the JSON keys and the rest match the field names.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

import com.google.gson.annotations.SerializedName;

public class VipEntity {
    /**
     * The two state constants hold 1 and 2; nothing in this class compares isActive with them.
     */
    public static final int STATE_ACTIVTE = 1;
    public static final int STATE_NOT_ACTIVTE = 2;
    private String CardSrvcContent;
    /**
     * Read from the JSON key "Mark" into an int, so a missing key leaves it 0, which matches
     * neither state constant.
     */
    @SerializedName("Mark")
    private int isActive;
    private String MbrReq;
    @SerializedName("SpMbrCardName")
    private String name;
    private long SpId;
    private long SpMbrCardId;


    public String getCardSrvcContent() {
        return this.CardSrvcContent;
    }

    public int getIsActive() {
        return this.isActive;
    }

    public String getMbrReq() {
        return this.MbrReq;
    }

    public String getName() {
        return this.name;
    }

    public long getSpId() {
        return this.SpId;
    }

    public long getSpMbrCardId() {
        return this.SpMbrCardId;
    }

    public void setCardSrvcContent(String str) {
        this.CardSrvcContent = str;
    }

    public void setIsActive(int i) {
        this.isActive = i;
    }

    public void setMbrReq(String str) {
        this.MbrReq = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setSpId(long spId) {
        this.SpId = spId;
    }

    public void setSpMbrCardId(long spMbrCardId) {
        this.SpMbrCardId = spMbrCardId;
    }
}
