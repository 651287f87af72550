/*
 * Turns an order's passenger fare records into rows, filling different fields depending on device
 * type. On tablets a row shows base fare, tax, supplement, service fee, agency commission,
 * currency and gender in separate views. On phones it shows the name with the passenger type, a
 * formatted total and an e-ticket line. When isMakeReservation is set, the e-ticket number is left
 * out in both cases. Birthdates come as yyyy-MM-dd'T'HH:mm:ss and are shown as dd.MM.yyyy. When
 * statusId is 4 and a fare has an e-ticket URL, tapping its e-ticket text opens DialogEticket.
 */
package com.drateno.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drateno.R;
import com.drateno.activity.orders.DialogEticket;
import com.drateno.controller.Controller;
import com.drateno.localizationutils.StringTitleUtils;
import com.drateno.models.enums.GenderType;
import com.drateno.service.models.orders.OrderPassengersFareModel;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.StringUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FlightPassengersAdapter extends BaseAdapter {

    private Context context;
    private List<OrderPassengersFareModel> fares;
    private LayoutInflater vi;
    private boolean isTablet;
    //--
    private SimpleDateFormat displayFormater = new SimpleDateFormat("dd.MM.yyyy", Controller.getInstance().getLocale());
    private SimpleDateFormat webServiceFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Controller.getInstance().getLocale());
    /**
     * "##.##" keeps at most two fraction digits and drops trailing zeros: 120.5 prints as "120.5",
     * 99.999 rounds to "100", and 250.0 prints as "250".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("##.##");
    /**
     * getView makes the e-ticket text clickable only when this value is 4.
     */
    private int statusId;
    private Activity activity;
    private boolean isMakeReservation; //-- used for flight reservation


    public FlightPassengersAdapter(Activity activity, boolean isMakeReservation, List<OrderPassengersFareModel> fares, int statusId) {
        this.activity = activity;
        this.isMakeReservation = isMakeReservation;
        this.fares = fares;
        this.statusId = statusId;

        // The application context is used for resources and inflation, while the Activity is kept
        // to start DialogEticket.
        context = activity.getApplicationContext();

        // The device type is read once here, and it decides which branch getView fills.
        this.isTablet = DeviceUtils.isTablet(context);


        this.vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    @Override
    public int getCount() {
        return fares.size();
    }

    @Override
    public Object getItem(int arg0) {
        return fares.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, final View v, final ViewGroup parent) {
        View row = v;
        ViewHolder holder = null;

        if (row == null) {
            row = vi.inflate(R.layout.listitem_flight_success_passengerinfo, parent, false);

            holder = new ViewHolder();
            //-- Payments view.
            holder.tv_passenderName = (TextView) row.findViewById(R.id.tv_passenderName);
            holder.tv_passenderBirthdate = (TextView) row.findViewById(R.id.tv_passenderBirthdate);
            holder.tv_totalPrice = (TextView) row.findViewById(R.id.tv_totalPrice);
            holder.tv_passenderEticketNumber = (TextView) row.findViewById(R.id.tv_passenderEticketNumber);
            //-- Fare details view.
            holder.tv_passengerType = (TextView) row.findViewById(R.id.tv_passengerType);
            holder.tv_passengerGender = (TextView) row.findViewById(R.id.tv_passengerGender);
            holder.tv_basePrice = (TextView) row.findViewById(R.id.tv_basePrice);
            holder.tv_tax = (TextView) row.findViewById(R.id.tv_tax);
            holder.tv_other = (TextView) row.findViewById(R.id.tv_other);
            holder.tv_service = (TextView) row.findViewById(R.id.tv_service);
            holder.tv_agencyComm = (TextView) row.findViewById(R.id.tv_agencyComm);
            holder.tv_currency = (TextView) row.findViewById(R.id.tv_currency);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        final OrderPassengersFareModel item = fares.get(position);
        if (item != null) {

            String passengerTypeStr = StringTitleUtils.getPassengerType(item.getPassangerType(), context);
            String passengerNameStr = String.format("%s %s", item.getName(), item.getSurname());
            // Tablet rows fill the fare breakdown and never set the total. Phone rows set the
            // total and never touch the breakdown views.
            if (isTablet) {
                holder.tv_passenderName.setText(passengerNameStr);
                // During a reservation the tablet e-ticket view is blanked, not hidden.
                holder.tv_passenderEticketNumber.setText(isMakeReservation ? "" : item.getEticketNumber());
                holder.tv_passengerType.setText(passengerTypeStr);

                holder.tv_basePrice.setText(String.valueOf(item.getBaseFare()));
                holder.tv_tax.setText(String.valueOf(item.getTax()));
                holder.tv_other.setText(String.valueOf(item.getSupplement()));
                holder.tv_service.setText(String.valueOf(item.getServiceFee()));
                holder.tv_agencyComm.setText(String.valueOf(item.getAgencyCommission()));
                holder.tv_currency.setText(item.getCurrency());
                if (item.getGender() != null) {
                    // Any non-null gender other than MALE shows the female label. A null gender
                    // clears the text.
                    holder.tv_passengerGender.setText(item.getGender().equals(GenderType.MALE) ? context.getString(R.string.title_general_male) : context.getString(R.string.title_general_female));
                } else {
                    holder.tv_passengerGender.setText("");
                }
            } else {

                if (item.getPassangerType() != null) {
                    // Appends the localized type label, so "A B" with label "T" becomes "A B ( T
                    // )".
                    passengerNameStr += String.format(" ( %s )", passengerTypeStr);
                }

                holder.tv_passenderName.setText(passengerNameStr);
                // A total of 250.0 with currency "EUR" is shown as "250 EUR".
                holder.tv_totalPrice.setText(String.format("%s %s", decimalFormat.format(item.getTotal()), item.getCurrency()));
                // The phone e-ticket line appears only outside a reservation and only when a
                // number exists; otherwise it is GONE.
                if (!isMakeReservation && !StringUtils.isEmpty(item.getEticketNumber())) {
                    holder.tv_passenderEticketNumber.setText(String.format("%s : %s", context.getString(R.string.title_flight_eticket), item.getEticketNumber()));
                    holder.tv_passenderEticketNumber.setVisibility(View.VISIBLE);

                } else {
                    holder.tv_passenderEticketNumber.setVisibility(View.GONE);
                }

            }
            //-- Set user birthdate.
            if (!StringUtils.isEmpty(item.getBirthdate())) {
                Date d = null;
                try {
                    // On a parse failure the stack trace is printed, and the text and visibility
                    // keep whatever the row had before.
                    d = webServiceFormat.parse(item.getBirthdate());
                    holder.tv_passenderBirthdate.setText(displayFormater.format(d));
                    holder.tv_passenderBirthdate.setVisibility(View.VISIBLE);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                // With no birthdate, tablets keep the view's space with INVISIBLE, while phones
                // collapse it with GONE.
                holder.tv_passenderBirthdate.setVisibility(isTablet ? View.INVISIBLE : View.GONE);
            }
        }

        // This check sits outside the item null check, so item is tested again here. Only statusId
        // 4 plus an e-ticket URL gives a listener and the primary color.
        if (statusId == 4 && item != null && !StringUtils.isEmpty(item.getEticketUrl())) {
            holder.tv_passenderEticketNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent eticketIntent = new Intent(activity, DialogEticket.class);
                    // The extras carry the e-ticket URL, the "name surname" string built the same
                    // way as the row title, and the e-ticket number.
                    eticketIntent.putExtra("eticketUrl", item.getEticketUrl());
                    eticketIntent.putExtra("nameSurname", String.format("%s %s", item.getName(), item.getSurname()));
                    eticketIntent.putExtra("eticketNumber", item.getEticketNumber());
                    activity.startActivity(eticketIntent);
                }
            });
            holder.tv_passenderEticketNumber.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            //-- A recycled row must not keep another passenger's e-ticket listener.
            holder.tv_passenderEticketNumber.setOnClickListener(null);
            // The grey color resets a recycled row that may have had the primary color.
            holder.tv_passenderEticketNumber.setTextColor(ContextCompat.getColor(context, R.color.dark_grey));
        }

        return row;
    }

    private class ViewHolder {
        //-- Payment Types view
        TextView tv_passenderName;
        TextView tv_totalPrice;
        TextView tv_passenderBirthdate;
        TextView tv_passenderEticketNumber;
        //-- Fare Details View
        TextView tv_passengerType;
        TextView tv_basePrice;
        TextView tv_tax;
        TextView tv_other;
        TextView tv_service;
        TextView tv_agencyComm;
        TextView tv_currency;
        TextView tv_passengerGender;
    }
}
