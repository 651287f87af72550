/*
 * Pairs one PassengerType with a passenger count; both start unset (0 and null) until the setters
 * run.
 */
package com.drateno.service.models.flightpricedetail;

import com.drateno.models.enums.PassengerType;

import java.io.Serializable;

public class PassengerCountModel implements Serializable {

	private static final long serialVersionUID = -1893481656575549270L;

	/**
	 * Package-private, so classes in this package can read and write count and type directly,
	 * bypassing the setters.
	 */
	int count;
	PassengerType type;


	public int getCount() {
		return count;
	}

	public PassengerType getType() {
		return type;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setType(PassengerType type) {
		this.type = type;
	}
	
	
	
	
}
