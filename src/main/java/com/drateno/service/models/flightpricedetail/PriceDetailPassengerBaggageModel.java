/*
 * Records a baggage amount of a given type for one passenger type; amount defaults to 0 and both
 * references to null until set.
 */
package com.drateno.service.models.flightpricedetail;

import com.drateno.models.enums.PassengerType;

import java.io.Serializable;

public class PriceDetailPassengerBaggageModel implements Serializable{
	private static final long serialVersionUID = 1L;
	private int amount;
	private PassengerType passangerType;
	/**
	 * A free String, separate from passangerType, so its allowed values are not checked here.
	 */
	private String type;

	public int getAmount() {
		return this.amount;
	}

	public PassengerType getPassangerType() {
		return this.passangerType;
	}

	public String getType() {
		return this.type;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setPassangerType(PassengerType passangerType) {
		this.passangerType = passangerType;
	}

	public void setType(String type) {
		this.type = type;
	}
	
}
