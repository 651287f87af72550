/*
 * Payload returned after a transfer booking: an orderId, a paymentGuid, a page3d string and a
 * continueWith3d flag. The nested Response class wraps it as result on top of ResultExtendsModel.
 */
package com.drateno.service.models.transfermakebooking;

import com.drateno.service.models.general.ResultExtendsModel;

public class TransferMakeBookingResponse {

	/**
	 * A String here, while the segop models use an int orderId.
	 */
	private String orderId;
	private String paymentGuid;
	/**
	 * Held as an opaque string, and read alongside continueWith3d, which defaults to false.
	 */
	private String page3d;
	private boolean continueWith3d;

	public String getOrderId() {
		return orderId;
	}

	public String getPage3d() {
		return page3d;
	}

	public String getPaymentGuid() {
		return paymentGuid;
	}

	public boolean isContinueWith3d() {
		return continueWith3d;
	}

	public void setContinueWith3d(boolean continueWith3d) {
		this.continueWith3d = continueWith3d;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPage3d(String page3d) {
		this.page3d = page3d;
	}

	public void setPaymentGuid(String paymentGuid) {
		this.paymentGuid = paymentGuid;
	}

	/**
	 * Adds the payload under result, which stays null until setResult is called.
	 */
	public static class Response extends ResultExtendsModel {

		private TransferMakeBookingResponse result;

		public TransferMakeBookingResponse getResult() {
			return result;
		}

		public void setResult(TransferMakeBookingResponse result) {
			this.result = result;
		}

	}

}
