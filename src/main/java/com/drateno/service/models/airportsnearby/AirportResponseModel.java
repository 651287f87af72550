/*
 * Wraps the airport list; the nested Response carries it as result, on top of ResultExtendsModel.
 */
package com.drateno.service.models.airportsnearby;

import com.drateno.service.models.general.ResultExtendsModel;

import java.util.List;

/**
 * Answer of both the nearby-airports and the airport autocomplete calls.
 */
public class AirportResponseModel {
    private List<AirportModel> airports;

    public static class Response extends ResultExtendsModel {
        private AirportResponseModel result;

        public AirportResponseModel getResult() {
            return result;
        }
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<AirportModel> getAirports() {
        return airports;
    }
}
