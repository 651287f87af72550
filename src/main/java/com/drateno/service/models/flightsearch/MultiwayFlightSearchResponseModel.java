/*
 * Holds the result of a multi-leg flight search: a search id and a map from an Integer key to
 * lists of ItineraryModelLight. The nested Response wraps one instance alongside the error and
 * secure-check data it inherits from ResultExtendsModel, so one object carries both.
 */
package com.drateno.service.models.flightsearch;

import com.drateno.service.models.general.ResultExtendsModel;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MultiwayFlightSearchResponseModel implements Serializable {
    private static final long serialVersionUID = -1069737548351286944L;

    /**
     * Holds one itinerary list per Integer key, and stays null until setItineraries is called.
     */
    private Map<Integer, List<ItineraryModelLight>> itineraries;
    private String searchId;

    public Map<Integer, List<ItineraryModelLight>> getItineraries() {
        return itineraries;
    }

    public String getSearchId() {
        return searchId;
    }

    public void setItineraries(Map<Integer, List<ItineraryModelLight>> itineraries) {
        this.itineraries = itineraries;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public static class Response extends ResultExtendsModel {
        private MultiwayFlightSearchResponseModel result;

        public MultiwayFlightSearchResponseModel getResult() {
            return result;
        }

        public void setResult(MultiwayFlightSearchResponseModel result) {
            this.result = result;
        }
    }
}
