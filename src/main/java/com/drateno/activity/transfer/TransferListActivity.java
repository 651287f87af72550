/*
 * Lets the user pick a transfer point either from stored recent picks or from server autocomplete
 * results, and writes the pick into the shared transfer selection model. Each text change that
 * leaves three or more characters cancels pending autocomplete requests, hides the result sections
 * and sends a new query. A response with points is split by point type into six lists, each shown
 * under its own header. Tapping a row builds a TransferDestinationModel, sets it as the from or to
 * destination according to isFrom, stores the selection under "TD" and closes the screen. Picks
 * from search results also join a stored recent list of at most ten entries.
 */
package com.drateno.activity.transfer;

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

import androidx.core.widget.NestedScrollView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.constants.storeddata.StoredDataTypeParams;
import com.drateno.controller.ApplicationModel;
import com.drateno.models.enums.EnumTransferPointTypes;
import com.drateno.models.transfer.TransferDestinationModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.transferautocomplete.AutoCompleteTransferPoints;
import com.drateno.service.models.transferautocomplete.TransferAutoCompleteRequestModel;
import com.drateno.service.models.transferautocomplete.TransferAutoCompleteResponse;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.HelperScrollView;
import com.drateno.util.general.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * storeUserData, getStoredUserData, showToastMessage, myTouchListener and controllerTransfer are
 * inherited, and the three overrides below give the base class its title, layout and header
 * choice.
 */
public class TransferListActivity extends BaseActivity {

    /**
     * Read once from the launching intent's "isFrom" extra; true sends every selection to
     * setFromDestination and false to setToDestination.
     */
    private boolean isFrom;
    private NestedScrollView nsv_listSections;
    private ProgressBar pb_transfer;
    private TextView tv_recentSearch, tv_airportSection, tv_hotelSection,
        tv_citySection, tv_zoneSection, tv_destinationSection, tv_landmarkSection;
    private ListView lv_recentSearch, lv_airportList, lv_hotelList, lv_cityList,
        lv_zoneList, lv_destinationList, lv_landmarkList;
    /**
     * tag is advanced by the text watcher before each query and current_tag by
     * runWebServiceAutoComplete, once per call; onResponse applies a result only when the two are
     * equal at delivery.
     */
    private int tag = 0, current_tag = 0;
    /**
     * Holds the latest applied points; onResponse replaces this reference with the response's own
     * list, and loadTransferPointAdapters splits it into the six per-type lists below.
     */
    private List<AutoCompleteTransferPoints> list_resultItems = new ArrayList<>();
    /**
     * The per-type lists are cleared and refilled on each applied response, and both the adapters
     * and the row-click handlers index into these same list objects, so a tapped position refers
     * to the entry that row displays.
     */
    private List<AutoCompleteTransferPoints> list_airportsItems = new ArrayList<>();
    private List<AutoCompleteTransferPoints> list_hotelsItems = new ArrayList<>();
    private List<AutoCompleteTransferPoints> list_cityItems = new ArrayList<>();
    private List<AutoCompleteTransferPoints> list_zoneItems = new ArrayList<>();
    private List<AutoCompleteTransferPoints> list_destinationItems = new ArrayList<>();
    private List<AutoCompleteTransferPoints> list_landmarkItems = new ArrayList<>();
    /**
     * Recent picks loaded from storage under "TLSP"; stays null when nothing is stored, and
     * saveRecentSearchPoint creates it when needed.
     */
    private List<TransferDestinationModel> transferPointList = null;

    @Override
    protected String setScreenTitle() {
        return getString(R.string.action_transfer_search_point);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_transfer_list;
    }

