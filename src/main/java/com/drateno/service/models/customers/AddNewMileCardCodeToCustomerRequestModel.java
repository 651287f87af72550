/*
 * Request to attach a mile card code for one airline to an existing customer, with the shared
 * BaseRequestModel context.
 */
package com.drateno.service.models.customers;

import com.drateno.service.models.base.BaseRequestModel;

public class AddNewMileCardCodeToCustomerRequestModel {
    /**
     * The airline code is stored exactly as given; no format is checked here.
     */
    private String airlineCode;
    private BaseRequestModel baseRequest;
    /**
     * This is a primitive int, so an unset customer id reads 0.
     */
    private int customerId;
    /**
     * mileCardCode is free text, and nothing here checks its format or length.
     */
    private String mileCardCode;

    public String getAirlineCode() {
        return this.airlineCode;
    }

    public BaseRequestModel getBaseRequest() {
        return this.baseRequest;
    }

    public int getCustomerId() {
        return this.customerId;
    }

    public String getMileCardCode() {
        return this.mileCardCode;
    }

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }

    public void setBaseRequest(BaseRequestModel baseRequestModel) {
        this.baseRequest = baseRequestModel;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setMileCardCode(String mileCardCode) {
        this.mileCardCode = mileCardCode;
    }
}
