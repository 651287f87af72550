/*
 * Request payload asking for the cities of one country. It pairs a BaseRequestModel with a numeric
 * country id in a Serializable bean, with matching getters and setters and no validation.
 */
package com.drateno.service.models.getCities;

import com.drateno.service.models.base.BaseRequestModel;

import java.io.Serializable;

public class CitiesOfCountryRequestModel implements Serializable {

    private static final long serialVersionUID = 5066340534308475858L;

    private BaseRequestModel baseRequest;
    /**
     * Reads 0 if setCountryId is never called, so a request built without it carries country id 0
     * rather than failing.
     */
    private int countryId;

    public BaseRequestModel getBaseRequest() {
        return baseRequest;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setBaseRequest(BaseRequestModel baseRequest) {
        this.baseRequest = baseRequest;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }
}
