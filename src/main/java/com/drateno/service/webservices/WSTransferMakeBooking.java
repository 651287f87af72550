/*
 * Builds a transfer booking request from state held in the shared ControllerTransfer and
 * Controller singletons, sends it through WebServices, and passes the outcome to the payment
 * activity. runWebService fills passenger and flight-time lists through two private helpers, sets
 * the payment flags from paymentType, and posts the request. runWS3DCallback later forwards the
 * 3D-secure callback parameters with the payment GUID stored in the user selection. Each response
 * first hands its secure-check value to ApplicationModel, and every outcome, including Volley
 * transport errors, ends in showCurrentScreen.
 */
package com.drateno.service.webservices;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.activity.payment.PassengersPaymentBaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.Controller;
import com.drateno.controller.ControllerTransfer;
import com.drateno.models.passengers.PassengerModel;
import com.drateno.models.transfer.TransferDetailInfoModel;
import com.drateno.models.transfer.TransferUserSelectionModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.flightmaketicket.CreditCardInfo;
import com.drateno.service.models.threeDForward.ThreeDForwardRequestModel;
import com.drateno.service.models.transfermakebooking.TransferMakeBookingRequest;
import com.drateno.service.models.transfermakebooking.TransferMakeBookingResponse;
import com.drateno.service.models.transfermakebooking.TransferPeopleModel;
import com.drateno.service.models.transfermakebooking.TransferTimesModel;
import com.drateno.util.general.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no request data of its own: each run method reads the singletons when it is called, so the
 * selection and passenger list must be filled in before the call.
 */
public class WSTransferMakeBooking {
    private Context context;
    /**
     * Receives every outcome; when it is null, outcomes are dropped.
     */
    private PassengersPaymentBaseActivity passengersPaymentBaseActivity;
    private ControllerTransfer controllerTransfer = ControllerTransfer.getInstance();
    private Controller controller = Controller.getInstance();

    public WSTransferMakeBooking(Context context, PassengersPaymentBaseActivity passengersPaymentBaseActivity) {
        this.context = context;
        this.passengersPaymentBaseActivity = passengersPaymentBaseActivity;
    }

