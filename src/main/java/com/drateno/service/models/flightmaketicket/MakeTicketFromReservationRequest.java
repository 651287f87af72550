/*
 * Asks for tickets to be issued for an existing order, identified by orderId. It carries the
 * payment choices (card data, installment, 3D and postback flags, pay-from-overnight), an agency
 * extra, cip, a corporate pin, an office id and the shared BaseRequestModel. Each value is stored
 * and returned as given.
 */
package com.drateno.service.models.flightmaketicket;

import com.drateno.service.models.base.BaseRequestModel;

/**
 * This class does not implement Serializable, so Java serialization of an instance throws
 * NotSerializableException.
 */
public class MakeTicketFromReservationRequest {
	/**
	 * The extra amount is a double and reads 0.0 when not set.
	 */
	private double agencyExtra;
	private BaseRequestModel baseRequest;
	private boolean cip;
	private String corporatePin;
	private CreditCardInfo creditCardInfo;
	/**
	 * The installment is named both by an int id and a string key. The id reads 0 and the key
	 * reads null when unset.
	 */
	private int installmentId;
	private String installmentKey;
	private int orderId;
	/**
	 * These explicit false initializers match the Java default, so both payment flags start off
	 * and the caller must switch them on.
	 */
	private boolean payFromCC = false;
	private boolean payFromOvernight = false;
	/**
	 * Reads 0 when not set, which cannot be told apart from an explicit 0.
	 */
	private int requestedOfficeId;
	private boolean use3d;
	private boolean useRealPostbackUrl;

	public double getAgencyExtra() {
		return agencyExtra;
	}

	public BaseRequestModel getBaseRequest() {
		return baseRequest;
	}

	public String getCorporatePin() {
		return corporatePin;
	}

	public CreditCardInfo getCreditCardInfo() {
		return creditCardInfo;
	}

	public int getInstallmentId() {
		return installmentId;
	}

	public String getInstallmentKey() {
		return installmentKey;
	}

	public int getOrderId() {
		return orderId;
	}

	public int getRequestedOfficeId() {
		return requestedOfficeId;
	}

	public boolean isCip() {
		return cip;
	}

	public boolean isPayFromCC() {
		return payFromCC;
	}

	public boolean isPayFromOvernight() {
		return payFromOvernight;
	}

	public boolean isUse3d() {
		return use3d;
	}

	public boolean isUseRealPostbackUrl() {
		return useRealPostbackUrl;
	}

	public void setAgencyExtra(double agencyExtra) {
		this.agencyExtra = agencyExtra;
	}

	public void setBaseRequest(BaseRequestModel baseRequest) {
		this.baseRequest = baseRequest;
	}

	public void setCip(boolean cip) {
		this.cip = cip;
	}

	public void setCorporatePin(String corporatePin) {
		this.corporatePin = corporatePin;
	}

	public void setCreditCardInfo(CreditCardInfo creditCardInfo) {
		this.creditCardInfo = creditCardInfo;
	}

	public void setInstallmentId(int installmentId) {
		this.installmentId = installmentId;
	}

	public void setInstallmentKey(String installmentKey) {
		this.installmentKey = installmentKey;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setPayFromCC(boolean payFromCC) {
		this.payFromCC = payFromCC;
	}

	public void setPayFromOvernight(boolean payFromOvernight) {
		this.payFromOvernight = payFromOvernight;
	}

	public void setRequestedOfficeId(int requestedOfficeId) {
		this.requestedOfficeId = requestedOfficeId;
	}

	public void setUse3d(boolean use3d) {
		this.use3d = use3d;
	}

	public void setUseRealPostbackUrl(boolean useRealPostbackUrl) {
		this.useRealPostbackUrl = useRealPostbackUrl;
	}
}
