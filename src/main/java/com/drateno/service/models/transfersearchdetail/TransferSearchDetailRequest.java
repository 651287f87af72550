/*
 * Carries the input for a transfer detail lookup: a searchId string, an id, a vehicleCategoryId, a
 * currency string and the shared BaseRequestModel. The searchId, id and vehicleCategoryId fields
 * share names and types with TransferSearchResponseModel.searchId and with TransferSearchModel.id
 * and vehicleCategoryId. Setters store values as given, with no checks.
 */
package com.drateno.service.models.transfersearchdetail;

import com.drateno.service.models.base.BaseRequestModel;

public class TransferSearchDetailRequest {
    /* > string searchId */
    private String searchId;

    /* > integer id */
    private int id;

    /* > integer vehicleCategoryId */
    private int vehicleCategoryId;

    private String currency;

    private BaseRequestModel baseRequest;

    public BaseRequestModel getBaseRequest() {
        return baseRequest;
    }

    public String getCurrency() {
        return currency;
    }

    public int getId() {
        return id;
    }

    public String getSearchId() {
        return searchId;
    }

    public int getVehicleCategoryId() {
        return vehicleCategoryId;
    }

    public void setBaseRequest(BaseRequestModel baseRequest) {
        this.baseRequest = baseRequest;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public void setVehicleCategoryId(int vehicleCategoryId) {
        this.vehicleCategoryId = vehicleCategoryId;
    }
}
