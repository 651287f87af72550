/*
 * Robolectric tests that drive the hotel screens end to end, from destination search and guest
 * choice through results, filters, map, hotel page and room changes, to payment and the success
 * screen. They check the app against a stub backend: what each screen shows, and what
 * AppHost.server() records as orders, account movements and card payments. The static helpers
 * chain into one flow. openHotels logs in and opens the search screen, choose sets the
 * destination, search runs the query, openHotel opens a result and continueToPayment reaches
 * checkout. Each helper returns the activity the next one needs, so they must be called in that
 * order.
 */
package com.drateno.activity.hotel;

import static com.drateno.Screens.alert;
import static com.drateno.Screens.approve3d;
import static com.drateno.Screens.back;
import static com.drateno.Screens.card;
import static com.drateno.Screens.close;
import static com.drateno.Screens.column;
import static com.drateno.Screens.fillPassengers;
import static com.drateno.Screens.find;
import static com.drateno.Screens.menu;
import static com.drateno.Screens.next;
import static com.drateno.Screens.open;
import static com.drateno.Screens.payment;
import static com.drateno.Screens.pickDate;
import static com.drateno.Screens.row;
import static com.drateno.Screens.rows;
import static com.drateno.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drateno.R;
import com.drateno.activity.payment.ThreeDSecureDialogActivity;
import com.drateno.service.models.hotelsearch.SearchResultModel;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import stubs.host.AppHost;
import stubserver.Orders;

