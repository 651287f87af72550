/*
 * Holds a list of TransferOrderModel entries; the nested Response extends ResultExtendsModel and
 * wraps one such holder as result.
 */
package com.drateno.service.models.orders;

import com.drateno.service.models.general.ResultExtendsModel;

import java.util.List;

public class OrderListTransferResponse {
	/**
	 * Reads null until set; the getter shares the stored list with its caller instead of copying
	 * it.
	 */
	private List<TransferOrderModel> orders;

	public List<TransferOrderModel> getOrders() {
		return orders;
	}

	public void setOrders(List<TransferOrderModel> orders) {
		this.orders = orders;
	}

	public static class Response extends ResultExtendsModel {
		private OrderListTransferResponse result;

		public OrderListTransferResponse getResult() {
			return result;
		}

		public void setResult(OrderListTransferResponse result) {
			this.result = result;
		}
	}
}
