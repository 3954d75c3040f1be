/*
 * Holds one city entry of the hot-search data: an id, a name and a rank, all read by Gson from
 * keys named like the fields; the long values default to 0 when absent.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

public class HotSearchCityEntity {
    private long CityId;
    private String CityName;
    private long CityRank;

    public long getCityId() {
        return CityId;
    }

    public String getCityName() {
        return CityName;
    }

    public long getCityRank() {
        return CityRank;
    }

    public void setCityId(long cityId) {
        CityId = cityId;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public void setCityRank(long cityRank) {
        CityRank = cityRank;
    }
}
