/*
 * Lets the user pick a hotel, district or city by typing a search query, for a general hotel
 * search or for a daily-tour pickup point. Each edit of three or more characters sends an
 * autocomplete request through WebServices. The results are split by type into city, district and
 * hotel-name lists, and each list is shown by a HotelsListAdapter. Before any search, stored
 * recent searches are listed instead. Tapping a row either stores the chosen id and label as the
 * selected hotel info or, in daily-tour mode, matches the hotel to a tour pickup point, and then
 * the screen closes.
 */
package com.drateno.activity.hotel;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.drateno.controller.ControllerTour;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.dailytourpricedetail.TourPickupPointModel;
import com.drateno.service.models.hotelautocomplete.HotelAutoCompleteModel;
import com.drateno.service.models.hotelautocomplete.HotelAutoCompleteRequestModel;
import com.drateno.service.models.hotelautocomplete.HotelAutoCompleteResponseModel;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.HelperScrollView;
import com.drateno.util.general.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HotelsListActivity extends BaseActivity {

    private LinearLayout ll_recentSearchesHotel;
    private LinearLayout ll_hotelsinCity, ll_hotelsinDistrict, ll_hotelsName;
    private ListView lv_recentSearchesHotel;
    private ListView lv_hotelsinCity, lv_hotelsinDistrict, lv_hotelsName;
    private ProgressBar pb_search;

    /**
     * Read once from the launching intent's extras in onCreate. When true, only the hotel-name
     * section is ever filled, and a row click is resolved against the tour pickup points instead
     * of being saved as hotel info.
     */
    private boolean isDailyTourSearch;
    private List<HotelAutoCompleteModel> recentSearchesHotelList;
    /**
     * Refilled on every accepted response by loadSearchItems. The adapters are built over these
     * same list objects, so row clicks read the data of the latest response.
     */
    private List<HotelAutoCompleteModel> hotelsListCity = new ArrayList<>();
    private List<HotelAutoCompleteModel> hotelsListDistrict = new ArrayList<>();
    private List<HotelAutoCompleteModel> hotelsListHotelName = new ArrayList<>();

    /**
     * tag counts edits that pass the three-character minimum, and current_tag counts requests
     * sent. The response handler compares the two before it shows results.
     */
    private int tag = 0;
    private int current_tag = 0;

    @Override
    protected String setScreenTitle() {
        return getString(R.string.Search_Hotels);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_hotel_list;
    }

    /**
     * On tablets the standard header is left out, and onCreate shows a title bar with its own
     * close button instead.
     */
    @Override
    protected boolean includeHeader() {
        return !DeviceUtils.isTablet(getApplicationContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (DeviceUtils.isTablet(getApplicationContext())) {
            findViewById(R.id.include_title_close_view).setVisibility(
                    View.VISIBLE);
            findViewById(R.id.include_header_view).setVisibility(View.GONE);

            findViewById(R.id.btnClose).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
        } else {
            findViewById(R.id.include_title_close_view).setVisibility(
                    View.GONE);
            findViewById(R.id.include_header_view).setVisibility(View.VISIBLE);
        }

        // The flag defaults to false when the extras do not carry it.
        isDailyTourSearch = getIntent().getExtras().getBoolean("isDailyTourSearch", false);

        pb_search = (ProgressBar) findViewById(R.id.pb_hotellist);

        ll_recentSearchesHotel = (LinearLayout) findViewById(R.id.ll_recentSearchesHotel);
        ll_hotelsinCity = (LinearLayout) findViewById(R.id.ll_hotelsinCity);
        ll_hotelsinDistrict = (LinearLayout) findViewById(R.id.ll_hotelsinDistrict);
        ll_hotelsName = (LinearLayout) findViewById(R.id.ll_hotelsName);

        lv_recentSearchesHotel = (ListView) findViewById(R.id.lv_recentSearchesHotel);
        lv_recentSearchesHotel.setOnTouchListener(myTouchListener);

        lv_hotelsinCity = (ListView) findViewById(R.id.lv_hotelsinCity);
        lv_hotelsinDistrict = (ListView) findViewById(R.id.lv_hotelsinDistrict);
        lv_hotelsName = (ListView) findViewById(R.id.lv_hotelsName);

        findViewById(R.id.nsv_listSections).setOnTouchListener(myTouchListener);

        // The three result sections start hidden and become visible only in loadAdapterCity, once
        // a response has rows for them.
        ll_hotelsinCity.setVisibility(View.GONE);
        ll_hotelsinDistrict.setVisibility(View.GONE);
        ll_hotelsName.setVisibility(View.GONE);

        EditText inputSearch = (EditText) findViewById(R.id.inputSearch);
        // In daily-tour mode the hint offers only hotels, matching the fact that the city and
        // district sections stay hidden in that mode.
        if (isDailyTourSearch) {
            inputSearch.setHint(getString(R.string.Search_Hotels));
        } else {
            inputSearch.setHint(getString(R.string.title_hotel_search_district_city));
        }

        inputSearch.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Short input is ignored without touching the shown results. For example, typing
                // "ab" sends nothing, and "abc" sends the first request.
                if (s.length() < 3) {
                    return;
                }
                tag++;

                // Requests queued under "getHotelAutoComplete" are cancelled before each new
                // request, so typing quickly does not leave older queries pending behind the new
                // one.
                VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("getHotelAutoComplete");
                runWebServiceAutoComplete(StringUtils.encodeEnglish(s.toString().trim(), false));
            }
        });

        // Recent searches are shown until the first autocomplete response hides them.
        loadRecentSearchesHotels();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels outstanding autocomplete requests so their callbacks do not run against a
        // destroyed screen.
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("getHotelAutoComplete");
    }

    private void runWebServiceAutoComplete(String query) {

        // Incremented right after tag in the same call chain, so the two counters move together
        // for every request sent.
        current_tag++;
        pb_search.setVisibility(View.VISIBLE);
        HotelAutoCompleteRequestModel requestModel = new HotelAutoCompleteRequestModel();
        requestModel.setQuery(query);
        WebServices webServices = new WebServices(getApplicationContext());
        webServices.getHotelAutoComplete(requestModel, new Response.Listener<HotelAutoCompleteResponseModel.Response>() {
            @Override
            public void onResponse(HotelAutoCompleteResponseModel.Response response) {
                // Any non-null response passes its secure check to ApplicationModel, even when it
                // carries no results or is skipped below.
                if (response != null) {
                    ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());
                }
                pb_search.setVisibility(View.GONE);
                // only show results belonging to the latest typed query
                if (response != null && response.getResult() != null &&
                        response.getResult().getAutocompleteList() != null
                        && current_tag == tag) {

                    loadSearchItems(response.getResult().getAutocompleteList());

                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError response) {
                pb_search.setVisibility(View.GONE);

                // A VolleyError is turned into a readable message by VolleyErrorHelper, and a null
                // error falls back to the generic no-result text.
                String errorMessage;
                if (response != null) {
                    errorMessage = VolleyErrorHelper.getMessage(response, getApplicationContext());
                } else {
                    errorMessage = getString(R.string.warning_general_no_result);
                }
                // Skips the toast once the activity is closing, for example after a row was tapped
                // while a request was still in flight.
                if (!isFinishing()) {
                    showToastMessage(errorMessage);
                }
            }
        });
    }

    /**
     * Hides recent searches for good, clears all three lists, then sorts the new items into them
     * by type.
     */
    private void loadSearchItems(List<HotelAutoCompleteModel> autocompleteList) {
        ll_recentSearchesHotel.setVisibility(View.GONE);

        hotelsListCity.clear();
        hotelsListDistrict.clear();
        hotelsListHotelName.clear();

        // Items whose type is not "CITY", "DISTRICT" or "HOTEL" match no case and are dropped.
        for (HotelAutoCompleteModel hotelAutoCompleteModel : autocompleteList) {
            switch (hotelAutoCompleteModel.getType()) {
                case "CITY":
                    hotelsListCity.add(hotelAutoCompleteModel);
                    break;
                case "DISTRICT":
                    hotelsListDistrict.add(hotelAutoCompleteModel);
                    break;
                case "HOTEL":
                    hotelsListHotelName.add(hotelAutoCompleteModel);
                    break;
            }
        }

        loadAdapterCity();
    }

    /**
     * Shows each section that has rows and hides each empty one, so an empty response leaves every
     * result section hidden.
     */
    private void loadAdapterCity() {
        // City and district sections are skipped entirely in daily-tour mode, so they stay hidden
        // as set in onCreate.
        if (!isDailyTourSearch) {
            if (hotelsListCity.size() > 0) {
                HotelsListAdapter adapter = new HotelsListAdapter(HotelsListActivity.this, R.layout.listitem_hotels_list, hotelsListCity, 1);
                lv_hotelsinCity.setAdapter(adapter);
                HelperScrollView.getListViewSize(lv_hotelsinCity);
                ll_hotelsinCity.setVisibility(View.VISIBLE);
            } else {
                ll_hotelsinCity.setVisibility(View.GONE);
            }

            if (hotelsListDistrict.size() > 0) {
                HotelsListAdapter adapter = new HotelsListAdapter(HotelsListActivity.this, R.layout.listitem_hotels_list, hotelsListDistrict, 2);
                lv_hotelsinDistrict.setAdapter(adapter);
                HelperScrollView.getListViewSize(lv_hotelsinDistrict);
                ll_hotelsinDistrict.setVisibility(View.VISIBLE);
            } else {
                ll_hotelsinDistrict.setVisibility(View.GONE);
            }
        }

        // The section number passed to each adapter (1 city, 2 district, 3 hotel name) tells
        // rowClickedHotelItem which list to read on a click.
        if (hotelsListHotelName.size() > 0) {
            HotelsListAdapter adapter = new HotelsListAdapter(HotelsListActivity.this, R.layout.listitem_hotels_list, hotelsListHotelName, 3);
            lv_hotelsName.setAdapter(adapter);
            HelperScrollView.getListViewSize(lv_hotelsName);
            ll_hotelsName.setVisibility(View.VISIBLE);
        } else {
            ll_hotelsName.setVisibility(View.GONE);
        }
    }

    private void loadRecentSearchesHotels() {
        // Reads the list stored under key "HRS". When it is null or empty, the recent-searches
        // block is hidden instead of showing an empty list.
        recentSearchesHotelList = (List<HotelAutoCompleteModel>) getStoredUserData(StoredDataTypeParams.TYPE_HOTEL_RECENT_SEARCHES, "HRS");
        if (recentSearchesHotelList != null && recentSearchesHotelList.size() > 0) {
            HotelRecentSearchesListAdapter adapter = new HotelRecentSearchesListAdapter(HotelsListActivity.this, R.layout.listitem_hotels_list, recentSearchesHotelList);
            lv_recentSearchesHotel.setAdapter(adapter);
            HelperScrollView.getListViewSize(lv_recentSearchesHotel);
        } else {
            ll_recentSearchesHotel.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the chosen id and label into the controller's hotel info and stores that whole object
     * under key "HSI".
     */
    private void setSelectedHotelInfo(String hotelZoneId, String label) {
        controllerHotel.getHotelInfo().setSelectedHotelName(label);
        controllerHotel.getHotelInfo().setAutocompleteId(hotelZoneId);

        storeUserData(controllerHotel.getHotelInfo(), "HSI");
    }

    /**
     * Renders one result section from the list it was given, and sends row clicks back to the
     * activity together with its section number.
     */
    public class HotelsListAdapter extends ArrayAdapter<HotelAutoCompleteModel> {

        private int currentSection;
        private LayoutInflater vi;
        private List<HotelAutoCompleteModel> items;

        /**
         * objects is kept by reference, so it is the same list object as hotelsListCity,
         * hotelsListDistrict or hotelsListHotelName.
         */
        private HotelsListAdapter(Context context, int textViewResourceId, List<HotelAutoCompleteModel> objects, int currentSection) {
            super(context, textViewResourceId, objects);
            this.items = objects;
            this.currentSection = currentSection;
            vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;

            // Recycled rows are reused. The click listener below is replaced on every bind so it
            // always carries the position of the row now shown.
            if (v == null) {
                v = vi.inflate(R.layout.listitem_hotels_list, parent, false);
            }

            LinearLayout ll = (LinearLayout) v;
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rowClickedHotelItem(position, currentSection);
                }
            });

            HotelAutoCompleteModel hotelAutoCompleteModel = items.get(position);
            if (hotelAutoCompleteModel != null) {
                TextView tv_where = (TextView) v.findViewById(R.id.tv_where);
                tv_where.setText(hotelAutoCompleteModel.getLabel());
            }
            return v;
        }

        /**
         * Turns a tapped position into a selection. currentSection picks the source list, and the
         * daily-tour flag picks between a pickup-point match and saving hotel info.
         */
        private void rowClickedHotelItem(int position, int currentSection) {

            if (isDailyTourSearch) {
                // In daily-tour mode only the hotel-name section exists, so that list is read
                // without regard to currentSection.
                HotelAutoCompleteModel hotelAutoCompleteModel = hotelsListHotelName.get(position);
                for (TourPickupPointModel tourPickupPointModel : ControllerTour.getInstance().getDailyTourPickupPointList()) {
                    // The first pickup point whose id matches the hotel's zone id supplies the
                    // pickup time. The model is stored on ControllerTour and the screen closes.
                    if (tourPickupPointModel.getPickupPointId() == hotelAutoCompleteModel.getZoneId()) {
                        hotelAutoCompleteModel.setPickupTime(tourPickupPointModel.getPickupTime());
                        ControllerTour.getInstance().setCurrentHotelListModel(hotelAutoCompleteModel);
                        finish();
                        return;
                    }
                }
                // When no pickup point matches, the alert is shown and the screen stays open so
                // another hotel can be chosen.
                showAlertDialog(getString(R.string.error_daily_tour_cannot_pickup_hotel), false);
            } else {
                // Any currentSection other than 1 or 2 falls through to the hotel-name list. For
                // example, section 3 at position 0 reads the first hotel-name entry.
                String hotelId = "", hotelLabel = "";
                if (currentSection == 1) {
                    hotelId = hotelsListCity.get(position).getAutoCompleteId();
                    hotelLabel = hotelsListCity.get(position).getLabel();
                } else if (currentSection == 2) {
                    hotelId = hotelsListDistrict.get(position).getAutoCompleteId();
                    hotelLabel = hotelsListDistrict.get(position).getLabel();
                } else {
                    hotelId = hotelsListHotelName.get(position).getAutoCompleteId();
                    hotelLabel = hotelsListHotelName.get(position).getLabel();
                }

                setSelectedHotelInfo(hotelId, hotelLabel);
                finish();
            }
        }
    }

    /**
     * Lists the recently searched entries. A tap saves the entry as the selected hotel info in
     * every mode, without the pickup-point matching.
     */
    private class HotelRecentSearchesListAdapter extends ArrayAdapter<HotelAutoCompleteModel> {
        private LayoutInflater vi;
        private List<HotelAutoCompleteModel> items;

        private HotelRecentSearchesListAdapter(Context context, int textViewResourceId, List<HotelAutoCompleteModel> objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;
            vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                v = vi.inflate(R.layout.listitem_hotels_list, parent, false);
            }

            LinearLayout ll = (LinearLayout) v;
            // Reads recentSearchesHotelList, which is the same list object held in items, so the
            // clicked entry matches the label shown in the row.
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedHotelInfo(recentSearchesHotelList.get(position).getAutoCompleteId(),
                            recentSearchesHotelList.get(position).getLabel());
                    finish();
                }
            });

            // A null entry leaves the recycled row's previous label in place, because the text is
            // only set for non-null items.
            HotelAutoCompleteModel hotelAutoCompleteModel = items.get(position);
            if (hotelAutoCompleteModel != null) {
                TextView tv_where = (TextView) v.findViewById(R.id.tv_where);
                tv_where.setText(hotelAutoCompleteModel.getLabel());
            }
            return v;
        }
    }
}
