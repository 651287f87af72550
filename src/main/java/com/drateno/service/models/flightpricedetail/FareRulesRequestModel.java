/*
 * Request for the fare rules of a priced booking: the base request, order id, price detail id,
 * provider key, and separate applicable-price keys for the departure and return directions.
 */
package com.drateno.service.models.flightpricedetail;

import com.drateno.service.models.base.BaseRequestModel;

public class FareRulesRequestModel {
	private BaseRequestModel baseRequest;
	/**
	 * Each direction carries its own key. Nothing requires the return key to be set, so it may be
	 * null.
	 */
	private String departureApplicablePriceKey;
	/**
	 * Primitive int, so an absent order id is sent as 0.
	 */
	private int orderId;
	private String priceDetailId;
	private String providerKey;
	private String returnApplicablePriceKey;
	
	public BaseRequestModel getBaseRequest() {
		return baseRequest;
	}
	
	public String getDepartureApplicablePriceKey() {
		return departureApplicablePriceKey;
	}
	
	public int getOrderId() {
		return orderId;
	}
	
	public String getPriceDetailId() {
		return priceDetailId;
	}
	
	public String getProviderKey() {
		return providerKey;
	}
	
	public String getReturnApplicablePriceKey() {
		return returnApplicablePriceKey;
	}
	
	public void setBaseRequest(BaseRequestModel baseRequest) {
		this.baseRequest = baseRequest;
	}
	
	public void setDepartureApplicablePriceKey(String departureApplicablePriceKey) {
		this.departureApplicablePriceKey = departureApplicablePriceKey;
	}
	
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	
	public void setPriceDetailId(String priceDetailId) {
		this.priceDetailId = priceDetailId;
	}
	
	public void setProviderKey(String providerKey) {
		this.providerKey = providerKey;
	}
	
	public void setReturnApplicablePriceKey(String returnApplicablePriceKey) {
		this.returnApplicablePriceKey = returnApplicablePriceKey;
	}
}
