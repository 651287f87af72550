/*
 * Describes one fare offer: a total price with its currency, a fare type, the baggage allowances
 * that come with it and the names of the segments it covers.
 */
package com.drateno.service.models.flightsearch;

import java.io.Serializable;
import java.util.List;

public class FareModelLight implements Serializable {
    private static final long serialVersionUID = 9077970363903373607L;
    /**
     * The setters store the given lists by reference and the getters return them as they are, so a
     * caller that changes a list changes this fare too.
     */
    private List<BaggageModel> baggages;
    private String currency;
    private List<String> segmentNames;
    /**
     * An amount in the unit named by currency; the two are set separately, and nothing here ties
     * them together.
     */
    private double totalPrice;
    private String type;

    public List<BaggageModel> getBaggages() {
        return this.baggages;
    }

    public String getCurrency() {
        return this.currency;
    }

    public List<String> getSegmentNames() {
        return this.segmentNames;
    }

    public double getTotalPrice() {
        return this.totalPrice;
    }

    public String getType() {
        return this.type;
    }

    public void setBaggages(List<BaggageModel> baggages) {
        this.baggages = baggages;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setSegmentNames(List<String> segmentNames) {
        this.segmentNames = segmentNames;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setType(String type) {
        this.type = type;
    }
}
