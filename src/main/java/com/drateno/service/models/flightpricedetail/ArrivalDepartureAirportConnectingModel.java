package com.drateno.service.models.flightpricedetail;

/**
 * A connection where the flight lands at one airport and the next one leaves from another.
 */
public class ArrivalDepartureAirportConnectingModel {
	private String arrival;
	private String departure;

	public String getArrival() {
		return arrival;
	}

	public String getDeparture() {
		return departure;
	}

	public void setArrival(String arrival) {
		this.arrival = arrival;
	}

	public void setDeparture(String departure) {
		this.departure = departure;
	}
}
