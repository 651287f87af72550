/*
 * Response bean pairing ccBinInfo, a default rate and a list of payment options. getFirstOption is
 * a shortcut to the first detail of the first option, and the nested Response wraps one instance
 * as its result.
 */
package com.drateno.service.models.installments;

import com.drateno.service.models.finance.AdvancedPaymentInfoResponseModel;
import com.drateno.service.models.general.ResultExtendsModel;

import java.util.List;

public class PaymentInfoResponseModel {

    private CcBinInfoModel ccBinInfo;
    private AdvancedPaymentInfoResponseModel defaultRate;
    private List<PaymentOptionModel> paymentOptions;

    /**
     * Looks only at paymentOptions.get(0). If that option is null or has no details it returns
     * null, even when a later option has details: options [A with no details, B with [d1]] give
     * null, while [B] alone gives d1.
     */
    public PaymentOptionDetailModel getFirstOption() {
        if (paymentOptions != null && !paymentOptions.isEmpty()) {
            PaymentOptionModel firstOption = paymentOptions.get(0);
            if (firstOption != null) {
                List<PaymentOptionDetailModel> details = firstOption.getDetails();
                if (details != null && !details.isEmpty()) {
                    return details.get(0);
                }
            }
        }
        return null;
    }

    public CcBinInfoModel getCcBinInfo() {
        return ccBinInfo;
    }

    public AdvancedPaymentInfoResponseModel getDefaultRate() {

        return defaultRate;
    }

    public List<PaymentOptionModel> getPaymentOptions() {
        return paymentOptions;
    }

    public void setCcBinInfo(CcBinInfoModel ccBinInfo) {
        this.ccBinInfo = ccBinInfo;
    }

    public void setDefaultRate(AdvancedPaymentInfoResponseModel defaultRate) {
        this.defaultRate = defaultRate;
    }

    public void setPaymentOptions(List<PaymentOptionModel> paymentOptions) {
        this.paymentOptions = paymentOptions;
    }


    /**
     * Nested wrapper holding one PaymentInfoResponseModel as its result, alongside whatever
     * ResultExtendsModel adds.
     */
    public static class Response extends ResultExtendsModel {
        private PaymentInfoResponseModel result;

        public PaymentInfoResponseModel getResult() {
            return result;
        }

        public void setResult(PaymentInfoResponseModel result) {
            this.result = result;
        }
    }
}
