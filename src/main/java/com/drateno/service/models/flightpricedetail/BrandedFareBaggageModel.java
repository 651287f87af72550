package com.drateno.service.models.flightpricedetail;

/**
 * Baggage allowance of a branded fare. amount and type replace those of the passenger baggage.
 */
public class BrandedFareBaggageModel {
	private int amount;
	private String type;

	public int getAmount() {
		return amount;
	}

	public String getType() {
		return type;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setType(String type) {
		this.type = type;
	}
}
