/*
 * Fetches hotel orders for the date range in Controller's hotel filter and reports the outcome to
 * a FragmentHotelOrders. Orders from a successful reply are stored in ApplicationModel before the
 * fragment is told. The fragment then receives only a flag and a message.
 */
package com.drateno.service.webservices;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.activity.orders.FragmentHotelOrders;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.Controller;
import com.drateno.models.orders.OrderFilterModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.orders.OrderListHotelResponse;
import com.drateno.service.models.orders.OrderListRequestModel;

public class WSGetHotelOrders {

    private Context context;
    private FragmentHotelOrders fragmentHotelOrders;

    public WSGetHotelOrders(Context context, FragmentHotelOrders fragmentHotelOrders) {
        this.context = context;
        this.fragmentHotelOrders = fragmentHotelOrders;
    }

    public void runWebService() {

        // Only start and end dates are copied; unlike the flight query, no status list is sent.
        OrderFilterModel orderFilterModel = Controller.getInstance().getFilterHotel();
        OrderListRequestModel orderListRequestModel = new OrderListRequestModel();

        orderListRequestModel.setStartDate(orderFilterModel.getStartDate());
        orderListRequestModel.setEndDate(orderFilterModel.getEndDate());

        WebServices webServices = new WebServices(this.context);
        webServices.getHotelOrders(orderListRequestModel, new Response.Listener<OrderListHotelResponse.Response>() {
            @Override
            public void onResponse(OrderListHotelResponse.Response response) {
                // The secure check runs on every non-null reply, whether it holds a result or an
                // error.
                if(response != null) {
                    ApplicationModel.getInstance().setAndControlSecureCheck(context, response.getSecureCheck());
                }
                // Any non-null result is success, even with an error present; an error without a
                // user message falls to the generic no-result text below.
                if (response != null && response.getResult() != null) {
                    // This replaces the stored hotel order list before the fragment is notified,
                    // so the fragment can read the new list in its callback.
                    ApplicationModel.getInstance().setOrderHotelList(response.getResult().getOrders());
                    showCurrentScreen(true, "");
                } else if(response != null && response.getError() != null && response.getError().getUserMessage() != null) {
                    showCurrentScreen(false, response.getError().getUserMessage());
                } else {
                    showCurrentScreen(false, context.getResources().getString(R.string.warning_general_no_result));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are turned into display text by VolleyErrorHelper.
                showCurrentScreen(false, VolleyErrorHelper.getMessage(error, context));
            }
        });

    }

    /**
     * A null fragment silently skips the notification.
     */
    private void showCurrentScreen(boolean isSuccess, String error) {
        if(this.fragmentHotelOrders != null) {
            this.fragmentHotelOrders.responseWSGetOrders(isSuccess, error);
        }
    }

}
