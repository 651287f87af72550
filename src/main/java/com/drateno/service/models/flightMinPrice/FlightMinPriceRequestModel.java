/*
 * Carries the inputs of a minimum-price lookup between two points over a date span, together with
 * the shared BaseRequestModel. Values go in and out through the accessors unchanged, and nothing
 * here checks codes or dates.
 */
package com.drateno.service.models.flightMinPrice;

import com.drateno.service.models.base.BaseRequestModel;

public class FlightMinPriceRequestModel {
	private BaseRequestModel baseRequest;
	private String fromAirportCode;
	/**
	 * The accessors use the JavaBeans boolean form, so the bean property is fromAirportCity while
	 * the field is isFromAirportCity. The same split holds for isToAirportCity, so accessor-based
	 * and field-based mappers see different names.
	 */
	private boolean isFromAirportCity;
	private String toAirportCode;
	private boolean isToAirportCity;
	/**
	 * Both dates are free-form strings, and nothing here parses or checks their format.
	 */
	private String fromDate;
	private String toDate;

	public BaseRequestModel getBaseRequest() {
		return baseRequest;
	}

	public String getFromAirportCode() {
		return fromAirportCode;
	}

	public String getFromDate() {
		return fromDate;
	}

	public String getToAirportCode() {
		return toAirportCode;
	}

	public String getToDate() {
		return toDate;
	}

	public boolean isFromAirportCity() {
		return isFromAirportCity;
	}

	public boolean isToAirportCity() {
		return isToAirportCity;
	}

	public void setBaseRequest(BaseRequestModel baseRequest) {
		this.baseRequest = baseRequest;
	}

	public void setFromAirportCity(boolean isFromAirportCity) {
		this.isFromAirportCity = isFromAirportCity;
	}

	public void setFromAirportCode(String fromAirportCode) {
		this.fromAirportCode = fromAirportCode;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public void setToAirportCity(boolean isToAirportCity) {
		this.isToAirportCity = isToAirportCity;
	}

	public void setToAirportCode(String toAirportCode) {
		this.toAirportCode = toAirportCode;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}
}
