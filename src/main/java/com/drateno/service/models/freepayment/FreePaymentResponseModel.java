/*
 * Reports the outcome of a card payment: an amount as a BigDecimal, currency, an auth code, an
 * error text, and a continueWith3d flag paired with a page3d string. The nested Response wraps one
 * result together with the error and secure-check fields of ResultExtendsModel. The outer class
 * itself is not Serializable.
 */
package com.drateno.service.models.freepayment;

import com.drateno.service.models.general.ResultExtendsModel;

import java.math.BigDecimal;

public class FreePaymentResponseModel {
    private BigDecimal amount;
    private String authCode;
    /**
     * Defaults to false, so a response that never sets it reads as needing no 3D continuation.
     */
    private boolean continueWith3d;
    private String currency;
    private String error;
    private String page3d;

    public BigDecimal getAmount() {
        return amount;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getCurrency() {
        return currency;
    }

    public String getError() {
        return error;
    }

    public String getPage3d() {
        return page3d;
    }

    public boolean isContinueWith3d() {
        return continueWith3d;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setContinueWith3d(boolean continueWith3d) {
        this.continueWith3d = continueWith3d;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setPage3d(String page3d) {
        this.page3d = page3d;
    }

    public static class Response extends ResultExtendsModel {
        private FreePaymentResponseModel result;

        public FreePaymentResponseModel getResult() {
            return result;
        }

        public void setResult(FreePaymentResponseModel result) {
            this.result = result;
        }
    }
}
