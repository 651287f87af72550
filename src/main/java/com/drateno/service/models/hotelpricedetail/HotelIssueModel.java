/*
 * Holds a notice about one hotel for a period: the hotel name, an int provider hotel code, the
 * issue text, and from/to dates. The dates are plain strings, so no parsing or ordering happens
 * here; whatever text is set is returned unchanged.
 */
package com.drateno.service.models.hotelpricedetail;

import java.io.Serializable;

public class HotelIssueModel implements Serializable{

    private static final long serialVersionUID = 4644235519735547107L;

    /**
     * Kept as String, unlike the Date fields of CancellationPolicyModel, so comparing these dates
     * needs parsing by the caller.
     */
    private String fromDate;
    private String hotelName;
    private String issue;
    private int providerHotelCode;
    private String toDate;

    public String getFromDate() {
        return fromDate;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getIssue() {
        return issue;
    }

    public int getProviderHotelCode() {
        return providerHotelCode;
    }

    public String getToDate() {
        return toDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setProviderHotelCode(int providerHotelCode) {
        this.providerHotelCode = providerHotelCode;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
