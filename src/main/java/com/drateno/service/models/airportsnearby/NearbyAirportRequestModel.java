package com.drateno.service.models.airportsnearby;

import com.drateno.models.enums.DistanceUnit;
import com.drateno.service.models.base.BaseRequestModel;

/**
 * All numeric fields default to 0.0 and distanceUnit to null when unset. No setter checks ranges,
 * so latitude and longitude outside valid bounds pass through.
 */
public class NearbyAirportRequestModel {

    private double lat;
    private double lon;
    /**
     * A bare number with no unit of its own; the unit is held separately in distanceUnit, so set
     * both together.
     */
    private double distance;
    private DistanceUnit distanceUnit;
    private BaseRequestModel baseRequest;

    /**
     * @return the baseRequest
     */
    public BaseRequestModel getBaseRequest() {
        return baseRequest;
    }

    /**
     * @return the distance
     */
    public double getDistance() {
        return distance;
    }

    /**
     * @return the distanceUnit
     */
    public DistanceUnit getDistanceUnit() {
        return distanceUnit;
    }

    /**
     * @return the lat
     */
    public double getLat() {
        return lat;
    }

    /**
     * @return the lon
     */
    public double getLon() {
        return lon;
    }

    /**
     * @param baseRequest
     *            the baseRequest to set
     */
    public void setBaseRequest(BaseRequestModel baseRequest) {
        this.baseRequest = baseRequest;
    }

    /**
     * @param distance
     *            the distance to set
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * @param distanceUnit
     *            the distanceUnit to set
     */
    public void setDistanceUnit(DistanceUnit distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    /**
     * @param lat
     *            the lat to set
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    /**
     * @param lon
     *            the lon to set
     */
    public void setLon(double lon) {
        this.lon = lon;
    }

}
