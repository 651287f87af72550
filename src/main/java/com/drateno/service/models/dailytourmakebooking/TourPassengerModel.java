/*
 * Describes one traveller on a tour booking: name, surname, gender, person type and birth date,
 * contact details, identity or passport data, a promo code and a room number. Every date is kept
 * as a string, and the class only stores and returns values, with no validation or cross-field
 * checks.
 */
package com.drateno.service.models.dailytourmakebooking;

public class TourPassengerModel {

    private String birthDate;

    private String email;

    private String gender;

    /**
     * gsm and phone each have their own country code field beside them, and a consumer has to read
     * both fields of a pair.
     */
    private String gsm;

    private String gsmCountryCode;

    private String idNo;

    private String name;

    /**
     * Defaults to false when unset, so a passenger built without calling setNotTcCitizen reads as
     * false.
     */
    private boolean notTcCitizen;

    private String passportCitizenshipCountry;

    /**
     * A string with no format check here, like birthDate.
     */
    private String passportEndDate;

    private String passportNo;

    /**
     * Free-form string; no enum restricts the values accepted.
     */
    private String personType;

    private String phone;

    private String phoneCountryCode;

    /**
     * Stored as given, including null or empty.
     */
    private String promoCode;

    /**
     * Reads 0 if never set; no range check ties it to any room count.
     */
    private int roomNo;

    private String surname;

    public String getBirthDate() {
        return birthDate;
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

    public String getGsmCountryCode() {
        return gsmCountryCode;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getName() {
        return name;
    }

    public String getPassportCitizenshipCountry() {
        return passportCitizenshipCountry;
    }

    public String getPassportEndDate() {
        return passportEndDate;
    }

    public String getPassportNo() {
        return passportNo;
    }

    public String getPersonType() {
        return personType;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneCountryCode() {
        return phoneCountryCode;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public int getRoomNo() {
        return roomNo;
    }

    public String getSurname() {
        return surname;
    }

    public boolean isNotTcCitizen() {
        return notTcCitizen;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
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

    public void setGsmCountryCode(String gsmCountryCode) {
        this.gsmCountryCode = gsmCountryCode;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotTcCitizen(boolean notTcCitizen) {
        this.notTcCitizen = notTcCitizen;
    }

    public void setPassportCitizenshipCountry(String passportCitizenshipCountry) {
        this.passportCitizenshipCountry = passportCitizenshipCountry;
    }

    public void setPassportEndDate(String passportEndDate) {
        this.passportEndDate = passportEndDate;
    }

    public void setPassportNo(String passportNo) {
        this.passportNo = passportNo;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneCountryCode(String phoneCountryCode) {
        this.phoneCountryCode = phoneCountryCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setRoomNo(int roomNo) {
        this.roomNo = roomNo;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }
}
