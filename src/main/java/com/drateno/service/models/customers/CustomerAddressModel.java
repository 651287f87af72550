package com.drateno.service.models.customers;

import java.io.Serializable;

/**
 * Holds one airline mile card linked to a customer: airline code and name, the customer id, the
 * card's numeric id and its card number as text. CustomerDetailResponseModel.addresses holds a
 * list of these.
 */
public class CustomerAddressModel implements Serializable {
    private static final long serialVersionUID = -2260329883271035982L;
    private String airlineCode;
    private String airlineName;
    /**
     * This is a primitive int, so it reads 0 when unset.
     */
    private int customerId;
    /**
     * mileCardId is a numeric id, while mileCardNo is the card number as text, so any leading
     * zeros in the number are kept.
     */
    private int mileCardId;
    private String mileCardNo;

    public String getAirlineCode() {
        return this.airlineCode;
    }

    public String getAirlineName() {
        return this.airlineName;
    }

    public int getCustomerId() {
        return this.customerId;
    }

    public int getMileCardId() {
        return this.mileCardId;
    }

    public String getMileCardNo() {
        return this.mileCardNo;
    }

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }

    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setMileCardId(int mileCardId) {
        this.mileCardId = mileCardId;
    }

    public void setMileCardNo(String mileCardNo) {
        this.mileCardNo = mileCardNo;
    }
}
