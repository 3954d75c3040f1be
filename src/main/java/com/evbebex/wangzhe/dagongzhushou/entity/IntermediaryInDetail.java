/*
 * Holds one intermediary linked to a factory, as Gson reads it from the server. Most fields are
 * renamed through @SerializedName, so the Java field names differ from the wire keys. Getters and
 * setters only read and write the fields. The class does no checks or conversions.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

import com.google.gson.annotations.SerializedName;

/**
 * <p>Descripe : 与某个厂有关联的中介
 */
public class IntermediaryInDetail {
    private float HotPushCompRateIndex;
    private float HotPushSpDissIndex;

    /**
     * The server sends this as SpRateIndex. Renaming the field is safe only while the annotation
     * keeps that key.
     */
    @SerializedName("SpRateIndex")
    private float HotPushSpRateIndex;

    @SerializedName("SpShortName")
    private String HotPushSpShortName;
    @SerializedName("SpSendTotal")
    private int HotPushSpTotalSend;
    /**
     * Read from NewestHir as a String. Nothing here parses it, so callers that need a number must
     * convert it and handle bad text themselves.
     */
    @SerializedName("NewestHir")
    private String price;

    /**
     * The raw status code from SpAttSts. If the key is missing, Gson leaves the int at its default
     * of 0.
     */
    @SerializedName("SpAttSts")
    private int SpAttentionSts;

    /**
     * A long id from SpId. A missing key leaves it at 0.
     */
    @SerializedName("SpId")
    private long SpId;

    @SerializedName("SpGroupQq")
    private String SpQqGroup;

    @SerializedName("SpMobile")
    private String SpTelephoneNum;

    public float getHotPushCompRateIndex() {
        return HotPushCompRateIndex;
    }

    public float getHotPushSpDissIndex() {
        return HotPushSpDissIndex;
    }

    public float getHotPushSpRateIndex() {
        return HotPushSpRateIndex;
    }

    public String getHotPushSpShortName() {
        return HotPushSpShortName;
    }

    public int getHotPushSpTotalSend() {
        return HotPushSpTotalSend;
    }

    public String getPrice() {
        return price;
    }

    public int getSpAttentionSts() {
        return SpAttentionSts;
    }

    public long getSpId() {
        return SpId;
    }

    public String getSpQqGroup() {
        return SpQqGroup;
    }

    public String getSpTelephoneNum() {
        return SpTelephoneNum;
    }

    public void setHotPushCompRateIndex(float hotPushCompRateIndex) {
        HotPushCompRateIndex = hotPushCompRateIndex;
    }

    public void setHotPushSpDissIndex(float hotPushSpDissIndex) {
        HotPushSpDissIndex = hotPushSpDissIndex;
    }

    public void setHotPushSpRateIndex(float hotPushSpRateIndex) {
        HotPushSpRateIndex = hotPushSpRateIndex;
    }

    public void setHotPushSpShortName(String hotPushSpShortName) {
        HotPushSpShortName = hotPushSpShortName;
    }

    public void setHotPushSpTotalSend(int hotPushSpTotalSend) {
        HotPushSpTotalSend = hotPushSpTotalSend;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSpAttentionSts(int spAttentionSts) {
        SpAttentionSts = spAttentionSts;
    }

    public void setSpId(long spId) {
        SpId = spId;
    }

    public void setSpQqGroup(String spQqGroup) {
        SpQqGroup = spQqGroup;
    }

    public void setSpTelephoneNum(String spTelephoneNum) {
        SpTelephoneNum = spTelephoneNum;
    }
}
