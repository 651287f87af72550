package com.drateno.service.models.dailytourpricedetail;

import java.util.Date;
import java.util.List;
import java.util.Map;

/*
 * This class used for tour cancel policy information.
 */
public class TourCancelPolicySRVModel {

	/**
	 * Date is mutable and is stored and returned by reference, so changing it outside also changes
	 * this policy.
	 */
	private Date cancelDate;
	
	/**
	 * A primitive double, so an unset value reads as 0.0, the same as an explicit zero percent.
	 */
	private double cancelFeePercent;
	
	private Date freeCancelDate;
	
	/**
	 * Same default as cancelFeePercent: 0.0 when never set.
	 */
	private double noshowFeePercent;
	
	private Map<String, List<String>> notes;

	/**
	 * Gets cancel date for tour cancel policy information.
	 * 
	 * @return Cancel date value.
	 */
	public Date getCancelDate() {
		return cancelDate;
	}

	/**
	 * Gets cancel fee percent for tour cancel policy information.
	 * 
	 * @return Cancel fee percent value.
	 */
	public double getCancelFeePercent() {
		return cancelFeePercent;
	}

	/**
	 * Gets free cancel date for tour cancel policy information.
	 * 
	 * @return Free cancel date value.
	 */
	public Date getFreeCancelDate() {
		return freeCancelDate;
	}

	/**
	 * Gets no show fee percent for tour cancel policy information.
	 * 
	 * @return No show fee percent value.
	 */
	public double getNoshowFeePercent() {
		return noshowFeePercent;
	}
	
	/**
	 * Returns the stored map, or null if setNotes was never called.
	 */
	public Map<String, List<String>> getNotes(){
		return this.notes;
	}

	/**
	 * Sets cancel date for tour cancel policy information.
	 * 
	 * @param cancelDate
	 *            Cancel date value.
	 */
	public void setCancelDate(Date cancelDate) {
		this.cancelDate = cancelDate;
	}

	/**
	 * Sets cancel fee percent for tour cancel policy information.
	 * 
	 * @param cancelFeePercent
	 *            Cancel fee percent value.
	 */
	public void setCancelFeePercent(double cancelFeePercent) {
		this.cancelFeePercent = cancelFeePercent;
	}

	/**
	 * Sets free cancel date for tour cancel policy information.
	 * 
	 * @param freeCancelDate
	 *            Free cancel date value.
	 */
	public void setFreeCancelDate(Date freeCancelDate) {
		this.freeCancelDate = freeCancelDate;
	}

	/**
	 * Sets no show fee percent for tour cancel policy information.
	 * 
	 * @param noshowFeePercent
	 *            No show fee percent value.
	 */
	public void setNoshowFeePercent(double noshowFeePercent) {
		this.noshowFeePercent = noshowFeePercent;
	}
	
	public void setNotes(Map<String, List<String>> notes){
		this.notes = notes;
	}
}
