/*
 * Holds the full detail of one enterprise as Gson reads it from JSON: names, scale, receive count,
 * description, wage range, coordinates, address, follow status, top prices, a hot-push list of
 * IntermediaryInDetail, recruit tags and picture groups. Renamed fields take their keys from
 * SerializedName and the rest use the field name verbatim, so keys are matched case-sensitively.
 * Accessors only pass values through; nothing is computed or validated here, and nested lists stay
 * null when their key is missing.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FactoryDetailEntity {
    /**
     * Read from EntShortName, the same key FactoryEntity maps to name and FactoryHotEntity to
     * HotPushStdEntShortName, so one payload key fills all three types.
     */
    @SerializedName("EntShortName")
    private String EnterpriseShorName ;
    private String EnterpriseName ;
    // 规模
    private int EntScale ;
    // 报名的数量
    @SerializedName("EntTotalRecv")
    private long appliedCnt ;
    // 介绍
    private String EntDesc ;
    /**
     * Floats from SumWageMin and SumWageMax, stored as sent with no ordering check between the two
     * bounds.
     */
    @SerializedName("SumWageMin")
    private float MinWage;
    @SerializedName("SumWageMax")
    private float MaxWage ;
    /**
     * Keyed as Latitude and Longitude, unlike FactoryEntity, which reads coordinates from EntLat
     * and EntLong.
     */
    private double Latitude  ;
    private double Longitude ;
    private String Address ;
    /**
     * An int status from EntAttSts rather than a boolean; a missing key leaves it 0.
     */
    @SerializedName("EntAttSts")
    private int hasAttention ;
    /**
     * Read from EnterpriseTopPrice; the per-gender prices below use their own field names as keys.
     */
    @SerializedName("EnterpriseTopPrice")
    private float maxReturnFee ;
    /**
     * Same HotPushSpList key as FactoryEntity, but the elements are parsed as IntermediaryInDetail
     * instead of IntermediaryInFactoryListEntity.
     */
    @SerializedName("HotPushSpList")
    private List<IntermediaryInDetail> intermediaries ;
    private int RelTotalSpNum;
    private List<RecruitTagEntity> RecruitTagList ;
    private String Remuneration ;
    private float EnterpriseBoyTopPrice ;
    private float EnterpriseGirlTopPrice ;
    /**
     * Groups keyed by FactoryPicGroupEntity Category codes, each holding its own FactoryPicEntity
     * list.
     */
    private List<FactoryPicGroupEntity> ShowPictureCategorys ;

    public String getRecruitTagConfIDs() {
        return RecruitTagConfIDs;
    }

    public void setRecruitTagConfIDs(String recruitTagConfIDs) {
        RecruitTagConfIDs = recruitTagConfIDs;
    }

    /**
     * Declared after its accessors; Gson matches by name, so position in the class does not affect
     * parsing.
     */
    private String RecruitTagConfIDs ;

    public String getAddress() {
        return Address;
    }

    public long getAppliedCnt() {
        return appliedCnt;
    }

    public String getEntDesc() {
        return EntDesc;
    }

    public int getEntScale() {
        return EntScale;
    }

    public float getEnterpriseBoyTopPrice() {
        return EnterpriseBoyTopPrice;
    }

    public float getEnterpriseGirlTopPrice() {
        return EnterpriseGirlTopPrice;
    }

    public String getEnterpriseName() {
        return EnterpriseName;
    }

    public String getEnterpriseShorName() {
        return EnterpriseShorName;
    }

    public int getHasAttention() {
        return hasAttention;
    }

    public List<IntermediaryInDetail> getIntermediaries() {
        return intermediaries;
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public float getMaxReturnFee() {
        return maxReturnFee;
    }

    public float getMaxWage() {
        return MaxWage;
    }

    public float getMinWage() {
        return MinWage;
    }

    public String getRemuneration() {
        return Remuneration;
    }

    public List<FactoryPicGroupEntity> getShowPictureCategorys() {
        return ShowPictureCategorys;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setAppliedCnt(long appliedCnt) {
        this.appliedCnt = appliedCnt;
    }

    public void setEntDesc(String entDesc) {
        EntDesc = entDesc;
    }

    public void setEntScale(int entScale) {
        EntScale = entScale;
    }

    public void setEnterpriseBoyTopPrice(float enterpriseBoyTopPrice) {
        EnterpriseBoyTopPrice = enterpriseBoyTopPrice;
    }

    public void setEnterpriseGirlTopPrice(float enterpriseGirlTopPrice) {
        EnterpriseGirlTopPrice = enterpriseGirlTopPrice;
    }

    public void setEnterpriseName(String enterpriseName) {
        EnterpriseName = enterpriseName;
    }

    public void setEnterpriseShorName(String enterpriseShorName) {
        EnterpriseShorName = enterpriseShorName;
    }

    public void setHasAttention(int hasAttention) {
        this.hasAttention = hasAttention;
    }

    public void setIntermediaries(List<IntermediaryInDetail> intermediaries) {
        this.intermediaries = intermediaries;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public void setMaxReturnFee(float maxReturnFee) {
        this.maxReturnFee = maxReturnFee;
    }

    public void setMaxWage(float maxWage) {
        MaxWage = maxWage;
    }

    public void setMinWage(float minWage) {
        MinWage = minWage;
    }

    public void setRemuneration(String remuneration) {
        Remuneration = remuneration;
    }

    public void setShowPictureCategorys(List<FactoryPicGroupEntity> showPictureCategorys) {
        ShowPictureCategorys = showPictureCategorys;
    }

    public List<RecruitTagEntity> getRecruitTagList() {
        return RecruitTagList;
    }

    public void setRecruitTagList(List<RecruitTagEntity> recruitTagList) {
        RecruitTagList = recruitTagList;
    }

    public int getRelTotalSpNum() {
        return RelTotalSpNum;
    }

    public void setRelTotalSpNum(int relTotalSpNum) {
        RelTotalSpNum = relTotalSpNum;
    }
}
