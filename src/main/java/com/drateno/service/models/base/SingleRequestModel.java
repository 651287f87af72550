/*
 * Request body that carries only the shared BaseRequestModel context, for calls with no other
 * parameters; baseRequest is null until set.
 */
package com.drateno.service.models.base;

public class SingleRequestModel {
    private BaseRequestModel baseRequest;

    public BaseRequestModel getBaseRequest() {
        return this.baseRequest;
    }

    public void setBaseRequest(BaseRequestModel baseRequestModel) {
        this.baseRequest = baseRequestModel;
    }
}
