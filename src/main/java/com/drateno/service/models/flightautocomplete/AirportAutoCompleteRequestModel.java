/*
 * Carries an autocomplete query string together with the shared BaseRequestModel, and the
 * accessors pass both through unchanged.
 */
package com.drateno.service.models.flightautocomplete;

import com.drateno.service.models.base.BaseRequestModel;

import java.io.Serializable;

public class AirportAutoCompleteRequestModel implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 5066340534308475858L;
	private BaseRequestModel baseRequest;
	private String query;

	public BaseRequestModel getBaseRequest() {
		return baseRequest;
	}

	public String getQuery() {
		return query;
	}

	public void setBaseRequest(BaseRequestModel baseRequest) {
		this.baseRequest = baseRequest;
	}

	public void setQuery(String query) {
		this.query = query;
	}
}
