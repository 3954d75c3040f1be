/*
 * Holds three independent city lists (all, hot and recommended) together with a timestamp. They
 * are exposed through plain getters and setters with no logic between them.
 */
package com.evbebex.wangzhe.dagongzhushou.entity.wrapper;

import com.evbebex.wangzhe.dagongzhushou.entity.CityEntity;

import java.util.List;

public class CityListWrapper {
    /**
     * Each list stays null until its setter is called, so callers must handle null for any of the
     * three.
     */
    private List<CityEntity> AllCityList;
    private List<CityEntity> HotCityList;
    private List<CityEntity> RecommendCityList;
    /**
     * A long that defaults to 0 until set; this class fixes no unit for it.
     */
    private long timestamp;

    public CityListWrapper() {
    }

    public List<CityEntity> getAllCityList() {
        return this.AllCityList;
    }


    public List<CityEntity> getHotCityList() {
        return this.HotCityList;
    }

    public List<CityEntity> getRecommendCityList() {
        return this.RecommendCityList;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setAllCityList(List<CityEntity> list) {
        this.AllCityList = list;
    }

    public void setHotCityList(List<CityEntity> list) {
        this.HotCityList = list;
    }

    public void setRecommendCityList(List<CityEntity> list) {
        this.RecommendCityList = list;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
