/*
 * Holds pricing and seat data for one flight segment: class code, flight number, leg index, seat
 * type, free seat count, and a total with its currency.
 */
package com.drateno.models.flight;

public class CustomSegmentModel {
    private String classCode;
    private String currency;
    private String flightNum;
    /**
     * Defaults to zero, so an unset value reads the same as no free seats.
     */
    private int freeSeats;
    private int legIndex;
    private String seatType;
    /**
     * A double with no rounding, read together with currency, which is a separate string.
     */
    private double total;

    public String getClassCode() {
        return this.classCode;
    }

    public String getCurrency() {
        return this.currency;
    }

    public String getFlightNum() {
        return this.flightNum;
    }

    public int getFreeSeats() {
        return this.freeSeats;
    }

    public int getLegIndex() {
        return this.legIndex;
    }

    public String getSeatType() {
        return this.seatType;
    }

    public double getTotal() {
        return this.total;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setFlightNum(String flightNum) {
        this.flightNum = flightNum;
    }

    public void setFreeSeats(int freeSeats) {
        this.freeSeats = freeSeats;
    }

    public void setLegIndex(int legIndex) {
        this.legIndex = legIndex;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
