/*
 * Carries the input of a transfer search: from and to point ids with their locations, departure
 * and return date strings, adult, child and infant counts, the ret boolean, an int
 * vehicleCategory, chkPersonal and the shared BaseRequestModel. Each field has a plain getter and
 * setter that keep values exactly as given, with no parsing and no checks between related fields.
 */
package com.drateno.service.models.transfersearch;

import com.drateno.service.models.base.BaseRequestModel;

public class TransferSearchRequest {
    /* > string fromPointId
       > string fromLocation
       > string toPointId
       > string toLocation */
    private String fromPointId, fromLocation, toPointId, toLocation;

    /**
     * Dates stay raw strings with no format check, and returnDate is held whether ret is true or
     * false.
     */
    private String fromDate, returnDate;

    /* > integer adult
       > integer child
       > integer infant */
    private int adult, child, infant;

    // > boolean ret
    private boolean ret;

    /* > integer vehicleCategory */
    private int vehicleCategory;

    /* > integer chkPersonal */
    private int chkPersonal;

    /**
     * Stays null until setBaseRequest runs; every request class in this document embeds the same
     * BaseRequestModel type.
     */
    private BaseRequestModel baseRequest;

    /**
     * No lower bound is applied, so a zero or negative count comes back exactly as it was set.
     */
    public int getAdult() {
        return adult;
    }

    public BaseRequestModel getBaseRequest() {
        return baseRequest;
    }

    public int getChild() {
        return child;
    }

    public int getChkPersonal() {
        return chkPersonal;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getFromLocation() {
        return fromLocation;
    }

    public String getFromPointId() {
        return fromPointId;
    }

    public int getInfant() {
        return infant;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public String getToLocation() {
        return toLocation;
    }

    public String getToPointId() {
        return toPointId;
    }

    /**
     * Here vehicleCategory is an int, while TransferSearchModel uses the same name for a String
     * label that sits next to vehicleCategoryId.
     */
    public int getVehicleCategory() {
        return vehicleCategory;
    }

    public boolean isRet() {
        return ret;
    }

    public void setAdult(int adult) {
        this.adult = adult;
    }

    public void setBaseRequest(BaseRequestModel baseRequest) {
        this.baseRequest = baseRequest;
    }

    public void setChild(int child) {
        this.child = child;
    }

    public void setChkPersonal(int chkPersonal) {
        this.chkPersonal = chkPersonal;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setFromLocation(String fromLocation) {
        this.fromLocation = fromLocation;
    }

    public void setFromPointId(String fromPointId) {
        this.fromPointId = fromPointId;
    }

    public void setInfant(int infant) {
        this.infant = infant;
    }

    public void setRet(boolean ret) {
        this.ret = ret;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public void setToLocation(String toLocation) {
        this.toLocation = toLocation;
    }

    public void setToPointId(String toPointId) {
        this.toPointId = toPointId;
    }

    public void setVehicleCategory(int vehicleCategory) {
        this.vehicleCategory = vehicleCategory;
    }
}
