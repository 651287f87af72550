package com.drateno.service.models.dailytourpricedetail;

import com.drateno.service.models.dailytoursearch.TourCommissionModel;

import java.util.Date;
import java.util.List;

/*
 * This class used for tour price info object for tour price detail service response. Include
 * all fields for price info.
 */
public class TourPriceInfoModel {

	/**
	 * Comes from the dailytoursearch package and has its own currency field, which is not kept in
	 * line with currency here.
	 */
	private TourCommissionModel commission;
	
	private String currency;

	/**
	 * Date is mutable and stored by reference; nothing here checks that endDate falls on or after
	 * startDate.
	 */
	private Date endDate;
	
	/**
	 * Both age limits are primitive ints that read as 0 when never set; this class does not check
	 * that maxInfantAge is below maxChildAge.
	 */
	private int maxChildAge;
	
	private int maxInfantAge;
	
	/**
	 * Null until set; entries are per person type, each with its own currencyCode.
	 */
	private List<TourPersonPriceModel> personPrices;
	
	/**
	 * price and totalPrice are separate values; this class does not compute either from the other
	 * or from personPrices.
	 */
	private double price;
	
	private Date startDate;
	
	private double totalPrice;
	
	/**
	 * Same name as the tourPriceKey of DailyTourPriceDetailRequestModel.
	 */
	private String tourPriceKey;

	/**
	 * Gets commission for tour price info.
	 * 
	 * @return Commission info
	 */
	public TourCommissionModel getCommission() {
		return commission;
	}

	/**
	 * Gets currency code value.
	 * 
	 * @return Currency code value.
	 */
	public String getCurrency() {
		return currency;
	}

	/**
	 * Gets end date of tour price info.
	 * 
	 * @return End date value.
	 */
	public Date getEndDate() {
		return endDate;
	}

	/**
	 * Gets maximum age of children for tour price info object.
	 * 
	 * @return Max child age value.
	 */
	public int getMaxChildAge() {
		return maxChildAge;
	}

	/**
	 * Gets max infant age of tour price info object.
	 * 
	 * @return Max infant age value
	 */
	public int getMaxInfantAge() {
		return maxInfantAge;
	}

	/**
	 * Gets person price list for tour price info object.
	 * 
	 * @return Person price list, it included detailed tour prices
	 */
	public List<TourPersonPriceModel> getPersonPrices() {
		return personPrices;
	}

	/**
	 * Gets price value.
	 * 
	 * @return Price value.
	 */
	public double getPrice() {
		return price;
	}

	/**
	 * Gets start date for tour price information object.
	 * 
	 * @return Start date value.
	 */
	public Date getStartDate() {
		return startDate;
	}

	/**
	 * Gets total price value for tour price info object.
	 * 
	 * @return Total Price, summary of tour price.
	 */
	public double getTotalPrice() {
		return totalPrice;
	}

	/**
	 * Gets tour price key, key of price.
	 * 
	 * @return Tour price key for daily tours.
	 */
	public String getTourPriceKey() {
		return tourPriceKey;
	}

	/**
	 * Sets commission for tour price info
	 * @param commission
	 */
	public void setCommission(TourCommissionModel commission) {
		this.commission = commission;
	}

	/**
	 * Sets currency code value for tour price info object.
	 * 
	 * @param currency
	 *            Currency code value
	 */
	public void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * Sets end date for tour price info object.
	 * 
	 * @param endDate
	 *            End date value for tour price info.
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	/**
	 * Sets max child age for tour price info object.
	 * 
	 * @param maxChildAge
	 *            Maximum child age value for tour service
	 */
	public void setMaxChildAge(int maxChildAge) {
		this.maxChildAge = maxChildAge;
	}

	/**
	 * Sets max infant age value for tour price info object.
	 * 
	 * @param maxInfantAge
	 *            Maximum infant age value for tour price object
	 */
	public void setMaxInfantAge(int maxInfantAge) {
		this.maxInfantAge = maxInfantAge;
	}

	/**
	 * Sets person price list for tour price detail object. Detailed price values
	 * based on person types.
	 * 
	 * @param personPrices
	 *            Detailed person prices, for tour price detail.
	 */
	public void setPersonPrices(List<TourPersonPriceModel> personPrices) {
		this.personPrices = personPrices;
	}

	/**
	 * Sets price value for tour prices.
	 * 
	 * @param price
	 *            Tour price value
	 */
	public void setPrice(double price) {
		this.price = price;
	}

	/**
	 * Sets start date for tour price info.
	 * 
	 * @param startDate
	 *            Start date value.
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	/**
	 * Sets total price value for tour price info.
	 * 
	 * @param totalPrice
	 *            Total price value for tour price response.
	 */
	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	/**
	 * Sets tour price key value.
	 * 
	 * @param tourPriceKey
	 *            Tour price key value.
	 */
	public void setTourPriceKey(String tourPriceKey) {
		this.tourPriceKey = tourPriceKey;
	}
}
