/*
 * Returned after a ticketing request. It reports the order id, whether the order is pending, the
 * total price, the pnr and the passenger fares. When continueWith3d is set, it also carries page3d
 * and paymentGuid. Error code and message sit on this result itself, alongside whatever the
 * ResultExtendsModel envelope carries.
 */
package com.drateno.service.models.flightmaketicket;

import com.drateno.service.models.general.ResultExtendsModel;
import com.drateno.service.models.orders.OrderPassengersFareModel;

import java.io.Serializable;
import java.util.List;

public class MakeTicketResponse implements Serializable {
	public static class Response extends ResultExtendsModel {
		private MakeTicketResponse result;

		public MakeTicketResponse getResult() {
			return result;
		}

		public void setResult(MakeTicketResponse result) {
			this.result = result;
		}
	}

	private static final long serialVersionUID = 5715156458400695334L;
	private int orderId;
	/**
	 * orderPending and continueWith3d are separate booleans. This class sets no rule between them,
	 * and both read false when absent.
	 */
	private boolean orderPending;
	private double totalPrice;
	private String pnr;
	/**
	 * page3d and paymentGuid are plain strings that stay null when unset, and nothing here ties
	 * their presence to continueWith3d.
	 */
	private boolean continueWith3d;
	private String page3d;
	private String paymentGuid;
	private List<OrderPassengersFareModel> passengers;
	/**
	 * Error details are plain strings on the result itself and stay null when unset. This class
	 * has no boolean success flag.
	 */
	private String errorCode;
	private String errorMessage;

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public int getOrderId() {
		return orderId;
	}

	public String getPage3d() {
		return page3d;
	}

	public List<OrderPassengersFareModel> getPassengers() {
		return passengers;
	}

	public String getPaymentGuid() {
		return paymentGuid;
	}

	public String getPnr() {
		return pnr;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public boolean isContinueWith3d() {
		return continueWith3d;
	}

	public boolean isOrderPending() {
		return orderPending;
	}

	public void setContinueWith3d(boolean continueWith3d) {
		this.continueWith3d = continueWith3d;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setOrderPending(boolean orderPending) {
		this.orderPending = orderPending;
	}

	public void setPage3d(String page3d) {
		this.page3d = page3d;
	}

	public void setPassengers(List<OrderPassengersFareModel> passengers) {
		this.passengers = passengers;
	}

	public void setPaymentGuid(String paymentGuid) {
		this.paymentGuid = paymentGuid;
	}

	public void setPnr(String pnr) {
		this.pnr = pnr;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}
}
