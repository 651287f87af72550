/*
 * Summarizes one itinerary for listing: departure and arrival airports, dates and times, carrier
 * display strings, provider identifiers, duration, booking flags, the fares offered and the
 * FlightLegModel legs that make it up. It is a serializable bean whose getters and setters only
 * read and assign fields. So every derived value here, such as the stop flag, the transfer count
 * or the first leg's flight number, must be set by whoever builds the object; nothing is computed
 * from legs or fares.
 */
package com.drateno.service.models.flightsearch;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ItineraryModelLight implements Serializable {
    private static final long serialVersionUID = -4208487809142524705L;
    private String airlineLogoCode;
    private String arrivalAirportCode;
    private String arrivalAirportName;
    /**
     * Each end has both a java.util.Date and separate date and time strings. The setters change
     * only their own field, so a caller that updates one must update the others to keep them
     * consistent.
     */
    private Date arrivalCustomDate;
    private String arrivalDate;
    private String arrivalTime;
    /**
     * canBook and canRezerve are separate flags that default to false; neither is derived from the
     * fares or provider fields.
     */
    private boolean canBook;
    private boolean canRezerve;
    /**
     * Set by the caller, not computed from the departure and arrival dates.
     */
    private boolean dayCross;
    private String departureAirportCode;
    private String departureAirportName;
    private Date departureCustomDate;
    private String departureDate;
    private String departureTime;
    private String displayAirlineName;
    /**
     * The fares and legs lists are stored and returned by reference without copying; either may be
     * null until set.
     */
    private List<FareModelLight> fares;
    /**
     * A field of its own, not read from legs, so it can differ from the first leg's flightNo
     * unless the builder keeps them aligned.
     */
    private String firstLegFlightNo;
    private boolean hasCip;
    /**
     * hasStops and transferCount are set on their own; nothing here checks that a count above 0
     * goes with hasStops set to true.
     */
    private boolean hasStops;
    /**
     * equals and hashCode are not overridden, so two itineraries with the same id still count as
     * different objects in collections.
     */
    private String id;
    private List<FlightLegModel> legs;
    private String operatedByAirlineName;
    private String operatorCode;
    private String operatorName;
    /**
     * packageId and providerId default to 0 when unset, and providerKey defaults to null.
     */
    private int packageId;
    private String providerDisplayName;
    private int providerId;
    private String providerKey;
    private boolean returnFlight;
    private int transferCount;
    /**
     * The duration is split into two doubles, and nothing here folds minutes above 59 into hours
     * or combines the two; a 2 h 35 min trip is stored as hour 2.0 and minute 35.0 only if the
     * builder splits it that way.
     */
    private double tripDurationHour;
    private double tripDurationMinute;

    public String getAirlineLogoCode() {
        return this.airlineLogoCode;
    }

    public String getArrivalAirportCode() {
        return this.arrivalAirportCode;
    }

    public String getArrivalAirportName() {
        return this.arrivalAirportName;
    }

    /**
     * Returns the stored Date object itself; java.util.Date is mutable, so a caller's changes to
     * it change this itinerary.
     */
    public Date getArrivalCustomDate() {
        return this.arrivalCustomDate;
    }

    public String getArrivalDate() {
        return this.arrivalDate;
    }

    public String getArrivalTime() {
        return this.arrivalTime;
    }

    public String getDepartureAirportCode() {
        return this.departureAirportCode;
    }

    public String getDepartureAirportName() {
        return this.departureAirportName;
    }

    public Date getDepartureCustomDate() {
        return this.departureCustomDate;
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

    public List<FareModelLight> getFares() {
        return this.fares;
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

    public int getTransferCount() {
        return this.transferCount;
    }

    public double getTripDurationHour() {
        return this.tripDurationHour;
    }

    public double getTripDurationMinute() {
        return this.tripDurationMinute;
    }

    public boolean isCanBook() {
        return this.canBook;
    }

    public boolean isCanRezerve() {
        return this.canRezerve;
    }

    public boolean isDayCross() {
        return this.dayCross;
    }

    public boolean isHasCip() {
        return this.hasCip;
    }

    public boolean isHasStops() {
        return this.hasStops;
    }

    public boolean isReturnFlight() {
        return this.returnFlight;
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

    /**
     * Stores the caller's Date reference without copying it.
     */
    public void setArrivalCustomDate(Date arrivalCustomDate) {
        this.arrivalCustomDate = arrivalCustomDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setCanBook(boolean canBook) {
        this.canBook = canBook;
    }

    public void setCanRezerve(boolean canRezerve) {
        this.canRezerve = canRezerve;
    }

    public void setDayCross(boolean dayCross) {
        this.dayCross = dayCross;
    }

    public void setDepartureAirportCode(String departureAirportCode) {
        this.departureAirportCode = departureAirportCode;
    }

    public void setDepartureAirportName(String departureAirportName) {
        this.departureAirportName = departureAirportName;
    }

    public void setDepartureCustomDate(Date departureCustomDate) {
        this.departureCustomDate = departureCustomDate;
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

    public void setFares(List<FareModelLight> fares) {
        this.fares = fares;
    }

    public void setFirstLegFlightNo(String firstLegFlightNo) {
        this.firstLegFlightNo = firstLegFlightNo;
    }

    public void setHasCip(boolean hasCip) {
        this.hasCip = hasCip;
    }

    public void setHasStops(boolean hasStops) {
        this.hasStops = hasStops;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public void setTransferCount(int transferCount) {
        this.transferCount = transferCount;
    }

    public void setTripDurationHour(double tripDurationHour) {
        this.tripDurationHour = tripDurationHour;
    }

    public void setTripDurationMinute(double tripDurationMinute) {
        this.tripDurationMinute = tripDurationMinute;
    }
}
