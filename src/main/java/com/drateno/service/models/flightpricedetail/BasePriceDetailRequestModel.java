/*
 * Common request data for price-detail calls: the base request, a cip flag, passenger counts and
 * the search id. The copy constructor lets subclasses such as FareSearchRequestModel start from an
 * existing request and then add their own fields.
 */
package com.drateno.service.models.flightpricedetail;

import com.drateno.service.models.base.BaseRequestModel;

import java.io.Serializable;
import java.util.List;

public class BasePriceDetailRequestModel implements Serializable {
	/**
	 * Fixed serial id keeps the serialized form compatible across field changes.
	 */
	private static final long serialVersionUID = 7062694635215386681L;

	private BaseRequestModel baseRequest;
	
	private boolean cip;
	
	private List<PassengerCountModel> passengers;
	
	private String searchId;

	public BasePriceDetailRequestModel() {
	}

	/**
	 * Shallow copy: baseRequest and the passengers list are shared references, so changing the
	 * list through either request changes both. A null argument throws NullPointerException on the
	 * first field read.
	 */
	public BasePriceDetailRequestModel(BasePriceDetailRequestModel clone) {
		this.baseRequest = clone.baseRequest;
		this.cip = clone.cip;
		this.passengers = clone.passengers;
		this.searchId = clone.searchId;
	}

	public BaseRequestModel getBaseRequest() {
		return baseRequest;
	}
	
	public List<PassengerCountModel> getPassengers() {
		return passengers;
	}
	
	public String getSearchId() {
		return searchId;
	}

	public boolean isCip() {
		return cip;
	}

	public void setBaseRequest(BaseRequestModel baseRequest) {
		this.baseRequest = baseRequest;
	}
	
	public void setCip(boolean cip) {
		this.cip = cip;
	}

	public void setPassengers(List<PassengerCountModel> passengers) {
		this.passengers = passengers;
	}

	public void setSearchId(String searchId) {
		this.searchId = searchId;
	}
}
