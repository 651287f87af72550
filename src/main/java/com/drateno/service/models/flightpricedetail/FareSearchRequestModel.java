/*
 * Fare search request: the shared price-detail fields from its parent, plus the segments to price
 * and an agency-commission flag.
 */
package com.drateno.service.models.flightpricedetail;

import java.io.Serializable;
import java.util.List;

public class FareSearchRequestModel extends BasePriceDetailRequestModel implements Serializable {
	/**
	 * Own serial id, separate from the parent's, covering the two added fields.
	 */
	private static final long serialVersionUID = 8025897285273661891L;

	private boolean discardAgencyCommision;

	private List<FareSearchSegmentModel> segments;

	public FareSearchRequestModel() {
	}

	/**
	 * Copies only the parent's fields, and shallowly. segments stays null and
	 * discardAgencyCommision stays false until set.
	 */
	public FareSearchRequestModel(BasePriceDetailRequestModel clone) {
		super(clone);
	}

	public List<FareSearchSegmentModel> getSegments() {
		return segments;
	}

	public boolean isDiscardAgencyCommision() {
		return discardAgencyCommision;
	}

	public void setDiscardAgencyCommision(boolean discardAgencyCommision) {
		this.discardAgencyCommision = discardAgencyCommision;
	}

	public void setSegments(List<FareSearchSegmentModel> segments) {
		this.segments = segments;
	}
}
