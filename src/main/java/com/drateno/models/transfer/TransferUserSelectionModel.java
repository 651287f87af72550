/*
 * Mutable booking state for one transfer selection. It gathers passenger counts, price, dates,
 * payment and currency data, the chosen passengers, the from/to endpoints, and the departure and
 * arrival timing. Setters store the given references, so the nested models and the passenger list
 * are shared with whoever passed them in; TransferDestinationModel.clone can be used first when a
 * separate copy is wanted. Nested models start null and must be set before they are read.
 */
package com.drateno.models.transfer;

import com.drateno.models.passengers.PassengerSelectModel;

import java.util.ArrayList;
import java.util.List;

public class TransferUserSelectionModel {
    private int transferId = 0;
    private String searchId;
    private int vehicleCategory = 0;
    /**
     * Counts start at one adult and no children or infants, so a fresh selection already
     * represents a single adult traveller. No setter checks for negative values.
     */
    private int adultCount = 1;
    private int childCount = 0;
    private int infantCount = 0;
    /**
     * Prices are doubles starting at 0.0, so sums of amounts can carry binary rounding error. The
     * currency string is held separately and starts null.
     */
    private double totalPrice = 0.0;
    private double agencyCommision = 0.0;
    private String fromDate;
    private String toDate;
    private String paymentGuid;
    private String currency;
    /**
     * Starts as an empty list, not null, so callers can add to it directly.
     */
    private List<PassengerSelectModel> selectedPassengersList = new ArrayList<>();
    private TransferDestinationModel fromDestination;
    private TransferDestinationModel toDestination;
    private TransferDetailInfoModel departureInfo;
    private TransferDetailInfoModel arrivalInfo;

    public TransferUserSelectionModel() {
    }

    public int getAdultCount() {
        return adultCount;
    }

    public double getAgencyCommision() {
        return agencyCommision;
    }

    public TransferDetailInfoModel getArrivalInfo() {
        return arrivalInfo;
    }

    public int getChildCount() {
        return childCount;
    }

    public String getCurrency() {
        return currency;
    }

    public TransferDetailInfoModel getDepartureInfo() {
        return departureInfo;
    }

    public String getFromDate() {
        return fromDate;
    }

    public TransferDestinationModel getFromDestination() {
        return fromDestination;
    }

    public int getInfantCount() {
        return infantCount;
    }

    public String getPaymentGuid() {
        return paymentGuid;
    }

    public String getSearchId() {
        return searchId;
    }

    /**
     * Returns the live list, so adding or removing through the result changes this model's
     * selection.
     */
    public List<PassengerSelectModel> getSelectedPassengersList() {
        return selectedPassengersList;
    }

    public String getToDate() {
        return toDate;
    }

    public TransferDestinationModel getToDestination() {
        return toDestination;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public int getTransferId() {
        return transferId;
    }

    public int getVehicleCategory() {
        return vehicleCategory;
    }

    public void setAdultCount(int adultCount) {
        this.adultCount = adultCount;
    }

    public void setAgencyCommision(double agencyCommision) {
        this.agencyCommision = agencyCommision;
    }

    /**
     * Stores the reference, so later edits to the passed model show through getArrivalInfo.
     */
    public void setArrivalInfo(TransferDetailInfoModel arrivalInfo) {
        this.arrivalInfo = arrivalInfo;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDepartureInfo(TransferDetailInfoModel departureInfo) {
        this.departureInfo = departureInfo;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setFromDestination(TransferDestinationModel fromDestination) {
        this.fromDestination = fromDestination;
    }

    public void setInfantCount(int infantCount) {
        this.infantCount = infantCount;
    }

    public void setPaymentGuid(String paymentGuid) {
        this.paymentGuid = paymentGuid;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    /**
     * Replaces the list by reference. Passing null makes later getSelectedPassengersList calls
     * return null.
     */
    public void setSelectedPassengersList(List<PassengerSelectModel> selectedPassengersList) {
        this.selectedPassengersList = selectedPassengersList;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setToDestination(TransferDestinationModel toDestination) {
        this.toDestination = toDestination;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTransferId(int transferId) {
        this.transferId = transferId;
    }

    public void setVehicleCategory(int vehicleCategory) {
        this.vehicleCategory = vehicleCategory;
    }
}
