package com.drateno.service.models.flightMinPrice;

/**
 * Cheapest price of one day. date is text in the "yyyy-MM-dd'T'HH:mm:ss" form.
 */
public class MinPriceModel {
	private double amount;
	private String date;

	public double getAmount() {
		return amount;
	}

	public String getDate() {
		return date;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
