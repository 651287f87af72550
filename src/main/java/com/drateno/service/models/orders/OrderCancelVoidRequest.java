package com.drateno.service.models.orders;

import com.drateno.service.models.base.BaseRequestModel;

/**
 * Cancels or voids an order. statusId is sent only for a flight reservation and then holds its
 * current status; otherwise it stays 0.
 */
public class OrderCancelVoidRequest {
	private BaseRequestModel baseRequest;
	private int orderId;
	private int statusId;

	public BaseRequestModel getBaseRequest() {
		return baseRequest;
	}

	public int getOrderId() {
		return orderId;
	}

	public int getStatusId() {
		return statusId;
	}

	public void setBaseRequest(BaseRequestModel baseRequest) {
		this.baseRequest = baseRequest;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setStatusId(int statusId) {
		this.statusId = statusId;
	}
}
