/*
 * Mutable bean gathering the inputs of an installment request: base request, ccBinNumber,
 * currency, order, payment type, price detail, provider, office, search id and user IP address.
 * Setters store their arguments without checks, and no method reads two fields together.
 */
package com.drateno.service.models.installments;

import com.drateno.service.models.base.BaseRequestModel;

public class InstallmentRequestModel {
    /**
     * Held by reference: setBaseRequest keeps the caller's object itself, so later changes to that
     * object show through this request.
     */
    private BaseRequestModel baseRequest;
    /**
     * Kept as text, so leading zeros survive; nothing checks its length or that it holds only
     * digits.
     */
    private String ccBinNumber;
    private String currency;
    /**
     * The three int ids orderId, providerId and requestedOfficeId default to 0 when unset, which
     * cannot be told apart from an explicit 0.
     */
    private int orderId;
    /**
     * Null when unset. PaymentType.forInt maps unknown codes to ANY_PAYMENT, but this field has no
     * such fallback.
     */
    private PaymentType paymentType;
    private String priceDetailId;
    private int providerId;
    private int requestedOfficeId;
    private String searchId;
    private String userIpAddress;


    public BaseRequestModel getBaseRequest() {
        return baseRequest;
    }

    public String getCcBinNumber() {
        return ccBinNumber;
    }

    public String getCurrency() {
        return currency;
    }

    public int getOrderId() {
        return orderId;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public String getPriceDetailId() {
        return priceDetailId;
    }

    public int getProviderId() {
        return providerId;
    }

    public int getRequestedOfficeId() {
        return requestedOfficeId;
    }

    public String getSearchId() {
        return searchId;
    }

    public String getUserIpAddress() {
        return userIpAddress;
    }

    public void setBaseRequest(BaseRequestModel baseRequest) {
        this.baseRequest = baseRequest;
    }

    public void setCcBinNumber(String ccBinNumber) {
        this.ccBinNumber = ccBinNumber;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }

    public void setPriceDetailId(String priceDetailId) {
        this.priceDetailId = priceDetailId;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    public void setRequestedOfficeId(int requestedOfficeId) {
        this.requestedOfficeId = requestedOfficeId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public void setUserIpAddress(String userIpAddress) {
        this.userIpAddress = userIpAddress;
    }
}
