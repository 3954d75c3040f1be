/*
 * Groups the hot-search response into three lists of HotSearchCityEntity, HotSearchFactoryEntity
 * and HotSearchIntermediaryEntity, read by Gson from the keys CityList, EntList and SpList. Any
 * list whose key is missing stays null, so callers must check before iterating.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

import java.util.List;

public class HotSearchEntity {
    private List<HotSearchCityEntity> CityList;
    private List<HotSearchFactoryEntity> EntList;
    private List<HotSearchIntermediaryEntity> SpList;

    public List<HotSearchCityEntity> getCityList() {
        return CityList;
    }

    public List<HotSearchFactoryEntity> getEntList() {
        return EntList;
    }

    public List<HotSearchIntermediaryEntity> getSpList() {
        return SpList;
    }

    public void setCityList(List<HotSearchCityEntity> cityList) {
        CityList = cityList;
    }

    public void setEntList(List<HotSearchFactoryEntity> entList) {
        EntList = entList;
    }

    public void setSpList(List<HotSearchIntermediaryEntity> spList) {
        SpList = spList;
    }
}
