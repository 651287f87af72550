/*
 * Holds the fare data of one leg segment as a mutable, serializable bean. It keeps currency and
 * fare reference strings, a free-seat count, the money fields price, serviceFee, surcharges and
 * tax as separate doubles, and promotional, status, seat-type and search-type markers. Callers
 * fill it through setters and read it through getters, and no field is validated or derived from
 * another. clone() builds an independent copy by replaying every setter, so a caller can change
 * the copy without touching the original.
 */
package com.drateno.service.models.flightsearch;

import java.io.Serializable;

public class LegSegmentModel implements Serializable {
    /**
     * Fixed serialization version: Java checks it to decide whether a stream written by another
     * build of this class can be read back.
     */
    private static final long serialVersionUID = 1L;

    private String currency;
    private String fareReference;
    private String fareReferenceId;
    private int freeSeats;
    private String name;
    private double price;
    private boolean promotional;
    private int searchType;
    private String seatType;
    private double serviceFee;
    private String status;
    private double surcharges;
    private double tax;

    @Override
    public LegSegmentModel clone() {
        LegSegmentModel model = new LegSegmentModel();

        model.setCurrency(this.currency);
        model.setFareReference(this.fareReference);
        model.setFareReferenceId(this.fareReferenceId);
        model.setFreeSeats(this.freeSeats);
        model.setName(this.name);
        model.setPrice(this.price);
        model.setPromotional(this.promotional);
        model.setSearchType(this.searchType);
        model.setSeatType(this.seatType);
        model.setServiceFee(this.serviceFee);
        model.setStatus(this.status);
        model.setSurcharges(this.surcharges);
        model.setTax(this.tax);

        // A field added to the class must also be copied above, or clones will carry that field's
        // default value instead.
        return model;
    }

    public String getCurrency() {
        return currency;
    }

    public String getFareReference() {
        return fareReference;
    }

    public String getFareReferenceId() {
        return fareReferenceId;
    }

    public int getFreeSeats() {
        return freeSeats;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getSearchType() {
        return searchType;
    }

    public String getSeatType() {
        return seatType;
    }

    public double getServiceFee() {
        return serviceFee;
    }

    public String getStatus() {
        return status;
    }

    public double getSurcharges() {
        return surcharges;
    }

    public double getTax() {
        return tax;
    }

    public boolean isPromotional() {
        return promotional;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setFareReference(String fareReference) {
        this.fareReference = fareReference;
    }

    public void setFareReferenceId(String fareReferenceId) {
        this.fareReferenceId = fareReferenceId;
    }

    public void setFreeSeats(int freeSeats) {
        this.freeSeats = freeSeats;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPromotional(boolean promotional) {
        this.promotional = promotional;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public void setServiceFee(double serviceFee) {
        this.serviceFee = serviceFee;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSurcharges(double surcharges) {
        this.surcharges = surcharges;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }
}
