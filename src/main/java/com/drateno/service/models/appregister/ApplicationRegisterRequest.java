/*
 * Wraps one BaseRequestModel and adds nothing else, so the request's content is whatever that
 * object holds.
 */
package com.drateno.service.models.appregister;

import com.drateno.service.models.base.BaseRequestModel;

public class ApplicationRegisterRequest {

    /**
     * Has package access, so code in the same package can reach it without the accessors.
     */
    BaseRequestModel baseRequest;

    /**
     * @return the baseRequest
     */
    public BaseRequestModel getBaseRequest() {
        return baseRequest;
    }

    /**
     * @param baseRequest
     *            the baseRequest to set
     */
    public void setBaseRequest(BaseRequestModel baseRequest) {
        this.baseRequest = baseRequest;
    }
}
