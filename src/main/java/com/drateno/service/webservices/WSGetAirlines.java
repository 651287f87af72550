/*
 * Loads the full airline list from the server into ApplicationModel and then tells the calling
 * screen whether it worked. Any of three screens can start the call. The constructor takes all
 * three, and the unused ones are passed as null. No error message is passed on: null responses,
 * missing lists and network errors all reach the screen as a plain false.
 */
package com.drateno.service.webservices;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.activity.customer.AddUpdateCustomerActivity;
import com.drateno.activity.orders.FlightExtraSpecialRequestActivity;
import com.drateno.activity.payment.AddMilesNoActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.airlines.AirlineResponseModel;

public class WSGetAirlines {

    private Context context;

    private AddUpdateCustomerActivity addUpdateCustomerActivity;
    private AddMilesNoActivity addMilesNoActivity;
    private FlightExtraSpecialRequestActivity flightExtraSpecialRequestActivity;

    public WSGetAirlines(Context context, AddUpdateCustomerActivity addUpdateCustomerActivity, FlightExtraSpecialRequestActivity flightExtraSpecialRequestActivity, AddMilesNoActivity addMilesNoActivity) {
        this.context = context;
        this.addUpdateCustomerActivity = addUpdateCustomerActivity;
        this.addMilesNoActivity = addMilesNoActivity;
        this.flightExtraSpecialRequestActivity = flightExtraSpecialRequestActivity;
    }

    public void runWSGetAirlines() {
        new WebServices(context).getAirlines(new Response.Listener<AirlineResponseModel.Response>() {

            @Override
            public void onResponse(AirlineResponseModel.Response response) {

                // The secure check value goes to ApplicationModel for any non-null response,
                // before the result is checked, so it is applied even when the list turns out to
                // be missing.
                if (response != null)
                    ApplicationModel.getInstance().setAndControlSecureCheck(context, response.getSecureCheck());

                if (response == null || response.getResult() == null || response.getResult().getAirlines() == null) {
                    showCurrentScreen(false);
                } else {
                    // The shared list is replaced only on success; a failed call leaves any
                    // previously loaded airlines in place.
                    ApplicationModel.getInstance().setAllAirlines(response.getResult().getAirlines());
                    showCurrentScreen(true);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showCurrentScreen(false);
            }
        });
    }

    /**
     * Screens are tried in the order customer edit, special request, miles number, and only the
     * first one that is set and not finishing gets the callback.
     */
    private void showCurrentScreen(boolean isSuccess) {
        if (addUpdateCustomerActivity != null && !addUpdateCustomerActivity.isFinishing())
            addUpdateCustomerActivity.responseGetAirlines(isSuccess);
        else if (flightExtraSpecialRequestActivity != null && !flightExtraSpecialRequestActivity.isFinishing())
            flightExtraSpecialRequestActivity.responseGetAirlines(isSuccess);
        else if (addMilesNoActivity != null && !addMilesNoActivity.isFinishing())
            addMilesNoActivity.responseGetAirlines(isSuccess);
    }

}
