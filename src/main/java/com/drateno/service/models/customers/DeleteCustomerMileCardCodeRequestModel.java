/*
 * Request body naming one mile card to delete by its int id, next to the shared base request;
 * unlike the customer mile model it is not Serializable.
 */
package com.drateno.service.models.customers;

import com.drateno.service.models.base.BaseRequestModel;

public class DeleteCustomerMileCardCodeRequestModel {

    private BaseRequestModel baseRequest;

    private int mileCardId;

    public BaseRequestModel getBaseRequest() {
        return baseRequest;
    }

    public int getMileCardId() {
        return mileCardId;
    }

    public void setBaseRequest(BaseRequestModel baseRequest) {
        this.baseRequest = baseRequest;
    }

    public void setMileCardId(int mileCardId) {
        this.mileCardId = mileCardId;
    }
}
