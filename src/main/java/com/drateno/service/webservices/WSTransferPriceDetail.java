/*
 * Requests price details for the transfer chosen in ControllerTransfer's user selection, in the
 * currency given at construction. A successful result is stored in ApplicationModel before a
 * screen is notified. The outcome goes to the search detail activity if it is present and not
 * finishing, otherwise to the search result activity under the same test.
 */
package com.drateno.service.webservices;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.activity.transfer.TransferSearchDetailActivity;
import com.drateno.activity.transfer.TransferSearchResultActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.ControllerTransfer;
import com.drateno.models.transfer.TransferUserSelectionModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.transfersearchdetail.TransferSearchDetailRequest;
import com.drateno.service.models.transfersearchdetail.TransferSearchDetailResponseModel;

public class WSTransferPriceDetail {
    private Context context;
    private String currency;
    private TransferSearchDetailActivity searchDetailActivity;
    private TransferSearchResultActivity searchResultActivity;

    public WSTransferPriceDetail(Context context, String currency, TransferSearchDetailActivity searchDetailActivity, TransferSearchResultActivity searchResultActivity) {
        this.context = context;
        // Sent to the service as given; it is not taken from the user selection.
        this.currency = currency;
        this.searchDetailActivity = searchDetailActivity;
        this.searchResultActivity = searchResultActivity;
    }

    /**
     * Transfer id, search id and vehicle category are read from the selection at call time, so
     * they must be set before this is called.
     */
    public void runWebService() {
        TransferUserSelectionModel transferUserSelectionModel = ControllerTransfer.getInstance().getTransferUserSelectionModel();
        TransferSearchDetailRequest transferSearchDetailRequest = new TransferSearchDetailRequest();
        transferSearchDetailRequest.setId(transferUserSelectionModel.getTransferId());
        transferSearchDetailRequest.setCurrency(currency);
        transferSearchDetailRequest.setSearchId(transferUserSelectionModel.getSearchId());
        transferSearchDetailRequest.setVehicleCategoryId(transferUserSelectionModel.getVehicleCategory());
        new WebServices(context).transferSearchDetail(transferSearchDetailRequest, new Response.Listener<TransferSearchDetailResponseModel.Response>() {
            @Override
            public void onResponse(TransferSearchDetailResponseModel.Response response) {
                if (response != null) {
                    ApplicationModel.getInstance().setAndControlSecureCheck(context, response.getSecureCheck());
                }
                // Any error object counts as a failure, even when a result is also present, and
                // its user message is passed on unchanged.
                if (response != null && response.getError() != null) {
                    //API tarafından gelen hata
                    String errMessage = response.getError().getUserMessage();
                    showCurrentScreen(false, errMessage);
                } else if (response != null && response.getResult() != null && response.getResult().getTransfer() != null) {
                    ApplicationModel.getInstance().setTransferSearchDetail(response.getResult());
                    showCurrentScreen(true, "");
                } else {
                    showCurrentScreen(false, context.getString(R.string.error_unexpected_error_has_occurred));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showCurrentScreen(false, VolleyErrorHelper.getMessage(error, context));
            }
        });
    }

    /**
     * At most one activity is notified, and the outcome is dropped if neither can take it.
     */
    private void showCurrentScreen(boolean isSuccess, String message) {
        if (searchDetailActivity != null && !searchDetailActivity.isFinishing()) {
            searchDetailActivity.responseTransferPriceDetail(isSuccess, message);
        } else if (searchResultActivity != null && !searchResultActivity.isFinishing()) {
            searchResultActivity.responseTransferPriceDetail(isSuccess, message);
        }
    }
}
