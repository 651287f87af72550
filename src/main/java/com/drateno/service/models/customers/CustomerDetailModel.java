/*
 * Full customer record held as plain get/set pairs: owning agency, identity and contact fields,
 * citizenship and passport data, tax and website details, and a wheelchair flag.
 * CustomerAddResponseModel and CustomerDetailResponseModel each carry one. Country data comes
 * three ways, as code, numeric id and name, for both citizenship and passport issue. Nothing here
 * keeps the three values in step.
 */
package com.drateno.service.models.customers;

import java.io.Serializable;

public class CustomerDetailModel implements Serializable {
    /**
     * Same number as in CustomerAddressModel. serialVersionUID is checked per class, so the match
     * has no effect.
     */
    private static final long serialVersionUID = -2260329883271035982L;
    private String agency;
    /**
     * This is a primitive int next to the agency text, so an unset id reads 0.
     */
    private int agencyId;
    private String birthDate;
    private String citizenshipCountryCode;
    /**
     * citizenshipCountryId is an int, while the code and name are strings, and setting one does
     * not update the others. A caller changing citizenship must set all three together, for
     * example the code, the id and the name.
     */
    private int citizenshipCountryId;
    private String citizenshipCountryName;
    private String companyName;
    private int customerId;
    private String email;
    /**
     * Kept as a String, unlike the GenderType value in CustomerAddRequestModel, so moving a value
     * between the two needs a conversion.
     */
    private String gender;
    private String gsm;
    private String idNo;
    private String name;
    /**
     * CustomerAddRequestModel has no nickname field, so that request cannot set this value.
     */
    private String nickname;
    private String passExpireDate;
    private String passIssueCountryCode;
    /**
     * Passport issue country follows the same three-way split as citizenship:
     * passIssueCountryCode, passIssueCountryId and passIssueCountryName must be set together to
     * stay consistent.
     */
    private int passIssueCountryId;
    private String passIssueCountryName;
    /**
     * All dates here (birth, passport issue and passport expiry) are strings with no parsing or
     * format check, so ordering or comparing them needs the caller to parse them first.
     */
    private String passIssueDate;
    private String passNo;
    /**
     * passSerial and passNo are separate strings, and neither is derived from the other.
     */
    private String passSerial;
    private String phone;
    private String surname;
    /**
     * taxNumber and taxOffice are independent text fields with no format check.
     */
    private String taxNumber;
    private String taxOffice;
    private String website;
    /**
     * This is a primitive boolean, so it reads false when unset, the same as an explicit no.
     */
    private boolean wheelChair;

    public String getAgency() {
        return this.agency;
    }

    public int getAgencyId() {
        return this.agencyId;
    }

    public String getBirthDate() {
        return this.birthDate;
    }

    public String getCitizenshipCountryCode() {
        return this.citizenshipCountryCode;
    }

    public int getCitizenshipCountryId() {
        return this.citizenshipCountryId;
    }

    public String getCitizenshipCountryName() {
        return this.citizenshipCountryName;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public int getCustomerId() {
        return this.customerId;
    }

    public String getEmail() {
        return this.email;
    }

    public String getGender() {
        return this.gender;
    }

    public String getGsm() {
        return this.gsm;
    }

    public String getIdNo() {
        return this.idNo;
    }

    public String getName() {
        return this.name;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getPassExpireDate() {
        return this.passExpireDate;
    }

    public String getPassIssueCountryCode() {
        return this.passIssueCountryCode;
    }

    public int getPassIssueCountryId() {
        return this.passIssueCountryId;
    }

    public String getPassIssueCountryName() {
        return this.passIssueCountryName;
    }

    public String getPassIssueDate() {
        return this.passIssueDate;
    }

    public String getPassNo() {
        return this.passNo;
    }

    public String getPassSerial() {
        return this.passSerial;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getSurname() {
        return this.surname;
    }

    public String getTaxNumber() {
        return this.taxNumber;
    }

    public String getTaxOffice() {
        return this.taxOffice;
    }

    public String getWebsite() {
        return this.website;
    }

    public boolean isWheelChair() {
        return this.wheelChair;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public void setAgencyId(int agencyId) {
        this.agencyId = agencyId;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setCitizenshipCountryCode(String citizenshipCountryCode) {
        this.citizenshipCountryCode = citizenshipCountryCode;
    }

    public void setCitizenshipCountryId(int citizenshipCountryId) {
        this.citizenshipCountryId = citizenshipCountryId;
    }

    public void setCitizenshipCountryName(String citizenshipCountryName) {
        this.citizenshipCountryName = citizenshipCountryName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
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

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassExpireDate(String passExpireDate) {
        this.passExpireDate = passExpireDate;
    }

    public void setPassIssueCountryCode(String passIssueCountryCode) {
        this.passIssueCountryCode = passIssueCountryCode;
    }

    public void setPassIssueCountryId(int passIssueCountryId) {
        this.passIssueCountryId = passIssueCountryId;
    }

    public void setPassIssueCountryName(String passIssueCountryName) {
        this.passIssueCountryName = passIssueCountryName;
    }

    public void setPassIssueDate(String passIssueDate) {
        this.passIssueDate = passIssueDate;
    }

    public void setPassNo(String passNo) {
        this.passNo = passNo;
    }

    public void setPassSerial(String passSerial) {
        this.passSerial = passSerial;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public void setTaxOffice(String taxOffice) {
        this.taxOffice = taxOffice;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setWheelChair(boolean wheelChair) {
        this.wheelChair = wheelChair;
    }
}
