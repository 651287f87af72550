/*
 * Builds a flight booking request and sends it either as a reservation or as a ticket issue. The
 * request draws on the chosen price detail, stored preferences, the shared controller's
 * passengers, contact info and agency note, and the selected branded fares. The islitePay flag
 * picks the call: true sends a reservation and stores the reservation result, and false issues a
 * ticket and stores the ticket result. Each reply first passes its secure check to the application
 * model. The outcome then goes to the payment activity through showCurrentScreen, which skips that
 * call once the activity is finishing.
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
import com.drateno.controller.Controller;
import com.drateno.controller.ControllerFlight;
import com.drateno.models.enums.IdentityType;
import com.drateno.models.flight.FlightSelectedBrandsModel;
import com.drateno.models.passengers.PassengerModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.flightmaketicket.CreditCardInfo;
import com.drateno.service.models.flightmaketicket.MakeReservationResponse;
import com.drateno.service.models.flightmaketicket.MakeTicketRequest;
import com.drateno.service.models.flightmaketicket.MakeTicketResponse;

import java.util.ArrayList;

public class WSFlightMakeReservationOrTicket {
    // Activity
    private PassengersPaymentBaseActivity passengersPaymentBaseActivity;
    //Context
    private Context context;
    /**
     * Shared singleton that supplies passengers, contact info and the agency note; their values
     * are read when runWebService runs, not when this object is built.
     */
    private Controller controller = Controller.getInstance();

    public WSFlightMakeReservationOrTicket(Context context, PassengersPaymentBaseActivity passengersPaymentBaseActivity) {
        this.context = context;
        this.passengersPaymentBaseActivity = passengersPaymentBaseActivity;
    }

    /**
     * Fills one request and sends it asynchronously; the outcome reaches the activity later
     * through responseFlightMakeTicket, not as a return value.
     */
    public void runWebService(boolean islitePay, int payKind, String instalmentKey, CreditCardInfo creditCardInfo, boolean sendSms, IdentityType identityType, boolean use3d) {
        MakeTicketRequest makeReservationRequest = new MakeTicketRequest();
        // islitePay takes the payKind 1 setup whatever payKind is: card attached, both pay-from
        // flags false. payKind 2 sets payFromCC true and adds the installment key. Any other
        // payKind sets no card or pay flags.
        if (islitePay || payKind == 1) {
            makeReservationRequest.setCreditCardInfo(creditCardInfo);
            makeReservationRequest.setPayFromCC(false);
            makeReservationRequest.setPayFromOvernight(false);
        } else if (payKind == 2) {
            makeReservationRequest.setPayFromCC(true);
            makeReservationRequest.setPayFromOvernight(false);
            makeReservationRequest.setCreditCardInfo(creditCardInfo);
            makeReservationRequest.setInstallmentKey(instalmentKey);
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // A flight price detail must already be stored in the application model; a null one throws
        // here before any request is sent.
        makeReservationRequest.setPriceDetailId(ApplicationModel.getInstance().getFlightPriceDetail().getId());
        // The FDAC and AGENCYCOM preferences fall back to false and 0 when they were never stored.
        makeReservationRequest.setDiscardAgencyCommision(prefs.getBoolean("FDAC", false));
        makeReservationRequest.setAgencyExtra(prefs.getFloat("AGENCYCOM", 0));

        makeReservationRequest.setCip(false);

        makeReservationRequest.setSendSms(sendSms);
        makeReservationRequest.setUse3d(use3d);

        makeReservationRequest.setNotes(controller.getAgencyNote());


        makeReservationRequest.setContactInfo(controller.getPassengerContactInfo());
        makeReservationRequest.setUseRealPostbackUrl(true);
        // Starts an empty list so the loop can append one converted passenger per controller
        // passenger, in controller order; zero passengers sends an empty list.
        makeReservationRequest.setPassengers(new ArrayList<>());
        PassengerModel passenger;
        for (int i = 0; i < controller.getPassengers().size(); i++) {
            passenger = controller.getPassengers().get(i);
            // Every passenger is converted with the same identityType that was passed to
            // runWebService.
            makeReservationRequest.getPassengers().add(PassengerModel.convertToMakeTicketPassengerModel(passenger, identityType));
        }
        // branded Fares id
        FlightSelectedBrandsModel fsbm = ControllerFlight.getInstance().getFlightSelectedBrandsModel();

        // Brand fields stay unset when no brand selection exists; isSegmentBrand picks the id list
        // over the single id, and never sets both.
        if (fsbm != null) {
            if (fsbm.isSegmentBrand()){
              makeReservationRequest.setBrandedFareIds(fsbm.getBrandedFareIds());
            } else {
               makeReservationRequest.setBrandedFareId(fsbm.getBrandedFareId());
            }
        }

        WebServices webServices = new WebServices(context);
        // Both endpoints receive the same request object; only the endpoint, the response type and
        // the result slot differ.
        if (islitePay) {
            webServices.fligtMakeReservation(makeReservationRequest, new Response.Listener<MakeReservationResponse.Response>() {
                @Override
                public void onResponse(MakeReservationResponse.Response response) {
                    // response
                    if (response != null) {
                        ApplicationModel.getInstance().setAndControlSecureCheck(context, response.getSecureCheck());
                    }
                    // An error carrying a user message wins over any result; an error without a
                    // message falls through to the result check.
                    if (response != null && response.getError() != null && response.getError().getUserMessage() != null) {
                        showCurrentScreen(false, response.getError().getUserMessage());
                    } else if (response != null && response.getResult() != null) {
                        // The reservation result is stored before the activity is told, so its
                        // callback can read it from the application model.
                        ApplicationModel.getInstance().setFlightReservationResult(response.getResult());
                        showCurrentScreen(true, "");
                    } else {
                        // Reached for a null response, or for one with neither a user message nor
                        // a result; shows the generic error string.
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
        } else { //try to issue a ticket
            webServices.fligtMakeTicket(makeReservationRequest, new Response.Listener<MakeTicketResponse.Response>() {
                @Override
                public void onResponse(MakeTicketResponse.Response response) {
                    // response
                    if (response != null) {
                        ApplicationModel.getInstance().setAndControlSecureCheck(context, response.getSecureCheck());
                    }
                    if (response != null && response.getError() != null && response.getError().getUserMessage() != null) {
                        showCurrentScreen(false, response.getError().getUserMessage());
                    } else if (response != null && response.getResult() != null) {
                        // The ticket result goes to its own slot, separate from the reservation
                        // result set on the other branch.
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
    }

    /**
     * Drops the reply when no activity was given or it is finishing, so a late network answer does
     * not reach a closing screen.
     */
    private void showCurrentScreen(boolean success, String userMessage) {
        if (passengersPaymentBaseActivity != null && !passengersPaymentBaseActivity.isFinishing()) {
            passengersPaymentBaseActivity.responseFlightMakeTicket(success, userMessage);
        }
    }
}
