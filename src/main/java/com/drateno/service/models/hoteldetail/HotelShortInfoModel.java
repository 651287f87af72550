/*
 * Read-only summary of one hotel, with getters but no setters, so its fields only take values from
 * outside these methods. An unset stars reads 0, and unset text or loc reads null. Coordinates is
 * a nested latitude and longitude pair of doubles. It must itself be Serializable, or writing the
 * model fails whenever loc is set.
 */
package com.drateno.service.models.hoteldetail;

import java.io.Serializable;

/**
 * Main facts of a hotel. description is HTML, location a text about where the hotel is, and loc
 * its map position.
 */
public class HotelShortInfoModel implements Serializable {
    private static final long serialVersionUID = 8940216132865098094L;
    private String address;
    private String description;
    private String hotelName;
    private Coordinates loc;
    private String location;
    private String roomDescription;
    private int stars;

    public static class Coordinates implements Serializable {
        private static final long serialVersionUID = -8907186339906318643L;
        private double lat;
        private double lon;

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public String getHotelName() {
        return hotelName;
    }

    public Coordinates getLoc() {
        return loc;
    }

    public String getLocation() {
        return location;
    }

    public String getRoomDescription() {
        return roomDescription;
    }

    public int getStars() {
        return stars;
    }
}
