/*
 * Shows the legs of the current search-result itinerary, each with a nested list of its fare
 * segments, and lets the user pick one segment per leg. loadItems turns each leg's segments into
 * CustomSegmentModel rows tagged with a leg index, the outer adapter binds the legs, and it builds
 * one inner adapter per leg for the segment rows. Choices go into the FareSearchSegmentModel held
 * in controllerFlight's selected-segment map under currentSearchGroup, which is read in onCreate
 * before loadItems runs. Continue returns RESULT_OK only when every leg of that model has both a
 * class and a flight number.
 */
package com.drateno.activity.flight;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.customview.nestedlistview.NestedListView;
import com.drateno.models.flight.CustomSegmentModel;
import com.drateno.models.flight.SearchDetailItineraryModel;
import com.drateno.service.models.flightpricedetail.FareSearchLegModel;
import com.drateno.service.models.flightpricedetail.FareSearchSegmentModel;
import com.drateno.service.models.flightsearch.FlightLegModel;
import com.drateno.service.models.flightsearch.LegSegmentModel;

import java.util.ArrayList;
import java.util.List;

public class DialogFlightSearchResultSegments extends BaseActivity {

    /**
     * Kept so a click on a segment row can refresh the whole leg list, which rebuilds every inner
     * adapter and so moves the checkmarks.
     */
    private FlightLegListAdapter adapterLegs;
    /**
     * Key into controllerFlight's selected-segment map, shared by rowClicked, checkMandatory and
     * the inner adapter's field initializer.
     */
    private int                  currentSearchGroup;

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_flight_search_segments;
    }

    @Override
    protected String setScreenTitle() {
        return "";
    }

    @Override
    protected boolean includeHeader() {
        return false;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the activity is recreated from saved state it closes itself, so the views and
        // listeners are only built on a first launch.
        if (savedInstanceState != null) {
            finish();
        } else {

            // Read before loadItems so that every adapter built afterwards looks up the same
            // group.
            this.currentSearchGroup = getStoredUserDataInteger("FCSG");

            findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    finish();
                }
            });

            findViewById(R.id.btn_continue).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The result is only set and the screen only closed when each leg has a
                    // selection; otherwise a warning is shown and the user stays on the screen.
                    if (checkMandatory()) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showAlertDialog(getString(R.string.warning_select_segment_for_each_flight), false);
                    }
                }
            });

            loadItems();
        }
    }

    public void loadItems() {

        SearchDetailItineraryModel flightSearchDetailLegModel = controllerFlight.getSearchResultDetailItin();

        // With no itinerary or no legs, no adapter is set and the list stays empty.
        if (flightSearchDetailLegModel != null && flightSearchDetailLegModel.getLegs() != null && flightSearchDetailLegModel.getLegs().size() > 0) {

            List<FlightLegModel> flightLegModels = flightSearchDetailLegModel.getLegs();

            // Counts only legs that have segments, because legs without segments hit continue
            // before the increment. For legs A (2 segments), B (none) and C (1 segment), A's rows
            // get index 0 and C's row gets 1. That index later selects the entry in the fare
            // model's leg list.
            int                    i = 0;
            List<CustomSegmentModel> customSegmentModels;

            for (FlightLegModel model : flightLegModels) {
                if (model.getSegments() == null || model.getSegments().size() <= 0)
                    continue;

                customSegmentModels = new ArrayList<>();

                for (LegSegmentModel legSegmentModel : model.getSegments()) {

                    CustomSegmentModel customSegmentModel = new CustomSegmentModel();
                    // The segment's name becomes the class code and the leg's flight number is
                    // copied onto every row, so each row carries exactly what rowClicked writes
                    // into the fare model.
                    customSegmentModel.setClassCode(legSegmentModel.getName());
                    customSegmentModel.setCurrency(legSegmentModel.getCurrency());
                    customSegmentModel.setFlightNum(model.getFlightNo());
                    customSegmentModel.setFreeSeats(legSegmentModel.getFreeSeats());
                    customSegmentModel.setSeatType(legSegmentModel.getSeatType());
                    customSegmentModel.setTotal(legSegmentModel.getPrice());
                    customSegmentModel.setLegIndex(i);

                    customSegmentModels.add(customSegmentModel);
                }

                // Stored on the leg so the outer getView can build that leg's segment list without
                // converting it again.
                model.setCustomSegmentModels(customSegmentModels);

                i++;
            }

            ListView lvLegs = (ListView) findViewById(R.id.lv_legList);
            // All legs are passed, including those skipped above; those show with an empty segment
            // list.
            lvLegs.setAdapter(adapterLegs = new FlightLegListAdapter(flightSearchDetailLegModel.getLegs()));
        }
    }

    /**
     * Records a segment choice by overwriting class and flight number on the fare leg at the row's
     * legIndex, then writes the leg list and the group model back into the map. A leg holds only
     * one class, so choosing another segment of the same leg replaces the earlier choice.
     */
    private void rowClicked(final CustomSegmentModel model) {
        FareSearchSegmentModel fareSearchSegmentModel = controllerFlight.getFareSearchSelectedSegmentModel().get(currentSearchGroup);

        List<FareSearchLegModel> fareSearchLegModels = fareSearchSegmentModel.getLegs();

        FareSearchLegModel fareSearchLegModel = fareSearchLegModels.get(model.getLegIndex());
        fareSearchLegModel.setFlightClass(model.getClassCode());
        fareSearchLegModel.setFlightNumber(model.getFlightNum());

        fareSearchLegModels.set(model.getLegIndex(), fareSearchLegModel);

        fareSearchSegmentModel.setLegs(fareSearchLegModels);

        controllerFlight.getFareSearchSelectedSegmentModel().put(currentSearchGroup, fareSearchSegmentModel);
    }

    /**
     * Returns false at the first leg missing either class or flight number, and true when all are
     * set, which includes a model with an empty leg list.
     */
    private boolean checkMandatory() {

        FareSearchSegmentModel fareSearchSegmentModel = controllerFlight.getFareSearchSelectedSegmentModel().get(currentSearchGroup);

        for (FareSearchLegModel fareSearchLegModel : fareSearchSegmentModel.getLegs()) {
            if (fareSearchLegModel.getFlightClass() == null || fareSearchLegModel.getFlightNumber() == null) {
                return false;
            }
        }

        return true;
    }

    /**
     * Binds one row per flight leg: header texts plus a nested list of that leg's segments.
     */
    private class FlightLegListAdapter extends BaseAdapter {

        private List<FlightLegModel> items;
        private LayoutInflater       vi;

        private FlightLegListAdapter(List<FlightLegModel> data) {
            items = data;
            this.vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            final ViewHolder holder;

            // Row views are reused: the holder is created once per inflated view and read back
            // from its tag afterwards.
            if (convertView == null) {
                convertView = this.vi.inflate(R.layout.listitem_flight_search_detail_leg, parent, false);

                holder = new ViewHolder();

                holder.lvSegments = (NestedListView) convertView.findViewById(R.id.lvSegments);
                holder.tv_operatorName = (TextView) convertView.findViewById(R.id.tv_operatorName);
                holder.tvDepartureAirportCity = (TextView) convertView.findViewById(R.id.tvDepartureAirportCity);
                holder.tvArrivalAirportCity = (TextView) convertView.findViewById(R.id.tvArrivalAirportCity);
                holder.tv_flightNo = (TextView) convertView.findViewById(R.id.tv_flightNo);
                holder.tv_departureTime = (TextView) convertView.findViewById(R.id.tv_departureTime);
                holder.tv_arrivalTime = (TextView) convertView.findViewById(R.id.tv_arrivalTime);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            final FlightLegModel model = items.get(position);
            if (model != null) {
                // A new inner adapter is built on every bind, so after notifyDataSetChanged it
                // reads the latest selection from the map.
                if (model.getCustomSegmentModels() != null && model.getCustomSegmentModels().size() > 0) {
                    FlightLegSegmentsAdapter adapterSegments = new FlightLegSegmentsAdapter(model.getCustomSegmentModels());
                    holder.lvSegments.setAdapter(adapterSegments);
                } else {
                    // Clears the adapter left over from a reused view when this leg has no segment
                    // rows.
                    holder.lvSegments.setAdapter(null);
                }

                holder.tv_operatorName.setText(model.getDisplayAirlineName());
                holder.tv_flightNo.setText(model.getFlightNo());
                holder.tv_departureTime.setText(model.getDepartureTime());
                holder.tv_arrivalTime.setText(model.getArrivalTime());

                // Joins airport code, airport name and city name, skipping null parts; code "ABC",
                // null name and city "Xyz" give "ABC, Xyz".
                String temp = model.getDepartureAirport() != null ? model.getDepartureAirport() : "";
                temp += model.getDepartureAirportName() != null ? ", " + model.getDepartureAirportName() : "";
                temp += model.getDepartureCityName() != null ? ", " + model.getDepartureCityName() : "";
                holder.tvDepartureAirportCity.setText(temp);

                temp = model.getArrivalAirport() != null ? model.getArrivalAirport() : "";
                temp += model.getArrivalAirportName() != null ? ", " + model.getArrivalAirportName() : "";
                temp += model.getArrivalCityName() != null ? ", " + model.getArrivalCityName() : "";
                holder.tvArrivalAirportCity.setText(temp);
            }

            return convertView;
        }

        private class ViewHolder {
            NestedListView lvSegments;
            TextView       tv_operatorName;
            TextView       tvDepartureAirportCity;
            TextView       tvArrivalAirportCity;
            TextView       tv_flightNo;
            TextView       tv_departureTime;
            TextView       tv_arrivalTime;
        }

    }

    /**
     * Binds the selectable segment rows of one leg and shows which one matches the stored
     * selection.
     */
    private class FlightLegSegmentsAdapter extends BaseAdapter {

        private List<CustomSegmentModel> items;
        private LayoutInflater           vi;

        /**
         * Read once, when the adapter is built, so it reflects the selection as of the last
         * rebuild of the leg list.
         */
        private FareSearchSegmentModel fareSearchSegmentModel = controllerFlight.getFareSearchSelectedSegmentModel().get(currentSearchGroup);


        private FlightLegSegmentsAdapter(List<CustomSegmentModel> data) {
            items = data;
            this.vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;

            if (convertView == null) {
                convertView = this.vi.inflate(R.layout.listitem_flight_search_detail_leg_segments, parent, false);

                holder = new ViewHolder();

                holder.linearLayout = (LinearLayout) convertView;
                holder.tvClass = (TextView) convertView.findViewById(R.id.tvClass);
                holder.tvSeat = (TextView) convertView.findViewById(R.id.tvSeat);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
                holder.tvCurrency = (TextView) convertView.findViewById(R.id.tvCurrency);
                holder.iv_selectedSegment = (ImageView) convertView.findViewById(R.id.iv_selectedSegment);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.linearLayout.setId(position);
            holder.iv_selectedSegment.setId(position);

            final CustomSegmentModel model = items.get(position);
            if (model != null) {

                // A row is marked when the fare leg at this row's legIndex has a class equal to
                // this row's class code; otherwise it is drawn unmarked in normal type.
                if (fareSearchSegmentModel != null && fareSearchSegmentModel.getLegs() != null && fareSearchSegmentModel.getLegs().size() > 0) {
                    FareSearchLegModel fareSearchLegModel = fareSearchSegmentModel.getLegs().get(model.getLegIndex());

                    if (fareSearchLegModel != null && fareSearchLegModel.getFlightClass() != null && fareSearchLegModel.getFlightClass().equals(model.getClassCode())) {
                        holder.iv_selectedSegment.setImageResource(R.drawable.ic_checkbox_checked);
                        holder.tvClass.setTypeface(null, Typeface.BOLD);
                        holder.tvSeat.setTypeface(null, Typeface.BOLD);
                        holder.tvPrice.setTypeface(null, Typeface.BOLD);
                        // Writing the matched row back during binding also fills in the flight
                        // number for a class already present in the fare model, so a leg with a
                        // stored class can pass checkMandatory without a click.
                        rowClicked(model);
                    } else {
                        holder.iv_selectedSegment.setImageResource(R.drawable.ic_checkbox_unchecked);
                        holder.tvClass.setTypeface(null, Typeface.NORMAL);
                        holder.tvSeat.setTypeface(null, Typeface.NORMAL);
                        holder.tvPrice.setTypeface(null, Typeface.NORMAL);
                    }
                }

                // The click stores the choice and then refreshes the outer list so every leg's
                // segment rows are rebound against the updated model.
                holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rowClicked(model);
                        adapterLegs.notifyDataSetChanged();
                    }
                });

                // Shows the seat type followed by the class code, separated by a space.
                holder.tvClass.setText(String.format("%s %s", model.getSeatType(), model.getClassCode()));
                holder.tvSeat.setText(String.valueOf(model.getFreeSeats()));
                // The price is formatted with the activity's decimalFormat, while the seat count
                // is shown as a plain integer string.
                holder.tvPrice.setText(decimalFormat.format(model.getTotal()));

                if (model.getCurrency() != null) {
                    holder.tvCurrency.setText(model.getCurrency());
                }
            }

            return convertView;
        }

        private class ViewHolder {
            ImageView     iv_selectedSegment;
            LinearLayout  linearLayout;
            TextView      tvClass, tvSeat, tvPrice, tvCurrency;
        }

    }
}
