/*
 * Mutable bean for a single installment choice inside a PaymentOptionModel's details. It holds
 * bank, currency, installment counts, id and key, two BigDecimal rates, a need3d flag and seven
 * payFor flags. PaymentInfoResponseModel.getFirstOption returns one of these. Setters store values
 * without checks, and no method computes anything from the fields.
 */
package com.drateno.service.models.installments;

import java.math.BigDecimal;

public class PaymentOptionDetailModel {
    /**
     * Both rates are BigDecimal, so they keep exact decimal values, and both are null until set,
     * so callers doing arithmetic must handle null.
     */
    private BigDecimal advancedPaymentRate;
    /**
     * bankId, bankName and currency repeat fields of PaymentOptionModel, and nothing keeps them
     * equal to the enclosing option's values.
     */
    private int bankId;
    private String bankName;
    private String currency;
    /**
     * installmentCount and extraInstallmentCount are separate ints, both 0 when unset; no code
     * here adds them or checks that either is positive.
     */
    private int extraInstallmentCount;
    private int installmentCount;
    /**
     * A numeric id and a string key are kept side by side, with no link enforced between them.
     */
    private int installmentId;
    private String installmentKey;
    /**
     * Defaults to false and is separate from PaymentOptionModel's useVpos3d; nothing here
     * reconciles the two.
     */
    private boolean need3d;
    /**
     * The seven payFor flags are independent and all start false, so one detail can have several,
     * one or none set.
     */
    private boolean payForAgencyFreePayment;
    private boolean payForCroPayment;
    private boolean payForDpack;
    private boolean payForFlight;
    private boolean payForHotel;
    private boolean payForTour;
    private boolean payForTransfer;
    private BigDecimal rate;

    public BigDecimal getAdvancedPaymentRate() {
        return advancedPaymentRate;
    }

    public int getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCurrency() {
        return currency;
    }

    public int getExtraInstallmentCount() {
        return extraInstallmentCount;
    }

    public int getInstallmentCount() {
        return installmentCount;
    }

    public int getInstallmentId() {
        return installmentId;
    }

    public String getInstallmentKey() {
        return installmentKey;
    }

    public boolean isNeed3d() {
        return need3d;
    }

    public boolean isPayForAgencyFreePayment() {
        return payForAgencyFreePayment;
    }

    public boolean isPayForCroPayment() {
        return payForCroPayment;
    }

    public boolean isPayForDpack() {
        return payForDpack;
    }

    public boolean isPayForFlight() {
        return payForFlight;
    }

    public boolean isPayForHotel() {
        return payForHotel;
    }

    public boolean isPayForTour() {
        return payForTour;
    }

    public boolean isPayForTransfer() {
        return payForTransfer;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public void setAdvancedPaymentRate(BigDecimal advancedPaymentRate) {
        this.advancedPaymentRate = advancedPaymentRate;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExtraInstallmentCount(int extraInstallmentCount) {
        this.extraInstallmentCount = extraInstallmentCount;
    }

    public void setInstallmentCount(int installmentCount) {
        this.installmentCount = installmentCount;
    }

    public void setInstallmentId(int installmentId) {
        this.installmentId = installmentId;
    }

    public void setInstallmentKey(String installmentKey) {
        this.installmentKey = installmentKey;
    }

    public void setNeed3d(boolean need3d) {
        this.need3d = need3d;
    }

    public void setPayForAgencyFreePayment(boolean payForAgencyFreePayment) {
        this.payForAgencyFreePayment = payForAgencyFreePayment;
    }

    public void setPayForCroPayment(boolean payForCroPayment) {
        this.payForCroPayment = payForCroPayment;
    }

    public void setPayForDpack(boolean payForDpack) {
        this.payForDpack = payForDpack;
    }

    public void setPayForFlight(boolean payForFlight) {
        this.payForFlight = payForFlight;
    }

    public void setPayForHotel(boolean payForHotel) {
        this.payForHotel = payForHotel;
    }

    public void setPayForTour(boolean payForTour) {
        this.payForTour = payForTour;
    }

    public void setPayForTransfer(boolean payForTransfer) {
        this.payForTransfer = payForTransfer;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }
}
