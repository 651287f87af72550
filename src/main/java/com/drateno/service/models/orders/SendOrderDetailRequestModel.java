/*
 * Filled through setters before sending. orderId picks the order, and email or gsm gives the
 * address for each channel whose flag is true; both flags may be true at once. baseRequest has a
 * setter but no getter, so this class writes it but never reads it back.
 */
package com.drateno.service.models.orders;

import com.drateno.service.models.base.BaseRequestModel;

/**
 * Sends the order details to an e-mail address or a phone, as the two flags choose.
 */
public class SendOrderDetailRequestModel {
	private BaseRequestModel baseRequest;
	private String email;
	private String gsm;
	private int orderId;
	private boolean sendEmail;
	private boolean sendSms;

	public String getEmail() {
		return email;
	}

	public String getGsm() {
		return gsm;
	}

	public int getOrderId() {
		return orderId;
	}

	public boolean isSendEmail() {
		return sendEmail;
	}

	public boolean isSendSms() {
		return sendSms;
	}

	public void setBaseRequest(BaseRequestModel baseRequest) {
		this.baseRequest = baseRequest;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setGsm(String gsm) {
		this.gsm = gsm;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setSendEmail(boolean sendEmail) {
		this.sendEmail = sendEmail;
	}

	public void setSendSms(boolean sendSms) {
		this.sendSms = sendSms;
	}
}
