/*
 * Holds a keyword, a Did value and a latitude/longitude pair behind plain getters and setters;
 * with Gson's default naming they go out as Did, KeyWords, Lat and Long.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.request;

public class ReqBothList {

    public String getDid() {
        return Did;
    }

    public String getKeyWords() {
        return KeyWords;
    }

    public double getLat() {
        return Lat;
    }

    public double getLong() {
        return Long;
    }

    public void setDid(String did) {
        Did = did;
    }

    public void setKeyWords(String keyWords) {
        KeyWords = keyWords;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public void setLong(double aLong) {
        Long = aLong;
    }

    private String Did;
    private String KeyWords;
    private double Lat;
    private double Long;
}
