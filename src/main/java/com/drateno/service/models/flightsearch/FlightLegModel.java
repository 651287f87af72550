/*
 * Carries the display data of one flight leg as plain strings and flags (airports, dates, times,
 * terminals, carrier names, stop info), plus a list of LegSegmentModel segments and a list of
 * CustomSegmentModel items. It implements ItemFlight and answers false to both isBrand() and
 * isSection(). Every property is a plain field with a getter and setter and no checks. clone()
 * gives a copy whose segment list is rebuilt from per-segment clones, so the copy's segments can
 * be edited without touching the original.
 */
package com.drateno.service.models.flightsearch;

import com.drateno.models.flight.CustomSegmentModel;
import com.drateno.models.sectionitem.ItemFlight;

import java.util.ArrayList;
import java.util.List;

public class FlightLegModel implements ItemFlight {
    private String airlineLogoCode;
    private String arrivalAirport;
    private String arrivalAirportName;
    private String arrivalCityName;
    private String arrivalDate;
    private String arrivalTerminal;
    private String arrivalTime;
    /**
     * Read and written only through isClassChanged and setClassChanged; nothing in this class
     * derives it from classCode.
     */
    private boolean classChanged;
    private String classCode;
    /**
     * Stored by reference through setCustomSegmentModels, and the getter hands back that same
     * list, so a caller's edits change this leg.
     */
    private List<CustomSegmentModel> customSegmentModels;
    private String departureAirport;
    private String departureAirportName;
    private String departureCityName;
    private String departureDate;
    private String departureTerminal;
    private String departureTime;
    private String displayAirlineName;
    private String flightNo;
    /**
     * Exposed as the bean property departure through isDeparture() and setDeparture(), because the
     * field name already starts with is.
     */
    private boolean isDeparture;
    private boolean isFirstLeg;
    /**
     * legId and segmentNo are separate ints that default to 0; nothing here ties either one to the
     * leg's place in a list or to the segments list.
     */
    private int legId;
    /**
     * Held as a string, not a number, so a caller that needs a count must parse it; stopList and
     * via are also free text with no link to this value.
     */
    private String numStops;
    private String operatedByAirlineName;
    private String operatorCode;
    private String operatorName;
    private String providerLegPNR;
    private int segmentNo;
    /**
     * May be null; clone() leaves the copy's list null in that case and otherwise rebuilds it
     * element by element.
     */
    private List<LegSegmentModel> segments;
    private String stopList;
    private boolean timeChanged;
    private String via;

    /**
     * Overrides Object.clone with a covariant FlightLegModel return type and builds the copy
     * through the no-argument constructor and the setters, never calling super.clone(). Strings,
     * booleans and ints are copied by value, which is enough because Strings are immutable. Only
     * the fields set below reach the copy; any other field keeps its Java default there.
     */
    @Override
    public FlightLegModel clone() {
        FlightLegModel flightLegModel = new FlightLegModel();
        flightLegModel.setArrivalAirport(this.arrivalAirport);
        flightLegModel.setArrivalAirportName(this.arrivalAirportName);
        flightLegModel.setArrivalCityName(this.arrivalCityName);
        flightLegModel.setArrivalDate(this.arrivalDate);
        flightLegModel.setArrivalTerminal(this.arrivalTerminal);
        flightLegModel.setArrivalTime(this.arrivalTime);
        flightLegModel.setClassCode(this.classCode);
        flightLegModel.setDeparture(this.isDeparture);
        flightLegModel.setDepartureAirport(this.departureAirport);
        flightLegModel.setDepartureAirportName(this.departureAirportName);
        flightLegModel.setDepartureCityName(this.departureCityName);
        flightLegModel.setDepartureDate(this.departureDate);
        flightLegModel.setDepartureTerminal(this.departureTerminal);
        flightLegModel.setDepartureTime(this.departureTime);
        flightLegModel.setFlightNo(this.flightNo);
        flightLegModel.setNumStops(this.numStops);
        flightLegModel.setOperatorCode(this.operatorCode);
        flightLegModel.setOperatorName(this.operatorName);
        // A null segments list stays null in the copy instead of becoming an empty list, so
        // callers can still tell the two apart.
        if (this.segments != null) {
            // A fresh ArrayList means that adding or removing segments on the copy leaves this
            // leg's list unchanged, whatever list type the original holds.
            List<LegSegmentModel> segmentCopies = new ArrayList<>();
            for (LegSegmentModel segment : this.segments) {
                // Each segment is cloned through LegSegmentModel.clone(), and a null element in
                // the list throws NullPointerException here. A leg with 2 segments gives a copy
                // holding a new 2-element list of 2 new segment objects.
                segmentCopies.add(segment.clone());
            }
            flightLegModel.setSegments(segmentCopies);
        }
        // Each setter here assigns only its own field, so the order of these calls after the
        // segment copy does not change the result.
        flightLegModel.setFirstLeg(this.isFirstLeg);
        flightLegModel.setOperatedByAirlineName(this.operatedByAirlineName);
        flightLegModel.setAirlineLogoCode(this.airlineLogoCode);
        flightLegModel.setDisplayAirlineName(this.displayAirlineName);
        flightLegModel.setStopList(this.stopList);
        flightLegModel.setVia(this.via);
        flightLegModel.setLegId(this.legId);
        flightLegModel.setTimeChanged(this.timeChanged);
        flightLegModel.setClassChanged(this.classChanged);
        return flightLegModel;
    }

