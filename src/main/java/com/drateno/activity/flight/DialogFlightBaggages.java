/*
 * Shows the baggage allowance for each flight leg in a vertical list with dividers; an OK button
 * closes it. The "isPriceDetail" extra selects the source. When true, it uses the controller's
 * price-detail baggages and lists one line per passenger type. Otherwise it uses the plain baggage
 * list and shows a single line labelled as adult. Both adapters share one row layout and translate
 * baggage codes through getBaggageType.
 */
package com.drateno.activity.flight;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.localizationutils.StringTitleUtils;
import com.drateno.service.models.flightpricedetail.PriceDetailBaggageModel;
import com.drateno.service.models.flightpricedetail.PriceDetailPassengerBaggageModel;
import com.drateno.service.models.flightsearch.BaggageModel;

import java.util.List;

public class DialogFlightBaggages extends BaseActivity {
    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_flight_baggege;
    }

    @Override
    protected String setScreenTitle() {
        return "";
    }

    @Override
    protected boolean includeHeader() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the activity is being recreated from saved state, it closes at once instead of
        // building the list again.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView_baggages);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));
        Bundle extras = getIntent().getExtras();
        // Missing extras or a missing key both count as false, which selects the plain baggage
        // list.
        boolean isPriceDetail = extras != null && extras.getBoolean("isPriceDetail", false);
        if (isPriceDetail) {
            // If the chosen controller list is null, no adapter is set and the list stays empty.
            if (controllerFlight.getPriceDetailBaggages() != null) {
                recyclerView.setAdapter(new DetailBaggageAdapter(controllerFlight.getPriceDetailBaggages()));
            }
        } else {
            if (controllerFlight.getBaggages() != null) {
                recyclerView.setAdapter(new BaggageAdapter(controllerFlight.getBaggages()));
            }
        }

        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Binds one BaggageModel per row: the route as "departure - arrival", the flight number, and
     * one allowance line.
     */
    private class BaggageAdapter extends RecyclerView.Adapter<BaggageAdapter.MyViewHolder> {
        private List<BaggageModel> items;

        public BaggageAdapter(List<BaggageModel> arrayList) {
            this.items = arrayList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_flight_baggage, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            BaggageModel baggageModel = items.get(position);
            holder.tv_destination.setText(String.format("%s - %s", baggageModel.getDepartureAirport(), baggageModel.getArrivalAirport()));
            holder.tv_flightNumber.setText(baggageModel.getFlightNumber());
            // The allowance line is always labelled with the adult string. For example, amount 20
            // with type "K" renders as "<adult> (20 <K label>)".
            holder.tv_passengers.setText(String.format("%s (%s %s)",
                    getString(R.string.title_general_adult), String.valueOf(baggageModel.getAmount()), getBaggageType(baggageModel.getType())));
        }

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_destination;
            TextView tv_flightNumber;
            TextView tv_passengers;

            public MyViewHolder(View v) {
                super(v);
                tv_destination = (TextView) v.findViewById(R.id.tv_destination);
                tv_flightNumber = (TextView) v.findViewById(R.id.tv_flightNumber);
                tv_passengers = (TextView) v.findViewById(R.id.tv_passengers);
            }
        }
    }

    /**
     * Binds one PriceDetailBaggageModel per row. The passenger line lists one allowance per
     * passenger entry of that leg.
     */
    private class DetailBaggageAdapter extends RecyclerView.Adapter<DetailBaggageAdapter.MyViewHolder> {
        private List<PriceDetailBaggageModel> items;

        public DetailBaggageAdapter(List<PriceDetailBaggageModel> arrayList) {
            this.items = arrayList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_flight_baggage, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            PriceDetailBaggageModel priceDetailBaggageModel = items.get(position);
            holder.tv_destination.setText(String.format("%s - %s",
                    priceDetailBaggageModel.getDepartureAirport(), priceDetailBaggageModel.getArrivalAirport()));
            holder.tv_flightNumber.setText(priceDetailBaggageModel.getFlightNumber());

            // Each passenger entry adds a line ending in a newline, and trim removes the final
            // one, so two entries give exactly two lines. An empty passenger list leaves the field
            // blank.
            String temp = "";
            for (PriceDetailPassengerBaggageModel single : priceDetailBaggageModel.getPassengerBaggageModel()) {
                // The passenger type label comes from StringTitleUtils using the base context.
                temp += String.format("%s (%s %s)\n", StringTitleUtils.getPassengerType(single.getPassangerType(), getBaseContext()), String.valueOf(single.getAmount()), getBaggageType(single.getType()));
            }

            holder.tv_passengers.setText(temp.trim());
        }

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_destination;
            TextView tv_flightNumber;
            TextView tv_passengers;

            public MyViewHolder(View v) {
                super(v);
                tv_destination = (TextView) v.findViewById(R.id.tv_destination);
                tv_flightNumber = (TextView) v.findViewById(R.id.tv_flightNumber);
                tv_passengers = (TextView) v.findViewById(R.id.tv_passengers);
            }
        }
    }

    /**
     * Maps a baggage code to a display label. Null gives "". "P", "K" and "L", compared without
     * case, map to their string resources, and any other code is shown as it is.
     */
    private String getBaggageType(String type) {
        if (type == null) {
            return "";
        }

        if (type.equalsIgnoreCase("P")) {
            return getString(R.string.title_flight_baggage_type_P);
        } else if (type.equalsIgnoreCase("K")) {
            return getString(R.string.title_flight_baggage_type_K);
        } else if (type.equalsIgnoreCase("L")) {
            return getString(R.string.title_flight_baggage_type_L);
        } else {
            return type;
        }
    }
}
