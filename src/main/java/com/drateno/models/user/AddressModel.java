package com.drateno.models.user;

/**
 * Device location. The coordinates are kept as text and are null or empty until a fix is
 * known.
 */
public class AddressModel {
    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
