package com.drateno.service.models.dailytourpricedetail;

/*
 * This class used for pickup point object for tours.
 */
public class TourPickupPointModel {

	/**
	 * A free-text name; the numeric id is kept separately below.
	 */
	private String pickupPoint;
	
	/**
	 * A primitive int, so 0 when never set.
	 */
	private int pickupPointId;
	
	/**
	 * Kept as a String, not a Date, so this class puts no format on it and does no time parsing.
	 */
	private String pickupTime;

	/**
	 * Gets pickup point value for tour pickup point information.
	 * 
	 * @return Pickup point location name.
	 */
	public String getPickupPoint() {
		return pickupPoint;
	}

	/**
	 * Gets pickup point id for tour point information, identity number.
	 * 
	 * @return Tour pickup point id.
	 */
	public int getPickupPointId() {
		return pickupPointId;
	}

	/**
	 * Gets pickup time for tour pickup point information.
	 * 
	 * @return Pickup time, tour pickup time.
	 */
	public String getPickupTime() {
		return pickupTime;
	}

	/**
	 * Sets pickup point for tour pickup point information.
	 * 
	 * @param pickupPoint
	 *            Pickup point, point name value.
	 */
	public void setPickupPoint(String pickupPoint) {
		this.pickupPoint = pickupPoint;
	}

	/**
	 * Sets pickup point id for tour pickup point information, id number.
	 * 
	 * @param pickupPointId
	 *            Pickup point id, identity number for pickup point.
	 */
	public void setPickupPointId(int pickupPointId) {
		this.pickupPointId = pickupPointId;
	}

	/**
	 * Sets pickup time for tour pickup point information, pickup time value.
	 * 
	 * @param pickupTime
	 *            Pickup time, pickup time value.
	 */
	public void setPickupTime(String pickupTime) {
		this.pickupTime = pickupTime;
	}
}
