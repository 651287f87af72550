/*
 * Builds a flight order-list request from a filter kept in Controller, sends it through
 * WebServices, and passes the outcome to a FragmentFlightOrders. The isReserved flag set at
 * construction decides three things: which filter feeds the request, whether status codes are
 * sent, and which ApplicationModel list receives the returned orders. Each reply, including a
 * transport error, ends in exactly one showCurrentScreen call carrying a success flag and a
 * message.
 */
package com.drateno.service.webservices;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.activity.orders.FragmentFlightOrders;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.Controller;
import com.drateno.models.orders.OrderFilterModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.orders.OrderListFlightResponse;
import com.drateno.service.models.orders.OrderListRequestModel;

public class WSGetFlightOrders {

    private Context context;
    /**
     * Fixed for the object's lifetime; it steers filter choice, status sending and result storage,
     * and it is also forwarded to getFlightOrders.
     */
    private boolean isReserved;
    private FragmentFlightOrders fragmentFlightOrders;

    public WSGetFlightOrders(Context context, boolean isReserved, FragmentFlightOrders fragmentFlightOrders) {
        this.context = context;
        this.isReserved = isReserved;
        this.fragmentFlightOrders = fragmentFlightOrders;
    }

    public void runWebService() {

        OrderFilterModel orderFilterModel;
        OrderListRequestModel orderListRequestModel = new OrderListRequestModel();

        // Reserved queries send no statuses, so only the finalized branch copies the filter's
        // status array onto the request.
        if (this.isReserved) {
            orderFilterModel = Controller.getInstance().getFilterFlightReserved();
        } else {
            orderFilterModel = Controller.getInstance().getFilterFlightFinalized();
            orderListRequestModel.setStatuses(orderFilterModel.getStatusArray());
        }

        // Dates come from whichever filter was picked above, so reserved and finalized searches
        // keep separate date ranges.
        orderListRequestModel.setStartDate(orderFilterModel.getStartDate());
        orderListRequestModel.setEndDate(orderFilterModel.getEndDate());

        WebServices webServices = new WebServices(this.context);
        webServices.getFlightOrders(orderListRequestModel, isReserved, new Response.Listener<OrderListFlightResponse.Response>() {
            @Override
            public void onResponse(OrderListFlightResponse.Response response) {
                // The secure check is handed over for any non-null reply, even one that carries
                // only an error, before the result is examined.
                if(response != null) {
                    ApplicationModel.getInstance().setAndControlSecureCheck(context, response.getSecureCheck());
                }

                // A non-null result wins over an error, so a reply carrying both counts as
                // success; an error counts only if it has a user message, and otherwise the
                // generic no-result text is shown.
                if (response != null && response.getResult() != null) {
                    if(isReserved)
                        ApplicationModel.getInstance().setOrdersReserved(response.getResult().getOrders());
                    else
                        ApplicationModel.getInstance().setOrdersFinalized(response.getResult().getOrders());
                    // An empty string stands for no error on success.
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
                // Transport failures reach the fragment as text built by VolleyErrorHelper,
                // through the same path as server errors.
                showCurrentScreen(false, VolleyErrorHelper.getMessage(error, context));
            }
        });

    }

    /**
     * With no fragment the reply is dropped, though any orders were already stored in
     * ApplicationModel.
     */
    private void showCurrentScreen(boolean isSuccess, String error) {
        if(this.fragmentFlightOrders != null) {
            this.fragmentFlightOrders.responseWSGetOrders(isSuccess, error);
        }
    }

}
