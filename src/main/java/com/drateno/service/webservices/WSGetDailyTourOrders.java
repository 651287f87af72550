/*
 * Fetches the daily tour orders within the date range of the current daily tour filter, stores
 * them in ApplicationModel and hands the outcome to the orders fragment. The filter kept by
 * Controller must already be set, since its start and end dates are read directly when the request
 * is built.
 */
package com.drateno.service.webservices;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.activity.orders.FragmentDailyTourOrders;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.Controller;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.orders.OrderListTourResponse;
import com.drateno.service.models.orders.TourOrderListRequestModel;

public class WSGetDailyTourOrders {

    private FragmentDailyTourOrders dailyTourOrders;
    private Context context;

    public WSGetDailyTourOrders(Context context, FragmentDailyTourOrders dailyTourOrders) {

        this.context = context;
        this.dailyTourOrders = dailyTourOrders;
    }

    public void runWebService(){

        TourOrderListRequestModel request = new TourOrderListRequestModel();

        request.setStartDate(Controller.getInstance().getFilterDailyTour().getStartDate());
        request.setEndDate(Controller.getInstance().getFilterDailyTour().getEndDate());

        new WebServices(context).getDailyTourOrders(request, new Response.Listener<OrderListTourResponse.Response>() {
            @Override
            public void onResponse(OrderListTourResponse.Response response) {

                // The secure check is applied for every non-null response before the result is
                // looked at.
                if (response != null)
                    ApplicationModel.getInstance().setAndControlSecureCheck(context, response.getSecureCheck());

                // A missing result is a failure. The server's user message is shown when there is
                // one; otherwise the general no-result warning is shown rather than an
                // unexpected-error text.
                if (response == null || response.getResult() == null) {

                    if(response != null && response.getError() != null && response.getError().getUserMessage() != null){
                        showCurrentScreen(false, response.getError().getUserMessage());
                    }else {
                        showCurrentScreen(false, context.getResources().getString(R.string.warning_general_no_result));
                    }

                } else {

                    // Stored before the fragment is told, so the fragment can read the list from
                    // ApplicationModel in its callback.
                    ApplicationModel.getInstance().setOrderTourList(response.getResult().getOrders());
                    showCurrentScreen(true, "");

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Parse the error for a prepared message
                String errorMessage = VolleyErrorHelper.getMessage(error, context);

                showCurrentScreen(false, errorMessage);

            }
        });

    }

    /**
     * Only a null fragment is skipped. Unlike the activity-based callers there is no finishing
     * check, so the fragment is called whenever it was set.
     */
    private void showCurrentScreen(boolean isSucceed, String errorMessage) {

        if(this.dailyTourOrders!=null)
            this.dailyTourOrders.responseWSGetOrders(isSucceed,errorMessage);

    }
}
