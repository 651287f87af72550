/*
 * Describes one branded fare option: its name, currency, total price, price difference, price id
 * and two display flags. Its services are split into three lists: included in the price, available
 * for a charge, and not offered. Each list holds BrandedFareServicesModel items, so a service's
 * own charge and currency sit on the item, not here. Nothing computes totalPrice or
 * priceDifference from one another; whoever builds the model sets both.
 */
package com.drateno.service.models.flightpricedetail;

import java.util.List;

public class BrandedFareModel {
	/**
	 * Null until set, so code walking any of the three service lists should expect null as well as
	 * empty.
	 */
	private List<BrandedFareServicesModel> availableForChargeServices;
	private String brandedFareName;
	/**
	 * Second name field, set separately from brandedFareName. The class never compares or syncs
	 * the two.
	 */
	private String brandedFareNameCheck;
	private String currency;
	private boolean defaultBrandedFare;
	private List<BrandedFareServicesModel> includedInPriceServices;
	private List<BrandedFareServicesModel> notOfferedServices;
	/**
	 * Stored as given, not derived. For example, setting totalPrice to 150 leaves priceDifference
	 * at whatever it was, 0.0 by default.
	 */
	private double priceDifference;
	private String priceId;
	private boolean showBrandedFare;
	private double totalPrice;

	public List<BrandedFareServicesModel> getAvailableForChargeServices() {
		return availableForChargeServices;
	}
	
	public String getBrandedFareName() {
		return brandedFareName;
	}
	
	public String getBrandedFareNameCheck() {
		return brandedFareNameCheck;
	}
	
	public String getCurrency() {
		return currency;
	}

	public List<BrandedFareServicesModel> getIncludedInPriceServices() {
		return includedInPriceServices;
	}

	public List<BrandedFareServicesModel> getNotOfferedServices() {
		return notOfferedServices;
	}

	public double getPriceDifference() {
		return priceDifference;
	}
	
	public String getPriceId() {
		return priceId;
	}
	
	public double getTotalPrice() {
		return totalPrice;
	}

	public boolean isDefaultBrandedFare() {
		return defaultBrandedFare;
	}

	public boolean isShowBrandedFare() {
		return showBrandedFare;
	}

	public void setAvailableForChargeServices(List<BrandedFareServicesModel> availableForChargeServices) {
		this.availableForChargeServices = availableForChargeServices;
	}

	public void setBrandedFareName(String brandedFareName) {
		this.brandedFareName = brandedFareName;
	}
	
	public void setBrandedFareNameCheck(String brandedFareNameCheck) {
		this.brandedFareNameCheck = brandedFareNameCheck;
	}
	
	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setDefaultBrandedFare(boolean defaultBrandedFare) {
		this.defaultBrandedFare = defaultBrandedFare;
	}

	public void setIncludedInPriceServices(List<BrandedFareServicesModel> includedInPriceServices) {
		this.includedInPriceServices = includedInPriceServices;
	}

	public void setNotOfferedServices(List<BrandedFareServicesModel> notOfferedServices) {
		this.notOfferedServices = notOfferedServices;
	}

	public void setPriceDifference(double priceDifference) {
		this.priceDifference = priceDifference;
	}

	public void setPriceId(String priceId) {
		this.priceId = priceId;
	}

	public void setShowBrandedFare(boolean showBrandedFare) {
		this.showBrandedFare = showBrandedFare;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}
}
