/*
 * Describes one tour sale as a flat record: the tour's id, code, name and date, head counts by age
 * band, hotel, room and pickup time, the contact and the creating user, price with currency code,
 * sale type, status and voucher. It has no logic beyond getters and setters, and it is the element
 * type of the list in OrderListTourResponse.
 */
package com.drateno.service.models.orders;

public class SalesTourModel {

	/**
	 * The three counts are independent ints, and no field stores their sum; a party of 2 adults, 1
	 * child and 0 infants has a headcount of 3 only by adding the three getters.
	 */
	private int adultCount;
	
	private int childCount;
	
	private String contactName;
	
	/**
	 * Dates and times in this record, including tourDate and pickUpTime, are plain strings; no
	 * format is checked, so any parsing is left to whoever reads them.
	 */
	private String creationDate;
	
	private String creationUser;
	
	private int creationUserId;
	
	private String currencyCode;
	
	private int hotelId;
	
	private String hotelName;
	
	private int infantCount;

	private String pickUpTime;
	
	/**
	 * A single double amount in the currency named by currencyCode, not broken down by head count;
	 * arithmetic on it rounds in binary.
	 */
	private double price;
	
	private String roomNumber;
	
	/**
	 * saleType and status are bare ints whose meanings are not defined in this class; both read 0
	 * when unset.
	 */
	private int saleType;
	
	private int status;
	
	private String tourCode;
	
	private String tourDate;
	
	private int tourId;
	
	private String tourName;
	
	private int tourOrderId;
	
	private String voucher;

	public int getAdultCount() {
		return adultCount;
	}

	public int getChildCount() {
		return childCount;
	}

	public String getContactName() {
		return contactName;
	}

	public String getCreationDate() {
		return creationDate;
	}

	public String getCreationUser() {
		return creationUser;
	}

	public int getCreationUserId() {
		return creationUserId;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public int getHotelId() {
		return hotelId;
	}

	public String getHotelName() {
		return hotelName;
	}

	public int getInfantCount() {
		return infantCount;
	}

	public String getPickUpTime() {
		return pickUpTime;
	}

	public double getPrice() {
		return price;
	}

	public String getRoomNumber() {
		return roomNumber;
	}

	public int getSaleType() {
		return saleType;
	}

	public int getStatus() {
		return status;
	}

	public String getTourCode() {
		return tourCode;
	}

	public String getTourDate() {
		return tourDate;
	}

	public int getTourId() {
		return tourId;
	}

	public String getTourName() {
		return tourName;
	}

	public int getTourOrderId() {
		return tourOrderId;
	}

	public String getVoucher() {
		return voucher;
	}

	public void setAdultCount(int adultCount) {
		this.adultCount = adultCount;
	}

	public void setChildCount(int childCount) {
		this.childCount = childCount;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}

	public void setCreationUser(String creationUser) {
		this.creationUser = creationUser;
	}

	public void setCreationUserId(int creationUserId) {
		this.creationUserId = creationUserId;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setHotelId(int hotelId) {
		this.hotelId = hotelId;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public void setInfantCount(int infantCount) {
		this.infantCount = infantCount;
	}

	public void setPickUpTime(String pickUpTime) {
		this.pickUpTime = pickUpTime;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setRoomNumber(String roomNumber) {
		this.roomNumber = roomNumber;
	}

	public void setSaleType(int saleType) {
		this.saleType = saleType;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTourCode(String tourCode) {
		this.tourCode = tourCode;
	}

	public void setTourDate(String tourDate) {
		this.tourDate = tourDate;
	}

	public void setTourId(int tourId) {
		this.tourId = tourId;
	}

	public void setTourName(String tourName) {
		this.tourName = tourName;
	}

	public void setTourOrderId(int tourOrderId) {
		this.tourOrderId = tourOrderId;
	}

	public void setVoucher(String voucher) {
		this.voucher = voucher;
	}
}
