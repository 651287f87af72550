/*
 * Shows the details of one chosen transfer and collects flight numbers and times before payment.
 * onCreate takes the user's selection from controllerTransfer, clears the commission and agency
 * note, and fills the route views, hiding flight rows for points that are not airports. It then
 * starts the price-detail web service. responseTransferPriceDetail reads the parsed reply from
 * ApplicationModel into the selection model and the price views. The time pickers write into two
 * TransferDetailInfoModel objects through the shared pHour, pMinute and timeDialogStatus fields.
 * Continue validates the required fields, attaches the leg info, stores the selection under "TD"
 * and opens the passenger payment screen.
 */
package com.drateno.activity.transfer;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.drateno.R;
import com.drateno.activity.payment.DailogAgencyNote;
import com.drateno.base.BaseActivity;
import com.drateno.constants.storeddata.StoredDataTypeParams;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.ControllerMenu;
import com.drateno.models.enums.EnumTransferPointTypes;
import com.drateno.models.transfer.TransferDetailInfoModel;
import com.drateno.models.transfer.TransferUserSelectionModel;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.models.transfersearchdetail.TransferSearchDetailItineraryModel;
import com.drateno.service.models.transfersearchdetail.TransferSearchDetailResponseModel;
import com.drateno.service.webservices.WSTransferPriceDetail;
import com.drateno.util.general.StringUtils;

/**
 * Also acts as the click listener for the buttons and time fields wired up in
 * setInterfaceVariables.
 */
