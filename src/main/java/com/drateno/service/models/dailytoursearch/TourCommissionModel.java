package com.drateno.service.models.dailytoursearch;

/*
 * TourCommission
 */
public class TourCommissionModel {

	/**
	 * Each amount below has a matching int Id field; the two are set separately and nothing here
	 * keeps a pair consistent.
	 */
	private double agencyCommission ;
	/**
	 * Ids are primitive ints, so 0 when never set, which cannot be told apart from an id of 0.
	 */
	private int agencyCommissionId ;
	private double aytCom ;
	private int aytComId;
	/**
	 * One currency for all amounts in this object; it is not checked against the currency of
	 * TourPriceInfoModel.
	 */
	private String currency;
	/**
	 * Like the other amounts, a primitive double that reads as 0.0 when never set.
	 */
	private double discountAmount ;
	private int discountAmountId ;
	private double localCroCom ;
	private int localCroComId;
	private double msaCommission ;
	private int msaCommissionId ;
	private double remoteCroCom ;
	private int remoteCroComId;
	
	
	/**
	 * Get agency commission
	 * @return
	 */
	public double getAgencyCommission() {
		return agencyCommission;
	}
	/**
	 * set agency commission
	 * @param agencyCommission
	 */
	public void setAgencyCommission(double agencyCommission) {
		this.agencyCommission = agencyCommission;
	}
	/**
	 *Get agency commission ID
	 * @return
	 */
	public int getAgencyCommissionId() {
		return agencyCommissionId;
	}
	/**
	 * set agency commission Id
	 * @param agencyCommissionId
	 */
	public void setAgencyCommissionId(int agencyCommissionId) {
		this.agencyCommissionId = agencyCommissionId;
	}
	/**
	 * Get Ayt com
	 * @return
	 */
	public double getAytCom() {
		return aytCom;
	}
	/**
	 * Set Ayt com
	 * @param aytCom
	 */
	public void setAytCom(double aytCom) {
		this.aytCom = aytCom;
	}
	/**
	 * Get Ayt com Id
	 * @return
	 */
	public int getAytComId() {
		return aytComId;
	}
	/**
	 * Set Ayt com Id
	 * @param aytComId
	 */
	public void setAytComId(int aytComId) {
		this.aytComId = aytComId;
	}
	/**
	 * Get currency
	 * @return
	 */
	public String getCurrency() {
		return currency;
	}
	/**
	 * Set currency
	 * @param currency
	 */
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	/**
	 * Get  discount amount
	 * @return
	 */
	public double getDiscountAmount() {
		return discountAmount;
	}
	/**
	 * Set discount amount
	 * @param discountAmount
	 */
	public void setDiscountAmount(double discountAmount) {
		this.discountAmount = discountAmount;
	}
	/**
	 * Get  discount amount Id
	 * @return
	 */
	public int getDiscountAmountId() {
		return discountAmountId;
	}
	/**
	 * Set discount amount Id
	 * @param discountAmountId
	 */
	public void setDiscountAmountId(int discountAmountId) {
		this.discountAmountId = discountAmountId;
	}
	/**
	 * Get local cro commission
	 * @return
	 */
	public double getLocalCroCom() {
		return localCroCom;
	}
	/**
	 * Set local cro commission
	 * @param localCroCom
	 */
	public void setLocalCroCom(double localCroCom) {
		this.localCroCom = localCroCom;
	}
	/**
	 * Get local cro commission Id
	 * @return
	 */
	public int getLocalCroComId() {
		return localCroComId;
	}
	/**
	 * Set local cro commission Id
	 * @param localCroComId
	 */
	public void setLocalCroComId(int localCroComId) {
		this.localCroComId = localCroComId;
	}
	/**
	 * get msa commission
	 * @return
	 */
	public double getMsaCommission() {
		return msaCommission;
	}
	/**
	 * set msa commission
	 * @param msaCommission
	 */
	public void setMsaCommission(double msaCommission) {
		this.msaCommission = msaCommission;
	}
	/**
	 * get msa commission Id
	 * @return
	 */
	public int getMsaCommissionId() {
		return msaCommissionId;
	}
	/**
	 * set msa commission Id
	 * @param msaCommissionId
	 */
	public void setMsaCommissionId(int msaCommissionId) {
		this.msaCommissionId = msaCommissionId;
	}
	/**
	 * get remote cro commission
	 * @return
	 */
	public double getRemoteCroCom() {
		return remoteCroCom;
	}
	/**
	 * set remote cro commission amount
	 * @param remoteCroCom
	 */
	public void setRemoteCroCom(double remoteCroCom) {
		this.remoteCroCom = remoteCroCom;
	}
	/**
	 * get remote cro commission amount Id
	 * @return
	 */
	public int getRemoteCroComId() {
		return remoteCroComId;
	}
	/**
	 * set remote cro commission amount Id
	 * @param remoteCroComId
	 */
	public void setRemoteCroComId(int remoteCroComId) {
		this.remoteCroComId = remoteCroComId;
	}

}
