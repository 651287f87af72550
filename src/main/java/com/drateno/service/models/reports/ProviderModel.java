/*
 * Serializable mutable bean describing one provider: its office, default currency, reservation
 * rules and boolean capability flags. Callers fill it field by field through the setters and read
 * it back through the getters. No method reads or changes any field other than its own, so fields
 * can be set in any order, and unset ones keep Java defaults of 0, false or null. Two int
 * constants give named pricing-type codes.
 */
package com.drateno.service.models.reports;

import java.io.Serializable;

public class ProviderModel implements Serializable {

    /**
     * Named pricing-type codes: free form is 0 and package is 1. No setter here checks its
     * argument against them, so itineraryPricingType keeps whatever int it is given. An unset
     * model reads 0, which equals PRICING_TYPE_FREE_FORM.
     */
    public final static int PRICING_TYPE_FREE_FORM = 0, PRICING_TYPE_PACKAGE = 1;
    
    /**
     * Explicit stream version 1L. Java serialization matches stored objects to this class by this
     * value rather than by a computed hash, so adding or removing fields does not by itself stop
     * older streams from being read.
     */
    private static final long serialVersionUID = 1L;
    
    private String name;
	private String displayName;
	private String key;
	private int officeId;
	private String office;
	private int id;
	/**
	 * Plain int stored with no range check; it reads 0 until set.
	 */
	private int minReservationHour;
	private boolean hasCorporatePin;
	private boolean needIdNo;
	private boolean supportMultiPTC;
	private boolean cip;
	private int type;
	/**
	 * Int flag kept exactly as given; nothing here limits it to particular values.
	 */
	private int intDomFlag;
	private int itineraryPricingType;
	/**
	 * The currency code and defaultCurrencyId are set separately and this class does not keep them
	 * in step, so setting one leaves the other as it was.
	 */
	private String defaultCurrencyCode;
	private int defaultCurrencyId;
	private String implementationType;
	private boolean onlineTicket;
	private boolean agencyExtra;
	private boolean agencyCommisionIncluded;
	private boolean needPassport;

	public String getDefaultCurrencyCode() {
		return defaultCurrencyCode;
	}

	public int getDefaultCurrencyId() {
		return defaultCurrencyId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public int getId() {
		return id;
	}

	public String getImplementationType() {
		return implementationType;
	}

	public int getIntDomFlag() {
		return intDomFlag;
	}

	/**
	 * Returns the raw int, for comparison with PRICING_TYPE_FREE_FORM or PRICING_TYPE_PACKAGE.
	 */
	public int getItineraryPricingType() {
		return itineraryPricingType;
	}

	public String getKey() {
		return key;
	}

	public int getMinReservationHour() {
		return minReservationHour;
	}

	public String getName() {
		return name;
	}

	public String getOffice() {
		return office;
	}

	public int getOfficeId() {
		return officeId;
	}

	public int getType() {
		return type;
	}

	public boolean isAgencyCommisionIncluded() {
		return agencyCommisionIncluded;
	}

	public boolean isAgencyExtra() {
		return agencyExtra;
	}

	public boolean isCip() {
		return cip;
	}

	public boolean isHasCorporatePin() {
		return hasCorporatePin;
	}

	public boolean isNeedIdNo() {
		return needIdNo;
	}

	public boolean isNeedPassport() {
		return needPassport;
	}

	public boolean isOnlineTicket() {
		return onlineTicket;
	}

	public boolean isSupportMultiPTC() {
		return supportMultiPTC;
	}

	public void setAgencyCommisionIncluded(boolean agencyCommisionIncluded) {
		this.agencyCommisionIncluded = agencyCommisionIncluded;
	}

	public void setAgencyExtra(boolean agencyExtra) {
		this.agencyExtra = agencyExtra;
	}

	public void setCip(boolean cip) {
		this.cip = cip;
	}

	public void setDefaultCurrencyCode(String defaultCurrencyCode) {
		this.defaultCurrencyCode = defaultCurrencyCode;
	}

	public void setDefaultCurrencyId(int defaultCurrencyId) {
		this.defaultCurrencyId = defaultCurrencyId;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setHasCorporatePin(boolean hasCorporatePin) {
		this.hasCorporatePin = hasCorporatePin;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImplementationType(String implementationType) {
		this.implementationType = implementationType;
	}

	public void setIntDomFlag(int intDomFlag) {
		this.intDomFlag = intDomFlag;
	}

	public void setItineraryPricingType(int itineraryPricingType) {
		this.itineraryPricingType = itineraryPricingType;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setMinReservationHour(int minReservationHour) {
		this.minReservationHour = minReservationHour;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNeedIdNo(boolean needIdNo) {
		this.needIdNo = needIdNo;
	}

	public void setNeedPassport(boolean needPassport) {
		this.needPassport = needPassport;
	}

	public void setOffice(String office) {
		this.office = office;
	}

	/**
	 * The parameter is spelled officeID, but the value lands in officeId, which getOfficeId reads
	 * back.
	 */
	public void setOfficeId(int officeID) {
		this.officeId = officeID;
	}

	public void setOnlineTicket(boolean onlineTicket) {
		this.onlineTicket = onlineTicket;
	}

	public void setSupportMultiPTC(boolean supportMultiPTC) {
		this.supportMultiPTC = supportMultiPTC;
	}

	public void setType(int type) {
		this.type = type;
	}

}
