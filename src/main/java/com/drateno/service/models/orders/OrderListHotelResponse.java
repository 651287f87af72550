/*
 * Holds a list of HotelOrderModel entries; the nested Response extends ResultExtendsModel and
 * carries one such holder as result.
 */
package com.drateno.service.models.orders;

import com.drateno.service.models.general.ResultExtendsModel;

import java.util.List;

public class OrderListHotelResponse {
	/**
	 * Stays null until set, and the getter hands back the same list reference rather than a copy.
	 */
	private List<HotelOrderModel> orders;

	public List<HotelOrderModel> getOrders() {
		return orders;
	}

	public void setOrders(List<HotelOrderModel> orders) {
		this.orders = orders;
	}

	public static class Response extends ResultExtendsModel {
		private OrderListHotelResponse result;

		public OrderListHotelResponse getResult() {
			return result;
		}

		public void setResult(OrderListHotelResponse result) {
			this.result = result;
		}
	}
}
