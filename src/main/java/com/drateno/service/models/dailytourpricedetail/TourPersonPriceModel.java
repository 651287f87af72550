package com.drateno.service.models.dailytourpricedetail;

/*
 * This class used for tour person price information, It is included total price for
 * person type and etc.
 */
public class TourPersonPriceModel {

	/**
	 * Named currencyCode here but currency in TourPriceInfoModel; both are plain Strings that are
	 * not validated here.
	 */
	private String currencyCode;
	
	/**
	 * 0 when never set; nothing here ties it to totalPrice.
	 */
	private int paxCount;
	
	private TourPersonType personType;
	
	/**
	 * Per the class comment, a total for this person type rather than a unit price; 0.0 when never
	 * set.
	 */
	private double totalPrice;

	/**
	 * Gets currency code of tour price.
	 * 
	 * @return Currency Code, current tour currency code value.
	 */
	public String getCurrencyCode() {
		return currencyCode;
	}

	/**
	 * Gets count of pax for tour person price information.
	 * 
	 * @return Count of pax, number of pax for tour person information.
	 */
	public int getPaxCount() {
		return paxCount;
	}

	/**
	 * Gets person type for tour price info.
	 * 
	 * @return Person type enum value of person.
	 */
	public TourPersonType getPersonType() {
		return personType;
	}

	/**
	 * Gets total price for tour person price information.
	 * 
	 * @return Total price value of person price information.
	 */
	public double getTotalPrice() {
		return totalPrice;
	}

	/**
	 * Sets currency code for tour person price information.
	 * 
	 * @param currencyCode
	 *            Currency code value.
	 */
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	/**
	 * Sets count of pax for tour, tour person price information.
	 * 
	 * @param paxCount
	 *            Count of pax value.
	 */
	public void setPaxCount(int paxCount) {
		this.paxCount = paxCount;
	}

	/**
	 * Sets person type for tour person price information. It is enum value.
	 * 
	 * @param personType
	 *            Person type enum value.
	 */
	public void setPersonType(TourPersonType personType) {
		this.personType = personType;
	}

	/**
	 * Sets total price for tour person price information.
	 * 
	 * @param totalPrice
	 *            Total price value.
	 */
	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}
}
