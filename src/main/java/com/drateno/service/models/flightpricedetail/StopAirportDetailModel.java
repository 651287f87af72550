package com.drateno.service.models.flightpricedetail;

import java.util.List;

/**
 * 
 * информацию об аэропорте и остановках, если пересадка совершается транзитом через другие страны
 * 
 *
 */
public class StopAirportDetailModel {

	/**
	 * One stop airport with its notes; notes reads null, not empty, when never set.
	 */
	private String airportCode;
	private List<String> notes;
	
	public String getAirportCode() {
		return this.airportCode;
	}
	
	public List<String> getNotes() {
		return this.notes;
	}
	
	public void setAirportCode(String airportCode) {
		this.airportCode = airportCode;
	}
	
	public void setNotes(List<String> notes) {
		this.notes = notes;
	}
	
	
}
