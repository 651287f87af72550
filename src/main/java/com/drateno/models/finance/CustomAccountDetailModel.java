/*
 * Carries one account transaction line: agency, seller and provider, the order id and pnr, when it
 * happened and its type, a maturity and description, and its credit, debit and net amounts. It is
 * a plain mutable bean; every field starts null or zero and changes only through its setter.
 */
package com.drateno.models.finance;

public class CustomAccountDetailModel {
    private String agency;
    private String ccCh;
    /**
     * Credit and debit are held as text and never parsed here, so any sum or comparison must
     * convert them first; only customNet is numeric.
     */
    private String credit;
    private double customNet;
    private String debit;
    private String description;
    /**
     * Maturity and transactionDate are strings too, with no format enforced by this class.
     */
    private String maturity;
    /**
     * orderId and pnr are independent strings; nothing here keeps them in step.
     */
    private String orderId;
    private String pnr;
    private String provider;
    private String seller;
    private String transactionDate;
    private String transactionType;

    public String getAgency() {
        return this.agency;
    }

    public String getCcCh() {
        return this.ccCh;
    }

    public String getCredit() {
        return this.credit;
    }

    public double getCustomNet() {
        return this.customNet;
    }

    public String getDebit() {
        return this.debit;
    }

    public String getDescription() {
        return this.description;
    }

    public String getMaturity() {
        return this.maturity;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public String getPnr() {
        return this.pnr;
    }

    public String getProvider() {
        return this.provider;
    }

    public String getSeller() {
        return this.seller;
    }

    public String getTransactionDate() {
        return this.transactionDate;
    }

    public String getTransactionType() {
        return this.transactionType;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public void setCcCh(String ccCh) {
        this.ccCh = ccCh;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    /**
     * Accepts any double, including negative values, without rounding.
     */
    public void setCustomNet(double customNet) {
        this.customNet = customNet;
    }

    public void setDebit(String debit) {
        this.debit = debit;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMaturity(String maturity) {
        this.maturity = maturity;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }
}
