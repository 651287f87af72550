/*
 * Carries the filters for a sale report request: a base request, a from date and a to date as
 * strings, agency, provider, status, user and display options. Each field is set and read on its
 * own, with no checks between fields.
 */
package com.drateno.service.models.reports;

import com.drateno.service.models.base.BaseRequestModel;

import java.io.Serializable;

public class SaleReportRequestModel implements Serializable {

	private static final long serialVersionUID = 5805447144669728174L;

	/**
	 * Named dateType codes 1 and 2. dateType starts at 0, which matches neither code, until
	 * setDateType is called, and the setter accepts any int.
	 */
	public final static int DATE_TYPE_SALE = 1, DATE_TYPE_FLIGHT = 2;

	/**
	 * Null until setBaseRequest is called, since no constructor fills it.
	 */
	private BaseRequestModel baseRequest;
	/**
	 * Dates are kept as strings with no parsing or format check here, so their format is whatever
	 * the caller supplies.
	 */
	private String fromDate;
	private String toDate;
	private int agency;
	/**
	 * An int, not a boolean; any value is stored as given.
	 */
	private int showAll;
	private boolean useAgencyCurrency;
	private int provider;
	private int status;
	private int dateType;
	private int userId;

	public int getAgency() {
		return agency;
	}

	public BaseRequestModel getBaseRequest() {
		return baseRequest;
	}

	public int getDateType() {
		return dateType;
	}

	public String getFromDate() {
		return fromDate;
	}

	public int getProvider() {
		return provider;
	}

	public int getShowAll() {
		return showAll;
	}

	public int getStatus() {
		return status;
	}

	public String getToDate() {
		return toDate;
	}

	public int getUserId() {
		return userId;
	}

	public boolean isUseAgencyCurrency() {
		return useAgencyCurrency;
	}

	public void setAgency(int agency) {
		this.agency = agency;
	}

	public void setBaseRequest(BaseRequestModel baseRequest) {
		this.baseRequest = baseRequest;
	}

	public void setDateType(int dateType) {
		this.dateType = dateType;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public void setProvider(int provider) {
		this.provider = provider;
	}

	public void setShowAll(int showAll) {
		this.showAll = showAll;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public void setUseAgencyCurrency(boolean useAgencyCurrency) {
		this.useAgencyCurrency = useAgencyCurrency;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
