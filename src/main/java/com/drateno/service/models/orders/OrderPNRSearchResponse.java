/*
 * Holds a list of OrderSearchModel matches; the nested Response extends ResultExtendsModel and
 * carries one such holder as result.
 */
package com.drateno.service.models.orders;

import com.drateno.service.models.general.ResultExtendsModel;

import java.util.List;

public class OrderPNRSearchResponse {
	/**
	 * Null until set; the getter returns the stored list itself, so edits through it change this
	 * object.
	 */
	private List<OrderSearchModel> orders;

	public List<OrderSearchModel> getOrders() {
		return orders;
	}

	public void setOrders(List<OrderSearchModel> orders) {
		this.orders = orders;
	}

	public static class Response extends ResultExtendsModel {
		private OrderPNRSearchResponse result;

		public OrderPNRSearchResponse getResult() {
			return result;
		}

		public void setResult(OrderPNRSearchResponse result) {
			this.result = result;
		}
	}
}
