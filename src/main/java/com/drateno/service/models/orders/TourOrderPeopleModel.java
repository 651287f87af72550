package com.drateno.service.models.orders;

import com.drateno.models.enums.PassengerType;

import java.io.Serializable;

/**
 * Holds one traveller on a tour order. Every setter stores its argument as given, with no checks;
 * unset int fields read as 0 and unset references as null.
 */
public class TourOrderPeopleModel implements Serializable{


	/**
	 * Keep this value while the field layout stays compatible; changing it makes previously
	 * serialized instances fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -6868344848990909830L;


	private int peopleId;
    private int tourOrderId;
    private String surname;
    private String name;
    /**
     * Dates are kept as plain text and never parsed here, so their format is whatever the caller
     * supplies.
     */
    private String birthDate;
    /**
     * Both a PassengerType and an int peopleType are held; nothing in this class keeps the two
     * consistent.
     */
    private PassengerType passangerType;
    private int peopleType;
    private String promoCode;
    private String idNo;
    private String gender;
    private String passportEndDate;
    private String passportNo;
    private String passportCitizenshipCountry;
    /**
     * Defaults to 0 when never set, so 0 cannot tell an unassigned room from a room numbered 0.
     */
    private int roomNo;

    /**
     * @return the peopleId
     */
    public int getPeopleId() {
        return peopleId;
    }

    /**
     * @param peopleId the peopleId to set
     */
    public void setPeopleId(final int peopleId) {
        this.peopleId = peopleId;
    }

    /**
     * @return the tourOrderId
     */
    public int getTourOrderId() {
        return tourOrderId;
    }

    /**
     * @param tourOrderId the tourOrderId to set
     */
    public void setTourOrderId(final int tourOrderId) {
        this.tourOrderId = tourOrderId;
    }

    /**
     * @return the surname
     */
    public String getSurname() {
        return surname;
    }

    /**
     * @param surname the surname to set
     */
    public void setSurname(final String surname) {
        this.surname = surname;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * @return the birthDate
     */
    public String getBirthDate() {
        return birthDate;
    }

    /**
     * @param birthDate the birthDate to set
     */
    public void setBirthDate(final String birthDate) {
        this.birthDate = birthDate;
    }

    /**
	 * @return the passangerType
	 */
	public PassengerType getPassangerType() {
		return passangerType;
	}

	/**
	 * @param passangerType the passangerType to set
	 */
	public void setPassangerType(PassengerType passangerType) {
		this.passangerType = passangerType;
	}

	/**
     * @return the peopleType
     */
    public int getPeopleType() {
        return peopleType;
    }

    /**
     * @param peopleType the peopleType to set
     */
    public void setPeopleType(final int peopleType) {
        this.peopleType = peopleType;
    }

    /**
     * @return the promoCode
     */
    public String getPromoCode() {
        return promoCode;
    }

    /**
     * @param promoCode the promoCode to set
     */
    public void setPromoCode(final String promoCode) {
        this.promoCode = promoCode;
    }

    /**
     * @return the idNo
     */
    public String getIdNo() {
        return idNo;
    }

    /**
     * @param idNo the idNo to set
     */
    public void setIdNo(final String idNo) {
        this.idNo = idNo;
    }

    /**
     * @return the gender
     */
    public String getGender() {
        return gender;
    }

    /**
     * @param gender the gender to set
     */
    public void setGender(final String gender) {
        this.gender = gender;
    }

    /**
     * @return the passportEndDate
     */
    public String getPassportEndDate() {
        return passportEndDate;
    }

    /**
     * @param passportEndDate the passportEndDate to set
     */
    public void setPassportEndDate(final String passportEndDate) {
        this.passportEndDate = passportEndDate;
    }

    /**
     * @return the passportNo
     */
    public String getPassportNo() {
        return passportNo;
    }

    /**
     * @param passportNo the passportNo to set
     */
    public void setPassportNo(final String passportNo) {
        this.passportNo = passportNo;
    }

    /**
     * @return the passportCitizenshipCountry
     */
    public String getPassportCitizenshipCountry() {
        return passportCitizenshipCountry;
    }

    /**
     * @param passportCitizenshipCountry the passportCitizenshipCountry to set
     */
    public void setPassportCitizenshipCountry(final String passportCitizenshipCountry) {
        this.passportCitizenshipCountry = passportCitizenshipCountry;
    }

    /**
     * @return the roomNo
     */
    public int getRoomNo() {
        return roomNo;
    }

    /**
     * @param roomNo the roomNo to set
     */
    public void setRoomNo(final int roomNo) {
        this.roomNo = roomNo;
    }

}
