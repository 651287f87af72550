/*
 * Shows one hotel's details and lets the user pick rooms before moving on to pricing and payment.
 * On create it requests the hotel detail from a web service. The response fills a list header
 * (name, address, stars, photo pager with dots, chosen rooms), a property list, a full-screen
 * photo pager and a map; three tab buttons switch between list, photos and map. Phones get one
 * tappable row per property group, while tablets get three-column grids plus a footer for long
 * text. Rooms chosen in a separate dialog are read back from the inherited controllerHotel, which
 * holds the hotel info, room boards and selected rooms. Continue checks room and guest counts,
 * then requests the price detail and opens the passengers/payment screen.
 */
package com.drateno.activity.hotel;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.adapters.HotelDistancesAdapter;
import com.drateno.adapters.ImagePagerAdapter;
import com.drateno.base.BaseActivity;
import com.drateno.constants.storeddata.StoredDataTypeParams;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.ControllerMenu;
import com.drateno.customview.ratingbar.RatingBarController;
import com.drateno.location.PermissionUtil;
import com.drateno.models.hotel.HotelInfoModel;
import com.drateno.models.hotel.HotelPropertiesList;
import com.drateno.models.hotel.HotelPropertiesMapListModel;
import com.drateno.service.communication.CustomVolleyRequestQueue;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.hotelautocomplete.HotelAutoCompleteModel;
import com.drateno.service.models.hoteldetail.HotelConcept;
import com.drateno.service.models.hoteldetail.HotelDetailRequestModel;
import com.drateno.service.models.hoteldetail.HotelDetailResponseModel;
import com.drateno.service.models.hoteldetail.HotelFacilities;
import com.drateno.service.models.hoteldetail.HotelFullDetailModel;
import com.drateno.service.models.hoteldetail.HotelImages;
import com.drateno.service.models.hoteldetail.HotelPaymentTypes;
import com.drateno.service.models.hoteldetail.HotelPropertyModel;
import com.drateno.service.models.hoteldetail.HotelSectionFact;
import com.drateno.service.models.hoteldetail.HotelSectionModel;
import com.drateno.service.models.hoteldetail.NameValue;
import com.drateno.service.models.hotelpricedetail.HotelPriceDetailRequestModel;
import com.drateno.service.models.hotelpricedetail.HotelPriceDetailResponseModel;
import com.drateno.service.models.hotelpricedetail.RoomRequestModel;
import com.drateno.service.models.hotelsearch.AvailableRoomModel;
import com.drateno.service.models.hotelsearch.SearchResultBoardModel;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.HelperScrollView;
import com.drateno.util.general.StringUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also its own click listener, for the three tab buttons, the Continue button and the
 * room-selection row in the header.
 */
