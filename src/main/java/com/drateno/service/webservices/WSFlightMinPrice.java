/*
 * Fetches minimum flight prices for a request built by the caller and hands the result, or null,
 * to the monthly prices activity. Every failure reaches the activity as null. A server error is
 * first stored as the application model's error message, and a reply with neither error nor result
 * clears that message to null. A network error leaves the stored message untouched.
 */
package com.drateno.service.webservices;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.activity.flight.MonthlyPricesActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.flightMinPrice.FlightMinPriceRequestModel;
import com.drateno.service.models.flightMinPrice.FlightMinPriceResponseModel;

public class WSFlightMinPrice {
    // Activity
    private MonthlyPricesActivity monthlyPricesActivity;
    //Context
    private Context context;

    public WSFlightMinPrice(Context context, MonthlyPricesActivity monthlyPricesActivity) {
        this.context = context;
        this.monthlyPricesActivity = monthlyPricesActivity;
    }

    public void runWebService(FlightMinPriceRequestModel flightMinPriceRequestModel) {
        WebServices webServices = new WebServices(context);
        webServices.getFlightMinPrice(flightMinPriceRequestModel, new Response.Listener<FlightMinPriceResponseModel.Response>() {
            @Override
            public void onResponse(FlightMinPriceResponseModel.Response response) {
                // response
                if (response != null) {
                    // The secure check is applied for any non-null reply, before the error or
                    // result is examined.
                    ApplicationModel.getInstance().setAndControlSecureCheck(context, response.getSecureCheck());
                }
                // Any error object counts here, with or without a user message, and it is checked
                // before the result.
                if (response != null && response.getError() != null) {
                    ApplicationModel.getInstance().setErrorMessage(response.getError());
                    showCurrentActivity(null);
                } else if (response != null && response.getResult() != null) {
                    showCurrentActivity(response.getResult());
                } else {
                    ApplicationModel.getInstance().setErrorMessage(null);
                    showCurrentActivity(null);
                }
            }
        }, new Response.ErrorListener() {
            // Network failures do not touch the stored error message; the activity only receives
            // null.
            @Override
            public void onErrorResponse(VolleyError error) {
                // error
                showCurrentActivity(null);
            }
        });
    }

    /**
     * Only checks for a null activity; a finishing activity still gets the callback.
     */
    private void showCurrentActivity(FlightMinPriceResponseModel flightMinPriceResponseModel) {
        if (monthlyPricesActivity != null) {
            monthlyPricesActivity.responseFlightMinPrices(flightMinPriceResponseModel);
        }
    }
}
