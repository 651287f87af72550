/*
 * Builds the flight search form, which has two modes. The one-line mode holds a single departure
 * airport, arrival airport, departure date and optional return date. The multi-line mode shows its
 * legs as ListView rows backed by the from and to lists in controllerFlight. onCreate wires the
 * views, restores or picks a departure airport, fills default passengers and creates the row
 * adapter; onResume then redraws every field from controllerFlight and the stored date strings, so
 * values changed while another screen was in front show up on return. The search button validates
 * the active mode, starts WSFlightSearch with the chosen class, and responseFlightSearchResult
 * opens FlightSearchResultActivity when itineraries came back. isMultiWaySearch, switched by the
 * two mode tabs, picks the validation branch and the result group, and is passed to the web
 * service.
 */
package com.drateno.activity.flight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.constants.storeddata.StoredDataTypeParams;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.ControllerMenu;
import com.drateno.models.flight.FlightSearchResultModel;
import com.drateno.models.passengers.PassengerSelectModel;
import com.drateno.parameters.FilterFlightSetParameters;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.models.airportsnearby.AirportModel;
import com.drateno.service.webservices.WSFlightSearch;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.HelperScrollView;
import com.drateno.util.general.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Serves as the click listener for the top-level controls registered in initView; controls inside
 * the multi-line rows get their own listeners in the adapter.
 */
