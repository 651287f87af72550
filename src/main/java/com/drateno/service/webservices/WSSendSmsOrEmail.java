/*
 * Sends an order's details either by email or by SMS, and reports a message to whichever caller
 * screen is still alive. The constructor fixes every setting, so runWebService takes no arguments.
 * It fills the request from the order id and the isEmail flag, passes screenId through to
 * WebServices, and turns the response into a success, server or failure message. Four optional
 * activities are checked in a fixed order, and only the first one that is live receives the
 * message.
 */
package com.drateno.service.webservices;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.activity.flight.FlightSuccessActivity;
import com.drateno.activity.orders.OrderFlightDetailActivity;
import com.drateno.activity.orders.OrderHotelDetailActivity;
import com.drateno.activity.orders.OrderTransferDetailActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.base.SuccessResponseModel;
import com.drateno.service.models.orders.SendOrderDetailRequestModel;

public class WSSendSmsOrEmail {

    private Context context;
    private int screenId, orderId;
    private FlightSuccessActivity flightSuccessActivity;
    private OrderFlightDetailActivity orderFlightDetailActivity;
    private OrderHotelDetailActivity orderHotelDetailActivity;
    private OrderTransferDetailActivity orderTransferDetailActivity;
    private boolean isEmail;
    /**
     * Holds the recipient, not a message body: the email address when isEmail is true and the
     * phone number otherwise.
     */
    private String textMessage;

    public WSSendSmsOrEmail(Context context, int screenId, boolean isEmail, int orderId, String textMessage, FlightSuccessActivity flightSuccessActivity, OrderFlightDetailActivity orderFlightDetailActivity, OrderHotelDetailActivity orderHotelDetailActivity, OrderTransferDetailActivity orderTransferDetailActivity) {
        this.context = context;
        this.screenId = screenId;
        this.isEmail = isEmail;
        this.orderId = orderId;
        this.textMessage = textMessage;
        this.flightSuccessActivity = flightSuccessActivity;
        this.orderFlightDetailActivity = orderFlightDetailActivity;
        this.orderHotelDetailActivity = orderHotelDetailActivity;
        this.orderTransferDetailActivity = orderTransferDetailActivity;
    }

    /***
     * WebService Methodu
     */
    public void runWebService() {
        SendOrderDetailRequestModel sendOrderDetailRequestModel = new SendOrderDetailRequestModel();
        sendOrderDetailRequestModel.setOrderId(orderId);

        // Only the chosen channel gets its send flag and contact value; the other contact is set
        // to an empty string, and the other flag is never set here.
        if (isEmail) {
            sendOrderDetailRequestModel.setEmail(textMessage);
            sendOrderDetailRequestModel.setGsm("");
            sendOrderDetailRequestModel.setSendEmail(true);
        } else {
            sendOrderDetailRequestModel.setGsm(textMessage);
            sendOrderDetailRequestModel.setEmail("");
            sendOrderDetailRequestModel.setSendSms(true);
        }


        new WebServices(context).getSendSmsOrEmail(screenId, sendOrderDetailRequestModel, new Response.Listener<SuccessResponseModel.Response>() {
            @Override
            public void onResponse(SuccessResponseModel.Response response) {
                if (response != null) {
                    ApplicationModel.getInstance().setAndControlSecureCheck(context, response.getSecureCheck());
                }
                // Success is checked before any error here, so a result marked successful wins
                // even if an error object is present.
                if (response != null && response.getResult() != null && response.getResult().isSuccess()) {
                    showCurrentScreen(isEmail ? context.getResources().getString(R.string.msg_success_sent_email) : context.getResources().getString(R.string.msg_success_sent_phone));
                } else if (response != null && response.getError() != null && response.getError().getUserMessage() != null) {
                    showCurrentScreen(response.getError().getUserMessage());
                } else {
                    // A result whose isSuccess is false, with no user message, reports the failure
                    // string for the chosen channel.
                    showCurrentScreen(isEmail ? context.getResources().getString(R.string.msg_fail_sent_email) : context.getResources().getString(R.string.msg_fail_sent_phone));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showCurrentScreen(VolleyErrorHelper.getMessage(error, context));
            }
        });
    }

    /****
     * Response Geldikten sonra mevcut screen e haber verir
     * @param message message as String
     */
    private void showCurrentScreen(String message) {
        // Only one activity is notified even if several are supplied. The hotel detail screen is
        // called through responseSendEmail, while the other three use responseSendSmsOrEmail.
        if (flightSuccessActivity != null && !flightSuccessActivity.isFinishing()) {
            flightSuccessActivity.responseSendSmsOrEmail(message);
        } else if (orderFlightDetailActivity != null && !orderFlightDetailActivity.isFinishing()) {
            orderFlightDetailActivity.responseSendSmsOrEmail(message);
        } else if (orderHotelDetailActivity != null && !orderHotelDetailActivity.isFinishing()) {
            orderHotelDetailActivity.responseSendEmail(message);
        } else if (orderTransferDetailActivity != null && !orderTransferDetailActivity.isFinishing()) {
            orderTransferDetailActivity.responseSendSmsOrEmail(message);
        }
    }

}
