/*
 * Turns an existing reservation, named by orderId, into an issued ticket. It builds a request from
 * the arguments and a stored agency preference and sends it. On reply it stores the ticket result
 * in the application model before telling the payment activity. Unlike a booking made from
 * scratch, the request carries no passengers, contact data or brand ids, only the order, office,
 * payment and 3D choices. Each reply passes its secure check to the application model first, and
 * showCurrentScreen skips the activity once it is finishing.
 */
package com.drateno.service.webservices;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.activity.payment.PassengersPaymentBaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.flightmaketicket.CreditCardInfo;
import com.drateno.service.models.flightmaketicket.MakeTicketFromReservationRequest;
import com.drateno.service.models.flightmaketicket.MakeTicketResponse;

public class WSFlightMakeTicketFromReservation {
    // Activity
    private PassengersPaymentBaseActivity passengersPaymentBaseActivity;
    //Context
    private Context context;

    public WSFlightMakeTicketFromReservation(Context context, PassengersPaymentBaseActivity passengersPaymentBaseActivity) {
        this.context = context;
        this.passengersPaymentBaseActivity = passengersPaymentBaseActivity;
    }

    /**
     * Asynchronous: the outcome reaches the activity later through responseFlightMakeTicket, not
     * as a return value.
     */
    public void runWebService(String instalmentKey, int orderId, int payKind, CreditCardInfo creditCardInfo, boolean use3d, int selectedOffice) {

        MakeTicketFromReservationRequest makeTicketFromReservationRequest = new MakeTicketFromReservationRequest();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        makeTicketFromReservationRequest.setCip(false);
        makeTicketFromReservationRequest.setOrderId(orderId);
        makeTicketFromReservationRequest.setUse3d(use3d);
        // AGENCYCOM falls back to 0 when it was never stored; unlike the booking flow, no FDAC
        // discard-commission flag is sent here.
        makeTicketFromReservationRequest.setAgencyExtra(prefs.getFloat("AGENCYCOM", 0));
        makeTicketFromReservationRequest.setRequestedOfficeId(selectedOffice);
        makeTicketFromReservationRequest.setUseRealPostbackUrl(true);

        // payKind 1 attaches the card with both pay-from flags false. payKind 2 sets payFromCC
        // true and adds the installment key. Any other value sets no card or pay flags.
        if (payKind == 1) {
            makeTicketFromReservationRequest.setCreditCardInfo(creditCardInfo);
            makeTicketFromReservationRequest.setPayFromCC(false);
            makeTicketFromReservationRequest.setPayFromOvernight(false);
        } else if (payKind == 2) {
            makeTicketFromReservationRequest.setPayFromCC(true);
            makeTicketFromReservationRequest.setPayFromOvernight(false);
            makeTicketFromReservationRequest.setCreditCardInfo(creditCardInfo);
            makeTicketFromReservationRequest.setInstallmentKey(instalmentKey);
        }

        WebServices webServices = new WebServices(context);
        webServices.fligtMakeTicketFromReservation(makeTicketFromReservationRequest, new Response.Listener<MakeTicketResponse.Response>() {
            @Override
            public void onResponse(MakeTicketResponse.Response response) {
                // response
                if (response != null) {
                    ApplicationModel.getInstance().setAndControlSecureCheck(context, response.getSecureCheck());
                }
                // A server user message takes priority over a result; an error without a message
                // falls through to the result check, and then to the generic error.
                if (response != null && response.getError() != null && response.getError().getUserMessage() != null) {
                    showCurrentScreen(false, response.getError().getUserMessage());
                } else if (response != null && response.getResult() != null) {
                    // Stored before the activity is notified, so its callback can read the ticket
                    // result from the application model.
                    ApplicationModel.getInstance().setFlightTicketResult(response.getResult());
                    showCurrentScreen(true, "");
                } else {
                    showCurrentScreen(false, context.getResources().getString(R.string.error_unexpected_error_has_occurred));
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
     * Skips the callback when no activity was given or it is finishing, so a late reply is
     * dropped.
     */
    private void showCurrentScreen(boolean success, String userMessage) {
        if (passengersPaymentBaseActivity != null && !passengersPaymentBaseActivity.isFinishing()) {
            passengersPaymentBaseActivity.responseFlightMakeTicket(success, userMessage);
        }
    }
}
