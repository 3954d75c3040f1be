/*
 * Requests records for one intermediary by SpId and city code, filtered by a TimeRemark time code.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.request;

public class ReqYellowPics {
    public String getCityCode() {
        return CityCode;
    }

    public long getSpId() {
        return SpId;
    }

    /**
     * TimeRemark is 0 when unset, which is the listed all-time value, so leaving it unset asks for
     * every period.
     */
    public int getTimeRemark() {
        return TimeRemark;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public void setSpId(long spId) {
        SpId = spId;
    }

    public void setTimeRemark(int timeRemark) {
        TimeRemark = timeRemark;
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
     * 时间标识,0:全部,1:最新,2：周标,3：月标
     */
    private int TimeRemark;

}