/**
 * Each test starts from a fresh login through openHotels, so no test relies on screens left open
 * by another test.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelBookingTest {

    static Activity openHotels(String email, String password) throws Exception {
        // menu(...) logs in with the given account, and clicking the hotel-search entry leads to
        // the hotel search screen.
        Activity main = open(menu(email, password), R.id.tv_search_hotel);
        // The country name view appears only once the search screen has loaded, so waiting for it
        // keeps later clicks from landing on a half-built screen.
        AppHost.waitFor(() -> main.findViewById(R.id.tv_countryName).isShown(), 5000);
        return main;
    }

    /** Types into the destination search and picks the first entry of a section. */
    static void choose(Activity main, String query, int section) throws Exception {
        // The destination field opens a separate list screen, and the chosen entry is handed back
        // when that screen closes. back(main, list) therefore has to run before main shows the new
        // destination.
        main.findViewById(R.id.ll_where).performClick();
        Activity list = next(main, HotelsListActivity.class);
        // section picks which result list to take row 0 from, for example cities, districts or
        // hotel names. An empty section gives no row 0 to click.
        row(find(list, R.id.inputSearch, query, section), 0).performClick();
        back(main, list);
    }

    static Activity search(Activity main) throws Exception {
        main.findViewById(R.id.btnSearchHotel).performClick();
        Activity result = next(main, HotelSearchResultActivity.class);
        ListView hotels = result.findViewById(R.id.lv_hotelresult);
        // The wait ends on whichever comes first: a filled results adapter or an alert dialog. A
        // search that finds nothing therefore returns the result screen with a null adapter, and
        // hotelNames must not be called on it.
        AppHost.waitFor(() -> hotels.getAdapter() != null || ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000);
        return result;
    }

    static List<String> hotelNames(Activity result) {
        ListView hotels = result.findViewById(R.id.lv_hotelresult);
        List<String> names = new ArrayList<>();
        // Reads the adapter's items rather than the drawn rows, so the list also covers hotels
        // that are scrolled off screen. Each item must be a SearchResultModel.
        for (int i = 0; i < hotels.getAdapter().getCount(); i++) {
            names.add(((SearchResultModel) hotels.getAdapter().getItem(i)).getHotel().getHotelName());
        }
        return names;
    }

    static Activity openHotel(Activity result, String name) throws Exception {
        // indexOf gives -1 when the name is not among the results, so the name must match a hotel
        // name exactly.
        row((ListView) result.findViewById(R.id.lv_hotelresult), hotelNames(result).indexOf(name)).performClick();
        Activity detail = next(result, HotelDetailActivity.class);
        // The hotel page is filled asynchronously. Its properties list has no adapter until the
        // hotel data arrives, and header() needs that adapter.
        AppHost.waitFor(() -> detail.<ListView>findViewById(R.id.lv_hotelProperties).getAdapter() != null, 5000);
        // Matching the header name guards against the click having opened a different row than the
        // one named.
        assertEquals(name, ((TextView) header(detail).findViewById(R.id.tv_hotelName)).getText().toString());
        return detail;
    }

    /** The hotel page's header: name, address, photos and the rooms chosen. */
    static View header(Activity detail) {
        ListView properties = detail.findViewById(R.id.lv_hotelProperties);
        // getView is called with a null convertView, so each call builds a new header row from the
        // adapter's current state. Callers call header() again after a change instead of keeping
        // the old view.
        return properties.getAdapter().getView(0, null, properties);
    }

    static Activity continueToPayment(Activity detail) throws Exception {
        detail.findViewById(R.id.btnContinue).performClick();
        // payment(detail) moves from the hotel page to the payment screen opened by the Continue
        // button and returns it.
        return payment(detail);
    }

    /** Pera Grand searched with a second room added on the guest screen (2 adults and 1 adult), its page open. */
    static Activity peraGrandInTwoRooms() throws Exception {
        // The new room comes with one adult, next to the two adults of the default room, so the
        // search covers two rooms.
        Activity main = openHotels("admin@bluesky.example", "Secret123");
        choose(main, "pera grand", R.id.lv_hotelsName);
        main.findViewById(R.id.ll_personPicker).performClick();
        Activity guests = next(main, HotelGuestSelectActivity.class);
        guests.findViewById(R.id.ll_plusRoomCount).performClick();
        guests.findViewById(R.id.btn_Ok).performClick();
        back(main, guests);
        // The name must equal the result's hotel name exactly, because openHotel looks it up with
        // indexOf.
        return openHotel(search(main), "Pera Grand Hotel");
    }

    static Activity istanbulResults() throws Exception {
        Activity main = openHotels("admin@bluesky.example", "Secret123");
        // Istanbul is taken from the city section. The sort and filter test counts 15 hotels for
        // it.
        choose(main, "istanbul", R.id.lv_hotelsinCity);
        return search(main);
    }

    @Test
    public void destinationAutocompleteOffersDistrictsAndHotels() throws Exception {
        Activity main = openHotels("admin@bluesky.example", "Secret123");
        // The destination screen is opened by hand here, not through choose, because the test
        // types into it twice and checks the sections in between.
        main.findViewById(R.id.ll_where).performClick();
        Activity list = next(main, HotelsListActivity.class);
        ((EditText) list.findViewById(R.id.inputSearch)).setText("su");
        // The condition is never true, so the call only spends its 300 ms limit. This gives a
        // two-letter query time to show the district section if it were going to, before the
        // assertion that it stays hidden.
        AppHost.waitFor(() -> false, 300);
        assertFalse(list.findViewById(R.id.ll_hotelsinDistrict).isShown());

        ((EditText) list.findViewById(R.id.inputSearch)).setText("sultanahmet");
        AppHost.waitFor(() -> list.findViewById(R.id.ll_hotelsinDistrict).isShown(), 5000);
        // For this query the district section holds one entry and the hotel-name section holds 11.
        assertEquals(1, ((ListView) list.findViewById(R.id.lv_hotelsinDistrict)).getAdapter().getCount());
        assertEquals(11, ((ListView) list.findViewById(R.id.lv_hotelsName)).getAdapter().getCount());
        row((ListView) list.findViewById(R.id.lv_hotelsinDistrict), 0).performClick();
        back(main, list);
        // Picking a district writes the district followed by its city into the destination field
        // of the search screen.
        assertEquals("Sultanahmet, Istanbul", ((TextView) main.findViewById(R.id.tv_where)).getText().toString());
    }

    @Test
    public void guestsAreChosenRoomByRoom() throws Exception {
        Activity main = openHotels("admin@bluesky.example", "Secret123");
        main.findViewById(R.id.ll_personPicker).performClick();
        Activity guests = next(main, HotelGuestSelectActivity.class);
        // The room count starts at one, and this tap adds a second room, which sits at adapter
        // position 1.
        guests.findViewById(R.id.ll_plusRoomCount).performClick();
        ListView rooms = guests.findViewById(R.id.lv_rooms);
        // The child is added to the new second room. Its age is still unset, so OK is refused with
        // the child-ages alert.
        rooms.getAdapter().getView(1, null, rooms).findViewById(R.id.ll_plus_childCount).performClick();
        guests.findViewById(R.id.btn_Ok).performClick();
        assertEquals(guests.getString(R.string.error_hotel_enter_child_ages), alert());

        // Six taps on the first child's age control give it an age. After that, OK is accepted and
        // the guest screen can close.
        for (int age = 0; age < 6; age++) {
            rooms.getAdapter().getView(1, null, rooms).findViewById(R.id.ll_plus_childAge1).performClick();
        }
        guests.findViewById(R.id.btn_Ok).performClick();
        back(main, guests);
        // Two default adults plus the new room's one adult give 3 adults. Together with the child
        // this makes the summary "3 Adult - 1 Child".
        assertEquals("2 Room", ((TextView) main.findViewById(R.id.tv_roomCount)).getText().toString());
        assertEquals("3 Adult - 1 Child", ((TextView) main.findViewById(R.id.tv_person_info)).getText().toString());
        choose(main, "pera grand", R.id.lv_hotelsName);
        // getView with a null parent renders the first result row. AppHost.texts collects its
        // strings so the expected two-room price can be found among them.
        List<String> row = AppHost.texts(search(main).<ListView>findViewById(R.id.lv_hotelresult).getAdapter().getView(0, null, null));
        assertTrue(row.toString(), row.contains("412 EUR"));
    }

    @Test
    public void searchListsTheDestinationsHotelsWithTheirPrices() throws Exception {
        Activity main = openHotels("admin@bluesky.example", "Secret123");
        choose(main, "beyoglu", R.id.lv_hotelsinDistrict);
        main.findViewById(R.id.ll_guestNationality).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("GERMANY", ((TextView) main.findViewById(R.id.tv_countryName)).getText().toString());
        Activity result = search(main);
        // The result header adds the number of hotels found to the destination, which here is 2.
        assertEquals("Beyoglu, Istanbul (2 Hotel)", ((TextView) result.findViewById(R.id.tv_where)).getText().toString());
        assertEquals(List.of("Pera Grand Hotel", "Galata Tower Suites"), hotelNames(result));
        List<String> row = AppHost.texts(result.<ListView>findViewById(R.id.lv_hotelresult).getAdapter().getView(0, null, null));
        assertTrue(row.toString(), row.contains("185 EUR"));
        assertTrue(row.toString(), row.contains("8.9"));
        // This toggle switches the rows to show commission. The row is rendered again afterwards,
        // because the earlier view would still show the old figures.
        result.findViewById(R.id.ll_showCom).performClick();
        row = AppHost.texts(result.<ListView>findViewById(R.id.lv_hotelresult).getAdapter().getView(0, null, null));
        // After the toggle the first row shows 19.82 EUR instead of, or next to, its 185 EUR
        // price.
        assertTrue(row.toString(), row.contains("19.82 EUR"));
    }

    @Test
    public void sortAndFilterReorderAndNarrowTheList() throws Exception {
        Activity main = openHotels("admin@bluesky.example", "Secret123");
        choose(main, "istanbul", R.id.lv_hotelsinCity);
        Activity result = search(main);
        assertEquals(15, hotelNames(result).size());
        result.findViewById(R.id.btnSort).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("Bosphorus Palace Hotel", hotelNames(result).get(0));

        Activity filter = open(result, R.id.btnFilter);
        // With false, tapStars clicks every star row that is not five stars. After Apply only two
        // hotels remain.
        tapStars(filter, false);
        filter.findViewById(R.id.btn_apply).performClick();
        back(result, filter);
        assertEquals(List.of("Bosphorus Palace Hotel", "Pera Grand Hotel"), hotelNames(result));

        // Reset reopens the filter, and its Apply still reaches the list
        filter = open(open(result, R.id.btnFilter), R.id.btn_reset);
        // This time only the five-star rows are clicked. After Apply, 13 of the 15 hotels remain.
        tapStars(filter, true);
        filter.findViewById(R.id.btn_apply).performClick();
        back(result, filter);
        assertEquals(13, hotelNames(result).size());

        // a search for two nights is filtered on its own prices
        close(result);
        // Moving check-out to two days ahead makes a two-night stay, if check-in is still today.
        pickDate(main, main.findViewById(R.id.ll_checkoutDate), LocalDate.now().plusDays(2));
        result = search(main);
        filter = open(result, R.id.btnFilter);
        // The filter's lowest price now comes from the two-night prices and is 92. Applying the
        // filter without changes keeps all 15 hotels.
        assertEquals("92", text(filter, R.id.tv_minPrice));
        filter.findViewById(R.id.btn_apply).performClick();
        back(result, filter);
        assertEquals(15, hotelNames(result).size());
    }

    @Test
    public void hotelsUntickedStayOutWhenTheNameSearchShowsOthers() throws Exception {
        Activity result = istanbulResults();
        Activity filter = open(result, R.id.btnFilter);
        filter.findViewById(R.id.btn_hotels).performClick();
        ListView hotels = filter.findViewById(R.id.lv_hotelList);
        for (String name : List.of("Pera Grand Hotel", "Bosphorus Palace Hotel")) {
            // column(hotels, 0) lists the first text of each row, so indexOf finds the row of a
            // hotel by its name.
            int i = column(hotels, 0).indexOf(name);
            // performItemClick on the row toggles that hotel's tick. The two clicks untick both
            // named hotels.
            hotels.performItemClick(row(hotels, i), i, 0);
        }
        filter.findViewById(R.id.btn_searchHotel).performClick();
        ((EditText) filter.findViewById(R.id.et_searchText)).setText("pera");
        filter.findViewById(R.id.btn_apply).performClick();
        back(result, filter);
        List<String> names = hotelNames(result);
        // The two unticked hotels are removed from the 15 Istanbul results, which leaves 13.
        assertEquals(13, names.size());
        assertFalse(names.contains("Pera Grand Hotel") || names.contains("Bosphorus Palace Hotel"));
    }

    /** Taps the filter's five-star rows, or all the others. */
    static void tapStars(Activity filter, boolean fives) {
        // The star section has to be opened before its list has rows to tick.
        filter.findViewById(R.id.btn_star).performClick();
        ListView stars = filter.findViewById(R.id.lv_filter_stars);
        for (int i = 0; i < stars.getAdapter().getCount(); i++) {
            View star = stars.getAdapter().getView(i, null, stars);
            // Rows are ticked when "rating is 5" equals fives. true ticks only five-star rows, and
            // false ticks all other rows.
            if ((((android.widget.RatingBar) star.findViewById(R.id.ratingbarStar)).getRating() == 5) == fives) {
                star.findViewById(R.id.checkBox).performClick();
            }
        }
    }

    @Test
    public void mapShowsTheHotelsOnceLocationIsAllowedAndOpensTheTappedOne() throws Exception {
        Activity main = openHotels("admin@bluesky.example", "Secret123");
        choose(main, "antalya", R.id.lv_hotelsinCity);
        Activity result = search(main);
        Activity map = open(result, R.id.btnMap);
        // Opening the map first asks for location permission. Robolectric records that request as
        // a started activity with the permission-request action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(map).getNextStartedActivity().getAction());
        // Robolectric does not answer the request by itself. The test grants the permission and
        // then delivers the result with request code 1 by calling onRequestPermissionsResult.
        shadowOf(map.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        map.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        GoogleMap googleMap = markedMap(map);
        List<String> titles = new ArrayList<>();
        for (Marker marker : googleMap.getMarkers()) {
            titles.add(marker.getTitle());
        }
        // One marker per result hotel, with titles in the same order as the result list.
        assertEquals(hotelNames(result), titles);

        // The marker is picked by title. Its index in getMarkers matches its index in titles
        // because both come from the same iteration.
        googleMap.performMarkerClick(googleMap.getMarkers().get(titles.indexOf("Belek Golf & Spa Resort")));
        assertEquals("Belek Golf & Spa Resort", text(map, R.id.tv_hotelName));
        // The detail link of the map's hotel card opens the same hotel page that a tap on the
        // result list opens.
        map.findViewById(R.id.view_hotel_detail).performClick();
        Activity detail = next(map, HotelDetailActivity.class);
        AppHost.waitFor(() -> detail.<ListView>findViewById(R.id.lv_hotelProperties).getAdapter() != null, 5000);
        assertEquals("Belek Golf & Spa Resort", ((TextView) header(detail).findViewById(R.id.tv_hotelName)).getText().toString());
    }

    @Test
    public void mapShowsTheHotelsWhenLocationIsDenied() throws Exception {
        Activity main = openHotels("admin@bluesky.example", "Secret123");
        choose(main, "antalya", R.id.lv_hotelsinCity);
        Activity result = search(main);
        Activity map = open(result, R.id.btnMap);
        // With location denied, the map must still place a marker for every result hotel.
        map.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(hotelNames(result).size(), markedMap(map).getMarkers().size());
    }

    /** The screen's map, once it shows markers (or after five seconds). */
    static GoogleMap markedMap(Activity screen) {
        // A one-element array lets the getMapAsync callback store the map, since a lambda cannot
        // assign a local variable.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.hotelMap)).getMapAsync(m -> map[0] = m);
        // After five seconds with no markers, the map found so far is returned, or null if the
        // callback never ran. Callers then fail on their marker assertions.
        AppHost.waitFor(() -> map[0] != null && map[0].getMarkers().size() > 0, 5000);
        return map[0];
    }

    @Test
    public void hotelDetailShowsFacilitiesDistancesPhotosAndMap() throws Exception {
        Activity result = istanbulResults();
        // Location is granted before the hotel page opens, so the page's map button later does not
        // go through a permission request.
        shadowOf(result.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity detail = openHotel(result, "Pera Grand Hotel");
        ListView properties = detail.findViewById(R.id.lv_hotelProperties);
        List<String> titles = new ArrayList<>();
        // rows(properties) gives the properties adapter, so every row is read, including rows that
        // are not drawn.
        for (int i = 0; i < rows(properties).getCount(); i++) {
            titles.add(((TextView) row(properties, i).findViewById(R.id.tv_propertiesTitle)).getText().toString());
        }
        assertTrue(titles.toString(), titles.containsAll(List.of(detail.getString(R.string.title_hotel_facilities), detail.getString(R.string.title_hotel_distances))));

        // The facilities and distances rows are found by their resource titles, not by position,
        // so they can appear in any order.
        row(properties, titles.indexOf(detail.getString(R.string.title_hotel_facilities))).performClick();
        Activity facilities = next(detail, DialogHotelDetailFacilities.class);
        assertTrue(AppHost.texts(facilities).contains("24-hour front desk"));
        row(properties, titles.indexOf(detail.getString(R.string.title_hotel_distances))).performClick();
        Activity distances = next(detail, DialogHotelDetailFacilities.class);
        List<String> texts = AppHost.texts(distances);
        assertTrue(texts.toString(), texts.contains("Galata Tower"));
        detail.findViewById(R.id.btnHotelPhotos).performClick();
        ViewPager photos = detail.findViewById(R.id.viewPagerPhotos);
        // The photo button swaps the properties list for the photo pager. Both being shown would
        // fail this check.
        assertTrue(photos.isShown() && !properties.isShown());
        assertEquals(3, photos.getAdapter().getCount());
        detail.findViewById(R.id.btnHotelMap).performClick();
        // markedMap finds the hotel map fragment in the detail page too, and its first marker
        // carries this hotel's name.
        assertEquals("Pera Grand Hotel", markedMap(detail).getMarkers().get(0).getTitle());
    }

    @Test
    public void hotelsSeenAreOfferedAgainAmongTheRecentOnes() throws Exception {
        Activity main = openHotels("admin@bluesky.example", "Secret123");
        choose(main, "antalya", R.id.lv_hotelsinCity);
        Activity result = search(main);
        // Opening a hotel page records the hotel among the recent ones. The two pages are opened
        // one after the other from the same result screen.
        openHotel(result, "Konyaalti Park Hotel");
        openHotel(result, "Belek Golf & Spa Resort");
        Activity list = open(main, R.id.ll_where);
        // The recent hotels are listed in the order they were opened.
        assertEquals(List.of("Konyaalti Park Hotel", "Belek Golf & Spa Resort"), column(list.findViewById(R.id.lv_recentSearchesHotel), 0));
        row(list, "Konyaalti Park Hotel").performClick();
        back(main, list);
        assertEquals("Konyaalti Park Hotel", text(main, R.id.tv_where));
        // Picking a recent hotel makes it the destination, so the next search returns only that
        // hotel.
        assertEquals(List.of("Konyaalti Park Hotel"), hotelNames(search(main)));
    }

    @Test
    public void roomsCanBeChangedOnOneBoard() throws Exception {
        Activity detail = openHotel(istanbulResults(), "Pera Grand Hotel");
        // The default room chosen for this hotel is the non-refundable double.
        assertEquals("Standard Double Room - Non-refundable", ((TextView) header(detail).findViewById(R.id.tv_roomName)).getText().toString());
        header(detail).findViewById(R.id.ll_selectRooms).performClick();
        Activity rooms = next(detail, DialogHotelRooms.class);
        RecyclerView list = rooms.findViewById(R.id.recyclerView_rooms);
        // The room helper reads only the rows the RecyclerView has laid out, so each named room
        // must be among the attached rows.
        room(list, "Standard Double Room - Non-refundable").findViewById(R.id.ll_minus).performClick();
        room(list, "Family Room").findViewById(R.id.ll_plus).performClick();
        room(list, "Standard Double Room").findViewById(R.id.ll_plus).performClick();
        rooms.findViewById(R.id.btn_close).performClick();
        // After the changes two rooms are chosen for a one-room search, so closing is refused with
        // the room-count warning.
        assertEquals(rooms.getString(R.string.warning_hotel_check_your_room_count), alert());

        // Removing the family room leaves one room, matching the search, so the next close goes
        // through.
        room(list, "Family Room").findViewById(R.id.ll_minus).performClick();
        rooms.findViewById(R.id.btn_close).performClick();
        back(detail, rooms);
        assertEquals("Standard Double Room", ((TextView) header(detail).findViewById(R.id.tv_roomName)).getText().toString());
        // The price for the standard double is 210 EUR. The payment screen returned by
        // continueToPayment must show it.
        assertTrue(AppHost.texts(continueToPayment(detail)).contains("210 EUR"));
    }

    @Test
    public void roomsChosenAgainCountTheGuestsOfTheRoomsAlreadyChosen() throws Exception {
        Activity detail = peraGrandInTwoRooms();
        header(detail).findViewById(R.id.ll_selectRooms).performClick();
        Activity rooms = next(detail, DialogHotelRooms.class);
        // In this two-room search the single room and the non-refundable double are chosen first.
        // Here the single room is swapped for a standard double.
        row(rooms, "Single Room").findViewById(R.id.ll_minus).performClick();
        row(rooms, "Standard Double Room").findViewById(R.id.ll_plus).performClick();
        rooms.findViewById(R.id.btn_close).performClick();
        back(detail, rooms);

        // reopened, the double room taken for the single guest's room is counted with its two guests
        header(detail).findViewById(R.id.ll_selectRooms).performClick();
        rooms = next(detail, DialogHotelRooms.class);
        // The board counts the guests of the rooms already chosen, so the double that now holds
        // the single guest's place keeps its two guests. Swapping the other double for a single
        // room then fits and the dialog closes.
        row(rooms, "Standard Double Room - Non-refundable").findViewById(R.id.ll_minus).performClick();
        row(rooms, "Single Room").findViewById(R.id.ll_plus).performClick();
        rooms.findViewById(R.id.btn_close).performClick();
        // isFinishing shows that close was accepted this time and no room-count alert kept the
        // dialog open.
        assertTrue(rooms.isFinishing());
        back(detail, rooms);
        assertEquals("Standard Double Room, Single Room", ((TextView) header(detail).findViewById(R.id.tv_roomName)).getText().toString());
        // The two rooms together cost 368 EUR at checkout.
        assertTrue(AppHost.texts(continueToPayment(detail)).contains("368 EUR"));
    }

    /** The row of a room on the first board. */
    static View room(RecyclerView list, String room) {
        // The condition is already true. The wait comes before reading the children of the
        // RecyclerView.
        AppHost.waitFor(() -> true, 100);
        // getChildCount and getChildAt cover only the attached rows of the RecyclerView, not every
        // adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_roomName);
            // Rows without a room-name view, such as headers, are skipped through the null check.
            if (name != null && room.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // An unknown room name fails the test with the name as the message, not with a null view.
        throw new AssertionError(room);
    }

    @Test
    public void bookingPaidFromTheAgencyAccount() throws Exception {
        Activity pay = continueToPayment(openHotel(istanbulResults(), "Topkapi Garden Hotel"));
        List<String> texts = AppHost.texts(pay);
        // The default search is 2 adults in one room, and this hotel costs 116 EUR.
        assertTrue(texts.toString(), texts.contains("2 Adult / 1 Room") && texts.contains("116 EUR"));
        pay.findViewById(R.id.btn_buy).performClick();
        // Buying with no passenger data shows the mandatory-fields toast and books nothing.
        assertEquals(pay.getString(R.string.error_mandatory_message), ShadowToast.getTextOfLatestToast());

        fillPassengers(pay, "Ayla Demir", "Mert Demir");
        pay.findViewById(R.id.btn_buy).performClick();
        Activity success = next(pay, HotelSuccessActivity.class);
        // The test takes the newest hotel order at index 0 of the account's list, so this order is
        // the one just booked.
        Orders.Order order = AppHost.server().orders.list(100, "hotel").get(0);
        texts = AppHost.texts(success);
        // The success screen shows the order id, the PNR and each passenger name in upper case
        // with "(Adult)".
        assertTrue(texts.toString(), texts.contains(String.valueOf(order.orderId)) && texts.contains(order.pnr) && texts.contains("MERT DEMIR (Adult)"));
        assertEquals(Orders.CONFIRMED, order.status);
        assertEquals("Topkapi Garden Hotel", order.detail.getAsJsonArray("rooms").get(0).getAsJsonObject().get("hotelName").getAsString());
        // The last account movement is a debit of the price: 116 EUR paid gives -116.
        assertEquals(-116, AppHost.server().core.movements.get(AppHost.server().core.movements.size() - 1).get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void cardPaymentGoesThroughThreeDSecure() throws Exception {
        Activity main = openHotels("sales@bluesky.example", "Sales123");
        choose(main, "goreme cave", R.id.lv_hotelsName);
        Activity pay = continueToPayment(openHotel(search(main), "Goreme Cave Suites"));
        fillPassengers(pay, "Can Yilmaz", "Ece Yilmaz");
        // The true flag is passed to card(...). In the test without 3-D Secure the same call gets
        // false.
        card(pay, "4111111111111111", true);
        // The order count is read before buying, so the test can check that no order exists until
        // 3-D Secure is approved.
        int booked = AppHost.server().orders.list(100, "hotel").size();
        pay.findViewById(R.id.btn_buy).performClick();

        Activity secure = next(pay, ThreeDSecureDialogActivity.class);
        assertEquals(booked, AppHost.server().orders.list(100, "hotel").size());
        // Approving with "1" lets the payment finish. Only then is the order created and the
        // success screen opened.
        approve3d(secure, "1");
        back(pay, secure);
        next(pay, HotelSuccessActivity.class);
        assertEquals(booked + 1, AppHost.server().orders.list(100, "hotel").size());
        Orders.Order order = AppHost.server().orders.list(100, "hotel").get(0);
        assertTrue(order.paidByCard);
        // The newest card payment belongs to the newly created order.
        assertEquals(order.orderId, AppHost.server().core.cardPayments.get(AppHost.server().core.cardPayments.size() - 1).get("orderId").getAsInt());
    }


    @Test
    public void aStayAheadIsReservedUnpaidUntilItsFreeCancellationDate() throws Exception {
        Activity main = openHotels("admin@bluesky.example", "Secret123");
        choose(main, "topkapi garden", R.id.lv_hotelsName);
        main.findViewById(R.id.ll_personPicker).performClick();
        Activity guests = next(main, HotelGuestSelectActivity.class);
        ListView rooms = guests.findViewById(R.id.lv_rooms);
        // The one minus tap takes the default two adults down to one.
        rooms.getAdapter().getView(0, null, rooms).findViewById(R.id.ll_minus_adultCount).performClick();
        guests.findViewById(R.id.btn_Ok).performClick();
        back(main, guests);
        LocalDate checkIn = LocalDate.now().plusDays(20);
        pickDate(main, main.findViewById(R.id.ll_checkinDate), checkIn);
        // A 31-night stay is refused with the max-night alert when Search is pressed.
        pickDate(main, main.findViewById(R.id.ll_checkoutDate), checkIn.plusDays(31));
        main.findViewById(R.id.btnSearchHotel).performClick();
        assertEquals(main.getString(R.string.error_hotel_max_night_count), alert());
        pickDate(main, main.findViewById(R.id.ll_checkoutDate), checkIn.plusDays(3));
        // With check-out at check-in plus 3 days, the screen counts 3 nights.
        assertEquals("3 Night(s)", ((TextView) main.findViewById(R.id.tv_nightCount)).getText().toString());

        Activity pay = continueToPayment(openHotel(search(main), "Topkapi Garden Hotel"));
        // One adult for 3 nights costs 297 EUR at this hotel.
        assertTrue(AppHost.texts(pay).contains("297 EUR"));
        fillPassengers(pay, "Ayla Demir");
        // The balance is read before reserving, so the test can show the reservation takes no
        // money.
        double balance = AppHost.server().core.balance(100);
        pay.findViewById(R.id.btn_reservation).performClick();
        Activity success = next(pay, HotelSuccessActivity.class);
        assertTrue(AppHost.texts(success).contains(success.getString(R.string.msg_maked_reservation)));
        assertEquals(Orders.RESERVED, AppHost.server().orders.list(100, "hotel").get(0).status);
        assertEquals(balance, AppHost.server().core.balance(100), 0.001);

        success.findViewById(R.id.tv_hotelCancellationPolicy).performClick();
        List<String> policy = AppHost.texts(next(success, DialogHotelSummary.class));
        // The free-cancellation date is seven days before check-in. With check-in 20 days ahead,
        // that is 13 days from today, formatted as day/month/year.
        String freeUntil = checkIn.minusDays(7).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        assertTrue(policy.toString(), policy.contains(success.getString(R.string.warning_hotel_iati_cancellation_date, freeUntil)));
        // The policy holds exactly two "Cancellations between" lines.
        assertEquals(2, policy.stream().filter(t -> t.startsWith("Cancellations between")).count());
    }

    @Test
    public void paymentScreenShowsThePolicyInstructionsPaidServicesAndRemarks() throws Exception {
        Activity pay = continueToPayment(openHotel(istanbulResults(), "Topkapi Garden Hotel"));
        pay.findViewById(R.id.ll_cancellationPolicy).performClick();
        // Each info row on the payment screen opens its own summary dialog, and the dialog's texts
        // are checked right away.
        assertTrue(AppHost.texts(next(pay, DialogHotelSummary.class)).contains(pay.getString(R.string.warning_hotel_non_refundable)));
        pay.findViewById(R.id.ll_hotelDescriptions).performClick();
        assertTrue(AppHost.texts(next(pay, DialogHotelSummary.class)).contains("A city tax is paid at the hotel on arrival."));
        pay.findViewById(R.id.ll_paidServices).performClick();
        assertTrue(AppHost.texts(next(pay, DialogHotelSummary.class)).containsAll(List.of("Airport shuttle", "Transport")));
        pay.findViewById(R.id.ll_hotelWarnings).performClick();
        // The warnings come in an alert, one line per room: room name, " : ", the warning, then a
        // newline.
        assertTrue(alert(pay).contains("Standard Double Room - Non-refundable : This rate cannot be changed or refunded.\n"));
    }

    @Test
    public void agencyCommissionRateAndExtraChangeThePriceBooked() throws Exception {
        Activity pay = continueToPayment(openHotel(istanbulResults(), "Topkapi Garden Hotel"));
        Activity price = open(pay, R.id.ll_hotelTotalPriceView);
        // The commission rate starts at 10%, shown as "% 10".
        assertEquals("% 10", ((TextView) price.findViewById(R.id.et_agencyCommRate)).getText().toString());
        price.findViewById(R.id.et_agencyCommRate).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 15, 15);
        assertEquals("121.27", ((TextView) price.findViewById(R.id.tv_currentTotalPrice)).getText().toString());
        ((EditText) price.findViewById(R.id.et_agencyComm)).setText(".");
        price.findViewById(R.id.btn_addComm).performClick();
        // A lone "." is not a number, so the extra is refused with the incorrect-entry toast.
        assertEquals(price.getString(R.string.error_incorrect_entry), ShadowToast.getTextOfLatestToast());
        ((EditText) price.findViewById(R.id.et_agencyComm)).setText("500");
        price.findViewById(R.id.btn_addComm).performClick();
        // An extra of 500 is refused with a warning that quotes the current total of 121.27 EUR.
        assertEquals(price.getString(R.string.warning_add_agency_comm_description, "121.27 EUR"), alert());
        ((EditText) price.findViewById(R.id.et_agencyComm)).setText("5");
        price.findViewById(R.id.btn_addComm).performClick();
        price.findViewById(R.id.btn_close).performClick();
        back(pay, price);
        // The accepted extra of 5 is added on top: 121.27 + 5 = 126.27 EUR.
        assertEquals("126.27 EUR", ((TextView) pay.findViewById(R.id.tv_totalPriceFooter)).getText().toString());

        fillPassengers(pay, "Ayla Demir", "Mert Demir");
        pay.findViewById(R.id.btn_buy).performClick();
        next(pay, HotelSuccessActivity.class);
        Orders.Order order = AppHost.server().orders.list(100, "hotel").get(0);
        // The order keeps the price and the agency extra apart: 121.27 and 5, not 126.27.
        assertEquals(121.27, order.price, 0.001);
        assertEquals(5, order.agencyExtra, 0.001);
    }

    @Test
    public void onRequestHotelIsAskedForWithANoteAndStaysPending() throws Exception {
        Activity main = openHotels("admin@bluesky.example", "Secret123");
        choose(main, "le marais", R.id.lv_hotelsName);
        Activity pay = continueToPayment(openHotel(search(main), "Le Marais Boutique Hotel"));
        // For this hotel the buy button carries the send-request title in upper case, not the
        // usual buy label.
        assertEquals(pay.getString(R.string.title_general_send_request_buy).toUpperCase(), ((TextView) pay.findViewById(R.id.btn_buy)).getText().toString());
        Activity note = open(pay, R.id.ll_hotelAgencyNote);
        ((EditText) note.findViewById(R.id.et_agencyNote)).setText(" We arrive around 23:00. ");
        // Closing the note screen is enough to keep the note. The payment screen then uses it for
        // the order.
        close(note);
        fillPassengers(pay, "Ayla Demir", "Mert Demir");
        ((EditText) pay.findViewById(R.id.et_email)).setText("ayla.demir");
        pay.findViewById(R.id.btn_buy).performClick();
        // An address without "@" and a domain is refused with the invalid-email toast.
        assertEquals(pay.getString(R.string.error_invalid_email_format), ShadowToast.getTextOfLatestToast());

        ((EditText) pay.findViewById(R.id.et_email)).setText("ayla.demir@mail.example");
        pay.findViewById(R.id.btn_buy).performClick();
        Activity success = next(pay, HotelSuccessActivity.class);
        assertEquals(success.getString(R.string.status_pending), ((TextView) success.findViewById(R.id.tv_reservationStatus)).getText().toString());
        Orders.Order order = AppHost.server().orders.list(100, "hotel").get(0);
        // The request is stored as INSERTED, with askSellStatus 1, and the success screen shows it
        // as pending.
        assertEquals(Orders.INSERTED, order.status);
        assertEquals(1, order.detail.get("askSellStatus").getAsInt());
        // The note is stored without its leading and trailing spaces.
        assertEquals("We arrive around 23:00.", order.detail.getAsJsonArray("rooms").get(0).getAsJsonObject().get("note").getAsString());
    }

    @Test
    public void eachRoomGetsItsGuestsAndACardPaysWithout3dSecure() throws Exception {
        Activity pay = continueToPayment(peraGrandInTwoRooms());
        RecyclerView rows = pay.findViewById(R.id.recycler_view_passengers_info);
        assertEquals("Standard Double Room - Non-refundable", ((TextView) row(rows, 0).findViewById(R.id.tv_roomTitle)).getText().toString());
        // The second guest row belongs to the same double room as the first, so its room title is
        // hidden. A new title appears only where the next room starts, at row 2.
        assertFalse(row(rows, 1).findViewById(R.id.tv_roomTitle).isShown());
        assertEquals("Single Room", ((TextView) row(rows, 2).findViewById(R.id.tv_roomTitle)).getText().toString());
        fillPassengers(pay, "Ayla Demir", "Mert Demir");
        pay.findViewById(R.id.btn_buy).performClick();
        // Two names leave the single room's guest empty, so Buy is refused with the mandatory
        // toast.
        assertEquals(pay.getString(R.string.error_mandatory_message), ShadowToast.getTextOfLatestToast());

        fillPassengers(pay, "Ayla Demir", "Mert Demir", "Ece Kaplan");
        // The false flag sends this card payment without a 3-D Secure step. The success screen
        // follows directly after Buy.
        card(pay, "4111111111111111", false);
        pay.findViewById(R.id.btn_buy).performClick();
        Activity success = next(pay, HotelSuccessActivity.class);
        // The success screen lists each of the two booked rooms.
        assertEquals(2, ((ListView) success.findViewById(R.id.lv_hotelRooms)).getAdapter().getCount());
        Orders.Order order = AppHost.server().orders.list(100, "hotel").get(0);
        assertTrue(order.paidByCard);
        // The newest card payment charges 348.15 for both rooms.
        assertEquals(348.15, AppHost.server().core.cardPayments.get(AppHost.server().core.cardPayments.size() - 1).get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void searchNeedsADestination() throws Exception {
        Activity main = openHotels("admin@bluesky.example", "Secret123");
        // Without a chosen destination, Search shows the alert asking for a hotel or place.
        main.findViewById(R.id.btnSearchHotel).performClick();
        assertEquals(main.getString(R.string.error_hotel_choose_hotel_or_place), alert());
    }

    @Test
    public void noRoomHoldsFourAdults() throws Exception {
        Activity main = openHotels("admin@bluesky.example", "Secret123");
        choose(main, "istanbul", R.id.lv_hotelsinCity);
        main.findViewById(R.id.ll_personPicker).performClick();
        Activity guests = next(main, HotelGuestSelectActivity.class);
        ListView rooms = guests.findViewById(R.id.lv_rooms);
        // Three taps from the two-adult default reach only four adults, as the next assertion
        // shows, so at least one tap has no effect.
        for (int i = 0; i < 3; i++) {
            rooms.getAdapter().getView(0, null, rooms).findViewById(R.id.ll_plus_adultCount).performClick();
        }
        guests.findViewById(R.id.btn_Ok).performClick();
        back(main, guests);
        assertEquals("4 Adult", ((TextView) main.findViewById(R.id.tv_person_info)).getText().toString());
        Activity result = search(main);
        // Four adults in one room finds no room, so search returns when the alert appears and the
        // results adapter is still empty.
        assertEquals(result.getString(R.string.warning_room_not_found_for_this_dates), alert());
    }
}
