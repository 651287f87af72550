/*
 * Holds one baggage allowance entry: an integer amount plus string codes for route airports,
 * carrier, class, flight number and type. It is serializable, and clone() builds a separate copy
 * field by field.
 */
package com.drateno.service.models.flightsearch;

import java.io.Serializable;

public class BaggageModel implements Serializable {
    private static final long serialVersionUID = -7704887217510504298L;
    /**
     * Defaults to 0 when never set; the setter enforces no range, so negative values are stored as
     * given.
     */
    private int amount;
    private String arrivalAirport;
    private String carrier;
    private String classCode;
    private String departureAirport;
    private String flightNumber;
    private String type;

    /**
     * Builds the copy with the implicit no-argument constructor and the setters instead of
     * super.clone(), so the class needs no Cloneable and no CloneNotSupportedException can arise.
     * All seven copied fields are an int or an immutable String, so the copy shares no mutable
     * state with the original, and changing either one later leaves the other unchanged.
     */
    @Override
    public BaggageModel clone() {
        BaggageModel baggageModel = new BaggageModel();
        baggageModel.setAmount(this.amount);
        baggageModel.setArrivalAirport(this.arrivalAirport);
        baggageModel.setCarrier(this.carrier);
        baggageModel.setClassCode(this.classCode);
        baggageModel.setDepartureAirport(this.departureAirport);
        baggageModel.setFlightNumber(this.flightNumber);
        baggageModel.setType(this.type);
        return baggageModel;
    }

    public int getAmount() {
        return this.amount;
    }

    public String getArrivalAirport() {
        return this.arrivalAirport;
    }

    public String getCarrier() {
        return this.carrier;
    }

    public String getClassCode() {
        return this.classCode;
    }

    public String getDepartureAirport() {
        return this.departureAirport;
    }

    public String getFlightNumber() {
        return this.flightNumber;
    }

    public String getType() {
        return this.type;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setArrivalAirport(String arrivalAirport) {
        this.arrivalAirport = arrivalAirport;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setDepartureAirport(String departureAirport) {
        this.departureAirport = departureAirport;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public void setType(String type) {
        this.type = type;
    }
}
