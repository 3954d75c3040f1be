/*
 * Requests details for one intermediary by SpId, together with the caller's city code and
 * coordinates.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.request;

import com.google.gson.annotations.SerializedName;

public class ReqIntermediaryDetail {
    public String getCityCode() {
        return CityCode;
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public long getSpId() {
        return SpId;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public void setSpId(long spId) {
        SpId = spId;
    }

    /**
     * 中介ID
     */
    private long SpId;
    /**
     * 用户手机当前城市
     */
    private String CityCode;
    /**
     * 纬度
     */
    @SerializedName(value = "Lat")
    private double Latitude;
    /**
     * 经度
     */
    @SerializedName(value = "Long")
    private double Longitude;

}
