package com.evbebex.wangzhe.dagongzhushou.entity;

import com.google.gson.a.c_2;

import java.util.List;

/**
 * 工厂
 **/
public class FactoryEntity {
    /**
     * EntId, EntShortName, the wage keys, EntAttSts and EntTotalRecv also appear in
     * FactoryHotEntity. Renaming one here changes only this class.
     */
    @c_2(a ="EntId")
    private long eId ;
    @c_2(a ="EntShortName")
    private String name ;
    /**
     * The EntLogo value is held in a field named coverImage.
     */
    @c_2(a ="EntLogo")
    private String coverImage ;
    // 工厂规模
    @c_2(a ="EntScale")
    private int scale;
    // 工厂报名数
    @c_2(a ="EntTotalRecv")
    private long appliedCnt ;
    // 最低薪资
    @c_2(a ="SumWageMin")
    private float minWage;
    // 最高薪资
    @c_2(a = "SumWageMax")
    private float maxWage ;
    // 是否关注
    @c_2(a ="EntAttSts")
    private int hasPayedAttention ;
    // 工厂经度
    @c_2(a ="EntLong")
    private double longitude ;
    // 工厂纬度
    @c_2(a ="EntLat")
    private double latitude ;
    // 工厂地址
    @c_2(a ="EntAddr")
    private String address ;
    /**
     * Elements here are IntermediaryInFactoryListEntity, while FactoryDetailEntity uses
     * IntermediaryInDetail under the same key. The two types are not interchangeable. The list is
     * null when never set.
     */
    @c_2(a ="HotPushSpList")
    private List<IntermediaryInFactoryListEntity> coIntermediaries ;
    /**
     * This is the only field without an annotation. It is an int, unlike the float StdEntDist in
     * FactoryHotEntity, so it holds no fraction.
     */
    private int distance;

    public String getAddress() {
        return address;
    }

    public long getAppliedCnt() {
        return appliedCnt;
    }

    public List<IntermediaryInFactoryListEntity> getCoIntermediaries() {
        return coIntermediaries;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public int getDistance() {
        return distance;
    }

    /**
     * Returns the int flag as stored. 0 is also the value when it is unset.
     */
    public int getHasPayedAttention() {
        return hasPayedAttention;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getMaxWage() {
        return maxWage;
    }

    public float getMinWage() {
        return minWage;
    }

    public String getName() {
        return name;
    }

    public int getScale() {
        return scale;
    }

    /**
     * The accessor names follow the field eId exactly as it is spelled.
     */
    public long geteId() {
        return eId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAppliedCnt(long appliedCnt) {
        this.appliedCnt = appliedCnt;
    }

    public void setCoIntermediaries(List<IntermediaryInFactoryListEntity> coIntermediaries) {
        this.coIntermediaries = coIntermediaries;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setHasPayedAttention(int hasPayedAttention) {
        this.hasPayedAttention = hasPayedAttention;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMaxWage(float maxWage) {
        this.maxWage = maxWage;
    }

    public void setMinWage(float minWage) {
        this.minWage = minWage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void seteId(long eId) {
        this.eId = eId;
    }

    /**
     * The nested list is printed through its elements' own toString.
     */
    @Override
    public String toString() {
        return "FactoryEntity{" +
                "eId=" + eId +
                ", name='" + name + '\'' +
                ", coverImage='" + coverImage + '\'' +
                ", scale=" + scale +
                ", appliedCnt=" + appliedCnt +
                ", minWage=" + minWage +
                ", maxWage=" + maxWage +
                ", hasPayedAttention=" + hasPayedAttention +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", address='" + address + '\'' +
                ", coIntermediaries=" + coIntermediaries +
                ", distance=" + distance +
                '}';
    }
}
