/*
 * Holds one hot-pushed enterprise entry, the element type of FactoryOfIntermediaryWrapper's
 * DataList. Most fields are renamed onto the shared enterprise keys (EntRateIndex, EntId,
 * EntShortName, SumWageMax, SumWageMin, EntAttSts, EntTotalRecv). StdEntDist and StdEntScale use
 * their field names as keys, and the accessors only pass values through.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

import com.google.gson.annotations.SerializedName;

public class FactoryHotEntity {
    /**
     * A float score read from EntRateIndex; an absent key leaves it 0.0.
     */
    @SerializedName("EntRateIndex")
    private float HotPushStdEntRatIndex;
    @SerializedName("EntId")
    private long HotPushStdEntID ;
    @SerializedName("EntShortName")
    private String HotPushStdEntShortName ;
    @SerializedName("SumWageMax")
    private float HotPushStdEntWageMax ;
    @SerializedName("SumWageMin")
    private float HotPushStdEntWageMin ;
    /**
     * Unlike FactoryRecruitEntity, whose StdEntAttSts field uses its own name as key, this one is
     * read from EntAttSts.
     */
    @SerializedName("EntAttSts")
    private int StdEntAttSts ;
    /**
     * Declared int while FactoryEntity reads the same EntTotalRecv key into a long, so a count
     * beyond 2147483647 parses there but makes Gson fail here.
     */
    @SerializedName("EntTotalRecv")
    private int LsDayTotalRecvNum;
    /**
     * Distance is a float here but an int in FactoryEntity.
     */
    private float StdEntDist ;
    private int StdEntScale ;

    public long getHotPushStdEntID() {
        return HotPushStdEntID;
    }

    public float getHotPushStdEntRatIndex() {
        return HotPushStdEntRatIndex;
    }

    public String getHotPushStdEntShortName() {
        return HotPushStdEntShortName;
    }

    public float getHotPushStdEntWageMax() {
        return HotPushStdEntWageMax;
    }

    public float getHotPushStdEntWageMin() {
        return HotPushStdEntWageMin;
    }

    public int getLsDayTotalRecvNum() {
        return LsDayTotalRecvNum;
    }

    public int getStdEntAttSts() {
        return StdEntAttSts;
    }

    public float getStdEntDist() {
        return StdEntDist;
    }

    public int getStdEntScale() {
        return StdEntScale;
    }

    public void setHotPushStdEntID(long hotPushStdEntID) {
        HotPushStdEntID = hotPushStdEntID;
    }

    public void setHotPushStdEntRatIndex(float hotPushStdEntRatIndex) {
        HotPushStdEntRatIndex = hotPushStdEntRatIndex;
    }

    public void setHotPushStdEntShortName(String hotPushStdEntShortName) {
        HotPushStdEntShortName = hotPushStdEntShortName;
    }

    public void setHotPushStdEntWageMax(float hotPushStdEntWageMax) {
        HotPushStdEntWageMax = hotPushStdEntWageMax;
    }

    public void setHotPushStdEntWageMin(float hotPushStdEntWageMin) {
        HotPushStdEntWageMin = hotPushStdEntWageMin;
    }

    public void setLsDayTotalRecvNum(int lsDayTotalRecvNum) {
        LsDayTotalRecvNum = lsDayTotalRecvNum;
    }

    public void setStdEntAttSts(int stdEntAttSts) {
        StdEntAttSts = stdEntAttSts;
    }

    public void setStdEntDist(float stdEntDist) {
        StdEntDist = stdEntDist;
    }

    public void setStdEntScale(int stdEntScale) {
        StdEntScale = stdEntScale;
    }
}
