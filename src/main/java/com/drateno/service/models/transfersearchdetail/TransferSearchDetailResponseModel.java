/*
 * Pairs a searchDetailId string with one TransferSearchDetailItineraryModel; the nested Response
 * class adds this model as its result on top of ResultExtendsModel.
 */
package com.drateno.service.models.transfersearchdetail;

import com.drateno.service.models.general.ResultExtendsModel;

public class TransferSearchDetailResponseModel {
    /* > string searchDetailId */
    private String searchDetailId;

    /* > Transfer itinerary transfer */
    private TransferSearchDetailItineraryModel transfer;

    public String getSearchDetailId() {
        return searchDetailId;
    }

    public TransferSearchDetailItineraryModel getTransfer() {
        return transfer;
    }

    public void setSearchDetailId(String searchDetailId) {
        this.searchDetailId = searchDetailId;
    }

    public void setTransfer(TransferSearchDetailItineraryModel transfer) {
        this.transfer = transfer;
    }

    /**
     * Because it is a static nested class, it is built without an enclosing
     * TransferSearchDetailResponseModel instance, and result stays null until setResult is called.
     */
    public static class Response extends ResultExtendsModel {
        private TransferSearchDetailResponseModel result;

        public TransferSearchDetailResponseModel getResult() {
            return result;
        }

        public void setResult(TransferSearchDetailResponseModel result) {
            this.result = result;
        }
    }
}
