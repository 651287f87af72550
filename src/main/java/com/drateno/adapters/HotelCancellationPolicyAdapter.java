/*
 * Turns a hotel's cancellation policy entries into one sentence each, shown in the facilities list
 * item layout. The fee type, compared case-insensitively, picks the string resource. "Amount"
 * fills in the date range and the fee with its currency. "Percent" and "night" fill in the date
 * range and the bare fee number. "prcfstnght" fills in only the fee number. Dates are printed as
 * dd/MM/yyyy, and fees with at most two fraction digits.
 */
package com.drateno.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drateno.R;
import com.drateno.service.models.hotelpricedetail.CancellationPolicyModel;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class HotelCancellationPolicyAdapter extends ArrayAdapter<CancellationPolicyModel> {

    private LayoutInflater vi;
    private Context context;
    private List<CancellationPolicyModel> items;
    /**
     * No locale is passed here, so the device's default locale applies.
     */
    private SimpleDateFormat targetFormater = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Drops trailing zeros and keeps at most two fraction digits: 15.0 prints "15" and 12.5 prints
     * "12.5".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("##.##");

    public HotelCancellationPolicyAdapter(Context context, int resource, List<CancellationPolicyModel> items) {
        super(context, resource, items);
        this.items = items;
        this.context = context;

        this.vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        View row = v;
        ViewHolder holder = null;

        if (row == null) {
            row = vi.inflate(R.layout.listitem_hotel_detail_facilities, parent, false);

            holder = new ViewHolder();

            holder.tv_facilities = (TextView) row.findViewById(R.id.tv_facilities);


            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // Reads from the same list that was passed to the ArrayAdapter constructor.
        CancellationPolicyModel cancellationPolicyModel = items.get(position);

        if (cancellationPolicyModel != null) {
            // For example, fee type "AMOUNT" with fee 50.0 and currency "EUR" fills the amount
            // string with both dates and "50 EUR".
            if (cancellationPolicyModel.getFeeType().equalsIgnoreCase("Amount")) {
                holder.tv_facilities.setText(context.getResources().getString(R.string.warning_hotel_cancellation_policy_amount,
                        targetFormater.format(cancellationPolicyModel.getFromDate()),
                        targetFormater.format(cancellationPolicyModel.getToDate()),
                        decimalFormat.format(cancellationPolicyModel.getFeeAmount()) + " " + cancellationPolicyModel.getCurrency()));
            } else if (cancellationPolicyModel.getFeeType().equalsIgnoreCase("Percent")) {
                holder.tv_facilities.setText(context.getResources().getString(R.string.warning_hotel_cancellation_policy_percent,
                        targetFormater.format(cancellationPolicyModel.getFromDate()),
                        targetFormater.format(cancellationPolicyModel.getToDate()),
                        decimalFormat.format(cancellationPolicyModel.getFeeAmount())));
            } else if (cancellationPolicyModel.getFeeType().equalsIgnoreCase("night")) {
                // For "night" the fee is formatted the same way as a percent, with no currency.
                holder.tv_facilities.setText(context.getResources().getString(R.string.warning_hotel_cancellation_policy_night,
                        targetFormater.format(cancellationPolicyModel.getFromDate()),
                        targetFormater.format(cancellationPolicyModel.getToDate()),
                        decimalFormat.format(cancellationPolicyModel.getFeeAmount())));
            } else if (cancellationPolicyModel.getFeeType().equalsIgnoreCase("prcfstnght")) {
                // The first-night variant takes only the fee, without a date range.
                holder.tv_facilities.setText(context.getResources().getString(R.string.warning_hotel_cancellation_policy_first_night,
                        decimalFormat.format(cancellationPolicyModel.getFeeAmount())));
            }
        }

        return row;
    }

    /**
     * Caches the single TextView of a row, stored as that row's tag.
     */
    private class ViewHolder {
        TextView tv_facilities;
    }
}