    @Override
    protected boolean includeHeader() {
        // Phones get the base header; tablets get the title-and-close bar that onCreate shows
        // instead.
        return !DeviceUtils.isTablet(getApplicationContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launching intent must carry extras, because getBoolean is called on them directly; a
        // missing "isFrom" key reads as false.
        Bundle intent = getIntent().getExtras();
        isFrom = intent.getBoolean("isFrom");

        nsv_listSections = (NestedScrollView) findViewById(R.id.nsv_listSections);

        pb_transfer = (ProgressBar) findViewById(R.id.pb_transfer);

        tv_airportSection = (TextView) findViewById(R.id.tv_airportSection);
        tv_hotelSection = (TextView) findViewById(R.id.tv_hotelSection);
        tv_citySection = (TextView) findViewById(R.id.tv_citySection);
        tv_zoneSection = (TextView) findViewById(R.id.tv_zoneSection);
        tv_destinationSection = (TextView) findViewById(R.id.tv_destinationSection);
        tv_landmarkSection = (TextView) findViewById(R.id.tv_landmarkSection);
        tv_recentSearch = (TextView) findViewById(R.id.tv_recentSearch);

        lv_airportList = (ListView) findViewById(R.id.lv_airportList);
        lv_hotelList = (ListView) findViewById(R.id.lv_hotelList);
        lv_cityList = (ListView) findViewById(R.id.lv_cityList);
        lv_zoneList = (ListView) findViewById(R.id.lv_zoneList);
        lv_destinationList = (ListView) findViewById(R.id.lv_destinationList);
        lv_landmarkList = (ListView) findViewById(R.id.lv_landmarkList);
        lv_recentSearch = (ListView) findViewById(R.id.lv_recentSearch);

        // The recent list and the results scroll view share the inherited myTouchListener.
        lv_recentSearch.setOnTouchListener(myTouchListener);
        nsv_listSections.setOnTouchListener(myTouchListener);

        final EditText et_where = (EditText) findViewById(R.id.inputSearch);
        et_where.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Shorter text sends nothing and leaves the sections as they are, so deleting from
                // "abc" to "ab" keeps the "abc" results on screen.
                if (s.length() < 3) {
                    return;
                }

                // her karakter degisiminde artiran bir tag degiskeni kullaniyoruz
                tag++;

                // The sections stay hidden until loadTransferPointAdapters shows them again, so an
                // empty or failed response leaves them hidden.
                nsv_listSections.setVisibility(View.GONE);

                // search listesini tamamen siliyoruz
                list_resultItems.clear();

                // hizli harfler girildiginde onceki istekleri iptal ediyoruz
                VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("transferAutoComplete");

                // The trimmed text passes through StringUtils.encodeEnglish before it becomes the
                // request's query.
                runWebServiceAutoComplete(StringUtils.encodeEnglish(s.toString().trim(), false));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // On tablets the shared header is swapped for a title bar whose close button only finishes
        // the activity, leaving the selection model untouched.
        if (DeviceUtils.isTablet(getApplicationContext()))
        {
            findViewById(R.id.include_title_close_view).setVisibility(View.VISIBLE);
            findViewById(R.id.include_header_view).setVisibility(View.GONE);
            findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        else
        {
            findViewById(R.id.include_title_close_view).setVisibility(View.GONE);
            findViewById(R.id.include_header_view).setVisibility(View.VISIBLE);
        }

        // Runs after all views are bound, because it either fills lv_recentSearch or hides it
        // together with tv_recentSearch.
        loadRecentSearchList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests under the same name the text watcher cancels before each new query.
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("transferAutoComplete");
    }

    /**
     * Fills the recent-picks list from storage, or hides its header and list when there is nothing
     * to show.
     */
    private void loadRecentSearchList() {

        // ilk acilist TLSP icin bir sifirlama
        if (!getStoredUserDataBoolean("TAD")) {
            //nullleyip delete auto yazıyoruz
            storeUserData(null, "TLSP");
            // Setting the "TAD" flag limits the reset above to the first run; later launches keep
            // whatever "TLSP" list was stored.
            storeUserData(true, "TAD");
        }

        // The stored value is cast unchecked to a list of TransferDestinationModel;
        // saveRecentSearchPoint writes the same key.
        transferPointList = (List<TransferDestinationModel>) getStoredUserData(
            StoredDataTypeParams.TYPE_TRANSFER_POINT_LIST,
            "TLSP");

        if (transferPointList != null && transferPointList.size() > 0) {
            // The adapter is given transferPointList itself, so rowClickedRecentSearchPoints can
            // index the field with the row position.
            RecentSearchPointsAdapter adapter = new RecentSearchPointsAdapter(
                TransferListActivity.this,
                R.layout.listitem_hotels_list,
                transferPointList);
            lv_recentSearch.setAdapter(adapter);
        } else {
            lv_recentSearch.setVisibility(View.GONE);
            tv_recentSearch.setVisibility(View.GONE);
        }
    }

    /**
     * Sends one autocomplete request and handles its outcome in the two listeners below; the
     * progress bar stays visible until either listener runs.
     */
    private void runWebServiceAutoComplete(String query) {
        current_tag++;

        pb_transfer.setVisibility(View.VISIBLE);

        TransferAutoCompleteRequestModel transferAutoCompleteRequest = new TransferAutoCompleteRequestModel();
        transferAutoCompleteRequest.setQuery(query);

        new WebServices(getApplicationContext()).
            transferAutoComplete(
                transferAutoCompleteRequest,
                new Response.Listener<TransferAutoCompleteResponse.Response>() {
                    @Override
                    public void onResponse(TransferAutoCompleteResponse.Response response) {
                        // The bar is hidden first so it disappears whatever the response holds.
                        pb_transfer.setVisibility(View.GONE);

                        // Any non-null response passes its secure-check value to ApplicationModel,
                        // even one that has no points.
                        if (response != null)
                            ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());

                        // A null response, result or point list, or an empty list, only hides the
                        // progress bar: the sections stay hidden from onTextChanged and no message
                        // is shown.
                        if (response != null
                            && response.getResult() != null
                            && response.getResult().getPoints() != null
                            && response.getResult().getPoints().size() > 0)
                        {
                            // eger en sonuncu request cevabi degilse kabul etmiyoruz
                            // kullanici surekli bir seyler yaziyor
                            if (current_tag == tag) {
                                // The field now refers to the response's list; the list cleared in
                                // onTextChanged is no longer used.
                                list_resultItems = response.getResult().getPoints();
                                loadTransferPointAdapters();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        pb_transfer.setVisibility(View.GONE);

                        // A null error falls back to the generic no-result text; otherwise
                        // VolleyErrorHelper builds the message.
                        String errorMessage = error != null? VolleyErrorHelper.getMessage(error, getApplicationContext()): getString(R.string.warning_general_no_result);

                        // No toast once the activity is finishing, for example when a row tap has
                        // already called finish while the request was in flight.
                        if (!isFinishing())
                            showToastMessage(errorMessage);
                    }
                }
            );
    }

    /**
     * Rebuilds every section from list_resultItems; clearing first keeps points from an earlier
     * response out of the new sections.
     */
    private void loadTransferPointAdapters() {
        list_airportsItems.clear();
        list_hotelsItems.clear();
        list_cityItems.clear();
        list_zoneItems.clear();
        list_destinationItems.clear();
        list_landmarkItems.clear();
        // Each point goes into at most one list, chosen by comparing its type string with each
        // constant's toString(); a type that matches none of the six is not shown. For example,
        // points typed AIRPORT, HOTEL, AIRPORT give two airport rows and one hotel row, and the
        // other four sections are hidden.
        for (AutoCompleteTransferPoints point: list_resultItems) {
            if (point.getType().equals(EnumTransferPointTypes.AIRPORT.toString())) {
                list_airportsItems.add(point);
            }
            else if (point.getType().equals(EnumTransferPointTypes.HOTEL.toString())) {
                list_hotelsItems.add(point);
            }
            else if (point.getType().equals(EnumTransferPointTypes.CITY.toString())) {
                list_cityItems.add(point);
            }
            else if (point.getType().equals(EnumTransferPointTypes.ZONE.toString())) {
                list_zoneItems.add(point);
            }
            else if (point.getType().equals(EnumTransferPointTypes.DESTINATION.toString())) {
                list_destinationItems.add(point);
            }
            else if (point.getType().equals(EnumTransferPointTypes.LANDMARK.toString())) {
                list_landmarkItems.add(point);
            }
        }

        if (list_airportsItems != null && list_airportsItems.size() > 0) {
            // Airports use their own adapter, whose click handler fills the destination name from
            // the country name; the other five sections share TransferPointsAdapter.
            AirportPointsAdapter adapter = new AirportPointsAdapter(TransferListActivity.this, R.layout.listitem_hotels_list, list_airportsItems);
            lv_airportList.setAdapter(adapter);
            // Called after setAdapter, so the list view it receives already holds this section's
            // rows.
            HelperScrollView.getListViewSize(lv_airportList);
            tv_airportSection.setVisibility(View.VISIBLE);
            lv_airportList.setVisibility(View.VISIBLE);
        } else {
            lv_airportList.setVisibility(View.GONE);
            tv_airportSection.setVisibility(View.GONE);
        }

        if (list_hotelsItems != null && list_hotelsItems.size() > 0) {
            // The last argument is the section number that rowClickedPoints uses to choose a list:
            // 1 hotel, 2 city, 3 zone, 4 destination, 5 landmark.
            TransferPointsAdapter adapter = new TransferPointsAdapter(TransferListActivity.this, R.layout.listitem_hotels_list, list_hotelsItems, 1);
            lv_hotelList.setAdapter(adapter);
            HelperScrollView.getListViewSize(lv_hotelList);
            tv_hotelSection.setVisibility(View.VISIBLE);
            lv_hotelList.setVisibility(View.VISIBLE);
        } else {
            lv_hotelList.setVisibility(View.GONE);
            tv_hotelSection.setVisibility(View.GONE);
        }

        if (list_cityItems != null && list_cityItems.size() > 0) {

            TransferPointsAdapter adapter = new TransferPointsAdapter(TransferListActivity.this, R.layout.listitem_hotels_list, list_cityItems, 2);
            lv_cityList.setAdapter(adapter);
            HelperScrollView.getListViewSize(lv_cityList);
            tv_citySection.setVisibility(View.VISIBLE);
            lv_cityList.setVisibility(View.VISIBLE);
        } else {
            lv_cityList.setVisibility(View.GONE);
            tv_citySection.setVisibility(View.GONE);
        }

        if (list_zoneItems != null && list_zoneItems.size() > 0) {
            TransferPointsAdapter adapter = new TransferPointsAdapter(TransferListActivity.this, R.layout.listitem_hotels_list, list_zoneItems, 3);
            lv_zoneList.setAdapter(adapter);
            HelperScrollView.getListViewSize(lv_zoneList);
            tv_zoneSection.setVisibility(View.VISIBLE);
            lv_zoneList.setVisibility(View.VISIBLE);
        } else {
            lv_zoneList.setVisibility(View.GONE);
            tv_zoneSection.setVisibility(View.GONE);
        }

        if (list_destinationItems != null && list_destinationItems.size() > 0) {
            TransferPointsAdapter adapter = new TransferPointsAdapter(TransferListActivity.this, R.layout.listitem_hotels_list, list_destinationItems, 4);
            lv_destinationList.setAdapter(adapter);
            HelperScrollView.getListViewSize(lv_destinationList);
            tv_destinationSection.setVisibility(View.VISIBLE);
            lv_destinationList.setVisibility(View.VISIBLE);
        } else {
            lv_destinationList.setVisibility(View.GONE);
            tv_destinationSection.setVisibility(View.GONE);
        }

        if (list_landmarkItems != null && list_landmarkItems.size() > 0) {
            TransferPointsAdapter adapter = new TransferPointsAdapter(TransferListActivity.this, R.layout.listitem_hotels_list, list_landmarkItems, 5);
            lv_landmarkList.setAdapter(adapter);
            HelperScrollView.getListViewSize(lv_landmarkList);
            tv_landmarkSection.setVisibility(View.VISIBLE);
            lv_landmarkList.setVisibility(View.VISIBLE);
        } else {
            lv_landmarkList.setVisibility(View.GONE);
            tv_landmarkSection.setVisibility(View.GONE);
        }

        // listeler doldugunda goster
        nsv_listSections.setVisibility(View.VISIBLE);

        // arama sonucu burada recent search listini kapat
        tv_recentSearch.setVisibility(View.GONE);
        // Nothing makes the recent section visible again, so after the first shown result it stays
        // hidden for the rest of the screen's life.
        lv_recentSearch.setVisibility(View.GONE);
    }

    /**
     * Turns a tapped row from one of the five non-airport sections into a
     * TransferDestinationModel, copying id, type, name and destination name from the list that
     * currentlySection selects; airport rows are handled inside AirportPointsAdapter.
     */
    private void rowClickedPoints(int position, int currentlySection) {

        TransferDestinationModel transferDestinationModel = new TransferDestinationModel();

        if (currentlySection == 1) {
            transferDestinationModel.setTransferCode(list_hotelsItems.get(position).getId());
            transferDestinationModel.setTransferType(list_hotelsItems.get(position).getType());
            transferDestinationModel.setTransferName(list_hotelsItems.get(position).getName());
            transferDestinationModel.setDestinationName(list_hotelsItems.get(position).getDestinationName());
        }
        else if (currentlySection == 2) {
            transferDestinationModel.setTransferCode(list_cityItems.get(position).getId());
            transferDestinationModel.setTransferType(list_cityItems.get(position).getType());
            transferDestinationModel.setTransferName(list_cityItems.get(position).getName());
            transferDestinationModel.setDestinationName(list_cityItems.get(position).getDestinationName());
        }
        else if (currentlySection == 3) {
            transferDestinationModel.setTransferCode(list_zoneItems.get(position).getId());
            transferDestinationModel.setTransferType(list_zoneItems.get(position).getType());
            transferDestinationModel.setTransferName(list_zoneItems.get(position).getName());
            transferDestinationModel.setDestinationName(list_zoneItems.get(position).getDestinationName());
        }
        else if (currentlySection == 4) {
            transferDestinationModel.setTransferCode(list_destinationItems.get(position).getId());
            transferDestinationModel.setTransferType(list_destinationItems.get(position).getType());
            transferDestinationModel.setTransferName(list_destinationItems.get(position).getName());
            transferDestinationModel.setDestinationName(list_destinationItems.get(position).getDestinationName());
        }
        else if (currentlySection == 5) {
            transferDestinationModel.setTransferCode(list_landmarkItems.get(position).getId());
            transferDestinationModel.setTransferType(list_landmarkItems.get(position).getType());
            transferDestinationModel.setTransferName(list_landmarkItems.get(position).getName());
            transferDestinationModel.setDestinationName(list_landmarkItems.get(position).getDestinationName());
        }

        if (isFrom) {
            controllerTransfer.getTransferUserSelectionModel().setFromDestination(transferDestinationModel);
        } else {
            controllerTransfer.getTransferUserSelectionModel().setToDestination(transferDestinationModel);
        }

        //segimleri store ile akli hafizaya atiyoruz
        storeUserData(controllerTransfer.getTransferUserSelectionModel(), "TD");

        //simdiki point bilgisini arama listesine ekliyoruz
        saveRecentSearchPoint(transferDestinationModel);

        // Finishes only after the selection store and the recent-list update have both been
        // requested.
        this.finish();
    }

    /**
     * Adds a pick to the front of the recent list and stores the list, unless an entry with the
     * same transfer code is already there; entries where either code is null never count as
     * duplicates. With ten stored entries, a new pick goes to index 0, the size becomes 11 and the
     * entry at index 10, the oldest, is removed.
     */
    private void saveRecentSearchPoint(TransferDestinationModel transferDestinationModel) {
        //simdiki point bilgisini arama listesine ekliyoruz
        if (transferPointList == null) {
            // Created here when nothing was stored, so the first pick starts a fresh list.
            transferPointList = new ArrayList<>();
        }

        // Ayni arama daha once eklenmis mi
        for (TransferDestinationModel model : transferPointList) {
            if (model.getTransferCode() != null && transferDestinationModel.getTransferCode() != null) {
                if (model.getTransferCode().equals(transferDestinationModel.getTransferCode())) {
                    // On a duplicate the list is neither reordered nor stored again, so the older
                    // entry keeps its place.
                    return;
                }
            }
        }

        // aranan kelime daha once eklenmemisse listeye ekliyoruz
        transferPointList.add(0, transferDestinationModel);

        // 10dan fazla ise silelim
        if (transferPointList.size() > 10)
            transferPointList.remove(transferPointList.size() - 1);

        // islem sonrasi store ediyoruz
        storeUserData(transferPointList, "TLSP");
    }

    /**
     * Applies a recent pick by copying its four fields into a new model; unlike the search
     * handlers it does not call saveRecentSearchPoint, so the recent list keeps its order.
     */
    private void rowClickedRecentSearchPoints(int position) {

        // secilene tiklayinca islevini yerine getirip geri donecek
        TransferDestinationModel transferDestinationModel = new TransferDestinationModel();
        // position indexes transferPointList, the same list that RecentSearchPointsAdapter
        // displays.
        transferDestinationModel.setTransferCode(transferPointList.get(position).getTransferCode());
        transferDestinationModel.setTransferName(transferPointList.get(position).getTransferName());
        transferDestinationModel.setTransferType(transferPointList.get(position).getTransferType());
        transferDestinationModel.setDestinationName(transferPointList.get(position).getDestinationName());

        if (isFrom) {
            controllerTransfer.getTransferUserSelectionModel().setFromDestination(transferDestinationModel);
        } else {
            controllerTransfer.getTransferUserSelectionModel().setToDestination(transferDestinationModel);
        }

        //segimleri store ile akli hafizaya atiyoruz
        storeUserData(controllerTransfer.getTransferUserSelectionModel(), "TD");
        this.finish();
    }

    /**
     * Shows recent picks; _list is the list the adapter was built with and supplies each row's
     * model.
     */
    private class RecentSearchPointsAdapter extends ArrayAdapter<TransferDestinationModel> {

        private List<TransferDestinationModel> _list;

        private RecentSearchPointsAdapter(Context context, int textViewResourceId, List<TransferDestinationModel> list)
        {
            super(context, textViewResourceId, list);
            this._list = list;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // convertView is reused when given; the row layout's root must be a LinearLayout for
            // the cast below.
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.listitem_hotels_list, parent, false);
            }

            LinearLayout ll_view = (LinearLayout) view;

            // The listener is set on every bind, so a recycled row reports its current position
            // and not the one it was first created for.
            ll_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rowClickedRecentSearchPoints(position);
                }
            });

