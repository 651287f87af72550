/*
 * Issue text for a hotel bounded by fromDate and toDate, listed in HotelFullDetailModel's issues.
 * The dates are plain strings, so nothing here parses them or checks that fromDate comes before
 * toDate.
 */
package com.drateno.service.models.hoteldetail;

import java.io.Serializable;

public class HotelIssue implements Serializable {


    private static final long serialVersionUID = 4644235519735547107L;

    private String fromDate;
    private String issue;
    private String toDate;

    public String getFromDate() {
        return fromDate;
    }

    public String getIssue() {
        return issue;
    }

    public String getToDate() {
        return toDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
