/*
 * Pairs a branded fare id with the number of the segment it belongs to, as a plain mutable holder.
 */
package com.drateno.service.models.flightmaketicket;

public class SegmentBrandedFareId {
	private String brandedFareId;
	/**
	 * Primitive int, so an unset segment number reads as 0, not null.
	 */
	private int segmentNo;

	public String getBrandedFareId() {
		return brandedFareId;
	}

	public int getSegmentNo() {
		return segmentNo;
	}

	public void setBrandedFareId(String brandedFareId) {
		this.brandedFareId = brandedFareId;
	}

	public void setSegmentNo(int segmentNo) {
		this.segmentNo = segmentNo;
	}
}
