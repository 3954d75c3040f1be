/*
 * Holds only the caller's latitude and longitude for a hot-search query; both are 0.0 until set.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.request;

public class ReqHotSearch {
    /**
     * 纬度
     */
    private double Lat;
    /**
     * 经度
     */
    private double Long;

    public double getLat() {
        return Lat;
    }

    public double getLong() {
        return Long;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public void setLong(double aLong) {
        Long = aLong;
    }
}
