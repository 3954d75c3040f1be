/*
 * Paged keyword search that carries the caller's coordinates and a Did value, in the same shape as
 * ReqBothList plus paging fields.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.request;

public class ReqSearchList {

    /**
     * CityCode is transient, so with Gson's default exclusions it is not sent; its getter and
     * setter only carry it alongside the object on the client.
     */
    public String getCityCode() {
        return CityCode;
    }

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

    public int getPageNum() {
        return PageNum;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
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

    /**
     * PageNum and PageSize are sent as set, and either one is 0 if never assigned; nothing here
     * checks that they are positive.
     */
    public void setPageNum(int pageNum) {
        PageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    /**
     * 页码
     */
    private int PageNum;
    /**
     * 页面大小
     */
    private int PageSize;
    /**
     * 纬度
     */
    private double Lat;
    /**
     * 经度
     */
    private double Long;
    /**
     * 关键字
     */
    private String KeyWords;
    /**
     * 查询ID
     */
    private String Did;
    /**
     * 用户手机当前城市
     */
    private transient String CityCode;
}
