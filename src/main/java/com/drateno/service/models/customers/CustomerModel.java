/*
 * Mutable row of the customer list. customerId is a primitive int, so it reads 0 until set, while
 * the text fields stay null.
 */
package com.drateno.service.models.customers;

/**
 * One row of the customer list. birthDate is text in the "yyyy-MM-dd'T'HH:mm:ss" form.
 */
public class CustomerModel {
    /**
     * Kept as text rather than Date, so the Date format of GsonRequest.createGson does not touch
     * it and it arrives unparsed.
     */
    private String birthDate;
    private int customerId;
    private String name;
    private String surname;

    public String getBirthDate() {
        return birthDate;
    }

    public int getCustomerId() {
        return customerId;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }
}
