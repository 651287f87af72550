package com.drateno.service.models.reports;

import java.util.Date;

/**
 * One commission row whose fields are all independent. finalCommission is stored as given, not
 * computed from commission or agencyExtra, so whoever fills the row keeps them consistent.
 */
public class CommissionModel {
	private double agencyExtra;
	private double commission;
	/**
	 * currency and currencyId are set separately and never synchronised here.
	 */
	private String currency;
	private int currencyId;
	/**
	 * Holds the caller's Date object, so changing that Date afterwards also changes this row. It
	 * is null until set.
	 */
	private Date date;
	private double finalCommission;
	private String loginname;
	private int orderId;
	private String pnr;
	/**
	 * As a double, totals built from many prices can drift. For example, adding 0.1 ten times
	 * gives 0.9999999999999999, not 1.0.
	 */
	private double price;
	private int providerId;
	private String providerName;
	private int status;
	private int userId;

	
	/**
	 * Leaves objects null and numbers at zero, so an unset orderId, providerId or userId reads as
	 * 0.
	 */
	public CommissionModel() {
		
	}

	/**
	 * @return the agencyExtra
	 */
	public double getAgencyExtra() {
		return agencyExtra;
	}

	/**
	 * @return the commission
	 */
	public double getCommission() {
		return commission;
	}

	/**
	 * @return the currency
	 */
	public String getCurrency() {
		return currency;
	}

	/**
	 * @return the currencyId
	 */
	public int getCurrencyId() {
		return currencyId;
	}

	/**
	 * @return the date
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * @return the finalCommission
	 */
	public double getFinalCommission() {
		return finalCommission;
	}

	/**
	 * @return the loginname
	 */
	public String getLoginname() {
		return loginname;
	}

	/**
	 * @return the orderId
	 */
	public int getOrderId() {
		return orderId;
	}

	/**
	 * @return the pnr
	 */
	public String getPnr() {
		return pnr;
	}

	/**
	 * @return the price
	 */
	public double getPrice() {
		return price;
	}

	/**
	 * @return the providerId
	 */
	public int getProviderId() {
		return providerId;
	}

	/**
	 * @return the providerName
	 */
	public String getProviderName() {
		return providerName;
	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @return the userId
	 */
	public int getUserId() {
		return userId;
	}

	/**
	 * @param agencyExtra the agencyExtra to set
	 */
	public void setAgencyExtra(double agencyExtra) {
		this.agencyExtra = agencyExtra;
	}

	/**
	 * @param commission the commission to set
	 */
	public void setCommission(double commission) {
		this.commission = commission;
	}

	/**
	 * @param currency the currency to set
	 */
	public void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * @param currencyId the currencyId to set
	 */
	public void setCurrencyId(int currencyId) {
		this.currencyId = currencyId;
	}

	/**
	 * @param date the date to set
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * @param finalCommission the finalCommission to set
	 */
	public void setFinalCommission(double finalCommission) {
		this.finalCommission = finalCommission;
	}

	/**
	 * @param loginname the loginname to set
	 */
	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	/**
	 * @param orderId the orderId to set
	 */
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	/**
	 * @param pnr the pnr to set
	 */
	public void setPnr(String pnr) {
		this.pnr = pnr;
	}

	/**
	 * @param price the price to set
	 */
	public void setPrice(double price) {
		this.price = price;
	}

	/**
	 * @param providerId the providerId to set
	 */
	public void setProviderId(int providerId) {
		this.providerId = providerId;
	}

	/**
	 * @param providerName the providerName to set
	 */
	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}
	
}
