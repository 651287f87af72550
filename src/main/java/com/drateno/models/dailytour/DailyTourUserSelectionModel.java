/*
 * Holds one user's choices while booking a daily tour: how many adults, children and infants
 * travel, which tour was picked and searched for, its dates and meeting point, the chosen
 * passengers, and the price, currency and payment identifier. It is a mutable bean with no logic
 * beyond its starting values, so every value is set and read through plain accessors.
 */
package com.drateno.models.dailytour;

import com.drateno.models.passengers.PassengerSelectModel;

import java.util.ArrayList;
import java.util.List;

public class DailyTourUserSelectionModel {
    /**
     * Starts at one adult, so a new selection already counts a traveller; child and infant counts
     * start at zero.
     */
    private int adultCount = 1;
    private String autoCompleteTourName;
    private int childCount;
    /**
     * Dates are kept as strings and never parsed here, so their format is whatever the caller
     * writes.
     */
    private String endDate;
    private int infantCount;
    private String meetingPoint;
    private String paymentGuid;
    private String searchId;
    /**
     * The constructor sets this to an empty list, so reading it before any setter call never gives
     * null.
     */
    private List<PassengerSelectModel> selectedPassengersList;
    private String selectedTourName;
    private String startDate;
    /**
     * Stored as given; nothing here sums it from the counts or passengers, and tourCurrency names
     * its currency separately.
     */
    private double totalPrice;
    private String tourCurrency;
    private String tourDate;
    private String tourId;

    public DailyTourUserSelectionModel() {
        ArrayList<PassengerSelectModel> arrayList = new ArrayList<>();
        this.selectedPassengersList = arrayList;
    }

    public int getAdultCount() {
        return this.adultCount;
    }

    public String getAutoCompleteTourName() {
        return this.autoCompleteTourName;
    }

    public int getChildCount() {
        return this.childCount;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public int getInfantCount() {
        return this.infantCount;
    }

    public String getMeetingPoint() {
        return this.meetingPoint;
    }

    public String getPaymentGuid() {
        return this.paymentGuid;
    }

    public String getSearchId() {
        return this.searchId;
    }

    public List<PassengerSelectModel> getSelectedPassengersList() {
        return this.selectedPassengersList;
    }

    public String getSelectedTourName() {
        return this.selectedTourName;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public double getTotalPrice() {
        return this.totalPrice;
    }

    public String getTourCurrency() {
        return this.tourCurrency;
    }

    public String getTourDate() {
        return this.tourDate;
    }

    public String getTourId() {
        return this.tourId;
    }

    /**
     * Stores the count without bounds checks, so zero or negative values pass through unchanged.
     */
    public void setAdultCount(int adultCount) {
        this.adultCount = adultCount;
    }

    public void setAutoCompleteTourName(String autoCompleteTourName) {
        this.autoCompleteTourName = autoCompleteTourName;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setInfantCount(int infantCount) {
        this.infantCount = infantCount;
    }

    public void setMeetingPoint(String meetingPoint) {
        this.meetingPoint = meetingPoint;
    }

    public void setPaymentGuid(String paymentGuid) {
        this.paymentGuid = paymentGuid;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    /**
     * Replaces the list reference rather than copying it, so later changes to the passed list show
     * here, and passing null makes the getter return null.
     */
    public void setSelectedPassengersList(List<PassengerSelectModel> selectedPassengersList) {
        this.selectedPassengersList = selectedPassengersList;
    }

    public void setSelectedTourName(String selectedTourName) {
        this.selectedTourName = selectedTourName;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTourCurrency(String tourCurrency) {
        this.tourCurrency = tourCurrency;
    }

    public void setTourDate(String tourDate) {
        this.tourDate = tourDate;
    }

    public void setTourId(String tourId) {
        this.tourId = tourId;
    }
}
