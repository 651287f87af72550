/*
 * Shows charter flight deals in a list that the user can narrow by departure and arrival city or
 * through a filter screen, sort by price, takeoff time or airline, and open for booking. On create
 * it requests the deals, and loadDealItems stores them in ApplicationModel, fills the city pick
 * lists and calls filterCurrentList. filterCurrentList rebuilds currentDealItems from that stored
 * list by applying the filter model, the takeoff and landing window, and the chosen cities. The
 * sort helpers reorder currentDealItems in place, and DealsAdapter renders that same list, so each
 * change is followed by notifyDealsAdapter. Tapping a row keeps its charter key and opens the
 * passenger dialog; an OK result requests the price detail and then moves to the passenger payment
 * screen.
 */
package com.drateno.activity.flightdeals;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.activity.flight.DialogFlightFilterScreen;
import com.drateno.activity.flight.DialogFlightPassengersSelect;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.ControllerMenu;
import com.drateno.models.enums.PassengerType;
import com.drateno.models.flight.FlightFilterModel;
import com.drateno.models.flight.FlightSearchResultModel;
import com.drateno.parameters.FilterFlightSetParameters;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.flightdeals.CharterFlightModel;
import com.drateno.service.models.flightdeals.CharterKey;
import com.drateno.service.models.flightdeals.SpecialOffersResponseModel;
import com.drateno.service.models.flightdealspricedetail.CharterPriceDetailRequestModel;
import com.drateno.service.models.flightpricedetail.PassengerCountModel;
import com.drateno.service.models.flightpricedetail.PriceDetailModel;
import com.drateno.service.models.flightpricedetail.PriceDetailResponseModel;
import com.drateno.service.models.flightsearch.FareModelLight;
import com.drateno.util.general.DeviceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class FlightDealsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sentinel stored as the selected city when the user picks the first "all" row of a city
     * dialog; filterBySelectedCities treats it like an unset city for filtering, but labels the
     * button "all" instead of the default from/to text.
     */
    public static String CITY_ALL = "ALL";

    /**
     * Request codes that tell the two startActivityForResult callers apart in onActivityResult.
     */
    private static int FILTER_SCREEN = 1;
    private static int PASSENGERS_SCREEN = 2;

    private ListView lv_flightDeals;
    /**
     * Set by rowClicked and read by runWSDealPriceDetail once the passenger dialog returns OK, so
     * it always refers to the last tapped deal.
     */
    private CharterKey selectedCharterKey;

    private TextView tv_from, tv_to;
    /**
     * Distinct city names taken from the full downloaded list, not from the filtered one, so the
     * city dialogs keep offering every city whatever filter is active.
     */
    private List<String> filteredDepartureCityArray = new ArrayList<>();
    private List<String> filteredArrivalCityArray = new ArrayList<>();
    /**
     * The list DealsAdapter renders. filterCurrentList clears and refills this same instance and
     * the sorts reorder it in place, so the adapter's reference stays valid and
     * notifyDataSetChanged is enough to redraw.
     */
    private List<CharterFlightModel> currentDealItems = new ArrayList<>();


    /**
     * timeFormat parses bare times for the filter window; dateTimeFormat parses date and time
     * joined by a space to give each deal a sortable departure Date.
     */
    private SimpleDateFormat timeFormat, dateTimeFormat;
    /**
     * Key into the controller's filter map; fixed to the deal group here, so filterCurrentList
     * always reads the deal filter.
     */
    private int currentGroup = FlightSearchResultModel.itineraryGroup_Deal;

    @Override
    protected String setScreenTitle() {
        return getString(R.string.title_menu_flight_deals);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_flight_deals;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //activity create
        timeFormat = new SimpleDateFormat("HH:mm", locale);
        // Both formats are created before runWSFlightDeals, because its response path reaches
        // convertStringToDate and filterCurrentList, which use them.
        dateTimeFormat = new SimpleDateFormat("dd/MM/yy HH:mm", locale);

        lv_flightDeals = (ListView) findViewById(R.id.lv_flightDeals);
        tv_from = (TextView) findViewById(R.id.tv_from);
        tv_to = (TextView) findViewById(R.id.tv_to);

        tv_from.setOnClickListener(this);
        tv_to.setOnClickListener(this);
        // Tablet and phone layouts use different views for the sort and filter controls; both
        // pairs are routed to onClick, which accepts either id.
        if (DeviceUtils.isTablet(getApplicationContext())) {
            findViewById(R.id.vtv_sorting).setOnClickListener(this);
            findViewById(R.id.vtv_filter).setOnClickListener(this);
        } else {
            findViewById(R.id.btnSorting).setOnClickListener(this);
            findViewById(R.id.btnFilter).setOnClickListener(this);
        }
        // The deals are loaded once per activity creation; everything shown later is derived from
        // this response.
        runWSFlightDeals();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_from) {
            // Both city dialogs share one builder; the flag tells it whether the chosen row
            // updates the departure city or the arrival city.
            createListView(getResources().getString(R.string.msg_choose_city), filteredDepartureCityArray, true);
        } else if (id == R.id.tv_to) {
            createListView(getResources().getString(R.string.msg_choose_city), filteredArrivalCityArray, false);
        } else if (id == R.id.vtv_filter || id == R.id.btnFilter) {
            // The filter screen edits the filter model held by the controller; the list is
            // refiltered when it returns.
            startActivityForResult(new Intent(getApplicationContext(), DialogFlightFilterScreen.class), FILTER_SCREEN);
        } else if (id == R.id.vtv_sorting || id == R.id.btnSorting) {
            showSortingOptions();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        // Cancels pending requests under the same two tags passed to showWSProgressDialog, so no
        // response callback reaches the views of a destroyed activity.
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("flightDeals");
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("flightDealsPriceDetail");
    }

    @Override
    public void onBackPressed() {
        // The menu screen is opened before the default back handling finishes this activity.
        showMenuScreen();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The price detail is requested only when the passenger dialog confirms; a cancelled
        // dialog leaves the list unchanged.
        if (requestCode == PASSENGERS_SCREEN && resultCode == RESULT_OK) {
            runWSDealPriceDetail();

        } else if (requestCode == FILTER_SCREEN) {
            filterCurrentList();
            sortItemsSelectedOptions(selectedSort);
            notifyDealsAdapter();
        }

    }


    /* **************************
       ** region Sorting & Filtering
       **************************/

    private int selectedSort = 0;


    /* **************************
       ** region DealsFiltering
       **************************/

    private void createListView(String title, final List<String> selectItems, final boolean isFrom) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);

        // Row 0 is always the "all" entry, so the city rows are shifted down by one.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        adapter.add(getResources().getString(R.string.title_general_all));
        for (String selectItem : selectItems) {
            adapter.add(selectItem);
        }
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int rowIndex) {
                String selectedCity;
                if (isFrom) {
                    // Undoes the shift: tapping row 3 picks selectItems.get(2), and tapping row 0
                    // stores CITY_ALL.
                    selectedCity = rowIndex > 0 ? selectItems.get(rowIndex - 1) : CITY_ALL;
                    controllerFlight.setDealSelectedCityDeparture(selectedCity);
                } else {
                    selectedCity = rowIndex > 0 ? selectItems.get(rowIndex - 1) : CITY_ALL;
                    controllerFlight.setDealSelectedCityArrival(selectedCity);

                }
                // Same refilter, sort and redraw sequence as after the filter screen, so a city
                // choice keeps the chosen sort.
                filterCurrentList();
                sortItemsSelectedOptions(selectedSort);
                notifyDealsAdapter();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.action_title_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }


    /* **************************
      ** region WebServices
      **************************/
    private void runWSFlightDeals() {
        // The same tag is cancelled in onDestroy.
        showWSProgressDialog("flightDeals", true);
        WebServices flightDealsWS = new WebServices(getApplicationContext());
        flightDealsWS.flightDeals(new Response.Listener<SpecialOffersResponseModel.Response>() {
            @Override
            public void onResponse(SpecialOffersResponseModel.Response response) {
                dismissProgressDialog();
                if (response != null) {
                    // Any non-null response has its secure check applied before error or result is
                    // examined.
                    ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());
                }
                // A server error takes precedence over a result; a response with neither, or a
                // null response, gives the generic error dialog.
                if (response != null && response.getError() != null) {
                    showWSUserMessageDialog(response.getError(), true);
                } else if (response != null && response.getResult() != null) {
                    loadDealItems(response.getResult().getCharterList());
                } else {
                    showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                // A null VolleyError only dismisses the progress dialog and shows nothing.
                if (error != null) {
                    showAlertDialog(VolleyErrorHelper.getMessage(error, getApplicationContext()), true);
                }
            }
        });
    }


    /* ****************************
      ** region Sorting & Filtering
      ****************************/

    private void loadDealItems(List<CharterFlightModel> items) {

        // A null or empty list skips all setup and only shows the no-result warning, so the
        // adapter is never created in that case.
        if (items != null && items.size() > 0) {
            // Stored first because filterCurrentList copies its input from ApplicationModel's
            // charter list.
            ApplicationModel.getInstance().setCharterList(items);

            storeUserData(FlightSearchResultModel.itineraryGroup_Deal, "FCSG");

            // Passenger data from any earlier booking is cleared, both in memory and in stored
            // user data, before a new deal can be chosen.
            controller.getPassengers().clear();
            storeUserData("", "P_INFORMATIONS");
            controllerFlight.flightSetDefaultValues(true, false);
            // Filter and passenger defaults for the deal group are set up here, before
            // filterCurrentList reads the filter model for currentGroup.
            FilterFlightSetParameters filterFlightSetParameters = new FilterFlightSetParameters(FlightSearchResultModel.itineraryGroup_Deal);
            filterFlightSetParameters.setFilterParametersDeals(items, FlightSearchResultModel.itineraryGroup_Deal);
            controllerFlight.setFlightDealsSelectedPassengersList(controllerFlight.setFlightPassengersDefaultVariables(getApplicationContext()));

            filterCurrentList();


            // Collects each distinct departure and arrival city name once; contains keeps a city
            // from being added twice when several deals share it.
            for (CharterFlightModel item : items) {
                if (!filteredDepartureCityArray.contains(item.getDepartureCityName())) {
                    filteredDepartureCityArray.add(item.getDepartureCityName());
                }
                if (!filteredArrivalCityArray.contains(item.getArrivalCityName())) {
                    filteredArrivalCityArray.add(item.getArrivalCityName());
                }

            }
            // Alphabetical order for the city dialogs; their row index maps straight onto these
            // lists.
            Collections.sort(filteredDepartureCityArray);
            Collections.sort(filteredArrivalCityArray);
            // Dates are parsed only after filterCurrentList has filled currentDealItems, since
            // convertStringToDate walks that list.
            convertStringToDate();
            // Price order matches the default selectedSort of 0, so the first screen is consistent
            // with the preselected choice in the sorting dialog.
            sortPrice();
            notifyDealsAdapter();
        } else {
            showAlertDialog(getString(R.string.warning_general_no_result), true);
        }

    }

    /**
     * Builds each visible deal's departure Date by joining date and time with a space, matching
     * the "dd/MM/yy HH:mm" pattern. On a parse failure the stack trace is printed and the item
     * keeps its previous custom date, which may be null; the takeoff sort places null dates last.
     */
    private void convertStringToDate() {

        for (CharterFlightModel item : currentDealItems) {
            try {
                Date departureDate = dateTimeFormat.parse(item.getDepartureDate() + " " + item.getDepartureTime());
                item.setDepartureCustomDate(departureDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    private void showSortingOptions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.action_title_sorting);
        // The current choice is preselected; tapping a row applies the sort at once and closes the
        // dialog.
        builder.setSingleChoiceItems(R.array.flight_sorting_deals, selectedSort, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int about) {
                sortItemsSelectedOptions(about);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.action_title_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Stores the index so later refilters can reapply it. The indices follow the order of
     * R.array.flight_sorting_deals: 0 price, 1 takeoff time, 2 airline. Any other index sorts
     * nothing and does not redraw.
     */
    private void sortItemsSelectedOptions(int selectedSort) {
        this.selectedSort = selectedSort;
        switch (selectedSort) {
            case 0:
                sortPrice();
                notifyDealsAdapter();
                break;
            case 1:
                sortTakeoffTime();
                notifyDealsAdapter();
                break;
            case 2:
                // No redraw call here because sortAirline redraws itself.
                sortAirline();
                break;
        }
    }

    /**
     * Orders deals by the total price of their first fare, lowest first, using Double.compare so
     * fractional prices compare exactly. It reads getFares().get(0), so each compared item must
     * have at least one fare.
     */
    public class FlightDealPriceComparatorASC implements Comparator<CharterFlightModel> {
        public int compare(CharterFlightModel obj1, CharterFlightModel obj2) {

            return Double.compare(obj1.getFares().get(0).getTotalPrice(), obj2.getFares().get(0).getTotalPrice());
        }
    }



    /* ****************************
      ** region Sorting
      ****************************/

    private void sortPrice() {
        // Sorts currentDealItems in place. Collections.sort is stable, so deals with equal prices
        // keep their previous relative order.
        Collections.sort(currentDealItems, new FlightDealPriceComparatorASC());
    }

    private void sortTakeoffTime() {
        Collections.sort(currentDealItems, new Comparator<CharterFlightModel>() {
            @Override
            public int compare(CharterFlightModel item1, CharterFlightModel item2) {
                // Dates are compared only when both are set. Items without a parsed date are
                // placed after those that have one.
                if (item1.getDepartureCustomDate() != null && item2.getDepartureCustomDate() != null) {
                    // Example: departures at 08:30 and 06:15 on the same day sort 06:15 first; a
                    // deal whose date failed to parse comes after both.
                    return item1.getDepartureCustomDate().compareTo(item2.getDepartureCustomDate());
                } else if (item1.getDepartureCustomDate() == null && item2.getDepartureCustomDate() == null) {
                    return 0;
                } else {
                    return item1.getDepartureCustomDate() == null ? 1 : -1;
                }
            }
        });
    }

    /**
     * Sorts by operator name using String.compareTo, which is case sensitive, so "Zeta" comes
     * before "alpha". Items with a null name go last and compare equal among themselves.
     */
    private void sortAirline() {
        Collections.sort(currentDealItems, new Comparator<CharterFlightModel>() {
            @Override
            public int compare(CharterFlightModel item1, CharterFlightModel item2) {
                if (item1.getOperatorName() != null && item2.getOperatorName() != null) {
                    return item1.getOperatorName().compareTo(item2.getOperatorName());
                } else {
                    // Maps the null cases: only item1 null gives 1 (item1 after item2), only item2
                    // null gives -1, both null gives 0.
                    return item1.getOperatorName() == null ? (item2.getOperatorName() == null ? 0 : 1) : -1;
                }
            }
        });
        notifyDealsAdapter();
    }

    /**
     * Created lazily on the first notifyDealsAdapter call and then reused for the life of the
     * activity.
     */
    private DealsAdapter adapter;

    /**
     * The first call creates the adapter around currentDealItems; later calls only notify it. This
     * works because currentDealItems is always mutated in place and never replaced.
     */
    private void notifyDealsAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new DealsAdapter(currentDealItems);
            lv_flightDeals.setAdapter(adapter);
            lv_flightDeals.setFastScrollEnabled(true);
        }

    }

    private class DealsAdapter extends BaseAdapter {
        /**
         * Obtained once per adapter and used to inflate each new row view.
         */
        private LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        private List<CharterFlightModel> items;
        private boolean isTablet;

        private DealsAdapter(List<CharterFlightModel> items) {
            this.items = items;
            // Cached once, because getView checks it for every row to choose the tablet or phone
            // date layout.
            isTablet = DeviceUtils.isTablet(getApplicationContext());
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
            // The position doubles as the id; ids are not stable across sorts or filters.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Standard holder pattern: views are looked up once per inflated row and reused from
            // the tag when Android recycles a row.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = vi.inflate(R.layout.listitem_flight_deals, parent, false);

                holder.tvMinPriceTotal = (TextView) convertView.findViewById(R.id.tvMinPriceTotal);
                holder.tvCurrency = (TextView) convertView.findViewById(R.id.tvCurrency);
                holder.tvReturnFlight = (TextView) convertView.findViewById(R.id.tvReturnFlight);
                holder.tvDepartureCity = (TextView) convertView.findViewById(R.id.tvDepartureCity);
                holder.tvOperatorName = (TextView) convertView.findViewById(R.id.tvOperatorName);
                holder.tvArrivalCity = (TextView) convertView.findViewById(R.id.tvArrivalCity);
                holder.tvDepartureDate = (TextView) convertView.findViewById(R.id.tvDepartureDate);

                holder.tv_returnDepartureCity = (TextView) convertView.findViewById(R.id.tv_returnDepartureCity);
                holder.tv_returnOperatorName = (TextView) convertView.findViewById(R.id.tv_returnOperatorName);
                holder.tv_returnArrivalCity = (TextView) convertView.findViewById(R.id.tv_returnArrivalCity);
                holder.tv_returnDepartureDate = (TextView) convertView.findViewById(R.id.tv_returnDepartureDate);
                holder.ll_returnFlight = (LinearLayout) convertView.findViewById(R.id.ll_returnFlight);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final LinearLayout row = (LinearLayout) convertView;
            // The listener is set again on each bind because a recycled row would otherwise keep
            // the position of the item it showed before.
            row.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    rowClicked(position);
                }

            });
            CharterFlightModel charterItem = items.get(position);
            if (charterItem != null) {
                // Reset to one-way on each bind; the return branch below overwrites it, so a
                // recycled round-trip row does not keep the wrong label.
                holder.tvReturnFlight.setText(getString(R.string.title_flight_oneway));

                List<FareModelLight> fareModelLights = charterItem.getFares();
                // Price and currency come from the first fare and are written only when the fare
                // list is non-empty.
                if (fareModelLights != null && !fareModelLights.isEmpty()) {
                    holder.tvMinPriceTotal.setText(String.valueOf(fareModelLights.get(0).getTotalPrice()));
                    holder.tvCurrency.setText(fareModelLights.get(0).getCurrency());
                }
                holder.tvDepartureCity.setText(charterItem.getDepartureCityName());
                holder.tvOperatorName.setText(charterItem.getOperatorName());
                holder.tvArrivalCity.setText(charterItem.getArrivalCityName());
                String departureDate = charterItem.getDepartureDate();
                // Tablet rows show the times in a separate header, for example "08:30 / 10:45";
                // phone rows append the departure time to the date text after a space.
                if (isTablet) {
                    TextView tvHeader = (TextView) convertView.findViewById(R.id.tvDepartureArrTime);
                    tvHeader.setText(String.format("%s / %s", charterItem.getDepartureTime(), charterItem.getArrivalTime()));
                } else {
                    departureDate += " " + charterItem.getDepartureTime();
                }
                holder.tvDepartureDate.setText(departureDate);
                // The return block is either shown and filled, or hidden with GONE so it takes no
                // space. Its cities are the outbound cities swapped, and its operator and times
                // come from the return itinerary.
                if (charterItem.getReturnItinerary() != null) {
                    holder.ll_returnFlight.setVisibility(View.VISIBLE);
                    holder.tvReturnFlight.setText(getString(R.string.title_flight_round_trip));
                    holder.tv_returnDepartureCity.setText(charterItem.getArrivalCityName());
                    holder.tv_returnOperatorName.setText(charterItem.getReturnItinerary().getOperatorName());
                    holder.tv_returnArrivalCity.setText(charterItem.getDepartureCityName());
                    String departureDateReturn = charterItem.getReturnItinerary().getDepartureDate();
                    if (isTablet) {
                        TextView tv_returnArrTime = (TextView) convertView.findViewById(R.id.tv_returnArrTime);
                        tv_returnArrTime.setText(String.format("%s / %s", charterItem.getReturnItinerary().getDepartureTime(), charterItem.getReturnItinerary().getArrivalTime()));
                    } else {
                        departureDateReturn += " " + charterItem.getReturnItinerary().getDepartureTime();
                    }
                    holder.tv_returnDepartureDate.setText(departureDateReturn);
                } else {
                    holder.ll_returnFlight.setVisibility(View.GONE);
                }
            }

            return convertView;
        }

        /**
         * Reads from currentDealItems, the same list this adapter holds, so the position maps to
         * the tapped deal.
         */
        private void rowClicked(int position) {
            // keep the charter key of the chosen deal for the price detail request
            selectedCharterKey = currentDealItems.get(position).getCharterKey();

            Intent intent = new Intent(FlightDealsActivity.this, DialogFlightPassengersSelect.class);
            // The flag tells the passenger dialog that it is being opened for a deal; the counts
            // it sets are read later through controllerFlight's deal counters.
            intent.putExtra("isFlightDeals", true);
            startActivityForResult(intent, PASSENGERS_SCREEN);

        }

        class ViewHolder {
            TextView tvMinPriceTotal;
            TextView tvCurrency;
            TextView tvReturnFlight;
            TextView tvDepartureCity;
            TextView tvOperatorName;
            TextView tvArrivalCity;
            TextView tvDepartureDate;

            TextView tv_returnDepartureCity;
            TextView tv_returnOperatorName;
            TextView tv_returnArrivalCity;
            TextView tv_returnDepartureDate;
            LinearLayout ll_returnFlight;

        }
    }

    /**
     * Rebuilds currentDealItems from the full stored charter list in three passes: the filter
     * model's lists and price range, then the takeoff and landing window, then the chosen cities.
     * It starts from ApplicationModel on every call, so loosening a filter brings items back.
     */
    private void filterCurrentList() {
        FlightFilterModel filterModel = controllerFlight.getFilterItinerarySelected().get(currentGroup);

        // Items are removed from this copy while a second copy is iterated, since removing from
        // the list being iterated with for-each would throw ConcurrentModificationException.
        List<CharterFlightModel> charterFlightModels = new ArrayList<>(ApplicationModel.getInstance().getCharterList());
        // These lists are whitelists: a value missing from a list, or an empty list, removes every
        // item with that value.
        List<String> fAirlines = new ArrayList<>(filterModel.getAirlines());
        List<String> fAirports = new ArrayList<>(filterModel.getAirports());
        List<String> fStops = new ArrayList<>(filterModel.getStops());
        List<String> fFlightClass = new ArrayList<>(filterModel.getFlightClass());
        int fMinPrice = filterModel.getMinPrice();
        int fMaxPrice = filterModel.getMaxPrice();
        String fMinTakeoffTime = filterModel.getMinTakeoffTime();
        String fMaxTakeoffTime = filterModel.getMaxTakeoffTime();
        String fMinLandingTime = filterModel.getMinLandingTime();
        String fMaxLandingTime = filterModel.getMaxLandingTime();

        List<CharterFlightModel> filteredList = new ArrayList<>(charterFlightModels);
        //Filter by Airlines,Airports,Stop,FlightClass,Price
        for (CharterFlightModel charterFlightModel : filteredList) {
            // The negated OR keeps an item only when all five checks pass: operator, departure
            // airport, transfer count as text (1 becomes "1"), first fare type, and price within
            // the range. Otherwise it is removed.
            if (!(!fAirlines.contains(charterFlightModel.getOperatorName())
                    || !(fAirports.contains(charterFlightModel.getDepartureAirportName()))
                    || !fStops.contains(String.valueOf(charterFlightModel.getTransferCount()))
                    || !fFlightClass.contains(charterFlightModel.getFares().get(0).getType())
                    || !((int) charterFlightModel.getFares().get(0).getTotalPrice() >= fMinPrice && (int) charterFlightModel.getFares().get(0).getTotalPrice() <= fMaxPrice))) {
                continue;
            }
            charterFlightModels.remove(charterFlightModel);
        }
        filteredList.clear();
        filteredList.addAll(charterFlightModels);
        //Filter by Time
        if (fMinTakeoffTime != null && fMaxTakeoffTime != null && fMinLandingTime != null && fMaxLandingTime != null) {
            try {
                // Times parsed with "HH:mm" fall on the same epoch day, so comparing getTime
                // values compares times of day. For example, with takeoff 06:00 to 12:00, a 09:30
                // takeoff is kept and a 13:10 takeoff is removed.
                Date minTakeoff = timeFormat.parse(fMinTakeoffTime);
                Date maxTakeoff = timeFormat.parse(fMaxTakeoffTime);
                Date minLanding = timeFormat.parse(fMinLandingTime);
                Date maxLanding = timeFormat.parse(fMaxLandingTime);
                for (CharterFlightModel charterFlightModel : filteredList) {
                    try {
                        Date itineraryTakeOff = timeFormat.parse(charterFlightModel.getDepartureTime());
                        Date itineraryLanding = timeFormat.parse(charterFlightModel.getArrivalTime());

                        if (!(itineraryTakeOff.getTime() >= minTakeoff.getTime() && itineraryTakeOff.getTime() <= maxTakeoff.getTime()
                                && itineraryLanding.getTime() >= minLanding.getTime() && itineraryLanding.getTime() <= maxLanding.getTime())) {
                            charterFlightModels.remove(charterFlightModel);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        filteredList.clear();
        filteredList.addAll(charterFlightModels);
        // The city pass also sets the from/to button labels and colours, so calling this method
        // refreshes those buttons as well.
        List<CharterFlightModel> cityFiltered = filterBySelectedCities(filteredList, controllerFlight.getDealSelectedCityDeparture(), controllerFlight.getDealSelectedCityArrival());
        // Clears and refills instead of assigning, keeping the adapter's reference to the same
        // list valid.
        currentDealItems.clear();
        currentDealItems.addAll(cityFiltered);
    }

    /**
     * Returns the items matching the chosen cities, and labels and colours the two buttons. A null
     * city shows the default from/to text, CITY_ALL shows the "all" text, and both leave that side
     * unfiltered on the primary colour. A specific city filters by exact name, shows that name and
     * uses the accent colour.
     */
    private List<CharterFlightModel> filterBySelectedCities(List<CharterFlightModel> flightItineraries, String departureSelectedCity, String arrivalSelectedCity) {
        List<CharterFlightModel> filteredItineraries = new ArrayList<>();
        if (departureSelectedCity == null || CITY_ALL.equals(departureSelectedCity)) {
            if (arrivalSelectedCity == null || CITY_ALL.equals(arrivalSelectedCity)) {
                filteredItineraries.addAll(flightItineraries);
                if (departureSelectedCity == null) {
                    tv_from.setText(getResources().getString(R.string.title_flight_from));
                } else {
                    tv_from.setText(getResources().getString(R.string.title_general_all));

                }
                if (arrivalSelectedCity == null) {
                    tv_to.setText(getResources().getString(R.string.title_flight_to));
                } else {
                    tv_to.setText(getResources().getString(R.string.title_general_all));

                }
                tv_from.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                tv_to.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            } else {
                for (CharterFlightModel flightItinerary : flightItineraries) {
                    if (arrivalSelectedCity.equals(flightItinerary.getArrivalCityName())) {
                        filteredItineraries.add(flightItinerary);
                    }

                }
                if (departureSelectedCity == null) {
                    tv_from.setText(getResources().getString(R.string.title_flight_from));
                } else {
                    tv_from.setText(getResources().getString(R.string.title_general_all));

                }
                tv_to.setText(arrivalSelectedCity);

                tv_from.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                tv_to.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
            }

        } else {
            if (arrivalSelectedCity == null || CITY_ALL.equals(arrivalSelectedCity)) {
                for (CharterFlightModel flightItinerary : flightItineraries) {
                    if (departureSelectedCity.equals(flightItinerary.getDepartureCityName())) {
                        filteredItineraries.add(flightItinerary);
                    }

                }
                tv_from.setText(departureSelectedCity);
                tv_from.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                tv_to.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                if (arrivalSelectedCity == null) {
                    tv_to.setText(getResources().getString(R.string.title_flight_to));
                } else {
                    tv_to.setText(getResources().getString(R.string.title_general_all));
                }
            } else {
                for (CharterFlightModel flightItinerary : flightItineraries) {
                    // With both cities chosen, an item must match both: a deal from A to B is kept
                    // only for departure A and arrival B.
                    if (departureSelectedCity.equals(flightItinerary.getDepartureCityName()) && arrivalSelectedCity.equals(flightItinerary.getArrivalCityName())) {
                        filteredItineraries.add(flightItinerary);
                    }

                }
                tv_from.setText(departureSelectedCity);

                tv_to.setText(arrivalSelectedCity);

                tv_from.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                tv_to.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
            }

        }
        return filteredItineraries;
    }

    private void runWSDealPriceDetail() {
        // The same tag is cancelled in onDestroy.
        showWSProgressDialog("flightDealsPriceDetail", false);
        CharterPriceDetailRequestModel charterPriceDetailModel = new CharterPriceDetailRequestModel();
        charterPriceDetailModel.setCip(false);
        // Uses the charter key saved by rowClicked for the deal tapped before the passenger
        // dialog.
        charterPriceDetailModel.setCharterKey(selectedCharterKey);

        // Adult, child and infant entries are always sent, in that order, including any with a
        // count of zero.
        List<PassengerCountModel> passengerCountModels = new ArrayList<>();
        PassengerCountModel adult = new PassengerCountModel();
        adult.setType(PassengerType.ADULT);
        adult.setCount(controllerFlight.getDealAdultCount());
        passengerCountModels.add(adult);

        PassengerCountModel child = new PassengerCountModel();
        child.setType(PassengerType.CHILD);
        child.setCount(controllerFlight.getDealChildCount());
        passengerCountModels.add(child);


        PassengerCountModel infant = new PassengerCountModel();
        infant.setType(PassengerType.INFANT);
        infant.setCount(controllerFlight.getDealInfantCount());
        passengerCountModels.add(infant);
        charterPriceDetailModel.setPassengers(passengerCountModels);
        WebServices webServices = new WebServices(getApplicationContext());

        webServices.flightDealPriceDetail(charterPriceDetailModel, new Response.Listener<PriceDetailResponseModel.Response>() {
            @Override
            public void onResponse(PriceDetailResponseModel.Response priceDetailResponse) {
                dismissProgressDialog();
                if (priceDetailResponse != null) {
                    ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), priceDetailResponse.getSecureCheck());
                }
                // Same precedence as the deals request: the secure check first, then an error
                // before a result, and otherwise the generic error.
                if (priceDetailResponse != null && priceDetailResponse.getError() != null) {
                    showWSUserMessageDialog(priceDetailResponse.getError(), false);
                } else if (priceDetailResponse != null && priceDetailResponse.getResult() != null) {
                    showPassengerPaymentInfoScreen(priceDetailResponse.getResult().getPriceDetail());
                } else {
                    showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                if (error != null) {
                    showAlertDialog(VolleyErrorHelper.getMessage(error, getApplicationContext()), false);
                }
            }
        });
    }

    private void showPassengerPaymentInfoScreen(PriceDetailModel priceDetailModel) {
        // A deal that cannot be booked stops here with an alert, and nothing is stored.
        if (!priceDetailModel.isCanBook()) {
            showAlertDialog(getString(R.string.error_flight_can_not_book), false);
        } else {
            // The price detail and its recommended extra are kept in ApplicationModel and in
            // stored user data before navigating, so the payment screen finds them there.
            ApplicationModel.getInstance().setFlightPriceDetail(priceDetailModel);
            storeUserData(priceDetailModel, "FPD");
            storeUserData((float) priceDetailModel.getRecommendedExtra(), "AGENCYCOM");

            // Passenger data is cleared again so the payment screen starts empty for this booking.
            controller.getPassengers().clear();
            storeUserData("", "P_INFORMATIONS");
            ControllerMenu.showPassengersPaymentScreen(this, false, true);
        }
    }
}
