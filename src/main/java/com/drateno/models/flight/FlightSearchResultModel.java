/*
 * Flattens a flight search response into per-fare list entries grouped by an integer key. Each of
 * the two static converters walks every itinerary and each of its fares. For each pair it copies
 * the itinerary fields and the fare's price, type and currency into one
 * DepartureorReturnItineraries, adds the leg and baggage clones, and derives a booking class for
 * each leg. The one-way/round-trip converter splits entries under two fixed keys by the return
 * flag, while the multiway converter keeps the response's own group keys. Results land in the map
 * returned by getItineraries, alongside the search id.
 */
package com.drateno.models.flight;

import android.util.Log;

import com.drateno.service.models.flightpricedetail.FareSearchLegModel;
import com.drateno.service.models.flightsearch.BaggageModel;
import com.drateno.service.models.flightsearch.FareModelLight;
import com.drateno.service.models.flightsearch.FlightLegModel;
import com.drateno.service.models.flightsearch.FlightSearchResponseModel;
import com.drateno.service.models.flightsearch.ItineraryModelLight;
import com.drateno.service.models.flightsearch.LegSegmentModel;
import com.drateno.service.models.flightsearch.MultiwayFlightSearchResponseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlightSearchResultModel {
    public static int itineraryGroup_MultipleStart = 1;
    /**
     * Key under which the single-response converter stores entries whose return flag is false; the
     * -1 key below holds those whose flag is true.
     */
    public static int itineraryGroup_Departure = -2;
    public static int itineraryGroup_Return = -1;
    public static int itineraryGroup_Deal = -4;
    /**
     * Copied as-is from whichever response was converted.
     */
    private String searchId;

    /**
     * Starts as an empty HashMap, so getItineraries returns non-null unless setItineraries was
     * given null; both converters fill it through getItineraries.
     */
    private Map<Integer, List<DepartureorReturnItineraries>> itineraries = new HashMap<>();

    /**
     * Builds one entry per (itinerary, fare) pair. For example, 3 itineraries with 2 fares each
     * give 6 entries, with an itinerary's fares next to each other in response order. Entries go
     * to the return list when isReturnFlight is true and to the departure list otherwise.
     */
    public static FlightSearchResultModel convertFlightSearchResponse(FlightSearchResponseModel searchResponseModel) {
        FlightSearchResultModel searchResult = new FlightSearchResultModel();

        searchResult.setSearchId(searchResponseModel.getSearchId());

        List<DepartureorReturnItineraries> departureItineraries = new ArrayList<>();
        List<DepartureorReturnItineraries> returnItineraries = new ArrayList<>();

        // A null or empty flight list skips everything below, leaving the map with no keys at all
        // rather than two empty lists.
        if (searchResponseModel.getFlights()!=null && searchResponseModel.getFlights().size()>0) {
            for (ItineraryModelLight itinerary : searchResponseModel.getFlights()) {
                // Each fare gets its own entry, so an itinerary with several fares appears several
                // times, differing only in price, type, currency, baggage and per-leg class.
                for (FareModelLight fare : itinerary.getFares()) {
                    DepartureorReturnItineraries departureReturnItinerary = new DepartureorReturnItineraries();

                    departureReturnItinerary.setArrivalAirportCode(itinerary.getArrivalAirportCode());
                    departureReturnItinerary.setArrivalAirportName(itinerary.getArrivalAirportName());
                    departureReturnItinerary.setArrivalDate(itinerary.getArrivalDate());
                    departureReturnItinerary.setArrivalTime(itinerary.getArrivalTime());

                    departureReturnItinerary.setDepartureAirportCode(itinerary.getDepartureAirportCode());
                    departureReturnItinerary.setDepartureAirportName(itinerary.getDepartureAirportName());
                    departureReturnItinerary.setDepartureDate(itinerary.getDepartureDate());
                    departureReturnItinerary.setDepartureTime(itinerary.getDepartureTime());
                    departureReturnItinerary.setFirstLegFlightNo(itinerary.getFirstLegFlightNo());
                    departureReturnItinerary.setId(itinerary.getId());
                    departureReturnItinerary.setOperatorCode(itinerary.getOperatorCode());
                    departureReturnItinerary.setOperatorName(itinerary.getOperatorName());
                    departureReturnItinerary.setPackageId(itinerary.getPackageId());
                    departureReturnItinerary.setProviderKey(itinerary.getProviderKey());
                    departureReturnItinerary.setProviderId(itinerary.getProviderId());
                    departureReturnItinerary.setReturnFlight(itinerary.isReturnFlight());
                    departureReturnItinerary.setTotalPrice(fare.getTotalPrice());
                    // Durations are cast to int before becoming text, so any fractional part is
                    // dropped rather than rounded.
                    departureReturnItinerary.setTripDurationHour(String.valueOf((int)itinerary.getTripDurationHour()));
                    departureReturnItinerary.setTripDurationMinute(String.valueOf((int)itinerary.getTripDurationMinute()));
                    departureReturnItinerary.setTransferCount(itinerary.getTransferCount());
                    departureReturnItinerary.setType(fare.getType());
                    departureReturnItinerary.setCurrency(fare.getCurrency());
                    departureReturnItinerary.setCanRezerve(itinerary.isCanRezerve());
                    departureReturnItinerary.setProviderDisplayName(itinerary.getProviderDisplayName());
                    departureReturnItinerary.setOperatedByAirlineName(itinerary.getOperatedByAirlineName());
                    departureReturnItinerary.setAirlineLogoCode(itinerary.getAirlineLogoCode());
                    departureReturnItinerary.setDisplayAirlineName(itinerary.getDisplayAirlineName());
                    departureReturnItinerary.setHasStops(itinerary.isHasStops());
                    // Without legs, the entry's legs and fareLegs are never set and no class
                    // lookup is done.
                    if (itinerary.getLegs()!=null){
                        List<FlightLegModel> legs = new ArrayList<>();
                        List<FareSearchLegModel> fareLegs = new ArrayList<>();

                        // These two checks only log; conversion continues, and the per-leg
                        // fallback below supplies a class where the fare's segment names are
                        // missing or too short.
                        if (fare.getSegmentNames()==null){
                            Log.e("Fare segment list null.","Fare:"+fare.getType()+", From:"+itinerary.getDepartureAirportCode()+", To:"+itinerary.getArrivalAirportCode()
                                    +", Date:"+itinerary.getDepartureDate()+", Time:"+itinerary.getDepartureTime());
                        }
                        else
                        if (itinerary.getLegs().size()!=fare.getSegmentNames().size()){
                            Log.e("Leg and Fare size n eq", "Fare:"+fare.getType()+", From:"+itinerary.getDepartureAirportCode()+", To:"+itinerary.getArrivalAirportCode()
                                    +", Date:"+itinerary.getDepartureDate()+", Time:"+itinerary.getDepartureTime()+", LegSize:"+itinerary.getLegs().size()+", FareSegmentSize:"+fare.getSegmentNames().size());
                        }

                        // Each leg is added through its clone() rather than as the response's own
                        // object. The booking class for each leg comes from the first source that
                        // applies: the fare's segment name at the same index, the name of the
                        // leg's only segment, or "Y". For example, 3 legs with segment names [Q,
                        // V] give Q, V, and then, for the third leg, its segment's name if it has
                        // exactly one segment, else Y.
                        for (int ii=0; ii<itinerary.getLegs().size(); ii++){
                            FlightLegModel leg = itinerary.getLegs().get(ii);

                            legs.add(leg.clone());

                            // The index check covers a segment list shorter than the leg list, the
                            // case logged above.
                            if (fare.getSegmentNames()!=null && ii<fare.getSegmentNames().size()) {
                                FareSearchLegModel fareLeg = new FareSearchLegModel();
                                fareLeg.setFlightClass(fare.getSegmentNames().get(ii));
                                fareLeg.setFlightNumber(leg.getFlightNo());
                                fareLegs.add(fareLeg);
                            }
                            else
                            if (leg.getSegments().size()==1){
                                // A leg with exactly one segment uses that segment's name as its
                                // class.
                                FareSearchLegModel fareLeg = new FareSearchLegModel();
                                fareLeg.setFlightClass(leg.getSegments().get(0).getName());
                                fareLeg.setFlightNumber(leg.getFlightNo());
                                fareLegs.add(fareLeg);
                            }
                            else{
                                // Legs with zero or several segments and no matching fare segment
                                // name fall back to the fixed class "Y".
                                FareSearchLegModel fareLeg = new FareSearchLegModel();
                                fareLeg.setFlightClass("Y");
                                fareLeg.setFlightNumber(leg.getFlightNo());
                                fareLegs.add(fareLeg);
                            }
                        }

                        departureReturnItinerary.setLegs(legs);
                        departureReturnItinerary.setFareLegs(fareLegs);
                    }

                    // Baggage comes from the fare, so each entry gets its own list of baggage
                    // clone() results; a null fare baggage list leaves the entry's baggages unset.
                    if (fare.getBaggages()!=null){
                        List<BaggageModel> baggages = new ArrayList<>();
                        for (BaggageModel baggage: fare.getBaggages()){
                            baggages.add(baggage.clone());
                        }

                        departureReturnItinerary.setBaggages(baggages);
                    }

                    // The finished entry is cloned once more before it is stored in the departure
                    // or return list.
                    if (itinerary.isReturnFlight()){
                        returnItineraries.add((DepartureorReturnItineraries)departureReturnItinerary.clone());
                    }else {
                        departureItineraries.add((DepartureorReturnItineraries) departureReturnItinerary.clone());
                    }
                }
            }

            // Both keys are written whenever the response had flights, even if one list is empty;
            // for example, if no itinerary has the return flag, key -1 maps to an empty list.
            searchResult.getItineraries().put(itineraryGroup_Departure, departureItineraries);
            searchResult.getItineraries().put(itineraryGroup_Return, returnItineraries);
        }

       return searchResult;
    }

    /**
     * Multiway variant: copies the same fields and applies the same leg-class and baggage rules.
     * It stores each group's entries under the response's own integer key instead of splitting by
     * the return flag, and adds entries without the extra clone.
     */
    public static FlightSearchResultModel convertFlightSearchResponse(MultiwayFlightSearchResponseModel searchResponseModel) {
        FlightSearchResultModel searchResult = new FlightSearchResultModel();

        searchResult.setSearchId(searchResponseModel.getSearchId());

        if (searchResponseModel.getItineraries()!=null && searchResponseModel.getItineraries().size()>0) {
            for (Integer itineraryGroup: searchResponseModel.getItineraries().keySet()) {
                List<ItineraryModelLight> itineraries = searchResponseModel.getItineraries().get(itineraryGroup);

                // A group whose list is null or empty gets no key in the result, whereas the
                // single-response converter writes both of its keys whenever it has any flights.
                if (itineraries!=null && itineraries.size()>0){
                    List<DepartureorReturnItineraries> dmlItineraries = new ArrayList<>();

                    for (ItineraryModelLight itinerary : itineraries) {
                        // Same per-fare expansion as above: one entry for each fare of each
                        // itinerary.
                        for (FareModelLight fare : itinerary.getFares()) {
                            DepartureorReturnItineraries departureReturnItinerary = new DepartureorReturnItineraries();

                            departureReturnItinerary.setArrivalAirportCode(itinerary.getArrivalAirportCode());
                            departureReturnItinerary.setArrivalAirportName(itinerary.getArrivalAirportName());
                            departureReturnItinerary.setArrivalDate(itinerary.getArrivalDate());
                            departureReturnItinerary.setArrivalTime(itinerary.getArrivalTime());

                            departureReturnItinerary.setDepartureAirportCode(itinerary.getDepartureAirportCode());
                            departureReturnItinerary.setDepartureAirportName(itinerary.getDepartureAirportName());
                            departureReturnItinerary.setDepartureDate(itinerary.getDepartureDate());
                            departureReturnItinerary.setDepartureTime(itinerary.getDepartureTime());
                            departureReturnItinerary.setFirstLegFlightNo(itinerary.getFirstLegFlightNo());

                            departureReturnItinerary.setId(itinerary.getId());
                            departureReturnItinerary.setOperatorCode(itinerary.getOperatorCode());
                            departureReturnItinerary.setOperatorName(itinerary.getOperatorName());
                            departureReturnItinerary.setPackageId(itinerary.getPackageId());
                            departureReturnItinerary.setProviderKey(itinerary.getProviderKey());
                            departureReturnItinerary.setProviderId(itinerary.getProviderId());
                            departureReturnItinerary.setReturnFlight(itinerary.isReturnFlight());
                            departureReturnItinerary.setTotalPrice(fare.getTotalPrice());
                            departureReturnItinerary.setTripDurationHour(String.valueOf((int) itinerary.getTripDurationHour()));
                            departureReturnItinerary.setTripDurationMinute(String.valueOf((int) itinerary.getTripDurationMinute()));
                            departureReturnItinerary.setTransferCount(itinerary.getTransferCount());
                            departureReturnItinerary.setType(fare.getType());
                            departureReturnItinerary.setCurrency(fare.getCurrency());
                            departureReturnItinerary.setCanRezerve(itinerary.isCanRezerve());
                            departureReturnItinerary.setProviderDisplayName(itinerary.getProviderDisplayName());
                            departureReturnItinerary.setOperatedByAirlineName(itinerary.getOperatedByAirlineName());
                            departureReturnItinerary.setAirlineLogoCode(itinerary.getAirlineLogoCode());
                            departureReturnItinerary.setDisplayAirlineName(itinerary.getDisplayAirlineName());
                            departureReturnItinerary.setHasStops(itinerary.isHasStops());
                            if (itinerary.getLegs() != null) {
                                List<FlightLegModel> legs = new ArrayList<>();
                                List<FareSearchLegModel> fareLegs = new ArrayList<>();

                                // Logged mismatches do not stop conversion; the per-leg fallback
                                // below fills in a class.
                                if (fare.getSegmentNames()==null){
                                    Log.e("Fare segment list null",  "Fare:"+fare.getType()+", From:"+itinerary.getDepartureAirportCode()+", To:"+itinerary.getArrivalAirportCode()
                                            +", Date:"+itinerary.getDepartureDate()+", Time:"+itinerary.getDepartureTime());
                                }
                                else
                                if (itinerary.getLegs().size()!=fare.getSegmentNames().size()){
                                    Log.e("Leg and Fare size n eq",  "Fare:"+fare.getType()+", From:"+itinerary.getDepartureAirportCode()+", To:"+itinerary.getArrivalAirportCode()
                                            +", Date:"+itinerary.getDepartureDate()+", Time:"+itinerary.getDepartureTime()+", LegSize:"+itinerary.getLegs().size()+", FareSegmentSize:"+fare.getSegmentNames().size());
                                }

                                for (int ii=0; ii<itinerary.getLegs().size(); ii++){
                                    FlightLegModel leg = itinerary.getLegs().get(ii);

                                    legs.add(leg.clone());

                                    // Same order as the first converter: the fare's segment name,
                                    // then the leg's sole segment name, then Y.
                                    if (fare.getSegmentNames()!=null && ii<fare.getSegmentNames().size()) {
                                        FareSearchLegModel fareLeg = new FareSearchLegModel();
                                        fareLeg.setFlightClass(fare.getSegmentNames().get(ii));
                                        fareLeg.setFlightNumber(leg.getFlightNo());
                                        fareLegs.add(fareLeg);
                                    }
                                    else
                                    if (leg.getSegments().size()==1){
                                        FareSearchLegModel fareLeg = new FareSearchLegModel();
                                        fareLeg.setFlightClass(leg.getSegments().get(0).getName());
                                        fareLeg.setFlightNumber(leg.getFlightNo());
                                        fareLegs.add(fareLeg);
                                    }
                                    else{
                                        FareSearchLegModel fareLeg = new FareSearchLegModel();
                                        fareLeg.setFlightClass("Y");
                                        fareLeg.setFlightNumber(leg.getFlightNo());
                                        fareLegs.add(fareLeg);
                                    }
                                }

                                departureReturnItinerary.setLegs(legs);
                                departureReturnItinerary.setFareLegs(fareLegs);
                            }

                            if (fare.getBaggages()!=null){
                                List<BaggageModel> baggages = new ArrayList<>();
                                for (BaggageModel baggage: fare.getBaggages()){
                                    baggages.add(baggage.clone());
                                }

                                departureReturnItinerary.setBaggages(baggages);
                            }

                            // Stored directly, without the clone step the single-response
                            // converter applies.
                            dmlItineraries.add(departureReturnItinerary);
                        }
                    }
                    // Each key from the response's key set is visited once and the result map
                    // starts empty, so no group overwrites another here.
                    searchResult.getItineraries().put(itineraryGroup, dmlItineraries);
                }
            }
        }

        return searchResult;
    }


    /**
     * Returns the live map, not a copy; the converters rely on this to fill the result, and a
     * caller's changes alter this model.
     */
    public Map<Integer, List<DepartureorReturnItineraries>> getItineraries() {
        return itineraries;
    }

    public String getSearchId() {
        return searchId;
    }

    /**
     * Replaces the whole map; passing null makes getItineraries return null.
     */
    public void setItineraries(Map<Integer, List<DepartureorReturnItineraries>> itineraries) {
        this.itineraries = itineraries;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }
}
