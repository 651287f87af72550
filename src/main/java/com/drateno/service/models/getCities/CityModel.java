/*
 * Pairs a city's numeric id with its display name. An unset id reads 0 and an unset name reads
 * null.
 */
package com.drateno.service.models.getCities;

public class CityModel {
    private int cityId;
    private String cityName;

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
