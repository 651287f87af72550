/*
 * Holds the inputs of a tour order list query: the shared BaseRequestModel, a start and end date
 * as unparsed strings, and a tour sale type.
 */
package com.drateno.service.models.orders;

import com.drateno.service.models.base.BaseRequestModel;

import java.io.Serializable;

public class TourOrderListRequestModel implements Serializable{
	private static final long serialVersionUID = 456642002670887472L;

	private BaseRequestModel baseRequest;

	private String startDate;

	private String endDate;

	/**
	 * Initialised to 1 instead of the int default of 0, so a request built without setTourSaleType
	 * still carries 1.
	 */
	private int tourSaleType = 1;

	public BaseRequestModel getBaseRequest() {
		return baseRequest;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getStartDate() {
		return startDate;
	}

	public int getTourSaleType() {
		return tourSaleType;
	}

	public void setBaseRequest(BaseRequestModel baseRequest) {
		this.baseRequest = baseRequest;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setTourSaleType(int tourSaleType) {
		this.tourSaleType = tourSaleType;
	}
}
