/*
 * Wraps a list of BalanceSummaryResponse entries, and its nested Response carries one such list
 * object as its result on top of ResultExtendsModel. The list is stored and returned by reference.
 */
package com.drateno.service.models.finance;

import com.drateno.service.models.general.ResultExtendsModel;

import java.util.List;

public class BalanceAccountListResponseModel {

    public List<BalanceSummaryResponse> getBalanceSummaryList() {
        return balanceSummaryList;
    }

    public void setBalanceSummaryList(List<BalanceSummaryResponse> balanceSummaryList) {
        this.balanceSummaryList = balanceSummaryList;
    }

    /**
     * This field is declared after its accessors; field order has no effect on them in Java.
     */
    private List<BalanceSummaryResponse> balanceSummaryList;

    public static class Response extends ResultExtendsModel {

        private BalanceAccountListResponseModel result;

        public BalanceAccountListResponseModel getResult() {
            return result;
        }

        public void setResult(BalanceAccountListResponseModel result) {
            this.result = result;
        }

    }
}
