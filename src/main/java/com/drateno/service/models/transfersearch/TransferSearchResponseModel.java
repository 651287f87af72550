/*
 * Holds transfer search output, a searchId and a list of TransferSearchModel entries; the nested
 * Response class places this model in a result field on top of ResultExtendsModel.
 */
package com.drateno.service.models.transfersearch;

import com.drateno.service.models.general.ResultExtendsModel;

import java.util.List;

public class TransferSearchResponseModel {
    private List<TransferSearchModel> transfers;
    private String searchId;

    public String getSearchId() {
        return searchId;
    }

    public List<TransferSearchModel> getTransfers() {
        return transfers;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getTransfers, and null is kept as given.
     */
    public void setTransfers(List<TransferSearchModel> transfers) {
        this.transfers = transfers;
    }

    public static class Response extends ResultExtendsModel {
        private TransferSearchResponseModel result;

        public TransferSearchResponseModel getResult() {
            return result;
        }

        public void setResult(TransferSearchResponseModel result) {
            this.result = result;
        }
    }
}
