/*
 * Data holder for one entry of TransferMakeBookingRequest's times list. It keeps departure,
 * arrival and pickup times as separate hour and minute ints, alongside departure and arrival
 * flight numbers.
 */
package com.drateno.service.models.transfermakebooking;

public class TransferTimesModel {

	/**
	 * Each time is split into an hour int and a minute int, so 14:05 is stored as dephour 14 and
	 * depmin 5. No range check keeps the hour within 0 to 23 or the minutes within 0 to 59.
	 */
	private int dephour;
	private int depmin;
	private int arrhour;
	private int arrmin;
	/**
	 * Unset fields read 0, so an unset pickup time looks the same as 00:00.
	 */
	private int pickuphour;
	private int pickupmin;
	/**
	 * Both flight numbers are free strings that stay null until set.
	 */
	private String depFlightNo;
	private String arrFlightNo;

	public String getArrFlightNo() {
		return arrFlightNo;
	}

	public int getArrhour() {
		return arrhour;
	}

	public int getArrmin() {
		return arrmin;
	}

	public String getDepFlightNo() {
		return depFlightNo;
	}

	public int getDephour() {
		return dephour;
	}

	public int getDepmin() {
		return depmin;
	}

	public int getPickuphour() {
		return pickuphour;
	}

	public int getPickupmin() {
		return pickupmin;
	}

	public void setArrFlightNo(String arrFlightNo) {
		this.arrFlightNo = arrFlightNo;
	}

	public void setArrhour(int arrhour) {
		this.arrhour = arrhour;
	}

	public void setArrmin(int arrmin) {
		this.arrmin = arrmin;
	}

	public void setDepFlightNo(String depFlightNo) {
		this.depFlightNo = depFlightNo;
	}

	public void setDephour(int dephour) {
		this.dephour = dephour;
	}

	public void setDepmin(int depmin) {
		this.depmin = depmin;
	}

	public void setPickuphour(int pickuphour) {
		this.pickuphour = pickuphour;
	}

	public void setPickupmin(int pickupmin) {
		this.pickupmin = pickupmin;
	}
	
	

}
