/*
 * Shows a filter dialog for the flight results of one search group and writes the user's choices
 * back into the flight controller's filter maps. onCreate reads the group index from stored user
 * data, loads that group's available options and current selections, and builds four checkbox
 * lists (airlines, stops, airports, class) plus range bars for price and takeoff/landing times.
 * The tab buttons only switch which of these views is visible. Checkbox state lives in per-list
 * FilterItemsModel lists that Apply copies into the selected model, while the price and time bars
 * write into the models as soon as they are dragged.
 */
package com.drateno.activity.flight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.customview.rangeseekbar.RangeSeekBar;
import com.drateno.models.flight.FilterItemsModel;
import com.drateno.models.flight.FilterSelectViewHolder;
import com.drateno.models.flight.FlightFilterModel;
import com.drateno.models.flight.FlightParameters;
import com.drateno.util.general.DeviceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DialogFlightFilterScreen extends BaseActivity implements View.OnClickListener {

    /**
     * Each checkbox tab keeps four pieces: the rows' FilterItemsModel list, its adapter, the
     * available names and the names already selected; the row list is the live state that Apply
     * reads.
     */
    private ListView lv_airlines, lv_stops, lv_airports, lv_class;
    private CheckBox cb_selectAll;
    /**
     * Read by FilterListAdapter when a row is bound: true makes the stop counts render as
     * "nonstop" or "N stops" labels instead of raw names.
     */
    private boolean isStopTab = false;
    private ArrayList<FilterItemsModel> arraylistAirlines = new ArrayList<>();
    private ArrayAdapter<FilterItemsModel> adapterAirlineList;
    private List<String> filter_airlines = new ArrayList<>();
    private List<String> filter_selected_airlines = new ArrayList<>();
    private ArrayList<FilterItemsModel> arrayListClasses = new ArrayList<>();
    private ArrayAdapter<FilterItemsModel> adapterClassList;
    private List<String> filter_classes = new ArrayList<>();
    private List<String> filter_selected_class = new ArrayList<>();
    private ArrayList<FilterItemsModel> arrayListAirports = new ArrayList<>();
    private ArrayAdapter<FilterItemsModel> adapterAirportsList;
    private List<String> filter_airports = new ArrayList<>();
    private List<String> filter_selected_airports = new ArrayList<>();
    private ArrayList<FilterItemsModel> arrayListStops = new ArrayList<>();
    private ArrayAdapter<FilterItemsModel> adapterStopsList;
    private List<String> filter_stops = new ArrayList<>();
    private List<String> filter_selected_stops = new ArrayList<>();
    /**
     * Index of the search group whose filters are edited; it keys both controller filter maps.
     */
    private int currentSearchGroup;
    private TextView tv_minPrice, tv_maxPrice, tv_tabTitle, tv_minTakeoffTime, tv_maxTakeoffTime, tv_minLandingTime, tv_maxLandingTime;
    private ImageView btn_airline, btn_times, btn_stops, btn_airports, btn_price, btn_class;
    private LinearLayout ll_tabTimes, ll_tabPrice;
    /**
     * Available options for the group (all airlines, price bounds and so on); the time bars also
     * read and write their slider positions here.
     */
    private FlightFilterModel filterModel;
    /**
     * The user's current choices for the same group; price, time strings and, on Apply, the
     * checked list names are written here.
     */
    private FlightFilterModel filterSelectedModel;
    /**
     * Used by the two updateRange methods both to parse the base times and to format the labels.
     */
    private SimpleDateFormat timeFormat;


    @Override
    protected String setScreenTitle() {
        return "";
    }

    @Override
    protected boolean includeHeader() {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_flight_filter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // check if savedInstanceState exists and close this activity by calling finish method
        if (savedInstanceState != null) {
            // A fresh start from resetDefaultVariables arrives with a null bundle, so only a
            // recreated instance is closed here.
            finish();
            return;
        }


        // On phones the window spans the full width and wraps its height; tablets keep the size
        // the theme gives them.
        if (!DeviceUtils.isTablet(getApplicationContext())) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A transparent window background lets only the dialog layout itself show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        timeFormat = new SimpleDateFormat("HH:mm", locale);
        // Must run before anything below, since every other setup method uses the view fields it
        // fills.
        setInterfaceItems();

        // Both models are fetched with the same group key, so they always describe the same
        // search.
        currentSearchGroup = getStoredUserDataInteger("FCSG");
        filterModel = controllerFlight.getFilterItinerary().get(currentSearchGroup);
        filterSelectedModel = controllerFlight.getFilterItinerarySelected().get(currentSearchGroup);

        //region OnClick Listeners definitions
        lv_airlines.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                FilterItemsModel item = adapterAirlineList.getItem(position);
                item.toggleChecked();
                FilterSelectViewHolder viewHolder = (FilterSelectViewHolder) arg1.getTag();
                viewHolder.getCheckBox().setChecked(item.isChecked());
                setTextColorForCheckBox(viewHolder.getTextView(), item.isChecked());
            }
        });
        lv_airports.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                FilterItemsModel item = adapterAirportsList.getItem(position);
                item.toggleChecked();
                FilterSelectViewHolder viewHolder = (FilterSelectViewHolder) arg1.getTag();
                viewHolder.getCheckBox().setChecked(item.isChecked());
                setTextColorForCheckBox(viewHolder.getTextView(), item.isChecked());
            }
        });
        lv_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                FilterItemsModel item = adapterClassList.getItem(position);
                item.toggleChecked();
                FilterSelectViewHolder viewHolder = (FilterSelectViewHolder) arg1.getTag();
                viewHolder.getCheckBox().setChecked(item.isChecked());
                setTextColorForCheckBox(viewHolder.getTextView(), item.isChecked());
            }
        });
        lv_stops.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                FilterItemsModel item = adapterStopsList.getItem(position);
                item.toggleChecked();
                FilterSelectViewHolder viewHolder = (FilterSelectViewHolder) arg1.getTag();
                viewHolder.getCheckBox().setChecked(item.isChecked());
                setTextColorForCheckBox(viewHolder.getTextView(), item.isChecked());
            }
        });


        //endregion

        showAirlinesTab();
        // showAirlinesTab has already built the airlines list; the other three are built now so
        // Apply finds every list filled even for tabs the user never opens.
        setAirportsAdapter();
        setStopsAdapter();
        setClassAdapter();
        // Each of these adds new range bars to their containers, so they run only once per
        // activity start.
        setPriceVariables();
        setTimesVariables();
    }


    @Override
    public void onClick(View v) {

        // One handler serves every clickable view and dispatches on its id.
        int i = v.getId();
        if (i == R.id.cb_selectAll) {
            // Forces every airline row to the box's new state; notifyDataSetChanged makes visible
            // rows rebind so their checkboxes and colors follow.
            CheckBox cb = (CheckBox) v;
            for (FilterItemsModel fi : arraylistAirlines) {
                fi.setChecked(cb.isChecked());
            }

            adapterAirlineList.notifyDataSetChanged();

        } else if (i == R.id.btn_close) {
            // Closing skips applySelectedVariables, so checkbox changes are dropped, but price and
            // time values were already stored by the bar listeners.
            finish();

        } else if (i == R.id.btn_reset) {
            // Resets the models and restarts the activity, so no view updating is needed here.
            resetDefaultVariables();
        } else if (i == R.id.btn_apply) {
            // Copies checked rows into the selected model before the dialog closes.
            applySelectedVariables();
            finish();

        } else if (i == R.id.btn_airline) {
            showAirlinesTab();

        } else if (i == R.id.btn_times) {
            showTimesTab();

        } else if (i == R.id.btn_stops) {
            showStopsTab();

        } else if (i == R.id.btn_airports) {
            showAirportsTab();

        } else if (i == R.id.btn_price) {
            showPriceTab();

        } else if (i == R.id.btn_class) {
            showClassTab();

        }
    }


    // Private Functions

    private void setInterfaceItems() {
        // Looks up every view once and routes all buttons and the select-all box to onClick.
        findViewById(R.id.btn_reset).setOnClickListener(this);
        findViewById(R.id.btn_apply).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);

        cb_selectAll = (CheckBox) findViewById(R.id.cb_selectAll);
        btn_airline = (ImageView) findViewById(R.id.btn_airline);
        btn_times = (ImageView) findViewById(R.id.btn_times);
        btn_stops = (ImageView) findViewById(R.id.btn_stops);
        btn_airports = (ImageView) findViewById(R.id.btn_airports);
        btn_price = (ImageView) findViewById(R.id.btn_price);
        btn_class = (ImageView) findViewById(R.id.btn_class);

        // Tab Buttons
        btn_airline.setOnClickListener(this);
        btn_times.setOnClickListener(this);
        btn_stops.setOnClickListener(this);
        btn_airports.setOnClickListener(this);
        btn_price.setOnClickListener(this);
        btn_class.setOnClickListener(this);

        // Checkbox
        cb_selectAll.setOnClickListener(this);

        // Textview
        tv_minPrice = (TextView) findViewById(R.id.tv_minPrice);
        tv_maxPrice = (TextView) findViewById(R.id.tv_maxPrice);
        tv_tabTitle = (TextView) findViewById(R.id.tv_tabTitle);
        tv_minTakeoffTime = (TextView) findViewById(R.id.tv_minTakeoffTime);
        tv_maxTakeoffTime = (TextView) findViewById(R.id.tv_maxTakeoffTime);
        tv_minLandingTime = (TextView) findViewById(R.id.tv_minLandingTime);
        tv_maxLandingTime = (TextView) findViewById(R.id.tv_maxLandingTime);

        // Linearlayout
        ll_tabTimes = (LinearLayout) findViewById(R.id.ll_tabTimes);
        ll_tabPrice = (LinearLayout) findViewById(R.id.ll_tabPrice);

        // ListViews
        lv_airlines = (ListView) findViewById(R.id.lv_airlines);
        lv_stops = (ListView) findViewById(R.id.lv_stops);
        lv_airports = (ListView) findViewById(R.id.lv_airports);
        lv_class = (ListView) findViewById(R.id.lv_class);

    }


    /**
     * Each show method selects its own tab button, deselects the other five and makes only its
     * content view visible.
     */
    private void showAirlinesTab() {
        tv_tabTitle.setText(getString(R.string.title_flight_airlines));
        btn_airline.setSelected(true);
        btn_times.setSelected(false);
        btn_stops.setSelected(false);
        btn_airports.setSelected(false);
        btn_price.setSelected(false);
        btn_class.setSelected(false);

        isStopTab = false;
        // Select-all exists only for airlines; other tabs use INVISIBLE, which unlike GONE keeps
        // the box's space in the layout.
        cb_selectAll.setVisibility(View.VISIBLE);
        lv_airlines.setVisibility(View.VISIBLE);
        lv_airports.setVisibility(View.GONE);
        lv_class.setVisibility(View.GONE);
        lv_stops.setVisibility(View.GONE);
        ll_tabTimes.setVisibility(View.GONE);
        ll_tabPrice.setVisibility(View.GONE);
        // Sets a new adapter over the same airline row list, so checks made earlier survive tab
        // switches.
        setAirlineAdapter();
    }


    /**
     * Leaves isStopTab and the adapters alone; the time bars were built once in onCreate.
     */
    private void showTimesTab() {
        tv_tabTitle.setText(getString(R.string.title_general_times));
        btn_airline.setSelected(false);
        btn_times.setSelected(true);
        btn_stops.setSelected(false);
        btn_airports.setSelected(false);
        btn_price.setSelected(false);
        btn_class.setSelected(false);

        cb_selectAll.setVisibility(View.INVISIBLE);
        lv_airlines.setVisibility(View.GONE);
        lv_airports.setVisibility(View.GONE);
        lv_class.setVisibility(View.GONE);
        lv_stops.setVisibility(View.GONE);
        ll_tabTimes.setVisibility(View.VISIBLE);
        ll_tabPrice.setVisibility(View.GONE);
    }


    private void showStopsTab() {
        tv_tabTitle.setText(getString(R.string.title_flight_stops));
        btn_airline.setSelected(false);
        btn_times.setSelected(false);
        btn_stops.setSelected(true);
        btn_airports.setSelected(false);
        btn_price.setSelected(false);
        btn_class.setSelected(false);

        // Set before setStopsAdapter so rows bound from now on show stop labels instead of raw
        // counts.
        isStopTab = true;
        cb_selectAll.setVisibility(View.INVISIBLE);
        lv_airlines.setVisibility(View.GONE);
        lv_airports.setVisibility(View.GONE);
        lv_class.setVisibility(View.GONE);
        lv_stops.setVisibility(View.VISIBLE);
        ll_tabTimes.setVisibility(View.GONE);
        ll_tabPrice.setVisibility(View.GONE);
        setStopsAdapter();
    }


    /**
     * Rebinds the airport rows with isStopTab false, so names are shown as they are.
     */
    private void showAirportsTab() {
        tv_tabTitle.setText(getString(R.string.title_flight_airports));
        btn_airline.setSelected(false);
        btn_times.setSelected(false);
        btn_stops.setSelected(false);
        btn_airports.setSelected(true);
        btn_price.setSelected(false);
        btn_class.setSelected(false);

        isStopTab = false;
        cb_selectAll.setVisibility(View.INVISIBLE);
        lv_airlines.setVisibility(View.GONE);
        lv_airports.setVisibility(View.VISIBLE);
        lv_class.setVisibility(View.GONE);
        lv_stops.setVisibility(View.GONE);
        ll_tabTimes.setVisibility(View.GONE);
        ll_tabPrice.setVisibility(View.GONE);
        setAirportsAdapter();
    }


    /**
     * The price bar was built once in onCreate, so this only changes visibility.
     */
    private void showPriceTab() {
        tv_tabTitle.setText(getString(R.string.title_general_price));
        btn_airline.setSelected(false);
        btn_times.setSelected(false);
        btn_stops.setSelected(false);
        btn_airports.setSelected(false);
        btn_price.setSelected(true);
        btn_class.setSelected(false);
        cb_selectAll.setVisibility(View.INVISIBLE);

        lv_airlines.setVisibility(View.GONE);
        lv_airports.setVisibility(View.GONE);
        lv_class.setVisibility(View.GONE);
        lv_stops.setVisibility(View.GONE);
        ll_tabTimes.setVisibility(View.GONE);
        ll_tabPrice.setVisibility(View.VISIBLE);
    }


    /**
     * Rebinds the class rows; their names are shown unchanged because isStopTab is false.
     */
    private void showClassTab() {
        tv_tabTitle.setText(getString(R.string.title_flight_class));
        btn_airline.setSelected(false);
        btn_times.setSelected(false);
        btn_stops.setSelected(false);
        btn_airports.setSelected(false);
        btn_price.setSelected(false);
        btn_class.setSelected(true);

        isStopTab = false;
        cb_selectAll.setVisibility(View.INVISIBLE);
        lv_airlines.setVisibility(View.GONE);
        lv_airports.setVisibility(View.GONE);
        lv_class.setVisibility(View.VISIBLE);
        lv_stops.setVisibility(View.GONE);
        ll_tabTimes.setVisibility(View.GONE);
        ll_tabPrice.setVisibility(View.GONE);
        setClassAdapter();
    }


    /**
     * CheckBox text color
     *
     * @param v         the TextView
     * @param isChecked is checked or not
     */
    private void setTextColorForCheckBox(TextView v, boolean isChecked) {
        // Checked rows use the primary color, unchecked ones grey; both click paths and getView
        // call this so the color follows the model.
        if (isChecked) {
            v.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        } else {
            v.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
        }
    }


    /**
     * Set Airline Adapter
     */
    private void setAirlineAdapter() {

        // Rows are built only while the list is empty, so reopening the tab keeps the user's
        // toggles instead of reloading from the models.
        if (arraylistAirlines.size() == 0) {
            filter_airlines.clear();

            // With either model missing, both name lists stay empty and the tab shows no rows.
            if (filterModel != null && filterSelectedModel != null) {
                filter_airlines.addAll(filterModel.getAirlines());
                filter_selected_airlines.addAll(filterSelectedModel.getAirlines());
            }

            arraylistAirlines.clear();
            for (String a : filter_airlines) {
                // A row starts checked only when its name appears in the selected list, e.g.
                // options [A, B, C] with selection [B] give rows A off, B on, C off.
                arraylistAirlines.add(new FilterItemsModel(a, filter_selected_airlines.contains(a)));
            }
        }

        // Ticks select-all when counts match, e.g. 5 available and 5 selected; it compares sizes
        // only, not the names.
        cb_selectAll.setChecked(filter_selected_airlines.size() == filter_airlines.size());

        adapterAirlineList = new FilterListAdapter(this, arraylistAirlines);
        lv_airlines.setAdapter(adapterAirlineList);
        // Fast scrolling is turned on only for the airline list.
        lv_airlines.setFastScrollEnabled(true);
    }


    /**
     * Set Airports Adapter
     */
    private void setAirportsAdapter() {
        // Same build-once rule as airlines: rows are created from the available airports, checked
        // when already selected.
        if (arrayListAirports.size() == 0) {
            filter_airports.clear();
            if (filterModel != null && filterSelectedModel != null) {
                filter_airports.addAll(filterModel.getAirports());
                filter_selected_airports.addAll(filterSelectedModel.getAirports());
            }

            arrayListAirports.clear();
            for (String a : filter_airports) {
                arrayListAirports.add(new FilterItemsModel(a, filter_selected_airports.contains(a)));
            }
        }

        adapterAirportsList = new FilterListAdapter(this, arrayListAirports);
        lv_airports.setAdapter(adapterAirportsList);
    }


    /**
     * Set Flights Class Adapter
     */
    private void setClassAdapter() {
        // Builds class rows once from the available classes, checked when the class is already in
        // the selection.
        if (arrayListClasses.size() == 0) {
            filter_classes.clear();
            if (filterModel != null && filterSelectedModel != null) {
                filter_classes.addAll(filterModel.getFlightClass());
                filter_selected_class.addAll(filterSelectedModel.getFlightClass());
            }

            arrayListClasses.clear();
            for (String a : filter_classes) {
                arrayListClasses.add(new FilterItemsModel(a, filter_selected_class.contains(a)));
            }
        }

        adapterClassList = new FilterListAdapter(this, arrayListClasses);
        lv_class.setAdapter(adapterClassList);
    }


    /**
     * Set Stops Adapter
     */
    private void setStopsAdapter() {
        // Builds stop rows once; their names are stop counts that FilterListAdapter turns into
        // labels on the stops tab.
        if (arrayListStops.size() == 0) {
            filter_stops.clear();
            if (filterModel != null && filterSelectedModel != null) {
                filter_stops.addAll(filterModel.getStops());
                filter_selected_stops.addAll(filterSelectedModel.getStops());
            }

            arrayListStops.clear();
            for (String a : filter_stops) {
                arrayListStops.add(new FilterItemsModel(a, filter_selected_stops.contains(a)));
            }
        }

        adapterStopsList = new FilterListAdapter(this, arrayListStops);
        lv_stops.setAdapter(adapterStopsList);
    }



    /**
     * Set Price filter's variables
     */
    private void setPriceVariables() {

        // The available bounds define the bar's full range.
        int minPriceInt = filterModel.getMinPrice();
        int maxPriceInt = filterModel.getMaxPrice();


        // set default values
        if (filterSelectedModel.getMinPrice() == 0) {
            filterSelectedModel.setMinPrice(minPriceInt);
        }

        if (filterSelectedModel.getMaxPrice() == 0) {
            filterSelectedModel.setMaxPrice(maxPriceInt);
        }

        // Avoid Zero at first
        int selectedMinPrice = filterSelectedModel.getMinPrice();
        int selectedMaxPrice = filterSelectedModel.getMaxPrice();
        // Stores the defaulted prices back so the controller map holds them even if the bar is
        // never touched.
        controllerFlight.getFilterItinerarySelected().put(currentSearchGroup, filterSelectedModel);

        int steps = 10;
        // Integer division of the range into ten parts, e.g. (985 - 120) / 10 = 86, dropping the
        // remainder.
        int stepsValue = (maxPriceInt - minPriceInt) / steps;
        RangeSeekBar<Integer> seekBar = new RangeSeekBar<>(minPriceInt, maxPriceInt, steps, stepsValue, getBaseContext());

        // The values-changed callback is empty, so all label and model updates come through
        // onStartTrackingTouch.
        seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> rangeSeekBar, Integer mMin, Integer mMax) {

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                tv_minPrice.setText(String.valueOf(minValue));
                tv_maxPrice.setText(String.valueOf(maxValue));

                // Price choices go into the selected model immediately and the model is put back
                // into the map, so they persist even without Apply.
                filterSelectedModel.setMinPrice(minValue);
                filterSelectedModel.setMaxPrice(maxValue);
                controllerFlight.getFilterItinerarySelected().put(currentSearchGroup, filterSelectedModel);
            }
        });

        // Set saved value
        seekBar.setSelectedMinValue(selectedMinPrice);
        // After the defaulting above, the stored max is 0 only when the available max is 0 too, so
        // either branch then shows 0.
        if (selectedMaxPrice != 0) {
            seekBar.setSelectedMaxValue(selectedMaxPrice);
            tv_maxPrice.setText(String.valueOf(selectedMaxPrice));
        } else {
            tv_maxPrice.setText(String.valueOf(maxPriceInt));
        }

        if (selectedMinPrice != 0) {
            tv_minPrice.setText(String.valueOf(selectedMinPrice));
        } else {
            tv_minPrice.setText(String.valueOf(minPriceInt));
        }

        // The bar is created in code and added to the layout's container rather than declared in
        // XML.
        ViewGroup layout = (ViewGroup) findViewById(R.id.rangerPrice);
        layout.addView(seekBar);
    }


    /**
     * Set time filter's variables
     */
    private void setTimesVariables() {

        // TakeOff Times
        int selectedMinTakeOffTime = filterModel.getMinTakeoffTimeSliderInt();
        int selectedMaxTakeOffTime = filterModel.getMaxTakeoffTimeSliderInt();

        int selectedMinLandingTime = filterModel.getMinLandingTimeSliderInt();
        int selectedMaxLandingTime = filterModel.getMaxLandingTimeSliderInt();

        // Min and max time is the number of minutes in a day
        int minTime = 0;
        // Both time bars run from minute 0 to FlightParameters.minuteOfDay.
        int maxTime = FlightParameters.minuteOfDay;

        // 10 and 120 fill the same argument positions as steps and stepsValue in the price bar.
        RangeSeekBar<Integer> seekbarTakeoff = new RangeSeekBar<>(minTime, maxTime, 10, 120, getBaseContext());
        seekbarTakeoff.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> rangeSeekBar, Integer minValue, Integer maxValue) {}
            @Override
            public void onStartTrackingTouch(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                // Labels and selected-model time strings are updated first, then the raw minute
                // positions are saved into filterModel for the next time the screen opens.
                updateRangeTakeoffTime(minValue, maxValue);

                filterModel.setMinTakeoffTimeSliderInt(minValue);
                filterModel.setMaxTakeoffTimeSliderInt(maxValue);
                controllerFlight.getFilterItinerary().put(currentSearchGroup, filterModel);
            }
        });

        // Set saved value
        seekbarTakeoff.setSelectedMinValue(selectedMinTakeOffTime);
        // When the stored max is 0, the labels and the selected model's time strings are left as
        // they were.
        if (selectedMaxTakeOffTime != 0) {
            seekbarTakeoff.setSelectedMaxValue(selectedMaxTakeOffTime);
            updateRangeTakeoffTime(selectedMinTakeOffTime, selectedMaxTakeOffTime);
        }

        ViewGroup layoutTakeoff = (ViewGroup) findViewById(R.id.rangerTakeoffTime);
        layoutTakeoff.addView(seekbarTakeoff);



        // Landing Times
        RangeSeekBar<Integer> seekbarLanding = new RangeSeekBar<>(minTime, maxTime, 10, 120, getBaseContext());
        seekbarLanding.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> rangeSeekBar, Integer minValue, Integer maxValue) {}

            @Override
            public void onStartTrackingTouch(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                updateRangeLandingTime(minValue, maxValue);

                filterModel.setMinLandingTimeSliderInt(minValue);
                filterModel.setMaxLandingTimeSliderInt(maxValue);
                controllerFlight.getFilterItinerary().put(currentSearchGroup, filterModel);
            }
        });

        // Set saved value
        seekbarLanding.setSelectedMinValue(selectedMinLandingTime);
        if (selectedMaxLandingTime != 0) {
            seekbarLanding.setSelectedMaxValue(selectedMaxLandingTime);
            updateRangeLandingTime(selectedMinLandingTime, selectedMaxLandingTime);
        }

        ViewGroup layoutLanding = (ViewGroup) findViewById(R.id.rangerLandingTime);
        layoutLanding.addView(seekbarLanding);
    }


    /**
     * Turns slider minutes into HH:mm labels by adding them to parsed base times, then stores the
     * shown text into the selected model.
     */
    private void updateRangeTakeoffTime(int mMinCounter, int mMaxCounter) {
        Calendar mCalendarStart = Calendar.getInstance();
        Calendar mCalendarEnD = Calendar.getInstance();
        try {
            // The fixed strings match the HH:mm pattern, so the catch is not expected to run.
            mCalendarStart.setTime(timeFormat.parse("00:00"));
            mCalendarEnD.setTime(timeFormat.parse("23:59"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The start label counts minutes from midnight, e.g. 90 gives 01:30.
        mCalendarStart.add(Calendar.MINUTE, mMinCounter);
        mCalendarEnD.add(Calendar.MINUTE, mMaxCounter);

        tv_minTakeoffTime.setText(timeFormat.format(mCalendarStart.getTime()));
        tv_maxTakeoffTime.setText(timeFormat.format(mCalendarEnD.getTime()));

        // The selected model keeps exactly the string the user sees, not the minute count.
        filterSelectedModel.setMinTakeoffTime(tv_minTakeoffTime.getText().toString());
        filterSelectedModel.setMaxTakeoffTime(tv_maxTakeoffTime.getText().toString());
        controllerFlight.getFilterItinerarySelected().put(currentSearchGroup, filterSelectedModel);
    }


    /**
     * Same conversion as updateRangeTakeoffTime, writing the landing labels and landing fields.
     */
    private void updateRangeLandingTime(int mMinCounter, int mMaxCounter) {
        Calendar mCalendarStart = Calendar.getInstance();
        Calendar mCalendarEnD = Calendar.getInstance();
        try {
            mCalendarStart.setTime(timeFormat.parse("00:00"));
            mCalendarEnD.setTime(timeFormat.parse("23:59"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mCalendarStart.add(Calendar.MINUTE, mMinCounter);
        mCalendarEnD.add(Calendar.MINUTE, mMaxCounter);

        tv_minLandingTime.setText(timeFormat.format(mCalendarStart.getTime()));
        tv_maxLandingTime.setText(timeFormat.format(mCalendarEnD.getTime()));

        filterSelectedModel.setMinLandingTime(tv_minLandingTime.getText().toString());
        filterSelectedModel.setMaxLandingTime(tv_maxLandingTime.getText().toString());
        controllerFlight.getFilterItinerarySelected().put(currentSearchGroup, filterSelectedModel);
    }


    /**
     * Set all Filter's variables to default
     */
    private void resetDefaultVariables() {
        // reset all filters to default
        filterModel = controllerFlight.getFilterItinerary().get(currentSearchGroup);
        filterSelectedModel = controllerFlight.getFilterItinerarySelected().get(currentSearchGroup);

        // The selected lists become new copies of every available option, so all boxes come back
        // checked and the two models don't share list objects.
        filterSelectedModel.setAirlines(new ArrayList<>(filterModel.getAirlines()));
        filterSelectedModel.setAirports(new ArrayList<>(filterModel.getAirports()));
        filterSelectedModel.setFlightClass(new ArrayList<>(filterModel.getFlightClass()));
        filterSelectedModel.setStops(new ArrayList<>(filterModel.getStops()));
        // Price selection returns to the full available range.
        filterSelectedModel.setMinPrice(filterModel.getMinPrice());
        filterSelectedModel.setMaxPrice(filterModel.getMaxPrice());

        // Slider positions are reset in both models because setTimesVariables reads filterModel
        // while other code can read the selected one.
        filterSelectedModel.setMinTakeoffTimeSliderInt(0);
        filterSelectedModel.setMaxTakeoffTimeSliderInt(FlightParameters.minuteOfDay);
        filterSelectedModel.setMinLandingTimeSliderInt(0);
        filterSelectedModel.setMaxLandingTimeSliderInt(FlightParameters.minuteOfDay);

        filterModel.setMinTakeoffTimeSliderInt(0);
        filterModel.setMaxTakeoffTimeSliderInt(FlightParameters.minuteOfDay);
        filterModel.setMinLandingTimeSliderInt(0);
        filterModel.setMaxLandingTimeSliderInt(FlightParameters.minuteOfDay);

        controllerFlight.getFilterItinerary().put(currentSearchGroup, filterModel);
        controllerFlight.getFilterItinerarySelected().put(currentSearchGroup, filterSelectedModel);

        // Restarting rebuilds every list and bar from the reset models; the new start has a null
        // bundle, so onCreate does not close it.
        finish();
        startActivity(getIntent());
    }


    /**
     * Apply filter for selected items
     */
    private void applySelectedVariables() {
        // For each list, the checked rows' names are collected in list order and written into the
        // stored selected model, e.g. rows A on, B off, C on give [A, C].
        FilterItemsModel filterItem;
        List<String> selection = new ArrayList<>();

        // Airlines
        for (int i = 0; i < arraylistAirlines.size(); i++) {
            filterItem = arraylistAirlines.get(i);
            if (filterItem.isChecked()) {
                selection.add(filterItem.getName());
            }
        }
        // Writes straight into the model object held by the controller map; a copy is passed so
        // clearing and reusing selection does not change it.
        controllerFlight.getFilterItinerarySelected().get(currentSearchGroup).setAirlines(new ArrayList<>(selection));
        selection.clear();


        // AirPorts
        for (int i = 0; i < arrayListAirports.size(); i++) {
            filterItem = arrayListAirports.get(i);
            if (filterItem.isChecked()) {
                selection.add(filterItem.getName());
            }
        }
        controllerFlight.getFilterItinerarySelected().get(currentSearchGroup).setAirports(new ArrayList<>(selection));
        selection.clear();


        // Stops
        for (int i = 0; i < arrayListStops.size(); i++) {
            filterItem = arrayListStops.get(i);
            if (filterItem.isChecked()) {
                selection.add(filterItem.getName());
            }
        }
        controllerFlight.getFilterItinerarySelected().get(currentSearchGroup).setStops(new ArrayList<>(selection));
        selection.clear();


        // Classes
        for (int i = 0; i < arrayListClasses.size(); i++) {
            filterItem = arrayListClasses.get(i);
            if (filterItem.isChecked()) {
                selection.add(filterItem.getName());
            }
        }
        // Prices and times are not touched here; the bar listeners have already stored them.
        controllerFlight.getFilterItinerarySelected().get(currentSearchGroup).setFlightClass(new ArrayList<>(selection));
    }


    //region Private Classes
    private class FilterListAdapter extends ArrayAdapter<FilterItemsModel> {
        /**
         * Rows bind FilterItemsModel items, and checkbox taps write straight into those items, so
         * the backing list is the state.
         */
        private LayoutInflater inflater;

        public FilterListAdapter(Context activity, List<FilterItemsModel> filterItems) {
            super(activity, R.layout.listitem_filter, filterItems);
            // Cache the LayoutInflate to avoid asking for a new one each time.
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ViewHolder pattern. Avoids unnecessary calls to findViewById() on each row.
            AppCompatCheckBox checkBox;
            TextView labelView;
            FilterSelectViewHolder viewHolder;

            // A null item leaves the row's previous content in place.
            FilterItemsModel filterItem = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listitem_filter, parent, false);
                labelView = (TextView) convertView.findViewById(R.id.tv_listItemName);
                checkBox = (AppCompatCheckBox) convertView.findViewById(R.id.checkBoxList);

                viewHolder = new FilterSelectViewHolder(labelView, checkBox);
                convertView.setTag(viewHolder);
                // Attached once per inflated row; it reads the item from the checkbox tag, so a
                // recycled row updates whichever item it currently shows.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        AppCompatCheckBox cb = (AppCompatCheckBox) v;
                        FilterItemsModel filterItem = (FilterItemsModel) cb.getTag();
                        filterItem.setChecked(cb.isChecked());
                        setTextColorForCheckBox(labelView, cb.isChecked());
                    }
                });
            } else {
                // ViewHolder pattern. Avoids unnecessary calls to findViewById() on each row.
                viewHolder = (FilterSelectViewHolder) convertView.getTag();
                checkBox = viewHolder.getCheckBox();
                labelView = viewHolder.getTextView();
            }

            // Bind the data efficiently with the holder.
            if (filterItem != null) {
                // The tag is refreshed on every bind so the click listener above always finds the
                // item now bound to this row.
                checkBox.setTag(filterItem);
                checkBox.setChecked(filterItem.isChecked());
                if (isStopTab) {
                    String sTitle;
                    // Stop names are counts: "0" becomes the nonstop text, any other value n
                    // becomes "n" plus the stops title, e.g. "2" gives "2 " followed by that
                    // string.
                    if (filterItem.getName().equals("0")) {
                        sTitle = getResources().getString(R.string.title_flight_nonstop);
                    } else {
                        sTitle = filterItem.getName() + " " + getResources().getString(R.string.title_flight_stops);
                    }
                    labelView.setText(sTitle);
                } else {
                    labelView.setText(filterItem.getName());
                }
                // Recolors on every bind, since a recycled row may still carry the previous item's
                // color.
                setTextColorForCheckBox(labelView, filterItem.isChecked());
            }

            return convertView;
        }
    }
    //endregion
}
