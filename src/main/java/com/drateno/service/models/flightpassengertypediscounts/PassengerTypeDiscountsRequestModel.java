/*
 * Request for passenger-type discount data on one route: the shared base request, origin and
 * destination airport codes, and a provider id.
 */
package com.drateno.service.models.flightpassengertypediscounts;

import com.drateno.service.models.base.BaseRequestModel;

public class PassengerTypeDiscountsRequestModel {
	private BaseRequestModel baseRequest;
	private String fromAirport;
	/**
	 * Primitive int, so omitting it sends 0, the value PassengerTypeDefinitionModel names
	 * DEFAULT_PROVIDER_ID.
	 */
	private int providerId;
	private String toAirport;
	
	public BaseRequestModel getBaseRequest() {
		return baseRequest;
	}
	
	public String getFromAirport() {
		return fromAirport;
	}
	
	public int getProviderId() {
		return providerId;
	}
	
	public String getToAirport() {
		return toAirport;
	}
	
	public void setBaseRequest(BaseRequestModel baseRequest) {
		this.baseRequest = baseRequest;
	}
	
	public void setFromAirport(String fromAirport) {
		this.fromAirport = fromAirport;
	}
	
	public void setProviderId(int providerId) {
		this.providerId = providerId;
	}
	
	public void setToAirport(String toAirport) {
		this.toAirport = toAirport;
	}
}
