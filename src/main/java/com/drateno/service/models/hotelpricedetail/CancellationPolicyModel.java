/*
 * Describes one cancellation rule of a priced hotel offer: a fee amount with its currency and a
 * fee type, a cancellation day count, a from/to date window and free-text remarks. It is a plain
 * bean with no logic. Its instances are held in the cancellationPolicy list of
 * HotelPriceDetailModel.
 */
package com.drateno.service.models.hotelpricedetail;

import java.io.Serializable;
import java.util.Date;

public class CancellationPolicyModel implements Serializable{

    /**
     * Int codes for the fee kind; feeType below is held as a String, and no member of this class
     * reads these constants.
     */
    public static final int TYPE_AMOUNT = 1;
    public static final int TYPE_NIGHTS = 2;

    private static final long serialVersionUID = 3900027023605985104L;

    private int cancellationDay;
    private String currency;
    private double feeAmount;
    private String feeType;
    /**
     * Date is mutable and getters return the same instance, so changing the returned Date changes
     * this policy; neither date is checked to be before the other.
     */
    private Date fromDate;
    private String remarks;
    private Date toDate;


    public int getCancellationDay() {
        return cancellationDay;
    }

    public String getCurrency() {
        return currency;
    }

    public double getFeeAmount() {
        return feeAmount;
    }

    public String getFeeType() {
        return feeType;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setCancellationDay(int cancellationDay) {
        this.cancellationDay = cancellationDay;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setFeeAmount(double feeAmount) {
        this.feeAmount = feeAmount;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }
}
