/*
 * Shows a hotel search run for the hotel, dates and rooms held in controllerHotel, and lets the
 * user filter, sort and pick a result. onCreate restores a saved hotel and room selection when the
 * screen is recreated, binds the header and the buttons for the tablet or phone layout, then
 * starts the search request. A successful response fills allResultHotelItems with the full result
 * and searchResultHotelList with the shown rows, recommended hotels first; the adapter reads only
 * the second list. Coming back from the filter screen rebuilds the shown list from the full one
 * and reapplies the current sort, while the sort dialog reorders it in place. Tapping a row copies
 * that hotel's details into the shared hotel info, stores it and opens the detail screen.
 */
package com.drateno.activity.hotel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRatingBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.constants.storeddata.StoredDataTypeParams;
import com.drateno.controller.ApplicationModel;
import com.drateno.customview.ratingbar.RatingBarController;
import com.drateno.models.hotel.HotelInfoModel;
import com.drateno.parameters.FilterHotelSetParameters;
import com.drateno.service.communication.CustomVolleyRequestQueue;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.hotelsearch.HotelSearchRequestModel;
import com.drateno.service.models.hotelsearch.HotelSearchResponseModel;
import com.drateno.service.models.hotelsearch.SearchResultBoardModel;
import com.drateno.service.models.hotelsearch.SearchResultHotelModel;
import com.drateno.service.models.hotelsearch.SearchResultModel;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class HotelSearchResultActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Request code checked in onActivityResult; a return from the filter screen triggers a
     * filtering pass.
     */
    private static final int FILTER_SCREEN = 1;
    /**
     * Request code for the map screen; onActivityResult does not branch on it.
     */
    private static final int REQUEST_CODE_HOTEL_MAP = 2;
    private TextView tv_where;
    private ListView lv_hotelresult;
    /**
     * Toggled by the ll_showCom view and read in getView to show or hide each row's commission
     * text.
     */
    private boolean showCommission = false;
    /**
     * Parses the controller's dd/MM/yyyy check-in and check-out strings; set in onCreate before
     * runWSSearchHotel needs it.
     */
    private SimpleDateFormat targetFormater;
    private String clientNationalityCode; // Uyruk II Harf kodu
    private ImageLoader mImageLoader;

    /**
     * Full result of the last successful search; every filtering pass starts from a copy of it, so
     * filters can be loosened again later.
     */
    private List<SearchResultModel> allResultHotelItems = new ArrayList<SearchResultModel>(); // SearchResultModel list
    /**
     * Rows the adapter shows, by position. Filtering clears and refills this same instance, and
     * sorting reorders it in place, so notifyDataSetChanged is enough to refresh the list.
     */
    private List<SearchResultModel> searchResultHotelList = new ArrayList<SearchResultModel>(); // SearchResultModel list
    private HotelSearchAdapter hotelSearchAdapter;
    /**
     * Index into the R.array.hotel_sorting options as mapped in sortItemsSelectedOptions, where 2
     * means lowest price first. It is also the item checked in the sort dialog, and
     * filterSearchData reapplies it after each pass.
     */
    private int selectedSort = 2; // Sort için seçilmiş olan seçeneği tutar

    @Override
    protected String setScreenTitle() {
        return getString(R.string.title_search_results);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_hotel_search_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation, hotel info and rooms are read back from stored user data under the same
        // HSI and HRI keys used when they were saved, so the search below still has its inputs.
        if (savedInstanceState != null) {
            HotelInfoModel hotelInfo = (HotelInfoModel) getStoredUserData(StoredDataTypeParams.TYPE_HOTEL_SELECTED_INFO, "HSI");
            if (hotelInfo != null) {
                controllerHotel.setHotelInfo(hotelInfo);
            }

            List roomInfoList = (List) getStoredUserData(StoredDataTypeParams.TYPE_HOTEL_ROOM_INFO, "HRI");
            if (roomInfoList != null && roomInfoList.size() > 0) {
                controllerHotel.getRoomsInfo().addAll(roomInfoList);
                // The room count follows the restored list, so two stored room entries give a room
                // count of 2.
                controllerHotel.getHotelInfo().setRoomCount(roomInfoList.size());
            }
        }

        // Display format for the tablet header: dates are parsed with targetFormater and shown as
        // day, full month name and year in the screen's locale.
        SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy", locale);
        targetFormater = new SimpleDateFormat("dd/MM/yyyy", locale);
        // getExtras() is dereferenced directly, so this screen must be started with extras
        // carrying clientNationalityCode.
        clientNationalityCode = getIntent().getExtras().getString("clientNationalityCode");
        mImageLoader = CustomVolleyRequestQueue.getInstance(getApplicationContext()).getImageLoader();

        findViewById(R.id.ll_showCom).setOnClickListener(this);
        lv_hotelresult = (ListView) findViewById(R.id.lv_hotelresult);
        tv_where = (TextView) findViewById(R.id.tv_where);

        // The tablet and phone layouts use different ids for sort, filter and map; onClick handles
        // both sets.
        if (DeviceUtils.isTablet(getApplicationContext())) {
            findViewById(R.id.vtv_sorting).setOnClickListener(this);
            findViewById(R.id.vtv_filter).setOnClickListener(this);
            findViewById(R.id.fab_mapList).setOnClickListener(this);

            TextView tv_roomCount = (TextView) findViewById(R.id.tv_roomCount);
            TextView tv_guestCount = (TextView) findViewById(R.id.tv_guestCount);
            tv_roomCount.setText(String.format("%s %s", String.valueOf(controllerHotel.getHotelInfo().getRoomCount()), getString(R.string.title_hotel_room)));
            tv_guestCount.setText(controllerHotel.getHotelInfo().getTotalGuestInfo());

            TextView tv_checkinDate = (TextView) findViewById(R.id.tv_checkinDate);
            TextView tv_checkoutDate = (TextView) findViewById(R.id.tv_checkoutDate);
            Date checkinDate;
            Date checkoutDate;
            try {
                checkinDate = targetFormater.parse(controllerHotel.getHotelInfo().getCheckinDate());
                checkoutDate = targetFormater.parse(controllerHotel.getHotelInfo().getCheckoutDate());
                tv_checkinDate.setText(format.format(checkinDate));
                tv_checkoutDate.setText(format.format(checkoutDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else { //Phone
            findViewById(R.id.btnSort).setOnClickListener(this);
            findViewById(R.id.btnFilter).setOnClickListener(this);
            findViewById(R.id.btnMap).setOnClickListener(this);
        }

        // Started only after tv_where and lv_hotelresult are bound, because the response callback
        // writes to both.
        runWSSearchHotel();

        storeUserData("", "HPD");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_showCom) {
            showCommission = !showCommission;
            notifyHotelSearchAdapter();
        }
        else if (view.getId() == R.id.btnSort || view.getId() == R.id.vtv_sorting) {
            showSortingOptions();
        }
        else if (view.getId() == R.id.btnFilter || view.getId() == R.id.vtv_filter) {
            // Opens the filter screen; its result is handled in onActivityResult.
            startActivityForResult(new Intent(getApplicationContext(), DialogHotelFilterScreen.class), FILTER_SCREEN);
        }
        else if (view.getId() == R.id.fab_mapList || view.getId() == R.id.btnMap) {
            showMapScreen();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        // Cancels requests under the "searchHotel" tag, the same tag runWSSearchHotel uses, so a
        // search still in flight is dropped when the screen goes away.
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("searchHotel");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Filtering runs for any resultCode, including cancel, and uses whatever selection
        // controllerHotel holds at that moment.
        if (requestCode == FILTER_SCREEN) {
            filterSearchData();
        }
    }

    //Harita ekranı açıyor.
    private void showMapScreen() {
        Intent intent = new Intent(this,HotelMultipleMarkersMapActivity.class);
        intent.putExtra("clientNationalityCode", clientNationalityCode);
        startActivityForResult(intent, REQUEST_CODE_HOTEL_MAP);
    }

    //Liste üzerinde filtre kriterlerine göre datayı refresh ediyor
    private void filterSearchData()
    {
        // Hotel names the user left selected; a hotel whose name is not in this list is dropped.
        List<String> hotelArrayList = new ArrayList<>(controllerHotel.getFilterHotelSelected().getHotelList());
        List<SearchResultModel> filterableHotelItems = new ArrayList<SearchResultModel>(allResultHotelItems);

        double minPrice = controllerHotel.getFilterHotelSelected().getMinPrice();
        double maxPrice = controllerHotel.getFilterHotelSelected().getMaxPrice();
        List<Integer> stars = controllerHotel.getFilterHotelSelected().getStars();
        List<String> boards = controllerHotel.getFilterHotelSelected().getBoards();

        // Loops over a snapshot so removing from filterableHotelItems during the loop does not
        // throw ConcurrentModificationException.
        for(SearchResultModel searchResultModel : new ArrayList<SearchResultModel>(filterableHotelItems))
        {
            // Otel adı
            if(!hotelArrayList.contains(searchResultModel.getHotel().getHotelName())
                || (searchResultModel.getBoards() != null && searchResultModel.getBoards().size() > 0
                    && ((int) searchResultModel.getBoards().get(0).getMinRefPrice() < minPrice
                    || (int) searchResultModel.getBoards().get(0).getMinRefPrice() > maxPrice))
                || !stars.contains(searchResultModel.getHotel().getHotelStars())) {
                filterableHotelItems.remove(searchResultModel);
            }

            // Board-level checks run only for hotels that have at least one board.
            if (searchResultModel.getBoards() != null && searchResultModel.getBoards().size() > 0)
            {
                boolean isFreeCancellation = searchResultModel.isCustomNonRefundable();
                boolean isValidBoard = searchResultModel.isCustomRoomAvailable();

                // Board
                boolean checkBoard = false;
                for(SearchResultBoardModel board : searchResultModel.getBoards()) {
                    // One board whose trimmed description is among the selected boards is enough
                    // to keep the hotel.
                    if(boards.contains(board.getDescription().trim())){
                        checkBoard = true;
                    }
                }

                // Also drops the hotel when free cancellation is required and
                // isCustomNonRefundable is false, or when available rooms are required and
                // isCustomRoomAvailable is false.
                if(!checkBoard || (controllerHotel.getFilterHotelSelected().isFreeCancelation() && !isFreeCancellation) || (controllerHotel.getFilterHotelSelected().isAvailableHotel() && !isValidBoard)) {
                    filterableHotelItems.remove(searchResultModel);
                    continue;
                }
            }

            // Both score bounds are inclusive: a score equal to getMinScore or getMaxScore passes.
            if (searchResultModel.getHotel().getHotelReviews() != null) {
                double score = searchResultModel.getHotel().getHotelReviews().getScore();
                if (score < controllerHotel.getFilterHotelSelected().getMinScore() || score > controllerHotel.getFilterHotelSelected().getMaxScore()) {
                    filterableHotelItems.remove(searchResultModel);
                    continue;
                }
            }
            else if (controllerHotel.getFilterHotelSelected().getMinScore() > 0) { // Score belirlenmemiş ama kullanıcı seçmişse, şartları sağlayamaz
                filterableHotelItems.remove(searchResultModel);
            }
        }

        // Refills the shown list in place so the existing adapter sees the result, then updates
        // the header count.
        searchResultHotelList.clear();
        searchResultHotelList.addAll(filterableHotelItems);
        setHotelCount(searchResultHotelList.size());
        controllerHotel.setFilteredSearchResultHotelList(searchResultHotelList);

        // Reapplies the current sort, which also notifies the adapter.
        sortItemsSelectedOptions(selectedSort);
    }

    // Otel Arama
    private void runWSSearchHotel()
    {
        // Shared with onDestroy, which cancels requests under this tag.
        String reqTag = "searchHotel";
        showWSProgressDialog(reqTag, true);

        // The stored dd/MM/yyyy dates are sent to the service as yyyy-MM-dd.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", locale);
        HotelSearchRequestModel param = new HotelSearchRequestModel();
        try {
            param.setCheckOutDate(formatter.format(targetFormater.parse(controllerHotel.getHotelInfo().getCheckoutDate())));
            param.setCheckInDate(formatter.format(targetFormater.parse(controllerHotel.getHotelInfo().getCheckinDate())));
        } catch (ParseException e) {
            // On a parse error the request still goes out, without the dates that could not be
            // parsed.
            e.printStackTrace();
        }
        param.setClientNationality(clientNationalityCode);
        param.setCurrency(getCurrency());
        param.setAutoCompleteId(controllerHotel.getHotelInfo().getAutocompleteId());
        param.setRooms(controllerHotel.getRoomsInfo());

        WebServices wService = new WebServices(getApplicationContext());
        wService.searchHotel(param, new Response.Listener<HotelSearchResponseModel.Response>() {
            @Override
            public void onResponse(HotelSearchResponseModel.Response response) {
                // The progress dialog is dismissed first, whatever the outcome.
                dismissProgressDialog();
                if(response != null) {
                    // The secure check is applied for any non-null response, before the error and
                    // result branches.
                    ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());
                }

                // A service error takes precedence over a result. A null response, or one with
                // neither error nor result, gets the generic error dialog.
                if(response != null && response.getError() != null) {
                    showWSUserMessageDialog(response.getError(), true);
                }
                else if (response != null && response.getResult() != null) {
                    // The search id is kept on the shared hotel info and the whole result on
                    // ApplicationModel before the rows are loaded.
                    controllerHotel.getHotelInfo().setSearchId(response.getResult().getSearch().getId());
                    ApplicationModel.getInstance().setHotelSearchResponse(response.getResult());
                    loadHotelItems(response.getResult().getHotels());
                }
                else {
                    showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                // With a null error the dialog is only dismissed and no message is shown.
                if(error != null){
                    showAlertDialog(VolleyErrorHelper.getMessage(error, getApplicationContext()), true);
                }
            }
        });
    }

    //Listeyi yüklüyor
    private void loadHotelItems(List<SearchResultModel> hotelResultList)
    {
        // A null or empty result shows the no-rooms warning and leaves the lists and adapter as
        // they were.
        if(hotelResultList != null && hotelResultList.size() > 0)
        {
            // The header count uses the full result size.
            setHotelCount(hotelResultList.size());

            // The unfiltered copy is saved before reordering, as the base for later filtering.
            allResultHotelItems.clear();
            allResultHotelItems.addAll(hotelResultList);
            List<SearchResultModel> recomendedHotelList = new ArrayList<>();
            List<SearchResultModel> notRecomendedHotelList = new ArrayList<>();

            for(int i=0; i<hotelResultList.size(); i++)
            {
                SearchResultModel searchResultModel = hotelResultList.get(i);

                // Splits the rows into two groups: recommended hotels first, others after, each
                // keeping the server's order. A row with no hotel goes into the second group.
                if(searchResultModel.getHotel() != null && searchResultModel.getHotel().isRecomendedHotel()) {//Tavsiye edilen otel
                    recomendedHotelList.add(searchResultModel);
                } else { //Diğer oteller
                    notRecomendedHotelList.add(searchResultModel);
                }
            }

            searchResultHotelList.clear();
            searchResultHotelList.addAll(recomendedHotelList);
            searchResultHotelList.addAll(notRecomendedHotelList);
            // Called with the freshly ordered list; it is also handed to the controller as the
            // filtered list.
            new FilterHotelSetParameters().setFilterParameters(searchResultHotelList);
            controllerHotel.setFilteredSearchResultHotelList(searchResultHotelList);
            // A new adapter is attached on each successful load, which also makes
            // notifyHotelSearchAdapter active from here on.
            hotelSearchAdapter = new HotelSearchAdapter();
            lv_hotelresult.setAdapter(hotelSearchAdapter);
            lv_hotelresult.setFastScrollEnabled(true);
        }
        else {
            showAlertDialog(getResources().getString(R.string.warning_room_not_found_for_this_dates), true);
        }
    }

    private void setHotelCount(int hotelCount) {
        // Header text: selected hotel name followed by the count and title in parentheses, so 12
        // hotels give "name (12 title)".
        tv_where.setText(String.format("%s (%s %s)", controllerHotel.getHotelInfo().getSelectedHotelName(), String.valueOf(hotelCount), getString(R.string.title_hotel)));
    }

    // Alert Dialog açar, sıralama için seçenekleri sunar
    private void showSortingOptions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.action_title_sorting);
        // The current selectedSort is shown checked, and tapping an option sorts at once and
        // closes the dialog.
        builder.setSingleChoiceItems(R.array.hotel_sorting, selectedSort, new DialogInterface.OnClickListener(){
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

        AlertDialog alert =  builder.create();
        alert.show();
    }

    /**
     * An index outside 0 to 4 is still stored in selectedSort, but no sort runs and the adapter is
     * not notified.
     */
    private void sortItemsSelectedOptions(int which) {
        selectedSort = which;
        switch (which) {
            case 0: sortHotelName(); break;
            case 1: sortPriceDesc(); break;
            case 2: sortPriceAsc(); break;
            case 3: sortHotelStar(); break;
            case 4: sortHotelScore(); break;
        }
    }

    //*-------------- PRIVATE METHOD -----------//
    //Küçükten büyüğe {FİYAT}
    private void sortPriceAsc() {
        Collections.sort(searchResultHotelList, new IntHotelPriceASC());
        notifyHotelSearchAdapter();
    }

    //Büyükten küçüğe {FİYAT}
    private void sortPriceDesc() {
        Collections.sort(searchResultHotelList, new IntHotelPriceDESC());
        notifyHotelSearchAdapter();
    }

    //Alfabetik olarka {OTEL ADI}
    public void sortHotelName() {
        // String.compareTo orders by character code, so upper-case names come before lower-case
        // ones, for example "Zeta" before "alpha".
        Collections.sort(searchResultHotelList, new Comparator<SearchResultModel>() {
            @Override
            public int compare(SearchResultModel model1, SearchResultModel model2) {
                return ((model1.getHotel().getHotelName()).compareTo(model2.getHotel().getHotelName()));
            }
        });
        notifyHotelSearchAdapter();
    }

    //Büyükten küçüğe {YILDIZ SAYISI}
    private void sortHotelStar() {
        Collections.sort(searchResultHotelList, new IntHotelStarDESC());
        notifyHotelSearchAdapter();
    }

    //Büyükten küçüğe {PUAN}
    private void sortHotelScore() {
        Collections.sort(searchResultHotelList, new IntHotelScoreDESC());
        notifyHotelSearchAdapter();
    }

    // Adapter'a bilgi verir.
    private void notifyHotelSearchAdapter() {
        // The adapter is null until the first successful load, so sorting or toggling commission
        // before then only changes the data.
        if (hotelSearchAdapter != null) {
            hotelSearchAdapter.notifyDataSetChanged();
        }
    }

    // Image URL formalaştırılıyor gerekli ise
    private String getImagePathUrl(String imageUrl) {
        String result = "";

        if(!StringUtils.isEmpty(imageUrl)) {
            if(imageUrl.startsWith("/images")) {
                imageUrl = "https://img.travel-images.example" + imageUrl;
            }
            else if(!imageUrl.contains("http")) {
                imageUrl = "https://" + imageUrl;
            }
            else if(!imageUrl.contains("https")) {
                imageUrl = imageUrl.replace("http", "https");
            }
            result = imageUrl;
        }

        return result;
    }

    // Liste üzerinde bir OTEL'e tıklandığında yapılacak işlemler
    private void rowClicked(int position)
    {
        // position indexes the shown list in its current order, the same order the adapter drew.
        SearchResultHotelModel hotelModel = searchResultHotelList.get(position).getHotel();

        HotelInfoModel hotelInfo = controllerHotel.getHotelInfo();
        hotelInfo.setChannelId(hotelModel.getChannelId());
        hotelInfo.setProviderCode(hotelModel.getProviderCode());
        hotelInfo.setBookingHotelName(hotelModel.getHotelName());
        hotelInfo.setStars(hotelModel.getHotelStars());
        hotelInfo.setRecomendedHotel(hotelModel.isRecomendedHotel());
        hotelInfo.setHotelDistrictCityName(controllerHotel.getHotelPlace(hotelModel.getDistrictName(), hotelModel.getCityName()));

        // The hotel's boards become the selected room prices and are stored under HRB; without
        // boards the old prices are cleared, so a previous hotel's prices are not carried over.
        if (searchResultHotelList.get(position).getBoards() != null && searchResultHotelList.get(position).getBoards().size()>0) {
            controllerHotel.setSelectedHotelRoomsPrices(searchResultHotelList.get(position).getBoards());

            // Otel seçiminde işe yarayacak. (UserData yazıldı)
            storeUserData(controllerHotel.getSelectedHotelRoomsPrices(), "HRB");
        }
        else {
            controllerHotel.getSelectedHotelRoomsPrices().clear();
        }

        // Clears any rooms picked for an earlier hotel before the detail screen opens.
        controllerHotel.setHotelSelectedRooms(null);

        // Seçilen otel bilgisi saklanıyor (UserData yazıldı)
        storeUserData(hotelInfo, "HSI");

        // HOTEL DETAY SAYFASI
        Intent intent = new Intent(this, HotelDetailActivity.class);
        intent.putExtra("clientNationalityCode", clientNationalityCode);
        intent.putExtra("autocompleteId", hotelModel.getAutocompleteId());
        startActivity(intent);
    }

    //*---------------- PRIVATE CLASS -------------------*//
    private class HotelSearchAdapter extends BaseAdapter
    {
        private LayoutInflater vi;
        /**
         * Used in getView to color each row's star rating bar.
         */
        RatingBarController ratingBarController = new RatingBarController(getApplicationContext());

        public HotelSearchAdapter() {
            vi = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return searchResultHotelList.size();
        }

        @Override
        public Object getItem(int i) {
            return searchResultHotelList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View vConvertView, ViewGroup viewGroup) {
            View view = vConvertView;
            final ViewHolder holder;

            // A new row view is inflated only when none is recycled. Its child views are cached in
            // a ViewHolder tag so recycled rows skip findViewById.
            if (view == null) {
                view = vi.inflate(R.layout.listitem_hotel_result, viewGroup, false);
                holder = new ViewHolder();
                holder.img_hotel = (NetworkImageView)view.findViewById(R.id.img_hotel);
                holder.tv_hotelName = (TextView)view.findViewById(R.id.tv_hotelName);
                holder.tv_hotelPrice = (TextView)view.findViewById(R.id.tv_hotelPrice);
                holder.tv_comPrice = (TextView)view.findViewById(R.id.tv_comPrice);
                holder.tv_hotelCity = (TextView)view.findViewById(R.id.tv_hotelCity);

                holder.ratingbarHotelStars = (AppCompatRatingBar) view.findViewById(R.id.ratingbarHotelStars);
                holder.tv_titleRecommends = (TextView)view.findViewById(R.id.tv_titleRecommends);
                holder.tv_reviewScore = (TextView)view.findViewById(R.id.tv_reviewScore);
                view.setTag(holder);
            }
            else {
                holder=(ViewHolder) view.getTag();
            }

            LinearLayout layout = (LinearLayout)view;
            // The click listener is set again on each bind, so the captured position matches the
            // row's current data even when the view is reused.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rowClicked(position);
                }
            });

            SearchResultHotelModel hotelResult = searchResultHotelList.get(position).getHotel();
            SearchResultBoardModel boardModel = null;
            // Only the first board is used for the row's price and currency, matching the price
            // filter and the price sorts.
            if (searchResultHotelList.get(position).getBoards() != null && searchResultHotelList.get(position).getBoards().size() > 0) {
                boardModel = searchResultHotelList.get(position).getBoards().get(0);
            }

            // Full binding needs both a hotel and a board. Otherwise every field is blanked, so a
            // recycled view does not keep the previous row's image, price or badges.
            if (hotelResult != null && boardModel != null)
            {
                String imageUrl = getImagePathUrl(hotelResult.getImageUrl());
                if(!StringUtils.isEmpty(imageUrl)) {
                    holder.img_hotel.setImageUrl(imageUrl, mImageLoader);
                }
                else {
                    holder.img_hotel.setImageResource(android.R.color.transparent); // Resim yoksa transparan gösterilir
                }

                holder.tv_hotelName.setText(hotelResult.getHotelName());
                // The price is rounded up to a whole number, so 149.2 is shown as 150, followed by
                // the board's currency.
                holder.tv_hotelPrice.setText(String.format("%s %s", String.valueOf((int) Math.ceil(boardModel.getMinRefPrice())), boardModel.getCurrency()));
                holder.tv_comPrice.setText(String.format("%s %s", searchResultHotelList.get(position).getAgencyCommission(), boardModel.getCurrency()));
                holder.tv_hotelCity.setText(controllerHotel.getHotelPlace(hotelResult.getDistrictName(), hotelResult.getCityName()));

                holder.ratingbarHotelStars.setRating(hotelResult.getHotelStars());
                holder.tv_titleRecommends.setVisibility(hotelResult.isRecomendedHotel() ? View.VISIBLE : View.GONE);
                ratingBarController.setRatingBarColor(holder.ratingbarHotelStars);
                if (hotelResult.getHotelReviews() != null && hotelResult.getHotelReviews().getScore() > 0) {
                    // The stored score is divided by 10 for display, so 85 is shown as "8.5".
                    // Scores of 0 or less hide the view.
                    holder.tv_reviewScore.setText(String.valueOf((double)hotelResult.getHotelReviews().getScore() / 10));
                    holder.tv_reviewScore.setVisibility(View.VISIBLE);
                }
                else {
                    holder.tv_reviewScore.setVisibility(View.GONE);
                }

                // The commission text is filled in on every bind but shown only while
                // showCommission is on.
                holder.tv_comPrice.setVisibility(showCommission ? View.VISIBLE : View.GONE);
            }
            else {
                // A null URL makes the NetworkImageView drop any image left from the row's
                // previous use.
                holder.img_hotel.setImageUrl(null, mImageLoader);
                holder.tv_hotelName.setText(hotelResult != null ? hotelResult.getHotelName() : "");
                holder.tv_hotelPrice.setText("");
                holder.tv_comPrice.setText("");
                holder.tv_hotelCity.setText("");
                holder.ratingbarHotelStars.setRating(0);
                holder.tv_titleRecommends.setVisibility(View.GONE);
                holder.tv_reviewScore.setVisibility(View.GONE);
            }

            return view;
        }

        private class ViewHolder
        {
            NetworkImageView img_hotel;
            TextView tv_hotelName;
            TextView tv_hotelPrice;
            TextView tv_comPrice;
            TextView tv_hotelCity;
            AppCompatRatingBar ratingbarHotelStars;
            TextView tv_titleRecommends;
            TextView tv_reviewScore;
        }
    }

    // A hotel without boards sorts as the dearest.
    private static double minRefPrice(SearchResultModel hotel) {
        // Double.MAX_VALUE puts a hotel without boards last when sorting by ascending price and
        // first when sorting by descending price.
        return hotel.getBoards() != null && hotel.getBoards().size() > 0 ? hotel.getBoards().get(0).getMinRefPrice() : Double.MAX_VALUE;
    }

    //Küçükten büyüğe {FİYAT} sıralıyor
    private class IntHotelPriceASC implements Comparator<SearchResultModel> {
        @Override
        public int compare(SearchResultModel hotels1, SearchResultModel hotels2) {
            // Cheapest first, using the first board's price from minRefPrice.
            return Double.compare(minRefPrice(hotels1), minRefPrice(hotels2));
        }
    }

    //Büyükten küçüğe {FİYAT} sıralıyor
    private class IntHotelPriceDESC implements Comparator<SearchResultModel> {
        @Override
        public int compare(SearchResultModel hotels1, SearchResultModel hotels2) {
            // Arguments are swapped relative to IntHotelPriceASC, giving dearest first.
            return Double.compare(minRefPrice(hotels2), minRefPrice(hotels1));
        }
    }

    // Büyükten küçüğe {Yıldız} sıralıyor
    private class IntHotelStarDESC implements Comparator<SearchResultModel> {
        @Override
        public int compare(SearchResultModel hotels1, SearchResultModel hotels2) {
            // Star counts are compared as doubles with the arguments swapped, so more stars come
            // first.
            return Double.compare(hotels2.getHotel().getHotelStars(), hotels1.getHotel().getHotelStars());
        }
    }

    // Büyükten küçüğe {Puan} sıralıyor
    private class IntHotelScoreDESC implements Comparator<SearchResultModel> {
        @Override
        public int compare(SearchResultModel hotels1, SearchResultModel hotels2) {
            // A hotel without reviews counts as score 0, so it sorts after any hotel with a
            // positive score.
            double score1 = hotels1.getHotel().getHotelReviews() == null ? 0 : hotels1.getHotel().getHotelReviews().getScore();
            double score2 = hotels2.getHotel().getHotelReviews() == null ? 0 : hotels2.getHotel().getHotelReviews().getScore();
            return Double.compare(score2, score1);
        }
    }
}
