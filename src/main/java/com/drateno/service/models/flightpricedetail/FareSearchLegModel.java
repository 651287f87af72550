/*
 * Flight number and booking class for a single leg, with a field-by-field copy method.
 */
package com.drateno.service.models.flightpricedetail;

import java.io.Serializable;

public class FareSearchLegModel implements Serializable {
	private static final long serialVersionUID = -8556367967981830794L;

	private String flightClass;
	private String flightNumber;

	/**
	 * Builds a new instance with the same two strings instead of calling Object.clone. The class
	 * does not implement Cloneable, so super.clone() would throw CloneNotSupportedException.
	 * Strings are immutable, so the copy is fully independent.
	 */
	@Override
	public FareSearchLegModel clone() {
		FareSearchLegModel fareSearchLegModel = new FareSearchLegModel();
		fareSearchLegModel.setFlightClass(flightClass);
		fareSearchLegModel.setFlightNumber(flightNumber);
		return fareSearchLegModel;
	}

	public String getFlightClass() {
		return flightClass;
	}

	public String getFlightNumber() {
		return flightNumber;
	}

	public void setFlightClass(String flightClass) {
		this.flightClass = flightClass;
	}

	public void setFlightNumber(String flightNumber) {
		this.flightNumber = flightNumber;
	}
}