    public String getAirlineLogoCode() {
        return this.airlineLogoCode;
    }

    public String getArrivalAirport() {
        return this.arrivalAirport;
    }

    public String getArrivalAirportName() {
        return this.arrivalAirportName;
    }

    public String getArrivalCityName() {
        return this.arrivalCityName;
    }

    public String getArrivalDate() {
        return this.arrivalDate;
    }

    public String getArrivalTerminal() {
        return this.arrivalTerminal;
    }

    public String getArrivalTime() {
        return this.arrivalTime;
    }

    public String getClassCode() {
        return this.classCode;
    }

    public List<CustomSegmentModel> getCustomSegmentModels() {
        return this.customSegmentModels;
    }

    public String getDepartureAirport() {
        return this.departureAirport;
    }

    public String getDepartureAirportName() {
        return this.departureAirportName;
    }

    public String getDepartureCityName() {
        return this.departureCityName;
    }

    public String getDepartureDate() {
        return this.departureDate;
    }

    public String getDepartureTerminal() {
        return this.departureTerminal;
    }

    public String getDepartureTime() {
        return this.departureTime;
    }

    public String getDisplayAirlineName() {
        return this.displayAirlineName;
    }

    public String getFlightNo() {
        return this.flightNo;
    }

    public int getLegId() {
        return this.legId;
    }

    public String getNumStops() {
        return this.numStops;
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

    public String getProviderLegPNR() {
        return this.providerLegPNR;
    }

    public int getSegmentNo() {
        return this.segmentNo;
    }

    /**
     * Returns the stored list itself, not a copy; use clone() when a separate leg is needed.
     */
    public List<LegSegmentModel> getSegments() {
        return this.segments;
    }

    public String getStopList() {
        return this.stopList;
    }

    public String getVia() {
        return this.via;
    }

    /**
     * Always false for a leg, whatever its fields hold.
     */
    @Override
    public boolean isBrand() {
        return false;
    }

    public boolean isClassChanged() {
        return this.classChanged;
    }

    public boolean isDeparture() {
        return this.isDeparture;
    }

    public boolean isFirstLeg() {
        return this.isFirstLeg;
    }

    /**
     * Also a constant false that depends on no field.
     */
    @Override
    public boolean isSection() {
        return false;
    }

    public boolean isTimeChanged() {
        return this.timeChanged;
    }

    public void setAirlineLogoCode(String airlineLogoCode) {
        this.airlineLogoCode = airlineLogoCode;
    }

    public void setArrivalAirport(String arrivalAirport) {
        this.arrivalAirport = arrivalAirport;
    }

    public void setArrivalAirportName(String arrivalAirportName) {
        this.arrivalAirportName = arrivalAirportName;
    }

    public void setArrivalCityName(String arrivalCityName) {
        this.arrivalCityName = arrivalCityName;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public void setArrivalTerminal(String arrivalTerminal) {
        this.arrivalTerminal = arrivalTerminal;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setClassChanged(boolean classChanged) {
        this.classChanged = classChanged;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public void setCustomSegmentModels(List<CustomSegmentModel> customSegmentModels) {
        this.customSegmentModels = customSegmentModels;
    }

    public void setDeparture(boolean isDeparture) {
        this.isDeparture = isDeparture;
    }

    public void setDepartureAirport(String departureAirport) {
        this.departureAirport = departureAirport;
    }

    public void setDepartureAirportName(String departureAirportName) {
        this.departureAirportName = departureAirportName;
    }

    public void setDepartureCityName(String departureCityName) {
        this.departureCityName = departureCityName;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public void setDepartureTerminal(String departureTerminal) {
        this.departureTerminal = departureTerminal;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public void setDisplayAirlineName(String displayAirlineName) {
        this.displayAirlineName = displayAirlineName;
    }

    /**
     * No code in this class sets this flag on its own, so the caller that builds the legs decides
     * which one is first.
     */
    public void setFirstLeg(boolean isFirstLeg) {
        this.isFirstLeg = isFirstLeg;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public void setLegId(int legId) {
        this.legId = legId;
    }

    public void setNumStops(String numStops) {
        this.numStops = numStops;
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

    public void setProviderLegPNR(String providerLegPNR) {
        this.providerLegPNR = providerLegPNR;
    }

    public void setSegmentNo(int segmentNo) {
        this.segmentNo = segmentNo;
    }

    /**
     * Stores the given reference; changes made through it show up here until clone() copies the
     * elements into a new list.
     */
    public void setSegments(List<LegSegmentModel> segments) {
        this.segments = segments;
    }

    public void setStopList(String stopList) {
        this.stopList = stopList;
    }

    public void setTimeChanged(boolean timeChanged) {
        this.timeChanged = timeChanged;
    }

    public void setVia(String via) {
        this.via = via;
    }
}
