/*
 * Bundles the fields that describe one user and their agency: contact details, role and payment
 * flags, a location, pricing extras and a nested UserApplicationModel of numeric ids. It is a
 * plain Serializable bean with no logic. Each getter returns its field, and each setter replaces
 * it with no range or null checks. Serializing an instance also writes applicationUser, so
 * UserApplicationModel must stay Serializable as well.
 */
package com.drateno.service.models.autenticate;

import java.io.Serializable;

public class AgencyUserModel implements Serializable {

    /**
     * Changing this value makes instances serialized with the old value fail to deserialize with
     * an InvalidClassException.
     */
    private static final long serialVersionUID = 456642002670887472L;
    private String agencyCurrency;
    private String agencyEmail;
    /**
     * Stored as a double next to agencyExtraPercent, with no link kept between the two, so setting
     * one never updates the other.
     */
    private double agencyExtra;
    private double agencyExtraPercent;
    private String agencyName;
    private String agencyPhone;
    /**
     * Null until setApplicationUser runs; the setter stores the given reference, so the caller and
     * this object share one UserApplicationModel.
     */
    private UserApplicationModel applicationUser;
    private boolean canDoLastHourRes;
    /**
     * An int, unlike the boolean canDoLastHourRes, so its accessor uses the get prefix; no values
     * are checked here.
     */
    private int canDoLast48HourRes;
    private String countryCode;
    private String defaultSrvUrl;
    private String email;
    /**
     * An int, so unlike agencyExtraPercent it cannot hold a fraction such as 12.5.
     */
    private int hotelAgencyExtraPercent;
    /**
     * Coordinates default to 0.0 when unset, which reads the same as a real zero latitude or
     * longitude.
     */
    private double lat;
    private double lon;
    private String name;
    /**
     * The payment and role flags default to false, so an instance built without setting them
     * reports false for each.
     */
    private boolean paymentByAccount;
    private boolean paymentByCC;
    private boolean roleAdmin;
    private boolean roleFinance;
    private boolean roleSale;
    private String surname;
    private String userPhone;

    public String getAgencyCurrency() {
        return agencyCurrency;
    }

    public String getAgencyEmail() {
        return agencyEmail;
    }

    public double getAgencyExtra() {
        return agencyExtra;
    }

    public double getAgencyExtraPercent() {
        return agencyExtraPercent;
    }

    public String getAgencyName() {
        return agencyName;
    }

    /**
     * @return the agencyPhone
     */
    public String getAgencyPhone() {
        return agencyPhone;
    }

    public UserApplicationModel getApplicationUser() {
        return applicationUser;
    }

    public int getCanDoLast48HourRes() {
        return canDoLast48HourRes;
    }

    /**
     * @return the countryCode
     */
    public String getCountryCode() {
        return countryCode;
    }

    public String getDefaultSrvUrl() {
        return defaultSrvUrl;
    }

    public String getEmail() {
        return email;
    }

    public int getHotelAgencyExtraPercent() {
        return hotelAgencyExtraPercent;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getUserPhone() {
        return userPhone;
    }

    /**
     * This boolean property uses the is prefix, so bean tools expose it under the name
     * canDoLastHourRes.
     */
    public boolean isCanDoLastHourRes() {
        return canDoLastHourRes;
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

    public boolean isRoleFinance() {
        return roleFinance;
    }

    public boolean isRoleSale() {
        return roleSale;
    }

    public void setAgencyCurrency(String agencyCurrency) {
        this.agencyCurrency = agencyCurrency;
    }

    public void setAgencyEmail(String agencyEmail) {
        this.agencyEmail = agencyEmail;
    }

    public void setAgencyExtra(double agencyExtra) {
        this.agencyExtra = agencyExtra;
    }

    public void setAgencyExtraPercent(double agencyExtraPercent) {
        this.agencyExtraPercent = agencyExtraPercent;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    /**
     * @param agencyPhone the agencyPhone to set
     */
    public void setAgencyPhone(String agencyPhone) {
        this.agencyPhone = agencyPhone;
    }

    public void setApplicationUser(UserApplicationModel applicationUser) {
        this.applicationUser = applicationUser;
    }

    public void setCanDoLast48HourRes(int canDoLast48HourRes) {
        this.canDoLast48HourRes = canDoLast48HourRes;
    }

    public void setCanDoLastHourRes(boolean canDoLastHourRes) {
        this.canDoLastHourRes = canDoLastHourRes;
    }

    /**
     * @param countryCode the countryCode to set
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDefaultSrvUrl(String defaultSrvUrl) {
        this.defaultSrvUrl = defaultSrvUrl;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Takes an int, so a caller holding a fractional percent must round or cast it before calling.
     */
    public void setHotelAgencyExtraPercent(int hotelAgencyExtraPercent) {
        this.hotelAgencyExtraPercent = hotelAgencyExtraPercent;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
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

    public void setRoleFinance(boolean roleFinance) {
        this.roleFinance = roleFinance;
    }

    public void setRoleSale(boolean roleSale) {
        this.roleSale = roleSale;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

}
