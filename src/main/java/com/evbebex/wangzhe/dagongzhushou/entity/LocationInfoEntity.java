/*
 * Holds a latitude and longitude pair that can be written to and read from JSON with Gson.
 */
package com.evbebex.wangzhe.dagongzhushou.entity;

import com.google.gson.Gson;

/**
 * The last located position; a new instance is at 0,0.
 */
public class LocationInfoEntity {
    private double latitude;
    private double longitude;

    public LocationInfoEntity() {
    }

    /**
     * The fields are parsed into a temporary instance and copied. A key missing from the JSON
     * leaves that coordinate at 0.0.
     */
    public LocationInfoEntity(String json) {
        LocationInfoEntity location = new Gson().fromJson(json, LocationInfoEntity.class);
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * The keys are latitude and longitude, which match what the JSON constructor reads.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
