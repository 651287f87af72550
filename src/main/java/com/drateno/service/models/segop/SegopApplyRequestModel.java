/*
 * Mutable request holder that carries the shared base request together with a pnr, orderId,
 * segopId, providerKey, a newClasses string and an accepted flag. The accessors only store and
 * return values, with no checks, so unset ints read 0 and unset strings read null.
 */
package com.drateno.service.models.segop;

import com.drateno.service.models.base.BaseRequestModel;

public class SegopApplyRequestModel {

	private BaseRequestModel baseRequest;
	private String pnr;
	private int orderId;
	private int segopId;
	private String providerKey;
	/**
	 * Kept as one string, with no splitting or parsing here.
	 */
	private String newClasses;
	/**
	 * Defaults to false, so a request built without calling setAccepted reads as not accepted.
	 */
	private boolean accepted;

	public BaseRequestModel getBaseRequest() {
		return baseRequest;
	}

	public String getNewClasses() {
		return newClasses;
	}

	public int getOrderId() {
		return orderId;
	}

	public String getPnr() {
		return pnr;
	}

	public String getProviderKey() {
		return providerKey;
	}

	public int getSegopId() {
		return segopId;
	}

	public boolean isAccepted() {
		return accepted;
	}

	public void setAccepted(boolean accepted) {
		this.accepted = accepted;
	}

	public void setBaseRequest(BaseRequestModel baseRequest) {
		this.baseRequest = baseRequest;
	}

	public void setNewClasses(String newClasses) {
		this.newClasses = newClasses;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setPnr(String pnr) {
		this.pnr = pnr;
	}

	public void setProviderKey(String providerKey) {
		this.providerKey = providerKey;
	}

	public void setSegopId(int segopId) {
		this.segopId = segopId;
	}

}
