/*
 * Runs a PNR order search from Controller's PNR filter and reports the outcome to a
 * FragmentPnrSearchOrders. Search type and query are always sent. Dates are added only for a
 * surname search. Orders from a successful reply are stored in ApplicationModel before the
 * fragment gets a success flag and message.
 */
package com.drateno.service.webservices;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.activity.orders.FragmentPnrSearchOrders;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.Controller;
import com.drateno.models.orders.OrderFilterModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.orders.OrderPNRSearchResponse;
import com.drateno.service.models.orders.PNRSearchRequestModel;

public class WSGetPnrSearchOrders {

    private Context context;
    private FragmentPnrSearchOrders fragmentPnrSearchOrders;

    public WSGetPnrSearchOrders(Context context, FragmentPnrSearchOrders fragmentPnrSearchOrders) {
        this.context = context;
        this.fragmentPnrSearchOrders = fragmentPnrSearchOrders;
    }

    public void runWebService() {

        // The filter must be filled before this runs; its values are copied into a fresh request
        // on each call.
        OrderFilterModel orderFilterModel = Controller.getInstance().getFilterPnrSearch();
        PNRSearchRequestModel pnrSearchRequestModel = new PNRSearchRequestModel();

        pnrSearchRequestModel.setSearchType(orderFilterModel.getSearchType());
        pnrSearchRequestModel.setQuery(orderFilterModel.getQuery());
        // Date range applies only to surname searches
        if("surname".equalsIgnoreCase(orderFilterModel.getSearchType())) {
            // A type of "Surname" or "SURNAME" also reaches here because case is ignored; because
            // the literal is the receiver, a null search type skips this block instead of
            // throwing, leaving the dates unset.
            pnrSearchRequestModel.setStartDate(orderFilterModel.getStartDate());
            pnrSearchRequestModel.setEndDate(orderFilterModel.getEndDate());
        }

        WebServices webServices = new WebServices(this.context);
        webServices.getOrdersPnrSearch(pnrSearchRequestModel, new Response.Listener<OrderPNRSearchResponse.Response>() {
            @Override
            public void onResponse(OrderPNRSearchResponse.Response response) {
                if(response != null) {
                    // Applied to every non-null reply, including pure error replies.
                    ApplicationModel.getInstance().setAndControlSecureCheck(context, response.getSecureCheck());
                }
                // Any non-null result, even one with an error attached, counts as success and
                // replaces the stored PNR search list.
                if (response != null && response.getResult() != null) {
                    ApplicationModel.getInstance().setOrderPnrSearchList(response.getResult().getOrders());
                    showCurrentScreen(true, "");
                } else if(response != null && response.getError() != null && response.getError().getUserMessage() != null) {
                    showCurrentScreen(false, response.getError().getUserMessage());
                } else {
                    // Used when the reply is null or carries an error without a user message.
                    showCurrentScreen(false, context.getResources().getString(R.string.warning_general_no_result));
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
     * When the fragment is null the outcome is dropped; any stored orders remain.
     */
    private void showCurrentScreen(boolean isSuccess, String error) {
        if(this.fragmentPnrSearchOrders != null) {
            this.fragmentPnrSearchOrders.responseWSGetOrders(isSuccess, error);
        }
    }

}
