/*
 * Describes one outbound or return flight option: endpoints with dates and times, airline,
 * operator and provider details, price and currency, stop and transfer data, trip duration, and
 * lists of legs, fare legs and baggage allowances. Apart from clone, every method reads or writes
 * a single field, so the object keeps no rules between fields; for example hasStops, transferCount
 * and legs are each set on their own and nothing keeps them in step. clone builds a copy whose
 * lists are new, so elements can be added to or removed from the copy without touching the
 * original.
 */
package com.drateno.models.flight;

import com.drateno.service.models.flightpricedetail.FareSearchLegModel;
import com.drateno.service.models.flightsearch.BaggageModel;
import com.drateno.service.models.flightsearch.FlightLegModel;

import java.util.ArrayList;
import java.util.List;

public class DepartureorReturnItineraries {
    private String airlineLogoCode;
    private String arrivalAirportCode;
    private String arrivalAirportName;
    private String arrivalDate;
    private String arrivalTime;
    /**
     * Baggage, fare leg and leg lists are null until set, so callers must check before iterating.
     */
    private List<BaggageModel> baggages;
    /**
     * Read through isCanRezerve; false until set.
     */
    private boolean canRezerve;
    private String currency;
    private String departureAirportCode;
    private String departureAirportName;
    private String departureDate;
    private String departureTime;
    private String displayAirlineName;
    private List<FareSearchLegModel> fareLegs;
    /**
     * Stored separately from legs; nothing here reads it from the first leg, so it can differ if
     * legs are replaced afterwards.
     */
    private String firstLegFlightNo;
    private boolean hasStops;
    private String id;
    private List<FlightLegModel> legs;
    private String operatedByAirlineName;
    private String operatorCode;
    private String operatorName;
    /**
     * packageId and providerId default to zero when never set.
     */
    private int packageId;
    private String providerDisplayName;
    private int providerId;
    private String providerKey;
    /**
     * Read through getReturnFlight rather than an is-prefixed accessor.
     */
    private boolean returnFlight;
    /**
     * A double held apart from the currency string, with no rounding here.
     */
    private double totalPrice;
    /**
     * Stored as given and not computed from the legs list.
     */
    private int transferCount;
    /**
     * Duration is split into hour and minute strings; nothing here parses them or checks that
     * minutes stay below 60.
     */
    private String tripDurationHour;
    private String tripDurationMinute;
    private String type;

    // Copies all fields; leg, fare leg and baggage lists are deep-copied.
    @Override
    public Object clone() {
        // Builds the copy with new and setters instead of super.clone(), so it does not depend on
        // the class implementing Cloneable; callers receive an Object and must cast it.
        DepartureorReturnItineraries departureorReturnItineraries = new DepartureorReturnItineraries();
        // Strings are shared with the original, which is harmless because strings are immutable;
        // primitives are copied by value.
        departureorReturnItineraries.setArrivalAirportCode(this.arrivalAirportCode);
        departureorReturnItineraries.setArrivalAirportName(this.arrivalAirportName);
        departureorReturnItineraries.setArrivalDate(this.arrivalDate);
        departureorReturnItineraries.setArrivalTime(this.arrivalTime);
        departureorReturnItineraries.setDepartureAirportCode(this.departureAirportCode);
        departureorReturnItineraries.setDepartureAirportName(this.departureAirportName);
        departureorReturnItineraries.setDepartureDate(this.departureDate);
        departureorReturnItineraries.setDepartureTime(this.departureTime);
        departureorReturnItineraries.setFirstLegFlightNo(this.firstLegFlightNo);
        // The id is copied unchanged, so the copy and the original cannot be told apart by id.
        departureorReturnItineraries.setId(this.id);
        departureorReturnItineraries.setOperatorCode(this.operatorCode);
        departureorReturnItineraries.setOperatorName(this.operatorName);
        departureorReturnItineraries.setPackageId(this.packageId);
        departureorReturnItineraries.setProviderKey(this.providerKey);
        departureorReturnItineraries.setProviderId(this.providerId);
        departureorReturnItineraries.setReturnFlight(this.returnFlight);
        departureorReturnItineraries.setTransferCount(this.transferCount);
        departureorReturnItineraries.setTripDurationHour(this.tripDurationHour);
        departureorReturnItineraries.setTripDurationMinute(this.tripDurationMinute);
        departureorReturnItineraries.setTotalPrice(this.totalPrice);
        departureorReturnItineraries.setType(this.type);
        departureorReturnItineraries.setCurrency(this.currency);
        departureorReturnItineraries.setCanRezerve(this.canRezerve);
        departureorReturnItineraries.setProviderDisplayName(this.providerDisplayName);
        departureorReturnItineraries.setOperatedByAirlineName(this.operatedByAirlineName);
        departureorReturnItineraries.setAirlineLogoCode(this.airlineLogoCode);
        departureorReturnItineraries.setDisplayAirlineName(this.displayAirlineName);
        // Reads hasStops through its getter, which returns the same field.
        departureorReturnItineraries.setHasStops(isHasStops());
        // A null list is skipped, so the copy keeps its default null; an empty list becomes a new
        // empty list.
        if (this.fareLegs != null) {
            // A fresh ArrayList means adding or removing entries in the copy leaves the original
            // list unchanged, whatever list type the original used.
            List<FareSearchLegModel> fareLegList = new ArrayList<>();
            for (FareSearchLegModel fareSearchLegModel : this.fareLegs) {
                // Each element is copied through its own clone method; a null element in the list
                // would throw a NullPointerException here.
                fareLegList.add(fareSearchLegModel.clone());
            }
            departureorReturnItineraries.setFareLegs(fareLegList);
        }
        if (this.legs != null) {
            List<FlightLegModel> legList = new ArrayList<>();
            for (FlightLegModel flightLegModel : this.legs) {
                // Same per-element cloning for flight legs: a list of two legs yields a new list
                // of two cloned legs in the same order.
                legList.add(flightLegModel.clone());
            }
            departureorReturnItineraries.setLegs(legList);
        }
        if (this.baggages != null) {
            List<BaggageModel> baggageList = new ArrayList<>();
            for (BaggageModel baggageModel : this.baggages) {
                // Baggage entries are cloned the same way, keeping their order.
                baggageList.add(baggageModel.clone());
            }
            departureorReturnItineraries.setBaggages(baggageList);
        }
        return departureorReturnItineraries;
    }

