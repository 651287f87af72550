/*
 * Lets the user pick an airport for a flight search from three lists: airports chosen before (read
 * from stored user data), nearby airports (taken from ApplicationModel and sorted by distance),
 * and autocomplete results fetched from a web service as the user types. Typing three or more
 * characters cancels the pending "airportAutoComplete" request and sends a new one. A successful
 * response replaces the autocomplete list and hides the recent and nearby sections. Picking a
 * nearby or autocomplete airport adds it to the recent list, which holds at most five entries,
 * newest first; picking a recent airport skips that step. In each case the airport is then written
 * into the flight controller and the activity finishes.
 */
package com.drateno.activity.flight;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.constants.storeddata.StoredDataTypeParams;
import com.drateno.controller.ApplicationModel;
import com.drateno.models.enums.DistanceUnit;
import com.drateno.models.user.CustomAgentUserModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.airportsnearby.AirportModel;
import com.drateno.service.models.airportsnearby.AirportResponseModel;
import com.drateno.service.models.flightautocomplete.AirportAutoCompleteRequestModel;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.HelperScrollView;
import com.drateno.util.general.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AirportSearchActivity extends BaseActivity {

    private ListView lv_recentSearches, lv_nearbyLocations, lv_searchAirport;
    private ProgressBar progressBar;
    private TextView tv_recentSearches, tv_nearbyAirports;
    /**
     * Read from the "isFrom" extra: true writes the chosen airport as the origin, false as the
     * destination.
     */
    private Boolean isFrom;
    /**
     * Index into the controller's from/to destination lists; any negative value selects the single
     * from/to destination instead. If the extra is absent, getInt yields 0, which takes the list
     * path.
     */
    private int multiIndex;

    /**
     * tag is bumped in onTextChanged and current_tag in runWebServiceAutoComplete; a response is
     * shown only while the two are equal.
     */
    private int tag = 0, current_tag = 0;

    private List<AirportModel> nearbyAirportsList;
    private List<AirportModel> airportAutoCompleteList = new ArrayList<>();
    private List<AirportModel> lastSearchedAirportList = new ArrayList<>();

    /**
     * Distances are shown with at most one decimal, e.g. 12.34 becomes "12.3" and 5.0 becomes "5".
     */
    private DecimalFormat decFormat = new DecimalFormat("#.#");

    @Override
    protected String setScreenTitle() {
        return getString(R.string.title_flight_search_airport);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_airport_search;
    }

    @Override
    protected boolean includeHeader() {
        // On tablets the shared header is left out; onCreate shows the title/close bar instead.
        if (DeviceUtils.isTablet(getApplicationContext())) {
            return false;
        } else
            return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the launching intent carries extras; both keys are read from them.
        Bundle extras = getIntent().getExtras();
        isFrom = extras.getBoolean("isFrom");
        multiIndex = extras.getInt("multiIndex");

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);

        findViewById(R.id.nsv_listSections).setOnTouchListener(myTouchListener);

        if (DeviceUtils.isTablet(getApplicationContext())) {
            // Converts 550dp to pixels with the display density, e.g. 1100 px at density 2.0. The
            // window gets that fixed width and wraps its height.
            final int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 550, getResources().getDisplayMetrics());
            getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

            findViewById(R.id.include_title_close_view).setVisibility(View.VISIBLE);
            findViewById(R.id.include_header_view).setVisibility(View.GONE);

            findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } else {
            findViewById(R.id.include_title_close_view).setVisibility(View.GONE);
            findViewById(R.id.include_header_view).setVisibility(View.VISIBLE);
        }

        lv_recentSearches = (ListView) findViewById(R.id.lv_recentSearches);
        lv_nearbyLocations = (ListView) findViewById(R.id.lv_nearbyLocations);
        lv_searchAirport = (ListView) findViewById(R.id.lv_search_airport);

        tv_nearbyAirports = (TextView) findViewById(R.id.tv_nearbyAirports);
        tv_recentSearches = (TextView) findViewById(R.id.tv_recentSearches);

        EditText et_searchbox = (EditText) findViewById(R.id.et_search_box);
        et_searchbox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Below three characters nothing is sent and the previous results stay on screen,
                // e.g. "is" is ignored and "ist" triggers a search.
                if (s.length() < 3) return;

                tag++;
                lv_searchAirport.setVisibility(View.GONE);
                airportAutoCompleteList.clear();

                // Cancels pending requests under the same tag that onDestroy cancels, before the
                // trimmed text is passed through StringUtils.encodeEnglish and sent as the new
                // query.
                VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("airportAutoComplete");
                runWebServiceAutoComplete(StringUtils.encodeEnglish(s.toString().trim(), false));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        loadAdapterRecentSearches();
        loadAdapterNearbyAirports();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests still queued under the autocomplete tag are cancelled when the screen is
        // destroyed.
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("airportAutoComplete");
    }

    private void loadAdapterRecentSearches() {
        // Reads the list saved under "LAL", the same key storeSelectedAirportData writes. The cast
        // is unchecked, and a null or empty result leaves the recent list without an adapter.
        lastSearchedAirportList = (List<AirportModel>) getStoredUserData(StoredDataTypeParams.TYPE_AIRPORT_MODEL_LIST, "LAL");
        if (lastSearchedAirportList != null && lastSearchedAirportList.size() > 0) {
            RecentSearchesAdapter recentSearchesAdapter = new RecentSearchesAdapter(this, R.layout.listitem_airport_search, lastSearchedAirportList);
            lv_recentSearches.setAdapter(recentSearchesAdapter);
            HelperScrollView.getListViewSize(lv_recentSearches);
        }
    }

    /**
     * Orders airports by ascending distance; Double.compare keeps the ordering consistent for
     * equal values.
     */
    private class IntAirportsDistanceASC implements Comparator<AirportModel> {
        @Override
        public int compare(AirportModel airportModel1, AirportModel airportModel2) {
            return Double.compare(airportModel1.getDistance(), airportModel2.getDistance());
        }
    }

    /**
     * Rows show "name  (code)", "city - country" and the distance with its unit. Clicks map back
     * to nearbyAirportsList by position.
     */
    private class NearbyAirportsAdapter extends ArrayAdapter<AirportModel> {
        private List<AirportModel> items;
        private LayoutInflater vi;

        private NearbyAirportsAdapter(Context context, int textViewResourceId, List<AirportModel> items) {
            super(context, textViewResourceId, items);
            this.items = items;
            this.vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so the click listener is set again on every bind to
            // capture the current position.
            View v = convertView;

            if (v == null) {
                v = vi.inflate(R.layout.listitem_airport_search, parent, false);
            }

            LinearLayout row = (LinearLayout) v;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rowClickedNearbyAirports(position);
                }
            });

            AirportModel airportModel = items.get(position);
            if (airportModel != null) {
                TextView tv_name = (TextView) v.findViewById(R.id.tv_airportName);
                TextView tv_city = (TextView) v.findViewById(R.id.tv_airportCity);
                TextView tv_distance = (TextView) v.findViewById(R.id.tv_airportDistance);
                tv_name.setText(String.format("%s  (%s)", airportModel.getName(), airportModel.getCode()));
                tv_city.setText(String.format("%s - %s", airportModel.getCityName(), airportModel.getCountryName()));

                // The unit label is the short kilometer string when the user's distance unit
                // equals DistanceUnit.KILOMETER's string, otherwise the mile string. For example,
                // 12.34 in kilometers renders as "(12.3 <km label>)".
                CustomAgentUserModel customAgentUserModel = controller.getCustomAgencyUserModel(getApplicationContext());
                tv_distance.setText(String.format("(%s %s)",
                        decFormat.format(airportModel.getDistance()),
                        customAgentUserModel.getDistanceunit().equals(DistanceUnit.KILOMETER.toString())
                        ? getString(R.string.title_general_kilometer_short) : getString(R.string.title_general_mile)));
            }

            return v;
        }

        /**
         * The list passed to this adapter is also nearbyAirportsList, so adapter positions index
         * it directly.
         */
        private void rowClickedNearbyAirports(int position) {
            AirportModel airportModel = nearbyAirportsList.get(position);
            storeSelectedAirportData(airportModel);
            returnSelectedAirportData(airportModel);
            finish();
        }
    }

    private void loadAdapterNearbyAirports() {
        nearbyAirportsList = ApplicationModel.getInstance().getNearbyAirports();
        if (nearbyAirportsList != null && nearbyAirportsList.size() > 0) {
            // Sorts the returned list in place, nearest first, before it backs the adapter.
            Collections.sort(nearbyAirportsList, new IntAirportsDistanceASC());
            NearbyAirportsAdapter nearbyAirportsAdapter = new NearbyAirportsAdapter(this, R.layout.listitem_airport_search, nearbyAirportsList);
            lv_nearbyLocations.setAdapter(nearbyAirportsAdapter);

            HelperScrollView.getListViewSize(lv_nearbyLocations);
        }
    }

    /**
     * Rows for autocomplete results show name, code, city and country, with no distance.
     */
    private class AirportSearchAdapter extends ArrayAdapter<AirportModel> {
        private List<AirportModel> items;
        private LayoutInflater vi;

        private AirportSearchAdapter(Context context, int textViewResourceId, List<AirportModel> items) {
            super(context, textViewResourceId, items);
            this.items = items;
            this.vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                v = vi.inflate(R.layout.listitem_airport_search, parent, false);
            }
            LinearLayout row = (LinearLayout) v;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rowClickedAirportSearch(position);
                }
            });
            AirportModel airportModel = items.get(position);
            if (airportModel != null) {
                TextView tv_airportName = (TextView) v.findViewById(R.id.tv_airportName);
                TextView tv_airportCode = (TextView) v.findViewById(R.id.tv_airportCity);
                tv_airportName.setText(String.format("%s  (%s)", airportModel.getName(), airportModel.getCode()));
                tv_airportCode.setText(String.format("%s - %s", airportModel.getCityName(), airportModel.getCountryName()));
            }
            return v;
        }

        private void rowClickedAirportSearch(int position) {
            // Ignores clicks when the result list has been emptied, e.g. by onTextChanged clearing
            // it before a new response arrives.
            if (airportAutoCompleteList.size() > 0) {
                AirportModel airportModel = airportAutoCompleteList.get(position);
                storeSelectedAirportData(airportModel);
                returnSelectedAirportData(airportModel);
                finish();
            }
        }
    }

    /**
     * Shows the progress bar and sends the query. On success it replaces the autocomplete list and
     * switches the screen to search mode; on failure it shows a toast. The progress bar is hidden
     * in both callbacks.
     */
    private void runWebServiceAutoComplete(String query) {
        current_tag++;
        progressBar.setVisibility(View.VISIBLE);
        AirportAutoCompleteRequestModel airportAutoCompleteRequestModel = new AirportAutoCompleteRequestModel();
        airportAutoCompleteRequestModel.setQuery(query);
        new WebServices(getApplicationContext()).flightAutoComplete(airportAutoCompleteRequestModel,
                new Response.Listener<AirportResponseModel.Response>() {
                    @Override
                    public void onResponse(AirportResponseModel.Response airportResponseModel) {
                        progressBar.setVisibility(View.GONE);
                        // The secure check is handed to ApplicationModel for every non-null
                        // response, even one without airports.
                        if (airportResponseModel != null) {
                            ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), airportResponseModel.getSecureCheck());
                        }

                        if (airportResponseModel != null) {
                            // A missing or empty airport list leaves the current display unchanged
                            // apart from the progress bar.
                            if (airportResponseModel.getResult() != null && airportResponseModel.getResult().getAirports() != null && airportResponseModel.getResult().getAirports().size() > 0) {
                                if (current_tag == tag) {
                                    // The response's list becomes airportAutoCompleteList itself,
                                    // so rowClickedAirportSearch reads the same list the adapter
                                    // displays.
                                    airportAutoCompleteList = airportResponseModel.getResult().getAirports();
                                    loadAdapterSearchAirport();
                                }
                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        // A null error falls back to the generic no-result message. The toast is
                        // skipped once the activity is finishing.
                        String errorMessage = error != null ? VolleyErrorHelper.getMessage(error, getApplicationContext()) : getString(R.string.warning_general_no_result);
                        if (!isFinishing()) {
                            showToastMessage(errorMessage);
                        }
                    }
                });
    }

    /**
     * Switches to search mode by showing only the result list and hiding both section titles and
     * the recent and nearby lists. Nothing in this class shows them again.
     */
    private void loadAdapterSearchAirport() {
        AirportSearchAdapter airportSearchAdapter = new AirportSearchAdapter(this, R.layout.listitem_airport_search, airportAutoCompleteList);
        lv_searchAirport.setAdapter(airportSearchAdapter);
        HelperScrollView.getListViewSize(lv_searchAirport);
        lv_searchAirport.setVisibility(View.VISIBLE);
        tv_recentSearches.setVisibility(View.GONE);
        tv_nearbyAirports.setVisibility(View.GONE);
        lv_nearbyLocations.setVisibility(View.GONE);
        lv_recentSearches.setVisibility(View.GONE);
    }

    /**
     * Duplicates are detected by case-insensitive name. A match returns at once, without
     * reordering or saving. Otherwise, a full list of 5 drops its last (oldest) entry, the new
     * airport goes to the front, and the whole list is saved under "LAL". The list stays at 5
     * entries.
     */
    private void storeSelectedAirportData(AirportModel airportModel) {
        if (lastSearchedAirportList == null) {
            lastSearchedAirportList = new ArrayList<>();
        }

        for (AirportModel single : lastSearchedAirportList) {
            if (single.getName().equalsIgnoreCase(airportModel.getName())) {
                return;
            }
        }

        if (lastSearchedAirportList.size() == 5) {
            lastSearchedAirportList.remove(lastSearchedAirportList.size() - 1);
        }

        lastSearchedAirportList.add(0, airportModel);
        storeUserData(lastSearchedAirportList, "LAL");
    }

    private void returnSelectedAirportData(AirportModel airportModel) {
        // A non-negative multiIndex replaces the element at that index with List.set, so the
        // from/to list must already be longer than multiIndex. This path does not persist the
        // choice.
        if (multiIndex > -1) {
            if (isFrom) {
                controllerFlight.getFromDestinationList().set(multiIndex, airportModel);
            } else {
                controllerFlight.getToDestinationList().set(multiIndex, airportModel);
            }
        } else if (isFrom) {
            // The single from/to choice is also saved to user data, under "AFROMD" for the origin
            // and "ATOD" for the destination.
            controllerFlight.setFromDestination(airportModel);

            storeUserData(airportModel, "AFROMD");
        } else {
            controllerFlight.setToDestination(airportModel);

            storeUserData(airportModel, "ATOD");
        }
    }

    /**
     * Same row layout as the other adapters, but the name and code are separated by a single
     * space.
     */
    private class RecentSearchesAdapter extends ArrayAdapter<AirportModel> {
        private List<AirportModel> items;
        private LayoutInflater vi;

        private RecentSearchesAdapter(Context context, int textViewResourceId, List<AirportModel> items) {
            super(context, textViewResourceId, items);
            this.items = items;
            this.vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                v = vi.inflate(R.layout.listitem_airport_search, parent, false);
            }
            LinearLayout row = (LinearLayout) v;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rowClickedRecentSearches(position);
                }
            });
            AirportModel airportModel = items.get(position);
            if (airportModel != null) {
                TextView tv_airportName = (TextView) v.findViewById(R.id.tv_airportName);
                TextView tv_airportCode = (TextView) v.findViewById(R.id.tv_airportCity);
                tv_airportName.setText(String.format("%s (%s)", airportModel.getName(), airportModel.getCode()));
                tv_airportCode.setText(String.format("%s - %s", airportModel.getCityName(), airportModel.getCountryName()));
            }
            return v;
        }

        /**
         * A recent airport is returned without calling storeSelectedAirportData, so the stored
         * order stays the same.
         */
        private void rowClickedRecentSearches(int position) {
            returnSelectedAirportData(lastSearchedAirportList.get(position));
            finish();
        }
    }
}
