/*
 * Describes one charter offer. It inherits the itinerary fields of ItineraryModelLight and adds
 * departure and arrival city names, a CharterKey and an optional return itinerary.
 */
package com.drateno.service.models.flightdeals;

import com.drateno.service.models.flightsearch.ItineraryModelLight;

public class CharterFlightModel extends ItineraryModelLight {
	private static final long serialVersionUID = -2260329883271035982L;
	private String arrivalCityName;
	private CharterKey charterKey;
	private String departureCityName;
	/**
	 * The return leg uses the lighter parent type, so it holds no city names or key of its own. It
	 * stays null until set.
	 */
	private ItineraryModelLight returnItinerary;

	public String getArrivalCityName() {
		return arrivalCityName;
	}

	public CharterKey getCharterKey() {
		return charterKey;
	}

	public String getDepartureCityName() {
		return departureCityName;
	}

	public ItineraryModelLight getReturnItinerary() {
		return returnItinerary;
	}

	public void setArrivalCityName(String arrivalCityName) {
		this.arrivalCityName = arrivalCityName;
	}

	public void setCharterKey(CharterKey charterKey) {
		this.charterKey = charterKey;
	}

	public void setDepartureCityName(String departureCityName) {
		this.departureCityName = departureCityName;
	}

	public void setReturnItinerary(ItineraryModelLight returnItinerary) {
		this.returnItinerary = returnItinerary;
	}
}
