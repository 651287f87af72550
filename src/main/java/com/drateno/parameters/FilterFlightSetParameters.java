/*
 * Collects the distinct filter choices (operators, airports, transfer counts and fare types) and a
 * whole-number price range from a list of flight itineraries or charter deals. It stores them
 * under a search type in two maps on the ControllerFlight singleton, one holding the choices on
 * offer and one holding the choices currently selected. The constructor must run first for a
 * search type, because it puts empty lists into both models and the set methods then fill the
 * selected model by appending to those lists. Airlines and airports are sorted alphabetically with
 * nulls last, while stops and classes keep the order they were first seen.
 */
package com.drateno.parameters;

import com.drateno.controller.ControllerFlight;
import com.drateno.models.flight.DepartureorReturnItineraries;
import com.drateno.models.flight.FlightFilterModel;
import com.drateno.service.models.flightdeals.CharterFlightModel;
import com.drateno.service.models.flightsearch.FareModelLight;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FilterFlightSetParameters {
    /**
     * Accumulators for the distinct values found across the input list; each list holds a value at
     * most once, checked with contains before adding.
     */
    private List<String> airlines;
    private List<String> airports;
    private List<String> stops;
    private List<String> classes;
    private ControllerFlight controllerFlight;

    /**
     * minPrice starts at Integer.MAX_VALUE and maxPrice at 0 so the first item processed sets both
     * bounds; with an empty input list these starting values are what gets stored as the range.
     */
    private int minPrice;
    private int maxPrice;


    /**
     * Replaces every list on both the available and the selected model for searchType with a new
     * empty list, creating a model when the map has none, and puts it back into the map. Price
     * bounds already on an existing model are left as they were until a set method overwrites
     * them.
     */
    public FilterFlightSetParameters(int searchType) {
        airlines = new ArrayList<>();
        airports = new ArrayList<>();
        stops = new ArrayList<>();
        classes = new ArrayList<>();
        minPrice = Integer.MAX_VALUE;
        maxPrice = 0;
        controllerFlight = ControllerFlight.getInstance();
        FlightFilterModel flightFilterModel = controllerFlight.getFilterItinerary().get(searchType);
        if (flightFilterModel == null) {
            flightFilterModel = new FlightFilterModel();
        }

        flightFilterModel.setAirlines(new ArrayList<>());
        flightFilterModel.setAirports(new ArrayList<>());
        flightFilterModel.setStops(new ArrayList<>());
        flightFilterModel.setFlightClass(new ArrayList<>());
        controllerFlight.getFilterItinerary().put(searchType, flightFilterModel);

        FlightFilterModel flightFilterModelSelected = controllerFlight.getFilterItinerarySelected().get(searchType);
        if (flightFilterModelSelected == null) {
            flightFilterModelSelected = new FlightFilterModel();
        }

        flightFilterModelSelected.setAirlines(new ArrayList<>());
        flightFilterModelSelected.setAirports(new ArrayList<>());
        flightFilterModelSelected.setStops(new ArrayList<>());
        flightFilterModelSelected.setFlightClass(new ArrayList<>());
        controllerFlight.getFilterItinerarySelected().put(searchType, flightFilterModelSelected);

        airlines.clear();
        airports.clear();
        stops.clear();
        classes.clear();
    }

    /**
     * Walks the itineraries once to collect distinct values and the price range, then writes the
     * result into both stored models for searchType.
     */
    public void setFilterParameters(List<DepartureorReturnItineraries> list, int searchType) {

        for (DepartureorReturnItineraries itinerary : list) {

            if (!airlines.contains(itinerary.getOperatorName())) {
                airlines.add(itinerary.getOperatorName());
            }

            // Departure and arrival airports share one list, so an airport seen as both an origin
            // and a destination appears only once.
            if (!airports.contains(itinerary.getDepartureAirportName())) {
                airports.add(itinerary.getDepartureAirportName());
            }

            if (!airports.contains(itinerary.getArrivalAirportName())) {
                airports.add(itinerary.getArrivalAirportName());
            }

            // Transfer counts are kept as text, so 0 and 1 transfers become the entries "0" and
            // "1", in first-seen order and never sorted.
            if (!stops.contains(String.valueOf(itinerary.getTransferCount()))) {
                stops.add(String.valueOf(itinerary.getTransferCount()));
            }

            // The minimum is rounded down and the maximum rounded up, so the range covers every
            // fare; for example, prices 149.4 and 210.2 give minPrice 149 and maxPrice 211.
            if (minPrice > (int) Math.floor(itinerary.getTotalPrice())) {
                minPrice = (int) Math.floor(itinerary.getTotalPrice());
            }

            if (maxPrice < (int) Math.ceil(itinerary.getTotalPrice())) {
                maxPrice = (int) Math.ceil(itinerary.getTotalPrice());
            }

            if (!classes.contains(itinerary.getType())) {
                classes.add(itinerary.getType());
            }
        }

        //Sıralama yapıyoruz.
        stringSortAscending(airlines);
        stringSortAscending(airports);

        FlightFilterModel flightFilterModel = controllerFlight.getFilterItinerary().get(searchType);
        if (flightFilterModel == null) {
            flightFilterModel = new FlightFilterModel();
        }

        // The available model is given this object's own lists and bounds.
        flightFilterModel.setAirlines(airlines);
        flightFilterModel.setAirports(airports);
        flightFilterModel.setStops(stops);
        flightFilterModel.setFlightClass(classes);
        flightFilterModel.setMinPrice(minPrice);
        flightFilterModel.setMaxPrice(maxPrice);

        controllerFlight.getFilterItinerary().put(searchType, flightFilterModel);

        //Son seçilen değerleri yazdırıyoruz.
        FlightFilterModel flightFilterModelSelected = controllerFlight.getFilterItinerarySelected().get(searchType);
        if (flightFilterModelSelected == null) {
            flightFilterModelSelected = new FlightFilterModel();
        }

        // These lists are the empty ones installed by the constructor, so the selected model
        // starts with every choice picked. Calling this method again on the same instance appends
        // the values a second time.
        flightFilterModelSelected.getAirlines().addAll(airlines);
        flightFilterModelSelected.getAirports().addAll(airports);
        flightFilterModelSelected.getStops().addAll(stops);
        flightFilterModelSelected.getFlightClass().addAll(classes);
        flightFilterModelSelected.setMinPrice(minPrice);
        flightFilterModelSelected.setMaxPrice(maxPrice);

        controllerFlight.getFilterItinerarySelected().put(searchType, flightFilterModelSelected);
    }

    /**
     * Same steps as setFilterParameters, but for charter deals, whose price and class come from
     * the first entry of each deal's fare list. Every deal must have at least one fare.
     */
    public void setFilterParametersDeals(List<CharterFlightModel> list, int searchType) {

        for (CharterFlightModel itinerary : list) {
            if (!airlines.contains(itinerary.getOperatorName())) {
                airlines.add(itinerary.getOperatorName());
            }

            if (!airports.contains(itinerary.getDepartureAirportName())) {
                airports.add(itinerary.getDepartureAirportName());
            }

            if (!airports.contains(itinerary.getArrivalAirportName())) {
                airports.add(itinerary.getArrivalAirportName());
            }

            if (!stops.contains(String.valueOf(itinerary.getTransferCount()))) {
                stops.add(String.valueOf(itinerary.getTransferCount()));
            }

            // Only the first fare is read; any further fares on a deal do not affect the price
            // range.
            double totalPrice = itinerary.getFares().get(0).getTotalPrice();

            if (minPrice > (int) Math.floor(totalPrice)) {
                minPrice = (int) Math.floor(totalPrice);
            }

            if (maxPrice < (int) Math.ceil(totalPrice)) {
                maxPrice = (int) Math.ceil(totalPrice);
            }

            if (!classes.contains(itinerary.getFares().get(0).getType())) {
                classes.add(itinerary.getFares().get(0).getType());
            }
        }

        //Sıralama yapıyoruz.
        stringSortAscending(airlines);
        stringSortAscending(airports);

        FlightFilterModel flightFilterModel = controllerFlight.getFilterItinerary().get(searchType);
        if (flightFilterModel == null) {
            flightFilterModel = new FlightFilterModel();
        }

        flightFilterModel.setAirlines(airlines);
        flightFilterModel.setAirports(airports);
        flightFilterModel.setStops(stops);
        flightFilterModel.setFlightClass(classes);
        flightFilterModel.setMinPrice(minPrice);
        flightFilterModel.setMaxPrice(maxPrice);

        controllerFlight.getFilterItinerary().put(searchType, flightFilterModel);

        //Son seçilen değerleri yazdırıyoruz.
        FlightFilterModel flightFilterModelSelected = controllerFlight.getFilterItinerarySelected().get(searchType);
        if (flightFilterModelSelected == null) {
            flightFilterModelSelected = new FlightFilterModel();
        }

        flightFilterModelSelected.getAirlines().addAll(airlines);
        flightFilterModelSelected.getAirports().addAll(airports);
        flightFilterModelSelected.getStops().addAll(stops);
        flightFilterModelSelected.getFlightClass().addAll(classes);
        flightFilterModelSelected.setMinPrice(minPrice);
        flightFilterModelSelected.setMaxPrice(maxPrice);

        controllerFlight.getFilterItinerarySelected().put(searchType, flightFilterModelSelected);
    }

    /**
     * Bu metod, string listeyi alfebetik olarak sıralamak için kullanılır.
     */
    private void stringSortAscending(List<String> stringList) {

        // Orders strings alphabetically and puts nulls last: a null left value returns 1 and a
        // null right value returns -1, so ["b", null, "a"] sorts to ["a", "b", null].
        Collections.sort(stringList, new Comparator<String>() {
            @Override
            public int compare(String leftName, String rightName) {
                if (leftName == null || rightName == null) {
                    return leftName == null ? (rightName == null ? 0 : 1) : -1;
                }
                return leftName.compareTo(rightName);
            }
        });
    }
}
