package com.drateno.service.models.orders;

import com.drateno.service.models.general.ResultExtendsModel;

import java.util.List;

/**
 * Groups the order summary with its passengers and transfer legs. The lists are stored and
 * returned by reference, not copied, and stay null until set.
 */
public class TransferOrderDetailResponse {

	private TransferOrderModel detail;

	private List<TransferPeopleModel> people;

	private List<TransferInfoModel> transfers;

	/**
	 * Reads 0 and false until set, so a default instance looks like order 0 that is not voidable.
	 */
	private int orderId;

	private boolean voidable;

	/**
	 * @return the detail
	 */
	public TransferOrderModel getDetail() {
	    return detail;
	}

	/**
	 * @param detail the detail to set
	 */
	public void setDetail(final TransferOrderModel detail) {
	    this.detail = detail;
	}

	/**
	 * @return the people
	 */
	public List<TransferPeopleModel> getPeople() {
	    return people;
	}

	/**
	 * @param people the people to set
	 */
	public void setPeople(final List<TransferPeopleModel> people) {
	    this.people = people;
	}

	/**
	 * @return the transfers
	 */
	public List<TransferInfoModel> getTransfers() {
	    return transfers;
	}

	/**
	 * @param transfers the transfers to set
	 */
	public void setTransfers(final List<TransferInfoModel> transfers) {
	    this.transfers = transfers;
	}

	/**
	 * @return the orderId
	 */
	public int getOrderId() {
	    return orderId;
	}

	/**
	 * @param orderId the orderId to set
	 */
	public void setOrderId(final int orderId) {
	    this.orderId = orderId;
	}

	/**
	 * @return the voidable
	 */
	public boolean isVoidable() {
	    return voidable;
	}

	/**
	 * @param voidable the voidable to set
	 */
	public void setVoidable(final boolean voidable) {
	    this.voidable = voidable;
	}


	/**
	 * The result field carries the detail and stays null until setResult is called.
	 */
	public static class Response extends ResultExtendsModel{
		private TransferOrderDetailResponse result;

		/**
		 * @return the result
		 */
		public TransferOrderDetailResponse getResult() {
		    return result;
		}

		/**
		 * @param result the result to set
		 */
		public void setResult(final TransferOrderDetailResponse result) {
		    this.result = result;
		}
	}
}
