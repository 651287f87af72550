/*
 * Shows the hotels from the current search as clustered markers on a Google map, with a panel at
 * the bottom for the tapped hotel that opens its detail screen. Once the map fragment hands over
 * its map, the activity asks for location permission, copies the hotel list from the shared hotel
 * controller, or from the stored search response when no filtered list exists, and plots the
 * hotels that have coordinates. A marker tap passes the hotel's list index to the bottom panel,
 * and a tap on the panel writes that hotel into the controller's shared booking state before
 * starting the detail screen. The list, the map and the controller singleton are the state shared
 * by these steps.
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
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.app.ActivityCompat;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.ControllerHotel;
import com.drateno.customview.ratingbar.RatingBarController;
import com.drateno.location.PermissionUtil;
import com.drateno.models.hotel.HotelInfoModel;
import com.drateno.models.hotel.MyClusterItem;
import com.drateno.service.communication.CustomVolleyRequestQueue;
import com.drateno.service.models.hotelsearch.SearchResultBoardModel;
import com.drateno.service.models.hotelsearch.SearchResultHotelModel;
import com.drateno.service.models.hotelsearch.SearchResultModel;
import com.drateno.util.general.StringUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Here, ALL hotels will be displayed as markers on a Map.
 * And selected hotel detail will be displayed at the bottom of the Map view.
 */
public class HotelMultipleMarkersMapActivity extends BaseActivity {
    private AppCompatRatingBar ratingbarHotelStars;

    /**
     * Colours the star rating bar each time the panel is filled.
     */
    private RatingBarController ratingBarController;
    private NetworkImageView img_hotel;
    private TextView tv_hotelName, tv_place, tv_priceOrDistance;
    private LinearLayout view_hotel_detail;

    private ImageLoader mImageLoader;

    /**
     * Local copy of the hotels shown on the map; marker items and the panel refer to hotels by
     * their index in this list.
     */
    private List<SearchResultModel> searchResultHotelList = new ArrayList<>();

    /**
     * Read from the launching intent and only passed on to the detail screen.
     */
    private String clientNationalityCode;

    // Google Map
    private GoogleMap currentGoogleMap;

    private ControllerHotel controllerHotel;

    /**
     * Takes the shared controller singleton, so filtered results and the selected hotel state are
     * shared with the other hotel screens.
     */
    public HotelMultipleMarkersMapActivity() {
        controllerHotel = ControllerHotel.getInstance();
    }

    @Override
    protected String setScreenTitle() {
        return getString(R.string.title_search_results);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_hotel_multiple_markers_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the activity is rebuilt from saved state it closes itself instead of restoring the
        // map and its list.
        if (savedInstanceState != null) {
            finish();
        } else {
            // The launching intent must carry extras; getExtras() gives null otherwise and this
            // line would throw.
            clientNationalityCode = getIntent().getExtras().getString("clientNationalityCode");

            mImageLoader = CustomVolleyRequestQueue.getInstance(getApplicationContext())
                    .getImageLoader();

            // Map view
            view_hotel_detail = (LinearLayout) findViewById(R.id.view_hotel_detail);
            img_hotel = (NetworkImageView) findViewById(R.id.img_hotel);
            tv_hotelName = (TextView) findViewById(R.id.tv_hotelName);
            tv_priceOrDistance = (TextView) findViewById(R.id.text_price);
            tv_place = (TextView) findViewById(R.id.text_description);
            ratingbarHotelStars = (AppCompatRatingBar) findViewById(R.id.ratingbarHotelStars);

            ratingBarController = new RatingBarController(getApplicationContext());

            // The panel views must be found before the map callback runs, because marker taps fill
            // them.
            setUpMapIfNeeded();
        }
    }

