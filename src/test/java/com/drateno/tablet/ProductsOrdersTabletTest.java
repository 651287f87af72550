/*
 * Robolectric tests that run the agent app's product and back-office screens under a landscape
 * tablet configuration, so the tablet layouts and their extra controls are used. Each test logs in
 * with Screens.menu, taps menu entries, fills filters, and checks the visible text that
 * AppHost.texts collects. Screens are opened through the class's own open helper, which pauses
 * after each tap so replies can arrive before the next step, and tab pauses in the same way after
 * switching a page. Checks that depend on a reload first poll with AppHost.waitFor for up to 5000
 * ms and then assert again, putting the collected texts in the failure message. The class keeps no
 * fields.
 */
package com.drateno.tablet;

import static com.drateno.Screens.find;
import static com.drateno.Screens.menu;
import static com.drateno.Screens.page;
import static com.drateno.Screens.pickDate;
import static com.drateno.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.test.platform.app.InstrumentationRegistry;

import com.drateno.R;
import com.drateno.Screens;
import com.drateno.activity.hotel.HotelMultipleMarkersMapActivity;
import com.drateno.activity.orders.OrderHotelDetailActivity;
import com.drateno.activity.transfer.TransferSearchDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

import stubs.host.AppHost;

/** The hotel, transfer, tour, order, finance and report screens on a tablet: their own controls and columns. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class ProductsOrdersTabletTest {

    @Test
    public void hotelSearchResultsOpenTheDetailWithItsFooter() throws Exception {
        Activity main = open(menu("admin@bluesky.example", "Secret123"), R.id.ll_search_hotel);
        // The guest picker is its own screen: one tap on the room plus and then close, and the
        // close must finish it.
        Activity guests = open(main, R.id.ll_personPicker);
        guests.findViewById(R.id.ll_plusRoomCount).performClick();
        guests.findViewById(R.id.btnClose).performClick();
        assertTrue(guests.isFinishing());
        // Robolectric does not resume the menu by itself when the picker finishes, so the resume
        // is driven by hand before the next screen is opened from it.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        Activity list = open(main, R.id.ll_where);
        ((EditText) list.findViewById(R.id.inputSearch)).setText("istanbul");
        // The city section only appears once the typed query has been answered, so it is polled
        // for.
        AppHost.waitFor(() -> list.findViewById(R.id.ll_hotelsinCity).isShown(), 5000);
        ListView cities = list.findViewById(R.id.lv_hotelsinCity);
        // The row view itself is clicked, so this depends on a click listener set on the row by
        // the adapter, not on the list's item listener.
        cities.getAdapter().getView(0, null, cities).performClick();
        Activity result = open(main, R.id.btnSearchHotel);
        List<String> header = AppHost.texts(result);
        // The single tap on the room plus is why two rooms are expected in the result header.
        assertTrue(header.toString(), header.contains("2 Room") && header.contains("3 Adult"));
        // The map button opens the map screen from the results list.
        assertEquals(HotelMultipleMarkersMapActivity.class, open(result, R.id.fab_mapList).getClass());
        ListView hotels = result.findViewById(R.id.lv_hotelresult);
        hotels.getAdapter().getView(0, null, hotels).performClick();
        // follow returns the screen that the result list started.
        Activity detail = AppHost.follow(result);
        AppHost.waitFor(() -> AppHost.texts(detail).contains("Visa"), 5000);
        assertTrue(AppHost.texts(detail).contains("Visa"));
        ListView properties = detail.findViewById(R.id.lv_hotelProperties);
        ListAdapter rows = properties.getAdapter();
        // The last row of the properties list is the footer, which holds the location entry.
        assertTrue(AppHost.texts(rows.getView(rows.getCount() - 1, null, properties)).contains("Location"));
    }

    @Test
    public void transferSearchPicksPointsInTheClosableLists() throws Exception {
        Activity main = open(menu("admin@bluesky.example", "Secret123"), R.id.ll_search_transfer);
        pickPoint(open(main, R.id.ll_transferFrom), "Istanbul Airport", R.id.lv_airportList);
        pickPoint(open(main, R.id.ll_transferTo), "Sultanahmet", R.id.lv_zoneList);
        Activity result = open(main, R.id.btnSearchTransfer);
        ListView transfers = result.findViewById(R.id.lv_transferResults);
        // Four transfers are expected for this pair of points.
        assertEquals(4, transfers.getAdapter().getCount());
        // Unlike the hotel rows, transfer rows are picked through the list's own item click.
        transfers.performItemClick(null, 0, 0);
        // next waits up to 5000 ms for the screen that the result list starts.
        assertEquals(TransferSearchDetailActivity.class, AppHost.next(result, 5000).getClass());
    }

    @Test
    public void tourSearchSortsFromTheSideTab() throws Exception {
        // Menu, then tour search, then the result list, each opened with the pausing helper.
        Activity search = open(open(menu("admin@bluesky.example", "Secret123"), R.id.ll_search_dailyTour), R.id.btn_search_daily_tour);
        ListView tours = search.findViewById(R.id.lv_tourResult);
        assertTrue(AppHost.texts(tours.getAdapter().getView(0, null, tours)).contains("48 EUR"));
        // The sort control opens a list dialog; picking its first entry reorders the rows so that
        // the top row shows 110 EUR instead of 48 EUR.
        search.findViewById(R.id.vtv_sorting).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertTrue(AppHost.texts(tours.getAdapter().getView(0, null, tours)).contains("110 EUR"));
    }

    @Test
    public void orderListsFilterInline() throws Exception {
        Activity orders = open(menu("admin@bluesky.example", "Secret123"), R.id.ll_orders);
        // The order page at position 2 lists order 2002 before any date filter is set.
        tab(orders, 2);
        assertTrue(AppHost.texts(page(orders)).contains("2002"));
        // Moving the start date a week back and showing again must drop order 2002 and bring in
        // order 2003.
        pickDate(orders, R.id.ll_fromDate, LocalDate.now().minusDays(7));
        orders.findViewById(R.id.btnShow).performClick();
        AppHost.waitFor(() -> AppHost.texts(page(orders)).contains("2003") && !AppHost.texts(page(orders)).contains("2002"), 5000);
        List<String> hotels = AppHost.texts(page(orders));
        assertTrue(hotels.toString(), hotels.contains("2003") && hotels.contains("Ticketed") && !hotels.contains("2002"));
        ListView rows = page(orders).findViewById(R.id.lv_orders);
        // Opening the first row must lead to the hotel order detail screen.
        rows.getAdapter().getView(0, null, rows).performClick();
        Activity detail = AppHost.follow(orders);
        assertEquals(OrderHotelDetailActivity.class, detail.getClass());
        // On the page at position 3, a surname search must keep the date filter visible and find
        // the booking code.
        tab(orders, 3);
        ((EditText) orders.findViewById(R.id.et_pnrsearch)).setText("Arslan");
        orders.findViewById(R.id.rb_Surname).performClick();
        assertTrue(orders.findViewById(R.id.ll_fromDate).isShown());
        orders.findViewById(R.id.btnShow).performClick();
        AppHost.waitFor(() -> AppHost.texts(page(orders)).contains("AN4KZ9"), 5000);
        assertTrue(AppHost.texts(page(orders)).contains("AN4KZ9"));
    }

    @Test
    public void financeShowsTheBalanceDetailInline() throws Exception {
        Activity finance = open(menu("admin@bluesky.example", "Secret123"), R.id.ll_finance);
        View account = page(finance);
        // The date filter stays hidden until the account detail is asked for.
        assertFalse(finance.findViewById(R.id.ll_dateFilterView).isShown());
        account.findViewById(R.id.btn_accountDetail).performClick();
        assertTrue(finance.findViewById(R.id.ll_dateFilterView).isShown());
        finance.findViewById(R.id.btnShow).performClick();
        ListView detail = account.findViewById(R.id.lv_balanceDetail);
        // The balance list has no adapter until its reply arrives, so a non-null adapter marks the
        // load.
        AppHost.waitFor(() -> detail.getAdapter() != null, 5000);
        assertTrue(AppHost.texts(account).contains("Hotel booking HB-48213"));
        tab(finance, 1);
        ((EditText) finance.findViewById(R.id.et_pnrNo)).setText("HB-48377");
        finance.findViewById(R.id.btnShow).performClick();
        AppHost.waitFor(() -> AppHost.texts(page(finance)).contains("HB-48377") && !AppHost.texts(page(finance)).contains("AN9HX2"), 5000);
        List<String> payments = AppHost.texts(page(finance));
        assertTrue(payments.toString(), payments.contains("HB-48377") && !payments.contains("AN9HX2"));
    }

    @Test
    public void reportsFilterInline() throws Exception {
        Activity reports = open(menu("admin@bluesky.example", "Secret123"), R.id.ll_reports);
        View sales = page(reports);
        assertTrue(AppHost.texts(sales).contains("Selin Arslan"));
        ((AppCompatSpinner) sales.findViewById(R.id.spinner_status)).setSelection(1);
        // Android delivers a spinner's selection callback later, not inside setSelection, so a
        // short pause lets it run before Show is tapped.
        AppHost.waitFor(() -> false, 200);
        sales.findViewById(R.id.btn_show).performClick();
        AppHost.waitFor(() -> AppHost.texts(sales).contains("Deniz Kara") && !AppHost.texts(sales).contains("Selin Arslan"), 5000);
        List<String> reserved = AppHost.texts(sales);
        // With the status changed, the report must hold only the other customer's rows and no
        // ticketed rows.
        assertTrue(reserved.toString(), reserved.contains("Deniz Kara") && !reserved.contains("Ticketed"));
    }

    /** Taps a view and follows the screen it opens, once that screen's first replies are in. */
    private static Activity open(Activity from, int viewId) throws Exception {
        // Screens.open taps the view and returns the screen it started.
        Activity next = Screens.open(from, viewId);
        // A condition that never holds makes this a fixed pause of 1500 ms.
        AppHost.waitFor(() -> false, 1500);
        return next;
    }

    private static void pickPoint(Activity list, String query, int sectionId) {
        // Only the closable list screens have a close button, which is checked before anything is
        // picked.
        assertNotNull(list.findViewById(R.id.btnClose));
        // The query is typed into the search box, and the first row of the given section is
        // tapped.
        row(find(list, R.id.inputSearch, query, sectionId), 0).performClick();
        // Picking a point must finish the list screen and return to the search.
        assertTrue(list.isFinishing());
    }

    private static void tab(Activity screen, int position) {
        // The same pause as in open follows the page switch, so the page's replies are in before
        // it is read.
        Screens.tab(screen, position);
        AppHost.waitFor(() -> false, 1500);
    }
}
