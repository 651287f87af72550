package com.drateno.service.models.orders;

import java.io.Serializable;
import java.util.Date;

/**
 * One guest of a hotel order. personType 1 is an adult and any other value a child; gender "E"
 * is male and any other value female.
 */
public class HotelPeopleModel implements Serializable {
	private static final long serialVersionUID = -1730142987879398416L;
	private Date birthDate;
	private String gender;
	private String name;
	private int personType;
	private String surname;

	public Date getBirthDate() {
		return birthDate;
	}

	public String getGender() {
		return gender;
	}

	public String getName() {
		return name;
	}

	public int getPersonType() {
		return personType;
	}

	public String getSurname() {
		return surname;
	}

	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPersonType(int personType) {
		this.personType = personType;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}
}