public class TransferSearchDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Fields prefixed dep belong to the outbound leg and fields prefixed arr to the return leg,
     * which is inside ll_returnInfo; From and To name the pickup and drop-off point of each leg.
     */
    private EditText et_depFromFlightNo, et_depToFlightNo, et_depFromTime,
            et_depToTime, et_arrFromFlightNo, et_arrFromTime,
            et_arrToFlightNo, et_arrToTime;
    private TextView tv_totalPrice, tv_providerName, tv_vehicleType, tv_transferType;
    private TransferUserSelectionModel userSelectionModel;

    /**
     * departureInfo holds the outbound leg and arrivalInfo the return leg: picked hours and
     * minutes as ints, the formatted time strings and a flight number. Both are created fresh in
     * every onCreate.
     */
    private TransferDetailInfoModel departureInfo, arrivalInfo;
    /**
     * pHour and pMinute are scratch values shared by showTimePickerDialog, mTimeSetListener and
     * setTimes; they only mean something between opening a picker and setTimes.
     */
    private int pHour;
    private int pMinute;
    /**
     * Which time field the open picker edits: 1 to 4 for depFrom, depTo, arrFrom and arrTo, set in
     * showTimePickerDialog and read in setTimes.
     */
    private int timeDialogStatus;

    /**
     * Request code for the commission dialog, matched in onActivityResult.
     */
    private static final int AGENCY_COMMISION = 1;


    @Override
    protected String setScreenTitle() {
        return getString(R.string.title_general_details);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_transfer_search_detail;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation, the selection is restored from the data saved under "TD" in
        // showPassengerPaymentInfoScreen; if nothing was stored, the controller keeps its current
        // model.
        if (savedInstanceState != null) {
            TransferUserSelectionModel model = (TransferUserSelectionModel) getStoredUserData(StoredDataTypeParams.TYPE_TRANSFER_DESTINATION, "TD");
            if (model != null) {
                controllerTransfer.setTransferUserSelectionModel(model);
            }
        }

        departureInfo = new TransferDetailInfoModel();
        arrivalInfo = new TransferDetailInfoModel();
        userSelectionModel = controllerTransfer.getTransferUserSelectionModel();
        // The commission and note are reset each time the screen is created, so the first total
        // shown is the bare price.
        userSelectionModel.setAgencyCommision(0.0);
        controller.setAgencyNote("");
        // Must run before the web service call, because the response handler writes to the
        // TextViews that are assigned here.
        setInterfaceVariables();
        runWSTransferPriceDetail();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        // Cancels any pending request under the same tag used by showWSProgressDialog, so a late
        // reply cannot reach a destroyed activity.
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("transferSearchDetail");
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_totalPrice:
                // The result code is not read; onActivityResult redraws the total for any outcome.
                startActivityForResult(new Intent(this, DailogTransferAgencyCommision.class), AGENCY_COMMISION);
                break;

            case R.id.tv_agencyNote:
                startActivity(new Intent(this, DailogAgencyNote.class));
                break;

            // Each time field passes its own number to the picker; setTimes uses that number to
            // decide where the chosen time goes.
            case R.id.et_depFromTime:
                showTimePickerDialog(1);
                break;
            case R.id.et_depToTime:
                showTimePickerDialog(2);
                break;
            case R.id.et_arrFromTime:
                showTimePickerDialog(3);
                break;
            case R.id.et_arrToTime:
                showTimePickerDialog(4);
                break;


            case R.id.btnContinue:
                // When validation fails, checkMandatoryField has already shown the alert, so
                // nothing else happens here.
                if (checkMandatoryField()) {
                    showPassengerPaymentInfoScreen();
                }
                break;


        }
    }




    @Override
    protected void onActivityResult(int intentNo, int responseCode, Intent intent) {
        super.onActivityResult(intentNo, responseCode, intent);

        // Only the request code is checked, so even a cancelled dialog redraws the price from the
        // commission currently stored in the model.
        switch (intentNo) {
            case AGENCY_COMMISION:
                setTotalPriceWithCommision();
                break;
        }
    }


    private void setInterfaceVariables() {
        TextView tv_depDate = (TextView) findViewById(R.id.tv_depDate);
        TextView tv_depFromPointTitle = (TextView) findViewById(R.id.tv_depFromPointTitle);
        TextView tv_depToPointTitle = (TextView) findViewById(R.id.tv_depToPointTitle);
        TextView tv_arrDate = (TextView) findViewById(R.id.tv_arrDate);
        TextView tv_arrFromPointTitle = (TextView) findViewById(R.id.tv_arrFromPointTitle);
        TextView tv_arrToPointTitle = (TextView) findViewById(R.id.tv_arrToPointTitle);

        tv_totalPrice = (TextView) findViewById(R.id.tv_totalPrice);
        tv_providerName = (TextView) findViewById(R.id.tv_providerName);
        tv_vehicleType = (TextView) findViewById(R.id.tv_vehicleType);
        tv_transferType = (TextView) findViewById(R.id.tv_transferType);
        et_depFromFlightNo = (EditText) findViewById(R.id.et_depFromFlightNo);
        et_depToFlightNo = (EditText) findViewById(R.id.et_depToFlightNo);
        et_depFromTime = (EditText) findViewById(R.id.et_depFromTime);
        et_depToTime = (EditText) findViewById(R.id.et_depToTime);
        et_arrFromFlightNo = (EditText) findViewById(R.id.et_arrFromFlightNo);
        et_arrFromTime = (EditText) findViewById(R.id.et_arrFromTime);
        et_arrToFlightNo = (EditText) findViewById(R.id.et_arrToFlightNo);
        et_arrToTime = (EditText) findViewById(R.id.et_arrToTime);

        LinearLayout ll_depFromFlightInfo = (LinearLayout) findViewById(R.id.ll_depFromFlightInfo);
        LinearLayout ll_depToFlightInfo = (LinearLayout) findViewById(R.id.ll_depToFlightInfo);
        LinearLayout ll_arrFromFlightInfo = (LinearLayout) findViewById(R.id.ll_arrFromFlightInfo);
        LinearLayout ll_arrToFlightInfo = (LinearLayout) findViewById(R.id.ll_arrToFlightInfo);
        LinearLayout ll_returnInfo = (LinearLayout) findViewById(R.id.ll_returnInfo);

        findViewById(R.id.btnContinue).setOnClickListener(this);
        findViewById(R.id.ll_totalPrice).setOnClickListener(this);
        findViewById(R.id.tv_agencyNote).setOnClickListener(this);
        et_depFromTime.setOnClickListener(this);
        et_depToTime.setOnClickListener(this);
        et_arrFromTime.setOnClickListener(this);
        et_arrToTime.setOnClickListener(this);

        tv_depDate.setText(userSelectionModel.getFromDate());
        tv_depFromPointTitle.setText(userSelectionModel.getFromDestination().getTransferName());
        tv_depToPointTitle.setText(userSelectionModel.getToDestination().getTransferName());


        // A flight row stays visible only when the point's type string equals the AIRPORT enum
        // name; every other type hides it.
        if (!userSelectionModel.getFromDestination().getTransferType().equals(EnumTransferPointTypes.AIRPORT.toString())) {
            ll_depFromFlightInfo.setVisibility(View.GONE);
        }

        if (!userSelectionModel.getToDestination().getTransferType().equals(EnumTransferPointTypes.AIRPORT.toString())) {
            ll_depToFlightInfo.setVisibility(View.GONE);
        }

        // An empty return date means a one-way trip, so the whole return block is hidden.
        // Otherwise the points are swapped, because the return leg starts at toDestination and
        // ends at fromDestination.
        if (StringUtils.isEmpty(userSelectionModel.getToDate())) {
            ll_returnInfo.setVisibility(View.GONE);
        } else {
            tv_arrDate.setText(userSelectionModel.getToDate());
            tv_arrFromPointTitle.setText(userSelectionModel.getToDestination().getTransferName());
            tv_arrToPointTitle.setText(userSelectionModel.getFromDestination().getTransferName());

            // On the return leg the outbound destination is the pickup, so its airport status
            // controls the arrFrom row and fromDestination's controls the arrTo row.
            if (!userSelectionModel.getToDestination().getTransferType().equals(EnumTransferPointTypes.AIRPORT.toString())) {
                ll_arrFromFlightInfo.setVisibility(View.GONE);
            }

            if (!userSelectionModel.getFromDestination().getTransferType().equals(EnumTransferPointTypes.AIRPORT.toString())) {
                ll_arrToFlightInfo.setVisibility(View.GONE);
            }
        }
    }


    private void runWSTransferPriceDetail() {
        // The progress dialog is tagged "transferSearchDetail", the same tag onDestroy cancels.
        showWSProgressDialog("transferSearchDetail", true);
        WSTransferPriceDetail ws = new WSTransferPriceDetail(getApplicationContext(), getCurrency(), TransferSearchDetailActivity.this, null);
        ws.runWebService();
    }

    public void responseTransferPriceDetail(boolean result, String message) {
        dismissProgressDialog();
        if (result) {
            TransferSearchDetailResponseModel model = ApplicationModel.getInstance().getTransferSearchDetail();
            // The search detail id is kept on the selection model so later screens can refer to
            // this result.
            userSelectionModel.setSearchId(model.getSearchDetailId());

            TransferSearchDetailItineraryModel itinerary = model.getTransfer();
            // Stays empty when the itinerary has no type; otherwise the upper-cased type string is
            // mapped by controllerTransfer to the text shown.
            String transferType = "";
            if (itinerary.getTransferType() != null) {
                transferType = controllerTransfer.getTransferType(getApplicationContext(), itinerary.getTransferType().toString().toUpperCase());
            }
            tv_transferType.setText(transferType);
            tv_vehicleType.setText(itinerary.getVehicleCategory());
            tv_providerName.setText(itinerary.getProviderName());
            // The base price and currency are kept on the model, because
            // setTotalPriceWithCommision and later screens read them from there.
            userSelectionModel.setTotalPrice(itinerary.getPrice());
            userSelectionModel.setCurrency(itinerary.getCurrency());

            // Shows the price together with the commission, which is 0.0 right after onCreate.
            setTotalPriceWithCommision();

        } else {
            showAlertDialog(message, true);
        }
    }


    private void setTotalPriceWithCommision() {
        // Formats the sum of base price and commission with decimalFormat, then adds a space and
        // the currency. For example, a price of 100 and a commission of 20 format the value 120,
        // followed by the currency code.
        tv_totalPrice.setText(String.format("%s %s",
                decimalFormat.format(userSelectionModel.getTotalPrice() + userSelectionModel.getAgencyCommision()),
                userSelectionModel.getCurrency()));
    }

    private void showTimePickerDialog(int timeDialogStatus) {

        this.timeDialogStatus = timeDialogStatus;
        // Seeds the picker with the time last stored for that field. Any status outside 1 to 4
        // keeps the previous pHour and pMinute.
        switch (timeDialogStatus) {
            case 1:
                pHour = departureInfo.getDephour();
                pMinute = departureInfo.getDepmin();
                break;

            case 2:
                pHour = departureInfo.getArrhour();
                pMinute = departureInfo.getArrmin();
                break;

            case 3:
                pHour = arrivalInfo.getDephour();
                pMinute = arrivalInfo.getDepmin();
                break;

            case 4:
                pHour = arrivalInfo.getArrhour();
                pMinute = arrivalInfo.getArrmin();
                break;

        }


        // The final true selects the 24-hour view, which matches the HH:mm text written by
        // setTimes.
        new TimePickerDialog(this, mTimeSetListener, pHour, pMinute, true).show();
    }


    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker aView, int hourOfDay, int minute) {
            // A choice of exactly 00:00 is dropped, leaving the text field and the info models
            // unchanged.
            if (hourOfDay != 0 || minute != 0) {
                pHour = hourOfDay;
                pMinute = minute;
                setTimes();
            }

        }
    };


    private void setTimes() {
        // Builds HH:mm, for example 7 and 5 give "07:05" and 14 and 30 give "14:30".
        String timeStr = pad(pHour) + ":" + pad(pMinute);
        // Statuses 1 and 2 fill the outbound model (pickup time in the dep fields, drop-off time
        // in the arr fields); statuses 3 and 4 fill the return model the same way.
        switch (timeDialogStatus) {
            case 1:
                et_depFromTime.setText(timeStr);
                departureInfo.setDephour(pHour);
                departureInfo.setDepmin(pMinute);
                departureInfo.setDepFromTime(timeStr);
                break;

            case 2:
                et_depToTime.setText(timeStr);
                departureInfo.setArrhour(pHour);
                departureInfo.setArrmin(pMinute);
                departureInfo.setDepToTime(timeStr);
                break;

            case 3:
                et_arrFromTime.setText(timeStr);
                arrivalInfo.setDephour(pHour);
                arrivalInfo.setDepmin(pMinute);
                arrivalInfo.setArrFromTime(timeStr);
                break;

            case 4:
                et_arrToTime.setText(timeStr);
                arrivalInfo.setArrhour(pHour);
                arrivalInfo.setArrmin(pMinute);
                arrivalInfo.setArrToTime(timeStr);
                break;
        }
    }


    /**
     * Values below 10 get a leading zero, so hours and minutes always show at least two digits.
     */
    private static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    /**
     * Checks run in order and stop at the first failure, which shows one shared warning. A point
     * that is an airport needs both a flight number and a time in the fields for that end of the
     * leg.
     */
    private boolean checkMandatoryField() {
        if (userSelectionModel.getFromDestination().getTransferType().equals(EnumTransferPointTypes.AIRPORT.toString()) &&
                (getEditTextString(et_depFromFlightNo).equals("") || getEditTextString(et_depFromTime).equals(""))) {
            showAlertDialog(getString(R.string.warning_transfer_fill_flight_info), false);
            return false;
        }

        if (userSelectionModel.getToDestination().getTransferType().equals(EnumTransferPointTypes.AIRPORT.toString()) &&
                (getEditTextString(et_depToFlightNo).equals("") || getEditTextString(et_depToTime).equals(""))) {
            showAlertDialog(getString(R.string.warning_transfer_fill_flight_info), false);
            return false;
        }

        // Return-leg fields are checked only for a round trip. The points are swapped, so an
        // airport fromDestination requires the arrTo fields and an airport toDestination requires
        // the arrFrom fields.
        if (!StringUtils.isEmpty(userSelectionModel.getToDate())) {
            if (userSelectionModel.getFromDestination().getTransferType().equals(EnumTransferPointTypes.AIRPORT.toString()) &&
                    (getEditTextString(et_arrToFlightNo).equals("") || getEditTextString(et_arrToTime).equals(""))) {
                showAlertDialog(getString(R.string.warning_transfer_fill_flight_info), false);
                return false;
            }

            if (userSelectionModel.getToDestination().getTransferType().equals(EnumTransferPointTypes.AIRPORT.toString()) &&
                    (getEditTextString(et_arrFromFlightNo).equals("") || getEditTextString(et_arrFromTime).equals(""))) {
                showAlertDialog(getString(R.string.warning_transfer_fill_flight_info), false);
                return false;
            }
        }

        return true;
    }


    /**
     * Each leg keeps only one flight number: if both points are airports, the pickup point's field
     * wins. The times are already in the models from setTimes.
     */
    private void showPassengerPaymentInfoScreen() {

        if (userSelectionModel.getFromDestination().getTransferType().equals(EnumTransferPointTypes.AIRPORT.toString()))
            departureInfo.setDepFlightNo(et_depFromFlightNo.getText().toString());
        else if (userSelectionModel.getToDestination().getTransferType().equals(EnumTransferPointTypes.AIRPORT.toString()))
            departureInfo.setDepFlightNo(et_depToFlightNo.getText().toString());


        // On the return leg, fromDestination is the drop-off, so its airport status selects the
        // arrTo flight number first.
        if (!StringUtils.isEmpty(userSelectionModel.getToDate())) {
            if (userSelectionModel.getFromDestination().getTransferType().equals(EnumTransferPointTypes.AIRPORT.toString()))
                arrivalInfo.setArrFlightNo(et_arrToFlightNo.getText().toString());
            else if (userSelectionModel.getToDestination().getTransferType().equals(EnumTransferPointTypes.AIRPORT.toString()))
                arrivalInfo.setArrFlightNo(et_arrFromFlightNo.getText().toString());

            // arrivalInfo is attached only when there is a return date; one-way trips carry
            // departure info alone.
            userSelectionModel.setArrivalInfo(arrivalInfo);
        }

        userSelectionModel.setDepartureInfo(departureInfo);
        // Saved under "TD", the same key onCreate reads when the activity is recreated.
        storeUserData(userSelectionModel, "TD");
        ControllerMenu.showPassengersPaymentScreen(this, false, false);

    }

}
