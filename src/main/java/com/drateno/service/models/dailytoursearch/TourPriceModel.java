/*
 * Mutable, Serializable price row: startDate is a Date, and totalPrice is a double read together
 * with the currency text.
 */
package com.drateno.service.models.dailytoursearch;

import java.io.Serializable;
import java.util.Date;

/**
 * One bookable start date of a tour with its total price.
 */
public class TourPriceModel implements Serializable {
	private static final long serialVersionUID = -8907186339906318643L;
	private String currency;
	/**
	 * A Gson built by GsonRequest.createGson writes and reads this Date in the
	 * yyyy-MM-dd'T'HH:mm:ss form.
	 */
	private Date startDate;
	/**
	 * A primitive, so it is 0.0 until set and cannot be null.
	 */
	private double totalPrice;
	private String tourPriceKey;

	public String getCurrency() {
		return currency;
	}

	public Date getStartDate() {
		return startDate;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public String getTourPriceKey() {
		return tourPriceKey;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setTourPriceKey(String tourPriceKey) {
		this.tourPriceKey = tourPriceKey;
	}
}
