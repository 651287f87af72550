/*
 * Carries a 3D forward request: callbackParams is passed as one unparsed string, next to the
 * requested office id and the shared base request. Nothing is checked or derived.
 */
package com.drateno.service.models.freepayment;

import com.drateno.service.models.base.BaseRequestModel;

public class Payment3dForwardRequestModel {
    private BaseRequestModel baseRequest;
    private String callbackParams;
    /**
     * An int, so an unset id reads as 0.
     */
    private int requestedOfficeId;

    public BaseRequestModel getBaseRequest() {
        return baseRequest;
    }

    public String getCallbackParams() {
        return callbackParams;
    }

    public int getRequestedOfficeId() {
        return requestedOfficeId;
    }

    public void setBaseRequest(BaseRequestModel baseRequest) {
        this.baseRequest = baseRequest;
    }

    public void setCallbackParams(String callbackParams) {
        this.callbackParams = callbackParams;
    }

    public void setRequestedOfficeId(int requestedOfficeId) {
        this.requestedOfficeId = requestedOfficeId;
    }
}
