/*
 * Request payload for hotel autocomplete, pairing the shared BaseRequestModel with a query string
 * in a Serializable bean.
 */
package com.drateno.service.models.hotelautocomplete;

import com.drateno.service.models.base.BaseRequestModel;

import java.io.Serializable;

public class HotelAutoCompleteRequestModel implements Serializable {

    private static final long serialVersionUID = 5066340534308475858L;

    private BaseRequestModel baseRequest;
    /**
     * Stored as given; nothing here trims it or checks its length or for null.
     */
    private String query;

    public BaseRequestModel getBaseRequest() {
        return baseRequest;
    }

    public String getQuery() {
        return query;
    }

    public void setBaseRequest(BaseRequestModel baseRequest) {
        this.baseRequest = baseRequest;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
