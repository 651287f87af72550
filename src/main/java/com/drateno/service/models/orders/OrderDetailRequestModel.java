/*
 * Pairs a BaseRequestModel with an integer order id in a Serializable holder that is filled
 * through setters.
 */
package com.drateno.service.models.orders;

import com.drateno.service.models.base.BaseRequestModel;

import java.io.Serializable;

public class OrderDetailRequestModel implements Serializable{
	/**
	 * Java serialization checks this value, so changing it stops earlier serialized instances from
	 * deserializing.
	 */
	private static final long serialVersionUID = 456642002670887472L;

	private BaseRequestModel baseRequest;
	
	private int orderId;
	
	public BaseRequestModel getBaseRequest() {
		return baseRequest;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setBaseRequest(BaseRequestModel baseRequest) {
		this.baseRequest = baseRequest;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
}
