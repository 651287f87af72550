/*
 * Wraps one BaseRequestModel and adds no fields of its own, so all the data this request carries
 * sits in that object.
 */
package com.drateno.service.models.airlines;

import com.drateno.service.models.base.BaseRequestModel;

public class AirlineRequestModel {

    /**
     * Null until setBaseRequest runs.
     */
    private BaseRequestModel baseRequest;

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
