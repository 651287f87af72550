/*
 * One service inside a branded fare: a charge amount with its own currency, a description,
 * explanation texts, media items and an int service type.
 */
package com.drateno.service.models.flightpricedetail;

import java.util.List;

public class BrandedFareServicesModel {
	/**
	 * Uses chargeCurrency rather than the fare currency held in BrandedFareModel.
	 */
	private double charge;
	private String chargeCurrency;
	private String description;
	/**
	 * Both string lists are stored as passed in, so a caller changing its list later also changes
	 * this model, and either may be null.
	 */
	private List<String> explanationTexts;
	private List<String> mediaItems;
	/**
	 * Numeric type code; the class gives it no meaning or range check.
	 */
	private int serviceType;

	public double getCharge() {
		return charge;
	}
	
	public String getChargeCurrency() {
		return chargeCurrency;
	}
	
	public String getDescription() {
		return description;
	}
	
	public List<String> getExplanationTexts() {
		return explanationTexts;
	}
	
	public List<String> getMediaItems() {
		return mediaItems;
	}
	
	public int getServiceType() {
		return serviceType;
	}
	
	public void setCharge(double charge) {
		this.charge = charge;
	}
	
	public void setChargeCurrency(String chargeCurrency) {
		this.chargeCurrency = chargeCurrency;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setExplanationTexts(List<String> explanationTexts) {
		this.explanationTexts = explanationTexts;
	}
	
	public void setMediaItems(List<String> mediaItems) {
		this.mediaItems = mediaItems;
	}
	
	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}
}
