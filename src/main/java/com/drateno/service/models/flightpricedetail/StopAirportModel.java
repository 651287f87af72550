/*
 * Describes one hop from an origin to a destination code with a departure date and the
 * intermediate stop airports, each a StopAirportDetailModel carrying its own notes.
 */
package com.drateno.service.models.flightpricedetail;

import java.util.List;

/**
 * информацию об аэропорте и остановках, если пересадка совершается транзитом через другие страны
 *
 */
public class StopAirportModel {
	
	private String from;
	/**
	 * Kept as a String, so no date format or parsing is applied here.
	 */
	private String fromDate;
	private List<StopAirportDetailModel> stopAirports;
	private String to;

	
	public String getFrom() {
		return this.from;
	}
	public String getFromDate() {
		return this.fromDate;
	}
	public List<StopAirportDetailModel> getStopAirports() {
		return this.stopAirports;
	}
	public String getTo() {
		return this.to;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}
	public void setStopAirports(List<StopAirportDetailModel> stopAirports) {
		this.stopAirports = stopAirports;
	}
	public void setTo(String to) {
		this.to = to;
	}
	
	
}
