package com.drateno.service.models.orders;

import java.util.Date;

/**
 * Summary of a transfer booking. Setters store values unchecked, so negative passenger counts,
 * negative prices or unknown status codes pass through unchanged.
 */
public class TransferOrderModel {

	private int transferOrderId;

	private String provider;

	private String vehicleCategory;

	private String transferType;

	private String deprturePoint;

	private String arrivalPoint;

	/**
	 * Date is mutable and the getters hand back the stored object, so a caller that modifies a
	 * returned Date changes this order too.
	 */
	private Date transferDate;

	/**
	 * Stays null unless set.
	 */
	private Date returnDate;

	/**
	 * Unset counts read as 0. The three counts are held separately and no total is kept, so a
	 * total such as 2 adults + 1 child + 0 infants = 3 must be computed by the caller.
	 */
	private int adultPax;

	private int childPax;

	private int infantPax;

	/**
	 * providerId and the provider name are independent fields; setting one does not update the
	 * other.
	 */
	private int providerId;

	/**
	 * Amounts are binary doubles, so decimal values are not exact: 0.1 + 0.2 gives
	 * 0.30000000000000004. Compare or display them with rounding rather than relying on exact
	 * equality.
	 */
	private double price;

	/**
	 * Status is a bare int; its codes are not defined in this class.
	 */
	private int status;

	/**
	 * price and agencyExtra are plain numbers. currency is only a text label alongside them, and
	 * nothing here ties the amounts to it.
	 */
	private double agencyExtra;

	private String agencyNote;

	private String currency;

	private String contactName;

	private String  contactSurname;

	private String email;

	private String agency;

	private String agencyEmail;

	private String agencyPhone;

	private String agencyGsm;

	private String gsm;

	private Date creationDate;

	private String creationUser;

	/**
	 * @return the transferOrderId
	 */
	public int getTransferOrderId() {
	    return transferOrderId;
	}

	/**
	 * @param transferOrderId the transferOrderId to set
	 */
	public void setTransferOrderId(final int transferOrderId) {
	    this.transferOrderId = transferOrderId;
	}

	/**
	 * @return the provider
	 */
	public String getProvider() {
	    return provider;
	}

	/**
	 * @param provider the provider to set
	 */
	public void setProvider(final String provider) {
	    this.provider = provider;
	}

	/**
	 * @return the vehicleCategory
	 */
	public String getVehicleCategory() {
	    return vehicleCategory;
	}

	/**
	 * @param vehicleCategory the vehicleCategory to set
	 */
	public void setVehicleCategory(final String vehicleCategory) {
	    this.vehicleCategory = vehicleCategory;
	}

	/**
	 * @return the transferType
	 */
	public String getTransferType() {
	    return transferType;
	}

	/**
	 * @param transferType the transferType to set
	 */
	public void setTransferType(final String transferType) {
	    this.transferType = transferType;
	}

	/**
	 * @return the deprturePoint
	 */
	public String getDeprturePoint() {
	    return deprturePoint;
	}

	/**
	 * @param deprturePoint the deprturePoint to set
	 */
	public void setDeprturePoint(final String deprturePoint) {
	    this.deprturePoint = deprturePoint;
	}

	/**
	 * @return the arrivalPoint
	 */
	public String getArrivalPoint() {
	    return arrivalPoint;
	}

	/**
	 * @param arrivalPoint the arrivalPoint to set
	 */
	public void setArrivalPoint(final String arrivalPoint) {
	    this.arrivalPoint = arrivalPoint;
	}

	/**
	 * @return the transferDate
	 */
	public Date getTransferDate() {
	    return transferDate;
	}

	/**
	 * @param transferDate the transferDate to set
	 */
	public void setTransferDate(final Date transferDate) {
	    this.transferDate = transferDate;
	}

	/**
	 * @return the returnDate
	 */
	public Date getReturnDate() {
	    return returnDate;
	}

	/**
	 * @param returnDate the returnDate to set
	 */
	public void setReturnDate(final Date returnDate) {
	    this.returnDate = returnDate;
	}

	/**
	 * @return the adultPax
	 */
	public int getAdultPax() {
	    return adultPax;
	}

	/**
	 * @param adultPax the adultPax to set
	 */
	public void setAdultPax(final int adultPax) {
	    this.adultPax = adultPax;
	}

