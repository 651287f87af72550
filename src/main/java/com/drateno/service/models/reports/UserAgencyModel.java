/*
 * Serializable profile of one user, together with the office, agency, site, country and
 * parent-agency details the user belongs to, plus payment options and report and role flags. Every
 * getter and setter reads or writes a single field, so the flags are independent: setting one role
 * flag neither sets nor clears another. toString is the only method that reads several fields.
 */
package com.drateno.service.models.reports;

import java.io.Serializable;

public class UserAgencyModel implements Serializable {

    /**
     * Fixed stream version, so Java serialization matches stored objects by this value instead of
     * a computed hash.
     */
    private static final long serialVersionUID = 3304563317612705525L;

    /**
     * contextId is a long while the other ids are int, so it can hold values beyond the int range.
     */
    private long contextId;
    private int userId;
    private String name;
    private String surname;
    /**
     * Kept as a plain String exactly as set, with no hashing or masking in this class; toString
     * does not include it.
     */
    private String password;
    private String gsm;
    private String email;
    private int officeId;
    private int agencyId;
    private int siteId;
    private String officeName;
    private String agencyName;
    private String agencyCurrency;
    private String themaName;
    /**
     * City is a single int, unlike country, which has id, name and code fields.
     */
    private int city;
    private int countryId;
    private String countryName;
    private String countryCode;
    /**
     * status and extraStatus are two separate ints with no link between them here.
     */
    private int status;
    private int extraStatus;
    private boolean paymentByCC;
    private boolean paymentByAccount;
    private boolean brutInvoice;
    /**
     * msaAgencyName and msaAgencyId are stored separately and not kept in step. The msa and
     * roleMSA booleans below are likewise independent of them and of each other.
     */
    private String msaAgencyName;
    private int msaAgencyId;
    private boolean useArkmanReport;
    /**
     * All role flags start false, and no constructor sets them, so a new model reads false for
     * every role until the setters are called.
     */
    private boolean roleAdmin;
    private boolean roleGSA;
    private boolean roleMSA;
    private boolean msa;
    private boolean roleSale;
    private boolean roleCRO;
    private boolean roleFinance;
    private boolean roleAllReservations;

    /**
     * A String, unlike the boolean role flags; it is null until setCanConfirm is called.
     */
    private String canConfirm;

    @Override
    public String toString() {
        // Builds a short label from userId, name and surname only. For userId 7 with name and
        // surname unset it gives "UserAgencyModel userId:7 name:null surname:null", because string
        // concatenation prints null references as null.
        return "UserAgencyModel userId:" + userId + " name:" + name + " surname:" + surname;
    }



    public String getAgencyCurrency() {
        return agencyCurrency;
    }

    public int getAgencyId() {
        return agencyId;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public String getCanConfirm() {
        return canConfirm;
    }

    public int getCity() {
        return city;
    }

    public long getContextId() {
        return contextId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getEmail() {
        return email;
    }

    public int getExtraStatus() {
        return extraStatus;
    }

    public String getGsm() {
        return gsm;
    }

    /**
     * Returns userId, the same as getUserId. There is no separate id field and no setId, so
     * setUserId changes what both return.
     */
    public int getId() {
        return userId;
    }

    public int getMsaAgencyId() {
        return msaAgencyId;
    }

    public String getMsaAgencyName() {
        return msaAgencyName;
    }

    public String getName() {
        return name;
    }

    public int getOfficeId() {
        return officeId;
    }

    public String getOfficeName() {
        return officeName;
    }

    public String getPassword() {
        return password;
    }

    public int getSiteId() {
        return siteId;
    }

    public int getStatus() {
        return status;
    }

    public String getSurname() {
        return surname;
    }

    public String getThemaName() {
        return themaName;
    }

    /**
     * Same value as getId.
     */
    public int getUserId() {
        return userId;
    }

    public boolean isBrutInvoice() {
        return brutInvoice;
    }

    public boolean isMsa() {
        return msa;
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

    public boolean isRoleCRO() {
        return roleCRO;
    }

    public boolean isRoleFinance() {
        return roleFinance;
    }

    public boolean isRoleGSA() {
        return roleGSA;
    }

    public boolean isRoleMSA() {
        return roleMSA;
    }


    public boolean isRoleSale() {
        return roleSale;
    }

    public boolean isUseArkmanReport() {
        return useArkmanReport;
    }

    public void setAgencyCurrency(String agencyCurrency) {
        this.agencyCurrency = agencyCurrency;
    }

    public void setAgencyId(int agencyId) {
        this.agencyId = agencyId;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public void setBrutInvoice(boolean brutInvoice) {
        this.brutInvoice = brutInvoice;
    }

    public void setCanConfirm(String canConfirm) {
        this.canConfirm = canConfirm;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setContextId(long contextId) {
        this.contextId = contextId;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExtraStatus(int extraStatus) {
        this.extraStatus = extraStatus;
    }

    public void setGsm(String gsm) {
        this.gsm = gsm;
    }

    public void setMsa(boolean msa) {
        this.msa = msa;
    }

    public void setMsaAgencyId(int msaAgencyId) {
        this.msaAgencyId = msaAgencyId;
    }

    public void setMsaAgencyName(String msaAgencyName) {
        this.msaAgencyName = msaAgencyName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfficeId(int officeId) {
        this.officeId = officeId;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    /**
     * Stores the given string as is, replacing any earlier value.
     */
    public void setPassword(String password) {
        this.password = password;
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

    public void setRoleCRO(boolean roleCRO) {
        this.roleCRO = roleCRO;
    }

    public void setRoleFinance(boolean roleFinance) {
        this.roleFinance = roleFinance;
    }

    public void setRoleGSA(boolean roleGSA) {
        this.roleGSA = roleGSA;
    }

    public void setRoleMSA(boolean roleMSA) {
        this.roleMSA = roleMSA;
    }


    public void setRoleSale(boolean roleSale) {
        this.roleSale = roleSale;
    }


    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setThemaName(String themaName) {
        this.themaName = themaName;
    }

    public void setUseArkmanReport(boolean useArkmanReport) {
        this.useArkmanReport = useArkmanReport;
    }

    /**
     * The only writer of userId, which getId, getUserId and toString all read.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

}
