/*
 * Carries a check of the payment options for one office: the requested office id, a PaymentType,
 * the user's IP address as a string and a BaseRequestModel. It is not Serializable, and all
 * accessors store values as given.
 */
package com.drateno.service.models.finance;

import com.drateno.service.models.base.BaseRequestModel;
import com.drateno.service.models.installments.PaymentType;

public class CheckOfficePaymentOptionRequestModel {

    private BaseRequestModel baseRequest;
    /**
     * This is an int, so a request built without setting it names office 0.
     */
    private int requestedOfficeId;
    private PaymentType paymentType;
    /**
     * The address is kept as text with no format check.
     */
    private String userIpAddress;

    public BaseRequestModel getBaseRequest() {
        return baseRequest;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public int getRequestedOfficeId() {
        return requestedOfficeId;
    }

    public String getUserIpAddress() {
        return userIpAddress;
    }

    public void setBaseRequest(BaseRequestModel baseRequest) {
        this.baseRequest = baseRequest;
    }

    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }

    public void setRequestedOfficeId(int requestedOfficeId) {
        this.requestedOfficeId = requestedOfficeId;
    }

    public void setUserIpAddress(String userIpAddress) {
        this.userIpAddress = userIpAddress;
    }
}
