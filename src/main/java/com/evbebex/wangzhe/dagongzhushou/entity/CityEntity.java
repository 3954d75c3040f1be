/*
 * Serializable city record holding an id, a name and index letters. It converts to and from JSON
 * with Gson.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * A city of the city list. sortLetters is filled on the client for the index bar.
 */
public class CityEntity implements Serializable {
    private String CityId;
    private String CityName;
    private String sortLetters;

    public CityEntity() {
    }

    /**
     * Gson parses into a temporary instance and the three fields are copied across, so the JSON
     * keys must be CityId, CityName and sortLetters.
     */
    public CityEntity(String json) {
        CityEntity city = new Gson().fromJson(json, CityEntity.class);
        this.CityId = city.getCityId();
        this.CityName = city.getName();
        this.sortLetters = city.getSortLetters();
    }

    /**
     * sortLetters stays null until it is set separately.
     */
    public CityEntity(String cityId, String name) {
        this.CityId = cityId;
        this.CityName = name;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getName() {
        return CityName;
    }

    public void setName(String name) {
        CityName = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * Output keys are the field names, so this JSON can be read back by the String constructor.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
