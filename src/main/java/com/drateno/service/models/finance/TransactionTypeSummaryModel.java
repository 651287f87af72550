/*
 * Sums up one transaction type: its id, its name, and a credit figure and a debit figure as
 * doubles, each set separately with no derived values.
 */
package com.drateno.service.models.finance;

import java.io.Serializable;

public class TransactionTypeSummaryModel implements Serializable {

    private static final long serialVersionUID = -787986202521886269L;

    /**
     * transactionTypeId and transactionType are independent fields; setting one leaves the other
     * unchanged.
     */
    private int transactionTypeId;
    private String transactionType;
    /**
     * Both figures default to 0.0, and nothing here nets credit against debit.
     */
    private double credit;
    private double debit;

    public double getCredit() {
        return credit;
    }

    public double getDebit() {
        return debit;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public int getTransactionTypeId() {
        return transactionTypeId;
    }

    public void setCredit(double credit) {
        this.credit = credit;
    }

    public void setDebit(double debit) {
        this.debit = debit;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setTransactionTypeId(int transactionTypeId) {
        this.transactionTypeId = transactionTypeId;
    }
}
