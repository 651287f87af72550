/*
 * Balance reply: a total balance and its currency, with a BalanceResponseDetail for the account
 * breakdown. The nested Response wraps the model as the result of a call.
 */
package com.drateno.service.models.balance;

import com.drateno.service.models.general.ResultExtendsModel;

public class GetBalanceResponseModel {
    /**
     * This is a primitive double, so it reads 0.0 when unset.
     */
    private double balance;
    private String currency;
    private BalanceResponseDetail detail;

    /**
     * Adds a result slot to ResultExtendsModel; result is null until setResult is called.
     */
    public static class Response extends ResultExtendsModel {
        private GetBalanceResponseModel result;

        public GetBalanceResponseModel getResult() {
            return this.result;
        }

        public void setResult(GetBalanceResponseModel balanceResponseModel) {
            this.result = balanceResponseModel;
        }
    }

    public double getBalance() {
        return this.balance;
    }

    public String getCurrency() {
        return this.currency;
    }

    public BalanceResponseDetail getDetail() {
        return this.detail;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDetail(BalanceResponseDetail balanceResponseDetail) {
        this.detail = balanceResponseDetail;
    }
}
