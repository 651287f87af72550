/*
 * Data holder for one passenger in TransferMakeBookingRequest's people list. It holds name,
 * surname, email, gsm, peopleType, gender and clientNationality, all as plain strings that are
 * stored and returned without validation.
 */
package com.drateno.service.models.transfermakebooking;

public class TransferPeopleModel {

	private String name;
	private String surname;
	private String email;
	/**
	 * Stored as free text, with no format or length check.
	 */
	private String gsm;
	/**
	 * peopleType and gender are free strings rather than enums, so the allowed values are not
	 * enforced by this class.
	 */
	private String peopleType;
	private String gender;
	private String clientNationality;

	public String getClientNationality() {
		return clientNationality;
	}

	public String getEmail() {
		return email;
	}

	public String getGender() {
		return gender;
	}

	public String getGsm() {
		return gsm;
	}

	public String getName() {
		return name;
	}

	public String getPeopleType() {
		return peopleType;
	}

	public String getSurname() {
		return surname;
	}

	public void setClientNationality(String clientNationality) {
		this.clientNationality = clientNationality;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setGsm(String gsm) {
		this.gsm = gsm;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPeopleType(String peopleType) {
		this.peopleType = peopleType;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

}
