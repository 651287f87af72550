/*
 * Holds one account's balance detail: its name and currency, a net figure, devirCredit and
 * devirDebit values, two decimalPoint counts, a per-type summary list and the individual
 * transactions. The amounts are doubles, and each decimalPoint value is a separate int that the
 * class itself never applies to them. The nested Response wraps one instance as its result.
 */
package com.drateno.service.models.finance;

import com.drateno.service.models.general.ResultExtendsModel;

import java.io.Serializable;
import java.util.List;

public class BalanceDetailResponseModel implements Serializable {

    private static final long serialVersionUID = 7887658134688746054L;

    private String accountName;
    private String currency;
    /**
     * decimalPoint and devirDecimalPoint are independent; setting one leaves the other at its own
     * value, which is 0 by default.
     */
    private int decimalPoint;
    /**
     * double is binary floating point, so a value such as 0.1 is stored only approximately, and
     * sums built from these fields can drift in the last digits.
     */
    private double net;
    private double devirCredit;
    private double devirDebit;
    private int devirDecimalPoint;

    public String getAccountName() {
        return accountName;
    }

    public String getCurrency() {
        return currency;
    }

    public int getDecimalPoint() {
        return decimalPoint;
    }

    public double getDevirCredit() {
        return devirCredit;
    }

    public double getDevirDebit() {
        return devirDebit;
    }

    public int getDevirDecimalPoint() {
        return devirDecimalPoint;
    }

    public double getNet() {
        return net;
    }

    public List<TransactionTypeSummaryModel> getTransactionSummary() {
        return transactionSummary;
    }

    public List<TransactionModel> getTransactions() {
        return transactions;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDecimalPoint(int decimalPoint) {
        this.decimalPoint = decimalPoint;
    }

    public void setDevirCredit(double devirCredit) {
        this.devirCredit = devirCredit;
    }

    public void setDevirDebit(double devirDebit) {
        this.devirDebit = devirDebit;
    }

    public void setDevirDecimalPoint(int devirDecimalPoint) {
        this.devirDecimalPoint = devirDecimalPoint;
    }

    public void setNet(double net) {
        this.net = net;
    }

    public void setTransactionSummary(List<TransactionTypeSummaryModel> transactionSummary) {
        this.transactionSummary = transactionSummary;
    }

    public void setTransactions(List<TransactionModel> transactions) {
        this.transactions = transactions;
    }

    /**
     * Each TransactionTypeSummaryModel entry carries its own credit and debit; nothing here checks
     * that they add up to net or match the transactions list.
     */
    private List<TransactionTypeSummaryModel> transactionSummary;
    private List<TransactionModel> transactions;

    public static class Response extends ResultExtendsModel {

        private BalanceDetailResponseModel result;

        public BalanceDetailResponseModel getResult() {
            return result;
        }

        public void setResult(BalanceDetailResponseModel result) {
            this.result = result;
        }

    }
}