            TransferDestinationModel transferPointModel = _list.get(position);
            if (transferPointModel != null) {

                TextView tv_where = (TextView) view.findViewById(R.id.tv_where);

                // Row text is the transfer name, followed by ", " and the destination name when
                // that is non-null; name A with destination B shows "A, B".
                String rowName = transferPointModel.getTransferName();

                if (transferPointModel.getDestinationName() != null) {
                    rowName += ", " + transferPointModel.getDestinationName();
                }

                tv_where.setText(rowName);
            }

            return view;
        }
    }

    /**
     * Shows airport points by name only, and handles their taps itself.
     */
    private class AirportPointsAdapter extends ArrayAdapter<AutoCompleteTransferPoints> {

        private List<AutoCompleteTransferPoints> _list;

        private AirportPointsAdapter(Context context, int textViewResourceId, List<AutoCompleteTransferPoints> list)
        {
            super(context, textViewResourceId, list);
            this._list = list;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.listitem_hotels_list, parent, false);
            }

            LinearLayout ll_view = (LinearLayout) view;

            ll_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rowClickedAirportPoints(position);
                }
            });

            AutoCompleteTransferPoints airportPointMode = _list.get(position);
            if (airportPointMode != null) {

                TextView tv_where = (TextView) view.findViewById(R.id.tv_where);

                if (airportPointMode.getName() != null) {
                    tv_where.setText(String.format("%s", airportPointMode.getName()));
                }
            }

            return view;
        }

        /**
         * Works like rowClickedPoints but reads list_airportsItems, the same list this adapter was
         * built with, and then also saves the pick to the recent list before finishing.
         */
        private void rowClickedAirportPoints(int position) {

            TransferDestinationModel transferDestinationModel = new TransferDestinationModel();
            transferDestinationModel.setTransferCode(list_airportsItems.get(position).getId());
            transferDestinationModel.setTransferType(list_airportsItems.get(position).getType());
            transferDestinationModel.setTransferName(list_airportsItems.get(position).getName());
            // Airports supply the country name where other points supply a destination name, so an
            // airport's recent-list row reads "name, country".
            transferDestinationModel.setDestinationName(list_airportsItems.get(position).getCountryName());

            if (isFrom) {
                controllerTransfer.getTransferUserSelectionModel().setFromDestination(transferDestinationModel);
            }
            else {
                controllerTransfer.getTransferUserSelectionModel().setToDestination(transferDestinationModel);
            }

            // store ile akli hafizaya atiyoruz
            storeUserData(controllerTransfer.getTransferUserSelectionModel(), "TD");

            //simdiki point bilgisini arama listesine ekliyoruz
            saveRecentSearchPoint(transferDestinationModel);

            finish();
        }
    }

    /**
     * Shared by the hotel, city, zone, destination and landmark sections; currentSection is the
     * number 1 to 5 passed from loadTransferPointAdapters and handed back to rowClickedPoints on a
     * tap.
     */
    private class TransferPointsAdapter extends ArrayAdapter<AutoCompleteTransferPoints> {

        private List<AutoCompleteTransferPoints> _list;
        private int currentSection;

        private TransferPointsAdapter(Context context, int textViewResourceId, List<AutoCompleteTransferPoints> list, int currentSectionIdx)
        {
            super(context, textViewResourceId, list);
            this._list = list;
            this.currentSection = currentSectionIdx;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.listitem_hotels_list, parent, false);
            }

            LinearLayout ll_view = (LinearLayout) view;

            ll_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rowClickedPoints(position, currentSection);
                }
            });

            AutoCompleteTransferPoints autoCompleteTransferPoints = _list.get(position);
            if (autoCompleteTransferPoints != null) {
                TextView tv_where = (TextView) view.findViewById(R.id.tv_where);

                if (autoCompleteTransferPoints.getName() != null) {
                    // Rows read "name - destination"; when the name is null the text is not set at
                    // this bind.
                    tv_where.setText(String.format("%s - %s", autoCompleteTransferPoints.getName(), autoCompleteTransferPoints.getDestinationName()));
                }
            }

            return view;
        }
    }
}
