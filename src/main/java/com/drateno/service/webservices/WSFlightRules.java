/*
 * Requests fare rules for a caller-built request. On success it stores the flight rules list in
 * the application model before telling the provider warnings dialog. Success is signalled with an
 * empty message. Failures pass on the server's user message, a Volley error message or a generic
 * error string.
 */
package com.drateno.service.webservices;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.activity.payment.DailogProviderWarnings;
import com.drateno.controller.ApplicationModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.flightpricedetail.FareRulesRequestModel;
import com.drateno.service.models.flightpricedetail.FlightRulesResponseModel;

public class WSFlightRules {
    // Dialog
    private DailogProviderWarnings dailogProviderWarnings;
    //Context
    private Context context;

    public WSFlightRules(Context context, DailogProviderWarnings dailogProviderWarnings) {
        this.context = context;
        this.dailogProviderWarnings = dailogProviderWarnings;
    }

    public void runWebService(FareRulesRequestModel fareRulesRequestModel) {
        WebServices webServices = new WebServices(context);

        webServices.getFlightRules(fareRulesRequestModel, new Response.Listener<FlightRulesResponseModel.Response>() {
            @Override
            public void onResponse(FlightRulesResponseModel.Response response) {
                if (response != null) {
                    // Applied for any non-null reply, before the result or error branches run.
                    ApplicationModel.getInstance().setAndControlSecureCheck(context, response.getSecureCheck());
                }
                // The result is checked before the error here, so a reply carrying both counts as
                // success.
                if (response != null && response.getResult() != null) {
                    ApplicationModel.getInstance().setFlightRules(response.getResult().getFlightRules());
                    showCurrentScreen(true, "");
                } else if (response != null && response.getError() != null) {
                    // An error without a user message passes null on as the message.
                    showCurrentScreen(false, response.getError().getUserMessage());
                } else {
                    showCurrentScreen(false, context.getString(R.string.error_unexpected_error_has_occurred));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // error
                showCurrentScreen(false, VolleyErrorHelper.getMessage(error, context));
            }
        });
    }

    /**
     * Skips the callback when no dialog was given or it is finishing.
     */
    private void showCurrentScreen(boolean success, String message) {
        if (dailogProviderWarnings != null && !dailogProviderWarnings.isFinishing()) {
            dailogProviderWarnings.responseWSFlightRules(success, message);
        }
    }
}
