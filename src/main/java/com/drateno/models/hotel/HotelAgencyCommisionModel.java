/*
 * Mutable holder for a currency, two commission rate and price pairs (defined and selected) and an
 * extra commission amount. It derives nothing, so each price is stored apart from its rate and
 * changing one never updates the other.
 */
package com.drateno.models.hotel;

public class HotelAgencyCommisionModel {

    /**
     * Null until setCurrency is called, because no default is assigned.
     */
    private String currency;
    /**
     * Rates are ints, so they cannot hold a fraction, while the matching price fields are doubles.
     */
    private int definedCommRate;
    private double definedCommRatePrice;
    private double extraCommision;
    /**
     * Kept apart from the defined pair, and no setter compares or syncs the two pairs.
     */
    private int selectedCommRate;
    private double selectedCommRatePrice;

    public String getCurrency() {
        return currency;
    }

    public int getDefinedCommRate() {
        return definedCommRate;
    }

    public double getDefinedCommRatePrice() {
        return definedCommRatePrice;
    }

    public double getExtraCommision() {
        return extraCommision;
    }

    public int getSelectedCommRate() {
        return selectedCommRate;
    }

    public double getSelectedCommRatePrice() {
        return selectedCommRatePrice;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDefinedCommRate(int definedCommRate) {
        this.definedCommRate = definedCommRate;
    }

    public void setDefinedCommRatePrice(double definedCommRatePrice) {
        this.definedCommRatePrice = definedCommRatePrice;
    }

    public void setExtraCommision(double extraCommision) {
        this.extraCommision = extraCommision;
    }

    public void setSelectedCommRate(int selectedCommRate) {
        this.selectedCommRate = selectedCommRate;
    }

    public void setSelectedCommRatePrice(double selectedCommRatePrice) {
        this.selectedCommRatePrice = selectedCommRatePrice;
    }
}
