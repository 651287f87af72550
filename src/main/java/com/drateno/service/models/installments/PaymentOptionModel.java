/*
 * Mutable bean for one bank's payment option: bank identity, currency, payment type, an
 * ImplementationRequirements, three vpos flags and a list of PaymentOptionDetailModel entries.
 * PaymentInfoResponseModel holds a list of these, and its getFirstOption reads only the first
 * element's details.
 */
package com.drateno.service.models.installments;

import java.util.List;

public class PaymentOptionModel {
    private String bankCodeName;
    private int bankId;
    private String bankName;
    private String currency;
    private boolean defaultVpos;
    /**
     * Stored and returned by reference, so a caller that changes the returned list changes this
     * option. It may be null, which getFirstOption treats like an empty list.
     */
    private List<PaymentOptionDetailModel> details;
    private PaymentType paymentType;
    /**
     * Null until set, so callers using getRequirements() must check for null before reading its
     * flags.
     */
    private ImplementationRequirements requirements;
    /**
     * defaultVpos, useVpos and useVpos3d are independent booleans that start false; no rule here
     * stops useVpos3d being true while useVpos is false.
     */
    private boolean useVpos;
    private boolean useVpos3d;

    public String getBankCodeName() {
        return bankCodeName;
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

    public List<PaymentOptionDetailModel> getDetails() {
        return details;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public ImplementationRequirements getRequirements() {
        return requirements;
    }

    public boolean isDefaultVpos() {
        return defaultVpos;
    }

    public boolean isUseVpos() {
        return useVpos;
    }

    public boolean isUseVpos3d() {
        return useVpos3d;
    }

    public void setBankCodeName(String bankCodeName) {
        this.bankCodeName = bankCodeName;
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

    public void setDefaultVpos(boolean defaultVpos) {
        this.defaultVpos = defaultVpos;
    }

    public void setDetails(List<PaymentOptionDetailModel> details) {
        this.details = details;
    }

    public void setPaymentType(PaymentType paymentType) {
        this.paymentType = paymentType;
    }

    public void setRequirements(ImplementationRequirements requirements) {
        this.requirements = requirements;
    }

    public void setUseVpos(boolean useVpos) {
        this.useVpos = useVpos;
    }

    public void setUseVpos3d(boolean useVpos3d) {
        this.useVpos3d = useVpos3d;
    }
}
