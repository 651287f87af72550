/*
 * Mutable profile of an agent user and their agency: ids, names, contact details, agency balance
 * and markup percents, role and payment flags, and preferences such as language, remember-me and
 * distance unit. The constructor seeds the authentication strings as empty and takes the currency
 * and distance unit from Constants. Every other field keeps its Java default (null, 0, 0.0 or
 * false) until a setter runs. No setter validates its value or links it to any other field.
 */
package com.drateno.models.user;

import com.drateno.constants.general.Constants;

public class CustomAgentUserModel {
    private int userId;
    private int agencyId;
    private int applicationId;
    private int officeId;
    private String name;
    private String surname;
    private String email;
    private String password;
    private String agencyCurrency;
    /**
     * authCode, email and password start as empty strings rather than null, so calling String
     * methods on them does not throw unless a setter later stores null.
     */
    private String authCode ;
    private String countryCode;
    private String agencyEmail;
    private String agencyPhone;
    private String userPhone;
    private String callCenterEmail;
    private String callCenterPhone;
    private String agencyName;
    /**
     * Latitude and longitude of the agency address are kept as text; nothing here parses them or
     * checks that they are numeric.
     */
    private String agencyAddressLat;
    private String agencyAddressLon;
    /**
     * Extra percent values are raw doubles defaulting to 0.0. No range is enforced, and the
     * agency-wide and hotel values are set independently.
     */
    private double agencyExtraPercent;
    private double hotelAgencyExtraPercent;

    /**
     * The balance currency is held separately from agencyCurrency and starts null, while
     * agencyCurrency starts at the default currency. Nothing keeps the two equal.
     */
    private String agencyBalanceCurrency;
    private double agencyBalanceAmount;
    private String defaultSiteUrl;

    /**
     * Role flags are independent booleans, all false by default, so a user may hold several roles
     * or none.
     */
    private boolean isRoleAdmin;
    private boolean isRoleSale;
    private boolean isRoleFinance;
    /**
     * Payment flags default to false. Both may be true or both false, since nothing here enforces
     * a single choice.
     */
    private boolean paymentByCC;
    private boolean paymentByAccount;
    private String language;
    /**
     * changedLanguage is a separate flag; setLanguage does not update it.
     */
    private boolean changedLanguage;
    private boolean cbRememberMeStatus;
    /**
     * Stored as text; the constructor fills it from the string form of the default distance unit
     * constant.
     */
    private String distanceunit;

    /**
     * distanceunit is set through its setter, so any logic later added to setDistanceunit also
     * runs for the default value.
     */
    public CustomAgentUserModel() {
        authCode  = "";
        email     = "";
        password  = "";
        agencyCurrency = Constants.DEFAULT_CURRENCY;
        setDistanceunit( Constants.DEFAULT_DISTANCE_UNIT.toString());
    }

    public String getAgencyAddressLat() {
        return agencyAddressLat;
    }

    public String getAgencyAddressLon() {
        return agencyAddressLon;
    }

    public double getAgencyBalanceAmount() {
        return agencyBalanceAmount;
    }

    public String getAgencyBalanceCurrency() {
        return agencyBalanceCurrency;
    }

    public String getAgencyCurrency() {
        return agencyCurrency;
    }

    public String getAgencyEmail() {
        return agencyEmail;
    }

    public double getAgencyExtraPercent() {
        return agencyExtraPercent;
    }

