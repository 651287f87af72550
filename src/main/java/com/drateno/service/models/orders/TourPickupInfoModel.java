/*
 * Holds where and when a tour guest is picked up. Both values are plain text, so pickupTime keeps
 * whatever time format it is given.
 */
package com.drateno.service.models.orders;

import java.io.Serializable;

public class TourPickupInfoModel implements Serializable {
	private static final long serialVersionUID = 3052300788000325047L;
	private String pickupPoint;
	private String pickupTime;

	public String getPickupPoint() {
		return pickupPoint;
	}

	public String getPickupTime() {
		return pickupTime;
	}

	public void setPickupPoint(String pickupPoint) {
		this.pickupPoint = pickupPoint;
	}

	public void setPickupTime(String pickupTime) {
		this.pickupTime = pickupTime;
	}
}
