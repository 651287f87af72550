/*
 * Builds a hotel booking request and sends it through WebServices, then hands the outcome to the
 * payment activity. The request draws on four sources: agency commission settings read from secure
 * preferences, the shared ControllerHotel and Controller singletons (hotel info, agency note,
 * contact info and passengers), the price detail held in ApplicationModel, and the payment
 * arguments the caller passes in. runWS3DCallback is a second entry point that forwards a 3D
 * Secure callback, using the payment GUID kept on the shared hotel info. Both calls handle the
 * response the same way: the security check comes first, then a server error message, then the
 * result, and otherwise a generic error.
 */
package com.drateno.service.webservices;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.activity.payment.PassengersPaymentBaseActivity;
import com.drateno.constants.storeddata.StoredDataTypeParams;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.Controller;
import com.drateno.controller.ControllerHotel;
import com.drateno.models.hotel.HotelAgencyCommisionModel;
import com.drateno.models.passengers.PassengerModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.flightmaketicket.CreditCardInfo;
import com.drateno.service.models.hotelmakebooking.MakeBookingRequestModel;
import com.drateno.service.models.hotelmakebooking.MakeBookingResponseModel;
import com.drateno.service.models.hotelpricedetail.HotelPaymentModel;
import com.drateno.service.models.threeDForward.ThreeDForwardRequestModel;
import com.drateno.util.security.CustomSecurePreferences;

import java.util.ArrayList;

public class WSHotelMakeBooking {

    private Context context;
    private PassengersPaymentBaseActivity passengersPaymentBaseActivity;
    private ControllerHotel controllerHotel = ControllerHotel.getInstance();
    private Controller controller = Controller.getInstance();

    public WSHotelMakeBooking(Context context, PassengersPaymentBaseActivity passengersPaymentBaseActivity) {
        this.context = context;
        this.passengersPaymentBaseActivity = passengersPaymentBaseActivity;
    }


