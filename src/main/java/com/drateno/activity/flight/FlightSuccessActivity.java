/*
 * Shows the result screen after a flight reservation or ticket purchase, and intent flags choose
 * between the reservation path and the ticket path. onCreate first takes the result and price
 * models from the ApplicationModel singleton, or from stored user data when those are null. It
 * then binds the views and ends with loadFlightItems, which fills in the order number, PNR, legs
 * and passengers. The fields set in onCreate must be ready before loadFlightItems and
 * getAirlineNote read them. Clicks open dialogs for rules, warnings, baggage and notes, or send
 * the order by SMS or email through WSSendSmsOrEmail, and responseSendSmsOrEmail shows the reply
 * message.
 */
package com.drateno.activity.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateno.R;
import com.drateno.activity.payment.DailogProviderWarnings;
import com.drateno.adapters.FlightDetailLegsAdapter;
import com.drateno.adapters.FlightPassengersAdapter;
import com.drateno.base.BaseActivity;
import com.drateno.constants.storeddata.StoredDataTypeParams;
import com.drateno.controller.ApplicationModel;
import com.drateno.models.user.CustomAgentUserModel;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.models.countries.CountryModel;
import com.drateno.service.models.flightmaketicket.MakeReservationResponse;
import com.drateno.service.models.flightmaketicket.MakeTicketResponse;
import com.drateno.service.models.flightpricedetail.PriceDetailModel;
import com.drateno.service.models.flightpricedetail.StopAirportDetailModel;
import com.drateno.service.models.flightpricedetail.StopAirportModel;
import com.drateno.service.models.flightsearch.FlightLegModel;
import com.drateno.service.models.orders.FlightOrderDetailResponse;
import com.drateno.service.models.orders.OrderPassengersFareModel;
import com.drateno.service.webservices.WSSendSmsOrEmail;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.HelperScrollView;
import com.drateno.util.general.StringUtils;
import com.drateno.util.general.VerificationUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener, so every view registered in onCreate is handled in
 * onClick by its view id.
 */
