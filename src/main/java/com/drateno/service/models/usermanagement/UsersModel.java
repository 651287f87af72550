/*
 * Holds one user's profile and permission flags: userId, the name, surname, gsm and email strings,
 * booleans for the admin, sale, finance and all-reservations roles plus active, and the payment
 * booleans paymentByAccount, paymentByCC and disablePaymentOptions. Each field has a plain getter
 * and setter, and boolean getters use the is prefix. The role booleans are independent of each
 * other, so any combination can be stored. Nothing links disablePaymentOptions to the two payment
 * flags, so all three can be true at once.
 */
package com.drateno.service.models.usermanagement;

public class UsersModel {
    private int userId;
    /**
     * All four strings start as null, and no format check is applied to gsm or email.
     */
    private String name, surname, gsm, email;
    /**
     * Every boolean defaults to false, so a newly built model reads as false for each role and for
     * active until its setters run.
     */
    private boolean roleAdmin, roleSale, roleFinance, roleAllReservations, active;

    // Payment privileges
    private boolean paymentByAccount, paymentByCC, disablePaymentOptions;

    public String getEmail() {
        return email;
    }

    public String getGsm() {
        return gsm;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isDisablePaymentOptions() {
        return disablePaymentOptions;
    }

    public boolean isPaymentByAccount() {
        return paymentByAccount;
    }

    public boolean isPaymentByCC() {
        return paymentByCC;
    }

    public boolean isRoleAdmin() {
        return roleAdmin;
    }

    public boolean isRoleAllReservations() {
        return roleAllReservations;
    }

    public boolean isRoleFinance() {
        return roleFinance;
    }

    public boolean isRoleSale() {
        return roleSale;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setDisablePaymentOptions(boolean disablePaymentOptions) {
        this.disablePaymentOptions = disablePaymentOptions;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGsm(String gsm) {
        this.gsm = gsm;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaymentByAccount(boolean paymentByAccount) {
        this.paymentByAccount = paymentByAccount;
    }

    public void setPaymentByCC(boolean paymentByCC) {
        this.paymentByCC = paymentByCC;
    }

    public void setRoleAdmin(boolean roleAdmin) {
        this.roleAdmin = roleAdmin;
    }

    public void setRoleAllReservations(boolean roleAllReservations) {
        this.roleAllReservations = roleAllReservations;
    }

    public void setRoleFinance(boolean roleFinance) {
        this.roleFinance = roleFinance;
    }

    public void setRoleSale(boolean roleSale) {
        this.roleSale = roleSale;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
