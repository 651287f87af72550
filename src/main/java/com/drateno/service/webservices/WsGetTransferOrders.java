/*
 * Fetches transfer orders for the date range and search type held in Controller's transfer filter,
 * stores the returned order list in ApplicationModel, and tells the orders fragment whether this
 * worked. Transport failures, API errors and empty responses all reach the fragment as a failure
 * with a message.
 */
package com.drateno.service.webservices;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.activity.orders.FragmentTransferOrders;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.Controller;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.orders.OrderListRequestModel;
import com.drateno.service.models.orders.OrderListTransferResponse;

public class WsGetTransferOrders {
    private Context context;
    private FragmentTransferOrders transferOrders;

    public WsGetTransferOrders(Context context, FragmentTransferOrders transferOrders) {
        this.context = context;
        this.transferOrders = transferOrders;
    }

    /**
     * The filter is read at call time, so changing it and calling again fetches a new list.
     */
    public void runWebService() {
        OrderListRequestModel orderListRequestModel = new OrderListRequestModel();
        orderListRequestModel.setStartDate(Controller.getInstance().getFilterTransfer().getStartDate());
        orderListRequestModel.setEndDate(Controller.getInstance().getFilterTransfer().getEndDate());
        orderListRequestModel.setSearchType(Controller.getInstance().getFilterTransfer().getTransferSearchType());
        new WebServices(context).getTransferOrders(orderListRequestModel, new Response.Listener<OrderListTransferResponse.Response>() {
            @Override
            public void onResponse(final OrderListTransferResponse.Response response) {
                if (response != null) {
                    ApplicationModel.getInstance().setAndControlSecureCheck(context, response.getSecureCheck());
                }
                // The list is stored before the fragment is told, so the fragment can read it from
                // ApplicationModel. Any non-null result counts as success, whatever its orders
                // value.
                if (response != null && response.getResult() != null) {
                    ApplicationModel.getInstance().setOrderTransferList(response.getResult().getOrders());
                    showCurrentScreen(true, "");
                } else if (response != null && response.getError() != null && response.getError().getUserMessage() != null) {
                    showCurrentScreen(false, response.getError().getUserMessage());
                } else {
                    // A null response, or an error without a user message, is shown as the
                    // no-result warning and not as a generic error.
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
     * Checks only for null. Unlike the other two classes there is no finishing check, so a
     * fragment that was given always receives the outcome.
     */
    private void showCurrentScreen(boolean isSuccess, String message) {
        if (transferOrders != null) {
            transferOrders.responseWSGetOrders(isSuccess, message);
        }
    }
}
