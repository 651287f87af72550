/*
 * Request body for an agency balance query: it pairs the shared BaseRequestModel client context
 * with the office whose balance is asked for.
 */
package com.drateno.service.models.balance;

import com.drateno.service.models.base.BaseRequestModel;

public class AgencyBalanceRequestModel {
    private BaseRequestModel baseRequest;
    /**
     * This is a primitive int, so an unset office reads as 0 rather than null.
     */
    private int requestedOfficeId;

    public BaseRequestModel getBaseRequest() {
        return this.baseRequest;
    }

    public int getRequestedOfficeId() {
        return this.requestedOfficeId;
    }

    public void setBaseRequest(BaseRequestModel baseRequestModel) {
        this.baseRequest = baseRequestModel;
    }

    public void setRequestedOfficeId(int requestedOfficeId) {
        this.requestedOfficeId = requestedOfficeId;
    }
}
