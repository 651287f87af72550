/*
 * Pairs a departure and arrival AirportModel with a date string in a mutable, serializable holder;
 * the constructor sets all three, and each setter replaces one of them on its own.
 */
package com.drateno.service.models.flightsearch;

import com.drateno.service.models.airportsnearby.AirportModel;

import java.io.Serializable;

public class AirportDateModel implements Serializable {
    private static final long serialVersionUID = 2190139077469033181L;
    private AirportModel from;
    private AirportModel to;
    /**
     * The date is kept as the raw string passed in; nothing here parses it or checks its format.
     */
    private String date;

    public AirportDateModel(AirportModel from, AirportModel to, String date) {
        this.from = from;
        this.to = to;
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public AirportModel getFrom() {
        return from;
    }

    public AirportModel getTo() {
        return to;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFrom(AirportModel from) {
        this.from = from;
    }

    public void setTo(AirportModel to) {
        this.to = to;
    }
}
