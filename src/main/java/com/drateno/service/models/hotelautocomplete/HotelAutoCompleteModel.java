/*
 * One suggestion row for hotel autocomplete. It pairs a label and type with destination and zone
 * ids and names, a hotel count and a pickup time string. Instances are collected in
 * HotelAutoCompleteResponseModel's autocompleteList. The class is Serializable and only stores and
 * returns what it is given.
 */
package com.drateno.service.models.hotelautocomplete;

import java.io.Serializable;

public class HotelAutoCompleteModel implements Serializable {

    /**
     * Fixes the version of the serialized form; changing it makes previously serialized instances
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -4410081860839537725L;

    private String autoCompleteId;
    private int destinationId;
    private String destinationName;
    /**
     * An int, so an unset count reads 0 and can't be told apart from a real count of zero.
     */
    private int hotelCount;
    private String label;
    /**
     * Held as free text; nothing here parses it or checks its format.
     */
    private String pickupTime;
    private String type;
    private int zoneId;
    private String zoneName;

    public String getAutoCompleteId() {
        return autoCompleteId;
    }

    public int getDestinationId() {
        return destinationId;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public int getHotelCount() {
        return hotelCount;
    }

    public String getLabel() {
        return label;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public String getType() {
        return type;
    }

    public int getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setAutoCompleteId(String autoCompleteId) {
        this.autoCompleteId = autoCompleteId;
    }

    public void setDestinationId(int destinationId) {
        this.destinationId = destinationId;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public void setHotelCount(int hotelCount) {
        this.hotelCount = hotelCount;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }
}
