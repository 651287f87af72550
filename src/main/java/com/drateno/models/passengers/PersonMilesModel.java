/*
 * Plain holder of a frequent flyer card. Every field is text, so a card number with leading zeros
 * keeps them. The class is Serializable with a fixed version id.
 */
package com.drateno.models.passengers;

import java.io.Serializable;

/**
 * Frequent flyer card of a passenger: the airline and the card number.
 */
public class PersonMilesModel implements Serializable {
    /**
     * Kept fixed so serialized copies stay readable while the fields are unchanged.
     */
    private static final long serialVersionUID = 4003377155545844410L;
    private String airlineCode;
    private String airlineName;
    private String milesCode;

    public String getAirlineCode() {
        return airlineCode;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public String getMilesCode() {
        return milesCode;
    }

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }

    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    public void setMilesCode(String milesCode) {
        this.milesCode = milesCode;
    }
}
