/*
 * Loads one daily tour order by id from the web service, fills the detail screen with its data,
 * and lets the user void the order when it was opened as a reservation. onCreate reads the extras,
 * builds the two date formats, sets up the buttons and starts runWSTourDetail. A good detail
 * response goes to loadTourItems, which fills the text views and attaches a tablet or phone
 * passenger adapter. The cancel button leads through a confirmation dialog to runWSOrderVoid, and
 * on success to a final dialog that returns RESULT_OK and finishes. orderId is sent by both
 * requests, and the two date formats are shared by loadTourItems and both adapters.
 */
package com.drateno.activity.orders;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.orders.OrderCancelVoidRequest;
import com.drateno.service.models.orders.OrderCancelVoidResponse;
import com.drateno.service.models.orders.OrderDetailRequestModel;
import com.drateno.service.models.orders.TourOrderDetailResponseModel;
import com.drateno.service.models.orders.TourOrderModel;
import com.drateno.service.models.orders.TourOrderPeopleModel;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.HelperScrollView;
import com.drateno.util.general.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class OrderDailyTourDetailActivity extends BaseActivity {

    /**
     * Read from the "orderId" extra, falling back to 0 when the key is absent; sent unchanged in
     * both the detail request and the void request.
     */
    private int orderId;
    /**
     * Parses passenger birth dates sent in a form such as "1990-05-14T00:00:00", using the locale
     * field inherited from BaseActivity.
     */
    private SimpleDateFormat webServiceFormat;
    /**
     * Day.month.year display pattern used for the tour date and for birth dates, so the example
     * above is shown as "14.05.1990".
     */
    private SimpleDateFormat displayFormater;

    @Override
    protected String setScreenTitle() {
        return getString(R.string.title_general_details);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_order_dailytour_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras are read without a null check. isReserve defaults to false, which hides the
        // cancel button.
        Bundle extras = getIntent().getExtras();
        orderId = extras.getInt("orderId", 0);
        boolean isReserve = extras.getBoolean("isReserve", false);

        // Both formats are built before the detail request starts, so they exist when the response
        // handler and the adapters use them.
        webServiceFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale);
        displayFormater = new SimpleDateFormat("dd.MM.yyyy", locale);

        Button btnBuy = (Button) findViewById(R.id.btnBuy);
        // The buy button is hidden in every case on this screen.
        btnBuy.setVisibility(View.GONE);

        Button btnCancel = (Button) findViewById(R.id.btnCancel);
        // Only reservations get a visible cancel button, and tapping it opens a confirmation first
        // rather than sending any request.
        if (isReserve) {
            btnCancel.setVisibility(View.VISIBLE);

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCancelReservationMessage();
                }
            });
        } else {
            btnCancel.setVisibility(View.GONE);
        }

        // Started after the buttons are set up; the response handler finds its views by id once
        // the data arrives.
        runWSTourDetail();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        // Drops queued requests under the tag "getTourOrderDetail", which is the same tag that
        // runWSTourDetail passes to showWSProgressDialog.
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("getTourOrderDetail");
    }


    // region // WS
    private void runWSTourDetail() {

        // The tag here must match the one cancelled in onDestroy.
        showWSProgressDialog("getTourOrderDetail", true);
        OrderDetailRequestModel model = new OrderDetailRequestModel();
        model.setOrderId(orderId);

        WebServices wService = new WebServices(getApplicationContext());
        wService.getTourOrderDetail(model, new Response.Listener<TourOrderDetailResponseModel.Response>() {
            @Override
            public void onResponse(TourOrderDetailResponseModel.Response response) {
                // The progress dialog is closed first in both callbacks, whatever the outcome.
                dismissProgressDialog();
                // The secure check is applied for any non-null response, including one that
                // carries an error.
                if (response != null)
                    ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());

                // Checks run in order: a user-facing error message wins over any result. A null
                // response, or one with neither a message nor a result, falls through to the
                // generic error text.
                if (response != null && response.getError() != null && response.getError().getUserMessage() != null) {
                    showAlertDialog(response.getError().getUserMessage(), true);
                } else if (response != null && response.getResult() != null) {
                    loadTourItems(response.getResult());
                } else {
                    showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                // A null error shows nothing, though the progress dialog has already been
                // dismissed.
                if (error != null) {
                    showAlertDialog(VolleyErrorHelper.getMessage(error, getApplicationContext()), true);
                }
            }
        });
    }
    // endregion

    private void loadTourItems(TourOrderDetailResponseModel model) {
        // With a null order no view is touched, and the passenger list is skipped as well because
        // it sits inside this block.
        if (model.getOrder() != null) {
            TourOrderModel order = model.getOrder();

            TextView tv_orderId = (TextView) findViewById(R.id.tv_orderId);
            TextView tv_successMessage = (TextView) findViewById(R.id.tv_successMessage);
            TextView tv_tourName = (TextView) findViewById(R.id.tv_tourName);
            TextView tv_tourDate = (TextView) findViewById(R.id.tv_tourDate);
            TextView tv_meetingPoint = (TextView) findViewById(R.id.tv_meetingPoint);
            TextView tv_contactName = (TextView) findViewById(R.id.tv_contactName);
            TextView tv_contactPhone = (TextView) findViewById(R.id.tv_contactPhone);
            TextView tv_contactEmail = (TextView) findViewById(R.id.tv_contactEmail);
            TextView tv_totalPrice = (TextView) findViewById(R.id.tv_totalPrice);
            TextView tv_agencyNote = (TextView) findViewById(R.id.tv_agencyNote);
            TextView tv_guestInfo = (TextView) findViewById(R.id.tv_guestInfo);
            TextView tv_pickupTime = (TextView) findViewById(R.id.tv_pickupTime);

            tv_orderId.setText(String.valueOf(order.getTourOrderId()));
            tv_tourName.setText(order.getTourName());
            // String.format writes a null name part as the text "null".
            tv_contactName.setText(String.format("%s %s", order.getContactName(), order.getContactSurname()));
            tv_contactPhone.setText(order.getGsm());
            tv_contactEmail.setText(order.getEmail());

            // The price goes through the decimalFormat inherited from BaseActivity, and the
            // currency is appended after a space.
            tv_totalPrice.setText(String.format("%s %s", decimalFormat.format(order.getPrice()), order.getCurrency()));
            tv_agencyNote.setText(order.getNote());

            // When the tour date is null the view keeps whatever text the layout gave it.
            if (order.getTourDate() != null) {
                tv_tourDate.setText(displayFormater.format(order.getTourDate()));
            }
            // Pickup point and time come from the response's pickup info rather than from the
            // order, and the time is shown exactly as sent.
            if (model.getPickupInfo() != null) {
                tv_meetingPoint.setText(model.getPickupInfo().getPickupPoint());
                tv_pickupTime.setText(model.getPickupInfo().getPickupTime());
            }

            // Counts are joined with their localized labels and three spaces between groups; for
            // example, 2 adults, 1 child and 0 infants gives "2 <adult>   1 <child>   0 <infant>".
            tv_guestInfo.setText(String.format("%s %s   %s %s   %s %s", String.valueOf(order.getAdultCount()), getString(R.string.title_general_adult), String.valueOf(order.getChildCount()), getString(R.string.title_general_child), String.valueOf(order.getInfantCount()), getString(R.string.title_general_infant)));

            int status = order.getStatus();
            tv_successMessage.setText(StringTitleUtils.getStatusString(status, getBaseContext()).toUpperCase());
            // cancelled statuses are shown in red
            if (status == 5 || status == 6 || status == 9) {
                tv_successMessage.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.Red));
            }


            if (model.getPeople() != null) {
                ListView lv_passengers = (ListView) findViewById(R.id.lv_passengerInfo);

                // Tablets show type, gender, name and birth date in separate fields, while phones
                // combine name and type on one line.
                if (DeviceUtils.isTablet(getApplicationContext())) {
                    PassengersAdapterTablet paxAdapter = new PassengersAdapterTablet(model.getPeople());
                    lv_passengers.setAdapter(paxAdapter);
                } else {
                    PassengersAdapter paxAdapter = new PassengersAdapter(model.getPeople());
                    lv_passengers.setAdapter(paxAdapter);
                }

                // Called only after an adapter is attached, so it works on the rows the list now
                // holds.
                HelperScrollView.getListViewSize(lv_passengers);
            }
        }
    }

    /**
     * Only the Yes button starts runWSOrderVoid; No just cancels the dialog and no request is
     * sent.
     */
    private void showCancelReservationMessage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.title_general_warning));
        builder.setMessage(getString(R.string.warning_void_reservation_message));
        builder.setPositiveButton(getString(R.string.action_title_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        runWSOrderVoid();
                    }
                });
        builder.setNegativeButton(getString(R.string.action_title_no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog cancelDialog = builder.create();
        cancelDialog.show();

    }

    private void runWSOrderVoid() {

        // Unlike the detail request, this progress dialog is shown without a request tag.
        showProgressDialog();

        OrderCancelVoidRequest request = new OrderCancelVoidRequest();
        request.setOrderId(orderId);

        WebServices wService = new WebServices(getApplicationContext());
        wService.voidDailyTourOrder(request, new Response.Listener<OrderCancelVoidResponse.Response>() {
            @Override
            public void onResponse(OrderCancelVoidResponse.Response response) {
                dismissProgressDialog();
                // As in the detail callback, the secure check is applied before the outcome is
                // examined.
                if (response != null)
                    ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());

                if (response != null && response.getError() != null && response.getError().getUserMessage() != null) {
                    showAlertDialog(response.getError().getUserMessage(), false);
                } else if (response != null && response.getResult() != null && response.getResult().isSuccess()) {
                    // The agency balance refresh is requested before the success dialog is shown.
                    Controller.getInstance().runWSGetAgencyBalance(getApplicationContext());
                    showAlertDialogForFinish();
                } else {
                    showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), false);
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

    /**
     * The dialog cannot be cancelled, so OK is the only way out. It sets RESULT_OK for the calling
     * activity and finishes this screen.
     */
    private void showAlertDialogForFinish() {
        alertbox = new AlertDialog.Builder(this);
        alertbox.setCancelable(false);
        alertbox.setMessage(getString(R.string.msg_void_reservation_success));

        alertbox.setPositiveButton(getResources().getString(R.string.action_title_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(BaseActivity.RESULT_OK);
                finish();
            }
        });

        // Showing is skipped when the activity is already finishing, for example when the response
        // arrives after the user has left.
        if (!isFinishing()) {
            alertbox.show();
        }
    }

    /**
     * Tablet row adapter with one row per person in the list; it uses the outer activity's date
     * formats and string resources.
     */
    private class PassengersAdapterTablet extends BaseAdapter {
        private LayoutInflater vi;
        private List<TourOrderPeopleModel> items;

        public PassengersAdapterTablet(List<TourOrderPeopleModel> items) {
            vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
        }

        @Override
        public int getCount() {
            // The list is never null here, because loadTourItems builds an adapter only when
            // getPeople() returned a list.
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply the positions; the people carry no id of their own in this code.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ViewHolder holder;

            // The holder pattern runs findViewById only when a row is inflated. Recycled rows get
            // their holder back from the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();

                v = vi.inflate(R.layout.listitem_general_passengers_info, parent, false);

                holder.tv_passengerType = (TextView) v.findViewById(R.id.tv_passengerType);
                holder.tv_passengerGender = (TextView) v.findViewById(R.id.tv_passengerGender);
                holder.tv_passengerNameSurname = (TextView) v.findViewById(R.id.tv_passengerNameSurname);
                holder.tv_passengerBirthdate = (TextView) v.findViewById(R.id.tv_passengerBirthdate);

                v.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            TourOrderPeopleModel item = items.get(position);

            // A null entry skips binding for that row.
            if (item != null) {

                holder.tv_passengerType.setText(StringTitleUtils.getPassengerType(item.getPassangerType(), getBaseContext()));

                holder.tv_passengerNameSurname.setText(String.format("%s %s", item.getName(), item.getSurname()));

                if (item.getGender() != null) {
                    // Any non-null gender other than "MALE" (compared case-insensitively) is shown
                    // as female; a null gender gives an empty field.
                    holder.tv_passengerGender.setText(item.getGender().equalsIgnoreCase("MALE") ? getString(R.string.title_general_male) : getString(R.string.title_general_female));
                } else {
                    holder.tv_passengerGender.setText("");
                }

                // The raw birth date is parsed with the web-service format and reformatted for
                // display. On a ParseException the stack trace is printed and the field is not
                // set.
                if (!StringUtils.isEmpty(item.getBirthDate())) {
                    try {
                        java.util.Date rawBirthday = webServiceFormat.parse(item.getBirthDate());
                        String birthday = displayFormater.format(rawBirthday);
                        holder.tv_passengerBirthdate.setText(birthday);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Clearing an empty birth date stops a recycled row from showing the previous
                    // person's date.
                    holder.tv_passengerBirthdate.setText("");
                }
            }

            return v;
        }

        class ViewHolder {
            TextView tv_passengerType, tv_passengerGender, tv_passengerNameSurname, tv_passengerBirthdate;
        }
    }

    /**
     * Phone row adapter that uses a two-field layout with the name line and the birth date.
     */
    private class PassengersAdapter extends BaseAdapter {
        private LayoutInflater vi;
        private List<TourOrderPeopleModel> items;

        public PassengersAdapter(List<TourOrderPeopleModel> items) {
            vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items.size();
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
            View v = convertView;
            PassengersAdapter.ViewHolder holder;

            if (convertView == null) {
                holder = new PassengersAdapter.ViewHolder();

                // The hotel passenger-info row layout is reused here and supplies the two text
                // views bound below.
                v = vi.inflate(R.layout.listitem_hotel_success_passengerinfo, parent, false);

                holder.tv_passenderName = (TextView) v.findViewById(R.id.tv_passenderName);
                holder.tv_passenderBirthdate = (TextView) v.findViewById(R.id.tv_passenderBirthdate);

                v.setTag(holder);
            } else {
                holder = (PassengersAdapter.ViewHolder) convertView.getTag();
            }

            TourOrderPeopleModel item = items.get(position);

            if (item != null) {

                // The line reads "<name> <surname> (<type>)", with the type text coming from
                // StringTitleUtils.
                String s = item.getName() + " " + item.getSurname();
                s += String.format(" (%s)", StringTitleUtils.getPassengerType(item.getPassangerType(), getBaseContext()));
                holder.tv_passenderName.setText(s);

                // Same parse-and-reformat as the tablet adapter, except that parse failures are
                // dropped silently and the field is left as it was.
                if (!StringUtils.isEmpty(item.getBirthDate())) {
                    try {
                        java.util.Date rawBirthday = webServiceFormat.parse(item.getBirthDate());
                        String birthday = displayFormater.format(rawBirthday);
                        holder.tv_passenderBirthdate.setText(birthday);
                    } catch (ParseException ignored) {
                    }
                } else {
                    holder.tv_passenderBirthdate.setText("");
                }
            }

            return v;
        }

        class ViewHolder {
            TextView tv_passenderName, tv_passenderBirthdate;
        }
    }
}
