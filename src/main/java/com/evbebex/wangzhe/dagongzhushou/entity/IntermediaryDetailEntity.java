/*
 * Holds the full detail of one intermediary as Gson parses it from a JSON object, including nested
 * lists of VipEntity, FactoryRecruitEntity and FactoryHotEntity that become typed element objects.
 * Most fields carry @SerializedName, so their Java names and accessors differ from the keys they
 * read, while the rest read keys spelled like the field. Nothing is computed or checked here:
 * getters return what Gson stored, and each of the four lists stays null when its key is absent.
 * Many keys overlap with IntermediaryEntity, but some types differ, so values cannot always be
 * copied between the two without conversion.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IntermediaryDetailEntity {
    // 中介ID
    @SerializedName(value = "SpId")
    private String LCID;

    private String StoreName;
    // 中介名称
    private String LaborName;
    // 中介简称
    @SerializedName(value = "SpShortName")
    private String LaborShorName;

    // 性质
    private String SpMbrCard;
    private long SpMbrCardId;
    @SerializedName(value = "MbrCardList")
    private List<VipEntity> mVips;

    // 总的工厂招工数
    @SerializedName(value = "TotalDayRecrEntNum")
    private int totalFactoryRecruitCtn;
    // 最大返费 单位元
    @SerializedName(value = "LaborTopPrice")
    private float maxReturnFee;
    @SerializedName(value = "SpentFinals")
    private List<FactoryRecruitEntity> factories;

    // Banner
    @SerializedName(value = "SpBanner")
    private String pics;

    // 推荐的工厂数
    private int TotalHotPushEntNum;
    @SerializedName(value = "EntFinals")
    private List<FactoryHotEntity> hotFactories;

    @SerializedName(value = "SpGroupQq")
    private String qq;

    // 招聘男女人数单价
    private float LaborBoyTopPrice;
    private float LaborGirlTopPrice;

    private List<String> images;

    @SerializedName(value = "SpMobile")
    private String tel;  // 中介电话

    @SerializedName(value = "SpSendTotal")
    private long appliedCnt;
    // 距离
    @SerializedName(value = "SpDistance")
    private String distance;
    // 星级
    @SerializedName(value = "SpRateIndex")
    private float stars;
    // 经纬度
    @SerializedName(value = "SpLat")
    private double Latitude;
    @SerializedName(value = "SpLong")
    private double Longitude;
    // logo
    @SerializedName(value = "SpLogo")
    private String Logo;
    @SerializedName(value = "SpAddr")
    private String Address;
    // 是否赞过
    @SerializedName(value = "SpAttSts")
    private int hasAttention;

    public String getAddress() {
        return Address;
    }

    public long getAppliedCnt() {
        return appliedCnt;
    }

    public String getDistance() {
        return distance;
    }

    public List<FactoryRecruitEntity> getFactories() {
        return factories;
    }

    public int getHasAttention() {
        return hasAttention;
    }

    public List<FactoryHotEntity> getHotFactories() {
        return hotFactories;
    }

    public List<String> getImages() {
        return images;
    }

    public String getLCID() {
        return LCID;
    }

    public float getLaborBoyTopPrice() {
        return LaborBoyTopPrice;
    }

    public float getLaborGirlTopPrice() {
        return LaborGirlTopPrice;
    }

    public String getLaborName() {
        return LaborName;
    }

    public String getLaborShorName() {
        return LaborShorName;
    }

    public double getLatitude() {
        return Latitude;
    }

    public String getLogo() {
        return Logo;
    }

    public double getLongitude() {
        return Longitude;
    }

    public float getMaxReturnFee() {
        return maxReturnFee;
    }

    public String getPics() {
        return pics;
    }

    public String getQq() {
        return qq;
    }

    public String getSpMbrCard() {
        return SpMbrCard;
    }

    public long getSpMbrCardId() {
        return SpMbrCardId;
    }

    public float getStars() {
        return stars;
    }

    public String getStoreName() {
        return StoreName;
    }

    public String getTel() {
        return tel;
    }

    public int getTotalFactoryRecruitCtn() {
        return totalFactoryRecruitCtn;
    }

    public int getTotalHotPushEntNum() {
        return TotalHotPushEntNum;
    }

    public List<VipEntity> getVips() {
        return mVips;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setAppliedCnt(long appliedCnt) {
        this.appliedCnt = appliedCnt;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFactories(List<FactoryRecruitEntity> factories) {
        this.factories = factories;
    }

    public void setHasAttention(int hasAttention) {
        this.hasAttention = hasAttention;
    }

    public void setHotFactories(List<FactoryHotEntity> hotFactories) {
        this.hotFactories = hotFactories;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setLCID(String LCID) {
        this.LCID = LCID;
    }

    public void setLaborBoyTopPrice(float laborBoyTopPrice) {
        LaborBoyTopPrice = laborBoyTopPrice;
    }

    public void setLaborGirlTopPrice(float laborGirlTopPrice) {
        LaborGirlTopPrice = laborGirlTopPrice;
    }

    public void setLaborName(String laborName) {
        LaborName = laborName;
    }

    public void setLaborShorName(String laborShorName) {
        LaborShorName = laborShorName;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public void setMaxReturnFee(float maxReturnFee) {
        this.maxReturnFee = maxReturnFee;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setSpMbrCard(String spMbrCard) {
        SpMbrCard = spMbrCard;
    }

    public void setSpMbrCardId(long spMbrCardId) {
        SpMbrCardId = spMbrCardId;
    }

    public void setStars(float stars) {
        this.stars = stars;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTotalFactoryRecruitCtn(int totalFactoryRecruitCtn) {
        this.totalFactoryRecruitCtn = totalFactoryRecruitCtn;
    }

    public void setTotalHotPushEntNum(int totalHotPushEntNum) {
        TotalHotPushEntNum = totalHotPushEntNum;
    }

    public void setVips(List<VipEntity> vips) {
        mVips = vips;
    }
}
