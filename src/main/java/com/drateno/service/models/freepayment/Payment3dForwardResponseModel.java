/*
 * Holds the reply to a 3D forward step: amount as a BigDecimal, currency, auth code and an error
 * message. The nested Response wraps one result and adds the inherited error and secure-check
 * fields of ResultExtendsModel. Compared with FreePaymentResponseModel it has no 3D flag or page
 * and names its error field errorMessage rather than error.
 */
package com.drateno.service.models.freepayment;

import com.drateno.service.models.general.ResultExtendsModel;

import java.math.BigDecimal;

public class Payment3dForwardResponseModel {
    private BigDecimal amount;
    private String authCode;
    private String currency;
    private String errorMessage;

    public BigDecimal getAmount() {
        return amount;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getCurrency() {
        return currency;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public static class Response extends ResultExtendsModel {
        private Payment3dForwardResponseModel result;

        public Payment3dForwardResponseModel getResult() {
            return result;
        }

        public void setResult(Payment3dForwardResponseModel result) {
            this.result = result;
        }
    }
}
