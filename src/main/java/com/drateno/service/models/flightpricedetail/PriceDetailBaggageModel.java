/*
 * Holds the baggage allowance of a single flight leg. The airports and flight number name the leg,
 * and the list holds one entry per passenger type. setPassengerBaggageModel stores the caller's
 * list reference, so later changes to that list show through the getter.
 */
package com.drateno.service.models.flightpricedetail;

import java.io.Serializable;
import java.util.List;

/**
 * Baggage of one flight, one entry per passenger type.
 */
public class PriceDetailBaggageModel implements Serializable {
	/**
	 * The serial version is fixed, because copies written under a different value cannot be read
	 * back.
	 */
	private static final long serialVersionUID = 4590918294016240934L;
	private String arrivalAirport;
	private String departureAirport;
	private String flightNumber;
	private List<PriceDetailPassengerBaggageModel> passengerBaggageModel;

	public String getArrivalAirport() {
		return arrivalAirport;
	}

	public String getDepartureAirport() {
		return departureAirport;
	}

	public String getFlightNumber() {
		return flightNumber;
	}

	public List<PriceDetailPassengerBaggageModel> getPassengerBaggageModel() {
		return passengerBaggageModel;
	}

	public void setArrivalAirport(String arrivalAirport) {
		this.arrivalAirport = arrivalAirport;
	}

	public void setDepartureAirport(String departureAirport) {
		this.departureAirport = departureAirport;
	}

	public void setFlightNumber(String flightNumber) {
		this.flightNumber = flightNumber;
	}

	public void setPassengerBaggageModel(List<PriceDetailPassengerBaggageModel> passengerBaggageModel) {
		this.passengerBaggageModel = passengerBaggageModel;
	}
}
