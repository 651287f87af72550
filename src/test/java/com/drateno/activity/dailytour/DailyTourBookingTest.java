/*
 * Robolectric tests for the daily tour flow against the stub server. The flow runs from choosing a
 * country, city, dates and party, through search results, tour information and run dates, to the
 * passengers and payment screen and the success screen. Static helpers chain these steps: open the
 * tour screen, choose from dialogs, search, open a tour's dates, and book its first date. Screens
 * helpers handle the moves between activities and the form filling. The tests check what the
 * screens show and what the server recorded: orders, account movements and card payments. One test
 * runs under tablet qualifiers to reach the tablet payment screen.
 */
package com.drateno.activity.dailytour;

import static com.drateno.Screens.alert;
import static com.drateno.Screens.approve3d;
import static com.drateno.Screens.back;
import static com.drateno.Screens.card;
import static com.drateno.Screens.close;
import static com.drateno.Screens.fillPassengers;
import static com.drateno.Screens.find;
import static com.drateno.Screens.next;
import static com.drateno.Screens.open;
import static com.drateno.Screens.openFromMenu;
import static com.drateno.Screens.payment;
import static com.drateno.Screens.pickDate;
import static com.drateno.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drateno.R;
import com.drateno.Screens;
import com.drateno.activity.flight.DialogFlightPassengersSelect;
import com.drateno.activity.hotel.HotelsListActivity;
import com.drateno.activity.payment.PassengersPaymentInfoTabletActivity;
import com.drateno.activity.payment.ThreeDSecureDialogActivity;
import com.drateno.controller.ControllerTour;
import com.drateno.service.models.dailytoursearch.TourInfoModel;
import com.drateno.service.models.hotelautocomplete.HotelAutoCompleteModel;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import stubs.host.AppHost;
import stubserver.Orders;

@RunWith(RobolectricTestRunner.class)
public class DailyTourBookingTest {

    /** The daily tour screen once the countries and the cities of the agency's country (United Kingdom) are loaded. */
    static Activity openTours() throws Exception {
        Activity main = openFromMenu(R.id.tv_daily_tour);
        // The city spinner must be gone and the guest nationality shown before any choice dialog
        // is opened, or the country and city lists may still be loading.
        AppHost.waitFor(() -> !main.findViewById(R.id.progressBarCities).isShown() && main.findViewById(R.id.tv_countryName).isShown(), 5000);
        return main;
    }