    public String getAirlineLogoCode() {
        return this.airlineLogoCode;
    }

    public String getArrivalAirportCode() {
        return this.arrivalAirportCode;
    }

    public String getArrivalAirportName() {
        return this.arrivalAirportName;
    }

    public String getArrivalDate() {
        return this.arrivalDate;
    }

    public String getArrivalTime() {
        return this.arrivalTime;
    }

    /**
     * Returns the live list, so changes made by the caller alter this object; clone is the way to
     * get an independent copy.
     */
    public List<BaggageModel> getBaggages() {
        return this.baggages;
    }

    public String getCurrency() {
        return this.currency;
    }

    public String getDepartureAirportCode() {
        return this.departureAirportCode;
    }

    public String getDepartureAirportName() {
        return this.departureAirportName;
    }

    public String getDepartureDate() {
        return this.departureDate;
    }

    public String getDepartureTime() {
        return this.departureTime;
    }

    public String getDisplayAirlineName() {
        return this.displayAirlineName;
    }

    public List<FareSearchLegModel> getFareLegs() {
        return this.fareLegs;
    }

    public String getFirstLegFlightNo() {
        return this.firstLegFlightNo;
    }

    public String getId() {
        return this.id;
    }

    public List<FlightLegModel> getLegs() {
        return this.legs;
    }

    public String getOperatedByAirlineName() {
        return this.operatedByAirlineName;
    }

    public String getOperatorCode() {
        return this.operatorCode;
    }

    public String getOperatorName() {
        return this.operatorName;
    }

    public int getPackageId() {
        return this.packageId;
    }

    public String getProviderDisplayName() {
        return this.providerDisplayName;
    }

    public int getProviderId() {
        return this.providerId;
    }

    public String getProviderKey() {
        return this.providerKey;
    }

    public boolean getReturnFlight() {
        return this.returnFlight;
    }

    public double getTotalPrice() {
        return this.totalPrice;
    }

    public int getTransferCount() {
        return this.transferCount;
    }

    public String getTripDurationHour() {
        return this.tripDurationHour;
    }

    public String getTripDurationMinute() {
        return this.tripDurationMinute;
    }

    public String getType() {
        return this.type;
    }

    public boolean isCanRezerve() {
        return this.canRezerve;
    }

    public boolean isHasStops() {
        return this.hasStops;
    }

    public void setAirlineLogoCode(String airlineLogoCode) {
        this.airlineLogoCode = airlineLogoCode;
    }

    public void setArrivalAirportCode(String arrivalAirportCode) {
        this.arrivalAirportCode = arrivalAirportCode;
    }

    public void setArrivalAirportName(String arrivalAirportName) {
        this.arrivalAirportName = arrivalAirportName;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    /**
     * Stores the given reference as is; only clone does any copying, never the setters.
     */
    public void setBaggages(List<BaggageModel> baggages) {
        this.baggages = baggages;
    }

    public void setCanRezerve(boolean canRezerve) {
        this.canRezerve = canRezerve;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDepartureAirportCode(String departureAirportCode) {
        this.departureAirportCode = departureAirportCode;
    }

    public void setDepartureAirportName(String departureAirportName) {
        this.departureAirportName = departureAirportName;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public void setDisplayAirlineName(String displayAirlineName) {
        this.displayAirlineName = displayAirlineName;
    }

    public void setFareLegs(List<FareSearchLegModel> fareLegs) {
        this.fareLegs = fareLegs;
    }

    public void setFirstLegFlightNo(String firstLegFlightNo) {
        this.firstLegFlightNo = firstLegFlightNo;
    }

    public void setHasStops(boolean hasStops) {
        this.hasStops = hasStops;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Like the other list setters, keeps the caller's list, so both sides share later edits.
     */
    public void setLegs(List<FlightLegModel> legs) {
        this.legs = legs;
    }

    public void setOperatedByAirlineName(String operatedByAirlineName) {
        this.operatedByAirlineName = operatedByAirlineName;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setProviderDisplayName(String providerDisplayName) {
        this.providerDisplayName = providerDisplayName;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    public void setProviderKey(String providerKey) {
        this.providerKey = providerKey;
    }

    public void setReturnFlight(boolean returnFlight) {
        this.returnFlight = returnFlight;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTransferCount(int transferCount) {
        this.transferCount = transferCount;
    }

    public void setTripDurationHour(String tripDurationHour) {
        this.tripDurationHour = tripDurationHour;
    }

    public void setTripDurationMinute(String tripDurationMinute) {
        this.tripDurationMinute = tripDurationMinute;
    }

    public void setType(String type) {
        this.type = type;
    }
}