public class FlightSuccessActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvOrderId, tvPnrNo, tvPnrHeader;
    private TextView tvExpireDate;

    private EditText et_gsmNo, et_email;
    private TextView tv_successMessage, tv_pending_message;
    private LinearLayout llExpireDate;

    private ListView lv_departure, lv_return, lv_passengerInfo;
    private TextView tv_returnSection;
    private TextView tv_airlineNote;
    private TextView tv_agencyExtraPrice;

    /**
     * Filled in loadFlightItems from the chosen leg source after each leg gets its stop list, then
     * handed to the departure and return adapters.
     */
    private ArrayList<FlightLegModel> legListDeparture = new ArrayList<FlightLegModel>();
    private ArrayList<FlightLegModel> legListArrival = new ArrayList<FlightLegModel>();

    /**
     * Read once in onCreate as a stored float and shown next to the order currency in
     * tv_agencyExtraPrice.
     */
    private double agencyCommission;
    /**
     * Chooses which response model loadFlightItems reads (reservation or ticket), and
     * getAirlineNote returns text only when it is true.
     */
    private boolean isMakeReservation;
    /**
     * When true, the legs, the currency and the rules dialog's order id come from the flight order
     * detail response instead of the price detail.
     */
    private boolean isOrderBooking;
    private SimpleDateFormat dateTimeFormat;
    private PriceDetailModel flightPriceDetail;

    // response
    private MakeReservationResponse reservationResult;

    @Override
    protected String setScreenTitle() {
        return getString(R.string.title_flight_have_a_nice_flight);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_flight_success;
    }

    /**
     * ************************************* Life Cycle *****************************************
     **/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();

        // Both strings default to empty, and an empty installment rate hides its view further
        // down.
        String totalPrice = bundle.getString("totalPrice", "");
        String installmentRate = bundle.getString("installmentRate", "");
        isMakeReservation = bundle.getBoolean("isMakeReservation", false);
        isOrderBooking = bundle.getBoolean("isOrderBooking", false);
        agencyCommission = getStoredUserDataFloat("AGENCYCOM");

        // Two-digit day, month and year, then 24-hour time, formatted with the activity's locale;
        // used only for the reservation due date.
        dateTimeFormat = new SimpleDateFormat("dd/MM/yy HH:mm", locale);
        // Uses the in-memory result first; if ApplicationModel returns null, the copy saved in
        // stored user data is read back under its type and key.
        if (isMakeReservation) {
            reservationResult = ApplicationModel.getInstance().getFlightReservationResult();
            if (reservationResult == null) {
                reservationResult = (MakeReservationResponse) getStoredUserData(StoredDataTypeParams.TYPE_MAKE_RESERVATION_RESPONSE_MODEL, "FMRR");
            }
        }
        // Loaded the same way, memory first and then stored data, because the non-order-booking
        // path needs it for legs, currency and stop airports.
        flightPriceDetail = ApplicationModel.getInstance().getFlightPriceDetail();
        if (flightPriceDetail == null) {
            flightPriceDetail = (PriceDetailModel) getStoredUserData(StoredDataTypeParams.TYPE_FLIGHT_DETAIL, "FPD");
        }

        tvOrderId = (TextView) findViewById(R.id.tv_orderId);
        tvPnrNo = (TextView) findViewById(R.id.tv_pnr);
        tvPnrHeader = (TextView) findViewById(R.id.tvPnrHeader);
        tvExpireDate = (TextView) findViewById(R.id.tv_expireDate);
        tv_successMessage = (TextView) findViewById(R.id.tv_successMessage);
        tv_returnSection = (TextView) findViewById(R.id.tv_returnSection);
        tv_pending_message = (TextView) findViewById(R.id.tv_pending_message);
        tv_agencyExtraPrice = (TextView) findViewById(R.id.tv_agencyExtraPrice);
        // The agency extra price is always shown here, while the row for changing the commission
        // is always hidden.
        tv_agencyExtraPrice.setVisibility(View.VISIBLE);
        findViewById(R.id.ll_agencyCommisionChange).setVisibility(View.GONE);

        TextView tv_totalPrice = (TextView) findViewById(R.id.tv_totalPrice);
        tv_totalPrice.setText(totalPrice);

        TextView tv_installmentRate = (TextView) findViewById(R.id.tv_installmentRate);
        if (installmentRate.equals(""))
            tv_installmentRate.setVisibility(View.GONE);
        else {
            tv_installmentRate.setText(installmentRate);
            tv_installmentRate.setVisibility(View.VISIBLE);
        }

        lv_departure = (ListView) findViewById(R.id.lv_departure);
        lv_return = (ListView) findViewById(R.id.lv_return);
        lv_passengerInfo = (ListView) findViewById(R.id.lv_passengerInfo);

        TextView tv_agencyNote = (TextView) findViewById(R.id.tv_agencyNote);
        tv_airlineNote = (TextView) findViewById(R.id.tv_airlineNote);

        // On tablets both notes are written inline. On phones they become tappable and open an
        // alert in onClick, and an empty agency note is hidden.
        if (DeviceUtils.isTablet(getApplicationContext())) {
            tv_agencyNote.setText(controller.getAgencyNote());
            tv_airlineNote.setText(getAirlineNote());

        } else {
            tv_airlineNote.setOnClickListener(this);

            if (StringUtils.isEmpty(controller.getAgencyNote()))
                tv_agencyNote.setVisibility(View.GONE);
            else {
                tv_agencyNote.setOnClickListener(this);
                tv_agencyNote.setVisibility(View.VISIBLE);
            }
        }

        TextView tv_flightRules = (TextView) findViewById(R.id.tv_flightRules);
        tv_flightRules.setOnClickListener(this);

        LinearLayout ll_providerWarnings = (LinearLayout) findViewById(R.id.ll_providerWarnings);
        ll_providerWarnings.setOnClickListener(this);

        // The warnings row appears only when the price detail exists and has at least one provider
        // warning; a null model or a null or empty list hides it.
        if (flightPriceDetail != null) {
            if (flightPriceDetail.getProviderWarnings() != null && flightPriceDetail.getProviderWarnings().size() > 0)
                ll_providerWarnings.setVisibility(View.VISIBLE);
            else
                ll_providerWarnings.setVisibility(View.GONE);
        } else
            ll_providerWarnings.setVisibility(View.GONE);

        // hide extraSpecial
        findViewById(R.id.ll_extraSpecialView).setVisibility(View.GONE);

        llExpireDate = (LinearLayout) findViewById(R.id.ll_expireDate);

        et_gsmNo = (EditText) findViewById(R.id.et_gsmNo);
        et_email = (EditText) findViewById(R.id.et_email);

        View btn_sendSms = findViewById(R.id.btn_sendSms);
        btn_sendSms.setOnClickListener(this);

        View btn_sendEmail = findViewById(R.id.btn_sendEmail);
        btn_sendEmail.setOnClickListener(this);

        View btn_ok = findViewById(R.id.btnOk);
        btn_ok.setOnClickListener(this);

        View ll_backBtn = findViewById(R.id.ll_backBtn);
        ll_backBtn.setOnClickListener(this);

        LinearLayout ll_baggageAllowance = (LinearLayout) findViewById(R.id.ll_baggageAllowance);
        // The baggage row is shown and made clickable only when the flight controller holds a
        // non-empty baggage list.
        if (controllerFlight.getPriceDetailBaggages() != null && controllerFlight.getPriceDetailBaggages().size() > 0) {
            ll_baggageAllowance.setOnClickListener(this);
            ll_baggageAllowance.setVisibility(View.VISIBLE);
        } else
            ll_baggageAllowance.setVisibility(View.GONE);

        // These run last because setGsmHint needs et_gsmNo bound, and loadFlightItems needs every
        // view above plus the models loaded at the top.
        setGsmHint();
        loadFlightItems();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests by tag so no response arrives after the activity is gone;
        // "sensSmsOrEmail" is the same tag passed to showWSProgressDialog in sendSmsOrEmail.
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("sensSmsOrEmail");
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("getExtraSpecial");
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the menu screen is opened, just as the back row and the
        // OK button do in onClick.
        super.onBackPressed();
        showMenuScreen();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_backBtn:
            case R.id.btnOk:
                showMenuScreen();
                break;
            case R.id.tv_agencyNote: {
                showAlertDialog(controller.getAgencyNote(), false);
                break;
            }
            case R.id.tv_flightRules: {
                Intent intent = new Intent(FlightSuccessActivity.this, DailogProviderWarnings.class);
                // Only for order bookings is the order id taken from the order detail (memory
                // first, then stored data) and added to the intent; otherwise only the
                // isFlightRules flag is sent.
                if (isOrderBooking) {
                    FlightOrderDetailResponse orderDetailResponse = ApplicationModel.getInstance().getFlightOrderDetailResponse();
                    if (orderDetailResponse == null)
                        orderDetailResponse = (FlightOrderDetailResponse) getStoredUserData(StoredDataTypeParams.TYPE_FLIGHT_ORDER_DETAIL, "FOD");
                    intent.putExtra("orderId", orderDetailResponse.getOrderId());
                }
                intent.putExtra("isFlightRules", true);
                startActivity(intent);
                break;
            }
            case R.id.ll_providerWarnings: {
                Intent intent = new Intent(FlightSuccessActivity.this, DailogProviderWarnings.class);
                // Opens the same dialog as the rules view but without the flight-rules flag.
                startActivity(intent);
                break;
            }
            case R.id.ll_baggageAllowance: {
                Intent intent = new Intent(FlightSuccessActivity.this, DialogFlightBaggages.class);
                intent.putExtra("isPriceDetail", true);
                startActivity(intent);
                break;
            }
            case R.id.tv_airlineNote: {
                // The dialog opens only when vendor remarks exist; getAirlineNote then joins them
                // into one text.
                if (reservationResult.getVendorRemarks() != null)
                    showAlertDialog(getAirlineNote(), false);
                break;
            }
            case R.id.btn_sendSms: {
                // An empty field shows the mandatory-field message instead of calling the service;
                // a non-empty number is sent trimmed.
                if (!et_gsmNo.getText().toString().equals("")) {
                    sendSmsOrEmail(false, et_gsmNo.getText().toString().trim());
                } else {
                    String msg = getResources().getString(R.string.error_mandatory_message);
                    showAlertDialog(msg, false);
                }
                break;
            }
            case R.id.btn_sendEmail: {
                // The email must be non-empty and must then pass VerificationUtils' format check
                // on the trimmed text; each failure shows its own message and nothing is sent.
                if (!et_email.getText().toString().equals("")) {
                    if (VerificationUtils.isValidEmailAddress(et_email.getText().toString().trim())) {
                        sendSmsOrEmail(true, et_email.getText().toString().trim());
                    } else {
                        String msg = getResources().getString(R.string.error_invalid_email_format);
                        showAlertDialog(msg, false);
                    }
                } else {
                    String msg = getResources().getString(R.string.error_mandatory_message);
                    showAlertDialog(msg, false);
                }
                break;
            }
        }
    }

    /**
     * *****************************************  Function  **********************************************
     **/

    private void setGsmHint() {
        // Builds the phone hint from the agency user's country, e.g. phone code 90 gives
        // "+90xxxxxxxxxx"; if no country is found, the layout's hint stays.
        CustomAgentUserModel userModel = controller.getCustomAgencyUserModel(getApplicationContext());
        CountryModel countryModel = controller.getSelectedCountryInfo(userModel.getCountryCode(), "");
        if (countryModel != null) {
            String hint = String.format("+%sxxxxxxxxxx", countryModel.getPhoneCode());
            et_gsmNo.setHint(hint);
        }
    }

    private String getAirlineNote() {
        // The ticket path has no vendor remarks, so it returns an empty note.
        if (!isMakeReservation)
            return "";

        StringBuilder stringBuilder = new StringBuilder();
        // Each non-null remark is trimmed and followed by a newline, e.g. [" A ", null, "B"] gives
        // "A\nB\n"; a null list gives an empty string.
        if (reservationResult.getVendorRemarks() != null) {
            for (int i = 0; i < reservationResult.getVendorRemarks().size(); i++) {
                if (reservationResult.getVendorRemarks().get(i) != null) {
                    stringBuilder.append(reservationResult.getVendorRemarks().get(i).trim());
                    stringBuilder.append("\n");
                }
            }
        }
        return stringBuilder.toString();
    }

    private void loadFlightItems() {
        List<OrderPassengersFareModel> passengers;
        // Reservation path: the header reads as a reservation number, the expiry row is shown
        // (with the due date only when it is non-null), and the PNR field gets the reference id.
        if (isMakeReservation) {
            tvPnrHeader.setText(getResources().getString(R.string.title_flight_reservation_no));
            tv_successMessage.setText(getString(R.string.msg_reservation_is_successfull));
            llExpireDate.setVisibility(View.VISIBLE);
            tv_airlineNote.setVisibility(View.VISIBLE);
            if (reservationResult.getDueTo() != null)
                tvExpireDate.setText(dateTimeFormat.format(reservationResult.getDueTo()));
            tvOrderId.setText(String.valueOf(reservationResult.getOrderId()));
            tvPnrNo.setText(reservationResult.getReferenceId());

            passengers = reservationResult.getPassengers();

        } else {
            // Ticket path: the ticket result comes from memory first, then from stored data, just
            // like the reservation result in onCreate.
            MakeTicketResponse makeTicketResult = ApplicationModel.getInstance().getFlightTicketResult();
            if (makeTicketResult == null)
                makeTicketResult = (MakeTicketResponse) getStoredUserData(StoredDataTypeParams.TYPE_MAKE_TICKET_RESPONSE_MODEL, "FMTR");

            // A pending order hides the success text and shows the pending message instead of the
            // booking-success text.
            if (makeTicketResult.isOrderPending()) {
                tv_successMessage.setVisibility(View.GONE);
                tv_pending_message.setVisibility(View.VISIBLE);
            } else
                tv_successMessage.setText(getString(R.string.msg_booking_result_successfully));

            // The expiry row and the airline note apply only to reservations, so both are hidden
            // here.
            llExpireDate.setVisibility(View.GONE);
            tv_airlineNote.setVisibility(View.GONE);
            tvOrderId.setText(String.valueOf(makeTicketResult.getOrderId()));
            tvPnrNo.setText(makeTicketResult.getPnr());

            passengers = makeTicketResult.getPassengers();
        }

        List<FlightLegModel> legList1, legList2;

        TextView tv_departureHeader = (TextView) findViewById(R.id.tv_departureHeader);

        String currency;
        // Order bookings use the single leg list from the order detail with no return list;
        // otherwise departure and return legs both come from the price detail.
        if (isOrderBooking) {
            FlightOrderDetailResponse orderDetailResponse = ApplicationModel.getInstance().getFlightOrderDetailResponse();
            if (orderDetailResponse == null)
                orderDetailResponse = (FlightOrderDetailResponse) getStoredUserData(StoredDataTypeParams.TYPE_FLIGHT_ORDER_DETAIL, "FOD");

            tv_departureHeader.setText(getString(R.string.title_flight_information));
            legList1 = orderDetailResponse.getLegs();
            legList2 = null;
            currency = orderDetailResponse.getCurrency();

        } else {
            tv_departureHeader.setText(getString(R.string.title_flight_departure_info));
            legList1 = flightPriceDetail.getDepartureLegs();
            legList2 = flightPriceDetail.getReturnLegs();
            currency = flightPriceDetail.getCurrency();
        }

        // Formatted with the base class decimalFormat, then one space, then the currency of the
        // chosen source.
        tv_agencyExtraPrice.setText(String.format("%s %s", decimalFormat.format(agencyCommission), currency));

        // Each leg is changed in place. Order-booking legs reuse their own via text as the stop
        // list, while price-detail legs get one built by getStopList.
        for (FlightLegModel leg : legList1) {
            if (isOrderBooking)
                leg.setStopList(leg.getVia());
            else
                leg.setStopList(getStopList(leg));
            legListDeparture.add(leg);
        }
        // The return section and list are filled and shown only when return legs exist; order
        // bookings always skip this.
        if (legList2 != null && legList2.size() > 0) {
            for (FlightLegModel leg : legList2) {
                if (isOrderBooking)
                    leg.setStopList(leg.getVia());
                else
                    leg.setStopList(getStopList(leg));
                legListArrival.add(leg);
            }
            tv_returnSection.setVisibility(View.VISIBLE);
            FlightDetailLegsAdapter arrivalWayAdapter = new FlightDetailLegsAdapter(getApplicationContext(), legListArrival);
            lv_return.setAdapter(arrivalWayAdapter);
            HelperScrollView.getListViewSize(lv_return);
            lv_return.setVisibility(View.VISIBLE);
        }

        FlightDetailLegsAdapter legsAdapter = new FlightDetailLegsAdapter(getApplicationContext(), legListDeparture);
        lv_departure.setAdapter(legsAdapter);
        HelperScrollView.getListViewSize(lv_departure);

        // The passenger adapter also receives the reservation flag, so it can tell the two result
        // types apart.
        FlightPassengersAdapter adapter = new FlightPassengersAdapter(FlightSuccessActivity.this, isMakeReservation, passengers, 0);
        lv_passengerInfo.setAdapter(adapter);
        HelperScrollView.getListViewSize(lv_passengerInfo);

    }

    // Comma-separated codes of the stop airports on the leg's route
    private String getStopList(FlightLegModel leg) {
        // Stop entries match a leg when their from and to equal the leg's departure and arrival
        // airports, and every code of every matching entry is appended followed by ", ".
        StringBuilder stopList = new StringBuilder();
        if (flightPriceDetail.getStopAirports() != null && flightPriceDetail.getStopAirports().size() > 0) {
            for (StopAirportModel stopAirport : flightPriceDetail.getStopAirports()) {
                if (stopAirport.getFrom().equals(leg.getDepartureAirport()) && stopAirport.getTo().equals(leg.getArrivalAirport())) {
                    if (stopAirport.getStopAirports() != null && stopAirport.getStopAirports().size() > 0) {
                        for (StopAirportDetailModel stopAirportDetail : stopAirport.getStopAirports()) {
                            stopList.append(stopAirportDetail.getAirportCode());
                            stopList.append(", ");
                        }
                    }
                }
            }
        }
        StringBuilder stopListStr;
        // Drops the trailing ", ", e.g. "IST, FRA, " (length 10) becomes substring(0, 8) = "IST,
        // FRA"; an empty builder is returned as it is.
        if (stopList.length() > 2)
            stopListStr = new StringBuilder(stopList.substring(0, stopList.length() - 2));
        else
            stopListStr = stopList;

        return stopListStr.toString();
    }

    private void sendSmsOrEmail(boolean isEmail, String to) {
        // The progress dialog uses the same tag that onDestroy cancels, and it stays open until
        // responseSendSmsOrEmail dismisses it.
        showWSProgressDialog("sensSmsOrEmail", false);
        WSSendSmsOrEmail ws = new WSSendSmsOrEmail(
                getApplicationContext(),
                1,
                isEmail,
                Integer.valueOf(tvOrderId.getText().toString().trim()),
                to, this, null, null, null);
        ws.runWebService();
    }

    public void responseSendSmsOrEmail(String message) {
        // Closes the progress dialog opened in sendSmsOrEmail, then shows the returned message in
        // an alert.
        dismissProgressDialog();

        showAlertDialog(message, false);
    }
}
