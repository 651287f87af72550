package com.drateno.service.models.orders;

/**
 * One passenger of a transfer order. peopleType "1" is an adult, "4" a child and "5" an infant;
 * gender "E" is male and any other value female.
 */
public class TransferPeopleModel {
	private String gender;
	private String name;
	private String peopleType;
	private String surname;

	public String getGender() {
		return gender;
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

	public void setGender(String gender) {
		this.gender = gender;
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
