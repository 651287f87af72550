/*
 * Holds a search result as a search id plus a list of ItineraryModelLight entries, and nests a
 * Response type that extends ResultExtendsModel and carries one such result.
 */
package com.drateno.service.models.flightsearch;

import com.drateno.service.models.general.ResultExtendsModel;

import java.io.Serializable;
import java.util.List;

public class FlightSearchResponseModel implements Serializable {
    private static final long serialVersionUID = 4247587393877317871L;
    /**
     * The getter and setter pass the list reference through unchanged, and it stays null until it
     * is set.
     */
    private List<ItineraryModelLight> flights;
    private String searchId;

    /**
     * Static nested, so a Response is created without an outer instance; its result is null until
     * setResult is called.
     */
    public static class Response extends ResultExtendsModel {
        private FlightSearchResponseModel result;

        public FlightSearchResponseModel getResult() {
            return this.result;
        }

        public void setResult(FlightSearchResponseModel flightSearchResponseModel) {
            this.result = flightSearchResponseModel;
        }
    }

    public List<ItineraryModelLight> getFlights() {
        return this.flights;
    }

    public String getSearchId() {
        return this.searchId;
    }

    public void setFlights(List<ItineraryModelLight> flights) {
        this.flights = flights;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }
}
