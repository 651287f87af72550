/*
 * Holds the per-account detail of a balance reply as plain get/set pairs with no logic, and
 * GetBalanceResponseModel carries one next to its own totals. Almost every field is kept as text
 * exactly as received, so any arithmetic or flag test needs the caller to parse the value first.
 */
package com.drateno.service.models.balance;

public class BalanceResponseDetail {
    private String account;
    private String accountId;
    private String agency;
    private String agencyId;
    /**
     * This is text, not a boolean, so callers must compare or parse the string themselves; it is
     * null when never set.
     */
    private String blocked;
    /**
     * credit and debit are strings, so working out "100.5" minus "20" means parsing both first.
     * Double.parseDouble throws on a null value or a non-numeric one.
     */
    private String credit;
    private String currency;
    private String currencyId;
    private String debit;
    private String hasMoney;
    private String msaLimit;
    /**
     * This is the only numeric field. As a primitive double it reads 0.0 when unset, so a missing
     * value and a real zero credit look the same.
     */
    private double overnightCredit;

    public String getAccount() {
        return this.account;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public String getAgency() {
        return this.agency;
    }

    public String getAgencyId() {
        return this.agencyId;
    }

    public String getBlocked() {
        return this.blocked;
    }

    public String getCredit() {
        return this.credit;
    }

    public String getCurrency() {
        return this.currency;
    }

    public String getCurrencyId() {
        return this.currencyId;
    }

    public String getDebit() {
        return this.debit;
    }

    public String getHasMoney() {
        return this.hasMoney;
    }

    public String getMsaLimit() {
        return this.msaLimit;
    }

    public double getOvernightCredit() {
        return this.overnightCredit;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public void setAgencyId(String agencyId) {
        this.agencyId = agencyId;
    }

    public void setBlocked(String blocked) {
        this.blocked = blocked;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public void setDebit(String debit) {
        this.debit = debit;
    }

    public void setHasMoney(String hasMoney) {
        this.hasMoney = hasMoney;
    }

    public void setMsaLimit(String msaLimit) {
        this.msaLimit = msaLimit;
    }

    public void setOvernightCredit(double overnightCredit) {
        this.overnightCredit = overnightCredit;
    }
}
