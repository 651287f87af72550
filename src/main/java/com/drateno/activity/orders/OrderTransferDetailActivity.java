/*
 * Shows one transfer order, chosen by the "orderId" intent extra, and lets the user send it by SMS
 * or e-mail or void it. onCreate binds the views, then requests the order detail; the response
 * callback fills the header fields and feeds two list views through the inner adapters. The
 * SMS/e-mail and void actions reuse the same orderId, and each request opens a progress dialog
 * that every callback dismisses. A successful void refreshes the agency balance and finishes with
 * RESULT_OK. providerName and timeFormat are activity state that the transfer adapter reads while
 * drawing rows.
 */
package com.drateno.activity.orders;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.Controller;
import com.drateno.localizationutils.StringTitleUtils;
import com.drateno.models.user.CustomAgentUserModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.countries.CountryModel;
import com.drateno.service.models.orders.OrderCancelVoidRequest;
import com.drateno.service.models.orders.OrderCancelVoidResponse;
import com.drateno.service.models.orders.OrderDetailRequestModel;
import com.drateno.service.models.orders.TransferInfoModel;
import com.drateno.service.models.orders.TransferOrderDetailResponse;
import com.drateno.service.models.orders.TransferOrderModel;
import com.drateno.service.models.orders.TransferPeopleModel;
import com.drateno.service.webservices.WSSendSmsOrEmail;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.HelperScrollView;
import com.drateno.util.general.StringUtils;
import com.drateno.util.general.VerificationUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderTransferDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read once in onCreate, with 0 as the default when the key is absent, and sent unchanged in
     * the detail, send and void requests.
     */
    private int orderId;
    private TextView tv_orderId, tv_creationDate, tv_emailAddress, tv_phoneNumber, tv_agencyName, tv_agencyPhone,
            tv_agencyEmail, tv_agencyNote, tv_extra, tv_totalPrice;
    private EditText et_gsmNo, et_email;
    private LinearLayout ll_agencyNote;
    /**
     * Both are built in onCreate with the inherited locale: timeFormat renders flight times inside
     * TransferInfoAdapter rows, and newDateTimeFormat renders the order creation date.
     */
    private SimpleDateFormat timeFormat, newDateTimeFormat;
    /**
     * Order-level provider copied into every transfer row; loadOrderDetailItems sets it before it
     * creates TransferInfoAdapter, so rows never read it before the response arrives.
     */
    private String providerName;
    /**
     * Made visible only when the detail response reports the order as voidable; no code here hides
     * it again.
     */
    private Button btnVoid;

    @Override
    protected String setScreenTitle() {
        return getString(R.string.title_general_details);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_order_transfer_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run first because the detail request issued two steps later sends this id.
        orderId = getIntent().getExtras().getInt("orderId", 0);
        timeFormat = new SimpleDateFormat("HH:mm", locale);
        newDateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", locale);

        // Views have to be bound before the request starts and before setGsmHint, because both the
        // response callback and the hint write into these fields.
        loadInterfaceItems();
        runWSGetTransferOrderDetail();

        setGsmHint();

        // On tablets one header label carries both the flight number and flight time titles, split
        // across two lines.
        if (DeviceUtils.isTablet(getApplicationContext())) {
            ((TextView) findViewById(R.id.tv_flightNoTime)).setText(String.format("%s\n%s", getString(R.string.title_flight_number), getString(R.string.title_flight_time)));
        }

        // Keeps the soft keyboard closed on entry, even though the screen holds two edit texts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes any progress dialog still open from a request whose callback has not come back.
        dismissProgressDialog();

        // These tags are the same strings given to showWSProgressDialog for the detail and send
        // requests; the void request is started without a tag.
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("getTransferOrderDetail");
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("sensSmsOrEmail");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnVoid) {
            showVoidOrderMessage();
        } else if (id == R.id.btn_sendSms) {
            // Only the length is checked, 7 to 19 characters inclusive: "+905551234567" (13
            // characters) is sent, while "12345" gets the invalid phone alert.
            if (!StringUtils.isEmpty(getEditTextString(et_gsmNo)) && getEditTextString(et_gsmNo).length() >= 7 &&
                    getEditTextString(et_gsmNo).length() <= 19)
                sendSmsOrEmail(false, getEditTextString(et_gsmNo));
            else
                showAlertDialog(getResources().getString(R.string.error_invalid_phone_format), false);
        } else if (id == R.id.btn_sendEmail) {
            // The address must be non-empty and pass VerificationUtils before the e-mail variant
            // is sent; otherwise the invalid e-mail alert is shown.
            if (!StringUtils.isEmpty(getEditTextString(et_email)) && VerificationUtils.isValidEmailAddress(getEditTextString(et_email)))
                sendSmsOrEmail(true, getEditTextString(et_email));
            else
                showAlertDialog(getResources().getString(R.string.error_invalid_email_format), false);
        }
    }

    private void loadInterfaceItems() {
        btnVoid = (Button) findViewById(R.id.btnVoid);
        btnVoid.setOnClickListener(this);

        ll_agencyNote = (LinearLayout) findViewById(R.id.ll_agencyNote);

        tv_orderId = (TextView) findViewById(R.id.tv_orderId);
        tv_creationDate = (TextView) findViewById(R.id.tv_creationDate);
        tv_emailAddress = (TextView) findViewById(R.id.tv_emailAddress);
        tv_phoneNumber = (TextView) findViewById(R.id.tv_phoneNumber);
        tv_agencyName = (TextView) findViewById(R.id.tv_agencyName);
        tv_agencyPhone = (TextView) findViewById(R.id.tv_agencyPhone);
        tv_agencyEmail = (TextView) findViewById(R.id.tv_agencyEmail);
        tv_agencyNote = (TextView) findViewById(R.id.tv_agencyNote);
        tv_extra = (TextView) findViewById(R.id.tv_extra);
        tv_totalPrice = (TextView) findViewById(R.id.tv_totalPrice);

        et_gsmNo = (EditText) findViewById(R.id.et_gsmNo);
        et_email = (EditText) findViewById(R.id.et_email);
        findViewById(R.id.btn_sendSms).setOnClickListener(this);
        findViewById(R.id.btn_sendEmail).setOnClickListener(this);
    }

    private void setGsmHint() {
        // Looks up the country for the logged-in agent's country code and builds a hint of "+",
        // that country's phone code and ten x's; if no country is found, the layout's hint is
        // kept.
        CustomAgentUserModel customAgencyUserModel = controller.getCustomAgencyUserModel(getApplicationContext());
        CountryModel selectedCountry = controller.getSelectedCountryInfo(customAgencyUserModel.getCountryCode(), "");
        if (selectedCountry != null)
            et_gsmNo.setHint("+" + selectedCountry.getPhoneCode() + "xxxxxxxxxx");
    }


    private void runWSGetTransferOrderDetail() {
        // Progress dialog tagged "getTransferOrderDetail", the tag onDestroy cancels.
        showWSProgressDialog("getTransferOrderDetail", true);

        OrderDetailRequestModel orderDetailRequestModel = new OrderDetailRequestModel();
        orderDetailRequestModel.setOrderId(orderId);

        new WebServices(getApplicationContext()).getTransferOrderDetail(orderDetailRequestModel, new Response.Listener<TransferOrderDetailResponse.Response>() {
            @Override
            public void onResponse(final TransferOrderDetailResponse.Response response) {
                dismissProgressDialog();

                // The secure-check value is passed on whenever a response exists, before any error
                // or result handling.
                if (response != null) ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());

                // Order of precedence: a server user message wins, then a present result is
                // displayed, and anything else gets the generic error. These alerts pass true,
                // unlike the send and void alerts.
                if (response != null && response.getError() != null && response.getError().getUserMessage() != null) {
                    showAlertDialog(response.getError().getUserMessage(), true);
                } else if (response != null && response.getResult() != null) {
                    loadOrderDetailItems(response.getResult());
                } else {
                    showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();

                // A null error only closes the progress dialog and shows nothing.
                if (error != null) {
                    showAlertDialog(VolleyErrorHelper.getMessage(error, getApplicationContext()), true);
                }
            }
        });
    }

    /**
     * Always writes the order id; every other field and both lists are filled only when the
     * response carries a detail object.
     */
    private void loadOrderDetailItems(TransferOrderDetailResponse transferOrderDetailResponse) {
        tv_orderId.setText(String.valueOf(transferOrderDetailResponse.getOrderId()));
        if (transferOrderDetailResponse.getDetail() != null) {
            final TransferOrderModel detail = transferOrderDetailResponse.getDetail();

            TextView tv_successMessage = (TextView) findViewById(R.id.tv_successMessage);
            final int orderStatus = detail.getStatus();
            // Status text comes from StringTitleUtils for the numeric status and is shown
            // upper-cased.
            tv_successMessage.setText(StringTitleUtils.getStatusString(orderStatus, getBaseContext()).toUpperCase());

            // Statuses 5, 6 and 9 switch the text to red; every other status keeps the layout's
            // color.
            if (orderStatus == 5 || orderStatus == 6 || orderStatus == 9)
                tv_successMessage.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.Red));

            if (transferOrderDetailResponse.isVoidable())
                btnVoid.setVisibility(View.VISIBLE);

            // A null creation date leaves the layout's text in place.
            if (detail.getCreationDate() != null)
                tv_creationDate.setText(newDateTimeFormat.format(detail.getCreationDate()));

            // Only null hides the whole agency note row; an empty note still shows the row with no
            // text.
            if (detail.getAgencyNote() != null)
                tv_agencyNote.setText(detail.getAgencyNote());
            else
                ll_agencyNote.setVisibility(View.GONE);

            providerName = detail.getProvider();
            tv_phoneNumber.setText(detail.getGsm());
            tv_emailAddress.setText(detail.getEmail());
            tv_agencyName.setText(detail.getAgency());
            tv_agencyEmail.setText(detail.getAgencyEmail());

            // Joins agency GSM and phone with a newline: GSM "555" and phone "212" give
            // "555\n212", only a phone gives "\n212", and neither gives an empty string.
            String phoneNoTitle = "";
            if (detail.getAgencyGsm() != null) phoneNoTitle = detail.getAgencyGsm();
            if (detail.getAgencyPhone() != null) phoneNoTitle = phoneNoTitle + "\n" + detail.getAgencyPhone();
            tv_agencyPhone.setText(phoneNoTitle);

            // Total is price plus agency extra, both formatted with the inherited decimalFormat
            // and followed by the currency: price 100 and extra 15 show 115 then the currency.
            tv_totalPrice.setText(String.format("%s %s", decimalFormat.format(detail.getPrice() + detail.getAgencyExtra()), detail.getCurrency()));
            tv_extra.setText(String.format("%s %s", decimalFormat.format(detail.getAgencyExtra()), detail.getCurrency()));

            /* PASSENGERS INFO */
            if (transferOrderDetailResponse.getPeople() != null && transferOrderDetailResponse.getPeople().size() > 0) {
                final ListView lv_passengersInfo = (ListView) findViewById(R.id.lv_passengersInfo);

                // On tablets the birthdate column header is hidden, to match the tablet adapter,
                // which hides the birthdate in every row.
                if (DeviceUtils.isTablet(getApplicationContext())) {
                    ((TextView) findViewById(R.id.tv_title_birthdate)).setVisibility(View.GONE);
                    lv_passengersInfo.setAdapter(new PassengersAdapterTablet(transferOrderDetailResponse.getPeople()));
                } else {
                    lv_passengersInfo.setAdapter(new PassengersAdapter(transferOrderDetailResponse.getPeople()));
                }
                // Called after the adapter is set, so it works on the populated list.
                HelperScrollView.getListViewSize(lv_passengersInfo);
            }

            /* TRANSFER INFO */
            if (transferOrderDetailResponse.getTransfers() != null && transferOrderDetailResponse.getTransfers().size() > 0) {
                final ListView lv_transferInfo = (ListView) findViewById(R.id.lv_transferInfo);
                // Rows read providerName and timeFormat from the activity, and both are already
                // set by this point.
                lv_transferInfo.setAdapter(new TransferInfoAdapter(OrderTransferDetailActivity.this, R.layout.listitem_order_transfer_info, transferOrderDetailResponse.getTransfers()));
                HelperScrollView.getListViewSize(lv_transferInfo);
            }
        }
    }

    //region SEND SMS or EMAIL
    private void sendSmsOrEmail(boolean isEmail, String destination) {
        // Tag "sensSmsOrEmail" matches the one cancelled in onDestroy.
        showWSProgressDialog("sensSmsOrEmail", false);

        // isEmail chooses between e-mail and SMS, and destination is the text already checked in
        // onClick; the activity itself is passed in as well.
        new WSSendSmsOrEmail(getApplicationContext(), 3, isEmail, orderId, destination, null, null, null, this).runWebService();
    }

    /**
     * WS Send Sms ya da e-mail işlemleri, tablet-telefon farkı yok
     */
    public void responseSendSmsOrEmail(String message) {
        // Closes the dialog opened by sendSmsOrEmail and shows the returned message with the false
        // flag.
        dismissProgressDialog();

        showAlertDialog(message, false);
    }
    //endregion

    //region VOID REQUEST
    private void showVoidOrderMessage() {
        // Confirmation step: only the positive button starts the void request; the negative button
        // just cancels the dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.title_general_warning));
        alertDialog.setMessage(getString(R.string.warning_void_reservation_message));

        alertDialog.setPositiveButton(getString(R.string.action_title_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                runWSOrderVoid();
            }
        });

        alertDialog.setNegativeButton(getString(R.string.action_title_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialog.create().show();
    }

    private void runWSOrderVoid() {
        // Plain progress dialog without a tag, unlike the detail and send requests.
        showProgressDialog();

        OrderCancelVoidRequest voidTransferOrderRequestModel = new OrderCancelVoidRequest();
        voidTransferOrderRequestModel.setOrderId(orderId);

        new WebServices(getApplicationContext()).voidTransferOrder(voidTransferOrderRequestModel, new Response.Listener<OrderCancelVoidResponse.Response>() {
            @Override
            public void onResponse(OrderCancelVoidResponse.Response response) {
                dismissProgressDialog();

                // Same secure-check step as the detail request, applied before the outcome is
                // inspected.
                if (response != null) ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());

                    // A server user message is shown as is; otherwise success needs a non-null
                    // result whose isSuccess is true, and every other case gets the generic error.
                    if (response != null && response.getError() != null && response.getError().getUserMessage() != null) {
                        showAlertDialog(response.getError().getUserMessage(), false);
                    } else {
                        if (response != null && response.getResult() != null && response.getResult().isSuccess()) {
                            // After a successful void the agency balance is requested again before
                            // the finish dialog is shown.
                            Controller.getInstance().runWSGetAgencyBalance(getApplicationContext());
                            showAlertDialogForFinish();
                        } else {
                            showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), false);
                        }
                    }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();

                if (error != null) {
                    showAlertDialog(VolleyErrorHelper.getMessage(error, getApplicationContext()), false);
                }
            }
        });
    }

    private void showAlertDialogForFinish() {
        // Uses the inherited alertbox field. Not cancelable, so the only way out is OK, which sets
        // RESULT_OK and finishes the activity.
        alertbox = new AlertDialog.Builder(this);
        alertbox.setCancelable(false);

        alertbox.setMessage(getString(R.string.msg_void_reservation_success));
        alertbox.setPositiveButton(getResources().getString(R.string.action_title_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_OK);
                finish();
            }
        });

        // Skips showing the dialog when the activity is already finishing, because the response
        // can arrive after the user has left.
        if (!isFinishing()) {
            alertbox.show();
        }
    }
    //endregion

    private class PassengersAdapterTablet extends BaseAdapter {

        /**
         * Same list object as the response's people list; getCount and getView index straight into
         * it.
         */
        private List<TransferPeopleModel> items;
        private LayoutInflater vi;

        public PassengersAdapterTablet(List<TransferPeopleModel> items) {
            this.items = items;
            vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A new row inflates the layout and stores its looked-up views in a ViewHolder tag;
            // recycled rows reuse that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = this.vi.inflate(R.layout.listitem_general_passengers_info, parent, false);

                holder.tv_passengerType = (TextView) convertView.findViewById(R.id.tv_passengerType);
                holder.tv_passengerGender = (TextView) convertView.findViewById(R.id.tv_passengerGender);
                holder.tv_passengerNameSurname = (TextView) convertView.findViewById(R.id.tv_passengerNameSurname);
                holder.tv_passengerBirthdate = (TextView) convertView.findViewById(R.id.tv_passengerBirthdate);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            TransferPeopleModel passengersInfo = items.get(position);

            if (passengersInfo != null) {
                String passengerType = "";

                // A switch on a String needs a non-null people type. "1", "4" and "5" map to the
                // adult, child and infant titles, and any other value leaves the type blank.
                switch (passengersInfo.getPeopleType()) {
                    case "1":
                        passengerType += getString(R.string.title_general_adult);
                        break;

                    case "4":
                        passengerType += getString(R.string.title_general_child);
                        break;

                    case "5":
                        passengerType += getString(R.string.title_general_infant);
                        break;

                    default:
                        break;
                }
                holder.tv_passengerType.setText(passengerType);

                holder.tv_passengerNameSurname.setText(String.format("%s %s", passengersInfo.getName(), passengersInfo.getSurname()));

                if (passengersInfo.getGender() != null) {
                    // Any case of "E" shows the male title, any other non-null value shows female,
                    // and null clears the field.
                    holder.tv_passengerGender.setText(passengersInfo.getGender().equalsIgnoreCase("E") ? getString(R.string.title_general_male) : getString(R.string.title_general_female));
                } else {
                    holder.tv_passengerGender.setText("");
                }

                // Hidden in every row, matching the header hidden in loadOrderDetailItems.
                holder.tv_passengerBirthdate.setVisibility(View.GONE);
            }

            return convertView;
        }

        class ViewHolder {
            TextView tv_passengerType, tv_passengerGender, tv_passengerNameSurname, tv_passengerBirthdate;
        }
    }

    /**
     * Phone passenger rows: full name on one line, and gender followed by the bracketed type on
     * the other.
     */
    private class PassengersAdapter extends BaseAdapter {

        private List<TransferPeopleModel> items;
        private LayoutInflater vi;

        public PassengersAdapter(List<TransferPeopleModel> items) {
            this.items = items;
            vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Same ViewHolder reuse as the tablet adapter, but only the gender and name views are
            // stored.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = this.vi.inflate(R.layout.listitem_order_transfer_passengers, parent, false);

                holder.tv_gender = (TextView) convertView.findViewById(R.id.tv_gender);
                holder.tv_nameSurname = (TextView) convertView.findViewById(R.id.tv_nameSurname);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A null entry leaves the row showing whatever a recycled view last held.
            TransferPeopleModel passengersInfo = items.get(position);

            if (passengersInfo != null) {
                holder.tv_nameSurname.setText(String.format("%s %s", passengersInfo.getName(), passengersInfo.getSurname()));

                // Type is wrapped in brackets: type "1" gives "( " plus the adult title plus " )",
                // and an unknown type gives "(  )".
                String passengersType = "( ";

                switch (passengersInfo.getPeopleType()) {
                    case "1":
                        passengersType += getString(R.string.title_general_adult);
                        break;

                    case "4":
                        passengersType += getString(R.string.title_general_child);
                        break;

                    case "5":
                        passengersType += getString(R.string.title_general_infant);
                        break;

                    default:
                        break;
                }

                passengersType += " )";

                // Unlike the tablet adapter, this compares case-sensitively and shows female for a
                // null gender: only an exact "E" shows male, so "e" shows female.
                if ("E".equals(passengersInfo.getGender())) {
                    holder.tv_gender.setText(String.format("%s %s", getResources().getString(R.string.title_general_male), passengersType));
                } else {
                    holder.tv_gender.setText(String.format("%s %s", getResources().getString(R.string.title_general_female), passengersType));
                }
            }

            return convertView;
        }

        class ViewHolder {
            TextView tv_gender, tv_nameSurname;
        }
    }

    /**
     * Transfer rows: date, route, transfer and vehicle types, the order-level provider, and flight
     * number and time.
     */
    private class TransferInfoAdapter extends ArrayAdapter<TransferInfoModel> {

        private List<TransferInfoModel> items;
        private LayoutInflater vi;
        /**
         * Day.month.year pattern for the transfer date, separate from the activity's hour-minute
         * and date-time formats.
         */
        private SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", locale);

        private TransferInfoAdapter(Context context, int resource, List<TransferInfoModel> items) {
            super(context, resource, items);
            this.items = items;
            vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // There is no holder here, so the eight views are looked up again on every getView
            // call.
            if (convertView == null) {
                convertView = this.vi.inflate(R.layout.listitem_order_transfer_info, parent, false);
            }

            TransferInfoModel transferInfo = items.get(position);

            if (transferInfo != null) {
                TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                TextView tv_from = (TextView) convertView.findViewById(R.id.tv_from);
                TextView tv_to = (TextView) convertView.findViewById(R.id.tv_to);
                TextView tv_transferType = (TextView) convertView.findViewById(R.id.tv_transferType);
                TextView tv_vehicleType = (TextView) convertView.findViewById(R.id.tv_vehicleType);
                TextView tv_providerName = (TextView) convertView.findViewById(R.id.tv_providerName);
                TextView tv_flightNumber = (TextView) convertView.findViewById(R.id.tv_flightNumber);
                TextView tv_flightTime = (TextView) convertView.findViewById(R.id.tv_flightTime);

                // Only the date part is shown; the hour is not displayed for the transfer.
                tv_date.setText(dateFormat.format(transferInfo.getTransferDate()));
                tv_from.setText(transferInfo.getDeparturePoint());
                tv_to.setText(transferInfo.getArrivalPoint());
                tv_transferType.setText(transferInfo.getTransferType());
                tv_vehicleType.setText(transferInfo.getVehicleCategory());

                // Every row shows the same providerName, taken from the order detail rather than
                // from the row.
                tv_providerName.setText(providerName);

                String flightNo;
                Date flightTime;

                // Row 0 shows its flight number and time; every later row shows the Arrflight
                // fields of its own item instead.
                if (position == 0) {
                    flightNo = transferInfo.getFlightNumber();
                    flightTime = transferInfo.getFlightTime();
                } else {
                    flightNo = transferInfo.getArrflightNumber();
                    flightTime = transferInfo.getArrflightTime();
                }

                tv_flightNumber.setText(flightNo);
                // A null flight time leaves the time view untouched; non-null times use the
                // activity's hour-minute format.
                if (flightTime != null) tv_flightTime.setText(timeFormat.format(flightTime));
            }

            return convertView;
        }
    }

}
