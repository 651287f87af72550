/*
 * Holds the choices for an order search as plain mutable state, with no logic beyond getters and
 * setters. It keeps a search type and query, start and end dates, a date type, a status list and a
 * transfer search type. Status, airline and user are each kept as an ID plus an SPIndex value.
 * Nothing here links an ID to its SPIndex or checks one against the other, so a caller that
 * changes one must also set the other for the two to agree.
 */
package com.drateno.models.orders;

public class OrderFilterModel {

    /**
     * All four strings start as null and are stored as given. The dates are kept as text, and no
     * format is checked on them.
     */
    private String searchType, query, startDate, endDate;
    private int spinnerIndex;

    /**
     * Defaults to five status codes. getStatusArray returns this same array object and
     * setStatusArray replaces the reference, so a caller that edits the returned array changes
     * this filter's state directly.
     */
    private int[] statusArray = {4, 5, 6, 9, 15};
    private int transferSearchType = 1;
    /**
     * All three IDs and their SPIndex values start at 0 and stay at 0 until a setter is called.
     */
    private int selectedStatusID = 0;
    private int selectedAirlineID = 0;
    private int selectedUserID = 0;

    private int selectedStatusSPIndex = 0;
    private int selectedAirlineSPIndex = 0;
    private int selectedUserSPIndex = 0;

    /**
     * Starts at 1, as transferSearchType does. Any value is accepted by setDateType without a
     * range check.
     */
    private int dateType=1;

    public int getDateType() {
        return dateType;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getQuery() {
        return query;
    }

    public String getSearchType() {
        return searchType;
    }

    public int getSelectedAirlineID() {
        return selectedAirlineID;
    }

    public int getSelectedAirlineSPIndex() {
        return selectedAirlineSPIndex;
    }

    public int getSelectedStatusID() {
        return selectedStatusID;
    }

    public int getSelectedStatusSPIndex() {
        return selectedStatusSPIndex;
    }

    public int getSelectedUserID() {
        return selectedUserID;
    }

    public int getSelectedUserSPIndex() {
        return selectedUserSPIndex;
    }

    public int getSpinnerIndex() {
        return spinnerIndex;
    }

    public String getStartDate() {
        return startDate;
    }

    public int[] getStatusArray() {
        return statusArray;
    }

    public int getTransferSearchType() {
        return transferSearchType;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public void setSelectedAirlineID(int selectedAirlineID) {
        this.selectedAirlineID = selectedAirlineID;
    }

    public void setSelectedAirlineSPIndex(int selectedAirlineSPIndex) {
        this.selectedAirlineSPIndex = selectedAirlineSPIndex;
    }

    public void setSelectedStatusID(int selectedStatusID) {
        this.selectedStatusID = selectedStatusID;
    }

    public void setSelectedStatusSPIndex(int selectedStatusSPIndex) {
        this.selectedStatusSPIndex = selectedStatusSPIndex;
    }

    public void setSelectedUserID(int selectedUserID) {
        this.selectedUserID = selectedUserID;
    }

    public void setSelectedUserSPIndex(int selectedUserSPIndex) {
        this.selectedUserSPIndex = selectedUserSPIndex;
    }

    public void setSpinnerIndex(int spinnerIndex) {
        this.spinnerIndex = spinnerIndex;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatusArray(int[] statusArray) {
        this.statusArray = statusArray;
    }

    public void setTransferSearchType(int transferSearchType) {
        this.transferSearchType = transferSearchType;
    }
}