	/**
	 * @return the childPax
	 */
	public int getChildPax() {
	    return childPax;
	}

	/**
	 * @param childPax the childPax to set
	 */
	public void setChildPax(final int childPax) {
	    this.childPax = childPax;
	}

	/**
	 * @return the infantPax
	 */
	public int getInfantPax() {
	    return infantPax;
	}

	/**
	 * @param infantPax the infantPax to set
	 */
	public void setInfantPax(final int infantPax) {
	    this.infantPax = infantPax;
	}

	/**
	 * @return the providerId
	 */
	public int getProviderId() {
	    return providerId;
	}

	/**
	 * @param providerId the providerId to set
	 */
	public void setProviderId(final int providerId) {
	    this.providerId = providerId;
	}

	/**
	 * @return the price
	 */
	public double getPrice() {
	    return price;
	}

	/**
	 * @param price the price to set
	 */
	public void setPrice(final double price) {
	    this.price = price;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
	    return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(final int status) {
	    this.status = status;
	}

	/**
	 * @return the agencyExtra
	 */
	public double getAgencyExtra() {
	    return agencyExtra;
	}

	/**
	 * @param agencyExtra the agencyExtra to set
	 */
	public void setAgencyExtra(final double agencyExtra) {
	    this.agencyExtra = agencyExtra;
	}

	/**
	 * @return the agencyNote
	 */
	public String getAgencyNote() {
	    return agencyNote;
	}

	/**
	 * @param agencyNote the agencyNote to set
	 */
	public void setAgencyNote(final String agencyNote) {
	    this.agencyNote = agencyNote;
	}

	/**
	 * @return the currency
	 */
	public String getCurrency() {
	    return currency;
	}

	/**
	 * @param currency the currency to set
	 */
	public void setCurrency(final String currency) {
	    this.currency = currency;
	}

	/**
	 * @return the contactName
	 */
	public String getContactName() {
	    return contactName;
	}

	/**
	 * @param contactName the contactName to set
	 */
	public void setContactName(final String contactName) {
	    this.contactName = contactName;
	}

	/**
	 * @return the contactSurname
	 */
	public String getContactSurname() {
	    return contactSurname;
	}

	/**
	 * @param contactSurname the contactSurname to set
	 */
	public void setContactSurname(final String contactSurname) {
	    this.contactSurname = contactSurname;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
	    return email;
	}

	/**
	 * @param email the email to set
	 */
	public void setEmail(final String email) {
	    this.email = email;
	}

	/**
	 * @return the agency
	 */
	public String getAgency() {
	    return agency;
	}

	/**
	 * @param agency the agency to set
	 */
	public void setAgency(final String agency) {
	    this.agency = agency;
	}

	/**
	 * @return the agencyEmail
	 */
	public String getAgencyEmail() {
	    return agencyEmail;
	}

	/**
	 * @param agencyEmail the agencyEmail to set
	 */
	public void setAgencyEmail(final String agencyEmail) {
	    this.agencyEmail = agencyEmail;
	}

	/**
	 * @return the agencyPhone
	 */
	public String getAgencyPhone() {
	    return agencyPhone;
	}

	/**
	 * @param agencyPhone the agencyPhone to set
	 */
	public void setAgencyPhone(final String agencyPhone) {
	    this.agencyPhone = agencyPhone;
	}

	/**
	 * @return the agencyGsm
	 */
	public String getAgencyGsm() {
	    return agencyGsm;
	}

	/**
	 * @param agencyGsm the agencyGsm to set
	 */
	public void setAgencyGsm(final String agencyGsm) {
	    this.agencyGsm = agencyGsm;
	}

	/**
	 * @return the gsm
	 */
	public String getGsm() {
	    return gsm;
	}

	/**
	 * @param gsm the gsm to set
	 */
	public void setGsm(final String gsm) {
	    this.gsm = gsm;
	}

	/**
	 * @return the creationDate
	 */
	public Date getCreationDate() {
	    return creationDate;
	}

	/**
	 * @param creationDate the creationDate to set
	 */
	public void setCreationDate(final Date creationDate) {
	    this.creationDate = creationDate;
	}

	/**
	 * @return the creationUser
	 */
	public String getCreationUser() {
	    return creationUser;
	}

	/**
	 * @param creationUser the creationUser to set
	 */
	public void setCreationUser(final String creationUser) {
	    this.creationUser = creationUser;
	}

}
