/*
 * Names one enterprise by EntId together with the caller's latitude and longitude for a detail
 * lookup; all three are plain fields that are 0 until they are set.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.request;

public class ReqFactoryDetail {

    public long getEntId() {
        return EntId;
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setEntId(long entId) {
        EntId = entId;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    /**
     * 企业ID
     */
    private long EntId;
    /**
     * 纬度
     */
    private double Latitude;
    /**
     * 经度
     */
    private double Longitude;

}
