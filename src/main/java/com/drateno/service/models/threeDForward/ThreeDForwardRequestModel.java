/*
 * Request holder that pairs the shared base request with a paymentGuid and a callbackParams
 * string, both held as plain text. TransferMakeBookingResponse exposes a field with the same
 * paymentGuid name.
 */
package com.drateno.service.models.threeDForward;

import com.drateno.service.models.base.BaseRequestModel;

public class ThreeDForwardRequestModel {

	private BaseRequestModel baseRequest;
	private String paymentGuid;
	/**
	 * Held as one raw string, with no parsing or splitting done here.
	 */
	private String callbackParams;

	public BaseRequestModel getBaseRequest() {
		return baseRequest;
	}

	public String getCallbackParams() {
		return callbackParams;
	}

	public String getPaymentGuid() {
		return paymentGuid;
	}

	public void setBaseRequest(BaseRequestModel baseRequest) {
		this.baseRequest = baseRequest;
	}

	public void setCallbackParams(String callbackParams) {
		this.callbackParams = callbackParams;
	}

	public void setPaymentGuid(String paymentGuid) {
		this.paymentGuid = paymentGuid;
	}

}
