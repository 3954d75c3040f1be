/*
 * Holds one intermediary list entry, read by Gson from the JSON keys given in the @SerializedName
 * annotations, including a list of FactoryInIntermediaryListEntity items. The headType and
 * distance fields carry no annotation, so under Gson's default naming they read keys named like
 * themselves, and both can also be set directly through their setters. The two public int
 * constants name header-type codes. toString joins every field into a single line.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IntermediaryEntity {
    /**
     * The codes are 1 and 2; headType starts at 0, which matches neither, until it is set.
     */
    public static final int HEAD_TYPE_LESS_3KM = 1;
    public static final int HEAD_TYPE_MORE_3KM = 2;

    @SerializedName(value = "SpId")
    private long LCID;
    @SerializedName(value = "SpShortName")
    private String LaborShorName; // 经纪人名称
    @SerializedName(value = "SpLogo")
    private String coverImage; // 头像
    @SerializedName(value = "SpSendTotal")
    private long appliedCnt; // 应聘人数

    // 赞状态
    @SerializedName(value = "SpAttSts")
    private int hasPayedAttention; // 是否赞过
    // 中介星级评分
    @SerializedName(value = "SpRateIndex")
    private float stars;
    @SerializedName(value = "SpMobile")
    private String tel;
    @SerializedName(value = "SpGroupQq")
    private String qq;
    // 经纬度
    @SerializedName(value = "SpLat")
    private double Latitude;
    @SerializedName(value = "SpLong")
    private double Longitude;
    // 地址
    @SerializedName(value = "SpAddr")
    private String address;
    // 距离地址范围
    @SerializedName(value = "SpScope")
    private int distanceScope; // 单位公里
    // VIP名称
    @SerializedName(value = "SpMbrCard")
    private String vipName;

    // 高亮招聘工厂
    @SerializedName(value = "HotPushEntList")
    private List<FactoryInIntermediaryListEntity> recommendFactories;

    // 列表头部类型
    private int headType;

    // 真实距离
    private int distance;

    public String getAddress() {
        return address;
    }

    public long getAppliedCnt() {
        return appliedCnt;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public int getDistance() {
        return distance;
    }

    public int getDistanceScope() {
        return distanceScope;
    }

    public int getHasPayedAttention() {
        return hasPayedAttention;
    }

    public int getHeadType() {
        return headType;
    }

    public long getLCID() {
        return LCID;
    }

    public String getLaborShorName() {
        return LaborShorName;
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public String getQq() {
        return qq;
    }

    public List<FactoryInIntermediaryListEntity> getRecommendFactories() {
        return recommendFactories;
    }

    public float getStars() {
        return stars;
    }

    public String getTel() {
        return tel;
    }

    public String getVipName() {
        return vipName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAppliedCnt(long appliedCnt) {
        this.appliedCnt = appliedCnt;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDistanceScope(int distanceScope) {
        this.distanceScope = distanceScope;
    }

    public void setHasPayedAttention(int hasPayedAttention) {
        this.hasPayedAttention = hasPayedAttention;
    }

    public void setHeadType(int headType) {
        this.headType = headType;
    }

    public void setLCID(long LCID) {
        this.LCID = LCID;
    }

    public void setLaborShorName(String laborShorName) {
        LaborShorName = laborShorName;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRecommendFactories(List<FactoryInIntermediaryListEntity> recommendFactories) {
        this.recommendFactories = recommendFactories;
    }

    public void setStars(float stars) {
        this.stars = stars;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    @Override
    public String toString() {
        // Lists all sixteen instance fields in declaration order, and wraps every String field in
        // single quotes so that a null prints as 'null'. The factory list goes through string
        // concatenation, i.e. its own toString. For example, LCID=7 with nothing else set gives
        // IntermediaryEntity{LCID=7, LaborShorName='null', ..., recommendFactories=null,
        // headType=0, distance=0}.
        return "IntermediaryEntity{" +
                "LCID=" + LCID +
                ", LaborShorName='" + LaborShorName + '\'' +
                ", coverImage='" + coverImage + '\'' +
                ", appliedCnt=" + appliedCnt +
                ", hasPayedAttention=" + hasPayedAttention +
                ", stars=" + stars +
                ", tel='" + tel + '\'' +
                ", qq='" + qq + '\'' +
                ", Latitude=" + Latitude +
                ", Longitude=" + Longitude +
                ", address='" + address + '\'' +
                ", distanceScope=" + distanceScope +
                ", vipName='" + vipName + '\'' +
                ", recommendFactories=" + recommendFactories +
                ", headType=" + headType +
                ", distance=" + distance +
                '}';
    }
}
