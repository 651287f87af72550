/*
 * Describes one account transaction: its type and balance type, amount and customNet, currency,
 * user, provider, account and agency identifiers with names, and creation, cancellation, maturity
 * and transaction dates. It also links to a pnr, an order, an invoice, a receipt and a payment
 * transaction. Every field is a plain value set and read through bean accessors, with no checks
 * between fields. Date fields are java.util.Date, which is mutable, while creationTime is a
 * separate string.
 */
package com.drateno.service.models.finance;

import java.io.Serializable;
import java.util.Date;

public class TransactionModel implements Serializable {

    /**
     * Changing this number makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -8508298286867925023L;
    /**
     * Each id is stored beside its name as two unrelated fields; setting transactionTypeId does
     * not update transactionType, and setting transactionType does not update the id.
     */
    private int transactionTypeId;
    private String transactionType;
    private String balanceType;
    /**
     * These doubles carry no scale, and amount and customNet are set independently.
     */
    private double amount;
    private double customNet;
    private int currencyId;
    private String currency;
    private int userId;
    private String userName;
    /**
     * Under JavaBean naming, the accessors iscCard and setcCard give a boolean property named
     * cCard, which defaults to false. Renaming either method changes or splits that property for
     * any bean-based tool.
     */
    private boolean cCard;
    private String provider;
    private int providerId;
    private int accountId;
    private String accountName;
    /**
     * creationDate holds a Date while creationTime is free text, and nothing keeps the two
     * consistent.
     */
    private Date creationDate;
    private String creationTime;
    private String dcCode;
    private String description;
    /**
     * The cancellation fields stay at 0 and null until set. The getter and setter spell the name
     * cancelUserid, so the bean property is cancelUserid, not cancelUserId.
     */
    private int cancelUserid;
    private String cancelUserName;
    /**
     * Each Date getter returns the stored object itself, so calling setTime on a returned Date
     * changes this model too.
     */
    private Date cancelDate;
    private int agencyId;
    private String agency;
    /**
     * Int fields such as receiptNo, orderId and invoiceId default to 0, so one that is never set
     * reads as 0 rather than null.
     */
    private int receiptNo;

    /**
     * pnr is a plain string and pnrDate is a Date; either may be null.
     */
    private String pnr;
    private Date pnrDate;
    private int orderId;
    private int invoiceId;
    private String invoiceName;

    /**
     * maturity and transactionDate are separate from creationDate and pnrDate, and each stays null
     * until its setter is called.
     */
    private Date maturity;
    private Date transactionDate;

    /**
     * Defaults to 0 when it is never set.
     */
    private int paymentTransactionId;

    public int getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAgency() {
        return agency;
    }

    public int getAgencyId() {
        return agencyId;
    }

    public double getAmount() {
        return amount;
    }

    public String getBalanceType() {
        return balanceType;
    }

    public Date getCancelDate() {
        return cancelDate;
    }

    public String getCancelUserName() {
        return cancelUserName;
    }

    public int getCancelUserid() {
        return cancelUserid;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public String getCurrency() {
        return currency;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public double getCustomNet() {
        return customNet;
    }

    public String getDcCode() {
        return dcCode;
    }

    public String getDescription() {
        return description;
    }

    public int getInvoiceId() {
        return invoiceId;
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public Date getMaturity() {
        return maturity;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getPaymentTransactionId() {
        return paymentTransactionId;
    }

    public String getPnr() {
        return pnr;
    }

    public Date getPnrDate() {
        return pnrDate;
    }

    public String getProvider() {
        return provider;
    }

    public int getProviderId() {
        return providerId;
    }

    public int getReceiptNo() {
        return receiptNo;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public int getTransactionTypeId() {
        return transactionTypeId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean iscCard() {
        return cCard;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public void setAgencyId(int agencyId) {
        this.agencyId = agencyId;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBalanceType(String balanceType) {
        this.balanceType = balanceType;
    }

    public void setCancelDate(Date cancelDate) {
        this.cancelDate = cancelDate;
    }

    public void setCancelUserName(String cancelUserName) {
        this.cancelUserName = cancelUserName;
    }

    public void setCancelUserid(int cancelUserid) {
        this.cancelUserid = cancelUserid;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public void setCustomNet(double customNet) {
        this.customNet = customNet;
    }

    public void setDcCode(String dcCode) {
        this.dcCode = dcCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setInvoiceId(int invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setInvoiceName(String invoiceName) {
        this.invoiceName = invoiceName;
    }

    public void setMaturity(Date maturity) {
        this.maturity = maturity;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setPaymentTransactionId(int paymentTransactionId) {
        this.paymentTransactionId = paymentTransactionId;
    }

    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    public void setPnrDate(Date pnrDate) {
        this.pnrDate = pnrDate;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    public void setReceiptNo(int receiptNo) {
        this.receiptNo = receiptNo;
    }

    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setTransactionTypeId(int transactionTypeId) {
        this.transactionTypeId = transactionTypeId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setcCard(boolean cCard) {
        this.cCard = cCard;
    }
}
