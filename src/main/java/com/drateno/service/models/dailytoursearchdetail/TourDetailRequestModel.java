/*
 * Carries the inputs of one tour detail lookup: a search id and a tour id as plain strings, plus a
 * BaseRequestModel, each stored and read through bean accessors with no checks.
 */
package com.drateno.service.models.dailytoursearchdetail;

import com.drateno.service.models.base.BaseRequestModel;

import java.io.Serializable;

public class TourDetailRequestModel implements Serializable {

    /**
     * Fixed so that instances written with Java serialization still read back after the class is
     * recompiled; changing this number makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 6505284651667308931L;
    private String searchId;
    private BaseRequestModel baseRequest;
    private String tourId;

    public BaseRequestModel getBaseRequest() {
        return baseRequest;
    }

    public String getSearchId() {
        return searchId;
    }

    public String getTourId() {
        return tourId;
    }

    public void setBaseRequest(BaseRequestModel baseRequest) {
        this.baseRequest = baseRequest;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public void setTourId(String tourId) {
        this.tourId = tourId;
    }
}