    /** Opens a choice dialog from a field and returns its items; picks the one given, if any. */
    static List<String> choose(Activity main, int field, String item) {
        // The dialog's item texts are collected before any click, so the returned list is the
        // order the dialog offered.
        main.findViewById(field).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            names.add(String.valueOf(items.getItem(i)));
        }
        if (item != null) {
            // The click uses the item's index in that list as both position and id; when no item
            // is given, the dialog is dismissed instead.
            dialog.getListView().performItemClick(null, names.indexOf(item), names.indexOf(item));
        } else {
            dialog.dismiss();
        }
        // Choosing a country reloads its cities, so the helper waits for that load to finish
        // before the next choice.
        AppHost.waitFor(() -> !main.findViewById(R.id.progressBarCities).isShown(), 5000);
        return names;
    }

    static Activity search(Activity main) throws Exception {
        main.findViewById(R.id.btn_search_daily_tour).performClick();
        // The search opens DailyTourSearchActivity, and results count as ready once the result
        // list has an adapter.
        Activity search = next(main, DailyTourSearchActivity.class);
        ListView tours = search.findViewById(R.id.lv_tourResult);
        AppHost.waitFor(() -> tours.getAdapter() != null, 5000);
        return search;
    }

    static List<String> tourNames(Activity search) {
        ListView tours = search.findViewById(R.id.lv_tourResult);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tours.getAdapter().getCount(); i++) {
            // Names come from the adapter's TourInfoModel items rather than the row views, so rows
            // not yet laid out are still counted.
            names.add(((TourInfoModel) tours.getAdapter().getItem(i)).getTourName());
        }
        return names;
    }

    /** Taps a tour, which lists its dates; returns the list. */
    static Activity dates(Activity search, String tour) throws Exception {
        // The row index is found by tour name, so the tour must be among the current results.
        row((ListView) search.findViewById(R.id.lv_tourResult), tourNames(search).indexOf(tour)).performClick();
        Activity dates = next(search, DialogDailyTourPricesList.class);
        AppHost.waitFor(() -> true, 100);
        return dates;
    }

    /** Picks a tour's first date and goes on to the passengers and payment screen. */
    static Activity book(Activity search, String tour) throws Exception {
        // Tapping the first run selects it and closes the dates list; payment() then follows the
        // search to the passengers and payment screen.
        Activity dates = dates(search, tour);
        ((RecyclerView) dates.findViewById(R.id.recyclerView_tourPrices)).getChildAt(0).performClick();
        back(search, dates);
        return payment(search);
    }

    static Activity istanbulTours() throws Exception {
        Activity main = openTours();
        choose(main, R.id.et_countries, "TURKEY");
        choose(main, R.id.et_cities, "Istanbul");
        return search(main);
    }

    @Test
    public void countriesAndTheirCitiesComeFromTheServer() throws Exception {
        Activity main = openTours();
        // The agency's default country offers only London; after choosing TURKEY, its three cities
        // appear in the order the server sends them.
        assertEquals(List.of("London"), choose(main, R.id.et_cities, null));
        choose(main, R.id.et_countries, "TURKEY");
        assertEquals(List.of("Istanbul", "Antalya", "Cappadocia"), choose(main, R.id.et_cities, "Antalya"));
        assertEquals("Antalya", ((TextView) main.findViewById(R.id.et_cities)).getText().toString());
        // The guest nationality is a separate choice from the tour country and is shown in
        // tv_countryName.
        choose(main, R.id.ll_guestNationality, "GERMANY");
        assertEquals("GERMANY", ((TextView) main.findViewById(R.id.tv_countryName)).getText().toString());
    }

    @Test
    public void tourAutocompleteLimitsTheSearchToOneTour() throws Exception {
        Activity main = openTours();
        choose(main, R.id.et_countries, "TURKEY");
        main.findViewById(R.id.et_tourName).performClick();
        Activity autocomplete = next(main, DailyTourAutocompleteActivity.class);
        row(find(autocomplete, R.id.et_search_box, "balloon", R.id.lv_tourAutocomplete), 0).performClick();
        back(main, autocomplete);
        assertEquals("Hot Air Balloon Flight", ((TextView) main.findViewById(R.id.et_tourName)).getText().toString());
        // Picking a tour in the autocomplete narrows the search to that one tour; clearing it
        // brings back all seven Turkish tours.
        assertEquals(List.of("Hot Air Balloon Flight"), tourNames(search(main)));
        main.findViewById(R.id.btn_clearTourName).performClick();
        assertEquals(7, tourNames(search(main)).size());
    }

    @Test
    public void searchListsToursWithTheirDatesAndInformation() throws Exception {
        Activity search = search(openTours());
        // With no choices made, the search uses the default London results, which are these two
        // tours in this order.
        assertEquals(List.of("Royal London Walking Tour", "Windsor, Stonehenge and Bath"), tourNames(search));

        ListView tours = search.findViewById(R.id.lv_tourResult);
        tours.getAdapter().getView(1, null, tours).findViewById(R.id.tv_tourDetail).performClick();
        Activity information = next(search, DialogDailyTourInformation.class);
        AppHost.waitFor(() -> AppHost.texts(information).contains("Windsor, Stonehenge and Bath"), 5000);
        information.findViewById(R.id.btn_photos).performClick();
        ViewPager photos = information.findViewById(R.id.viewPagerPhotos);
        // The photos and descriptions buttons switch between the photo pager and the description
        // web view, so only one is shown at a time.
        assertTrue(photos.isShown() && !information.findViewById(R.id.webView_descriptions).isShown());
        assertEquals(3, photos.getAdapter().getCount());
        information.findViewById(R.id.btn_descriptions).performClick();
        assertTrue(information.findViewById(R.id.webView_descriptions).isShown() && !photos.isShown());

        Activity dates = dates(search, "Windsor, Stonehenge and Bath");
        RecyclerView rows = dates.findViewById(R.id.recyclerView_tourPrices);
        // The run count comes from the tour model's prices, which must hold between three and five
        // dates.
        int runs = ((TourInfoModel) tours.getAdapter().getItem(1)).getPrices().size();
        assertTrue(runs >= 3 && runs <= 5);
        assertTrue(AppHost.texts(rows.getChildAt(0)).contains("110 EUR"));
    }

    @Test
    public void bookingAtAMeetingPointIsPaidFromTheAccount() throws Exception {
        Activity pay = book(search(openTours()), "Royal London Walking Tour");
        pay.findViewById(R.id.ll_cancellationPolicyTour).performClick();
        Activity policy = next(pay, DialogDailyTourCancellationPolicy.class);
        // The cancellation policy dialog opened from the payment screen must mention 100 somewhere
        // in its text.
        assertTrue(AppHost.texts(policy).toString().contains("100"));

        fillPassengers(pay, "Ayla Demir");
        pay.findViewById(R.id.btn_buy).performClick();
        // Buying without a meeting point is stopped with a toast; the second radio button then
        // selects Trafalgar Square, which the order records as its pickup point.
        assertEquals(pay.getString(R.string.warning_select_pickup_point), ShadowToast.getTextOfLatestToast());
        ListView points = pay.findViewById(R.id.lv_meetingPoints);
        points.getChildAt(1).findViewById(R.id.rb_point).performClick();
        pay.findViewById(R.id.btn_buy).performClick();
        Activity success = next(pay, DailyTourSuccessActivity.class);

        Orders.Order order = AppHost.server().orders.list(100, "tour").get(0);
        assertTrue(AppHost.texts(success).toString().contains(String.valueOf(order.orderId)));
        assertEquals("Trafalgar Square, Nelson's Column", order.detail.getAsJsonObject("pickupInfo").get("pickupPoint").getAsString());
        // A booking not paid by card is charged to the agency account, so the last movement is a
        // debit of 48.
        assertEquals(-48, AppHost.server().core.movements.get(AppHost.server().core.movements.size() - 1).get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void reservationIsKeptUnpaid() throws Exception {
        Activity pay = book(search(openTours()), "Royal London Walking Tour");
        fillPassengers(pay, "Mert Demir");
        ((ListView) pay.findViewById(R.id.lv_meetingPoints)).getChildAt(0).findViewById(R.id.rb_point).performClick();
        // The movement count is taken before reserving, so an equal count afterwards proves the
        // reservation charged nothing.
        int movements = AppHost.server().core.movements.size();
        pay.findViewById(R.id.btn_reservation).performClick();
        next(pay, DailyTourSuccessActivity.class);
        Orders.Order order = AppHost.server().orders.list(100, "tour").get(0);
        assertEquals(Orders.RESERVED, order.status);
        assertEquals(movements, AppHost.server().core.movements.size());
    }


    @Test
    public void datesAndPartyPriceEveryRunOfTheTour() throws Exception {
        Activity main = openTours();
        LocalDate start = LocalDate.now().plusDays(3);
        pickDate(main, main.findViewById(R.id.ll_startDate), start);
        // An end date two days before the start is not kept; the end moves to a week after the
        // start, so a start on the 10th shows 17 as the end day.
        pickDate(main, main.findViewById(R.id.ll_endDate), start.minusDays(2));
        assertEquals(start.plusDays(7).format(DateTimeFormatter.ofPattern("dd")), ((TextView) main.findViewById(R.id.tv_lblEndDate)).getText().toString());
        main.findViewById(R.id.ll_passangers).performClick();
        Activity party = next(main, DialogFlightPassengersSelect.class);
        RecyclerView types = party.findViewById(R.id.recyclerView_passengersList);
        row(types, 0).findViewById(R.id.tv_plus).performClick();
        row(types, 1).findViewById(R.id.tv_plus).performClick();
        party.findViewById(R.id.btnOk).performClick();
        back(main, party);
        // One plus on each of the first two passenger types turns the default party into "2 Adult,
        // 1 Child".
        assertEquals("2 Adult, 1 Child", ((TextView) main.findViewById(R.id.tv_passengersInfo)).getText().toString());

        RecyclerView runs = dates(search(main), "Royal London Walking Tour").findViewById(R.id.recyclerView_tourPrices);
        assertEquals(8, runs.getAdapter().getItemCount());
        List<String> first = AppHost.texts(runs.getChildAt(0));
        // Eight runs fall in the chosen window; the first is on the start date and is priced for
        // the whole party at 126 EUR.
        assertTrue(first.toString(), first.contains(start.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))) && first.contains("126 EUR"));
    }

    @Test
    public void datesLeftInThePastMoveToTodayAndAWeekOn() throws Exception {
        Activity main = openTours();
        DateTimeFormatter stored = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        // Start and end are stored as dd/MM/yyyy and are set in the past directly in the shared
        // tour selection, not through the pickers.
        ControllerTour.getInstance().getDailyTourUserSelectionModel().setStartDate(LocalDate.now().minusDays(7).format(stored));
        ControllerTour.getInstance().getDailyTourUserSelectionModel().setEndDate(LocalDate.now().minusDays(5).format(stored));
        // Opening and closing the passengers dialog brings the tour screen back to the front with
        // the altered selection.
        back(main, open(main, R.id.ll_passangers));
        assertEquals(List.of("Royal London Walking Tour", "Windsor, Stonehenge and Bath"), tourNames(search(main)));
        // Past dates still give results, and the end label then shows a week after today.
        assertEquals(LocalDate.now().plusDays(7).format(DateTimeFormatter.ofPattern("dd")), ((TextView) main.findViewById(R.id.tv_lblEndDate)).getText().toString());
    }

    @Test
    public void cardPaymentGoesThroughThreeDSecureWithTheAgencyNote() throws Exception {
        Activity pay = book(search(openTours()), "Royal London Walking Tour");
        fillPassengers(pay, "Ece Kaplan");
        ((ListView) pay.findViewById(R.id.lv_meetingPoints)).getChildAt(0).findViewById(R.id.rb_point).performClick();
        Activity note = open(pay, R.id.ll_tourAgencyNote);
        ((EditText) note.findViewById(R.id.et_agencyNote)).setText("Guest walks with a cane.");
        close(note);
        card(pay, "4111111111111111", true);
        // The prefilled phone is kept so it can be put back after "555" is refused with the phone
        // format toast.
        String phone = ((TextView) pay.findViewById(R.id.et_phoneNumber)).getText().toString();
        ((EditText) pay.findViewById(R.id.et_phoneNumber)).setText("555");
        pay.findViewById(R.id.btn_buy).performClick();
        assertEquals(pay.getString(R.string.error_invalid_phone_format), ShadowToast.getTextOfLatestToast());

        ((EditText) pay.findViewById(R.id.et_phoneNumber)).setText(phone);
        pay.findViewById(R.id.btn_buy).performClick();
        Activity secure = next(pay, ThreeDSecureDialogActivity.class);
        // The card payment must pass the 3-D Secure dialog before the success screen opens.
        approve3d(secure, "1");
        back(pay, secure);
        Activity success = next(pay, DailyTourSuccessActivity.class);
        success.findViewById(R.id.tv_agencyNote).performClick();
        // Tapping the note on the success screen shows the agency note typed earlier; the same
        // text is stored as the order's note.
        assertEquals("Guest walks with a cane.", alert());
        Orders.Order order = AppHost.server().orders.list(100, "tour").get(0);
        assertTrue(order.paidByCard);
        assertEquals("Guest walks with a cane.", order.detail.getAsJsonObject("order").get("note").getAsString());
        JsonObject payment = AppHost.server().core.cardPayments.get(AppHost.server().core.cardPayments.size() - 1);
        // The last card payment is tied to the new order by its id, and it charges 48.72 for one
        // adult.
        assertEquals(order.orderId, payment.get("orderId").getAsInt());
        assertEquals(48.72, payment.get("amount").getAsDouble(), 0.001);
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void theTabletPaymentScreenPicksThePickupHotelToo() throws Exception {
        // These qualifiers give a tablet in landscape, so the tour search starts from the tablet
        // menu entry and leads to the tablet payment screen.
        Activity main = open(Screens.menu("admin@bluesky.example", "Secret123"), R.id.ll_search_dailyTour);
        AppHost.waitFor(() -> !main.findViewById(R.id.progressBarCities).isShown() && main.findViewById(R.id.tv_countryName).isShown(), 5000);
        choose(main, R.id.et_countries, "TURKEY");
        choose(main, R.id.et_cities, "Istanbul");
        Activity search = search(main);
        Activity dates = dates(search, "Bosphorus Cruise and Two Continents");
        ((RecyclerView) dates.findViewById(R.id.recyclerView_tourPrices)).getChildAt(0).performClick();
        back(search, dates);
        Activity pay = next(search, PassengersPaymentInfoTabletActivity.class);
        pay.findViewById(R.id.et_searchHotel).performClick();
        Activity hotels = next(pay, HotelsListActivity.class);
        ListView found = find(hotels, R.id.inputSearch, "pera grand", R.id.lv_hotelsName);
        // The hotel list filters asynchronously, so the first row is only trusted once its label
        // starts with "Pera".
        AppHost.waitFor(() -> ((HotelAutoCompleteModel) found.getAdapter().getItem(0)).getLabel().startsWith("Pera"), 5000);
        row(found, 0).performClick();
        back(pay, hotels);
        // Picking a hotel in a pickup zone sets the meeting hour for the pickup, here 08:35.
        assertEquals("08:35", ((TextView) pay.findViewById(R.id.tv_meeting_hour)).getText().toString());
    }

    @Test
    public void hotelPickupNeedsAHotelInAPickupZone() throws Exception {
        Activity pay = book(istanbulTours(), "Bosphorus Cruise and Two Continents");
        // This tour picks guests up from hotels, so the meeting point list is hidden and a hotel
        // must be searched instead.
        assertFalse(pay.findViewById(R.id.lv_meetingPoints).isShown());
        fillPassengers(pay, "Ayla Demir");
        pay.findViewById(R.id.et_searchHotel).performClick();
        Activity hotels = next(pay, HotelsListActivity.class);
        row(find(hotels, R.id.inputSearch, "moda seaside", R.id.lv_hotelsName), 0).performClick();
        // A hotel outside every pickup zone is refused with an alert, and the hotel list stays
        // open for another search.
        assertEquals(hotels.getString(R.string.error_daily_tour_cannot_pickup_hotel), alert());

        ListView found = find(hotels, R.id.inputSearch, "pera grand", R.id.lv_hotelsName);
        AppHost.waitFor(() -> ((HotelAutoCompleteModel) found.getAdapter().getItem(0)).getLabel().startsWith("Pera"), 5000);
        row(found, 0).performClick();
        back(pay, hotels);
        assertEquals("08:35", ((TextView) pay.findViewById(R.id.tv_meeting_hour)).getText().toString());
        pay.findViewById(R.id.btn_buy).performClick();
        next(pay, DailyTourSuccessActivity.class);
        JsonObject detail = AppHost.server().orders.list(100, "tour").get(0).detail;
        assertEquals("Pera Grand Hotel", detail.getAsJsonObject("pickupInfo").get("pickupPoint").getAsString());
        // The order records the chosen hotel both as its pickup point name and by its id, 121.
        assertEquals(121, detail.getAsJsonObject("order").get("hotelId").getAsInt());
    }
}
