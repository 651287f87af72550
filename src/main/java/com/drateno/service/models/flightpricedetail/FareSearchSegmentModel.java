/*
 * One itinerary segment to price: itinerary id, segment number, a return-itinerary flag, and its
 * legs.
 */
package com.drateno.service.models.flightpricedetail;

import java.io.Serializable;
import java.util.List;

public class FareSearchSegmentModel implements Serializable {
	private static final long serialVersionUID = -8373811324477169756L;

	private String itineraryId;
	/**
	 * The setter keeps the given list itself. Callers needing independent legs can copy each one
	 * with FareSearchLegModel.clone.
	 */
	private List<FareSearchLegModel> legs;
	private boolean returnItinerary;
	/**
	 * Defaults to 0 when never set.
	 */
	private int segmentNo;

	public String getItineraryId() {
		return itineraryId;
	}

	public List<FareSearchLegModel> getLegs() {
		return legs;
	}

	public int getSegmentNo() {
		return segmentNo;
	}

	public boolean isReturnItinerary() {
		return returnItinerary;
	}

	public void setItineraryId(String itineraryId) {
		this.itineraryId = itineraryId;
	}

	public void setLegs(List<FareSearchLegModel> legs) {
		this.legs = legs;
	}

	public void setReturnItinerary(boolean returnItinerary) {
		this.returnItinerary = returnItinerary;
	}

	public void setSegmentNo(int segmentNo) {
		this.segmentNo = segmentNo;
	}
}
