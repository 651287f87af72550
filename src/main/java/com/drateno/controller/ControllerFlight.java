/*
 * Keeps one shared, lazily created store of flight-booking state: airport lists and picks,
 * per-type passenger counts, deal settings, and maps of itineraries, selections, filters and fare
 * segments keyed by an integer group number. Screens read and change this state through the
 * getters and setters; collection getters hand out the live objects, so a change made by one
 * caller is seen by all. flightSetDefaultValues is the reset point before a search: it empties the
 * selection maps and seeds a fresh filter pair for each group the chosen search mode uses. The
 * other methods only build new default models and do not touch stored state.
 */
package com.drateno.controller;

import android.content.Context;

import com.drateno.R;
import com.drateno.models.enums.GenderType;
import com.drateno.models.enums.PassengerType;
import com.drateno.models.flight.DepartureorReturnItineraries;
import com.drateno.models.flight.FlightFilterModel;
import com.drateno.models.flight.FlightParameters;
import com.drateno.models.flight.FlightSearchResultModel;
import com.drateno.models.flight.FlightSelectedBrandsModel;
import com.drateno.models.flight.SearchDetailItineraryModel;
import com.drateno.models.flight.SelectedItineraryModel;
import com.drateno.models.passengers.PassengerModel;
import com.drateno.models.passengers.PassengerSelectModel;
import com.drateno.service.models.airportsnearby.AirportModel;
import com.drateno.service.models.flightpricedetail.FareSearchSegmentModel;
import com.drateno.service.models.flightpricedetail.PriceDetailBaggageModel;
import com.drateno.service.models.flightsearch.BaggageModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ControllerFlight {

    /**
     * Created on the first getInstance call and then reused; the constructor is public, so code
     * calling new gets a separate store that this field never sees.
     */
    private static ControllerFlight instance;

    /**
     * In multi-city mode the size of this list decides how many filter groups
     * flightSetDefaultValues creates. The setter may replace it with null, which that loop checks
     * for.
     */
    private List<AirportModel> fromDestinationList;
    private List<AirportModel> toDestinationList;
    private AirportModel fromDestination;
    private AirportModel toDestination;

    private List<BaggageModel> baggages;

    /**
     * Only adultCount starts at 1 (set in the constructor); the rest start at 0. Nothing in this
     * class bounds these counts or keeps them in step with selectedPassengersList.
     */
    private int newAdultCount;
    private int laborerCount;
    private int adultCount;
    private int teacherCount;
    private int youngCount;
    private int disabledCount;
    private int olderCount;
    private int childCount;
    private int infantCount;
    private int studentCount;
    private int militaryCount;
    private int itxpersonCount;

    private List<PassengerSelectModel> selectedPassengersList;
    private List<PassengerSelectModel> flightDealsSelectedPassengersList;

    /**
     * Built at declaration, so never null unless a setter passes null; flightSetDefaultValues
     * leaves it untouched.
     */
    private Map<Integer, List<DepartureorReturnItineraries>> groupItinerariesList = new HashMap<>();
    /**
     * Emptied at the start of every flightSetDefaultValues call, so picks from an earlier search
     * never survive a reset.
     */
    private Map<Integer, SelectedItineraryModel> selectedItinerary = new HashMap<>();

    private int selectedProviderId;
    /**
     * Given 1 both here and again in the constructor; the deal child and infant counts start at 0.
     */
    private int dealAdultCount = 1;
    private String dealSelectedCityDeparture;
    private String dealSelectedCityArrival;
    private int dealChildCount;
    private int dealInfantCount;

    /**
     * Both maps share the same group keys. For each key flightSetDefaultValues stores a separate
     * FlightFilterModel in each map, so editing a model in one map never changes the other.
     */
    private Map<Integer, FlightFilterModel> filterItinerary = new HashMap<>();
    private Map<Integer, FlightFilterModel> filterItinerarySelected = new HashMap<>();

    /**
     * Emptied together with selectedItinerary on every reset.
     */
    private Map<Integer, FareSearchSegmentModel> fareSearchSelectedSegmentModel = new HashMap<>();
    /**
     * Created eagerly, unlike the baggage lists, which stay null until their setters run.
     */
    private SearchDetailItineraryModel searchResultDetailItin = new SearchDetailItineraryModel();

    private FlightSelectedBrandsModel flightSelectedBrandsModel;

    private List<PriceDetailBaggageModel> priceDetailBaggages;

    /**
     * The airport and passenger lists start empty rather than null, so callers can add to them at
     * once; baggages, priceDetailBaggages and the chosen airports stay null.
     */
    public ControllerFlight() {

        fromDestinationList = new ArrayList<>();
        toDestinationList = new ArrayList<>();
        selectedPassengersList = new ArrayList<>();
        flightDealsSelectedPassengersList = new ArrayList<>();

        adultCount = 1;
        dealAdultCount = 1;

        flightSelectedBrandsModel = new FlightSelectedBrandsModel();
    }

    public static ControllerFlight getInstance() {
        if (instance == null) {
            instance = new ControllerFlight();
        }
        return instance;
    }

    /**
     * Builds three new selector rows in fixed order adult, child, infant, with titles read from
     * string resources. The adult row starts at 1 and the others at 0, each capped by its
     * FlightParameters maximum. The list is returned, not stored; the caller decides where it
     * goes.
     */
    public List<PassengerSelectModel> setFlightPassengersDefaultVariables(Context context) {
        List<PassengerSelectModel> clientSelectPassengers = new ArrayList<>();

        PassengerSelectModel adultModel = new PassengerSelectModel();
        adultModel.setTitle(context.getString(R.string.title_general_adult));
        // The age label is built from the parameter value, e.g. a minimum of 12 gives "(12+)"; the
        // child and infant rows give a range such as "(2-12)".
        adultModel.setAgeInfo(String.format("(%s+)", String.valueOf(FlightParameters.minAdultAge)));
        adultModel.setSelectedCount(1);
        adultModel.setMaxCount(FlightParameters.maxAdultCount);
        clientSelectPassengers.add(adultModel);

        PassengerSelectModel childModel = new PassengerSelectModel();
        childModel.setTitle(context.getString(R.string.title_general_child));
        childModel.setAgeInfo(String.format("(%s-%s)", String.valueOf(FlightParameters.minChildAge), String.valueOf(FlightParameters.maxChildAge)));
        childModel.setSelectedCount(0);
        childModel.setMaxCount(FlightParameters.maxChildCount);
        clientSelectPassengers.add(childModel);

        PassengerSelectModel infantModel = new PassengerSelectModel();
        infantModel.setTitle(context.getString(R.string.title_general_infant));
        infantModel.setAgeInfo(String.format("(%s-%s)", String.valueOf(FlightParameters.minInfantAge), String.valueOf(FlightParameters.maxInfantAge)));
        infantModel.setSelectedCount(0);
        infantModel.setMaxCount(FlightParameters.maxInfantCount);
        clientSelectPassengers.add(infantModel);

        return clientSelectPassengers;
    }

    /**
     * Returns a fresh model on each call whose landing and takeoff sliders both span 0 to
     * FlightParameters.minuteOfDay; its other filter fields are left at the model's own defaults.
     */
    private FlightFilterModel getFilterModel() {
        FlightFilterModel filterModel = new FlightFilterModel();
        filterModel.setMinLandingTimeSliderInt(0);
        filterModel.setMaxLandingTimeSliderInt(FlightParameters.minuteOfDay);
        filterModel.setMinTakeoffTimeSliderInt(0);
        filterModel.setMaxTakeoffTimeSliderInt(FlightParameters.minuteOfDay);
        return filterModel;
    }

    /**
     * isDeal is checked before isMultiCity, so when both are true only the deal branch runs.
     * Filter entries for groups the chosen branch does not write, left over from an earlier call,
     * stay in both maps.
     */
    public void flightSetDefaultValues(boolean isDeal, boolean isMultiCity) {

        selectedItinerary.clear();
        fareSearchSelectedSegmentModel.clear();

        // The deal branch clears the chosen departure and arrival cities and seeds only the deal
        // group.
        if (isDeal) {
            dealSelectedCityDeparture = null;
            dealSelectedCityArrival = null;

            // The stored bounds model gets full-day sliders from getFilterModel, while the
            // selected model gets a price range of 0 to 0 and no slider values set here.
            FlightFilterModel dealFilterModel = new FlightFilterModel();
            dealFilterModel.setMinPrice(0);
            dealFilterModel.setMaxPrice(0);

            filterItinerary.put(FlightSearchResultModel.itineraryGroup_Deal, getFilterModel());
            filterItinerarySelected.put(FlightSearchResultModel.itineraryGroup_Deal, dealFilterModel);

        } else if (isMultiCity) {
            // One filter pair per entry in fromDestinationList. An empty or null list adds
            // nothing, so the multi-city groups get no filters.
            if (fromDestinationList != null && fromDestinationList.size() > 0) {
                for (int i = 0; i < fromDestinationList.size(); i++) {
                    // Group keys run from itineraryGroup_MultipleStart upward: with three entries
                    // they are that value plus 0, 1 and 2.
                    filterItinerary.put(FlightSearchResultModel.itineraryGroup_MultipleStart + i, getFilterModel());
                    filterItinerarySelected.put(FlightSearchResultModel.itineraryGroup_MultipleStart + i, getFilterModel());
                }
            }
        } else {

            // Round-trip and one-way searches both get departure and return groups, each with its
            // own new model in both maps.
            filterItinerary.put(FlightSearchResultModel.itineraryGroup_Departure, getFilterModel());
            filterItinerary.put(FlightSearchResultModel.itineraryGroup_Return, getFilterModel());
            filterItinerarySelected.put(FlightSearchResultModel.itineraryGroup_Departure, getFilterModel());
            filterItinerarySelected.put(FlightSearchResultModel.itineraryGroup_Return, getFilterModel());
        }
    }

    /**
     * Returns a new template each call for adult passenger forms: gender MALE, ages 12 to 150, and
     * a birthdate that may stay empty.
     */
    public PassengerModel getDefaultAdultPassengersType() {
        PassengerModel adultPassengerModel = new PassengerModel();
        adultPassengerModel.setGender(GenderType.MALE);
        adultPassengerModel.setPersontype(PassengerType.ADULT);
        adultPassengerModel.setMinimumAge(12);
        adultPassengerModel.setMaximumAge(150);
        adultPassengerModel.setAllowEmptyBirthdate(true);
        return adultPassengerModel;
    }

    /**
     * Child template with ages 2 to 12. It shares the bound 12 with the adult template, and unlike
     * the adult template it needs a birthdate.
     */
    public PassengerModel getDefaultChildPassengersType() {
        PassengerModel childPassengerModel = new PassengerModel();
        childPassengerModel.setGender(GenderType.MALE);
        childPassengerModel.setPersontype(PassengerType.CHILD);
        childPassengerModel.setMinimumAge(2);
        childPassengerModel.setMaximumAge(12);
        childPassengerModel.setAllowEmptyBirthdate(false);
        return childPassengerModel;
    }

    /**
     * Infant template with ages 0 to 2, sharing the bound 2 with the child template; a birthdate
     * is needed.
     */
    public PassengerModel getDefaultInfantPassengersType() {
        PassengerModel infantPassengerModel = new PassengerModel();
        infantPassengerModel.setGender(GenderType.MALE);
        infantPassengerModel.setPersontype(PassengerType.INFANT);
        infantPassengerModel.setMinimumAge(0);
        infantPassengerModel.setMaximumAge(2);
        infantPassengerModel.setAllowEmptyBirthdate(false);
        return infantPassengerModel;
    }

    public int getAdultCount() {
        return adultCount;
    }

    public List<BaggageModel> getBaggages() {
        return baggages;
    }

    public int getChildCount() {
        return childCount;
    }

    public int getDealAdultCount() {
        return dealAdultCount;
    }

    public int getDealChildCount() {
        return dealChildCount;
    }

    public int getDealInfantCount() {
        return dealInfantCount;
    }

    public String getDealSelectedCityArrival() {
        return dealSelectedCityArrival;
    }

    public String getDealSelectedCityDeparture() {
        return dealSelectedCityDeparture;
    }

    public int getDisabledCount() {
        return disabledCount;
    }

    /**
     * Returns the live map, so a caller that adds to it changes the shared state that
     * flightSetDefaultValues later clears.
     */
    public Map<Integer, FareSearchSegmentModel> getFareSearchSelectedSegmentModel() {
        return fareSearchSelectedSegmentModel;
    }

    /**
     * The same live map that flightSetDefaultValues fills, not a copy.
     */
    public Map<Integer, FlightFilterModel> getFilterItinerary() {
        return filterItinerary;
    }

    public Map<Integer, FlightFilterModel> getFilterItinerarySelected() {
        return filterItinerarySelected;
    }

    public List<PassengerSelectModel> getFlightDealsSelectedPassengersList() {
        return flightDealsSelectedPassengersList;
    }

    public FlightSelectedBrandsModel getFlightSelectedBrandsModel() {
        return flightSelectedBrandsModel;
    }

    public AirportModel getFromDestination() {
        return fromDestination;
    }

    public List<AirportModel> getFromDestinationList() {
        return fromDestinationList;
    }

    public Map<Integer, List<DepartureorReturnItineraries>> getGroupItinerariesList() {
        return groupItinerariesList;
    }

    public int getInfantCount() {
        return infantCount;
    }

    public int getItxpersonCount() {
        return itxpersonCount;
    }

    public int getLaborerCount() {
        return laborerCount;
    }

    public int getMilitaryCount() {
        return militaryCount;
    }

    public int getNewAdultCount() {
        return newAdultCount;
    }

    public int getOlderCount() {
        return olderCount;
    }

    public List<PriceDetailBaggageModel> getPriceDetailBaggages() {
        return priceDetailBaggages;
    }

    public SearchDetailItineraryModel getSearchResultDetailItin() {
        return searchResultDetailItin;
    }

    public Map<Integer, SelectedItineraryModel> getSelectedItinerary() {
        return selectedItinerary;
    }

    public List<PassengerSelectModel> getSelectedPassengersList() {
        return selectedPassengersList;
    }

    public int getSelectedProviderId() {
        return selectedProviderId;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public int getTeacherCount() {
        return teacherCount;
    }

    public AirportModel getToDestination() {
        return toDestination;
    }

    public List<AirportModel> getToDestinationList() {
        return toDestinationList;
    }

    public int getYoungCount() {
        return youngCount;
    }

    public void setAdultCount(int adultCount) {
        this.adultCount = adultCount;
    }

    public void setBaggages(List<BaggageModel> baggages) {
        this.baggages = baggages;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public void setDealAdultCount(int dealAdultCount) {
        this.dealAdultCount = dealAdultCount;
    }

    public void setDealChildCount(int dealChildCount) {
        this.dealChildCount = dealChildCount;
    }

    public void setDealInfantCount(int dealInfantCount) {
        this.dealInfantCount = dealInfantCount;
    }

    public void setDealSelectedCityArrival(String dealSelectedCityArrival) {
        this.dealSelectedCityArrival = dealSelectedCityArrival;
    }

    public void setDealSelectedCityDeparture(String dealSelectedCityDeparture) {
        this.dealSelectedCityDeparture = dealSelectedCityDeparture;
    }

    public void setDisabledCount(int disabledCount) {
        this.disabledCount = disabledCount;
    }

    public void setFareSearchSelectedSegmentModel(Map<Integer, FareSearchSegmentModel> fareSearchSelectedSegmentModel) {
        this.fareSearchSelectedSegmentModel = fareSearchSelectedSegmentModel;
    }

    /**
     * Replaces the map reference. Maps obtained earlier from the getter keep pointing to the old
     * object and no longer see later resets.
     */
    public void setFilterItinerary(Map<Integer, FlightFilterModel> filterItinerary) {
        this.filterItinerary = filterItinerary;
    }

    public void setFilterItinerarySelected(Map<Integer, FlightFilterModel> filterItinerarySelected) {
        this.filterItinerarySelected = filterItinerarySelected;
    }

    public void setFlightDealsSelectedPassengersList(List<PassengerSelectModel> flightDealsSelectedPassengersList) {
        this.flightDealsSelectedPassengersList = flightDealsSelectedPassengersList;
    }

    public void setFlightSelectedBrandsModel(FlightSelectedBrandsModel flightSelectedBrandsModel) {
        this.flightSelectedBrandsModel = flightSelectedBrandsModel;
    }

    public void setFromDestination(AirportModel fromDestination) {
        this.fromDestination = fromDestination;
    }

    /**
     * A null list is tolerated by flightSetDefaultValues, but getFromDestinationList will then
     * return null.
     */
    public void setFromDestinationList(List<AirportModel> fromDestinationList) {
        this.fromDestinationList = fromDestinationList;
    }

    public void setGroupItinerariesList(Map<Integer, List<DepartureorReturnItineraries>> groupItinerariesList) {
        this.groupItinerariesList = groupItinerariesList;
    }

    public void setInfantCount(int infantCount) {
        this.infantCount = infantCount;
    }

    public void setItxpersonCount(int itxpersonCount) {
        this.itxpersonCount = itxpersonCount;
    }

    public void setLaborerCount(int laborerCount) {
        this.laborerCount = laborerCount;
    }

    public void setMilitaryCount(int militaryCount) {
        this.militaryCount = militaryCount;
    }

    public void setNewAdultCount(int newAdultCount) {
        this.newAdultCount = newAdultCount;
    }

    public void setOlderCount(int olderCount) {
        this.olderCount = olderCount;
    }

    public void setPriceDetailBaggages(List<PriceDetailBaggageModel> priceDetailBaggages) {
        this.priceDetailBaggages = priceDetailBaggages;
    }

    public void setSearchResultDetailItin(SearchDetailItineraryModel searchResultDetailItin) {
        this.searchResultDetailItin = searchResultDetailItin;
    }

    /**
     * After replacement, flightSetDefaultValues clears the new map; a null here would make that
     * clear fail.
     */
    public void setSelectedItinerary(Map<Integer, SelectedItineraryModel> selectedItinerary) {
        this.selectedItinerary = selectedItinerary;
    }

    public void setSelectedPassengersList(List<PassengerSelectModel> selectedPassengersList) {
        this.selectedPassengersList = selectedPassengersList;
    }

    public void setSelectedProviderId(int selectedProviderId) {
        this.selectedProviderId = selectedProviderId;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public void setTeacherCount(int teacherCount) {
        this.teacherCount = teacherCount;
    }

    public void setToDestination(AirportModel toDestination) {
        this.toDestination = toDestination;
    }

    public void setToDestinationList(List<AirportModel> toDestinationList) {
        this.toDestinationList = toDestinationList;
    }

    public void setYoungCount(int youngCount) {
        this.youngCount = youngCount;
    }
}
