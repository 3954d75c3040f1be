/*
 * Pairs a city name with its list of FactoryRecruitYellowEntity items, and is the element type of
 * the Ans list in YellowPicsEntity.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

import java.util.List;

public class YellowCityPicsEntity {
    private String City;

    private List<FactoryRecruitYellowEntity> Data;

    public String getCity() {
        return City;
    }

    public List<FactoryRecruitYellowEntity> getData() {
        return Data;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setData(List<FactoryRecruitYellowEntity> data) {
        Data = data;
    }
}
