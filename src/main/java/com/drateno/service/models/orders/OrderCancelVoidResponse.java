/*
 * Holds a description, a pnr string and a success flag as plain mutable properties; the nested
 * Response extends ResultExtendsModel and adds one instance of this class as its result.
 */
package com.drateno.service.models.orders;

import com.drateno.service.models.general.ResultExtendsModel;

public class OrderCancelVoidResponse {
	private String description;
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	private String pnr;
	
	public String getPnr() {
		return pnr;
	}
	
	public void setPnr(String pnr) {
		this.pnr = pnr;
	}
	
	/**
	 * Defaults to false, so isSuccess returns false for any instance whose setter was never
	 * called.
	 */
	private boolean success;
	
	public boolean isSuccess() {
		return success;
	}
	
	public void setSuccess(boolean success) {
		this.success = success;
	}

	public static class Response extends ResultExtendsModel{
		private OrderCancelVoidResponse result;

		public OrderCancelVoidResponse getResult() {
			return result;
		}

		public void setResult(OrderCancelVoidResponse result) {
			this.result = result;
		}
	}
}
