/*
 * Describes a single transfer itinerary in detail form: priceId and requestedOfficeId, vehicle
 * category, a TransferType enum, price, currency, agency commission, provider data, the deplon,
 * deplat, arlon and arlat strings, roundFlg and maxper. TransferSearchDetailResponseModel holds
 * one of these in its transfer field. All state sits in private fields behind getter and setter
 * pairs that copy values in and out unchanged. Compared with TransferSearchModel it has no id or
 * transferTypeId, adds priceId and requestedOfficeId, and types transferType as an enum rather
 * than a String.
 */
package com.drateno.service.models.transfersearchdetail;

public class TransferSearchDetailItineraryModel {
    /**
     * Both ids default to 0 when not set, and the class gives no way to tell that apart from a
     * real 0.
     */
    private int priceId;
    private int requestedOfficeId;

    /* > integer vehicleCategoryId
       > string vehicleCategory */
    private int vehicleCategoryId;
    private String vehicleCategory;

    /**
     * Limited to the three TransferType constants or null, and null is the default. Code reading
     * getTransferType has to handle null before switching on it, because a switch on a null enum
     * throws NullPointerException.
     */
    private TransferType transferType;

    /* > double price
       > string currency
       > double agencyCommission */
    private double price;
    /**
     * Currency is free text with no check that it fits the price.
     */
    private String currency;
    private double agencyCommission;

    /* > integer providerId
       > string providerName
       > string providerLogo */
    private int providerId;
    private String providerName, providerLogo;

    /* > string deplon
       > string deplat */
    private String deplon, deplat;

    /* > string arlon
       > string arlat */
    private String arlon, arlat;

    /* > integer roundFlg
       > integer maxper */
    private int roundFlg, maxper;

    public double getAgencyCommission() {
        return agencyCommission;
    }

    public String getArlat() {
        return arlat;
    }

    public String getArlon() {
        return arlon;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDeplat() {
        return deplat;
    }

    public String getDeplon() {
        return deplon;
    }

    public int getMaxper() {
        return maxper;
    }

    public double getPrice() {
        return price;
    }

    public int getPriceId() {
        return priceId;
    }

    public int getProviderId() {
        return providerId;
    }

    public String getProviderLogo() {
        return providerLogo;
    }

    public String getProviderName() {
        return providerName;
    }

    public int getRequestedOfficeId() {
        return requestedOfficeId;
    }

    public int getRoundFlg() {
        return roundFlg;
    }

    public TransferType getTransferType() {
        return transferType;
    }

    public String getVehicleCategory() {
        return vehicleCategory;
    }

    public int getVehicleCategoryId() {
        return vehicleCategoryId;
    }

    public void setAgencyCommission(double agencyCommission) {
        this.agencyCommission = agencyCommission;
    }

    public void setArlat(String arlat) {
        this.arlat = arlat;
    }

    public void setArlon(String arlon) {
        this.arlon = arlon;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDeplat(String deplat) {
        this.deplat = deplat;
    }

    public void setDeplon(String deplon) {
        this.deplon = deplon;
    }

    public void setMaxper(int maxper) {
        this.maxper = maxper;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    public void setProviderLogo(String providerLogo) {
        this.providerLogo = providerLogo;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setRequestedOfficeId(int requestedOfficeId) {
        this.requestedOfficeId = requestedOfficeId;
    }

    public void setRoundFlg(int roundFlg) {
        this.roundFlg = roundFlg;
    }

    /**
     * Accepts null, which puts transferType back to its default state.
     */
    public void setTransferType(TransferType transferType) {
        this.transferType = transferType;
    }

    public void setVehicleCategory(String vehicleCategory) {
        this.vehicleCategory = vehicleCategory;
    }

    public void setVehicleCategoryId(int vehicleCategoryId) {
        this.vehicleCategoryId = vehicleCategoryId;
    }
}
