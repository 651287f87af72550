/*
 * Collects the input of a card payment: an amount given as two doubles, the card data in
 * CreditCardInfo, an installment id, free-text notes, the requested office id, a postback URL flag
 * and the shared base request. Unlike the flight-search models it does not implement Serializable,
 * so it cannot go through Java serialization as it stands. Every field is stored as given, with no
 * checks.
 */
package com.drateno.service.models.freepayment;

import com.drateno.service.models.base.BaseRequestModel;
import com.drateno.service.models.flightmaketicket.CreditCardInfo;

public class FreePaymentRequestModel {
    /**
     * amount and amountFract are stored independently; nothing here combines or checks them, so
     * how the two relate is left to the caller.
     */
    private double amount;
    private double amountFract;
    private BaseRequestModel baseRequest;
    private CreditCardInfo creditCardInfo;
    private int installmentId;
    private String notes;
    private int requestedOfficeId;
    private boolean useRealPostbackUrl;

    public double getAmount() {
        return amount;
    }

    public double getAmountFract() {
        return amountFract;
    }

    public BaseRequestModel getBaseRequest() {
        return baseRequest;
    }

    public CreditCardInfo getCreditCardInfo() {
        return creditCardInfo;
    }

    public int getInstallmentId() {
        return installmentId;
    }

    public String getNotes() {
        return notes;
    }

    public int getRequestedOfficeId() {
        return requestedOfficeId;
    }

    public boolean isUseRealPostbackUrl() {
        return useRealPostbackUrl;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAmountFract(double amountFract) {
        this.amountFract = amountFract;
    }

    public void setBaseRequest(BaseRequestModel baseRequest) {
        this.baseRequest = baseRequest;
    }

    public void setCreditCardInfo(CreditCardInfo creditCardInfo) {
        this.creditCardInfo = creditCardInfo;
    }

    public void setInstallmentId(int installmentId) {
        this.installmentId = installmentId;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setRequestedOfficeId(int requestedOfficeId) {
        this.requestedOfficeId = requestedOfficeId;
    }

    public void setUseRealPostbackUrl(boolean useRealPostbackUrl) {
        this.useRealPostbackUrl = useRealPostbackUrl;
    }
}
