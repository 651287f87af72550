/*
 * Describes one passenger on one flight leg for an extra or special request: the leg's airports,
 * dates, flight number and class code, the passenger's name and id, a free-text note, the request
 * status, a checked flag and whether a request already existed. It is a plain mutable bean with no
 * logic; values change only through setters.
 */
package com.drateno.models.flight;

public class CustomExtraSpecialRequestPassengerModel {
    private String arrivalAirport;
    private String arrivalDate;
    /**
     * Selection flag, false by default, read through isChecked rather than a get-prefixed
     * accessor.
     */
    private boolean checked;
    private String classCode;
    private String departureAirport;
    private String departureDate;
    private String flightNo;
    /**
     * legId and peopleId are ints that default to zero, which cannot be told apart from a real
     * zero id here.
     */
    private int legId;
    private String name;
    /**
     * Stays null when never set.
     */
    private String note;
    private int peopleId;
    /**
     * False until set; read through isPreviousRequest.
     */
    private boolean previousRequest;
    /**
     * Free text, with no fixed set of values enforced here.
     */
    private String requestStatus;

    public String getArrivalAirport() {
        return this.arrivalAirport;
    }

    public String getArrivalDate() {
        return this.arrivalDate;
    }

    public String getClassCode() {
        return this.classCode;
    }

    public String getDepartureAirport() {
        return this.departureAirport;
    }

    public String getDepartureDate() {
        return this.departureDate;
    }

    public String getFlightNo() {
        return this.flightNo;
    }

    public int getLegId() {
        return this.legId;
    }

    public String getName() {
        return this.name;
    }

    public String getNote() {
        return this.note;
    }

    public int getPeopleId() {
        return this.peopleId;
    }

    public String getRequestStatus() {
        return this.requestStatus;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public boolean isPreviousRequest() {
        return this.previousRequest;
    }

    public void setArrivalAirport(String arrivalAirport) {
        this.arrivalAirport = arrivalAirport;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setDepartureAirport(String departureAirport) {
        this.departureAirport = departureAirport;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public void setLegId(int legId) {
        this.legId = legId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPeopleId(int peopleId) {
        this.peopleId = peopleId;
    }

    public void setPreviousRequest(boolean previousRequest) {
        this.previousRequest = previousRequest;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }
}
