/*
 * Holds a list of FlightOrderModel entries, and the nested Response extends ResultExtendsModel to
 * carry one such holder as result.
 */
package com.drateno.service.models.orders;

import com.drateno.service.models.general.ResultExtendsModel;

import java.io.Serializable;
import java.util.List;

public class OrderListFlightResponse implements Serializable{
	private static final long serialVersionUID = 456642002670887472L;

	/**
	 * Null until setOrders is called; the getter returns the stored list itself, so edits made
	 * through it change this object.
	 */
	private List<FlightOrderModel> orders;

	public List<FlightOrderModel> getOrders() {
		return orders;
	}

	public void setOrders(List<FlightOrderModel> orders) {
		this.orders = orders;
	}

	public static class Response extends ResultExtendsModel {
		private OrderListFlightResponse result;

		public OrderListFlightResponse getResult() {
			return result;
		}
		
		public void setResult(OrderListFlightResponse result) {
			this.result = result;
		}
	}
}
