/*
 * Answers an office payment option check with a currency string and a ccPaymentAvailable flag. The
 * nested Response wraps one instance as its result on top of ResultExtendsModel.
 */
package com.drateno.service.models.finance;

import com.drateno.service.models.general.ResultExtendsModel;

public class CheckOfficePaymentOptionResponse {

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    private String currency;

    public boolean isCcPaymentAvailable() {
        return ccPaymentAvailable;
    }

    public void setCcPaymentAvailable(boolean ccPaymentAvailable) {
        this.ccPaymentAvailable = ccPaymentAvailable;
    }

    /**
     * Defaults to false, so a response whose flag was never set reads as unavailable.
     */
    private boolean ccPaymentAvailable;

    public static class Response extends ResultExtendsModel {

        private CheckOfficePaymentOptionResponse result;

        public CheckOfficePaymentOptionResponse getResult() {
            return result;
        }

        public void setResult(CheckOfficePaymentOptionResponse result) {
            this.result = result;
        }

    }
}
