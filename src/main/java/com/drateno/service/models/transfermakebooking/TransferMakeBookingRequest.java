/*
 * Mutable request holder for a transfer booking. It carries the search detail id, passenger counts
 * and details, pickup and flight times, payment choices (card data, installment, 3D use and the
 * pay-source flags), an agency note, an agency commission and a currency. Every accessor only
 * stores or returns its field, so no combination of values is validated or reconciled here.
 */
package com.drateno.service.models.transfermakebooking;

import com.drateno.service.models.base.BaseRequestModel;
import com.drateno.service.models.flightmaketicket.CreditCardInfo;

import java.util.List;

public class TransferMakeBookingRequest {

	private BaseRequestModel baseRequest;
	/**
	 * Held as a String, unlike the int ids in this request.
	 */
	private String searchDetailId;
	/**
	 * Reads 0 when not set, so a 0 cannot be told apart from an installment that was never chosen.
	 */
	private int installmentId;
	/**
	 * The adult, child and infant counts are kept separately from the people list. Nothing here
	 * checks that they add up to its size, for example 2 adults and 1 child against three
	 * TransferPeopleModel entries.
	 */
	private int adult;
	private int child;
	private int infant;
	/**
	 * The explicit false matches Java's default for boolean fields. The two pay-source flags are
	 * independent, so each must be set on its own.
	 */
	private boolean payFromCC = false;
	private boolean payFromOvernight = false;
	/**
	 * Card data type shared with the flight ticket models. It stays null when it is not set.
	 */
	private CreditCardInfo creditCard;
	/**
	 * List references for people and times are stored as given, without copying, and stay null
	 * until set.
	 */
	private List<TransferPeopleModel> people;
	private boolean use3d;
	/**
	 * Both flags default to false when not set.
	 */
	private boolean sendSms;
	private boolean useRealPostbackUrl;
	private String agencyNote;
	private List<TransferTimesModel> times;
	/**
	 * A double amount read against the currency string below. As with any double, values such as
	 * 0.1 are not stored exactly.
	 */
	private double agencyCommision;
	private String currency;

	public int getAdult() {
		return adult;
	}

	public double getAgencyCommision() {
		return agencyCommision;
	}

	public String getAgencyNote() {
		return agencyNote;
	}

	public BaseRequestModel getBaseRequest() {
		return baseRequest;
	}

	public int getChild() {
		return child;
	}

	public CreditCardInfo getCreditCard() {
		return creditCard;
	}

	public String getCurrency() {
		return currency;
	}

	public int getInfant() {
		return infant;
	}

	public int getInstallmentId() {
		return installmentId;
	}

	public List<TransferPeopleModel> getPeople() {
		return people;
	}

	public String getSearchDetailId() {
		return searchDetailId;
	}

	public List<TransferTimesModel> getTimes() {
		return times;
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

	public void setAdult(int adult) {
		this.adult = adult;
	}

	public void setAgencyCommision(double agencyCommision) {
		this.agencyCommision = agencyCommision;
	}

	public void setAgencyNote(String agencyNote) {
		this.agencyNote = agencyNote;
	}

	public void setBaseRequest(BaseRequestModel baseRequest) {
		this.baseRequest = baseRequest;
	}

	public void setChild(int child) {
		this.child = child;
	}

	public void setCreditCard(CreditCardInfo creditCard) {
		this.creditCard = creditCard;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setInfant(int infant) {
		this.infant = infant;
	}

	public void setInstallmentId(int installmentId) {
		this.installmentId = installmentId;
	}

	public void setPayFromCC(boolean payFromCC) {
		this.payFromCC = payFromCC;
	}

	public void setPayFromOvernight(boolean payFromOvernight) {
		this.payFromOvernight = payFromOvernight;
	}

	public void setPeople(List<TransferPeopleModel> people) {
		this.people = people;
	}

	public void setSearchDetailId(String searchDetailId) {
		this.searchDetailId = searchDetailId;
	}

	public void setSendSms(boolean sendSms) {
		this.sendSms = sendSms;
	}

	public void setTimes(List<TransferTimesModel> times) {
		this.times = times;
	}

	public void setUse3d(boolean use3d) {
		this.use3d = use3d;
	}

	public void setUseRealPostbackUrl(boolean useRealPostbackUrl) {
		this.useRealPostbackUrl = useRealPostbackUrl;
	}

}
