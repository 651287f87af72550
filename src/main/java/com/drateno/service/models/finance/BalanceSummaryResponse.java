/*
 * Describes one account's balance for an office: agency, office and account ids with their names,
 * a chosenOffice flag, debit and credit, and several further double figures with a currency and a
 * decimalPoint. It serves both as an element of the list in BalanceAccountListResponseModel and,
 * through its nested Response, as a single result. Unlike the neighbouring models, it does not
 * implement Serializable and has no serialVersionUID.
 */
package com.drateno.service.models.finance;

import com.drateno.service.models.general.ResultExtendsModel;

public class BalanceSummaryResponse {

    /**
     * Ids default to 0 when they are never set.
     */
    private int agencyId;
    private int officeId;
    private String office;
    private int accountId;
    private String account;
    /**
     * Defaults to false; isChosenOffice and setChosenOffice form the bean property chosenOffice.
     */
    private boolean chosenOffice;


    /**
     * debit and credit are stored independently, and net is its own field, not computed from them.
     */
    private double debit;
    private double credit;


    private String currency;
    private double net;
    /**
     * usable, remainingBalance, blocked, overnightCredit and virtualCredit are each set separately
     * and never derived from one another here, so a reader sees exactly what the producer
     * supplied.
     */
    private double usable;

    private double remainingBalance;
    private double blocked;
    private double overnightCredit;
    private double virtualCredit;
    /**
     * This int sits beside double amounts, and the class does not round any amount to it.
     */
    private int decimalPoint;


    /**
     * Declared before the outer class's accessors; its result field is null until setResult is
     * called.
     */
    public static class Response extends ResultExtendsModel {

        private BalanceSummaryResponse result;

        public BalanceSummaryResponse getResult() {
            return result;
        }

        public void setResult(BalanceSummaryResponse result) {
            this.result = result;
        }


    }

    public String getAccount() {
        return account;
    }

    public int getAccountId() {
        return accountId;
    }

    public int getAgencyId() {
        return agencyId;
    }

    public double getBlocked() {
        return blocked;
    }

    public double getCredit() {
        return credit;
    }

    public String getCurrency() {
        return currency;
    }

    public double getDebit() {
        return debit;
    }

    public int getDecimalPoint() {
        return decimalPoint;
    }

    public double getNet() {
        return net;
    }

    public String getOffice() {
        return office;
    }

    public int getOfficeId() {
        return officeId;
    }

    public double getOvernightCredit() {
        return overnightCredit;
    }

    public double getRemainingBalance() {
        return remainingBalance;
    }

    public double getUsable() {
        return usable;
    }

    public double getVirtualCredit() {
        return virtualCredit;
    }

    public boolean isChosenOffice() {
        return chosenOffice;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setAgencyId(int agencyId) {
        this.agencyId = agencyId;
    }

    public void setBlocked(double blocked) {
        this.blocked = blocked;
    }

    public void setChosenOffice(boolean chosenOffice) {
        this.chosenOffice = chosenOffice;
    }

    public void setCredit(double credit) {
        this.credit = credit;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDebit(double debit) {
        this.debit = debit;
    }

    public void setDecimalPoint(int decimalPoint) {
        this.decimalPoint = decimalPoint;
    }

    public void setNet(double net) {
        this.net = net;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public void setOfficeId(int officeId) {
        this.officeId = officeId;
    }

    public void setOvernightCredit(double overnightCredit) {
        this.overnightCredit = overnightCredit;
    }

    public void setRemainingBalance(double remainingBalance) {
        this.remainingBalance = remainingBalance;
    }

    public void setUsable(double usable) {
        this.usable = usable;
    }

    public void setVirtualCredit(double virtualCredit) {
        this.virtualCredit = virtualCredit;
    }
}
