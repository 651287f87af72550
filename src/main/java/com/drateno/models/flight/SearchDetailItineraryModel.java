/*
 * Pairs an itinerary index with its flight legs and offers a clone that builds a new leg list from
 * each leg's clone(), so the copy never holds the original list object.
 */
package com.drateno.models.flight;

import com.drateno.service.models.flightsearch.FlightLegModel;

import java.util.ArrayList;
import java.util.List;

public class SearchDetailItineraryModel {
    private int itineraryIndex;
    private List<FlightLegModel> legs;

    /**
     * A null legs list stays null in the copy, and an empty list becomes a new empty list. The
     * return type is Object, so callers must cast.
     */
    @Override
    public Object clone(){
        SearchDetailItineraryModel searchDetailItineraryModel = new SearchDetailItineraryModel();

        searchDetailItineraryModel.setItineraryIndex(itineraryIndex);

        if (legs!=null){
            List<FlightLegModel> clonedLegs = new ArrayList<>();

            for (FlightLegModel leg : legs) {
                clonedLegs.add(leg.clone());
            }

            searchDetailItineraryModel.setLegs(clonedLegs);
        }

        return searchDetailItineraryModel;
    }


    public int getItineraryIndex() {
        return itineraryIndex;
    }

    public List<FlightLegModel> getLegs() {
        return legs;
    }


    public void setItineraryIndex(int itineraryIndex) {
        this.itineraryIndex = itineraryIndex;
    }

    public void setLegs(List<FlightLegModel> legs) {
        this.legs = legs;
    }
}
