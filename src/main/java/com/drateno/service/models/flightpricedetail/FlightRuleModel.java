/*
 * Groups a flight's fare rules into titled sections. Each FareRuleSectionType holds a code, a name
 * and one text line per rule, so rules are read section by section.
 */
package com.drateno.service.models.flightpricedetail;

import java.util.List;

/**
 * Fare rules of one flight. departureDate is text in the "yyyy-MM-dd'T'HH:mm:ss" form.
 */
public class FlightRuleModel {
	private String arrivalAirport;
	private String departureAirport;
	/**
	 * Text, not Date, so the Date format of GsonRequest.createGson leaves it as received.
	 */
	private String departureDate;
	private List<FareRuleSectionType> fareRuleSections;
	private String flightNumber;

	public String getArrivalAirport() {
		return arrivalAirport;
	}

	public String getDepartureAirport() {
		return departureAirport;
	}

	public String getDepartureDate() {
		return departureDate;
	}

	/**
	 * Returns the stored list itself; it is null when no sections were set.
	 */
	public List<FareRuleSectionType> getFareRuleSections() {
		return fareRuleSections;
	}

	public String getFlightNumber() {
		return flightNumber;
	}

	public void setArrivalAirport(String arrivalAirport) {
		this.arrivalAirport = arrivalAirport;
	}

	public void setDepartureAirport(String departureAirport) {
		this.departureAirport = departureAirport;
	}

	public void setDepartureDate(String departureDate) {
		this.departureDate = departureDate;
	}

	public void setFareRuleSections(List<FareRuleSectionType> fareRuleSections) {
		this.fareRuleSections = fareRuleSections;
	}

	public void setFlightNumber(String flightNumber) {
		this.flightNumber = flightNumber;
	}
}
