/*
 * Paged query for intermediaries near the caller's latitude and longitude, narrowed by an int
 * ScopeType.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.request;

public class ReqIntermediaryList {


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

    /**
     * ScopeType, PageNum and PageSize are 0 when unset, and no range check is made, so whatever
     * int the caller sets is sent unchanged.
     */
    public int getScopeType() {
        return ScopeType;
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

    public void setScopeType(int scopeType) {
        ScopeType = scopeType;
    }

    private double Lat;
    private double Long;
    private int PageNum;
    private int PageSize;
    private int ScopeType;
}
