/*
 * Carries the inputs of a text search over orders: the shared BaseRequestModel, a query string, a
 * search type held as a string, and a start and end date that are also kept as strings.
 */
package com.drateno.service.models.orders;

import com.drateno.service.models.base.BaseRequestModel;

import java.io.Serializable;

public class PNRSearchRequestModel implements Serializable{
	private static final long serialVersionUID = 456642002670887472L;

	private BaseRequestModel baseRequest;
	
	private String endDate;
	
	private String query;
	
	/**
	 * Unlike searchType in OrderListRequestModel, this one is a String, so this class places no
	 * limit on the values it accepts.
	 */
	private String searchType;
	
	private String startDate;

	public BaseRequestModel getBaseRequest() {
		return baseRequest;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getQuery() {
		return query;
	}

	public String getSearchType() {
		return searchType;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setBaseRequest(BaseRequestModel baseRequest) {
		this.baseRequest = baseRequest;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	
}
