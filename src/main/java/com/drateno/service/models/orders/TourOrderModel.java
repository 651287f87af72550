/*
 * Describes a single tour order in full: tour, head counts, hotel and room, pickup time, contact
 * details, guide, creating and cancelling users, price with an agency extra and currency, status,
 * dates, note and voucher. It has no behaviour beyond getters and setters and serves as the order
 * part of TourOrderDetailResponseModel.
 */
package com.drateno.service.models.orders;

import java.util.Date;

public class TourOrderModel {
	private int adultCount;
	
	/**
	 * A double kept separate from price; no method here combines the two, so any total built from
	 * them is computed outside this class.
	 */
	private double agencyExtra;
	
	/**
	 * Without cancellation data these read 0 and null, the int and reference defaults.
	 */
	private int cancelUserId;
	
	private String cancelUserName;
	
	private int childCount;
	
	private String contactName;
	
	private String contactSurname;
	
	/**
	 * creationDate and sellDate are strings, while tourDate is a java.util.Date; only tourDate can
	 * be compared or shifted without parsing, and no format is checked for the strings.
	 */
	private String creationDate;
	
	private int creationUserId;
	
	private String creationUserName;
	
	private String currency;
	
	private String email;
	
	private String gsm;
	
	private String guideFullName;
	
	/**
	 * The guide appears as three independent values: id, full name and short code. Setting one
	 * does not update the others, so they can disagree.
	 */
	private int guideId;
	
	private String guideShortCode;
	
	private int hotelId;
	
	private String hotelName;
	
	/**
	 * Head counts are separate ints with no stored total; 2 adults, 1 child and 1 infant make 4
	 * people only when the getters are added.
	 */
	private int infantCount;
	
	private String note;
	
	private String pickupTime;
	
	/**
	 * A double, so 0.1 plus 0.2 gives 0.30000000000000004; round before display or comparison.
	 */
	private double price;
	
	private String roomNumber;
	
	private String sellDate;
	
	/**
	 * A bare int whose codes are not defined in this class; unset, it reads 0.
	 */
	private int status;
	
	/**
	 * Stored and returned as the same mutable Date object, so calling setTime on the value from
	 * getTourDate changes this order.
	 */
	private Date tourDate;
	
	private int tourId;
	
	private String tourName;
	
	private int tourOrderId;
	
	private String voucher;

	public int getAdultCount() {
		return adultCount;
	}

	public double getAgencyExtra() {
		return agencyExtra;
	}

	public int getCancelUserId() {
		return cancelUserId;
	}

	public String getCancelUserName() {
		return cancelUserName;
	}

	public int getChildCount() {
		return childCount;
	}

	public String getContactName() {
		return contactName;
	}

	public String getContactSurname() {
		return contactSurname;
	}

	public String getCreationDate() {
		return creationDate;
	}

	public int getCreationUserId() {
		return creationUserId;
	}

	public String getCreationUserName() {
		return creationUserName;
	}

	public String getCurrency() {
		return currency;
	}

	public String getEmail() {
		return email;
	}

	public String getGsm() {
		return gsm;
	}

	public String getGuideFullName() {
		return guideFullName;
	}

	public int getGuideId() {
		return guideId;
	}

	public String getGuideShortCode() {
		return guideShortCode;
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

	public String getNote() {
		return note;
	}

	public String getPickupTime() {
		return pickupTime;
	}

	public double getPrice() {
		return price;
	}

	public String getRoomNumber() {
		return roomNumber;
	}

	public String getSellDate() {
		return sellDate;
	}

	public int getStatus() {
		return status;
	}

	public Date getTourDate() {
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

	public void setAgencyExtra(double agencyExtra) {
		this.agencyExtra = agencyExtra;
	}

	public void setCancelUserId(int cancelUserId) {
		this.cancelUserId = cancelUserId;
	}

	public void setCancelUserName(String cancelUserName) {
		this.cancelUserName = cancelUserName;
	}

	public void setChildCount(int childCount) {
		this.childCount = childCount;
	}
	
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setContactSurname(String contactSurname) {
		this.contactSurname = contactSurname;
	}

	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}

	public void setCreationUserId(int creationUserId) {
		this.creationUserId = creationUserId;
	}

	public void setCreationUserName(String creationUserName) {
		this.creationUserName = creationUserName;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setGsm(String gsm) {
		this.gsm = gsm;
	}

	public void setGuideFullName(String guideFullName) {
		this.guideFullName = guideFullName;
	}

	public void setGuideId(int guideId) {
		this.guideId = guideId;
	}

	public void setGuideShortCode(String guideShortCode) {
		this.guideShortCode = guideShortCode;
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

	public void setNote(String note) {
		this.note = note;
	}

	public void setPickupTime(String pickupTime) {
		this.pickupTime = pickupTime;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setRoomNumber(String roomNumber) {
		this.roomNumber = roomNumber;
	}

	public void setSellDate(String sellDate) {
		this.sellDate = sellDate;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTourDate(Date tourDate) {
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