    /***
     * WebService Methodu
     */
    public void runWebService(CreditCardInfo creditCardInfo, String ID, int installmentId, boolean useThirdPaymentOption, int paymentType, boolean sendSms, boolean isUse3d, boolean isRequestBooking) {

        // The commission settings are stored under the key "HOTEL_COMMISION" and cast to
        // HotelAgencyCommisionModel; their extra commission, selected rate and currency are copied
        // into the request.
        HotelAgencyCommisionModel model = (HotelAgencyCommisionModel) new CustomSecurePreferences(context).getStoredUserData(StoredDataTypeParams.TYPE_HOTEL_AGENCY_COMMISION, "HOTEL_COMMISION");

        MakeBookingRequestModel requestModel = new MakeBookingRequestModel();
        requestModel.setRecommended(controllerHotel.getHotelInfo().isRecomendedHotel());
        requestModel.setAgencyNotes(controller.getAgencyNote());
        requestModel.setSendSms(sendSms);
        requestModel.setResponseId(ID);
        requestModel.setUse3d(isUse3d);
        requestModel.setContactInfo(controller.getPassengerContactInfo());
        requestModel.setAgencyExtra(model.getExtraCommision());
        requestModel.setAgencyCommRate(model.getSelectedCommRate());
        requestModel.setAgencyExtraCurrency(model.getCurrency());
        requestModel.setUseRealPostbackUrl(true);
        requestModel.setOnRequest(isRequestBooking);

        // The people list starts empty for each call and gets one converted entry per passenger
        // held by Controller, in the same order.
        requestModel.setPeople(new ArrayList<>());
        for (PassengerModel model2 : controller.getPassengers()) {
            requestModel.getPeople().add(PassengerModel.convertHotelPersonModel(model2));
        }

        // Payment option type 3 is used when the third option is chosen, and type 2 otherwise.
        // getPaymentType also stores the chosen model on the shared hotel info before the request
        // is sent.
        if (useThirdPaymentOption) {
            requestModel.setPaymentType(getPaymentType(3));
        } else {
            requestModel.setPaymentType(getPaymentType(2));
        }

        // Example trace: with the third option off and paymentType 2, the request pays by card and
        // carries the installment id. With paymentType 3 it sets the overnight flag and the card,
        // but no installment id. With the third option on, or with paymentType 1, the card is
        // attached and both flags are false. Any other paymentType value leaves the card and both
        // flags unset.
        if (!useThirdPaymentOption && paymentType != 1) {
            if (paymentType == 2) {
                requestModel.setPayFromCC(true);
                requestModel.setPayFromOvernight(false);
                requestModel.setCreditCard(creditCardInfo);
                requestModel.setInstallmentId(installmentId);
            } else if (paymentType == 3) {
                requestModel.setPayFromOvernight(true);
                requestModel.setPayFromCC(false);
                requestModel.setCreditCard(creditCardInfo);
            }
        } else {
            requestModel.setCreditCard(creditCardInfo);
            requestModel.setPayFromCC(false);
            requestModel.setPayFromOvernight(false);
        }

        new WebServices(context).hotelMakeBooking(requestModel, new Response.Listener<MakeBookingResponseModel.Response>() {
            @Override
            public void onResponse(MakeBookingResponseModel.Response response) {
                if (response != null) {
                    // The security check runs on every non-null response, including one that
                    // carries an error, before the outcome is decided.
                    ApplicationModel.getInstance().setAndControlSecureCheck(context, response.getSecureCheck());
                }
                // A server user message takes priority, so a response that has both a message and
                // a result is reported as a failure.
                if (response != null && response.getError() != null && response.getError().getUserMessage() != null) {
                    showCurrentScreen(false, response.getError().getUserMessage(), null);
                } else if (response != null && response.getResult() != null) {
                    showCurrentScreen(true, "", response.getResult());
                } else {
                    // A null response, or one with neither an error message nor a result, falls
                    // back to the generic error string.
                    showCurrentScreen(false, context.getResources().getString(R.string.error_unexpected_error_has_occurred), null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures are turned into a readable message by VolleyErrorHelper, and
                // no result model is passed on.
                showCurrentScreen(false, VolleyErrorHelper.getMessage(error, context), null);
            }
        });
    }

    /**
     * Scans the price detail's payment options; if several match, the last match's amount wins,
     * and if none match the amount stays 0. Example: for options (type 2, 150) and (type 3, 170),
     * type 3 gives 170.
     */
    private HotelPaymentModel getPaymentType(int type) {
        double totalRate = 0;
        for (HotelPaymentModel model : ApplicationModel.getInstance().getHotelPriceDetailResponse().getPaymentOptions()) {
            if (model.getPaymentOptionType() == type) {
                totalRate = model.getAmount();
            }
        }
        HotelPaymentModel hotelPaymentModel = new HotelPaymentModel(type, totalRate);
        // This side effect makes the chosen payment model visible to other users of the shared
        // hotel info.
        controllerHotel.getHotelInfo().setHotelPaymentModel(hotelPaymentModel);
        return hotelPaymentModel;
    }

    /**
     * Relies on a payment GUID already stored on the hotel info, since the only new data sent is
     * the callback parameters.
     */
    public void runWS3DCallback(String callbackParam) {
        ThreeDForwardRequestModel model = new ThreeDForwardRequestModel();
        model.setCallbackParams(callbackParam);
        model.setPaymentGuid(controllerHotel.getHotelInfo().getPaymentGuid());
        new WebServices(context).hotelMakeBooking3DForward(model, new Response.Listener<MakeBookingResponseModel.Response>() {
            @Override
            public void onResponse(MakeBookingResponseModel.Response response) {
                if (response != null) {
                    ApplicationModel.getInstance().setAndControlSecureCheck(context, response.getSecureCheck());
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

    /****
     * Response Geldikten sonra mevcut screen e haber verir
     * @param success bool success
     * @param response   response model
     */
    private void showCurrentScreen(boolean success, String message, MakeBookingResponseModel response) {
        // If the activity is gone or finishing, a late response is dropped without notice.
        if (passengersPaymentBaseActivity != null && !passengersPaymentBaseActivity.isFinishing()) {
            passengersPaymentBaseActivity.responseHotelMakeBooking(success, message, response);
        }
    }

}
