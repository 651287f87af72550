package com.drateno.service.models.flightpricedetail;

/**
 * Fare of one passenger type. The amounts are per passenger; passengerCount says how many
 * passengers of that type there are.
 */
public class TotalPersonFareModel extends PersonFareModel {
	private int passengerCount;

	public int getPassengerCount() {
		return passengerCount;
	}

	public void setPassengerCount(int passengerCount) {
		this.passengerCount = passengerCount;
	}
}
