/*
 * Breakdown of a branded fare's price: fare, tax, supplement, service fee and total, all doubles
 * in currency. Several commission amounts are each paired with an int id and held in comCurrency.
 * Nothing here adds up the parts, so total holds exactly what the builder set and need not equal
 * fare plus tax plus the others.
 */
package com.drateno.service.models.flightpricedetail;

public class BrandedFarePriceModel {
	/**
	 * Each commission amount has a companion id int. The two are set separately and both default
	 * to 0, so an id of 0 may simply mean never set.
	 */
	private double agencyCommission;
	private int agencyCommissionId;
	private double aytCom;
	private int aytComId;
	/**
	 * Currency for the commission amounts. It is kept apart from currency, so commissions and fare
	 * can be in different currencies.
	 */
	private String comCurrency;
	private String currency;
	private double fare;
	private double localCroCom;
	private int localCroComId;
	private double msaCommission;
	private int msaCommissionId;
	private double remoteCroCom;
	private int remoteCroComId;
	private double serviceFee;
	private double supplement;
	private double tax;
	/**
	 * Stored, not computed: setting fare to 100 and tax to 20 leaves total at its previous value,
	 * 0.0 by default.
	 */
	private double total;

	public double getAgencyCommission() {
		return agencyCommission;
	}

	public int getAgencyCommissionId() {
		return agencyCommissionId;
	}

	public double getAytCom() {
		return aytCom;
	}

	public int getAytComId() {
		return aytComId;
	}

	public String getComCurrency() {
		return comCurrency;
	}

	public String getCurrency() {
		return currency;
	}

	public double getFare() {
		return fare;
	}

	public double getLocalCroCom() {
		return localCroCom;
	}

	public int getLocalCroComId() {
		return localCroComId;
	}

	public double getMsaCommission() {
		return msaCommission;
	}

	public int getMsaCommissionId() {
		return msaCommissionId;
	}

	public double getRemoteCroCom() {
		return remoteCroCom;
	}

	public int getRemoteCroComId() {
		return remoteCroComId;
	}

	public double getServiceFee() {
		return serviceFee;
	}

	public double getSupplement() {
		return supplement;
	}

	public double getTax() {
		return tax;
	}

	public double getTotal() {
		return total;
	}

	public void setAgencyCommission(double agencyCommission) {
		this.agencyCommission = agencyCommission;
	}

	public void setAgencyCommissionId(int agencyCommissionId) {
		this.agencyCommissionId = agencyCommissionId;
	}

	public void setAytCom(double aytCom) {
		this.aytCom = aytCom;
	}

	public void setAytComId(int aytComId) {
		this.aytComId = aytComId;
	}

	public void setComCurrency(String comCurrency) {
		this.comCurrency = comCurrency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setFare(double fare) {
		this.fare = fare;
	}

	public void setLocalCroCom(double localCroCom) {
		this.localCroCom = localCroCom;
	}

	public void setLocalCroComId(int localCroComId) {
		this.localCroComId = localCroComId;
	}

	public void setMsaCommission(double msaCommission) {
		this.msaCommission = msaCommission;
	}

	public void setMsaCommissionId(int msaCommissionId) {
		this.msaCommissionId = msaCommissionId;
	}

	public void setRemoteCroCom(double remoteCroCom) {
		this.remoteCroCom = remoteCroCom;
	}

	public void setRemoteCroComId(int remoteCroComId) {
		this.remoteCroComId = remoteCroComId;
	}

	public void setServiceFee(double serviceFee) {
		this.serviceFee = serviceFee;
	}

	public void setSupplement(double supplement) {
		this.supplement = supplement;
	}

	public void setTax(double tax) {
		this.tax = tax;
	}

	public void setTotal(double total) {
		this.total = total;
	}
}
