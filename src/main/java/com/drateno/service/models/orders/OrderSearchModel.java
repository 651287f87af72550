/*
 * Describes one order found by a search: agency and provider ids and names, the pnr and provider
 * pnr, a reference id, a status id, a creation Date, a passenger count and the list of
 * OrderPassengersFareModel entries for its people.
 */
package com.drateno.service.models.orders;

import java.util.Date;
import java.util.List;

public class OrderSearchModel {
	private int agencyId;
	
	private String agencyName;
	
	/**
	 * The getter and setter pass the mutable Date reference through, so changing the returned Date
	 * changes this record.
	 */
	private Date creationDate;
	
	private int orderId;
	
	/**
	 * A count kept apart from people; nothing here keeps pax equal to that list's size, so a
	 * record can carry 2 with an empty or null list.
	 */
	private int pax;
	
	private List<OrderPassengersFareModel> people;
	
	private String pnr;
	
	private int providerId;
	
	private String providerName;
	
	private String providerPnr;
	
	private String referenceId;
	
	/**
	 * Plain int with no code mapping here; an unset record reads 0.
	 */
	private int statusId;

	public int getAgencyId() {
		return agencyId;
	}

	public String getAgencyName() {
		return agencyName;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public int getOrderId() {
		return orderId;
	}

	public int getPax() {
		return pax;
	}

	public List<OrderPassengersFareModel> getPeople() {
		return people;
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

	public String getProviderPnr() {
		return providerPnr;
	}

	public String getReferenceId() {
		return referenceId;
	}

	public int getStatusId() {
		return statusId;
	}

	public void setAgencyId(int agencyId) {
		this.agencyId = agencyId;
	}

	public void setAgencyName(String agencyName) {
		this.agencyName = agencyName;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setPax(int pax) {
		this.pax = pax;
	}

	public void setPeople(List<OrderPassengersFareModel> people) {
		this.people = people;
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

	public void setProviderPnr(String providerPnr) {
		this.providerPnr = providerPnr;
	}

	public void setReferenceId(String referenceId) {
		this.referenceId = referenceId;
	}

	public void setStatusId(int statusId) {
		this.statusId = statusId;
	}
	
	

}
