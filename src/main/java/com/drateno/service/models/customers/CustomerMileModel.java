/*
 * Carries one mile card of a customer as plain mutable state: the customer and card ids, the
 * airline's code and name, and the card number, each read and written only through its getter and
 * setter pair.
 */
package com.drateno.service.models.customers;

import java.io.Serializable;

public class CustomerMileModel implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes instances serialized earlier fail
     * to deserialize.
     */
    private static final long serialVersionUID = -2260329883271035982L;

    private int customerId;

    private int mileCardId;

    private String airlineCode;

    private String airlineName;

    private String mileCardNo;

    public String getAirlineCode() {
        return airlineCode;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public int getCustomerId() {
        return customerId;
    }

    public int getMileCardId() {
        return mileCardId;
    }

    public String getMileCardNo() {
        return mileCardNo;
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
