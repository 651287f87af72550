/*
 * Returned after a reservation is made. It names the created order and its reference id, gives a
 * due time, the price with its currency, the validating carrier, vendor remarks and per-passenger
 * fares. The nested Response wraps it under result on a ResultExtendsModel.
 */
package com.drateno.service.models.flightmaketicket;

import com.drateno.service.models.general.ResultExtendsModel;
import com.drateno.service.models.orders.OrderPassengersFareModel;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class MakeReservationResponse implements Serializable {
	public static class Response extends ResultExtendsModel {
		private MakeReservationResponse result;

		public MakeReservationResponse getResult() {
			return result;
		}

		public void setResult(MakeReservationResponse result) {
			this.result = result;
		}
	}

	private static final long serialVersionUID = -6529384611090218308L;
	/**
	 * orderId is an int, so it reads 0 when never set, and that cannot be told apart from a real
	 * id of 0.
	 */
	private int orderId;
	private String referenceId;
	/**
	 * java.util.Date is mutable and the getter returns the stored instance, so any change made
	 * through that instance alters this response.
	 */
	private Date dueTo;
	/**
	 * The amount is a double, and its currency code is held separately in currency, so the two
	 * must be read together.
	 */
	private double price;
	private String currency;
	private String validatingCarrier;
	/**
	 * Both lists stay null until set and are stored as given, without a copy.
	 */
	private List<String> vendorRemarks;
	private List<OrderPassengersFareModel> passengers;

	public String getCurrency() {
		return currency;
	}

	public Date getDueTo() {
		return dueTo;
	}

	public int getOrderId() {
		return orderId;
	}

	public List<OrderPassengersFareModel> getPassengers() {
		return passengers;
	}

	public double getPrice() {
		return price;
	}

	public String getReferenceId() {
		return referenceId;
	}

	public String getValidatingCarrier() {
		return validatingCarrier;
	}

	public List<String> getVendorRemarks() {
		return vendorRemarks;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setDueTo(Date dueTo) {
		this.dueTo = dueTo;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setPassengers(List<OrderPassengersFareModel> passengers) {
		this.passengers = passengers;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setReferenceId(String referenceId) {
		this.referenceId = referenceId;
	}

	public void setValidatingCarrier(String validatingCarrier) {
		this.validatingCarrier = validatingCarrier;
	}

	public void setVendorRemarks(List<String> vendorRemarks) {
		this.vendorRemarks = vendorRemarks;
	}
}