public class FlightMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each airport side has a placeholder (tv_fromWhere, tv_toWhere) shown when no airport is set
     * and a code and city pair shown otherwise; the setSelected methods swap their visibility.
     */
    private TextView tv_oneLine, tv_multipleLine, tv_fromWhere, tv_fromCode, tv_fromCity, tv_toWhere, tv_toCode, tv_toCity,
            tv_fromDay, tv_fromMonth, tv_toDay, tv_toMonth, tv_returnDate, tv_passengersInfo, tv_cleanReturnDate;
    /**
     * ll_checkinOutDatesView and ll_invisibleView are only looked up on tablets and stay null on
     * phones.
     */
    private LinearLayout ll_oneLineView, ll_multipleLineView, ll_invisibleView, ll_agencyComm, ll_checkinOutDatesView, ll_returnDate;
    private ListView lv_multipleDestinations;
    private SwitchCompat switch_direct, switch_definedAgencyComm;
    /**
     * False for the one-line form and true for multi-line; set only by showOneLineOptions and
     * showMultipleLineOptions and read by validation, the search request and the result handler.
     */
    private boolean isMultiWaySearch = false;
    /**
     * targetFormater's dd/MM/yyyy pattern is the format of every date string this class parses or
     * stores; the other three produce the displayed day number, month name and weekday name.
     */
    private SimpleDateFormat dayFormater, monthFormater, dayNumberFormater, targetFormater;
    private FlightMultipleDestinationsAdapter adapterMultipleDestinations;
    /**
     * rowHeight is the pixel height of one multi-line row plus the list divider, used to grow or
     * shrink the list by one row; selectedFlightClass is the spinner position, 0 to 4, sent with
     * the search.
     */
    private int rowHeight, selectedFlightClass = 0;
    /**
     * Departure and return dates as dd/MM/yyyy strings, reloaded from stored data on each resume;
     * an empty return string means no return date is chosen.
     */
    private String flightFromDate, flightToDate;

    @Override
    protected String setScreenTitle() {
        return getString(R.string.Search_Flights);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_flight_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: stored airports are restored before the nearby lookup so a previously
        // chosen departure wins over the nearest airport, and the passenger list and adapter must
        // exist before onResume, which reads both.
        initView();
        getPreviousStoredData();
        setFlightClassType();
        setNearByAirportToDeparture();
        setPassengersInfo();
        setMultiLineAdapter();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Returns to the menu screen after the default back handling has run.
        showMenuScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Redraws every field on each resume from controllerFlight and the stored date strings, so
        // a value changed while another screen was in front is shown when this one returns.
        setSelectedPassengersCountInfo();
        setSelectedDepartureAirport();
        setSelectedArrivalAirport();
        setSelectedDepartureDate();
        setSelectedReturnDate();

        // Forces the multi-line rows to be rebuilt from the current leg lists, picking up airports
        // or dates set for a leg elsewhere.
        adapterMultipleDestinations.notifyDataSetInvalidated();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any open progress dialog and cancels the request queue under the same name that
        // runWSSearchFlight passes to showWSProgressDialog.
        dismissProgressDialog();
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("SearchResult");
    }

    private void initView() {
        // Created once here and shared by all date display code, including the row adapter.
        dayFormater = new SimpleDateFormat("EEEE", locale);
        monthFormater = new SimpleDateFormat("MMMM", locale);
        dayNumberFormater = new SimpleDateFormat("dd", locale);
        targetFormater = new SimpleDateFormat("dd/MM/yyyy", locale);

        tv_oneLine = findViewById(R.id.tv_oneLine);
        tv_multipleLine = findViewById(R.id.tv_multipleLine);
        tv_oneLine.setOnClickListener(this);
        tv_multipleLine.setOnClickListener(this);

        tv_fromWhere = findViewById(R.id.tv_fromWhere);
        tv_fromCode = findViewById(R.id.tv_fromCode);
        tv_fromCity = findViewById(R.id.tv_fromCity);
        tv_toWhere = findViewById(R.id.tv_toWhere);
        tv_toCode = findViewById(R.id.tv_toCode);
        tv_toCity = findViewById(R.id.tv_toCity);
        tv_returnDate = findViewById(R.id.tv_returnDate);

        tv_fromDay = findViewById(R.id.tv_fromDay);
        tv_fromMonth = findViewById(R.id.tv_fromMonth);
        tv_toDay = findViewById(R.id.tv_toDay);
        tv_toMonth = findViewById(R.id.tv_toMonth);
        tv_passengersInfo = findViewById(R.id.tv_passengersInfo);
        tv_cleanReturnDate = findViewById(R.id.tv_cleanReturnDate);
        tv_cleanReturnDate.setOnClickListener(this);

        ll_oneLineView = findViewById(R.id.ll_oneLineView);
        ll_multipleLineView = findViewById(R.id.ll_multipleLineView);
        ll_agencyComm = findViewById(R.id.ll_agencyComm);
        ll_returnDate = findViewById(R.id.ll_returnDate);
        switch_direct = findViewById(R.id.switch_direct);
        switch_definedAgencyComm = findViewById(R.id.switch_definedAgencyComm);

        // All these controls route to onClick, where the view id decides the action.
        findViewById(R.id.btn_searchFlight).setOnClickListener(this);
        findViewById(R.id.btn_addFlight).setOnClickListener(this);
        findViewById(R.id.ll_departureAirport).setOnClickListener(this);
        findViewById(R.id.ll_arrivalAirport).setOnClickListener(this);
        findViewById(R.id.iv_changeAirports).setOnClickListener(this);
        findViewById(R.id.ll_departureDateView).setOnClickListener(this);
        findViewById(R.id.ll_returnDateView).setOnClickListener(this);
        findViewById(R.id.ll_passengersInfo).setOnClickListener(this);

        // The two tablet-only containers are looked up behind this check, and the mode methods
        // touch ll_checkinOutDatesView only behind the same check.
        if (DeviceUtils.isTablet(getApplicationContext())) {

            ll_checkinOutDatesView = findViewById(R.id.ll_checkinOutDatesView);
            ll_invisibleView = findViewById(R.id.ll_invisibleView);
        }
    }

    /**
     * Restores the last departure and arrival airports from stored data only when controllerFlight
     * holds none, so an airport already in memory is kept; a missing stored value leaves the field
     * null.
     */
    private void getPreviousStoredData() {
        if (controllerFlight.getFromDestination() == null) {
            AirportModel airportModel = (AirportModel) getStoredUserData(StoredDataTypeParams.TYPE_AIRPORT_MODEL, "AFROMD");
            if (airportModel != null)
                controllerFlight.setFromDestination(airportModel);
        }

        if (controllerFlight.getToDestination() == null) {
            AirportModel airportModel = (AirportModel) getStoredUserData(StoredDataTypeParams.TYPE_AIRPORT_MODEL, "ATOD");
            if (airportModel != null)
                controllerFlight.setToDestination(airportModel);
        }
    }

    /**
     * Joins every passenger type whose count is above zero as "count title, ", then cuts the last
     * two characters; for counts 2 and 1 with titles T1 and T2 the builder holds "2 T1, 1 T2, "
     * and the text shown is "2 T1, 1 T2".
     */
    private void setSelectedPassengersCountInfo() {
        StringBuilder selectedPassengersTypeNames = new StringBuilder();
        for (PassengerSelectModel passengerSelectModel : controllerFlight.getSelectedPassengersList()) {
            if (passengerSelectModel.getSelectedCount() > 0)
                selectedPassengersTypeNames.append(String.format("%s %s, ", String.valueOf(passengerSelectModel.getSelectedCount()), passengerSelectModel.getTitle()));
        }

        String passengerItem = new StringBuilder(selectedPassengersTypeNames.substring(0, selectedPassengersTypeNames.length() - 2)).toString();

        tv_passengersInfo.setText(passengerItem);
    }

    /**
     * An airport counts as chosen only when it is non-null and has a non-empty code; then its code
     * and a "name, city, country code" line replace the placeholder, otherwise only the
     * placeholder shows.
     */
    private void setSelectedDepartureAirport() {
        AirportModel selectedFlightDepartureAirportModel = controllerFlight.getFromDestination();

        if (selectedFlightDepartureAirportModel != null && !StringUtils.isEmpty(selectedFlightDepartureAirportModel.getCode())) {
            tv_fromCode.setText(selectedFlightDepartureAirportModel.getCode());
            tv_fromCity.setText(String.format("%s, %s, %s", selectedFlightDepartureAirportModel.getName(), selectedFlightDepartureAirportModel.getCityName(), selectedFlightDepartureAirportModel.getCountryCode()));

            tv_fromWhere.setVisibility(View.GONE);
            tv_fromCode.setVisibility(View.VISIBLE);
            tv_fromCity.setVisibility(View.VISIBLE);
        } else {
            tv_fromCode.setVisibility(View.GONE);
            tv_fromCity.setVisibility(View.GONE);
            tv_fromWhere.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as setSelectedDepartureAirport, applied to the arrival side.
     */
    private void setSelectedArrivalAirport() {
        AirportModel selectedFlightArrivalAirportModel = controllerFlight.getToDestination();

        if (selectedFlightArrivalAirportModel != null && !StringUtils.isEmpty(selectedFlightArrivalAirportModel.getCode())) {
            tv_toCode.setText(selectedFlightArrivalAirportModel.getCode());
            tv_toCity.setText(String.format("%s, %s, %s", selectedFlightArrivalAirportModel.getName(), selectedFlightArrivalAirportModel.getCityName(), selectedFlightArrivalAirportModel.getCountryCode()));

            tv_toWhere.setVisibility(View.GONE);
            tv_toCode.setVisibility(View.VISIBLE);
            tv_toCity.setVisibility(View.VISIBLE);
        } else {
            tv_toWhere.setVisibility(View.VISIBLE);
            tv_toCode.setVisibility(View.GONE);
            tv_toCity.setVisibility(View.GONE);
        }
    }

    /**
     * Falls back to today when no departure date is stored or the stored one lies in the past,
     * which also writes today back to stored data; a string that fails to parse leaves the
     * displayed date unchanged.
     */
    private void setSelectedDepartureDate() {
        flightFromDate = getStoredUserDataString("FFD");
        if (StringUtils.isEmpty(flightFromDate)) {
            setTodayDepartureDate();
        } else {
            try {
                // Formatting and reparsing with the day-only pattern strips the time, so nowDate
                // is today at midnight; at 14:30 a stored date of today also parses to midnight,
                // before() is false and today stays valid.
                Date nowDate = targetFormater.parse(targetFormater.format(new Date()));
                Date selectedDate = targetFormater.parse(flightFromDate);
                if (selectedDate.before(nowDate))
                    setTodayDepartureDate();
                else
                    setDepartureDateValues(selectedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With no stored return date only the tv_returnDate placeholder is shown; a past date is
     * cleared in the view and in stored data, and a current or future one fills the return day and
     * month views.
     */
    private void setSelectedReturnDate() {
        flightToDate = getStoredUserDataString("FTD");
        if (StringUtils.isEmpty(flightToDate)) {
            tv_returnDate.setVisibility(View.VISIBLE);
        } else {
            try {
                Date nowDate = targetFormater.parse(targetFormater.format(new Date()));
                Date selectedDate = targetFormater.parse(flightToDate);

                if (selectedDate.before(nowDate)) {
                    cleanReturnDate();
                } else {
                    String day = dayNumberFormater.format(selectedDate);
                    tv_toDay.setText(day);
                    String dayName = monthFormater.format(selectedDate) + ", " + dayFormater.format(selectedDate);
                    tv_toMonth.setText(dayName);

                    ll_returnDate.setVisibility(View.VISIBLE);
                    tv_cleanReturnDate.setVisibility(View.VISIBLE);
                    tv_returnDate.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the nearest airport as departure only when nearby airports exist and no departure is
     * set yet, and stores it so getPreviousStoredData restores it on a later start.
     */
    private void setNearByAirportToDeparture() {
        List<AirportModel> nearbyAirports = ApplicationModel.getInstance().getNearbyAirports();

        if (nearbyAirports != null && nearbyAirports.size() > 0)
            if (controllerFlight.getFromDestination() == null) {
                sortAirportDistance(nearbyAirports);

                AirportModel airportModel = nearbyAirports.get(0);
                controllerFlight.setFromDestination(airportModel);
                storeUserData(airportModel, "AFROMD");
            }
    }

    /**
     * Sorts the given list in place by ascending distance, so index 0 is the closest; a distance
     * of 3.2 sorts before 12.5.
     */
    private void sortAirportDistance(List<AirportModel> nearbyAirportList) {
        Collections.sort(nearbyAirportList, new Comparator<AirportModel>() {
            public int compare(AirportModel one, AirportModel other) {
                return Double.compare(one.getDistance(), other.getDistance());
            }
        });
    }

    /**
     * Shows today and stores it as the departure string, so the later departure check parses a
     * value that is not before today.
     */
    private void setTodayDepartureDate() {
        Date selectedDate = new Date();
        setDepartureDateValues(selectedDate);

        flightFromDate = targetFormater.format(selectedDate);
        storeUserData(flightFromDate, "FFD");
    }

    private void setDepartureDateValues(Date selectedDate) {
        String day = dayNumberFormater.format(selectedDate);
        tv_fromDay.setText(day);
        String dayName = monthFormater.format(selectedDate) + ", " + dayFormater.format(selectedDate);
        tv_fromMonth.setText(dayName);
    }

    /**
     * Seeds the form with two empty legs when the from list is missing or empty. A leg is the
     * AirportModel at one index in the from list plus the one at the same index in the to list.
     * Both lists must stay the same length, because the adapter and validation take their count
     * from the from list and then index both.
     */
    private void setMultiLineAdapter() {
        if (controllerFlight.getFromDestinationList() == null || controllerFlight.getFromDestinationList().size() == 0) {
            controllerFlight.setFromDestinationList(new ArrayList<AirportModel>());

            for (int i = 0; i < 2; i++) {
                controllerFlight.getFromDestinationList().add(new AirportModel());
                controllerFlight.getToDestinationList().add(new AirportModel());
            }

        }

        lv_multipleDestinations = findViewById(R.id.lv_multipleDestinations);
        adapterMultipleDestinations = new FlightMultipleDestinationsAdapter();
        lv_multipleDestinations.setAdapter(adapterMultipleDestinations);
        HelperScrollView.getListViewSize(lv_multipleDestinations);

        // Builds row 0 outside the list and measures it with unspecified size specs to get its
        // natural height; a 120 px row with a 2 px divider gives a rowHeight of 122, the amount
        // added or removed per leg.
        View view = adapterMultipleDestinations.getView(0, null, lv_multipleDestinations);
        view.measure(0, 0);
        rowHeight = view.getMeasuredHeight() + lv_multipleDestinations.getDividerHeight();
    }

    @Override
    public void onClick(View view) {
        int viewID = view.getId();

        // The search runs only when checkMandatoryFields passes; on failure that method has
        // already shown its alert.
        if (viewID == R.id.btn_searchFlight) {
            if (checkMandatoryFields())
                runWSSearchFlight();
        } else if (viewID == R.id.btn_addFlight) {
            // Caps the multi-line form at 10 legs; further taps do nothing.
            if (controllerFlight.getFromDestinationList().size() < 10)
                addMultipleRow();
        } else if (viewID == R.id.tv_oneLine) {
            showOneLineOptions();
        } else if (viewID == R.id.tv_multipleLine) {
            showMultipleLineOptions();
        } else if (viewID == R.id.ll_departureAirport) {
            // A multi index of -1 marks the single-line airport, as opposed to a row index passed
            // from the adapter.
            showAirportSelectScreen(true, -1);
        } else if (viewID == R.id.iv_changeAirports) {
            changeAirports();
        } else if (viewID == R.id.ll_arrivalAirport) {
            showAirportSelectScreen(false, -1);
        } else if (viewID == R.id.ll_departureDateView) {
            // true for the departure date view and false for the return date view; -1 again marks
            // the single-line form.
            ControllerMenu.showCalendarActivity(this, true, -1);
        } else if (viewID == R.id.ll_returnDateView) {
            ControllerMenu.showCalendarActivity(this, false, -1);
        } else if (viewID == R.id.ll_passengersInfo) {
            // Passenger choice happens in a separate screen; the summary text is redrawn by
            // onResume when this activity comes back.
            Intent intent = new Intent(this, DialogFlightPassengersSelect.class);
            intent.putExtra("isFlightDeals", false);
            startActivity(intent);
        } else if (viewID == R.id.tv_cleanReturnDate) {
            cleanReturnDate();
        }

    }

    /**
     * Switches to one-line mode: highlights its tab, shows the single form and ll_agencyComm, and
     * on tablets shows the date block and hides the filler view; showMultipleLineOptions does the
     * reverse.
     */
    private void showOneLineOptions() {
        isMultiWaySearch = false;
        ll_oneLineView.setVisibility(View.VISIBLE);
        ll_multipleLineView.setVisibility(View.GONE);

        tv_oneLine.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.White));
        tv_oneLine.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        ll_agencyComm.setVisibility(View.VISIBLE);

        // Tablets draw the inactive tab with a bordered drawable, phones with a plain white
        // background.
        if (DeviceUtils.isTablet(getApplicationContext())) {
            tv_multipleLine.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            tv_multipleLine.setBackgroundResource(R.drawable.frame_border_color_accent_bg);
            ll_checkinOutDatesView.setVisibility(View.VISIBLE);
            if (ll_invisibleView != null)
                ll_invisibleView.setVisibility(View.GONE);
        } else {
            tv_multipleLine.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            tv_multipleLine.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.White));
        }
    }

    private void showMultipleLineOptions() {
        isMultiWaySearch = true;
        ll_oneLineView.setVisibility(View.GONE);
        ll_multipleLineView.setVisibility(View.VISIBLE);

        tv_multipleLine.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.White));
        tv_multipleLine.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
        ll_agencyComm.setVisibility(View.GONE);
        if (DeviceUtils.isTablet(getApplicationContext())) {
            tv_oneLine.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            tv_oneLine.setBackgroundResource(R.drawable.frame_border_color_accent_bg);
            ll_checkinOutDatesView.setVisibility(View.GONE);
            if (ll_invisibleView != null)
                ll_invisibleView.setVisibility(View.VISIBLE);
        } else {
            tv_oneLine.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            tv_oneLine.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.White));
        }
    }

    /**
     * Fills the class spinner from the flight_classes array and copies the selected position into
     * selectedFlightClass; only positions 0 to 4 are mapped, and nothing selected keeps the last
     * value.
     */
    private void setFlightClassType() {
        Spinner spinner = findViewById(R.id.spinner_classes);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.flight_classes, R.layout.spinner_item_text);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        selectedFlightClass = 0;
                        break;
                    case 1:
                        selectedFlightClass = 1;
                        break;
                    case 2:
                        selectedFlightClass = 2;
                        break;
                    case 3:
                        selectedFlightClass = 3;
                        break;
                    case 4:
                        selectedFlightClass = 4;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
    }

    /**
     * Fills controllerFlight with the default passenger list when none exists, so the summary
     * built in onResume has entries to read.
     */
    private void setPassengersInfo() {
        if (controllerFlight.getSelectedPassengersList() == null || controllerFlight.getSelectedPassengersList().size() == 0)
            controllerFlight.setSelectedPassengersList(controllerFlight.setFlightPassengersDefaultVariables(getApplicationContext()));

    }

    /**
     * Swaps departure and arrival through clone() copies, only when both are set, then stores both
     * and redraws both sides at once.
     */
    private void changeAirports() {
        if (controllerFlight.getFromDestination() != null && controllerFlight.getToDestination() != null) {
            AirportModel temp = controllerFlight.getFromDestination().clone();
            controllerFlight.setFromDestination(controllerFlight.getToDestination().clone());
            controllerFlight.setToDestination(temp.clone());

            storeUserData(controllerFlight.getFromDestination(), "AFROMD");
            storeUserData(controllerFlight.getToDestination(), "ATOD");

            setSelectedDepartureAirport();
            setSelectedArrivalAirport();
        }
    }

    /**
     * Hides the return date and writes an empty string to stored data, so the next onResume also
     * shows no return date and validation skips the return check.
     */
    private void cleanReturnDate() {
        ll_returnDate.setVisibility(View.GONE);
        tv_cleanReturnDate.setVisibility(View.GONE);
        tv_returnDate.setVisibility(View.VISIBLE);
        flightToDate = "";
        storeUserData(flightToDate, "FTD");
    }

    /**
     * Opens airport search with the side (isFrom) and multiIndex, which is -1 for the one-line
     * form or the row index for a leg; isFlightTracker is always false from this screen.
     */
    private void showAirportSelectScreen(boolean isFromDestination, int multiIndex) {
        Intent intent = new Intent(this, AirportSearchActivity.class);
        intent.putExtra("multiIndex", multiIndex);
        intent.putExtra("isFrom", isFromDestination);
        intent.putExtra("isFlightTracker", false);

        startActivity(intent);
    }

    /**
     * Removes leg n from both lists together to keep them aligned, shrinks the list by one row
     * height and refreshes the rows.
     */
    private synchronized void removeMultipleRow(int n) {
        controllerFlight.getFromDestinationList().remove(n);
        controllerFlight.getToDestinationList().remove(n);

        HelperScrollView.increaseListViewSize(lv_multipleDestinations, -rowHeight);

        adapterMultipleDestinations.notifyDataSetChanged();
    }

    /**
     * Appends an empty leg to both lists, grows the list by one row height and refreshes the rows.
     */
    private synchronized void addMultipleRow() {
        controllerFlight.getFromDestinationList().add(new AirportModel());
        controllerFlight.getToDestinationList().add(new AirportModel());

        HelperScrollView.increaseListViewSize(lv_multipleDestinations, rowHeight);

        adapterMultipleDestinations.notifyDataSetChanged();
    }

    /**
     * Checks the active mode, shows the first error found in an alert and returns false; true
     * means the search may start.
     */
    private boolean checkMandatoryFields() {
        if (isMultiWaySearch) { // multi way mandatory check

            // Every leg needs a departure code, an arrival code and a date held on its departure
            // model, and its two codes must differ; the loop stops at the first bad leg.
            for (int i = 0; i < controllerFlight.getFromDestinationList().size(); i++) {
                AirportModel airportModelFrom = controllerFlight.getFromDestinationList().get(i);
                AirportModel airportModelTo = controllerFlight.getToDestinationList().get(i);

                if (airportModelFrom.getCode() == null || airportModelTo.getCode() == null || airportModelFrom.getDate() == null) {
                    showAlertDialog(getResources().getString(R.string.error_mandatory_message), false);
                    return false;
                }

                if (airportModelFrom.getCode().equals(airportModelTo.getCode())) {
                    showAlertDialog(getResources().getString(R.string.error_flight_same_airport), false);
                    return false;
                }

            }
        } else { //one way mandatory check
            if (controllerFlight.getFromDestination() == null || controllerFlight.getFromDestination().getCode() == null) {
                showAlertDialog(getResources().getString(R.string.error_flight_choose_departure_airport), false);
                return false;
            } else if (controllerFlight.getToDestination() == null || controllerFlight.getToDestination().getCode() == null) {
                showAlertDialog(getResources().getString(R.string.error_flight_choose_arrival_airport), false);
                return false;
            } else if (controllerFlight.getFromDestination() != null && controllerFlight.getToDestination() != null) {
                AirportModel fromAirportModel = controllerFlight.getFromDestination();
                AirportModel toAirportModel = controllerFlight.getToDestination();
                try {
                    // A departure before today is rejected; one of today passes, since both dates
                    // sit at midnight and before() is strict.
                    Date nowDate = targetFormater.parse(targetFormater.format(new Date()));
                    Date flightFromDate = targetFormater.parse(this.flightFromDate);
                    if (flightFromDate.before(nowDate)) {
                        showAlertDialog(getResources().getString(R.string.error_from_date_should_not_before_today), false);
                        return false;
                    }

                    // A return on the same day as departure passes and only an earlier one fails;
                    // parse failures are only printed and checking goes on to the airport codes.
                    if (!StringUtils.isEmpty(flightToDate)) {
                        try {
                            Date flightReturnDate = targetFormater.parse(flightToDate);
                            if (flightReturnDate.before(flightFromDate)) {
                                showAlertDialog(getResources().getString(R.string.error_return_date_should_be_after_departure_date), false);
                                return false;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The same code on both sides, such as AAA to AAA, is rejected.
                if (toAirportModel.getCode().equals(fromAirportModel.getCode())) {
                    showAlertDialog(getResources().getString(R.string.error_flight_same_airport), false);
                    return false;
                }
            } else {
                return false;
            }

        }

        return true;
    }

    private void runWSSearchFlight() {
        // Stores the switch state, empties the passenger list held by controller, stores an empty
        // passenger-information string, shows a progress dialog under the name onDestroy cancels,
        // then starts the search with this activity and the class index.
        storeUserData(switch_definedAgencyComm.isChecked(), "FDAC");

        controller.getPassengers().clear();
        storeUserData("", "P_INFORMATIONS");
        showWSProgressDialog("SearchResult", false);
        new WSFlightSearch(getApplicationContext(), isMultiWaySearch, this, null).runWebService(selectedFlightClass);
    }

    /**
     * Receives the search outcome; it dismisses the progress dialog and goes on only when the
     * search succeeded and the shared result holds a non-empty itinerary list, otherwise it shows
     * the no-results warning.
     */
    public void responseFlightSearchResult(boolean isSuccess) {
        dismissProgressDialog();
        if (isSuccess && (ApplicationModel.getInstance().getFlightSearchResult() != null && ApplicationModel.getInstance().getFlightSearchResult().getItineraries() != null)
                && ApplicationModel.getInstance().getFlightSearchResult().getItineraries().size() != 0) {
            // Multi-line searches open on the multiple-start group and one-line searches on the
            // departure group; the chosen group is stored and its itineraries are loaded before
            // the lookup below.
            controllerFlight.flightSetDefaultValues(false, isMultiWaySearch);
            int selected_group;
            if (isMultiWaySearch)
                selected_group = FlightSearchResultModel.itineraryGroup_MultipleStart;
            else
                selected_group = FlightSearchResultModel.itineraryGroup_Departure;

            storeUserData(selected_group, "FCSG");
            FlightSearchResultActivity.loadGroupPackageItineraries(selected_group);
            // If loading left no list for that group, the same no-results warning is shown instead
            // of opening the results.
            if (controllerFlight.getGroupItinerariesList().get(selected_group) != null) {
                FilterFlightSetParameters filterFlightSetParameters = new FilterFlightSetParameters(selected_group);
                filterFlightSetParameters.setFilterParameters(controllerFlight.getGroupItinerariesList().get(selected_group), selected_group);

                // The direct-flight switch, mode and class reach the results screen as extras.
                Intent intent = new Intent(this, FlightSearchResultActivity.class);
                intent.putExtra("nonStop", switch_direct.isChecked());
                intent.putExtra("multiWaySearch", isMultiWaySearch);
                intent.putExtra("selectedFlightClass", selectedFlightClass);

                startActivity(intent);
            } else
                showAlertDialog(getString(R.string.warning_flight_no_results_for_date), false);
        } else
            showAlertDialog(getString(R.string.warning_flight_no_results_for_date), false);
    }

    /**
     * Backs the multi-line legs: the row count is the size of controllerFlight's from list, and
     * each row reads both lists at its own position.
     */
    public class FlightMultipleDestinationsAdapter extends BaseAdapter {

        private LayoutInflater vi;
        /**
         * Holders in the order their rows were inflated; getItem and getHolder return entries from
         * this list, not leg models.
         */
        private List<ViewHolder> holderList = new ArrayList<>();

        public FlightMultipleDestinationsAdapter() {
            vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return controllerFlight.getFromDestinationList().size();
        }

        @Override
        public Object getItem(int i) {
            return holderList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public ViewHolder getHolder(int position) {
            return holderList.get(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View v;
            // Inflates and caches child views only for a new row; a recycled row brings its holder
            // back through the view tag.
            if (convertView == null) {
                holder = new ViewHolder();
                v = vi.inflate(R.layout.listitem_flight_main_screen_multiple, parent, false);
                holder.tv_fromCode = v.findViewById(R.id.tv_fromCode);
                holder.tv_fromCity = v.findViewById(R.id.tv_fromCity);
                holder.tv_toCode = v.findViewById(R.id.tv_toCode);
                holder.tv_toCity = v.findViewById(R.id.tv_toCity);
                holder.tv_deleteFlight = v.findViewById(R.id.tv_deleteFlight);
                holder.img_departure = v.findViewById(R.id.img_departure);
                holder.img_arrival = v.findViewById(R.id.img_arrival);
                holder.img_date = v.findViewById(R.id.img_date);
                holder.tv_flightDay = v.findViewById(R.id.tv_flightDay);
                holder.tv_flightMonth = v.findViewById(R.id.tv_flightMonth);
                holder.ll_departureAirport = v.findViewById(R.id.ll_departureAirport);
                holder.ll_arrivalAirport = v.findViewById(R.id.ll_arrivalAirport);
                holder.ll_flightDate = v.findViewById(R.id.ll_flightDate);

                holder.convertView = v;
                v.setTag(holder);

                holderList.add(position, holder);
            } else {
                v = convertView;
                holder = (ViewHolder) convertView.getTag();
            }

            // The first two legs have no delete control, so this button cannot take the form below
            // two rows.
            if (position < 2)
                holder.tv_deleteFlight.setVisibility(View.GONE);
            else
                holder.tv_deleteFlight.setVisibility(View.VISIBLE);

            // Each clickable container takes the row position as its view id, which the listeners
            // below read back as the multi index for airport search and calendar.
            holder.ll_departureAirport.setId(position);
            holder.ll_arrivalAirport.setId(position);
            holder.ll_flightDate.setId(position);

            // The size check skips a row whose index lies beyond the list.
            if (controllerFlight.getFromDestinationList().size() > position) {

                AirportModel fromAirportModel = controllerFlight.getFromDestinationList().get(position);
                if (fromAirportModel != null) {
                    if (fromAirportModel.getCode() != null) {

                        holder.tv_fromCode.setText(fromAirportModel.getCode());
                        holder.tv_fromCity.setText(String.format("%s, %s, %s", fromAirportModel.getName(), fromAirportModel.getCityName(), fromAirportModel.getCountryCode()));

                        holder.img_departure.setVisibility(View.GONE);
                        holder.tv_fromCode.setVisibility(View.VISIBLE);
                        holder.tv_fromCity.setVisibility(View.VISIBLE);
                    } else {
                        holder.img_departure.setVisibility(View.VISIBLE);
                        holder.tv_fromCode.setVisibility(View.GONE);
                        holder.tv_fromCity.setVisibility(View.GONE);
                    }

                    // The leg date is held on the departure model as a dd/MM/yyyy string; if it
                    // fails to parse, the views keep what they last showed.
                    if (fromAirportModel.getDate() != null) {
                        try {
                            Date nowDate = targetFormater.parse(fromAirportModel.getDate());
                            String day = dayNumberFormater.format(nowDate);
                            holder.tv_flightDay.setText(day);
                            String dayName = monthFormater.format(nowDate) + ", " + dayFormater.format(nowDate);
                            holder.tv_flightMonth.setText(dayName);

                            holder.img_date.setVisibility(View.GONE);
                            holder.tv_flightDay.setVisibility(View.VISIBLE);
                            holder.tv_flightMonth.setVisibility(View.VISIBLE);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        holder.img_date.setVisibility(View.VISIBLE);
                        holder.tv_flightDay.setVisibility(View.GONE);
                        holder.tv_flightMonth.setVisibility(View.GONE);
                    }
                } else {
                    // A null entry is replaced by a new empty AirportModel at this position.
                    controllerFlight.getFromDestinationList().set(position, new AirportModel());
                }
            }

            // The arrival side follows the same rules as the departure side but has no date.
            if (controllerFlight.getToDestinationList().size() > position) {

                AirportModel toAirportModel = controllerFlight.getToDestinationList().get(position);
                if (toAirportModel != null) {
                    if (toAirportModel.getCode() != null) {

                        holder.tv_toCode.setText(toAirportModel.getCode());
                        holder.tv_toCity.setText(String.format("%s, %s, %s", toAirportModel.getName(), toAirportModel.getCityName(), toAirportModel.getCountryCode()));

                        holder.img_arrival.setVisibility(View.GONE);
                        holder.tv_toCode.setVisibility(View.VISIBLE);
                        holder.tv_toCity.setVisibility(View.VISIBLE);
                    } else {
                        holder.img_arrival.setVisibility(View.VISIBLE);
                        holder.tv_toCode.setVisibility(View.GONE);
                        holder.tv_toCity.setVisibility(View.GONE);
                    }

                } else {
                    controllerFlight.getToDestinationList().set(position, new AirportModel());
                }
            }

            // Listeners are set again on every bind, so a recycled row reports its current
            // position rather than the one it was built for.
            holder.ll_departureAirport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAirportSelectScreen(true, view.getId());
                }
            });

            holder.ll_arrivalAirport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAirportSelectScreen(false, view.getId());
                }
            });

            holder.ll_flightDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ControllerMenu.showCalendarActivity(FlightMainActivity.this, true, view.getId());
                }
            });

            // Removes the leg at the position captured when this row was last bound.
            holder.tv_deleteFlight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeMultipleRow(position);
                }
            });

            return v;
        }

        /**
         * Child views of one row, kept on the row's tag so that recycled rows skip the
         * findViewById lookups.
         */
        class ViewHolder {
            TextView tv_fromCode, tv_fromCity, tv_toCode, tv_toCity, tv_deleteFlight, tv_flightDay, tv_flightMonth;
            LinearLayout ll_departureAirport, ll_arrivalAirport, ll_flightDate;
            ImageView img_departure, img_arrival, img_date;
            View convertView;
        }

    }

}
