/*
 * Each revenue row joins ids and display names for agency, currency, user and provider with an
 * order id, a pnr, a date, a status and an amount. Fields are written only by setters and read by
 * getters, and each of these touches a single field. An unset row therefore holds 0, 0.0 or null.
 */
package com.drateno.service.models.reports;

import java.io.Serializable;
import java.util.Date;

/**
 * Mutable holder for one revenue row.
 */
public class RevenueModel implements Serializable {

	private int agencyId;

	/**
	 * The agency name and agencyId are separate fields that the class does not keep consistent
	 * with each other.
	 */
	private String agency;

	private String currency;

	private int currencyId;

	/**
	 * Stored by reference: setDate keeps the caller's Date, and getDate hands back that same
	 * object. Changing that Date afterwards also changes this row.
	 */
	private Date date;

	private String loginname;

	private int orderId;

	private String pnr;

	private int providerId;

	private String providerName;

	/**
	 * The amount is a binary double, so decimal sums over many rows can carry small rounding
	 * errors.
	 */
	private double revenue;

	private int status;

	private int userId;

	private String userName;

	private String userSurname;

	public String getAgency() {
		return agency;
	}

	public int getAgencyId() {
		return agencyId;
	}

	public String getCurrency() {
		return currency;
	}

	public int getCurrencyId() {
		return currencyId;
	}

	public Date getDate() {
		return date;
	}

	public String getLoginname() {
		return loginname;
	}

	public int getOrderId() {
		return orderId;
	}

	public String getPnr() {
		return pnr;
	}

	public int getProviderId() {
		return providerId;
	}

	public String getProviderName() {
		return providerName;
	}

	public double getRevenue() {
		return revenue;
	}

	public int getStatus() {
		return status;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserSurname() {
		return userSurname;
	}

	public void setAgency(String agency) {
		this.agency = agency;
	}

	public void setAgencyId(int agencyId) {
		this.agencyId = agencyId;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setCurrencyId(int currencyId) {
		this.currencyId = currencyId;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * The parameter is loginName with a capital N, but the field and getter use loginname.
	 */
	public void setLoginname(String loginName) {
		this.loginname = loginName;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setPnr(String pnr) {
		this.pnr = pnr;
	}

	public void setProviderId(int providerId) {
		this.providerId = providerId;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	public void setRevenue(double revenue) {
		this.revenue = revenue;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserSurname(String userSurname) {
		this.userSurname = userSurname;
	}



}
