package com.drateno.service.models.flightdeals;

import java.io.Serializable;

/**
 * Identifies a charter deal. The app sends it back unchanged to price the deal.
 * returnId is null for a one-way deal.
 */
public class CharterKey implements Serializable {
	private static final long serialVersionUID = 3283504794315334565L;
	private String departureId;
	private String returnId;

	public String getDepartureId() {
		return departureId;
	}

	public String getReturnId() {
		return returnId;
	}

	public void setDepartureId(String departureId) {
		this.departureId = departureId;
	}

	public void setReturnId(String returnId) {
		this.returnId = returnId;
	}
}
