/*
 * Shows flight search results one itinerary group at a time (departure, return, or a numbered
 * multi-city leg) and lets the user filter, sort, move the departure day and pick an itinerary.
 * The ControllerFlight and ApplicationModel singletons hold the search result, the per-group
 * itinerary lists, the filters and the selections. The value stored under FCSG tracks the current
 * group and is kept equal to the currentGroup field. Picking a row either builds and shows the
 * next group's list, or, on the last group, runs the passenger-type discount request, then
 * runWSPriceDetail, then showPassengerPaymentInfoScreen. A repeating timer asks every seven
 * minutes whether to renew the search or start a new one.
 */
package com.drateno.activity.flight;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.ControllerFlight;
import com.drateno.controller.ControllerMenu;
import com.drateno.customview.verticaltextview.VerticalTextView;
import com.drateno.models.enums.GenderType;
import com.drateno.models.enums.PassengerType;
import com.drateno.models.flight.DepartureorReturnItineraries;
import com.drateno.models.flight.FlightFilterModel;
import com.drateno.models.flight.FlightParameters;
import com.drateno.models.flight.FlightSearchResultModel;
import com.drateno.models.flight.FlightSelectedBrandsModel;
import com.drateno.models.flight.SearchDetailItineraryModel;
import com.drateno.models.flight.SelectedItineraryModel;
import com.drateno.models.passengers.PassengerModel;
import com.drateno.parameters.FilterFlightSetParameters;
import com.drateno.service.communication.CustomVolleyRequestQueue;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.airportsnearby.AirportModel;
import com.drateno.service.models.flightpassengertypediscounts.PassengerTypeDefinitionModel;
import com.drateno.service.models.flightpassengertypediscounts.PassengerTypeDiscountsRequestModel;
import com.drateno.service.models.flightpassengertypediscounts.PassengerTypeDiscountsResponseModel;
import com.drateno.service.models.flightpassengertypediscounts.ProviderPeopleRestrictionModel;
import com.drateno.service.models.flightpricedetail.BasePriceDetailRequestModel;
import com.drateno.service.models.flightpricedetail.FareSearchLegModel;
import com.drateno.service.models.flightpricedetail.FareSearchRequestModel;
import com.drateno.service.models.flightpricedetail.FareSearchSegmentModel;
import com.drateno.service.models.flightpricedetail.PassengerCountModel;
import com.drateno.service.models.flightpricedetail.PassengerTypeRestriction;
import com.drateno.service.models.flightpricedetail.PriceDetailModel;
import com.drateno.service.models.flightpricedetail.PriceDetailResponseModel;
import com.drateno.service.webservices.WSFlightSearch;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <b>Description:</b><br>
 * This Activity class is for showing the result of the searched flights
 */
