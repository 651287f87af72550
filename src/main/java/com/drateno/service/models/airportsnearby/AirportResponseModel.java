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

        public void setResult(AirportResponseModel result) {
            this.result = result;
        }
    }

    public List<AirportModel> getAirports() {
        return airports;
    }

    public void setAirports(List<AirportModel> airports) {
        this.airports = airports;
    }
}
