/*
 * Names the customer to delete by id, alongside the shared BaseRequestModel context.
 */
package com.drateno.service.models.customers;

import com.drateno.service.models.base.BaseRequestModel;

public class CustomerDeleteRequestModel {
    private BaseRequestModel baseRequest;
    /**
     * This is a primitive int, so an unset id reads 0 rather than null.
     */
    private int customerId;

    public BaseRequestModel getBaseRequest() {
        return this.baseRequest;
    }

    public int getCustomerId() {
        return this.customerId;
    }

    public void setBaseRequest(BaseRequestModel baseRequestModel) {
        this.baseRequest = baseRequestModel;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }
}
