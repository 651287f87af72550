/*
 * Books a daily tour, either reserving it or paying by card or overnight account, and sends the
 * 3D-secure callback that follows a card payment. runWebService collects the search id, price
 * detail id, tour date, pickup point, passengers and contact info from the Controller,
 * ControllerTour and ApplicationModel singletons. It then sends the booking. runWS3DCallback
 * forwards the callback parameters with the payment guid held in the tour selection, so that guid
 * must already be set. Both calls report to the payment activity through showCurrentScreen with
 * the booking response, or null on failure.
 */
package com.drateno.service.webservices;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.activity.payment.PassengersPaymentBaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.Controller;
import com.drateno.controller.ControllerTour;
import com.drateno.models.passengers.PassengerModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.dailytourmakebooking.TourBookRequestModel;
import com.drateno.service.models.dailytourmakebooking.TourBookResponseModel;
import com.drateno.service.models.flightmaketicket.CreditCardInfo;
import com.drateno.service.models.threeDForward.ThreeDForwardRequestModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class WSDailyTourMakeBooking {

    /**
     * Singleton references are captured when this object is built and read again on each call.
     */
    private Controller controller = Controller.getInstance();
    private ControllerTour controllerTour = ControllerTour.getInstance();
    private Context context;
    private PassengersPaymentBaseActivity passengersPaymentBaseActivity;
    /**
     * Locale.US keeps digit parsing independent of the device locale; the tour date is read as
     * day.month.year and sent as year-month-day.
     */
    private SimpleDateFormat yyyy_mm_dd_format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private SimpleDateFormat dotFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.US);

    public WSDailyTourMakeBooking(Context context, PassengersPaymentBaseActivity passengersPaymentBaseActivity) {
        this.context = context;
        this.passengersPaymentBaseActivity = passengersPaymentBaseActivity;
    }

    /**
     * Payment type 2 means card and 3 means overnight account. Type 1, or a reservation, sends no
     * card and clears both payment flags. Any other type on a non-reservation leaves all three
     * fields untouched.
     */
    public void runWebService(CreditCardInfo creditCardInfo, int installmentId, int pickupPointId, boolean isTourReserve,
                              boolean isFromCampaign, int paymentType, boolean is3DSecure, boolean sendSms) {
        TourBookRequestModel requestModel = new TourBookRequestModel();
        if (!isTourReserve && paymentType != 1) {
            if (paymentType == 2) {
                requestModel.setPayFromCC(true);
                requestModel.setPayFromOvernight(false);
                requestModel.setCreditCard(creditCardInfo);
                // The installment id is sent only with card payment; other paths leave it unset.
                requestModel.setInstallmentId(installmentId);
            } else if (paymentType == 3) {
                requestModel.setPayFromOvernight(true);
                requestModel.setPayFromCC(false);
                requestModel.setCreditCard(null);
            }
        } else {
            requestModel.setCreditCard(null);
            requestModel.setPayFromCC(false);
            requestModel.setPayFromOvernight(false);
            // The reserve flag is set only on this branch, so for card or overnight payment it
            // keeps the model's default.
            requestModel.setReserve(isTourReserve);
        }

        if (controllerTour.getCurrentHotelListModel() != null) {
            // autocomplete id carries a one-character prefix followed by the hotel id in hex
            long hotelId = Long.parseLong(controllerTour.getCurrentHotelListModel().getAutoCompleteId().substring(1), 16);
            requestModel.setHotelId((int) hotelId);
        }

        // The 3D flag and SMS flag are sent as given, whatever the payment path.
        requestModel.setUseRealPostbackUrl(true);
        requestModel.setUse3d(is3DSecure);
        requestModel.setSendSms(sendSms);
        requestModel.setSearchId(controllerTour.getDailyTourUserSelectionModel().getSearchId());
        // Requires a daily-tour price detail response to have been stored in ApplicationModel
        // earlier.
        requestModel.setPriceDetailId(ApplicationModel.getInstance().getDailyTourPriceDetailResponse().getPriceDetailId());
        requestModel.setPickupPointId(pickupPointId);
        requestModel.setAgencyNotes(controller.getAgencyNote());
        requestModel.setPassengers(new ArrayList<>());
        requestModel.setContactInfo(controller.getPassengerContactInfo());

        // If the tour date does not parse, it is left unset and the booking is still sent.
        try {
            Date date = dotFormat.parse(controllerTour.getDailyTourUserSelectionModel().getTourDate());
            requestModel.setTourDate(yyyy_mm_dd_format.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Passengers are converted in Controller order, and the campaign flag is passed into each
        // conversion.
        for (PassengerModel passengerModel : controller.getPassengers()) {
            requestModel.getPassengers().add(PassengerModel.convertDailyTourPersonModel(passengerModel, isFromCampaign));
        }

        new WebServices(context).dailyTourMakeBooking(requestModel, new Response.Listener<TourBookResponseModel.Response>() {
            @Override
            public void onResponse(TourBookResponseModel.Response response) {
                if(response!=null){
                    ApplicationModel.getInstance().setAndControlSecureCheck(context,response.getSecureCheck());
                }

                // An error counts only if it has a user message; in that case it takes precedence
                // over any result that was also returned.
                if (response != null && response.getError() != null && response.getError().getUserMessage() != null) {
                    showCurrentScreen(false, response.getError().getUserMessage(), null);
                } else if (response != null && response.getResult() != null) {
                    showCurrentScreen(true, "", response.getResult());
                } else {
                    showCurrentScreen(false, context.getResources().getString(R.string.error_unexpected_error_has_occurred), null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showCurrentScreen(false, VolleyErrorHelper.getMessage(error, context), null);
            }
        });

    }

    /**
     * Relies on getPaymentGuid already holding the guid for the payment started by runWebService.
     */
    public void runWS3DCallback(String callbackParams) {
        ThreeDForwardRequestModel requestModel = new ThreeDForwardRequestModel();
        requestModel.setCallbackParams(callbackParams);
        requestModel.setPaymentGuid(controllerTour.getDailyTourUserSelectionModel().getPaymentGuid());
        new WebServices(context).dailyTourMakeBooking3DForward(requestModel, new Response.Listener<TourBookResponseModel.Response>() {
            @Override
            public void onResponse(TourBookResponseModel.Response response) {
                if(response!=null){
                    ApplicationModel.getInstance().setAndControlSecureCheck(context,response.getSecureCheck());
                }
                if (response != null && response.getError() != null && response.getError().getUserMessage() != null) {
                    showCurrentScreen(false, response.getError().getUserMessage(), null);
                } else if (response != null && response.getResult() != null) {
                    showCurrentScreen(true, "", response.getResult());
                } else {
                    showCurrentScreen(false, context.getResources().getString(R.string.error_unexpected_error_has_occurred), null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showCurrentScreen(false, VolleyErrorHelper.getMessage(error, context), null);
            }
        });
    }

    /**
     * Only the payment activity receives the outcome, and only while it is not finishing.
     */
    private void showCurrentScreen(boolean success, String errorMessage, TourBookResponseModel responseModel) {
        if (passengersPaymentBaseActivity != null && !passengersPaymentBaseActivity.isFinishing()) {
            passengersPaymentBaseActivity.responseDailyTourMakeBooking(success, errorMessage, responseModel);
        }
    }
}
