package com.drateno.service.models.dailytourpricedetail;

/*
 * This class used for person count of a person type for tour service.
 */
public class TourPersonModel {

	/**
	 * 0 when never set; this class does not reject zero or negative counts.
	 */
	private int count;
	
	/**
	 * Null until set, even when count is above zero.
	 */
	private TourPersonType personType;

	/**
	 * Gets count of person for tour person type.
	 * 
	 * @return Count of person, tour person count for type.
	 */
	public int getCount() {
		return count;
	}

	/**
	 * Gets person type for tour person object.
	 * 
	 * @return Person type, type of person.
	 */
	public TourPersonType getPersonType() {
		return personType;
	}

	/**
	 * Sets count of person.
	 * 
	 * @param count
	 *            Count of person.
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Sets tour person type.
	 * 
	 * @param personType
	 *            Type of person.
	 */
	public void setPersonType(TourPersonType personType) {
		this.personType = personType;
	}
}
