/*
 * Holds the payment figures for one installment option: monetary values as BigDecimal, bank and
 * installment identifiers, a currency string, an ImplementationRequirements object and a need3d
 * flag. All accessors store and return fields as given, with no arithmetic or checks linking the
 * rate, the amount and the commission.
 */
package com.drateno.service.models.finance;

import com.drateno.service.models.installments.ImplementationRequirements;

import java.io.Serializable;
import java.math.BigDecimal;

public class AdvancedPaymentInfoResponseModel implements Serializable {

    private static final long serialVersionUID = -6190761376413719484L;

    /**
     * This is a primitive int, so an unset id reads as 0 rather than null; installmentKey is a
     * separate string field, and nothing here ties the two together.
     */
    private int installmentId;
    private String installmentKey;
    /**
     * BigDecimal keeps exact decimal values, unlike the double fields of the balance models.
     * Compare these values with compareTo, because equals also compares scale, so 1.0 and 1.00 are
     * not equal.
     */
    private BigDecimal advancedPaymentRate;
    private BigDecimal amount;
    private BigDecimal commissionAmount;
    private int bankId;
    private String bankName;
    private ImplementationRequirements  requirements;
    private String currency;
    /**
     * Defaults to false; isNeed3d and setNeed3d form the bean property need3d.
     */
    private boolean need3d;

    public BigDecimal getAdvancedPaymentRate() {
        return advancedPaymentRate;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public int getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public BigDecimal getCommissionAmount() {
        return commissionAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public int getInstallmentId() {
        return installmentId;
    }

    public String getInstallmentKey() {
        return installmentKey;
    }

    public ImplementationRequirements getRequirements() {
        return requirements;
    }

    public boolean isNeed3d() {
        return need3d;
    }

    public void setAdvancedPaymentRate(BigDecimal advancedPaymentRate) {
        this.advancedPaymentRate = advancedPaymentRate;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCommissionAmount(BigDecimal commissionAmount) {
        this.commissionAmount = commissionAmount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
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

    public void setRequirements(ImplementationRequirements requirements) {
        this.requirements = requirements;
    }
}
