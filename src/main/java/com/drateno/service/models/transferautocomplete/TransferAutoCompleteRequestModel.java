/*
 * Serializable request holder that carries the shared base request plus the query text for an
 * autocomplete lookup.
 */
package com.drateno.service.models.transferautocomplete;

import com.drateno.service.models.base.BaseRequestModel;

import java.io.Serializable;

public class TransferAutoCompleteRequestModel implements Serializable {

	/**
	 * A fixed serialVersionUID keeps older serialized forms readable after compatible edits, and
	 * changing it makes them fail to deserialize. Serializing also fails with
	 * NotSerializableException if baseRequest holds an object that is not Serializable.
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

	public void setBaseRequest(final BaseRequestModel baseRequest) {
		this.baseRequest = baseRequest;
	}

	public void setQuery(String query) {
		this.query = query;
	}

}
