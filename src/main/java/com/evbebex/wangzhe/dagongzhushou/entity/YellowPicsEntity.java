/*
 * Wraps the per-city lists: Ans holds YellowCityPicsEntity entries next to Time and TimeRemark.
 * Setters store the given list reference as is, with no copying or defaulting of null.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

import java.util.List;

public class YellowPicsEntity {
    private List<YellowCityPicsEntity> Ans;
    private String Time;
    private int TimeRemark;

    public List<YellowCityPicsEntity> getAns() {
        return Ans;
    }

    public String getTime() {
        return Time;
    }

    public int getTimeRemark() {
        return TimeRemark;
    }

    public void setAns(List<YellowCityPicsEntity> ans) {
        Ans = ans;
    }

    public void setTime(String time) {
        Time = time;
    }

    public void setTimeRemark(int timeRemark) {
        TimeRemark = timeRemark;
    }
}
