/*
 * Describes one enterprise as a list entry: id, short name, logo, scale, receive count, wage
 * range, follow status, coordinates, address, a hot-push list of IntermediaryInFactoryListEntity
 * and a distance. Gson fills it from the serialized keys, and setters let code overwrite any
 * field. toString prints every field including the nested list, whose elements print through their
 * own toString.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 工厂
 **/
public class FactoryEntity {
    /**
     * Read from EntId, the key AttentionEntity maps to ENID and FactoryHotEntity to
     * HotPushStdEntID, so these types share one id key.
     */
    @SerializedName("EntId")
    private long eId ;
    @SerializedName("EntShortName")
    private String name ;
    /**
     * A logo value from EntLogo, kept as the string sent.
     */
    @SerializedName("EntLogo")
    private String coverImage ;
    // 工厂规模
    @SerializedName("EntScale")
    private int scale;
    // 工厂报名数
    @SerializedName("EntTotalRecv")
    private long appliedCnt ;
    // 最低薪资
    @SerializedName("SumWageMin")
    private float minWage;
    // 最高薪资
    @SerializedName("SumWageMax")
    private float maxWage ;
    // 是否关注
    @SerializedName("EntAttSts")
    private int hasPayedAttention ;
    // 工厂经度
    @SerializedName("EntLong")
    private double longitude ;
    // 工厂纬度
    @SerializedName("EntLat")
    private double latitude ;
    // 工厂地址
    @SerializedName("EntAddr")
    private String address ;
    /**
     * Same HotPushSpList key as FactoryDetailEntity but parsed into
     * IntermediaryInFactoryListEntity elements; null when the key is absent.
     */
    @SerializedName("HotPushSpList")
    private List<IntermediaryInFactoryListEntity> coIntermediaries ;
    /**
     * No SerializedName, so Gson reads it from the lowercase key distance; as an int, a fractional
     * value such as 1.5 makes parsing fail, since Gson rejects a number that would lose precision.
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
     * Returns the raw EntAttSts int, not a boolean; callers compare it to a code, and it is 0 when
     * the key was missing.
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
     * Prints all thirteen fields, latitude before longitude; the coIntermediaries part relies on
     * the element type's own toString.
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