    /**
     * paymentType picks one of three payment modes, and cci and installmentNumber go into the
     * request only for mode 2. The method returns at once, and the result arrives later through
     * the Volley listeners.
     */
    public void runWebService(CreditCardInfo cci, int paymentType, int installmentNumber, boolean use3D, boolean sendSms) {
        TransferMakeBookingRequest request = new TransferMakeBookingRequest();
        TransferUserSelectionModel transferUserSelectionModel = controllerTransfer.getTransferUserSelectionModel();
        request.setAgencyNote(controller.getAgencyNote());
        request.setSearchDetailId(transferUserSelectionModel.getSearchId());
        request.setAdult(transferUserSelectionModel.getAdultCount());
        request.setChild(transferUserSelectionModel.getChildCount());
        request.setInfant(transferUserSelectionModel.getInfantCount());
        // There is always an outbound entry, plus a return entry only when a return date was
        // chosen; see getTransferTimes.
        request.setTimes(getTransferTimes());
        request.setAgencyCommision(transferUserSelectionModel.getAgencyCommision());
        request.setCurrency(transferUserSelectionModel.getCurrency());
        request.setPeople(getTransferPeople());
        request.setUse3d(use3D);
        request.setSendSms(sendSms);
        request.setUseRealPostbackUrl(true);

        // Each mode sets both payment flags. Mode 1 pays from neither source and sends no card,
        // mode 2 sets payFromCC with the card and installment id, and mode 3 sets payFromOvernight
        // with no card. For any other value, none of these fields are set here.
        if (paymentType == 1) {
            //Biletlendir ise
            request.setCreditCard(null);
            request.setPayFromCC(false);
            request.setPayFromOvernight(false);
        }
        else if(paymentType == 2){
            //Kredi kartı ise
            request.setPayFromCC(true);
            request.setPayFromOvernight(false);
            request.setCreditCard(cci);
            request.setInstallmentId(installmentNumber);
        }
        else if(paymentType == 3){
            //Vadeli ticket ise
            request.setPayFromOvernight(true);
            request.setPayFromCC(false);
            request.setCreditCard(null);
        }
        new WebServices(context).transferMakeBooking(request, new Response.Listener<TransferMakeBookingResponse.Response>() {
            @Override
            public void onResponse(TransferMakeBookingResponse.Response response) {
                if (response != null) {
                    // Runs before the outcome is examined, so the secure-check value is recorded
                    // for error responses as well.
                    ApplicationModel.getInstance().setAndControlSecureCheck(context, response.getSecureCheck());
                }
                // A non-null result takes precedence over any error. The API's user message is
                // used only when there is no result, and the generic string covers a null response
                // or an error without a message.
                if (response != null && response.getResult() != null) {
                    showCurrentScreen(true, "", response.getResult());
                } else if(response != null && response.getError() != null && response.getError().getUserMessage() != null){
                    showCurrentScreen(false, response.getError().getUserMessage(), null);
                } else {
                    showCurrentScreen(false, context.getResources().getString(R.string.error_unexpected_error_has_occurred), null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // VolleyErrorHelper turns transport and HTTP failures into a readable message.
                showCurrentScreen(false, VolleyErrorHelper.getMessage(error, context), null);
            }
        });
    }

    /**
     * Maps each Controller passenger to one request entry, in list order, and an empty passenger
     * list gives an empty list. A null email or mobile phone is sent as an empty string, while the
     * other fields are copied as they are.
     */
    private List<TransferPeopleModel> getTransferPeople() {
        List<TransferPeopleModel> list = new ArrayList<TransferPeopleModel>();
        for (int i = 0; i < controller.getPassengers().size(); i++) {
            TransferPeopleModel transferPeopleModel = new TransferPeopleModel();
            PassengerModel passengerModel = controller.getPassengers().get(i);
            transferPeopleModel.setName(passengerModel.getName());
            transferPeopleModel.setSurname(passengerModel.getSurname());
            transferPeopleModel.setGender(passengerModel.getGender().toString());
            transferPeopleModel.setPeopleType(passengerModel.getPersontype().toString());
            transferPeopleModel.setClientNationality(passengerModel.getClientNationality());
            String email = passengerModel.getEmail();
            if (email == null) {
                email = "";
            }
            transferPeopleModel.setEmail(email);

            String phoneNumber = passengerModel.getMobilePhone();
            if (phoneNumber == null) {
                phoneNumber = "";
            }
            transferPeopleModel.setGsm(phoneNumber);
            list.add(transferPeopleModel);
        }
        return list;
    }

    /**
     * Returns one or two entries: the outbound leg from departureInfo, then the return leg from
     * arrivalInfo only when getToDate is not empty. A one-way selection with an empty to-date
     * gives a list of one. The outbound entry carries a departure flight number and the return
     * entry an arrival flight number.
     */
    private List<TransferTimesModel> getTransferTimes() {
        List<TransferTimesModel> list = new ArrayList<TransferTimesModel>();
        TransferUserSelectionModel transferUserSelectionModel = controllerTransfer.getTransferUserSelectionModel();

        //Departure info
        TransferTimesModel transferDepartureTimesModel = new TransferTimesModel();
        TransferDetailInfoModel departureInfo = transferUserSelectionModel.getDepartureInfo();
        transferDepartureTimesModel.setDepFlightNo(departureInfo.getDepFlightNo());
        transferDepartureTimesModel.setDephour(departureInfo.getDephour());
        transferDepartureTimesModel.setDepmin(departureInfo.getDepmin());
        transferDepartureTimesModel.setArrhour(departureInfo.getArrhour());
        transferDepartureTimesModel.setArrmin(departureInfo.getArrmin());
        list.add(transferDepartureTimesModel);
        if (!StringUtils.isEmpty(transferUserSelectionModel.getToDate())) {
            //Arrival Info
            TransferTimesModel transferArrivalTimesModel = new TransferTimesModel();
            TransferDetailInfoModel arrivalInfo = transferUserSelectionModel.getArrivalInfo();
            transferArrivalTimesModel.setArrFlightNo(arrivalInfo.getArrFlightNo());
            transferArrivalTimesModel.setDephour(arrivalInfo.getDephour());
            transferArrivalTimesModel.setDepmin(arrivalInfo.getDepmin());
            transferArrivalTimesModel.setArrhour(arrivalInfo.getArrhour());
            transferArrivalTimesModel.setArrmin(arrivalInfo.getArrmin());
            list.add(transferArrivalTimesModel);
        }

        return list;
    }

    /**
     * Second step of a 3D-secure payment. The paymentGuid is read from the user selection at call
     * time, so it must already be stored there.
     */
    public void runWS3DCallback(String callbackParams) {
        ThreeDForwardRequestModel threeDForwardRequestModel = new ThreeDForwardRequestModel();
        threeDForwardRequestModel.setCallbackParams(callbackParams);
        threeDForwardRequestModel.setPaymentGuid(controllerTransfer.getTransferUserSelectionModel().getPaymentGuid());
        new WebServices(context).transferMakeBooking3DForward(threeDForwardRequestModel, new Response.Listener<TransferMakeBookingResponse.Response>() {
            @Override
            public void onResponse(TransferMakeBookingResponse.Response response) {
                if (response != null) {
                    ApplicationModel.getInstance().setAndControlSecureCheck(context, response.getSecureCheck());
                }
                // Here an error with a user message is checked before the result, so a response
                // carrying both is reported as a failure.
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
     * Does nothing when no activity was given or it is finishing, so a response that arrives after
     * the screen closes has no effect. response is non-null only on success.
     */
    private void showCurrentScreen(boolean isSuccess, String message, TransferMakeBookingResponse response) {
        if (passengersPaymentBaseActivity != null && !passengersPaymentBaseActivity.isFinishing()) {
            passengersPaymentBaseActivity.responseTransferMakeBooking(isSuccess, message, response);
        }
    }
}
