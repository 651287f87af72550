package com.drateno.service.models.airportsnearby;

import java.io.Serializable;

/**
 * An airport, or a city with all its airports when city is true. referanceCity is the code of
 * the city the airport belongs to, and distance is set only in nearby-airport answers. date is
 * the leg date "dd/MM/yyyy" of a multi-city search and is never sent by the server.
 */
public class AirportModel implements Cloneable, Serializable {
    private static final long serialVersionUID = -5896356702636177435L;
    private boolean city;
    private String cityCode;
    private String cityName;
    private String code;
    private String countryCode;
    private String countryName;
    private String date;
    private double distance;
    private String name;
    private String referanceCity;

    /**
     * Every field is a primitive or an immutable String, so the field-by-field copy of
     * Object.clone shares no mutable state.
     */
    @Override
    public AirportModel clone() {
        try {
            return (AirportModel) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public boolean isCity() {
        return city;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCode() {
        return code;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getDate() {
        return date;
    }

    public double getDistance() {
        return distance;
    }

    public String getName() {
        return name;
    }

    public String getReferanceCity() {
        return referanceCity;
    }

    public void setCity(boolean city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setName(String name) {
        this.name = name;
    }
}
