/*
 * Holds a list of SalesTourModel records, and the nested Response extends ResultExtendsModel to
 * carry one such holder as result.
 */
package com.drateno.service.models.orders;

import com.drateno.service.models.general.ResultExtendsModel;

import java.util.List;

public class OrderListTourResponse {
	
	/**
	 * Null until setOrders runs; the getter returns that same list.
	 */
	private List<SalesTourModel> orders;

	public List<SalesTourModel> getOrders() {
		return orders;
	}

	public void setOrders(List<SalesTourModel> orders) {
		this.orders = orders;
	}

	public static class Response extends ResultExtendsModel {
		private OrderListTourResponse result;

		public OrderListTourResponse getResult() {
			return result;
		}

		public void setResult(OrderListTourResponse result) {
			this.result = result;
		}
	}
}
