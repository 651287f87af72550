/*
 * Mutable holder of a bank code, a brand share code, a brand and a debit flag.
 * PaymentInfoResponseModel carries one as ccBinInfo, and every setter stores its argument without
 * checks.
 */
package com.drateno.service.models.installments;

public class CcBinInfoModel {
    private String bankCode;
    private String brandShareCode;
    private CcBrandType brandType;
    /**
     * Defaults to false, so an instance whose setter was never called reads as a non-debit card.
     */
    private boolean debit;

    public String getBankCode() {
        return bankCode;
    }

    public String getBrandShareCode() {
        return brandShareCode;
    }

    public CcBrandType getBrandType() {
        return brandType;
    }

    public boolean isDebit() {
        return debit;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBrandShareCode(String brandShareCode) {
        this.brandShareCode = brandShareCode;
    }

    public void setBrandType(CcBrandType brandType) {
        this.brandType = brandType;
    }

    public void setDebit(boolean debit) {
        this.debit = debit;
    }
}
