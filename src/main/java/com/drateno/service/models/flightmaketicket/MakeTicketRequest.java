/*
 * Asks for a booking to be ticketed directly from a price detail. It names the priced offer by
 * priceDetailId and carries the branded fare choices, the passengers with their documents, contact
 * data and notes. It also has the same payment fields as MakeTicketFromReservationRequest, plus
 * sendSms and discardAgencyCommision. Each field is stored and returned as given, and no field
 * depends on another inside this class, so keeping them consistent is up to the caller.
 */
package com.drateno.service.models.flightmaketicket;

import com.drateno.service.models.base.BaseRequestModel;

import java.io.Serializable;
import java.util.List;

public class MakeTicketRequest implements Serializable {
	private static final long serialVersionUID = -3569588085905052320L;
	private double agencyExtra;
	private BaseRequestModel baseRequest;
	/**
	 * A single branded fare id and a per-segment list sit side by side. This class does not check
	 * that at most one is set or that the two agree.
	 */
	private String brandedFareId;
	private List<SegmentBrandedFareId> brandedFareIds;
	private boolean cip;
	private ContactInfo contactInfo;
	private String corporatePin;
	private CreditCardInfo creditCardInfo;
	/**
	 * The name is spelled Commision here and in its accessors, and mapped names follow that
	 * spelling.
	 */
	private boolean discardAgencyCommision;
	/**
	 * Reads 0 when unset, and its partner installmentKey stays null until set.
	 */
	private int installmentId;
	private String installmentKey;
	private String notes;
	/**
	 * The list is stored as given without copying, so edits to the caller's list after the set
	 * call change this request.
	 */
	private List<PassengerModel> passengers;
	/**
	 * Names the price detail this ticket request refers to, and stays null until set.
	 */
	private String priceDetailId;
	/**
	 * sendSms, payFromCC and payFromOvernight start false through explicit initializers, which
	 * equal the default. cip, use3d and useRealPostbackUrl rely on the default directly.
	 */
	private boolean sendSms = false;
	private boolean payFromCC = false;
	private boolean payFromOvernight = false;
	private boolean use3d;
	private boolean useRealPostbackUrl;

	public double getAgencyExtra() {
		return agencyExtra;
	}

	public BaseRequestModel getBaseRequest() {
		return baseRequest;
	}

	public String getBrandedFareId() {
		return brandedFareId;
	}

	public List<SegmentBrandedFareId> getBrandedFareIds() {
		return brandedFareIds;
	}

	public ContactInfo getContactInfo() {
		return contactInfo;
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

	public String getNotes() {
		return notes;
	}

	public List<PassengerModel> getPassengers() {
		return passengers;
	}

	public String getPriceDetailId() {
		return priceDetailId;
	}

	public boolean isCip() {
		return cip;
	}

	public boolean isDiscardAgencyCommision() {
		return discardAgencyCommision;
	}

	public boolean isPayFromCC() {
		return payFromCC;
	}

	public boolean isPayFromOvernight() {
		return payFromOvernight;
	}

	public boolean isSendSms() {
		return sendSms;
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

	public void setBrandedFareId(String brandedFareId) {
		this.brandedFareId = brandedFareId;
	}

	public void setBrandedFareIds(List<SegmentBrandedFareId> brandedFareIds) {
		this.brandedFareIds = brandedFareIds;
	}

	public void setCip(boolean cip) {
		this.cip = cip;
	}

	public void setContactInfo(ContactInfo contactInfo) {
		this.contactInfo = contactInfo;
	}

	public void setCorporatePin(String corporatePin) {
		this.corporatePin = corporatePin;
	}

	public void setCreditCardInfo(CreditCardInfo creditCardInfo) {
		this.creditCardInfo = creditCardInfo;
	}

	public void setDiscardAgencyCommision(boolean discardAgencyCommision) {
		this.discardAgencyCommision = discardAgencyCommision;
	}

	public void setInstallmentId(int installmentId) {
		this.installmentId = installmentId;
	}

	public void setInstallmentKey(String installmentKey) {
		this.installmentKey = installmentKey;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setPassengers(List<PassengerModel> passengers) {
		this.passengers = passengers;
	}

	public void setPayFromCC(boolean payFromCC) {
		this.payFromCC = payFromCC;
	}

	public void setPayFromOvernight(boolean payFromOvernight) {
		this.payFromOvernight = payFromOvernight;
	}

	public void setPriceDetailId(String priceDetailId) {
		this.priceDetailId = priceDetailId;
	}

	public void setSendSms(boolean sendSms) {
		this.sendSms = sendSms;
	}

	public void setUse3d(boolean use3d) {
		this.use3d = use3d;
	}

	public void setUseRealPostbackUrl(boolean useRealPostbackUrl) {
		this.useRealPostbackUrl = useRealPostbackUrl;
	}
}
