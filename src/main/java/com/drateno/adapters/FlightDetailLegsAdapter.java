/*
 * Turns a list of flight legs into rows, one leg per row. Each row shows the airline logo, flight
 * number, class, airports, times, and optional lines for the operating carrier, the stops and the
 * leg's provider PNR. getView inflates a row only when no recycled view is given, and keeps the
 * row's child views in a ViewHolder stored as its tag. Each optional line gets its text and
 * VISIBLE when its source string is not empty, and GONE otherwise, so a recycled row never shows
 * another leg's optional text. The departure date comes as dd/MM/yyyy text and is shown again with
 * the month spelled out.
 */
package com.drateno.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.drateno.R;
import com.drateno.controller.Controller;
import com.drateno.service.communication.CustomVolleyRequestQueue;
import com.drateno.service.models.flightsearch.FlightLegModel;
import com.drateno.util.general.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FlightDetailLegsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater vi;
    private List<FlightLegModel> items;
    private ImageLoader mImageLoader;
    //--
    private SimpleDateFormat targetFormater = new SimpleDateFormat("dd/MM/yyyy", Controller.getInstance().getLocale());
    private SimpleDateFormat longMonthFormater = new SimpleDateFormat("dd MMMM yyyy", Controller.getInstance().getLocale());


    public FlightDetailLegsAdapter(Context context, List<FlightLegModel> items) {
        this.context = context;
        this.items = items;
        //-- Flight Info getAirline Icon
        mImageLoader = CustomVolleyRequestQueue.getInstance(context).getImageLoader();

        this.vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count is the size of the list given to the constructor, so that list must not be
        // null.
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so an id does not stay with a leg when the list changes.
        return arg0;
    }

    @Override
    public View getView(final int position, final View v, final ViewGroup parent) {
        View row = v;
        ViewHolder holder = null;

        if (row == null) {
            row = vi.inflate(R.layout.listitem_passengers_payment_info_flight_header, parent, false);

            holder = new ViewHolder();
            //-- Flight listItem info.
            holder.iv_operatorLogo = (NetworkImageView) row.findViewById(R.id.iv_operatorLogo);
            holder.tv_operatorName = (TextView) row.findViewById(R.id.tv_operatorName);
            holder.tv_flightNo = (TextView) row.findViewById(R.id.tv_flightNo);
            holder.tv_classType = (TextView) row.findViewById(R.id.tv_classType);
            holder.tv_departureDate = (TextView) row.findViewById(R.id.tv_departureDate);
            holder.tv_departureAirportCode = (TextView) row.findViewById(R.id.tv_departureAirportCode);
            holder.tv_arrivalAirportCode = (TextView) row.findViewById(R.id.tv_arrivalAirportCode);
            holder.tv_departureTime = (TextView) row.findViewById(R.id.tv_departureTime);
            holder.tv_arrivalTime = (TextView) row.findViewById(R.id.tv_arrivalTime);
            holder.tv_departureAirport = (TextView) row.findViewById(R.id.tv_departureAirport);
            holder.tv_arrivalAirport = (TextView) row.findViewById(R.id.tv_arrivalAirport);
            holder.tv_operatingBy = (TextView) row.findViewById(R.id.tv_operatingBy);
            holder.tv_hasStop = (TextView) row.findViewById(R.id.tv_hasStop);
            holder.tv_providerLegPNR = (TextView) row.findViewById(R.id.tv_providerLegPNR);

            // The holder is stored as the tag so recycled rows skip all the findViewById lookups.
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        FlightLegModel flightLegModel = items.get(position);
        if (flightLegModel != null) {
            //-- Set operator icon.
            if (!StringUtils.isEmpty(flightLegModel.getAirlineLogoCode())) {
                // The logo URL is built by Controller from the logo code and loaded through the
                // shared Volley ImageLoader. The view is shown only when a code exists.
                holder.iv_operatorLogo.setImageUrl(Controller.getInstance().getAirlineIconUrl(flightLegModel.getAirlineLogoCode()), mImageLoader);
                holder.iv_operatorLogo.setVisibility(View.VISIBLE);
            } else {
                holder.iv_operatorLogo.setVisibility(View.GONE);
            }

            //-- flight info operated by
            if (!StringUtils.isEmpty(flightLegModel.getOperatedByAirlineName())) {
                // Shows "label : name", with the label taken from a string resource. The same
                // pattern is used for the stops and PNR lines below.
                holder.tv_operatingBy.setText(String.format("%s : %s", context.getString(R.string.title_flight_operated_by), flightLegModel.getOperatedByAirlineName()));
                holder.tv_operatingBy.setVisibility(View.VISIBLE);
            } else {
                holder.tv_operatingBy.setVisibility(View.GONE);
            }

            //-- Flight info layover title.
            if (!StringUtils.isEmpty(flightLegModel.getStopList())) {
                holder.tv_hasStop.setText(String.format("%s : %s", context.getString(R.string.title_flight_has_stops), flightLegModel.getStopList()));
                holder.tv_hasStop.setVisibility(View.VISIBLE);
            } else {
                holder.tv_hasStop.setVisibility(View.GONE);
            }

            //-- Flight listItem info Texts.
            holder.tv_operatorName.setText(!StringUtils.isEmpty(flightLegModel.getDisplayAirlineName()) ? flightLegModel.getDisplayAirlineName() : flightLegModel.getOperatorName());
            holder.tv_flightNo.setText(flightLegModel.getFlightNo());
            holder.tv_classType.setText(flightLegModel.getClassCode());
            holder.tv_departureAirportCode.setText(flightLegModel.getDepartureAirport());
            holder.tv_arrivalAirportCode.setText(flightLegModel.getArrivalAirport());
            holder.tv_departureTime.setText(flightLegModel.getDepartureTime());
            holder.tv_arrivalTime.setText(flightLegModel.getArrivalTime());
            // Joins airport name and city: airport "X" and city "Y" give "X, Y".
            holder.tv_departureAirport.setText(String.format("%s, %s", flightLegModel.getDepartureAirportName(), flightLegModel.getDepartureCityName()));
            holder.tv_arrivalAirport.setText(String.format("%s, %s", flightLegModel.getArrivalAirportName(), flightLegModel.getArrivalCityName()));
            //-- Flight segment pnr code.
            if (!StringUtils.isEmpty(flightLegModel.getProviderLegPNR())) {
                holder.tv_providerLegPNR.setText(String.format("%s : %s", context.getString(R.string.title_flight_airline_pnr), flightLegModel.getProviderLegPNR()));
                holder.tv_providerLegPNR.setVisibility(View.VISIBLE);
            } else {
                holder.tv_providerLegPNR.setVisibility(View.GONE);
            }

            // A null date clears the text, so a recycled row drops the previous leg's date.
            if (flightLegModel.getDepartureDate() != null) {
                Date startDate = null;
                try {
                    // On a ParseException the stack trace is printed and the date text is not set.
                    startDate = targetFormater.parse(flightLegModel.getDepartureDate());
                    holder.tv_departureDate.setText(longMonthFormater.format(startDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                holder.tv_departureDate.setText("");
            }
        }

        return row;
    }

    /**
     * Holds one row's child views. One instance lives in the tag of each inflated row.
     */
    private class ViewHolder {
        //-- Flight flightTitleTxtLayout
        NetworkImageView iv_operatorLogo;
        TextView tv_operatorName;
        TextView tv_flightNo;
        TextView tv_classType;
        TextView tv_departureDate;
        //-- Flight flightInfoTxtLayout
        TextView tv_departureAirportCode;
        TextView tv_arrivalAirportCode;
        TextView tv_departureTime;
        TextView tv_arrivalTime;
        TextView tv_departureAirport;
        TextView tv_arrivalAirport;
        //-- Flight Leg Info
        TextView tv_operatingBy;
        TextView tv_hasStop;
        TextView tv_providerLegPNR;

    }
}
