/*
 * Requests installment options for a caller-built request, stores the returned payment info in
 * ApplicationModel, and notifies one of two payment activities. Success needs the result to carry
 * payment options. Otherwise a server message or a generic error text is reported. Only an
 * activity that exists and is not finishing is called back.
 */
package com.drateno.service.webservices;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.activity.ccpayment.CCPaymentActivity;
import com.drateno.activity.payment.PassengersPaymentBaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.installments.InstallmentRequestModel;
import com.drateno.service.models.installments.PaymentInfoResponseModel;

public class WSGetInstallments {

    /**
     * Either activity reference may be null; showCurrentScreen tries this one first.
     */
    private PassengersPaymentBaseActivity passengersPaymentBaseActivity;
    private CCPaymentActivity ccPaymentActivity;
    private Context context;

    public WSGetInstallments(Context context, PassengersPaymentBaseActivity passengersPaymentBaseActivity, CCPaymentActivity ccPaymentActivity) {
        this.context = context;
        this.passengersPaymentBaseActivity = passengersPaymentBaseActivity;
        this.ccPaymentActivity = ccPaymentActivity;
    }

    /**
     * The request is sent as given; nothing here fills or checks it.
     */
    public void runWebService(InstallmentRequestModel request) {
        WebServices webServices = new WebServices(this.context);
        webServices.getInstallments(request, new Response.Listener<PaymentInfoResponseModel.Response>() {
            @Override
            public void onResponse(PaymentInfoResponseModel.Response response) {
                if(response != null) {
                    // Runs for every non-null reply before success is judged.
                    ApplicationModel.getInstance().setAndControlSecureCheck(context, response.getSecureCheck());
                }

                // A result whose payment options are null is not success: with a user-facing error
                // it reports that message, and otherwise the unexpected-error text, and in either
                // case nothing is stored.
                if(response != null && response.getResult() != null && response.getResult().getPaymentOptions() != null) {
                    ApplicationModel.getInstance().setPaymentInfoResponseModel(response.getResult());
                    showCurrentScreen(true, "");
                } else if(response != null && response.getError() != null && response.getError().getUserMessage() != null) {
                    showCurrentScreen(false, response.getError().getUserMessage());
                } else {
                    // This fallback uses the unexpected-error string rather than the no-result
                    // text used by the order lookups.
                    showCurrentScreen(false, context.getResources().getString(R.string.error_unexpected_error_has_occurred));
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
     * If both activities are set and the passenger one is still running, only it is notified and
     * the error text is dropped, since its callback takes just the flag; if both are null or
     * finishing, nobody is told.
     */
    private void showCurrentScreen(boolean isSuccess, String error) {
        if(this.passengersPaymentBaseActivity != null && !this.passengersPaymentBaseActivity.isFinishing()) {
            this.passengersPaymentBaseActivity.responseGetInstallment(isSuccess);
        } else if(this.ccPaymentActivity != null && !this.ccPaymentActivity.isFinishing()) {
            this.ccPaymentActivity.responseGetInstallment(isSuccess, error);
        }
    }

}
