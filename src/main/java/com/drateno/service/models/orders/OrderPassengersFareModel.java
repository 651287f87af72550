/*
 * Describes one person on an order together with that person's fare: identity and contact strings,
 * gender and passenger type enums, an e-ticket number and URL string, and several double amounts
 * with a currency code. Each field is a plain property with a getter and setter and no validation,
 * so unset numbers read as 0 and unset references as null.
 */
package com.drateno.service.models.orders;

import com.drateno.models.enums.GenderType;
import com.drateno.models.enums.PassengerType;

public class OrderPassengersFareModel {
	/**
	 * Amounts are doubles, so sums of them carry binary rounding error; for example, 0.1 plus 0.2
	 * gives 0.30000000000000004, so round before comparing or displaying them.
	 */
	private double agencyCommission;
	private double baseFare;
	
	/**
	 * Kept as an unparsed string; no date format is enforced here.
	 */
	private String birthdate;
	
	private String currency;
	
	private String email;
	
	private String eticketNumber;
	
	private String eticketUrl;
	
	/**
	 * Stored separately from total; no method here derives either value from baseFare, tax,
	 * serviceFee, supplement or agencyCommission, so how they relate depends entirely on the
	 * setter calls.
	 */
	private double finalTotalPrice;
	
	private GenderType gender;
	
	private String gsm;
	
	private String name;

	/**
	 * Enum-typed, unlike the int field type below; the two are independent, and nothing here links
	 * their values.
	 */
	private PassengerType passangerType;
	
	private int personId;
	
	private String phone;
	
	private double serviceFee;
	
	private double supplement;
	
	private String surname;
	
	private double tax;
	
	private double total;

	/**
	 * A bare int whose meaning is not fixed in this class; it reads 0 when never set.
	 */
	private int type;

	public double getAgencyCommission() {
		return agencyCommission;
	}

	public double getBaseFare() {
		return baseFare;
	}

	public String getBirthdate() {
		return birthdate;
	}

	public String getCurrency() {
		return currency;
	}

	public String getEmail() {
		return email;
	}

	public String getEticketNumber() {
		return eticketNumber;
	}

	public String getEticketUrl() {
		return eticketUrl;
	}

	public double getFinalTotalPrice() {
		return finalTotalPrice;
	}

	public GenderType getGender() {
		return gender;
	}

	public String getGsm() {
		return gsm;
	}

	public String getName() {
		return name;
	}

	public PassengerType getPassangerType() {
		return passangerType;
	}

	public int getPersonId() {
		return personId;
	}

	public String getPhone() {
		return phone;
	}

	public double getServiceFee() {
		return serviceFee;
	}

	public double getSupplement() {
		return supplement;
	}

	public String getSurname() {
		return surname;
	}

	public double getTax() {
		return tax;
	}

	public double getTotal() {
		return total;
	}

	public int getType() {
		return type;
	}

	public void setAgencyCommission(double agencyCommission) {
		this.agencyCommission = agencyCommission;
	}

	public void setBaseFare(double baseFare) {
		this.baseFare = baseFare;
	}

	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}
	

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEticketNumber(String eticketNumber) {
		this.eticketNumber = eticketNumber;
	}

	public void setEticketUrl(String eticketUrl) {
		this.eticketUrl = eticketUrl;
	}

	public void setFinalTotalPrice(double finalTotalPrice) {
		this.finalTotalPrice = finalTotalPrice;
	}

	public void setGender(GenderType gender) {
		this.gender = gender;
	}

	public void setGsm(String gsm) {
		this.gsm = gsm;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPassangerType(PassengerType passangerType) {
		this.passangerType = passangerType;
	}

	public void setPersonId(int personId) {
		this.personId = personId;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setServiceFee(double serviceFee) {
		this.serviceFee = serviceFee;
	}

	public void setSupplement(double supplement) {
		this.supplement = supplement;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public void setTax(double tax) {
		this.tax = tax;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public void setType(int type) {
		this.type = type;
	}
}