    private void setUpMapIfNeeded() {
        // Request the map only if the map fragment is present in the layout.
        SupportMapFragment mMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.hotelMap);
        if (mMapFragment != null) {
            mMapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    // Stored before setUpMap and showAllHotelList, which both use this field.
                    currentGoogleMap = googleMap;

                    setUpMap();

                    // SET TO DEFAULT VALUE
                    if (controllerHotel.getFilteredSearchResultHotelList() != null) {
                        // When there is no filtered list, the full search result is used and also
                        // saved as the filtered list, so later readers of the controller see the
                        // same hotels.
                        searchResultHotelList.addAll(new ArrayList<>(controllerHotel.getFilteredSearchResultHotelList()));
                    } else {
                        List<SearchResultModel> setList = ApplicationModel.getInstance().getHotelSearchResponse().getHotels();
                        searchResultHotelList.addAll(new ArrayList<SearchResultModel>(setList));
                        controllerHotel.setFilteredSearchResultHotelList(setList);
                    }

                    // show markers on map
                    showAllHotelList();
                }
            });
        }
    }

    private void setUpMap() {
        // CHECK LOCATION PERMISSIONS
        PermissionUtil.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, new PermissionUtil.PermissionAskListener() {
            @Override
            public void onNeedPermission() {
                // Request code 1 is the value matched in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(HotelMultipleMarkersMapActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        1);
            }

            @Override
            public void onPermissionPreviouslyDenied() {
                ActivityCompat.requestPermissions(HotelMultipleMarkersMapActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        1);
            }

            @Override
            public void onPermissionDisabled() {
                //can't request permission -> show dialog saying to enable permission manually
                // If user presses OK, open system app settings screen. and uncheck/check the permission.
                showMessageOKCancel(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        // Opens this app's system settings page, where the user can turn the
                        // location permission on by hand.
                        startActivityForResult(intent, 3);
                    }
                });
            }

            @Override
            public void onPermissionGranted() {
                // Fine or coarse location must be granted before setMyLocationEnabled, which
                // otherwise throws a SecurityException.
                if (ActivityCompat.checkSelfPermission(HotelMultipleMarkersMapActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(HotelMultipleMarkersMapActivity.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {

                    currentGoogleMap.setMyLocationEnabled(true);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the location request above; once it is allowed the map shows the
        // user's location. The hotel markers are shown either way.
        if (requestCode == 1 && PermissionUtil.verifyPermissions(grantResults)) {
            setUpMap();
        }
    }

    /**
     * When a selected hotel is tapped on map, detail of first room, will displayed at bottom region.
     *
     * @param position index of the hotel in the search result list
     */
    private void showSelectedHotelInfo(final int position) {
        // Hidden while the texts and image are swapped, then shown again below.
        view_hotel_detail.setVisibility(View.GONE);

        // If the hotel is null, nothing is rewritten and the panel shows again with the previous
        // hotel's data.
        SearchResultHotelModel hotelModel = searchResultHotelList.get(position).getHotel();
        if (hotelModel != null) {

            setSelectedHotelInfo(hotelModel.getImageUrl(), hotelModel.getHotelName(),
                    hotelModel.getDistrictName(), hotelModel.getCityName(), hotelModel.getHotelStars());

            // When the hotel has no boards, the price text is cleared.
            if (searchResultHotelList.get(position).getBoards() != null
                    && searchResultHotelList.get(position).getBoards().size() > 0) {

                SearchResultBoardModel roomModel = searchResultHotelList.get(position).getBoards().get(0);
                // The lowest price of the first board is rounded up to a whole number, for example
                // 123.2 with currency EUR shows as "124 EUR".
                String pY = String.valueOf((int) Math.ceil(roomModel.getMinRefPrice()));
                String price = String.format("%s %s", pY, roomModel.getCurrency());
                tv_priceOrDistance.setText(price);
            } else {
                tv_priceOrDistance.setText("");
            }
        }

        // Set Selected Hotel Info
        view_hotel_detail.setVisibility(View.VISIBLE);

        // Go hotel detail page
        view_hotel_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectedHotelDetail(position);
            }
        });
    }

    private void setSelectedHotelInfo(String imagePath, String hotelName, String districtName,
                                      String cityName, int stars) {
        tv_hotelName.setText(hotelName);
        // District and city are joined by the controller into one place line.
        tv_place.setText(controllerHotel.getHotelPlace(districtName, cityName));

        if (!StringUtils.isEmpty(imagePath)) {
            img_hotel.setImageUrl(controllerHotel.getImagePathUrl(imagePath), mImageLoader);
        } else {
            // Clears the image left from the hotel shown before.
            img_hotel.setImageResource(android.R.color.transparent);
        }

        ratingbarHotelStars.setRating(stars);
        // Colour is applied after the rating is set.
        ratingBarController.setRatingBarColor(ratingbarHotelStars);

    }

    private void showAllHotelList() {
        // Removes all markers before plotting, and a new cluster manager is built on each call.
        currentGoogleMap.clear();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        final ClusterManager<MyClusterItem> mClusterManager = new ClusterManager<>(this, currentGoogleMap);
        mClusterManager.clearItems();

        // Camera idle events let the cluster manager regroup markers after zoom or pan, and marker
        // clicks must reach it for the item click listener below to fire.
        currentGoogleMap.setOnCameraIdleListener(mClusterManager);
        currentGoogleMap.setOnMarkerClickListener(mClusterManager);
        mClusterManager.setRenderer(new CustomRenderer<MyClusterItem>(this, currentGoogleMap, mClusterManager));

        boolean hotelsExistWithCoordinates = false;

        // Show Default Hotel Markers
        for (int tempIndex = 0; tempIndex < searchResultHotelList.size(); tempIndex++) {

            // SHOW ONLY IF LAT & LON is AVAILABLE
            SearchResultModel searchResultModel = searchResultHotelList.get(tempIndex);
            // A hotel is plotted only when it has a hotel model and both coordinates are non-zero,
            // so a latitude or longitude of exactly 0 also leaves the hotel off the map.
            if (searchResultModel.getHotel() != null
                    && searchResultModel.getHotel().getLat() != 0
                    && searchResultModel.getHotel().getLon() != 0) {

                builder.include(new LatLng(searchResultModel.getHotel().getLat(), searchResultModel.getHotel().getLon()));
                hotelsExistWithCoordinates = true;
                // The list index is stored in the item so that a tap leads back to the same entry
                // in searchResultHotelList.
                mClusterManager.addItem(new MyClusterItem(tempIndex, searchResultModel.getHotel().getLat(),
                        searchResultModel.getHotel().getLon(), searchResultModel.getHotel().getHotelName(),
                        searchResultModel.getHotel().isRecomendedHotel()));
            }
        }

        // LatLngBounds.Builder.build throws when no point was included, so the camera moves only
        // if at least one hotel was plotted.
        if (hotelsExistWithCoordinates) {
            final LatLngBounds bounds = builder.build();
            // newLatLngBounds needs the map's laid-out size, so the camera move waits until the
            // map has loaded, then fits all plotted hotels with 14 pixels of padding.
            currentGoogleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    currentGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 14));
                }
            });
        }

        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyClusterItem>() {
            @Override
            public boolean onClusterItemClick(MyClusterItem item) {
                showSelectedHotelInfo(item.getIndex());
                // Returning false does not consume the click, so the map's default marker click
                // handling still runs.
                return false;
            }
        });
    }

    private void showSelectedHotelDetail(int position) {
        // HOTEL INFO
        SearchResultHotelModel searchResultHotelModel = searchResultHotelList.get(position).getHotel();
        // Writes into the controller's shared HotelInfoModel, which the detail screen and later
        // steps read.
        HotelInfoModel hotelInfoMdl = controllerHotel.getHotelInfo();
        hotelInfoMdl.setChannelId(searchResultHotelModel.getChannelId());
        hotelInfoMdl.setProviderCode(searchResultHotelModel.getProviderCode());
        hotelInfoMdl.setBookingHotelName(searchResultHotelModel.getHotelName());
        hotelInfoMdl.setStars(searchResultHotelModel.getHotelStars());
        hotelInfoMdl.setRecomendedHotel(searchResultHotelModel.isRecomendedHotel());

        // Set Selected Hotel City Name
        String locationStr = controllerHotel.getHotelPlace(searchResultHotelModel.getDistrictName(), searchResultHotelModel.getCityName());
        hotelInfoMdl.setHotelDistrictCityName(locationStr);

        List<SearchResultBoardModel> roomList = searchResultHotelList.get(position).getBoards();
        // With boards, the board list becomes the selected hotel's prices and the first board's
        // description becomes the booking board name. Without boards, the price list is emptied so
        // prices from a previously chosen hotel are not carried over.
        if (roomList != null && roomList.size() > 0) {
            controllerHotel.setSelectedHotelRoomsPrices(roomList);
            // Hotel Info Model
            controllerHotel.getHotelInfo().setBookingBoardName(roomList.get(0).getDescription());
            storeUserData(controllerHotel.getSelectedHotelRoomsPrices(), "HRB");
        } else {
            controllerHotel.getSelectedHotelRoomsPrices().clear();
        }
        // Any room selection from a previous hotel is dropped before the detail screen opens.
        controllerHotel.setHotelSelectedRooms(null);

        // Store HotelInfo
        storeUserData(controllerHotel.getHotelInfo(), "HSI");

        // The shared state above is filled and stored before the screen starts, so it is in place
        // when the detail screen reads it.
        Intent intent = new Intent(HotelMultipleMarkersMapActivity.this, HotelDetailActivity.class);
        intent.putExtra("clientNationalityCode", clientNationalityCode);
        intent.putExtra("autocompleteId", searchResultHotelModel.getAutocompleteId());
        startActivity(intent);
    }

    private void showMessageOKCancel(DialogInterface.OnClickListener okListener) {
        // No dialog is built while the activity is finishing, since its window may already be
        // gone; the Cancel button only closes the dialog.
        if (!isFinishing()) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.warning_permission_location))
                    .setPositiveButton(getString(R.string.action_title_ok), okListener)
                    .setNegativeButton(getString(R.string.action_title_cancel), null)
                    .create()
                    .show();
        }
    }

    /**
     * Decides when overlapping hotels are drawn as one cluster bubble and which icon a single
     * hotel marker gets.
     */
    private class CustomRenderer<T extends ClusterItem> extends DefaultClusterRenderer<MyClusterItem> {

        public CustomRenderer(Context context, GoogleMap map, ClusterManager<MyClusterItem> clusterManager) {
            super(context, map, clusterManager);
        }

        /**
         * For example, a group of 10 nearby hotels becomes one bubble, while a group of 9 is drawn
         * as 9 separate markers.
         */
        @Override
        protected boolean shouldRenderAsCluster(Cluster<MyClusterItem> cluster) {
            // start clustering if more than 9 items overlap
            return cluster.getSize() > 9;
        }

        @Override
        protected void onBeforeClusterItemRendered(MyClusterItem item, MarkerOptions markerOptions) {
            // Every single hotel marker gets the same blue icon, whether or not the hotel is
            // recommended.
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_hotel_marker_blue));
        }
    }
}
