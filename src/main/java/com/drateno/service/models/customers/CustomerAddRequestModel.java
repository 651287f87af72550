/*
 * Request body for saving a customer. It holds personal, contact and passport fields, a
 * GenderType, a wheelchair flag and mile card entries, plus the shared BaseRequestModel context.
 * Dates are kept as strings, so their format is whatever the caller sets; nothing here parses or
 * checks them.
 */
package com.drateno.service.models.customers;

import com.drateno.models.enums.GenderType;
import com.drateno.service.models.base.BaseRequestModel;

import java.io.Serializable;
import java.util.List;

public class CustomerAddRequestModel implements Serializable {
    /**
     * Equal to the id in CustomerDetailRequestModel. serialVersionUID is checked per class, so the
     * shared number links nothing between the two.
     */
    private static final long serialVersionUID = 6368193386597034429L;
    private BaseRequestModel baseRequest;
    /**
     * birthDate and passExpireDate are free strings with no enforced date format, so comparing
     * them needs parsing first.
     */
    private String birthDate;
    private String citizenshipCountryCode;
    private String companyName;
    /**
     * This is a primitive int, so leaving it unset reads 0 rather than null.
     */
    private int customerId;
    private String email;
    /**
     * This is a GenderType here, while CustomerDetailModel keeps gender as a String, so moving a
     * value between the two needs a conversion.
     */
    private GenderType gender;
    /**
     * gsm and phone are separate text fields; neither is filled from the other.
     */
    private String gsm;
    private String idNo;
    /**
     * Stored by reference, so the caller's list and this field are the same object and later edits
     * to either show in both.
     */
    private List<CustomerMileModel> miles;
    private String name;
    private String passExpireDate;
    private String passNo;
    private String phone;
    private String surname;
    /**
     * This is a primitive boolean, so it stays false unless set.
     */
    private boolean wheelChair;

    public BaseRequestModel getBaseRequest() {
        return this.baseRequest;
    }

    public String getBirthDate() {
        return this.birthDate;
    }

    public String getCitizenshipCountryCode() {
        return this.citizenshipCountryCode;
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

    public GenderType getGender() {
        return this.gender;
    }

    public String getGsm() {
        return this.gsm;
    }

    public String getIdNo() {
        return this.idNo;
    }

    public List<CustomerMileModel> getMiles() {
        return this.miles;
    }

    public String getName() {
        return this.name;
    }

    public String getPassExpireDate() {
        return this.passExpireDate;
    }

    public String getPassNo() {
        return this.passNo;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getSurname() {
        return this.surname;
    }

    public boolean isWheelChair() {
        return this.wheelChair;
    }

    public void setBaseRequest(BaseRequestModel baseRequestModel) {
        this.baseRequest = baseRequestModel;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setCitizenshipCountryCode(String citizenshipCountryCode) {
        this.citizenshipCountryCode = citizenshipCountryCode;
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

    public void setGender(GenderType genderType) {
        this.gender = genderType;
    }

    public void setGsm(String gsm) {
        this.gsm = gsm;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setMiles(List<CustomerMileModel> miles) {
        this.miles = miles;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassExpireDate(String passExpireDate) {
        this.passExpireDate = passExpireDate;
    }

    public void setPassNo(String passNo) {
        this.passNo = passNo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setWheelChair(boolean wheelChair) {
        this.wheelChair = wheelChair;
    }
}
