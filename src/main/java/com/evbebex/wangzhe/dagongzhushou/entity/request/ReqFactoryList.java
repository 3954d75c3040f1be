/*
 * Paged query for an enterprise list, filtered by keyword and by a distance band around the
 * caller's latitude and longitude.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.request;

public class ReqFactoryList {

    public String getKeyWords() {
        return KeyWords;
    }

    public double getLat() {
        return Lat;
    }

    public double getLong() {
        return Long;
    }

    /**
     * PageNum and PageSize are not checked here; both are sent as 0 if never set.
     */
    public int getPageNum() {
        return PageNum;
    }

    public int getPageSize() {
        return PageSize;
    }

    /**
     * RangeType is 0 when unset, which is the whole-table value in its field comment, so a caller
     * that wants a distance band must set it explicitly.
     */
    public int getRangeType() {
        return RangeType;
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

    public void setPageNum(int pageNum) {
        PageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public void setRangeType(int rangeType) {
        RangeType = rangeType;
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
     * 距离范围，0：全表，1：5KM，2：2KM，3：1KM
     */
    private int RangeType;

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

}