public class HotelDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tablet-only footer holding description, location, room description and distances; left null
     * on phones.
     */
    private ViewGroup footerView;
    /**
     * Inflated once in onCreate but only attached to the list in setHotelDetailInfo, after the
     * detail response has filled it.
     */
    private ViewGroup headerView;
    private ListView lv_hotelProperties;
    private LinearLayout ll_hotelMap;
    /**
     * Container in the header that receives one dot ImageView per header photo, up to 25.
     */
    private LinearLayout viewPagerCountDots;
    /**
     * Small photo pager inside the header; its page changes drive the indicator dots.
     */
    private ViewPager viewPagerHeaderPhotos;
    /**
     * Full-screen photo pager shown by the Photos tab; it shares the image array with the header
     * pager.
     */
    private ViewPager viewPagerPhotos;
    /**
     * Set only in the detail response callback; null until then, and most setup methods read it
     * without their own null check.
     */
    private HotelFullDetailModel hotelDetails;
    private TextView tv_roomName;
    private TextView tv_onRequest;
    /**
     * Taken from the launching Intent and sent unchanged as the client nationality in the price
     * request.
     */
    private String clientNationalityCode;
    /**
     * After setHotelPhotos it points to the full-screen pager's adapter, whose count sizes the
     * dots.
     */
    private ImagePagerAdapter imagePagerAdapter;
    private Button btnHotelInfo;
    private Button btnHotelPhotos;
    private Button btnHotelMap;
    /**
     * Built by setUiPageViewController; stays null when the hotel has no images.
     */
    private ImageView[] indicatorDots;
    private int indicatorDotsCount;

    /**
     * Map keys for the three cells of one tablet grid row, written by addHotelPropertiesList and
     * read by HotelPropertiesAdapterTablet.
     */
    public static final String FIRST_COLUMN = "First";
    public static final String SECOND_COLUMN = "Second";
    public static final String THIRD_COLUMN = "Third";

    /**
     * Phone rows, one per property group; filled only when the device is not a tablet.
     */
    private List<HotelPropertiesList> listHotelProperties = new ArrayList<>();
    /**
     * Tablet rows, one per property group with its values split into three-column rows; filled
     * only on tablets.
     */
    private List<HotelPropertiesMapListModel> listHotelPropertiesTablet = new ArrayList<>();

    /**
     * Guest capacity of the current selection, recounted by roomNames and checked before
     * continuing.
     */
    private int selectedRoomAdultCount = 0;
    private int selectedRoomChildCount = 0;

    /**
     * Request code for the room-selection dialog; onActivityResult reacts to this code only.
     */
    private static final int HOTEL_ROOM_SCREEN = 1;
    @Override
    protected String setScreenTitle() {
        return getString(R.string.title_hotel_info);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_hotel_detail;
    }

    @Override
    protected void onCreate(Bundle args) {
        super.onCreate(args);
        // A non-null saved-state Bundle means the activity is being recreated, so the hotel info
        // and room boards are reloaded from stored user data (keys "HSI" and "HRB") into
        // controllerHotel before anything reads them.
        if (args != null) {
            HotelInfoModel _hotelInfo = (HotelInfoModel) getStoredUserData(StoredDataTypeParams.TYPE_HOTEL_SELECTED_INFO, "HSI");
            if (_hotelInfo != null) {
                controllerHotel.setHotelInfo(_hotelInfo);
            }
            List<SearchResultBoardModel> _hotelRoomBoards = (List<SearchResultBoardModel>) getStoredUserData(StoredDataTypeParams.TYPE_HOTEL_ROOM_BOARDS, "HRB");
            if (_hotelRoomBoards != null) {
                controllerHotel.setSelectedHotelRoomsPrices(_hotelRoomBoards);
            }
        }

        // Requires the Intent to carry extras; a missing "clientNationalityCode" leaves the field
        // null.
        clientNationalityCode = getIntent().getExtras().getString("clientNationalityCode");

        findViewById(R.id.btnContinue).setOnClickListener(this);
        lv_hotelProperties = (ListView) findViewById(R.id.lv_hotelProperties);
        ll_hotelMap = (LinearLayout) findViewById(R.id.ll_hotelMap);
        btnHotelInfo = (Button) findViewById(R.id.btnHotelInfo);
        btnHotelPhotos = (Button) findViewById(R.id.btnHotelPhotos);
        btnHotelMap = (Button) findViewById(R.id.btnHotelMap);

        btnHotelInfo.setOnClickListener(this);
        btnHotelPhotos.setOnClickListener(this);
        btnHotelMap.setOnClickListener(this);


        // The info tab starts selected, matching the list being the visible view.
        btnHotelInfo.setSelected(true);

        // Inflated with attachToRoot false so the list can later add it as a header with
        // list-compatible layout params.
        headerView = (ViewGroup) getLayoutInflater().inflate(R.layout.headerview_hotel_detail_screen, lv_hotelProperties, false);
        tv_roomName = (TextView) headerView.findViewById(R.id.tv_roomName);
        tv_onRequest = (TextView) headerView.findViewById(R.id.tv_onRequest);
        headerView.findViewById(R.id.ll_selectRooms).setOnClickListener(this);

        viewPagerPhotos = (ViewPager) findViewById(R.id.viewPagerPhotos);

        viewPagerHeaderPhotos = (ViewPager) headerView.findViewById(R.id.viewPagerHeaderPhotos);
        // Keeps the dots in step with the header pager: on each selected page every dot is reset,
        // then the dot at that page is marked.
        viewPagerHeaderPhotos.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                // Only 25 dots exist, so pages 25 and beyond leave the dots as they were.
                if (pos >= 25) {
                    // DO NOTHING
                } else {
                    // Resets all dots first so exactly one is marked after the next step.
                    for (int i = 0; i < indicatorDotsCount; i++) {
                        indicatorDots[i].setImageResource(R.drawable.nonselecteditem_dot);
                    }
                    if(indicatorDots != null) {
                        indicatorDots[pos].setImageResource(R.drawable.selecteditem_dot);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The rest of the screen is built only when this request answers.
        runWSHotelDetail();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any open progress dialog and clears the shared image cache before the activity
        // is gone.
        dismissProgressDialog();
        CustomVolleyRequestQueue.getInstance(getApplicationContext()).clearAllImageCache();

        // Cancels outstanding requests under the same names passed to showWSProgressDialog, so no
        // callback updates this screen after it is destroyed.
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("hotelDetail");
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("hotelPriceDetail");
        super.onDestroy();
    }

    /**
     * Requests the full hotel detail for the current hotel's channel and provider code, then hands
     * the result to setHotelDetailInfo and records the hotel as a recent search.
     */
    private void runWSHotelDetail() {
        // The progress dialog is tied to the "hotelDetail" name that onDestroy cancels.
        showWSProgressDialog("hotelDetail", true);

        HotelDetailRequestModel _hotelDetailRequestModel = new HotelDetailRequestModel();
        // Both request fields come from controllerHotel's hotel info, so it must be set before
        // this runs (restored in onCreate or set by the caller).
        _hotelDetailRequestModel.setChannelId(controllerHotel.getHotelInfo().getChannelId());
        _hotelDetailRequestModel.setProviderHotelCode(controllerHotel.getHotelInfo().getProviderCode());

        Response.Listener<HotelDetailResponseModel.Response> responseListener = new Response.Listener<HotelDetailResponseModel.Response>() {

            @Override
            public void onResponse(HotelDetailResponseModel.Response response) {
                dismissProgressDialog();

                // The secure-check value is passed on from any non-null response, even one
                // carrying an error.
                if (response != null) {
                    ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());
                }

                // A server-reported error takes precedence over a result; both calls on this
                // screen pass true here and false for the price request.
                if (response != null && response.getError() != null) {
                    showWSUserMessageDialog(response.getError(), true);

                } else if (response != null && response.getResult() != null) {
                    // Storing the detail first matters: setHotelDetailInfo and getSearchesHotel
                    // both read hotelDetails.
                    hotelDetails = response.getResult().getHotelFullDetail();
                    setHotelDetailInfo();
                    // The recent search is saved only after the screen is filled, and only on a
                    // successful result.
                    saveHoteltoLocal(getSearchesHotel());
                } else {
                    // A null response or one with neither error nor result falls back to a generic
                    // message.
                    showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), true);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();

                // A null VolleyError only closes the progress dialog and shows nothing.
                if (error != null) {
                    showAlertDialog(VolleyErrorHelper.getMessage(error, getApplicationContext()), true);
                }
            }
        };

        WebServices _webServicesObj = new WebServices(this.getApplicationContext());
        _webServicesObj.hotelDetail(_hotelDetailRequestModel, responseListener, errorListener);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.ll_selectRooms) {
            // Opens the room picker for a result; the picker's choice is read back from
            // controllerHotel in onActivityResult.
            startActivityForResult(new Intent(this, DialogHotelRooms.class), HOTEL_ROOM_SCREEN);
        } else if (id == R.id.btnHotelInfo) {
            showHotelInfoView();
        } else if (id == R.id.btnHotelPhotos) {
            showHotelPhotosView();
        } else if (id == R.id.btnHotelMap) {
            showHotelMapView();
        } else if (id == R.id.btnContinue) {
            // The price request is sent only when room count and guest capacity both pass the
            // check.
            if (checkSelectedRoomAndGuestCount()) {
                runWSHotelPriceDetail();
            }
        }
    }

    /**
     * Each of the three show methods selects one tab button and makes exactly one of list, photos
     * and map visible, so the two must change together when a tab is added.
     */
    private void showHotelInfoView() {
        btnHotelInfo.setSelected(true);
        btnHotelMap.setSelected(false);
        btnHotelPhotos.setSelected(false);
        lv_hotelProperties.setVisibility(View.VISIBLE);
        viewPagerPhotos.setVisibility(View.GONE);
        ll_hotelMap.setVisibility(View.GONE);
    }

    private void showHotelPhotosView() {
        btnHotelInfo.setSelected(false);
        btnHotelMap.setSelected(false);
        btnHotelPhotos.setSelected(true);
        lv_hotelProperties.setVisibility(View.GONE);
        viewPagerPhotos.setVisibility(View.VISIBLE);
        ll_hotelMap.setVisibility(View.GONE);
    }

    private void showHotelMapView() {
        btnHotelInfo.setSelected(false);
        btnHotelMap.setSelected(true);
        btnHotelPhotos.setSelected(false);
        lv_hotelProperties.setVisibility(View.GONE);
        viewPagerPhotos.setVisibility(View.GONE);
        ll_hotelMap.setVisibility(View.VISIBLE);
    }

    /**
     * Any result code, including a cancel, refreshes the selected-room text; the permission
     * settings screen (code 3) is ignored here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case HOTEL_ROOM_SCREEN:
                // Recomputes names and guest capacity from whatever rooms controllerHotel now
                // holds.
                setSelectedRoomInfo();
                break;
        }

    }

    /**
     * Fills the header, builds the property data, then attaches header and footer and sets the
     * adapter; a null detail only shows the no-result warning.
     */
    private void setHotelDetailInfo() {
        if (hotelDetails != null) {

            // Distances are copied to controllerHotel so other screens can use them.
            controllerHotel.setHotelDistanceModels(hotelDetails.getDistances());

            TextView tv_hotelName = (TextView) headerView.findViewById(R.id.tv_hotelName);
            TextView tv_hotelAddress = (TextView) headerView.findViewById(R.id.tv_hotelAddress);
            TextView tv_hotelCity = (TextView) headerView.findViewById(R.id.tv_hotelCity);


            tv_hotelName.setText(hotelDetails.getHotelName());
            tv_hotelAddress.setText(hotelDetails.getAddress());

            HotelInfoModel hotelInfoModel = controllerHotel.getHotelInfo();
            // The address from the detail is written back into the shared hotel info, while the
            // city text still comes from that info.
            hotelInfoModel.setHotelAddress(hotelDetails.getAddress());
            tv_hotelCity.setText(hotelInfoModel.getHotelDistrictCityName());

            //Rating
            AppCompatRatingBar ratingBar = (AppCompatRatingBar) headerView.findViewById(R.id.ratingbarHotelStars);
            RatingBarController ratingBarController = new RatingBarController(getApplicationContext());
            ratingBar.setRating(hotelDetails.getStars());
            ratingBarController.setRatingBarColor(ratingBar);

            // Property lists must be filled before an adapter is created, because the adapters
            // read them directly.
            setHotelPhotos();
            setHotelProperties();
            setSelectedRoomInfo();
            setHotelMap();

            // Header and footer are added before setAdapter, which older Android versions require
            // for ListView.
            lv_hotelProperties.addHeaderView(headerView);

            // Tablets show long texts in the footer and the groups as three-column grids; phones
            // show all groups as rows.
            if (DeviceUtils.isTablet(getApplicationContext())) {
                //set Footer view for tablet layout
                footerView = (ViewGroup) getLayoutInflater().inflate(R.layout.footerview_hotel_detail_tablet, lv_hotelProperties, false);
                setHotelFooterProperties();

                //Tablet UI for Property listview
                HotelPropertyListAdapterTablet hotelPropertyListAdapterTablet = new HotelPropertyListAdapterTablet();
                lv_hotelProperties.setAdapter(hotelPropertyListAdapterTablet);

            } else {
                //Phone UI for Property listview
                HotelPropertiesAdapter hotelPropertiesAdapter = new HotelPropertiesAdapter(HotelDetailActivity.this, R.layout.listitem_hotel_detail_properties, listHotelProperties);
                lv_hotelProperties.setAdapter(hotelPropertiesAdapter);
            }

        } else {
            // Reached when the result carried no hotel detail; nothing else on the screen is
            // filled.
            showAlertDialog(getString(R.string.warning_general_no_result), true);
        }
    }

    /**
     * Shows only the footer sections whose text or list is non-empty, then attaches the footer to
     * the list.
     */
    private void setHotelFooterProperties() {
        // Description
        if (!StringUtils.isEmpty(hotelDetails.getDescription())) {
            ((LinearLayout) footerView.findViewById(R.id.ll_hotelDescription)).setVisibility(View.VISIBLE);
            WebView webView = (WebView) footerView.findViewById(R.id.webView_descriptions);
            // The description is HTML; the encoding name is set so non-ASCII text is read as
            // UTF-8.
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            webView.setVerticalScrollBarEnabled(true);
            webView.setHorizontalScrollBarEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
            webView.getSettings().setSupportMultipleWindows(false);
            webView.getSettings().setSupportZoom(false);
            // A null base URL loads the HTML as plain data with no origin for relative paths.
            webView.loadDataWithBaseURL(null, hotelDetails.getDescription(), "text/html", "UTF-8", null);
            // Disabling the view keeps touches from being handled by the WebView itself.
            webView.setEnabled(false);
        }
        // Location
        if (!StringUtils.isEmpty(hotelDetails.getLocation())) {
            ((LinearLayout) footerView.findViewById(R.id.ll_hotelLocation)).setVisibility(View.VISIBLE);
            ((TextView) footerView.findViewById(R.id.tv_hotelLocation)).setText(hotelDetails.getLocation());
        }
        // Room Description
        if (!StringUtils.isEmpty(hotelDetails.getRoomDescription())) {
            ((LinearLayout) footerView.findViewById(R.id.ll_hotelRoomDescription)).setVisibility(View.VISIBLE);
            ((TextView) footerView.findViewById(R.id.tv_hotelRoomDescription)).setText(hotelDetails.getRoomDescription());
        }
        //Distances
        if (hotelDetails.getDistances() != null && hotelDetails.getDistances().size() > 0) {
            ((LinearLayout) footerView.findViewById(R.id.ll_hotelDistances)).setVisibility(View.VISIBLE);
            ListView hotelDistances = (ListView) footerView.findViewById(R.id.lv_hotelDistances);
            hotelDistances.setAdapter(new HotelDistancesAdapter(getApplicationContext(), hotelDetails.getDistances()));

            // Called after setAdapter so the distance list is sized from the rows it now holds.
            HelperScrollView.getListViewSize(hotelDistances);
        }

        // Runs whether or not any section became visible, so the footer is always attached on
        // tablets.
        lv_hotelProperties.addFooterView(footerView);

    }

    /**
     * Builds HTTPS image URLs and, when at least one exists, binds both pagers, builds the dots
     * and hides the no-photo placeholder.
     */
    private void setHotelPhotos() {
        if (hotelDetails.getImages() != null) {
            List<String> imagesList = new ArrayList<String>();
            for (HotelImages img : hotelDetails.getImages()) {
                if (!img.getUrl().contains("http")) {
                    imagesList.add("https://" + img.getUrl());
                } else if (!img.getUrl().contains("https")) {
                    imagesList.add(img.getUrl().replace("http", "https"));
                } else {
                    imagesList.add(img.getUrl());
                }
            }
            int imgListSize = imagesList.size();
            String[] arrImages = new String[imgListSize];
            imagesList.toArray(arrImages);


            // With no images the pagers get no adapter, no dots are created and the placeholder
            // stays visible.
            if (imgListSize > 0) {
                viewPagerCountDots = (LinearLayout) headerView.findViewById(R.id.viewPagerCountDots);
                imagePagerAdapter = new ImagePagerAdapter(getApplicationContext(), arrImages, true);
                viewPagerHeaderPhotos.setAdapter(imagePagerAdapter);

                // The field is overwritten, so setUiPageViewController counts the full-screen
                // adapter; both use the same array, so the counts match.
                imagePagerAdapter = new ImagePagerAdapter(getApplicationContext(), arrImages, false);
                viewPagerPhotos.setAdapter(imagePagerAdapter);

                setUiPageViewController();

                //HIDE NO IMAGE PLACEHOLDER
                ((ImageView) headerView.findViewById(R.id.iv_noPhoto)).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates one dot per photo, capped at 25, adds them to the header container and marks the
     * first; only called when at least one image exists, so index 0 is present.
     */
    private void setUiPageViewController() {
        indicatorDotsCount = imagePagerAdapter.getCount();
        // With 40 photos, 25 dots are made and pages 25 to 39 leave the dots unchanged.
        if (indicatorDotsCount > 25) {// show maximum 25 dots
            indicatorDotsCount = 25;
        }
        indicatorDots = new ImageView[indicatorDotsCount];

        for (int i = 0; i < indicatorDotsCount; i++) {
            indicatorDots[i] = new ImageView(this);
            indicatorDots[i].setImageResource(R.drawable.nonselecteditem_dot);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // setMargins takes pixels, so this spacing does not scale with screen density.
            layoutParams.setMargins(4, 0, 4, 0);
            viewPagerCountDots.addView(indicatorDots[i], layoutParams);
        }
        // Page 0 is shown first, so its dot starts marked.
        indicatorDots[0].setImageResource(R.drawable.selecteditem_dot);
    }

    /**
     * Turns each non-empty detail collection into a titled group via addHotelPropertiesList; the
     * order of these blocks is the order of rows on screen.
     */
    public void setHotelProperties() {
        //Concepts
        if (hotelDetails.getConcepts() != null && hotelDetails.getConcepts().size() > 0) {
            List<String> conceptsList = new ArrayList<String>();
            for (HotelConcept concept : hotelDetails.getConcepts()) {
                conceptsList.add(concept.getName());
            }
            addHotelPropertiesList(getString(R.string.title_hotel_concepts), conceptsList);
        }

        //Payments
        if (hotelDetails.getPayments() != null && hotelDetails.getPayments().size() > 0) {
            List<String> paymentList = new ArrayList<String>();
            for (HotelPaymentTypes payment : hotelDetails.getPayments()) {
                paymentList.add(payment.getName());
            }
            addHotelPropertiesList(getString(R.string.title_hotel_payments), paymentList);
        }

        //Building info
        if (hotelDetails.getBuildingInfo() != null && hotelDetails.getBuildingInfo().size() > 0) {
            List<String> infoList = new ArrayList<String>();
            for (NameValue buildingInfo : hotelDetails.getBuildingInfo()) {
                infoList.add(buildingInfo.getName() + " - " + buildingInfo.getValue());
            }
            addHotelPropertiesList(getString(R.string.title_hotel_building_info), infoList);
        }

        //Facilities
        if (hotelDetails.getHotelFacilities() != null && hotelDetails.getHotelFacilities().size() > 0) {
            List<String> facilitiesList = new ArrayList<String>();
            for (HotelFacilities facilities : hotelDetails.getHotelFacilities()) {
                facilitiesList.add(facilities.getName());
            }
            addHotelPropertiesList(getString(R.string.title_hotel_facilities), facilitiesList);
        }

        //Room Facilities
        if (hotelDetails.getRoomFacilities() != null && hotelDetails.getRoomFacilities().size() > 0) {
            List<String> roomFacilitiesList = new ArrayList<String>();
            for (HotelFacilities roomFacilities : hotelDetails.getRoomFacilities()) {
                roomFacilitiesList.add(roomFacilities.getName());
            }
            addHotelPropertiesList(getString(R.string.title_hotel_room_facilities), roomFacilitiesList);
        }

        //Properties
        if (hotelDetails.getProperties() != null && hotelDetails.getProperties().size() > 0) {
            List<String> propertiesList = new ArrayList<String>();
            for (HotelPropertyModel properties : hotelDetails.getProperties()) {
                propertiesList.add(properties.getPropertyName());
            }
            addHotelPropertiesList(getString(R.string.title_hotel_properties), propertiesList);
        }

        //Sections
        if (hotelDetails.getSections() != null && hotelDetails.getSections().size() > 0) {
            // Each section becomes its own group titled with the section name; sections without
            // facts add nothing.
            for (HotelSectionModel sectionModel : hotelDetails.getSections()) {
                List<String> sectionList = new ArrayList<String>();
                if (sectionModel.getFacts() != null && sectionModel.getFacts().size() > 0) {
                    for (HotelSectionFact sectionFact : sectionModel.getFacts()) {
                        sectionList.add(sectionFact.getName());
                    }
                    addHotelPropertiesList(sectionModel.getName(), sectionList);
                }
            }
        }

        /* TABLET UI does not show Description, Location, RoomDescription and Distances in the listview.
         * Instead, they are shown in the footer view.
         */
        if (!DeviceUtils.isTablet(getApplicationContext())) {
            //Description
            if (hotelDetails.getDescription() != null) {
                // On phones these texts become single-item groups; the check here is only for
                // null, so an empty string still adds a row.
                List<String> descriptionList = new ArrayList<String>();
                descriptionList.add(hotelDetails.getDescription());
                addHotelPropertiesList(getString(R.string.title_hotel_description), descriptionList);
            }

            //Location
            if (hotelDetails.getLocation() != null) {
                List<String> locationList = new ArrayList<String>();
                locationList.add(hotelDetails.getLocation());
                addHotelPropertiesList(getString(R.string.title_hotel_location), locationList);
            }

            //Room Description
            if (hotelDetails.getRoomDescription() != null) {
                List<String> roomDescriptionList = new ArrayList<String>();
                roomDescriptionList.add(hotelDetails.getRoomDescription());
                addHotelPropertiesList(getString(R.string.title_hotel_room_description), roomDescriptionList);
            }

            //Distances
            if (hotelDetails.getDistances() != null && hotelDetails.getDistances().size() > 0) {
                // Distances get a title-only phone row with a null detail list.
                addHotelPropertiesList(getString(R.string.title_hotel_distances), null);
            }
        }
    }

    /**
     * On tablets packs the values three to a row; on phones stores the list as is. Tablet callers
     * always pass a non-null list, since the null distances call happens only on phones.
     */
    private void addHotelPropertiesList(String propertyTitle, List<String> propertyDetail) {
        if (DeviceUtils.isTablet(getApplicationContext())) {//Tablet View

            HotelPropertiesMapListModel propertiesList = new HotelPropertiesMapListModel();
            propertiesList.setPropertyTitle(propertyTitle);

            ArrayList<HashMap<String, String>> item = new ArrayList<>();
            HashMap<String, String> map = new HashMap<>();
            int counter = 0;
            int listItemSize = propertyDetail.size();
            for (int i = 0; i < listItemSize; i++) {
                counter++;
                String value = propertyDetail.get(i);

                // The value's column is its index mod 3: index 0, 3, 6 go to FIRST_COLUMN, 1, 4 to
                // SECOND_COLUMN, 2, 5 to THIRD_COLUMN.
                int c = i % 3;
                if (c == 0) {
                    map.put(FIRST_COLUMN, value);
                } else if (c == 1) {
                    map.put(SECOND_COLUMN, value);
                } else if (c == 2) {
                    map.put(THIRD_COLUMN, value);
                }

                // A row is flushed after three values or at the last value: with 5 values, rows
                // hold indexes 0 to 2 and then 3 and 4, the second row lacking THIRD_COLUMN.
                if (counter == 3 || i + 1 == listItemSize) {
                    item.add(map);
                    map = new HashMap<>();
                    counter = 0;
                }
            }
            propertiesList.setProperties(item);

            listHotelPropertiesTablet.add(propertiesList);

        } else {//Phone View
            HotelPropertiesList propertiesList = new HotelPropertiesList();
            propertiesList.setPropertyTitle(propertyTitle);
            // The phone row keeps the same list object, which rowClicked later sends to the
            // facilities dialog.
            propertiesList.setPropertyName(propertyDetail);

            listHotelProperties.add(propertiesList);
        }
    }

    /**
     * The map is set up only if the layout holds the map fragment; setup waits for the
     * asynchronous map callback.
     */
    private void setHotelMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.hotelMap);

        if (mapFragment != null) {
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    setUpMap(googleMap);
                }
            });
        }
    }

    /**
     * Places a marker and zooms to the hotel when it has non-zero coordinates and a location
     * permission is held; otherwise it asks for permission or offers the app settings instead.
     */
    private void setUpMap(GoogleMap googleMap) {
        if (hotelDetails != null && hotelDetails.getLoc() != null) {
            double locationLat = hotelDetails.getLoc().getLat();
            double locationLng = hotelDetails.getLoc().getLon();

            // A latitude or longitude of exactly 0 is treated as no location and leaves the map
            // untouched.
            if (locationLat != 0 && locationLng != 0) {
                final LatLng hotelLatLng = new LatLng(locationLat, locationLng);

                // Either fine or coarse permission is enough to reach the marker branch.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        // When the system says a rationale applies, both permissions are requested
                        // again directly with request code 1.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                    } else {
                        // The first-time flag is cleared before asking, so a later denial goes to
                        // the settings dialog instead.
                        if (PermissionUtil.isFirstTimeAskingPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            PermissionUtil.firstTimeAskingPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, false);
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                        } else {
                            // After a denial with no rationale to show, the only route offered is
                            // the app's system settings page.
                            showMessageOKCancel(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    // Request code 3 is not handled in onActivityResult, so
                                    // returning from settings only refreshes the room text.
                                    startActivityForResult(intent, 3);
                                }
                            });
                        }
                    }
                } else {
                    // Placed in the granted branch because enabling the my-location layer needs a
                    // location permission.
                    googleMap.setMyLocationEnabled(true);
                    googleMap.addMarker(new MarkerOptions().position(hotelLatLng).title(hotelDetails.getHotelName()));
                    // The camera moves to zoom 13 on the hotel only once the map has finished
                    // loading.
                    googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                        @Override
                        public void onMapLoaded() {
                            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(hotelLatLng, 13));
                        }
                    });
                }
            }
        }
    }

    /**
     * The OK button runs the given listener; Cancel has no listener and just closes the dialog.
     */
    private void showMessageOKCancel(DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.warning_permission_location))
                .setPositiveButton(getString(R.string.action_title_ok), okListener)
                .setNegativeButton(getString(R.string.action_title_cancel), null)
                .create()
                .show();
    }

    /**
     * Tablet list adapter: one row per group with a title and a nested list of three-column rows.
     */
    public class HotelPropertyListAdapterTablet extends BaseAdapter {

        @Override
        public int getCount() {
            return listHotelPropertiesTablet.size();
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {

            ViewHolder holder;
            LayoutInflater inflater = getLayoutInflater();
            if (v == null) {
                v = inflater.inflate(R.layout.listitem_hotel_detail_tablet, parent, false);

                holder = new ViewHolder();
                holder.tv_title = ((TextView) v.findViewById(R.id.tv_title));
                holder.lv_properties = ((ListView) v.findViewById(R.id.lv_properties));

                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            HotelPropertiesMapListModel hotelProperties = listHotelPropertiesTablet.get(position);
            holder.tv_title.setText(hotelProperties.getPropertyTitle());

            // A new inner adapter is built on every bind, so recycled rows always show the current
            // group's values.
            HotelPropertiesAdapterTablet hotelPropertiesAdapterTablet = new HotelPropertiesAdapterTablet(listHotelPropertiesTablet.get(position).getProperties());
            holder.lv_properties.setAdapter(hotelPropertiesAdapterTablet);

            HelperScrollView.getListViewSize(holder.lv_properties);

            return v;
        }

        @Override
        public Object getItem(int position) {
            return listHotelPropertiesTablet.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private class ViewHolder {
            TextView tv_title;
            ListView lv_properties;
        }
    }

    /**
     * Phone list adapter: each row shows one group title and opens the full values on tap.
     */
    public class HotelPropertiesAdapter extends ArrayAdapter<HotelPropertiesList> {

        private List<HotelPropertiesList> items;

        public HotelPropertiesAdapter(Context context, int textViewResourceId, List<HotelPropertiesList> objects) {
            super(context, textViewResourceId, objects);
            items = objects;
        }

        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            View view = null;
            // A recycled row is reused as is; the click listener is set again on each bind so it
            // opens the current position.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(R.layout.listitem_hotel_detail_properties, parent, false);
            } else {
                view = v;
            }

            ((LinearLayout) view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rowClicked(position);
                }
            });

            HotelPropertiesList datum = items.get(position);
            ((TextView) view.findViewById(R.id.tv_propertiesTitle)).setText(datum.getPropertyTitle());

            return view;
        }

        /**
         * Opens the facilities dialog with the group's values under "data" and its title under
         * "title".
         */
        private void rowClicked(int position) {
            Intent intent = new Intent(HotelDetailActivity.this, DialogHotelDetailFacilities.class);
            // The cast holds because setHotelProperties builds every list as an ArrayList; the
            // distances row passes null.
            intent.putStringArrayListExtra("data", (ArrayList<String>) listHotelProperties.get(position).getPropertyName());
            intent.putExtra("title", listHotelProperties.get(position).getPropertyTitle());
            startActivity(intent);
        }

    }

    /**
     * Binds three-column rows built by addHotelPropertiesList to three TextViews.
     */
    public class HotelPropertiesAdapterTablet extends BaseAdapter {

        ArrayList<HashMap<String, String>> items;

        public HotelPropertiesAdapterTablet(ArrayList<HashMap<String, String>> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {

            ViewHolder holder;

            LayoutInflater inflater = getLayoutInflater();
            if (v == null) {
                v = inflater.inflate(R.layout.listitem_hotel_detail_tablet_properties, parent, false);

                holder = new ViewHolder();
                holder.tv_first = ((TextView) v.findViewById(R.id.tv_first));
                holder.tv_second = ((TextView) v.findViewById(R.id.tv_second));
                holder.tv_third = ((TextView) v.findViewById(R.id.tv_third));

                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            HashMap<String, String> item = items.get(position);
            // A last row with fewer than three values returns null for the missing keys, and
            // TextView shows null as empty text.
            holder.tv_first.setText(item.get(FIRST_COLUMN));
            holder.tv_second.setText(item.get(SECOND_COLUMN));
            holder.tv_third.setText(item.get(THIRD_COLUMN));

            return v;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private class ViewHolder {
            TextView tv_first;
            TextView tv_second;
            TextView tv_third;
        }
    }

    /**
     * Falls back to the search's default room choice when nothing is selected yet, then refreshes
     * names and guest counts.
     */
    private void setSelectedRoomInfo() {

        if (controllerHotel.getHotelSelectedRooms() == null || controllerHotel.getHotelSelectedRooms().size() == 0) {
            setRoomRefIndexes();
        }

        roomNames();
    }

    /**
     * Builds the default selection from the first board's refIndexes, merging repeated room keys
     * into one request with a higher count.
     */
    public void setRoomRefIndexes() {
        List<RoomRequestModel> hotelSelectedRooms = new ArrayList<>();

        List<SearchResultBoardModel> searchResultBoardModels = controllerHotel.getSelectedHotelRoomsPrices();

        if (searchResultBoardModels != null && searchResultBoardModels.size() > 0) {

            // Only the first board is used; each index must be a valid position in its room list.
            for (int index : searchResultBoardModels.get(0).getRefIndexes()) {

                final AvailableRoomModel selectedRoom = searchResultBoardModels.get(0).getRooms().get(index);

                String selectedRoomKey = selectedRoom.getRoomKey();
                // Check Room Key is exist or not
                boolean isRoomKeyExist = false;
                for (RoomRequestModel hotelSelectedRoom : hotelSelectedRooms) {
                    // A repeated key raises that request's count, so indexes pointing to two
                    // identical rooms yield one request with num 2.
                    if (hotelSelectedRoom.getRoomKey().equals(selectedRoomKey)) {// Room already added to list
                        hotelSelectedRoom.setNum(hotelSelectedRoom.getNum() + 1);
                        selectedRoomAdultCount += selectedRoom.getAdultCount();
                        selectedRoomChildCount += selectedRoom.getChildCount();
                        isRoomKeyExist = true;
                        break;
                    }
                }

                if (!isRoomKeyExist) {// Key is not exist
                    RoomRequestModel roomRequestModel = new RoomRequestModel();
                    roomRequestModel.setRoomKey(selectedRoom.getRoomKey());
                    roomRequestModel.setNum(1);
                    roomRequestModel.setRoomPrice(selectedRoom.getRoomPrice());
                    hotelSelectedRooms.add(roomRequestModel);

                    selectedRoomAdultCount += selectedRoom.getAdultCount();
                    selectedRoomChildCount += selectedRoom.getChildCount();
                }
            }

            // Stored only when at least one board exists; otherwise the selected rooms stay as
            // they were.
            controllerHotel.setHotelSelectedRooms(hotelSelectedRooms);
        }
    }

    /**
     * Rebuilds the displayed room names, the on-request flag and guest capacity from every board
     * room whose key is in the selection, and writes the names back to the hotel info.
     */
    private void roomNames() {

        String roomNames = "";
        boolean onRequest = false;
        // Counts are reset here, so any totals summed in setRoomRefIndexes are replaced by this
        // recount.
        selectedRoomAdultCount = 0;
        selectedRoomChildCount = 0;

        for (SearchResultBoardModel roomBoard : controllerHotel.getSelectedHotelRoomsPrices()) {
            for (AvailableRoomModel room : roomBoard.getRooms()) {

                for (RoomRequestModel roomRequestModel : controllerHotel.getHotelSelectedRooms()) {

                    // Capacity scales with the chosen count: a room for 2 adults selected with num
                    // 3 adds 6 adults.
                    if (room.getRoomKey().equals(roomRequestModel.getRoomKey())) {
                        roomNames += ", " + room.getRoomName();
                        onRequest = onRequest || room.isOnRequest();
                        selectedRoomAdultCount += room.getAdultCount() * roomRequestModel.getNum();
                        selectedRoomChildCount += room.getChildCount() * roomRequestModel.getNum();
                        // The board id of the last matching room is what stays in the hotel info.
                        controllerHotel.getHotelInfo().setBoardIndex(room.getBoardId());//Store boardIndex
                    }
                }
            }
        }

        if (roomNames.length() > 0) {
            // Each name is prefixed with ", ", so ", Double, Single" becomes "Double, Single"; an
            // empty string is left as is.
            roomNames = roomNames.substring(2);// Remove first comma and space start of room names.
        }

        tv_onRequest.setVisibility(onRequest ? View.VISIBLE : View.GONE);
        // The on-request label shows if any matched room is on request.
        tv_roomName.setText(roomNames);

        /*
            Add Room names to the HotelInfo object as BookingRoomName
         */
        controllerHotel.getHotelInfo().setBookingRoomName(roomNames.trim());
  }

    /**
     * Requires the selected room total to equal the searched room count and the selection to hold
     * at least the searched adults and children; shows a warning and returns false otherwise.
     */
    private boolean checkSelectedRoomAndGuestCount() {
        int totalRoomCount = 0;
        for (RoomRequestModel selectedRoomRequestModel : controllerHotel.getHotelSelectedRooms()) {
            totalRoomCount += selectedRoomRequestModel.getNum();
        }

        // With a search for 2 rooms, one key selected with num 2 gives a total of 2 and passes
        // this step.
        if (controllerHotel.getHotelInfo().getRoomCount() != totalRoomCount) {
            showAlertDialog(getResources().getString(R.string.warning_hotel_check_your_room_count), false);
            return false;
        } else if (controllerHotel.getHotelInfo().getTotalAdultCount() > selectedRoomAdultCount ||
                controllerHotel.getHotelInfo().getTotalChildCount() > selectedRoomChildCount) {
            showAlertDialog(getResources().getString(R.string.error_hotel_select_rooms_for_all_guests), false);
            return false;
        }

        return true;
    }

    /**
     * Appends the hotel to the stored recent searches unless its id is already there, keeping at
     * most 10 entries.
     */
    private void saveHoteltoLocal(HotelAutoCompleteModel hotelAutoCompleteModel) {

        List<HotelAutoCompleteModel> recentSearchesHotel = (List<HotelAutoCompleteModel>) getStoredUserData(StoredDataTypeParams.TYPE_HOTEL_RECENT_SEARCHES, "HRS");
        if (recentSearchesHotel == null) {
            recentSearchesHotel = new ArrayList<>();
        }

        boolean canSavedSearch = true;
        for (HotelAutoCompleteModel hotelAutocomplete : recentSearchesHotel) {
            // A null id on either side also blocks saving, so one stored entry without an id stops
            // all later saves.
            if (hotelAutocomplete.getAutoCompleteId() == null || hotelAutoCompleteModel.getAutoCompleteId() == null
                    || hotelAutocomplete.getAutoCompleteId().equalsIgnoreCase(hotelAutoCompleteModel.getAutoCompleteId())) {
                canSavedSearch = false;
                break;
            }
        }

        if (canSavedSearch) {
            recentSearchesHotel.add(hotelAutoCompleteModel);
            // The list is kept in insertion order, so index 0 is the oldest: an 11th entry pushes
            // out the first.
            if (recentSearchesHotel.size() > 10) {
                recentSearchesHotel.remove(0);
            }

            storeUserData(recentSearchesHotel, "HRS");
        }
    }

    /**
     * The viewed hotel as a recent search: its own autocomplete id from the Intent under its name.
     * Reads hotelDetails, so it may only run after a detail response has been stored.
     */
    private HotelAutoCompleteModel getSearchesHotel() {
        HotelAutoCompleteModel hotelAutoCompleteModel = new HotelAutoCompleteModel();
        hotelAutoCompleteModel.setAutoCompleteId(getIntent().getExtras().getString("autocompleteId"));
        hotelAutoCompleteModel.setLabel(hotelDetails.getHotelName());
        return hotelAutoCompleteModel;
    }

    /**
     * Sends the search id, nationality and selected rooms for pricing; a result with price detail
     * is saved and leads to the passengers/payment screen.
     */
    private void runWSHotelPriceDetail() {
        showWSProgressDialog("hotelPriceDetail", false);

        HotelPriceDetailRequestModel _hotelPriceDetailRequestModel = new HotelPriceDetailRequestModel();
        _hotelPriceDetailRequestModel.setSearchId(controllerHotel.getHotelInfo().getSearchId());
        _hotelPriceDetailRequestModel.setClientNationality(clientNationalityCode);
        // The room list is the one left in controllerHotel by setRoomRefIndexes or the room
        // dialog.
        _hotelPriceDetailRequestModel.setRooms(controllerHotel.getHotelSelectedRooms());

        Response.Listener<HotelPriceDetailResponseModel.Response> responseListener = new Response.Listener<HotelPriceDetailResponseModel.Response>() {

            @Override
            public void onResponse(HotelPriceDetailResponseModel.Response response) {
                dismissProgressDialog();

                if (response != null) {
                    ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());
                }

                if (response != null && response.getError() != null) {
                    showWSUserMessageDialog(response.getError(), false);

                } else if (response != null && response.getResult() != null && response.getResult().getPriceDetail() != null) {
                    // The price result is kept in the shared application model before the next
                    // screen opens, so that screen can read it.
                    ApplicationModel.getInstance().setHotelPriceDetailResponse(response.getResult());

                    ControllerMenu.showPassengersPaymentScreen(HotelDetailActivity.this, false,false);
                    // The same result is also saved under "HPD", in addition to the in-memory
                    // copy.
                    storeUserData(response.getResult(), "HPD");

                } else {
                    showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), false);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();

                if (error != null) {
                    showAlertDialog(VolleyErrorHelper.getMessage(error, getApplicationContext()), false);
                }
            }
        };

        WebServices _webServicesObj = new WebServices(this.getApplicationContext());

        _webServicesObj.hotelPriceDetail(_hotelPriceDetailRequestModel, responseListener, errorListener);

    }
}
