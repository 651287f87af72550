/*
 * Autocomplete result payload: a success flag plus a list of AutoCompleteTransferPoints. The
 * nested Response class wraps it as result on top of ResultExtendsModel.
 */
package com.drateno.service.models.transferautocomplete;

import com.drateno.service.models.general.ResultExtendsModel;

import java.util.List;

public class TransferAutoCompleteResponse {

	private boolean success;
	/**
	 * Stored by reference and null until set, so callers reading it need a null check before
	 * iterating.
	 */
	private List<AutoCompleteTransferPoints> points;

	public List<AutoCompleteTransferPoints> getPoints() {
		return points;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setPoints(List<AutoCompleteTransferPoints> points) {
		this.points = points;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * Adds the payload under result, which stays null until setResult is called.
	 */
	public static class Response extends ResultExtendsModel {

		private TransferAutoCompleteResponse result;

		public TransferAutoCompleteResponse getResult() {
			return result;
		}

		public void setResult(TransferAutoCompleteResponse result) {
			this.result = result;
		}

	}
}
