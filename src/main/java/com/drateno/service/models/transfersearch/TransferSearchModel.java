/*
 * Holds one transfer option as a mutable bean: vehicle category, transfer type, price with
 * currency and agency commission, provider details, the deplon, deplat, arlon and arlat strings,
 * roundFlg, maxper and an id. Every field is private and is reached only through a getter and
 * setter pair that returns or stores the value unchanged, with no validation or conversion.
 * TransferSearchResponseModel keeps a list of these in its transfers field. Unset fields keep the
 * Java defaults: 0 for int, 0.0 for double and null for String.
 */
package com.drateno.service.models.transfersearch;

public class TransferSearchModel {
    /* > integer vehicleCategoryId
       > string vehicleCategory */
    private int vehicleCategoryId;
    /**
     * The category is kept both as a numeric id and as a text label, and nothing ties the two
     * together, so setting one leaves the other unchanged.
     */
    private String vehicleCategory;

    /* > integer transferTypeId
       > string transferType */
    private int transferTypeId;
    /**
     * Transfer type is free text here, while TransferSearchDetailItineraryModel types it as the
     * TransferType enum, so a value such as lowercase vip is accepted here but matches no enum
     * constant.
     */
    private String transferType;

    /**
     * As a double, sums can drift: 0.1 + 0.2 gives 0.30000000000000004. No rounding is applied,
     * and negative or NaN values are accepted as they are.
     */
    private double price;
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

    /* > integer roundFlg */
    private int roundFlg;

    /* > integer maxper */
    private int maxper;

    /**
     * Defaults to 0, which can't be told apart from an id that was explicitly set to 0.
     */
    private int id;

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

    public int getId() {
        return id;
    }

    public int getMaxper() {
        return maxper;
    }

    public double getPrice() {
        return price;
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

    public int getRoundFlg() {
        return roundFlg;
    }

    public String getTransferType() {
        return transferType;
    }

    public int getTransferTypeId() {
        return transferTypeId;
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

    public void setId(int id) {
        this.id = id;
    }

    public void setMaxper(int maxper) {
        this.maxper = maxper;
    }

    public void setPrice(double price) {
        this.price = price;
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

    public void setRoundFlg(int roundFlg) {
        this.roundFlg = roundFlg;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public void setTransferTypeId(int transferTypeId) {
        this.transferTypeId = transferTypeId;
    }

    public void setVehicleCategory(String vehicleCategory) {
        this.vehicleCategory = vehicleCategory;
    }

    public void setVehicleCategoryId(int vehicleCategoryId) {
        this.vehicleCategoryId = vehicleCategoryId;
    }
}
