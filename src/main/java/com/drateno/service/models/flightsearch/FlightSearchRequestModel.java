/*
 * Collects the inputs of one flight search: origin and destination airport codes, outbound and
 * return dates as strings, passenger counts per age group, a cabin class number, several boolean
 * options and a BaseRequestModel. It is a serializable bean with no checks, so it accepts any
 * combination of values.
 */
package com.drateno.service.models.flightsearch;

import com.drateno.service.models.base.BaseRequestModel;

import java.io.Serializable;

public class FlightSearchRequestModel implements Serializable {
    private static final long serialVersionUID = -1069737548351286944L;
    /**
     * The passenger counts are plain ints that default to 0 and are not checked, so negative
     * counts or a search with zero travellers are held as given.
     */
    private int adult;
    private boolean allinFromCity;
    /**
     * allinFromCity and allinToCity are separate flags that default to false; nothing here links
     * them to the airport code strings.
     */
    private boolean allinToCity;
    /**
     * The setter stores the given BaseRequestModel by reference, and the getter returns that same
     * object.
     */
    private BaseRequestModel baseRequest;
    private int child;
    private boolean cip;
    /**
     * An int that defaults to 0 when unset; this class gives its values no meaning and no range.
     */
    private int classType;
    private boolean discardAgencyCommision;
    private String fromAirport;
    private String fromDate;
    private int infant;
    /**
     * Stays null unless it is set; the class does not compare it with fromDate or require it to be
     * later.
     */
    private String returnDate;
    private String toAirport;

    public int getAdult() {
        return adult;
    }

    public BaseRequestModel getBaseRequest() {
        return this.baseRequest;
    }

    public int getChild() {
        return child;
    }

    public int getClassType() {
        return classType;
    }

    public String getFromAirport() {
        return fromAirport;
    }

    public String getFromDate() {
        return fromDate;
    }

    public int getInfant() {
        return infant;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public String getToAirport() {
        return toAirport;
    }

    public boolean isAllinFromCity() {
        return allinFromCity;
    }

    public boolean isAllinToCity() {
        return allinToCity;
    }

    public boolean isCip() {
        return cip;
    }

    public boolean isDiscardAgencyCommision() {
        return discardAgencyCommision;
    }

    public void setAdult(int adult) {
        this.adult = adult;
    }

    public void setAllinFromCity(boolean allinFromCity) {
        this.allinFromCity = allinFromCity;
    }

    public void setAllinToCity(boolean allinToCity) {
        this.allinToCity = allinToCity;
    }

    public void setBaseRequest(BaseRequestModel baseRequestModel) {
        this.baseRequest = baseRequestModel;
    }

    public void setChild(int child) {
        this.child = child;
    }

    public void setCip(boolean cip) {
        this.cip = cip;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public void setDiscardAgencyCommision(boolean discardAgencyCommision) {
        this.discardAgencyCommision = discardAgencyCommision;
    }

    public void setFromAirport(String fromAirport) {
        this.fromAirport = fromAirport;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setInfant(int infant) {
        this.infant = infant;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public void setToAirport(String toAirport) {
        this.toAirport = toAirport;
    }
}