public class FlightSearchResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for startActivityForResult. onActivityResult branches on them to decide
     * whether to re-filter, price, re-select a row or search again.
     */
    private final static int FILTER_SCREEN = 1;
    private final static int PROVIDER_TYPE_DISCOUNT = 2;
    private final static int SEGMENTS_SCREEN = 3;
    private final static int MONTHLY_CALENDAR_SCREEN = 4;

    /**
     * Tabs for the departure and return groups. Tapping one switches the current group, and
     * showDepartureFlightsView or showReturnFlightsView highlights the active one.
     */
    private LinearLayout ll_departureFlights;
    private LinearLayout ll_returnFlights;
    private LinearLayout ll_filterSortingView;

    /**
     * Date labels inside the two tabs. setDefaultVariables fills them, and the day arrows update
     * the departure label.
     */
    private TextView tv_returnDate;
    private TextView tv_departureDate;

    private TextView tv_returnTitle;
    private TextView tv_departureTitle;

    private ListView lv_searchResult;
    private FlightSearchAdapter adapter;
    /**
     * Arrows that move the departure day back or forward. Their listeners are attached only for
     * searches that are not multi-way.
     */
    private LinearLayout ll_previousDate;
    private LinearLayout ll_nextDate;
    private SimpleDateFormat targetFormater;
    private SimpleDateFormat longMonthFormater;
    private SimpleDateFormat timeFormat;

    /**
     * date_current is the departure day on screen, and date_previous and date_next are the days
     * either side of it. The day arrows read these fields, and setDefaultVariables,
     * getPreviousDateFlights and getNextDateFlights keep them one day apart.
     */
    private Date date_previous;
    private Date date_next;
    private Date date_current;
    /**
     * Read once from the intent extras. When true, dates come from the airport models instead of
     * the stored FFD/FTD values, day navigation and the monthly calendar are hidden, and the
     * discount request spans the first origin to the last destination.
     */
    private boolean isMultiWaySearch;
    private boolean isNonStop;
    /**
     * Parsed return date, or null for a one-way search. The next-day arrow refuses to move the
     * departure past it.
     */
    private Date date_arrival;
    private int selectedFlightClass;

    /**
     * Timer and task behind the seven-minute renew prompt. They are replaced together in
     * setTimerforNewSearch and stopped together in cancelTimer.
     */
    private Timer timer;
    private TimerTask updateSearch;
    private ImageLoader mImageLoader;

    /**
     * Index of the itinerary group on screen. Every change is also written to the stored FCSG
     * value, which other methods and the adapter read back.
     */
    private int currentGroup;
    /**
     * Date-time strings in "dd/MM/yyyy HH:mm" form, recorded when a row is chosen in the departure
     * or return group. rowClickedSearchResults compares them so a return cannot leave before the
     * departure lands.
     */
    private String selectedDepartureDateTime;
    private String selectedReturnDateTime;
    /**
     * Position of the chosen entry in the sorting dialog. 0 means price, and a new search resets
     * it to 0 because the reloaded list is sorted by price.
     */
    private int selectedSortId = 0;

    /**
     * The filtered and sorted list shown by the adapter. filterCurrentList refills this same
     * instance rather than replacing it, so the adapter bound to it keeps seeing the current rows.
     */
    private List<DepartureorReturnItineraries> list_currentItineraries = new ArrayList<>();

    @Override
    protected String setScreenTitle() {
        return getString(R.string.title_search_results);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_flight_search_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // timeFormat parses itinerary times for the time-window filter. targetFormater is the
        // "dd/MM/yyyy" form stored under FFD/FTD and sent to the monthly calendar.
        // longMonthFormater only formats labels.
        timeFormat = new SimpleDateFormat("HH:mm", locale);
        targetFormater = new SimpleDateFormat("dd/MM/yyyy", locale);
        longMonthFormater = new SimpleDateFormat("dd MMMM yyyy", locale);

        // A recreated instance closes itself at once instead of rebuilding its state from the
        // saved bundle.
        if (savedInstanceState != null)
            finish();
        else {

            // The extras must be present. getBoolean and getInt fall back to false and 0 when a
            // key is missing.
            Bundle bundle = getIntent().getExtras();
            isNonStop = bundle.getBoolean("nonStop");
            isMultiWaySearch = bundle.getBoolean("multiWaySearch");
            selectedFlightClass = bundle.getInt("selectedFlightClass");

            mImageLoader = CustomVolleyRequestQueue.getInstance(this.getApplicationContext()).getImageLoader();
            // Restores the current group from storage and, for non-stop searches, limits that
            // group's stop filter to "0" before the first list is built.
            currentGroup = getStoredUserDataInteger("FCSG");
            filterClassType(currentGroup);

            ll_departureFlights = (LinearLayout) findViewById(R.id.ll_departureFlights);
            ll_returnFlights = (LinearLayout) findViewById(R.id.ll_returnFlights);
            ll_previousDate = (LinearLayout) findViewById(R.id.ll_previousDate);
            ll_nextDate = (LinearLayout) findViewById(R.id.ll_nextDate);

            ll_departureFlights.setOnClickListener(this);
            ll_returnFlights.setOnClickListener(this);
            // Day navigation is wired only for one-way or round-trip searches. Multi-way legs keep
            // their own fixed dates.
            if (!isMultiWaySearch) {
                ll_previousDate.setOnClickListener(this);
                ll_nextDate.setOnClickListener(this);
            }

            // Tablet and phone layouts expose sorting, filter and monthly-calendar controls under
            // different ids, and only tablets have the filter/sort panel that
            // setVisibilityListView toggles.
            if (DeviceUtils.isTablet(this.getApplicationContext())) {
                ll_filterSortingView = (LinearLayout) findViewById(R.id.ll_filterSortingView);
                findViewById(R.id.vtv_sorting).setOnClickListener(this);
                findViewById(R.id.vtv_filter).setOnClickListener(this);
                VerticalTextView vtv_monthlyCalendar = (VerticalTextView) findViewById(R.id.vtv_monthly_calendar);
                vtv_monthlyCalendar.setOnClickListener(this);
                vtv_monthlyCalendar.setVisibility(isMultiWaySearch ? View.GONE : View.VISIBLE);
            } else {
                findViewById(R.id.btnSorting).setOnClickListener(this);
                findViewById(R.id.btnFilter).setOnClickListener(this);
                Button btn_monthlyCalendar = (Button) findViewById(R.id.btnMonthlyCalendar);
                btn_monthlyCalendar.setOnClickListener(this);
                btn_monthlyCalendar.setVisibility(isMultiWaySearch ? View.GONE : View.VISIBLE);
            }

            tv_departureDate = (TextView) findViewById(R.id.tv_departureDate);
            tv_returnDate = (TextView) findViewById(R.id.tv_returnDate);
            tv_returnTitle = (TextView) findViewById(R.id.tv_returnTitle);
            tv_departureTitle = (TextView) findViewById(R.id.tv_departureTitle);

            lv_searchResult = (ListView) findViewById(R.id.lv_searchResult);

            // Shows the current group's list with its existing filter left in place (isFilter
            // false), then starts the renew timer.
            loadCurrentGroupItems(false);
            setTimerforNewSearch();

            // Resets the value stored under FPD to an empty string. showPassengerPaymentInfoScreen
            // writes the priced result there later.
            storeUserData("", "FPD");
        }
    }

    @Override
    public void onBackPressed() {
        // If the group before the current one has a non-empty list, Back steps to that group
        // instead of leaving. For example, on the return group it goes back to the departure list,
        // and on the first group with no earlier list the activity finishes.
        if (controllerFlight.getGroupItinerariesList().get(currentGroup - 1) != null &&
                controllerFlight.getGroupItinerariesList().get(currentGroup - 1).size() > 0) {

            loadPreviousItems();
            if (!isMultiWaySearch)
                showDepartureFlightsView();
        } else
            finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the renew timer and cancels the three request tags this screen uses, so their
        // Volley callbacks do not reach a destroyed activity.
        super.onDestroy();

        cancelTimer();
        dismissProgressDialog();
        VolleyHelper.getInstance(this.getApplicationContext()).cancelRequestQueue("SearchResult");
        VolleyHelper.getInstance(this.getApplicationContext()).cancelRequestQueue("flightPriceDetail");
        VolleyHelper.getInstance(this.getApplicationContext()).cancelRequestQueue("passengerTypeProviderDiscounts");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // if filter changed
        if (requestCode == FILTER_SCREEN) {
            // Reached whatever the filter screen's result code is. The group is re-read, the list
            // re-filtered and re-sorted with the last sort choice, and the timer that was
            // cancelled before opening the filter is restarted.
            currentGroup = getStoredUserDataInteger("FCSG");
            filterCurrentList();
            sortItemsSelectedOptions(selectedSortId);
            setTimerforNewSearch();
        }
        // add the provider discount card info into passengers informations
        else if (requestCode == PROVIDER_TYPE_DISCOUNT) {
            // RESULT_OK means the discount dialog has filled the passenger type counts, so pricing
            // can go ahead with them.
            if (resultCode == RESULT_OK)
                runWSPriceDetail();
        } else if (requestCode == SEGMENTS_SCREEN) {
            if (resultCode == RESULT_OK) {
                // buttonSegmentSelect stored a segment model under the current group before
                // opening the segments screen. If it is still there, the row at the stored
                // itinerary index is treated as chosen, and runWSPriceDetail later uses that
                // segment model instead of the itinerary's own legs.
                FareSearchSegmentModel model = controllerFlight.getFareSearchSelectedSegmentModel().
                        get(getStoredUserDataInteger("FCSG"));
                if (model != null)
                    rowClickedSearchResults(controllerFlight.getSearchResultDetailItin().getItineraryIndex());
            }
        } else if (requestCode == MONTHLY_CALENDAR_SCREEN) {
            if (resultCode == RESULT_OK) {
                // A confirmed calendar choice triggers a fresh search with the stored search
                // parameters.
                runWSSearchFlight();
            }
        }
    }

    /**
     * This builds the list for a group from the search result. When the previous group's selection
     * has a package id above 0 and a provider key, only itineraries from that same provider
     * and package are offered. Otherwise every itinerary of the group is offered.
     */
    public static void loadGroupPackageItineraries(int _currentGroup) {
        ControllerFlight controllerFlight = ControllerFlight.getInstance();
        ApplicationModel applicationModel = ApplicationModel.getInstance();
        // The selection stored under the previous group key limits this group to the same provider
        // and package. For example, a departure chosen from package 5 leaves only package-5
        // itineraries with the same provider key in the next group.
        SelectedItineraryModel selectedItinerary = controllerFlight.getSelectedItinerary().get(_currentGroup - 1);
        //  Filtered List to Controller
        Map<Integer, List<DepartureorReturnItineraries>> itineraryMap = applicationModel.getFlightSearchResult().getItineraries();
        List<DepartureorReturnItineraries> list_currentItineraries = null;
        // When the search result has no list for this group, null is stored for it, and
        // loadCurrentGroupItems treats that as no results.
        if (itineraryMap != null
                && itineraryMap.get(_currentGroup) != null) {
            list_currentItineraries = new ArrayList<>();
            if (selectedItinerary != null
                    && selectedItinerary.getPackageId() > 0
                    && selectedItinerary.getProviderKey() != null)
                for (DepartureorReturnItineraries item : itineraryMap.get(_currentGroup)) {
                    if (selectedItinerary.getProviderKey().equals(item.getProviderKey())
                            && selectedItinerary.getPackageId() == item.getPackageId()) {
                        // Each item is cloned so later filtering and sorting work on the group's
                        // own entries, not on the lists inside the search result.
                        DepartureorReturnItineraries temp = (DepartureorReturnItineraries) item.clone();
                        list_currentItineraries.add(temp);
                    }
                }
            else
                for (DepartureorReturnItineraries item : itineraryMap.get(_currentGroup)) {
                    DepartureorReturnItineraries temp = (DepartureorReturnItineraries) item.clone();
                    list_currentItineraries.add(temp);
                }
        }
        // Overwrites whatever list the group held before, so calling this again after a new search
        // rebuilds the group from the new result.
        controllerFlight.getGroupItinerariesList().put(_currentGroup, list_currentItineraries);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Moving back is blocked once the previous day falls before today. See isBeforeDate.
        if (id == R.id.ll_previousDate) {
            if (!isBeforeDate())
                getPreviousDateFlights();
        } else if (id == R.id.ll_nextDate) {
            // Moving forward is refused when the next day is strictly after the return date.
            // Landing on the return day itself is allowed, because after is strict.
            if (date_arrival != null && date_next.after(date_arrival))
                showAlertDialog(getResources().getString(R.string.error_return_date_should_be_after_departure_date), false);
            else
                getNextDateFlights();
        } else if (id == R.id.ll_returnFlights) {
            // The return tab only reacts while the departure group is shown, and only after a
            // departure itinerary with both a class type and an id has been chosen for that group.
            if (FlightSearchResultModel.itineraryGroup_Departure == getStoredUserDataInteger("FCSG")) {
                SelectedItineraryModel selectedItinerary = controllerFlight.getSelectedItinerary().get(getStoredUserDataInteger("FCSG"));
                if (selectedItinerary == null || selectedItinerary.getClassType() == null || selectedItinerary.getId() == null)
                    showAlertDialog(getResources().getString(R.string.error_flight_choose_departure_flight), false);
                else {
                    loadItemsNext(false);
                    showReturnFlightsView();
                }
            }
        } else if (id == R.id.ll_departureFlights) {
            // The departure tab only reacts while the return group is shown. It steps the group
            // back by one.
            if (FlightSearchResultModel.itineraryGroup_Return == getStoredUserDataInteger("FCSG")) {
                loadPreviousItems();
                showDepartureFlightsView();
            }
        } else if (id == R.id.btnSorting || id == R.id.vtv_sorting) {
            showSortingOptions();
        } else if (id == R.id.btnFilter || id == R.id.vtv_filter) {
            // The timer is paused while the filter screen is open, and the FILTER_SCREEN branch of
            // onActivityResult restarts it.
            cancelTimer();
            startActivityForResult(new Intent(getApplicationContext(), DialogFlightFilterScreen.class), FILTER_SCREEN);
        } else if (id == R.id.btnMonthlyCalendar || id == R.id.vtv_monthly_calendar) {
            showMontlyPricesScreen();
        }
    }

    private void showMontlyPricesScreen() {
        // Passes the current departure day, and the return day when one exists, in "dd/MM/yyyy"
        // form to the monthly prices screen.
        Intent monthlyCalendarScreenIntent = new Intent(this, MonthlyPricesActivity.class);
        monthlyCalendarScreenIntent.putExtra("fromDate", targetFormater.format(date_current));
        // For a one-way search date_arrival is null, so no toDate extra is sent.
        if (date_arrival != null && !StringUtils.isEmpty(targetFormater.format(date_arrival)))
            monthlyCalendarScreenIntent.putExtra("toDate", targetFormater.format(date_arrival));

        startActivityForResult(monthlyCalendarScreenIntent, MONTHLY_CALENDAR_SCREEN);
    }

    private void showReturnFlightsView() {

        // Day arrows apply only to the departure day, so they are hidden while the return group is
        // active.
        ll_previousDate.setVisibility(View.GONE);
        ll_nextDate.setVisibility(View.GONE);
        ll_returnFlights.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.colorAccent));
        this.tv_returnTitle.setTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.White));
        this.tv_returnDate.setTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.White));
        this.tv_departureDate.setTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.colorPrimary));
        this.tv_departureTitle.setTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.colorPrimary));

        // The inactive tab looks different per device: a bordered drawable on tablets, plain white
        // on phones.
        if (DeviceUtils.isTablet(this.getApplicationContext()))
            ll_departureFlights.setBackgroundResource(R.drawable.frame_border_color_accent_bg);
        else
            ll_departureFlights.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.White));
    }

    private void showDepartureFlightsView() {

        // Mirror of showReturnFlightsView: the arrows reappear and the departure tab takes the
        // accent colour.
        ll_previousDate.setVisibility(View.VISIBLE);
        ll_nextDate.setVisibility(View.VISIBLE);
        ll_departureFlights.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.colorAccent));
        this.tv_departureDate.setTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.White));
        this.tv_departureTitle.setTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.White));
        this.tv_returnTitle.setTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.colorPrimary));
        this.tv_returnDate.setTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.colorPrimary));

        if (DeviceUtils.isTablet(this.getApplicationContext()))
            ll_returnFlights.setBackgroundResource(R.drawable.frame_border_color_accent_bg);
        else
            ll_returnFlights.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.White));
    }

    /**
     * Dialog to chose sorting options
     */
    private void showSortingOptions() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.action_title_sorting);
        // The checked item starts at the current selectedSortId. Picking an entry sorts at once
        // and closes the dialog, and the index chosen is passed through as the sort id.
        builder.setSingleChoiceItems(R.array.flight_sorting, selectedSortId, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                sortItemsSelectedOptions(which);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.action_title_cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Stores the choice so a later re-filter (after the filter screen) can re-apply the same
     * order. Unknown indexes store the id without sorting.
     */
    private void sortItemsSelectedOptions(int selectedId) {
        selectedSortId = selectedId;
        switch (selectedSortId) {
            case 0:
                // sortPrice does not notify the adapter itself, so this case calls
                // notifyDataSetChanged here. The other sort methods notify internally.
                sortPrice();
                adapter.notifyDataSetChanged();
                break;
            case 1:
                sortTakeoffTime();
                break;
            case 2:
                sortLandingTime();
                break;
            case 3:
                sortAirline();
                break;
            case 4:
                sortDuraction();
                break;
        }
    }

    public void sortPrice() {
        // Ascending by total price. Callers that need the list redrawn must notify the adapter
        // themselves, as loadCurrentGroupItems does by binding a new adapter right after.
        Collections.sort(list_currentItineraries, new PriceComparableASC());
    }

    public void sortTakeoffTime() {
        // Compares the "HH:mm" strings as text, which matches clock order for zero-padded 24-hour
        // times, for example "09:15" before "13:40". A null time throws NullPointerException.
        Collections.sort(list_currentItineraries, new Comparator<DepartureorReturnItineraries>() {
            @Override
            public int compare(DepartureorReturnItineraries o1, DepartureorReturnItineraries o2) {
                return o1.getDepartureTime().compareTo(o2.getDepartureTime());
            }
        });
        adapter.notifyDataSetChanged();
    }

    public void sortLandingTime() {
        // Same text ordering as sortTakeoffTime, applied to arrival times.
        Collections.sort(list_currentItineraries, new Comparator<DepartureorReturnItineraries>() {
            @Override
            public int compare(DepartureorReturnItineraries o1, DepartureorReturnItineraries o2) {
                return o1.getArrivalTime().compareTo(o2.getArrivalTime());
            }
        });
        adapter.notifyDataSetChanged();
    }

    public void sortAirline() {
        // Alphabetical by operator name using String.compareTo, which is case-sensitive, so
        // uppercase names sort before lowercase ones.
        Collections.sort(list_currentItineraries, new Comparator<DepartureorReturnItineraries>() {
            @Override
            public int compare(DepartureorReturnItineraries o1, DepartureorReturnItineraries o2) {
                return o1.getOperatorName().compareTo(o2.getOperatorName());
            }
        });
        adapter.notifyDataSetChanged();
    }

    public void sortDuraction() {
        // Shortest trip first. See TimeComparable for how hours and minutes are combined.
        Collections.sort(list_currentItineraries, new FlightSearchResultActivity.TimeComparable());
        adapter.notifyDataSetChanged();
    }

    public boolean isBeforeDate() {
        // Both dates go through a format-and-parse round trip in "dd/MM/yyyy", which drops the
        // time of day, so the check is by calendar day. For example, a previous day of yesterday
        // 18:00 against now today 09:00 gives true and blocks the move, while a previous day equal
        // to today gives false. A parse failure also gives false.
        boolean mydate = false;
        String dateDate_previous = targetFormater.format(date_previous);
        String dateDate_Now = targetFormater.format(new Date());

        Date date1;

        try {
            date1 = targetFormater.parse(dateDate_previous);
            Date date2 = targetFormater.parse(dateDate_Now);
            mydate = date1.before(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mydate;
    }

    private void getPreviousDateFlights() {
        // The search request reads the stored FFD value, so it is written before
        // runWSSearchFlight. The date fields are updated after the call, which returns before its
        // response arrives.
        Calendar c = Calendar.getInstance();

        c.setTime(date_previous);
        storeUserData(targetFormater.format(c.getTime()), "FFD");
        setVisibilityListView(false);
        runWSSearchFlight();

        // Re-centres on the new day. For example, with date_previous on the 9th, current becomes
        // the 9th, previous the 8th, and next the 8th plus two days, which is the 10th.
        date_current = c.getTime();
        c.add(Calendar.DATE, -1);
        date_previous = c.getTime();
        c.setTime(date_previous);
        c.add(Calendar.DATE, 2);
        date_next = c.getTime();
        this.tv_departureDate.setText(longMonthFormater.format(date_current));
    }

    private void getNextDateFlights() {
        Calendar c = Calendar.getInstance();

        // Mirror of getPreviousDateFlights, starting from date_next.
        c.setTime(date_next);
        storeUserData(targetFormater.format(c.getTime()), "FFD");
        setVisibilityListView(false);
        runWSSearchFlight();

        // For example, with date_next on the 11th, current becomes the 11th, previous the 10th and
        // next the 12th.
        date_current = c.getTime();
        c.add(Calendar.DATE, -1);
        date_previous = c.getTime();
        c.setTime(date_previous);
        c.add(Calendar.DATE, 2);
        date_next = c.getTime();
        this.tv_departureDate.setText(longMonthFormater.format(date_current));
    }

    /**
     * If "Non Stop" chose, the result list should filtered into only non stop flights
     */
    private void filterClassType(int group) {
        // Filtering object remove incompatible values
        if (isNonStop) {
            // Expects a filter model to exist for the group. Its stop list is replaced by the
            // single value "0", so filterCurrentList keeps only itineraries with a transfer count
            // of 0.
            FlightFilterModel listFilter = controllerFlight.getFilterItinerarySelected().get(group);
            listFilter.getStops().clear();
            listFilter.getStops().add("0");
            controllerFlight.getFilterItinerarySelected().put(group, listFilter);
        }
    }

    /**
     * That method filters the list of Itinerary by FlightFilterModel
     */
    protected void filterCurrentList() {
        // Works on a copy of the group list, so the stored group list keeps every itinerary and
        // only list_currentItineraries is narrowed.
        List<DepartureorReturnItineraries> localItinararyList = new ArrayList<>(controllerFlight.getGroupItinerariesList().get(currentGroup));
        //Filtering object
        FlightFilterModel listFilter = controllerFlight.getFilterItinerarySelected().get(currentGroup);

        // Copies of the allowed airlines, arrival airport names, stop counts and flight types. An
        // itinerary must appear in all four to stay.
        List<String> airLines = new ArrayList<>(listFilter.getAirlines());
        List<String> airPorts = new ArrayList<>(listFilter.getAirports());
        List<String> stops = new ArrayList<>(listFilter.getStops());
        List<String> flightType = new ArrayList<>(listFilter.getFlightClass());

        // Filtering object values
        int minPrice = listFilter.getMinPrice();
        int maxPrice = listFilter.getMaxPrice();
        String minTakeoffTime = listFilter.getMinTakeoffTime();
        String maxTakeoffTime = listFilter.getMaxTakeoffTime();
        String minLandingTime = listFilter.getMinLandingTime();
        String maxLandingTime = listFilter.getMaxLandingTime();

        // Iterating over a separate copy while removing from localItinararyList avoids a
        // ConcurrentModificationException.
        List<DepartureorReturnItineraries> fetchedList = new ArrayList<>(localItinararyList);
        // removing non occurred items
        for (DepartureorReturnItineraries group : fetchedList) {
            // The price test truncates to int. For example, 149.99 becomes 149 and passes a
            // maximum of 149, while the list row shows the rounded-up 150.
            if (!airLines.contains(group.getOperatorName())
                    || !airPorts.contains(group.getArrivalAirportName())
                    || !stops.contains(String.valueOf(group.getTransferCount()))
                    || !flightType.contains(group.getType())
                    || (int) group.getTotalPrice() < minPrice || (int) group.getTotalPrice() > maxPrice)
                localItinararyList.remove(group);
        }
        // The copy is refreshed so the time pass only walks the items that survived the first
        // pass.
        fetchedList.clear();
        fetchedList.addAll(localItinararyList);

        try {
            // All times use "HH:mm". If any value fails to parse, the time pass stops there: items
            // already removed stay removed and the rest are kept.
            Date minTakeOffFlightTime = timeFormat.parse(minTakeoffTime);
            Date maxTakeOffFlightTime = timeFormat.parse(maxTakeoffTime);
            Date minLandingFlightTime = timeFormat.parse(minLandingTime);
            Date maxLandingFlightTime = timeFormat.parse(maxLandingTime);

            for (DepartureorReturnItineraries group : fetchedList) {
                Date departureTime = timeFormat.parse(group.getDepartureTime());
                Date arrivalTime = timeFormat.parse(group.getArrivalTime());

                // The bounds are inclusive, because before and after are strict. A 06:00 departure
                // passes a 06:00 minimum take-off time.
                if (departureTime.before(minTakeOffFlightTime)
                        || departureTime.after(maxTakeOffFlightTime)
                        || arrivalTime.before(minLandingFlightTime)
                        || arrivalTime.after(maxLandingFlightTime))
                    localItinararyList.remove(group);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // the filtered items become the current list
        list_currentItineraries.clear();
        // Clearing and refilling the same list instance, rather than assigning a new one, keeps
        // the adapter bound to the data it displays.
        list_currentItineraries.addAll(localItinararyList);
    }

    /**
     * This method loads previous list of items by decreasing one group
     */
    public void loadPreviousItems() {
        // The caller must make sure the previous group has a list. onBackPressed checks this, and
        // the tab handler only runs from the return group.
        currentGroup = currentGroup - 1;
        storeUserData(currentGroup, "FCSG");
        loadCurrentGroupItems(false);
    }

    public void loadItemsNext(boolean isNeedFilter) {
        // With isNeedFilter true, the next group's filter parameters and selection are reset
        // before it is shown. This is the path taken after a row is chosen.
        currentGroup = currentGroup + 1;
        storeUserData(currentGroup, "FCSG");
        loadCurrentGroupItems(isNeedFilter);
        if (!isMultiWaySearch)
            showReturnFlightsView();
    }

    private void loadCurrentGroupItems(boolean isFilter) {
        // An empty or missing list shows the no-results warning and hides the list instead of
        // binding an adapter.
        List<DepartureorReturnItineraries> localItinararyList = controllerFlight.getGroupItinerariesList().get(currentGroup);
        if (localItinararyList != null && localItinararyList.size() > 0) {

            // Rebuilds the group's filter parameters from its list, re-applies the non-stop rule,
            // and clears the group's selection to an initial model. These steps are needed after a
            // new search or on first entry to a group.
            if (isFilter) {
                FilterFlightSetParameters filter = new FilterFlightSetParameters(currentGroup);
                filter.setFilterParameters(localItinararyList, currentGroup);
                filterClassType(currentGroup);
                controllerFlight.getSelectedItinerary().put(currentGroup, SelectedItineraryModel.initialModel());
            }
            // Filtering, then price sorting, then binding a fresh adapter, so the first view of a
            // group is always the cheapest itinerary first.
            filterCurrentList();
            sortPrice();
            adapter = new FlightSearchAdapter();
            lv_searchResult.setAdapter(adapter);
            lv_searchResult.setFastScrollEnabled(true);
            setDefaultVariables();
            setVisibilityListView(true);
        } else {
            // The true flag is passed through to showAlertDialog, whose handling is defined in
            // BaseActivity.
            showAlertDialog(getResources().getString(R.string.warning_flight_no_results_for_date), true);
            setVisibilityListView(false);
        }
    }

    private void setDefaultVariables() {
        AirportModel fromDestination, toDestination;
        boolean isFirstGroup = false;
        boolean isReturnGroup = false;
        Date departureDate = null;
        String departureDateStr = null;
        String returnDateStr = null;

        // The group decides the airports: departure and return both use the main origin and
        // destination, while multi-city groups read the destination lists at currentGroup minus
        // itineraryGroup_MultipleStart.
        if (FlightSearchResultModel.itineraryGroup_Departure == currentGroup) {
            fromDestination = controllerFlight.getFromDestination();
            toDestination = controllerFlight.getToDestination();
            isFirstGroup = true;
        } else if (FlightSearchResultModel.itineraryGroup_Return == currentGroup) {
            isReturnGroup = true;
            fromDestination = controllerFlight.getFromDestination();
            toDestination = controllerFlight.getToDestination();
        } else {
            // For example, if currentGroup is three above itineraryGroup_MultipleStart, entry 3 of
            // each destination list is used.
            int index = currentGroup - FlightSearchResultModel.itineraryGroup_MultipleStart;
            fromDestination = controllerFlight.getFromDestinationList().get(index);
            toDestination = controllerFlight.getToDestinationList().get(index);
        }

        // Multi-way legs carry their own dates on the airport models, while other searches use the
        // stored FFD and FTD strings.
        if (isMultiWaySearch) {
            departureDateStr = fromDestination.getDate();
            returnDateStr = toDestination.getDate();
        } else {
            departureDateStr = getStoredUserDataString("FFD");
            returnDateStr = getStoredUserDataString("FTD");
        }

        // The return date is only parsed when a departure date exists. A missing return date hides
        // the return tab, which is how a one-way search drops it.
        try {
            if (!StringUtils.isEmpty(departureDateStr)) {
                departureDate = targetFormater.parse(departureDateStr);

                if (!StringUtils.isEmpty(returnDateStr)) {
                    date_arrival = targetFormater.parse(returnDateStr);
                    this.tv_returnDate.setText(longMonthFormater.format(date_arrival));
                } else ll_returnFlights.setVisibility(View.GONE);
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        // Only the first group sets up day navigation. For example, a departure on the 10th gives
        // next the 11th and previous the 9th.
        if (isFirstGroup) {
            this.tv_departureTitle.setText(getResources().getString(R.string.title_general_departure));
            if (departureDate != null) {
                this.tv_departureDate.setText(longMonthFormater.format(departureDate));
                date_current = departureDate;
                Calendar c = Calendar.getInstance();

                c.setTime(date_current);
                c.add(Calendar.DATE, 1);
                date_next = c.getTime();
                c.setTime(date_current);
                c.add(Calendar.DATE, -1);
                date_previous = c.getTime();
            }
        } else if (isReturnGroup) {
            // The return group shows both dates and keeps the return label visible. date_current
            // and its neighbours are not changed here.
            this.tv_departureDate.setText(longMonthFormater.format(departureDate));
            this.tv_returnDate.setText(longMonthFormater.format(date_arrival));
            this.tv_returnDate.setVisibility(View.VISIBLE);
        } else {
            // Multi-city legs get a numbered title such as "3. " plus the flight title, and have
            // no return label or day arrows.
            this.tv_departureTitle.setText(String.format("%s. %s", String.valueOf(currentGroup), getResources().getString(R.string.title_general_flight)));
            this.tv_departureDate.setText(longMonthFormater.format(departureDate));
            this.tv_returnDate.setVisibility(View.GONE);
            ll_previousDate.setVisibility(View.GONE);
            ll_nextDate.setVisibility(View.GONE);
        }
    }

    private void setVisibilityListView(boolean isShow) {
        // The filter/sort panel only exists in the tablet layout, so phones toggle just the list.
        if (DeviceUtils.isTablet(this.getApplicationContext())) {
            if (isShow) {
                lv_searchResult.setVisibility(View.VISIBLE);
                ll_filterSortingView.setVisibility(View.VISIBLE);
            } else {
                ll_filterSortingView.setVisibility(View.GONE);
                lv_searchResult.setVisibility(View.GONE);
            }
        } else {
            if (isShow) {
                lv_searchResult.setVisibility(View.VISIBLE);
            } else {
                lv_searchResult.setVisibility(View.GONE);
            }
        }
    }

    private void rowClickedSearchResults(int pos) {
        // pos indexes list_currentItineraries, the filtered and sorted list. The provider id
        // becomes the selected provider before any limit check runs.
        final DepartureorReturnItineraries item = list_currentItineraries.get(pos);
        int askedProviderDiscount = item.getProviderId();
        int totalPassengerCount = controllerFlight.getAdultCount() + controllerFlight.getChildCount();
        controllerFlight.setSelectedProviderId(askedProviderDiscount);

        // Passenger limits per provider count adults plus children, and infants are not counted.
        // Provider id 13 allows at most 4 passengers, and PROVIDER_THY or PROVIDER_THY_DOM allow
        // at most 7.
        if (askedProviderDiscount == 13 && totalPassengerCount > 4)
            showAlertDialog(getString(R.string.error_passengers_max_number4), false);
        else if ((askedProviderDiscount == FlightParameters.PROVIDER_THY || askedProviderDiscount == FlightParameters.PROVIDER_THY_DOM) && totalPassengerCount > 7)
            showAlertDialog(getString(R.string.error_passengers_max_number7), false);
        else {
            // Records id, class, package, provider key, row index and fare legs. runWSPriceDetail
            // builds its segments from these, and loadGroupPackageItineraries uses package and
            // provider to narrow the next group.
            SelectedItineraryModel selectedItinerary = new SelectedItineraryModel();
            selectedItinerary.setId(item.getId());
            selectedItinerary.setClassType(item.getType());
            selectedItinerary.setPackageId(item.getPackageId());
            selectedItinerary.setProviderKey(item.getProviderKey());
            selectedItinerary.setIndex(pos);
            selectedItinerary.setLegs(item.getFareLegs());

            // A new choice here resets any selection already made in the following group, so a
            // stale later leg is not priced with a new earlier one.
            controllerFlight.getSelectedItinerary().put(currentGroup, selectedItinerary);
            // Remove and reset next direction selected itinerary
            if (controllerFlight.getSelectedItinerary().get(currentGroup + 1) != null)
                controllerFlight.getSelectedItinerary().put(currentGroup + 1, SelectedItineraryModel.initialModel());

            // Grouped Round Trip selection should be under the arriving time of departure flight
            if (FlightSearchResultModel.itineraryGroup_Departure == currentGroup)
                selectedDepartureDateTime = String.format("%s %s", item.getArrivalDate(), item.getArrivalTime());
            else if (FlightSearchResultModel.itineraryGroup_Return == currentGroup)
                selectedReturnDateTime = String.format("%s %s", item.getDepartureDate(), item.getDepartureTime());

            // The selection is final when the current group is the return group, when the next
            // group would be the return group but no return date is stored, or, for multi-city,
            // when the group's index is the last in the destination list. For example, with three
            // legs, the group at index 2 finishes the selection.
            String returnDate = getStoredUserDataString("FTD");
            if (FlightSearchResultModel.itineraryGroup_Return == currentGroup
                    || (FlightSearchResultModel.itineraryGroup_Return == currentGroup + 1 && StringUtils.isEmpty(returnDate))
                    || (currentGroup > 0 && controllerFlight.getFromDestinationList().size() <= currentGroup - FlightSearchResultModel.itineraryGroup_MultipleStart + 1)) {
                // Both date-times exist only after a departure and a return row have been chosen.
                // A return leaving before the departure lands is rejected with an alert and no
                // request is made.
                boolean isLastItinerary = true;
                // Finding arriving time of departure flight and apply according departure time of return flight
                if (!StringUtils.isEmpty(selectedDepartureDateTime) && !StringUtils.isEmpty(selectedReturnDateTime)) {
                    // A value that fails to parse skips the check, so isLastItinerary stays true.
                    SimpleDateFormat fifthFormater = new SimpleDateFormat("dd/MM/yyyy HH:mm", locale);
                    Date departingDate;
                    try {
                        departingDate = fifthFormater.parse(selectedDepartureDateTime);
                        Date returningDate = fifthFormater.parse(selectedReturnDateTime);
                        if (returningDate.before(departingDate)) {
                            isLastItinerary = false;
                            showAlertDialog(getString(R.string.error_flight_return_not_before_departure_flight), false);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // The timer stops before the discount and pricing requests start, so the renew
                // prompt cannot appear during the booking flow.
                if (isLastItinerary) {
                    cancelTimer();
                    runWSPassengerTypeProviderDiscounts(askedProviderDiscount);
                }
            } else {
                // Builds the next group's list under the package rule, then moves to it with
                // filters reset. An empty result keeps the user on the current group with a
                // warning.
                loadGroupPackageItineraries(currentGroup + 1);
                if (controllerFlight.getGroupItinerariesList().get(currentGroup + 1) != null
                        && controllerFlight.getGroupItinerariesList().get(currentGroup + 1).size() > 0)
                    loadItemsNext(true);
                else
                    showAlertDialog(getString(R.string.warning_flight_no_results_for_date), false);
            }
        }
    }

    private void runWSSearchFlight() {

        // The reloaded list is price-sorted, so the sort id is reset to match the dialog's checked
        // item.
        selectedSortId = 0;
        showWSProgressDialog("SearchResult", true);

        WSFlightSearch searchTask = new WSFlightSearch(getApplicationContext(), isMultiWaySearch, null, this);
        // WSFlightSearch receives this activity and reports back through
        // responseFlightSearchResult.
        searchTask.runWebService(selectedFlightClass);
    }

    /**
     * Callback from WSFlightSearch. On failure the warning is shown and the list, hidden before
     * the request, stays hidden.
     */
    public void responseFlightSearchResult(boolean responseStatus, String warningText) {
        dismissProgressDialog();
        if (responseStatus) {
            // A new search always restarts from the departure group, so a screen showing the
            // return group steps back one and stores the change.
            if (FlightSearchResultModel.itineraryGroup_Return == currentGroup) {
                currentGroup = currentGroup - 1;
                storeUserData(currentGroup, "FCSG");
            }
            // The group list is rebuilt from the new result, shown with reset filters and
            // selection, the departure tab is highlighted, and the renew timer starts again.
            loadGroupPackageItineraries(currentGroup);
            loadCurrentGroupItems(true);
            showDepartureFlightsView();
            setTimerforNewSearch();
        } else
            showAlertDialog(warningText, true);
    }

    /**
     * This method requests passengersType Provider Discount
     *
     * @param providerId
     */
    private void runWSPassengerTypeProviderDiscounts(int providerId) {

        // The progress dialog uses the same tag that onDestroy cancels, so leaving the screen
        // drops this request.
        showWSProgressDialog("passengerTypeProviderDiscounts", false);
        PassengerTypeDiscountsRequestModel passengerTypeDiscount = new PassengerTypeDiscountsRequestModel();
        // A multi-way trip is treated as a single journey, from the first origin to the last
        // destination.
        if (isMultiWaySearch) {
            AirportModel fromAirport = controllerFlight.getFromDestinationList().get(0);
            AirportModel toAirport = controllerFlight.getToDestinationList().get(controllerFlight.getToDestinationList().size() - 1);
            passengerTypeDiscount.setFromAirport(fromAirport.getCode());
            passengerTypeDiscount.setToAirport(toAirport.getCode());
        } else {
            passengerTypeDiscount.setFromAirport(controllerFlight.getFromDestination().getCode());
            passengerTypeDiscount.setToAirport(controllerFlight.getToDestination().getCode());
        }
        passengerTypeDiscount.setProviderId(providerId);

        WebServices webServices = new WebServices(this.getApplicationContext());
        webServices.passengerTypeProviderDiscounts(passengerTypeDiscount,
                new Response.Listener<PassengerTypeDiscountsResponseModel.Response>() {

                    @Override
                    public void onResponse(PassengerTypeDiscountsResponseModel.Response response) {
                        dismissProgressDialog();

                        // The secure check is handed to ApplicationModel on every non-null
                        // response, before the error or result is handled.
                        if (response != null) {
                            ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());
                        }

                        // A server error with a user message takes priority over any result. A
                        // response with neither gives the generic unexpected-error alert.
                        if (response != null && response.getError() != null && response.getError().getUserMessage() != null)
                            showAlertDialog(response.getError().getUserMessage(), false);
                        else if (response != null && response.getResult() != null) {
                            ApplicationModel.getInstance().setPassengerTypeDiscountsResponse(response.getResult());
                            checkPassengersTypeDiscountResult(response.getResult());
                        } else
                            showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), false);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A null error shows nothing. The progress dialog is still dismissed.
                        dismissProgressDialog();
                        if (error != null)
                            showAlertDialog(VolleyErrorHelper.getMessage(error, getApplicationContext()), false);
                    }
                });
    }

    private void checkPassengersTypeDiscountResult(PassengerTypeDiscountsResponseModel passengerProviderResultResponse) {

        // Keep adultCount to use in priceDetail
        controllerFlight.setNewAdultCount(controllerFlight.getAdultCount());
        // Set default passengerTypes count
        controllerFlight.setOlderCount(0);
        // Every discount type count is reset before the response is applied, so counts from an
        // earlier attempt cannot carry into this pricing. newAdultCount keeps the full adult count
        // for runWSPriceDetail.
        controllerFlight.setStudentCount(0);
        controllerFlight.setYoungCount(0);
        controllerFlight.setMilitaryCount(0);
        controllerFlight.setDisabledCount(0);
        controllerFlight.setTeacherCount(0);
        controllerFlight.setLaborerCount(0);
        controllerFlight.setItxpersonCount(0);
        // Without type definitions in the response, every passenger gets the default model for its
        // age group and pricing starts at once.
        if (passengerProviderResultResponse != null
                && passengerProviderResultResponse.getPassengertTypeDefinitions() != null) {

            PassengerTypeDefinitionModel passengerDefinition = passengerProviderResultResponse.getPassengertTypeDefinitions();

            // If the provider supports any discounted passenger type, the dialog collects those
            // counts first. Its RESULT_OK triggers runWSPriceDetail through onActivityResult.
            if (passengerDefinition.isStudent()
                    || passengerDefinition.isSenior()
                    || passengerDefinition.isYoung()
                    || passengerDefinition.isMilitary()
                    || passengerDefinition.isDisable()
                    || passengerDefinition.isTeacher()
                    || passengerDefinition.isLaborer()
                    || passengerDefinition.isItxperson())
                startActivityForResult(new Intent(getApplicationContext(), DialogFlightProviderTypeDiscounts.class), PROVIDER_TYPE_DISCOUNT);
            else {
                // No discount types: passengers are built from the provider's age restrictions,
                // then priced right away.
                saveProviderDiscountPassengersInfo();
                runWSPriceDetail();
            }
        } else {
            setDefaultPassengersParameters();
            runWSPriceDetail();
        }
    }

    /**
     * This method saves the passengers type (adult, senior, children, etc)
     * by a given list of passengerTypeRestrictions and controllerFlight data
     */
    private void saveProviderDiscountPassengersInfo() {

        // Rebuilds the shared passenger list from scratch in a fixed order: adults, then children,
        // then infants, one model per person. For example, 2 adults and 1 infant give three
        // entries.
        controller.getPassengers().clear();

        // The restriction lookup runs once per passenger, and the same restriction is used for
        // every passenger of that type.
        for (int i = 0; i < controllerFlight.getAdultCount(); i++) {
            PassengerModel passengerModel;
            ProviderPeopleRestrictionModel providerPeopleModel = getPeopleRestrictionModel(PassengerType.ADULT);
            if (providerPeopleModel != null)
                passengerModel = transformPassengerModel(providerPeopleModel, PassengerType.ADULT);
            else
                passengerModel = controllerFlight.getDefaultAdultPassengersType();
            controller.getPassengers().add(passengerModel);
        }
        for (int i = 0; i < controllerFlight.getChildCount(); i++) {
            PassengerModel passengerModel;
            ProviderPeopleRestrictionModel providerPeopleModel = getPeopleRestrictionModel(PassengerType.CHILD);
            if (providerPeopleModel != null)
                passengerModel = transformPassengerModel(providerPeopleModel, PassengerType.CHILD);
            else
                passengerModel = controllerFlight.getDefaultChildPassengersType();
            controller.getPassengers().add(passengerModel);
        }
        for (int i = 0; i < controllerFlight.getInfantCount(); i++) {
            PassengerModel passengerModel;
            ProviderPeopleRestrictionModel providerPeopleModel = getPeopleRestrictionModel(PassengerType.INFANT);
            if (providerPeopleModel != null)
                passengerModel = transformPassengerModel(providerPeopleModel, PassengerType.INFANT);
            else
                passengerModel = controllerFlight.getDefaultInfantPassengersType();
            controller.getPassengers().add(passengerModel);
        }
        // The finished list is stored under P_INFORMATIONS for the screens that follow.
        storeUserData(controller.getPassengers(), "P_INFORMATIONS");
    }

    private PassengerModel transformPassengerModel(ProviderPeopleRestrictionModel providerPeopleModel, PassengerType passengerType) {
        PassengerModel passengerModel = new PassengerModel();
        // Gender starts as MALE on every transformed model. The age limits, empty-birthdate
        // permission and fly-alone flag come from the provider restriction.
        passengerModel.setGender(GenderType.MALE);
        passengerModel.setPersontype(passengerType);

        passengerModel.setMinimumAge(providerPeopleModel.getMinimumAge());
        passengerModel.setMaximumAge(providerPeopleModel.getMaximumAge());
        passengerModel.setAllowEmptyBirthdate(providerPeopleModel.isAllowEmptyBirthdate());
        passengerModel.setCanFlyAlone(providerPeopleModel.isCanFlyAlone());

        return passengerModel;
    }

    private ProviderPeopleRestrictionModel getPeopleRestrictionModel(PassengerType passengerType) {
        ProviderPeopleRestrictionModel result = null;
        // Reads the discount response saved by runWSPassengerTypeProviderDiscounts and returns the
        // first restriction whose passenger type equals the given one. It returns null when there
        // is no response, no restriction list or no match.
        PassengerTypeDiscountsResponseModel passengertTypeDiscountsResponse = ApplicationModel.getInstance().getPassengerTypeDiscountsResponse();
        if (passengertTypeDiscountsResponse != null
                && passengertTypeDiscountsResponse.getPassengerTypeRestrictions() != null) {
            for (ProviderPeopleRestrictionModel peopleRestriction : passengertTypeDiscountsResponse.getPassengerTypeRestrictions())
                if (passengerType.equals(peopleRestriction.getPassengerType()))
                    return peopleRestriction;
        }
        return result;
    }

    private void setDefaultPassengersParameters() {

        // Same fixed order as saveProviderDiscountPassengersInfo, but every passenger gets the
        // default model for its type, and the list is stored under the same key.
        controller.getPassengers().clear();
        for (int i = 0; i < controllerFlight.getAdultCount(); i++) {
            PassengerModel passengerModel = controllerFlight.getDefaultAdultPassengersType();
            controller.getPassengers().add(passengerModel);
        }
        for (int i = 0; i < controllerFlight.getChildCount(); i++) {
            PassengerModel passengerModel = controllerFlight.getDefaultChildPassengersType();
            controller.getPassengers().add(passengerModel);
        }

        for (int i = 0; i < controllerFlight.getInfantCount(); i++) {
            PassengerModel passengerModel = controllerFlight.getDefaultInfantPassengersType();
            controller.getPassengers().add(passengerModel);
        }
        storeUserData(controller.getPassengers(), "P_INFORMATIONS");
    }

    private void runWSPriceDetail() {
        showWSProgressDialog("flightPriceDetail", false);
        // Starts from the shared base request, with the cip flag set to false.
        BasePriceDetailRequestModel requestModel = new BasePriceDetailRequestModel();
        requestModel.setBaseRequest(ApplicationModel.getInstance().getBaseRequest());
        requestModel.setCip(false);

        // The request carries nine type counts in a fixed order, and zero counts are included.
        // Adults use newAdultCount, the value saved in checkPassengersTypeDiscountResult.
        List<PassengerCountModel> passengers = new ArrayList<>();
        PassengerCountModel adultCount = transformPassengerCountModel(controllerFlight.getNewAdultCount(), PassengerType.ADULT);
        passengers.add(adultCount);

        PassengerCountModel childCount = transformPassengerCountModel(controllerFlight.getChildCount(), PassengerType.CHILD);
        passengers.add(childCount);

        PassengerCountModel infantCount = transformPassengerCountModel(controllerFlight.getInfantCount(), PassengerType.INFANT);
        passengers.add(infantCount);

        PassengerCountModel youngCount = transformPassengerCountModel(controllerFlight.getYoungCount(), PassengerType.YOUNG);
        passengers.add(youngCount);

        PassengerCountModel studentCount = transformPassengerCountModel(controllerFlight.getStudentCount(), PassengerType.STUDENT);
        passengers.add(studentCount);

        PassengerCountModel olderCount = transformPassengerCountModel(controllerFlight.getOlderCount(), PassengerType.SENIOR);
        passengers.add(olderCount);

        PassengerCountModel militaryCount = transformPassengerCountModel(controllerFlight.getMilitaryCount(), PassengerType.MILITARY);
        passengers.add(militaryCount);

        PassengerCountModel disabledCount = transformPassengerCountModel(controllerFlight.getDisabledCount(), PassengerType.DISABLED);
        passengers.add(disabledCount);

        PassengerCountModel teacherCount = transformPassengerCountModel(controllerFlight.getTeacherCount(), PassengerType.TEACHER);
        passengers.add(teacherCount);

        requestModel.setPassengers(passengers);
        requestModel.setSearchId(ApplicationModel.getInstance().getFlightSearchResult().getSearchId());
        List<FareSearchSegmentModel> segments = new ArrayList<>();

        // One segment per group that has a selection. A segment chosen on the segments screen is
        // used as stored; otherwise one is built from the selected itinerary's id and legs, and
        // groups without legs are skipped.
        for (Integer key : controllerFlight.getSelectedItinerary().keySet()) {
            FareSearchSegmentModel fareSearchSegmentModel = controllerFlight.getFareSearchSelectedSegmentModel().get(key);
            if (fareSearchSegmentModel == null) {
                SelectedItineraryModel selectedItinerary = controllerFlight.getSelectedItinerary().get(key);
                if (selectedItinerary != null && selectedItinerary.getLegs() != null) {
                    FareSearchSegmentModel segmentModel = new FareSearchSegmentModel();
                    segmentModel.setItineraryId(selectedItinerary.getId());
                    segmentModel.setLegs(selectedItinerary.getLegs());

                    // Only the return group is flagged as a return itinerary.
                    if (key == FlightSearchResultModel.itineraryGroup_Return)
                        segmentModel.setReturnItinerary(true);
                    else
                        segmentModel.setReturnItinerary(false);

                    // Keys -2 and -1 are pinned to positions 0 and 1 whichever comes first.
                    // Placeholders pad the list until the real segment replaces them. For example,
                    // -1 first gives [placeholder, seg-1], and -2 then gives [seg-2, seg-1]. Any
                    // other key is appended.
                    if (key == -2) {
                        if (segments.size() == 0)
                            segments.add(new FareSearchSegmentModel());
                        segments.set(0, segmentModel);
                    } else if (key == -1) {
                        segments.add(new FareSearchSegmentModel());
                        if (segments.size() == 1)
                            segments.add(new FareSearchSegmentModel());
                        segments.set(1, segmentModel);
                    } else {
                        segments.add(segmentModel);
                    }
                }
            } else {
                // Same placement rule as above, applied to a segment taken from the segments
                // screen.
                if (key == -2) {
                    if (segments.size() == 0)
                        segments.add(new FareSearchSegmentModel());
                    segments.set(0, fareSearchSegmentModel);
                } else if (key == -1) {
                    segments.add(new FareSearchSegmentModel());
                    if (segments.size() == 1)
                        segments.add(new FareSearchSegmentModel());
                    segments.set(1, fareSearchSegmentModel);
                } else {
                    segments.add(fareSearchSegmentModel);
                }
            }
        }

        FareSearchRequestModel priceRequest = new FareSearchRequestModel(requestModel);
        priceRequest.setSegments(segments);
        // The stored FDAC flag is passed as the discard-agency-commission setting.
        priceRequest.setDiscardAgencyCommision(getStoredUserDataBoolean("FDAC"));

        WebServices webServices = new WebServices(this.getApplicationContext());
        // On success the price detail goes to showPassengerPaymentInfoScreen. The order of error
        // checks is the same as in the discount request.
        webServices.priceDetailFlightWithSegments(priceRequest, new Response.Listener<PriceDetailResponseModel.Response>() {
                    @Override
                    public void onResponse(PriceDetailResponseModel.Response response) {
                        dismissProgressDialog();

                        if (response != null) {
                            ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());
                        }
                        if (response != null && response.getError() != null && response.getError().getUserMessage() != null)
                            showAlertDialog(response.getError().getUserMessage(), false);
                        else if (response != null && response.getResult() != null && response.getResult().getPriceDetail() != null)
                            showPassengerPaymentInfoScreen(response.getResult().getPriceDetail());
                        else
                            showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), false);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgressDialog();
                        if (error != null)
                            showAlertDialog(VolleyErrorHelper.getMessage(error, getApplicationContext()), false);
                    }
                }
        );
    }

    /**
     * Create a new Object of PassengerCountModel with given data
     *
     * @param count
     * @param passengerType
     * @return
     */
    private PassengerCountModel transformPassengerCountModel(int count, PassengerType passengerType) {

        // Builds one type-and-count entry for the price request. A count of 0 is still sent.
        PassengerCountModel passengerCount = new PassengerCountModel();
        passengerCount.setType(passengerType);
        passengerCount.setCount(count);
        return passengerCount;
    }

    /**
     * After check if there is any problem for booking It opens a new Activity to show passengers payment information
     */
    private void showPassengerPaymentInfoScreen(PriceDetailModel priceDetailModel) {

        // A price detail that cannot be booked stops the flow with an alert, and nothing is
        // stored.
        if (!priceDetailModel.isCanBook()) {
            showAlertDialog(getString(R.string.error_flight_can_not_book), false);
        } else {
            // Stored before isFlyingAlone runs, because that check reads the price detail back
            // from ApplicationModel.
            ApplicationModel.getInstance().setFlightPriceDetail(priceDetailModel);
            if (isFlyingAlone()) {
                ApplicationModel.getInstance().setFlightRules(null);
                ControllerFlight.getInstance().setFlightSelectedBrandsModel(new FlightSelectedBrandsModel());
                // Flight rules and brand selection are reset, then the price detail and its
                // recommended extra, as a float, are stored for the payment screen.
                storeUserData(priceDetailModel, "FPD");
                storeUserData(((float) priceDetailModel.getRecommendedExtra()), "AGENCYCOM");
                ControllerMenu.showPassengersPaymentScreen(this, false, false);
            } else
                showAlertDialog(getString(R.string.error_flight_no_flying_alone), false);
        }
    }

    /**
     * If canFlyAlone is available
     *
     * @return TRUE if there is one passenger to flyAlone, otherwise FALSE
     */
    private boolean isFlyingAlone() {

        // Gathers the passenger types actually travelling and checks them against the price
        // detail's restrictions.
        PriceDetailModel priceDetailModel = ApplicationModel.getInstance().getFlightPriceDetail();
        ArrayList<String> passengerList = getUniquePassengersType();

        // Returns true as soon as any travelling type has a matching restriction that can fly
        // alone. For example, adult plus infant passes if the adult restriction allows flying
        // alone. It returns false if none match, and true when there is no restriction list.
        if (priceDetailModel != null && priceDetailModel.getPassengerTypeRestrictions() != null) {
            for (String passengerType : passengerList)
                for (PassengerTypeRestriction passengertTypeRestriction : priceDetailModel.getPassengerTypeRestrictions())
                    if (passengerType.equals(passengertTypeRestriction.getPassengerType().toString())) {
                        if (passengertTypeRestriction.isCanFlyAlone())
                            return true;
                    }
            return false;
        } else
            return true;
    }

    /**
     * Unique passengersType List
     *
     * @return List<String> passengerList
     */
    private ArrayList<String> getUniquePassengersType() {
        // Each type with a non-zero count is listed once, as its toString form, matching how
        // isFlyingAlone compares restriction types. Adults use newAdultCount.
        ArrayList<String> passengerList = new ArrayList<>();
        if (controllerFlight.getNewAdultCount() != 0)
            passengerList.add(PassengerType.ADULT.toString());
        if (controllerFlight.getChildCount() != 0)
            passengerList.add(PassengerType.CHILD.toString());
        if (controllerFlight.getInfantCount() != 0)
            passengerList.add(PassengerType.INFANT.toString());
        if (controllerFlight.getOlderCount() != 0)
            passengerList.add(PassengerType.SENIOR.toString());
        if (controllerFlight.getYoungCount() != 0)
            passengerList.add(PassengerType.YOUNG.toString());
        if (controllerFlight.getMilitaryCount() != 0)
            passengerList.add(PassengerType.MILITARY.toString());
        if (controllerFlight.getStudentCount() != 0)
            passengerList.add(PassengerType.STUDENT.toString());
        if (controllerFlight.getDisabledCount() != 0)
            passengerList.add(PassengerType.DISABLED.toString());
        if (controllerFlight.getTeacherCount() != 0)
            passengerList.add(PassengerType.TEACHER.toString());
        if (controllerFlight.getLaborerCount() != 0)
            passengerList.add(PassengerType.LABORER.toString());
        if (controllerFlight.getItxpersonCount() != 0)
            passengerList.add(PassengerType.ITXPERSON.toString());
        return passengerList;
    }

    private void setTimerforNewSearch() { // Set Timer for asking continue to old search or new search
        // Any running timer is cancelled first. A cancelled java.util.Timer cannot schedule again,
        // so a new Timer and task are made each time.
        cancelTimer();
        timer = new Timer();
        updateSearch = new CustomTimerTask();
        // First run after 420000 ms, which is seven minutes, and then every seven minutes. The
        // task cancels the timer on its first run, so in practice the prompt shows once per
        // schedule.
        timer.schedule(updateSearch, 420000, 420000);
    }

    private void cancelTimer() {
        // Cancels the timer and drops its cancelled tasks. The task is cancelled separately as
        // well. Both checks allow calling this before any timer exists.
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        if (updateSearch != null) {
            updateSearch.cancel();
        }
    }

    public class CustomTimerTask extends TimerTask {

        /**
         * Created when the task is constructed. setTimerforNewSearch runs on the main thread, so
         * the Handler posts there, where dialogs may be shown.
         */
        private Handler mHandler = new Handler();

        @Override
        public void run() {
            // run() executes on the Timer thread. The work is handed to the main thread through
            // mHandler.
            new Thread(new Runnable() {
                public void run() {
                    mHandler.post(new Runnable() {
                        public void run() {
                            // The timer is cancelled before prompting so the prompt is not
                            // repeated. A finishing activity shows no dialog.
                            if (timer != null) {
                                timer.cancel();
                                if (!isFinishing())
                                    showAlertDialogforNewSearch();
                            }
                        }
                    });
                }
            }).start();
        }

    }

    private void showAlertDialogforNewSearch() { // Show warning for options Continue Or New Search
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be dismissed by Back or outside taps, so the user must pick one
        // option.
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.warning_research_results));
        builder.setPositiveButton(getResources().getString(R.string.title_general_new_search), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.action_title_renew), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Renew hides the list and searches again. On success, responseFlightSearchResult
                // restarts the timer.
                setVisibilityListView(false);
                runWSSearchFlight();
            }
        });
        builder.show();
    }

    /**
     * <b>Description:</b><br>
     * This Adapter class is for loading the search result data into graphical
     * thematic list
     */
    private class FlightSearchAdapter extends BaseAdapter {

        private LayoutInflater vi;
        private String currency;

        public FlightSearchAdapter() {
            // The currency is read once when the adapter is built. loadCurrentGroupItems builds a
            // new adapter for each group load.
            this.vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            currency = getCurrency();
        }

        @Override
        public int getCount() {
            // Backed directly by list_currentItineraries, so sorting and filtering that list
            // followed by notifyDataSetChanged updates the rows.
            return list_currentItineraries.size();
        }

        @Override
        public Object getItem(int position) {
            return list_currentItineraries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder;

            // Recycled rows keep their view lookups in a ViewHolder tag, so findViewById runs only
            // when a row is first inflated.
            if (view == null) {
                holder = new ViewHolder();
                view = vi.inflate(R.layout.listitem_flight_search_result, parent, false);

                holder.tv_departureAirportCode = (TextView) view.findViewById(R.id.tv_departureAirportCode);
                holder.tv_takeOffTime = (TextView) view.findViewById(R.id.tv_takeOffTime);
                holder.tv_operatorName = (TextView) view.findViewById(R.id.tv_operatorName);
                holder.tv_providerName = (TextView) view.findViewById(R.id.tv_providerName);
                holder.tv_operatingBy = (TextView) view.findViewById(R.id.tv_operatingBy);

                holder.tv_arrivalAirportCode = (TextView) view.findViewById(R.id.tv_arrivalAirportCode);
                holder.tv_classType = (TextView) view.findViewById(R.id.tv_classType);
                holder.tv_landingTime = (TextView) view.findViewById(R.id.tv_landingTime);
                holder.tv_tripDurationHour = (TextView) view.findViewById(R.id.tv_tripDurationHour);
                holder.tv_transferCount = (TextView) view.findViewById(R.id.tv_transferCount);

                holder.tv_totalPrice = (TextView) view.findViewById(R.id.tv_totalPrice);
                holder.tv_depRetPrice = (TextView) view.findViewById(R.id.tv_depRetPrice);
                holder.tv_currency = (TextView) view.findViewById(R.id.tv_currency);
                holder.tv_depArrAirportCode = (TextView) view.findViewById(R.id.tv_depArrAirportCode);

                holder.tv_takeOffLandingTime = (TextView) view.findViewById(R.id.tv_takeOffLandingTime);
                holder.tv_classDetail = (TextView) view.findViewById(R.id.tv_classDetail);
                holder.iv_operatorLogo = (NetworkImageView) view.findViewById(R.id.iv_operatorLogo);
                holder.tv_baggage = (TextView) view.findViewById(R.id.tv_baggage);
                holder.tv_hasStop = (TextView) view.findViewById(R.id.tv_hasStop);
                view.setTag(holder);
            } else
                holder = (ViewHolder) view.getTag();

            LinearLayout rootView = (LinearLayout) view;
            // Listeners are reattached on every bind, so a recycled row always reports its current
            // position.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A plain row tap clears any segment choice for this group, so pricing uses
                    // the itinerary's own fare legs.
                    controllerFlight.getFareSearchSelectedSegmentModel().put(getStoredUserDataInteger("FCSG"), null);
                    rowClickedSearchResults(position);
                }
            });

            DepartureorReturnItineraries item = list_currentItineraries.get(position);
            if (item == null)
                return view;

            // Without a logo code, the transparent colour clears any logo left from a recycled
            // row.
            String airlineLogoCode = item.getAirlineLogoCode();
            if (!StringUtils.isEmpty(airlineLogoCode))
                holder.iv_operatorLogo.setImageUrl(controller.getAirlineIconUrl(airlineLogoCode), mImageLoader);
            else
                holder.iv_operatorLogo.setImageResource(android.R.color.transparent);

            // The operated-by line is hidden when the name is null or empty.
            if (item.getOperatedByAirlineName() == null || item.getOperatedByAirlineName().equals(""))
                holder.tv_operatingBy.setVisibility(View.GONE);
            else {
                holder.tv_operatingBy.setText(String.format("%s %s", getString(R.string.title_flight_operated_by), item.getOperatedByAirlineName()));
                holder.tv_operatingBy.setVisibility(View.VISIBLE);
            }

            // Tablets show combined route and time strings, for example "AAA - BBB" and "08:10 -
            // 10:25". Phones fill four separate views.
            if (DeviceUtils.isTablet(getApplicationContext())) {
                holder.tv_depArrAirportCode.setText(String.format("%s - %s", item.getDepartureAirportCode(), item.getArrivalAirportCode()));
                holder.tv_takeOffLandingTime.setText(String.format("%s - %s", item.getDepartureTime(), item.getArrivalTime()));
            } else {
                holder.tv_departureAirportCode.setText(item.getDepartureAirportCode());
                holder.tv_arrivalAirportCode.setText(item.getArrivalAirportCode());
                holder.tv_takeOffTime.setText(item.getDepartureTime());
                holder.tv_landingTime.setText(item.getArrivalTime());
            }
            holder.tv_operatorName.setText(item.getOperatorName());
            holder.tv_providerName.setText(item.getProviderDisplayName());
            // The price is rounded up for display. For example, 149.20 shows as 150.
            holder.tv_totalPrice.setText(String.valueOf((int) Math.ceil(item.getTotalPrice())));
            // See getDuraction for how the hour and minute strings are joined with their short
            // unit labels.
            holder.tv_tripDurationHour.setText(getDuraction(item.getTripDurationHour(), item.getTripDurationMinute()));
            holder.tv_currency.setText(currency);
            holder.tv_classType.setText(getFareSegmentClassInfo(item));

            if (item.isHasStops())
                holder.tv_hasStop.setVisibility(View.VISIBLE);
            else
                holder.tv_hasStop.setVisibility(View.GONE);

            // A transfer count of 0 shows the direct label. Otherwise the count is followed by the
            // stop label, for example "2 " plus the stop label.
            if (item.getTransferCount() == 0)
                holder.tv_transferCount.setText(getResources().getString(R.string.title_flight_direct));
            else
                holder.tv_transferCount.setText(String.format("%s %s", String.valueOf(item.getTransferCount()), getResources().getString(R.string.title_flight_stop)));

            // Package itineraries (package id above 0) get a note that the price covers the whole
            // package, or the round trip when the search is not multi-way.
            if (item.getPackageId() > 0) {
                holder.tv_depRetPrice.setVisibility(View.VISIBLE);
                if (isMultiWaySearch)
                    holder.tv_depRetPrice.setText(getString(R.string.title_total_package_price));
                else
                    holder.tv_depRetPrice.setText(String.format("%s\n%s", getString(R.string.title_flight_round_trip), getString(R.string.title_total_price)));
            } else
                holder.tv_depRetPrice.setVisibility(View.GONE);

            // Opens the segment detail for this row. See buttonSegmentSelect.
            holder.tv_classDetail.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    buttonSegmentSelect(position);
                }
            });

            if (item.getBaggages() != null && item.getBaggages().size() > 0)
                holder.tv_baggage.setVisibility(View.VISIBLE);
            else
                holder.tv_baggage.setVisibility(View.GONE);

            // The baggage list of the tapped row is handed to the controller before the baggage
            // dialog opens. The dialog is told it is not opened from price detail.
            holder.tv_baggage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    controllerFlight.setBaggages(list_currentItineraries.get(position).getBaggages());

                    Intent dialog = new Intent(getApplicationContext(), DialogFlightBaggages.class);
                    dialog.putExtra("isPriceDetail", false);
                    startActivity(dialog);
                }
            });

            return view;
        }

        /**
         * Builds text such as "2 h 35 m" from the unit strings. A null part is left out. A null
         * hour with a minute present leaves a leading space.
         */
        private String getDuraction(String hour, String minute) {
            String duration = "";
            if (hour != null)
                duration += String.format("%s %s",hour, getString(R.string.title_general_hour_short));
            if (minute != null)
                duration += String.format(" %s %s",minute, getString(R.string.title_general_minute_short));
            return duration;
        }

        /**
         * Joins each fare leg's flight class with commas and appends "-" and the itinerary type.
         * For example, legs "A" and "B" with type "T" give "A,B-T"; with no legs the result is
         * "-T".
         */
        public String getFareSegmentClassInfo(DepartureorReturnItineraries item) {
            StringBuilder flightClasses = new StringBuilder();

            if (item.getFareLegs() != null && item.getFareLegs().size() > 0) {
                for (FareSearchLegModel segmentModel : item.getFareLegs())
                    flightClasses.append(segmentModel.getFlightClass()).append(",");
            }

            // Removes the trailing comma left by the loop.
            if (flightClasses.length() > 0)
                flightClasses = new StringBuilder(flightClasses.substring(0, flightClasses.length() - 1));

            if (item.getType() != null)
                flightClasses.append("-").append(item.getType());

            return flightClasses.toString();
        }

        /**
         * Records the row's legs and index for the segments screen and stores a segment for the
         * current group. onActivityResult uses that index to select the row if the screen returns
         * RESULT_OK.
         */
        private void buttonSegmentSelect(final int _index) {

            SearchDetailItineraryModel selectedItineraryModel = new SearchDetailItineraryModel();
            selectedItineraryModel.setLegs(list_currentItineraries.get(_index).getLegs());
            selectedItineraryModel.setItineraryIndex(_index);

            controllerFlight.setSearchResultDetailItin(selectedItineraryModel);

            FareSearchSegmentModel segmentModel = new FareSearchSegmentModel();
            segmentModel.setItineraryId(list_currentItineraries.get(_index).getId());
            if (FlightSearchResultModel.itineraryGroup_Return == getStoredUserDataInteger("FCSG"))
                segmentModel.setReturnItinerary(true);
            else
                segmentModel.setReturnItinerary(false);

            // Only the flight class of each fare leg is copied into new leg objects. The row's
            // fare leg list must be non-null here.
            List<FareSearchLegModel> legs = new ArrayList<>();

            for (FareSearchLegModel legModel : list_currentItineraries.get(_index).getFareLegs()) {
                FareSearchLegModel leg = new FareSearchLegModel();
                leg.setFlightClass(legModel.getFlightClass());
                legs.add(leg);
            }
            segmentModel.setLegs(legs);
            // Stored under the current group key. runWSPriceDetail prefers this segment over the
            // selected itinerary's legs.
            controllerFlight.getFareSearchSelectedSegmentModel().put(getStoredUserDataInteger("FCSG"), segmentModel);

            Intent dialog = new Intent(getApplicationContext(), DialogFlightSearchResultSegments.class);
            startActivityForResult(dialog, SEGMENTS_SCREEN);
        }

        /**
         * View references cached per row by getView.
         */
        class ViewHolder {
            NetworkImageView iv_operatorLogo;
            TextView tv_operatorName;
            TextView tv_providerName;
            TextView tv_operatingBy;

            TextView tv_departureAirportCode;
            TextView tv_takeOffTime;
            TextView tv_arrivalAirportCode;

            TextView tv_landingTime;
            TextView tv_tripDurationHour;
            TextView tv_transferCount;
            TextView tv_classType;

            TextView tv_totalPrice;
            TextView tv_currency;

            TextView tv_hasStop;

            TextView tv_depRetPrice;
            TextView tv_baggage;
            TextView tv_classDetail;

            TextView tv_takeOffLandingTime;
            TextView tv_depArrAirportCode;
        }
    }

    /**
     * <b>Description:</b><br>
     * This is a private class for implementing Comparator to sort results by Price
     */
    private class PriceComparableASC implements Comparator<DepartureorReturnItineraries> {

        @Override
        public int compare(DepartureorReturnItineraries item1, DepartureorReturnItineraries item2) {
            // Ascending by total price, using Double.compare.
            return Double.compare(item1.getTotalPrice(), item2.getTotalPrice());
        }
    }

    /**
     * <b>Description:</b><br>
     * This is a public class for implementing Comparator to sort results by 'Time'
     */
    public class TimeComparable implements Comparator<DepartureorReturnItineraries> {
        @Override
        public int compare(DepartureorReturnItineraries o1, DepartureorReturnItineraries o2) {
            // Converts each duration to seconds. For example, 2 hours 35 minutes gives 35 * 60 + 2
            // * 3600 = 9300. Both values must be numeric strings, or parseInt throws
            // NumberFormatException.
            int duration1Seconds = Integer.parseInt(o1.getTripDurationMinute()) * 60 + (Integer.parseInt(o1.getTripDurationHour()) * 60 * 60);
            int duration2Seconds = Integer.parseInt(o2.getTripDurationMinute()) * 60 + (Integer.parseInt(o2.getTripDurationHour()) * 60 * 60);
            // Returns 1, 0 or -1, so shorter trips sort first.
            return duration1Seconds > duration2Seconds ? 1 : (duration1Seconds == duration2Seconds ? 0 : -1);
        }
    }
}