    public int getAgencyId() {
        return agencyId;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public String getAgencyPhone() {
        return agencyPhone;
    }

    public int getApplicationId() {
        return applicationId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getCallCenterEmail() {
        return callCenterEmail;
    }

    public String getCallCenterPhone() {
        return callCenterPhone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDefaultSiteUrl() {
        return defaultSiteUrl;
    }

    public String getDistanceunit() {
        return distanceunit;
    }

    public String getEmail() {
        return email;
    }

    public double getHotelAgencyExtraPercent() {
        return hotelAgencyExtraPercent;
    }

    public String getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    public int getOfficeId() {
        return officeId;
    }

    public String getPassword() {
        return password;
    }

    public String getSurname() {
        return surname;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public boolean isCbRememberMeStatus() {
        return cbRememberMeStatus;
    }

    public boolean isChangedLanguage() {
        return changedLanguage;
    }

    public boolean isPaymentByAccount() {
        return paymentByAccount;
    }

    public boolean isPaymentByCC() {
        return paymentByCC;
    }

    /**
     * Reads the isRoleAdmin field. Its setter is setRoleAdmin, which matches JavaBean naming for a
     * boolean property called roleAdmin.
     */
    public boolean isRoleAdmin() {
        return isRoleAdmin;
    }

    public boolean isRoleFinance() {
        return isRoleFinance;
    }

    public boolean isRoleSale() {
        return isRoleSale;
    }

    public void setAgencyAddressLat(String agencyAddressLat) {
        this.agencyAddressLat = agencyAddressLat;
    }

    public void setAgencyAddressLon(String agencyAddressLon) {
        this.agencyAddressLon = agencyAddressLon;
    }

    public void setAgencyBalanceAmount(double agencyBalanceAmount) {
        this.agencyBalanceAmount = agencyBalanceAmount;
    }

    public void setAgencyBalanceCurrency(String agencyBalanceCurrency) {
        this.agencyBalanceCurrency = agencyBalanceCurrency;
    }

    public void setAgencyCurrency(String agencyCurrency) {
        this.agencyCurrency = agencyCurrency;
    }

    public void setAgencyEmail(String agencyEmail) {
        this.agencyEmail = agencyEmail;
    }

    public void setAgencyExtraPercent(double agencyExtraPercent) {
        this.agencyExtraPercent = agencyExtraPercent;
    }

    public void setAgencyId(int agencyId) {
        this.agencyId = agencyId;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public void setAgencyPhone(String agencyPhone) {
        this.agencyPhone = agencyPhone;
    }

    public void setApplicationId(int applicationId) {
        this.applicationId = applicationId;
    }

    /**
     * Accepts null, which would replace the empty-string default set by the constructor.
     */
    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setCallCenterEmail(String callCenterEmail) {
        this.callCenterEmail = callCenterEmail;
    }

    public void setCallCenterPhone(String callCenterPhone) {
        this.callCenterPhone = callCenterPhone;
    }

    public void setCbRememberMeStatus(boolean cbRememberMeStatus) {
        this.cbRememberMeStatus = cbRememberMeStatus;
    }

    public void setChangedLanguage(boolean changedLanguage) {
        this.changedLanguage = changedLanguage;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDefaultSiteUrl(String defaultSiteUrl) {
        this.defaultSiteUrl = defaultSiteUrl;
    }

    /**
     * There is no check against known units; any string, including null, is stored.
     */
    public void setDistanceunit(String distanceunit) {
        this.distanceunit = distanceunit;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHotelAgencyExtraPercent(double hotelAgencyExtraPercent) {
        this.hotelAgencyExtraPercent = hotelAgencyExtraPercent;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfficeId(int officeId) {
        this.officeId = officeId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPaymentByAccount(boolean paymentByAccount) {
        this.paymentByAccount = paymentByAccount;
    }

    public void setPaymentByCC(boolean paymentByCC) {
        this.paymentByCC = paymentByCC;
    }

    /**
     * Writes the isRoleAdmin field; setRoleFinance and setRoleSale follow the same pattern for
     * their flags.
     */
    public void setRoleAdmin(boolean roleAdmin) {
        isRoleAdmin = roleAdmin;
    }

    public void setRoleFinance(boolean roleFinance) {
        isRoleFinance = roleFinance;
    }

    public void setRoleSale(boolean roleSale) {
        isRoleSale = roleSale;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
