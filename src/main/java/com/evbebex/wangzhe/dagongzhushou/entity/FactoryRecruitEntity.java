/*
 * Holds one daily recruitment entry: names, several float index values, follow status, a related
 * enterprise id and name, a receive count, and text remarks for age and price. Only SpentId is
 * renamed (from SpEntId); every other field is read from the key spelled exactly like it, so
 * renaming a field here silently stops it from being filled. Accessors pass values through without
 * computing or checking anything.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

import com.google.gson.annotations.SerializedName;

public class FactoryRecruitEntity {
    private String DayRecrSpEntName;
    /**
     * Index values are kept as floats exactly as sent; nothing in this class combines or ranks
     * them.
     */
    private float DailyRecrSortingIndex ;
    private float DistanceIndex ;
    @SerializedName("SpEntId")
    private long SpentId ;
    private float EntRatIndex ;
    /**
     * Read from key StdEntAttSts, whereas FactoryHotEntity fills its field of the same name from
     * EntAttSts.
     */
    private int StdEntAttSts ;
    private String RelStdEntShortName ;
    /**
     * A long, the same width FactoryEntity uses for its EntId-based eId.
     */
    private long RelStdEntId ;
    // 报名数
    private int LsDayTotalRecvNum ;
    private float EntScaleIndex ;
    /**
     * A free-text string; no numeric age is extracted from it here.
     */
    private String AgeRemark ;
    // 进工价格
    private String PrcRemark ;

    public String getAgeRemark() {
        return AgeRemark;
    }

    public float getDailyRecrSortingIndex() {
        return DailyRecrSortingIndex;
    }

    public String getDayRecrSpEntName() {
        return DayRecrSpEntName;
    }

    public float getDistanceIndex() {
        return DistanceIndex;
    }

    public float getEntRatIndex() {
        return EntRatIndex;
    }

    public float getEntScaleIndex() {
        return EntScaleIndex;
    }

    public int getLsDayTotalRecvNum() {
        return LsDayTotalRecvNum;
    }

    public String getPrcRemark() {
        return PrcRemark;
    }

    public long getRelStdEntId() {
        return RelStdEntId;
    }

    public String getRelStdEntShortName() {
        return RelStdEntShortName;
    }

    public long getSpentId() {
        return SpentId;
    }

    public int getStdEntAttSts() {
        return StdEntAttSts;
    }

    public void setAgeRemark(String ageRemark) {
        AgeRemark = ageRemark;
    }

    public void setDailyRecrSortingIndex(float dailyRecrSortingIndex) {
        DailyRecrSortingIndex = dailyRecrSortingIndex;
    }

    public void setDayRecrSpEntName(String dayRecrSpEntName) {
        DayRecrSpEntName = dayRecrSpEntName;
    }

    public void setDistanceIndex(float distanceIndex) {
        DistanceIndex = distanceIndex;
    }

    public void setEntRatIndex(float entRatIndex) {
        EntRatIndex = entRatIndex;
    }

    public void setEntScaleIndex(float entScaleIndex) {
        EntScaleIndex = entScaleIndex;
    }

    public void setLsDayTotalRecvNum(int lsDayTotalRecvNum) {
        LsDayTotalRecvNum = lsDayTotalRecvNum;
    }

    public void setPrcRemark(String prcRemark) {
        PrcRemark = prcRemark;
    }

    public void setRelStdEntId(long relStdEntId) {
        RelStdEntId = relStdEntId;
    }

    public void setRelStdEntShortName(String relStdEntShortName) {
        RelStdEntShortName = relStdEntShortName;
    }

    public void setSpentId(long spentId) {
        SpentId = spentId;
    }

    public void setStdEntAttSts(int stdEntAttSts) {
        StdEntAttSts = stdEntAttSts;
    }
}
