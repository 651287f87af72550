/*
 * Plain data holder for one row in the list that SegopResponseModel carries. Each row holds a
 * passenger's name and surname, two fare amounts that share one currency code, a segopCheckId, a
 * newClasses string, and the orderId, pnr and providerKey of its order. The accessors neither
 * validate nor convert anything.
 */
package com.drateno.service.models.segop;

public class SegopListModel {

	private String passengerName;
	private String passengerSurname;
	/**
	 * Both fares are doubles and are read against the single currency field, and nothing here
	 * rounds them, so a sum such as 0.1 + 0.2 comes out as 0.30000000000000004 rather than exactly
	 * 0.3.
	 */
	private double segopFare;
	private double fare;
	private String currency;
	/**
	 * Named segopCheckId here, while the id field in SegopApplyRequestModel is segopId.
	 */
	private int segopCheckId;
	private String newClasses;
	private int orderId;
	private String pnr;
	private String providerKey;

	public String getCurrency() {
		return currency;
	}

	public double getFare() {
		return fare;
	}

	public String getNewClasses() {
		return newClasses;
	}

	public int getOrderId() {
		return orderId;
	}

	public String getPassengerName() {
		return passengerName;
	}

	public String getPassengerSurname() {
		return passengerSurname;
	}

	public String getPnr() {
		return pnr;
	}

	public String getProviderKey() {
		return providerKey;
	}

	public int getSegopCheckId() {
		return segopCheckId;
	}

	public double getSegopFare() {
		return segopFare;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setFare(double fare) {
		this.fare = fare;
	}

	public void setNewClasses(String newClasses) {
		this.newClasses = newClasses;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	public void setPassengerSurname(String passengerSurname) {
		this.passengerSurname = passengerSurname;
	}

	public void setPnr(String pnr) {
		this.pnr = pnr;
	}

	public void setProviderKey(String providerKey) {
		this.providerKey = providerKey;
	}

	public void setSegopCheckId(int segopCheckId) {
		this.segopCheckId = segopCheckId;
	}

	public void setSegopFare(double segopFare) {
		this.segopFare = segopFare;
	}
	
}
