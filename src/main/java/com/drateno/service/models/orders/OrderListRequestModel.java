/*
 * Bundles the parameters of an order list query: the shared BaseRequestModel, a start and end date
 * kept as strings, an array of status codes and a numeric search type, all set and read through
 * plain accessors.
 */
package com.drateno.service.models.orders;

import com.drateno.service.models.base.BaseRequestModel;

import java.io.Serializable;

public class OrderListRequestModel implements Serializable{
	private static final long serialVersionUID = 456642002670887472L;

	private BaseRequestModel baseRequest;
	
	/**
	 * Stored as free text with no parsing or range check here, so an end date earlier than the
	 * start passes through unchanged.
	 */
	private String startDate;
	
	private String endDate;
	
	private int[] statuses;
	
	private int searchType;

	public BaseRequestModel getBaseRequest() {
		return baseRequest;
	}

	public String getEndDate() {
		return endDate;
	}

	public int getSearchType() {
		return searchType;
	}

	public String getStartDate() {
		return startDate;
	}

	public int[] getStatuses() {
		return statuses;
	}

	public void setBaseRequest(BaseRequestModel baseRequest) {
		this.baseRequest = baseRequest;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setStatuses(int[] statuses) {
		this.statuses = statuses;
	}
	
}
