/*
 * Tests the orders list screen, with one kind of order per tab, and the filter screen opened from
 * it. The list test checks which rows each tab shows. The filter tests pick dates or search
 * options and press show. They then expect either an error alert that keeps the filter open, or
 * they go back and check which rows appear and disappear. A last test repeats the filtering on the
 * screen rebuilt by recreate.
 */
package com.drateno.activity.orders;

import static com.drateno.Screens.alert;
import static com.drateno.Screens.back;
import static com.drateno.Screens.filter;
import static com.drateno.Screens.next;
import static com.drateno.Screens.open;
import static com.drateno.Screens.openFromMenu;
import static com.drateno.Screens.pickDate;
import static com.drateno.Screens.press;
import static com.drateno.Screens.row;
import static com.drateno.Screens.shows;
import static com.drateno.Screens.tab;
import static com.drateno.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.drateno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class OrdersMainTabActivityTest {

    @Test
    public void listsTheAgencysOrdersOfEachKind() throws Exception {
        Activity orders = openFromMenu(R.id.tv_orders);
        // Tabs 0, 1, 2, 4 and 5 each list an order of their own kind; the final check is made on
        // tab 5, where the named traveller must not appear.
        assertNotNull(row(orders, "Burak Celik"));
        tab(orders, 1);
        assertNotNull(row(orders, "Hakan Yildiz"));
        tab(orders, 2);
        assertNotNull(row(orders, "Goreme Cave Suites"));
        tab(orders, 4);
        assertNotNull(row(orders, "Sabiha Gokcen Airport (SAW)\nModa Seaside Hotel, Kadikoy"));
        tab(orders, 5);
        assertNotNull(row(orders, "Hot Air Balloon Flight"));
        assertFalse(shows(orders, "Jonas Becker"));
    }

    @Test
    public void anEndDateBeforeTheStartDateIsRefused() throws Exception {
        Activity filter = open(openFromMenu(R.id.tv_orders), R.id.btn_filter);
        pickDate(filter, R.id.et_startDate, LocalDate.now());
        // An end date three days before the start date is refused by an alert, and the filter
        // screen must stay open.
        pickDate(filter, R.id.et_endDate, LocalDate.now().minusDays(3));
        filter.findViewById(R.id.btn_show).performClick();
        assertTrue(alert(filter).contains(filter.getString(R.string.error_enddate_should_beafter_startdate)));
        assertFalse(filter.isFinishing());
    }

    @Test
    public void findsAFlightOrderByAnETicketNumber() throws Exception {
        Activity orders = openFromMenu(R.id.tv_orders);
        // On tab 3 the filter button opens a search; the e-ticket number is typed with a space
        // where the detail shows a dash.
        tab(orders, 3);
        Activity search = open(orders, R.id.btn_filter);
        ((RadioButton) search.findViewById(R.id.radioEticket)).setChecked(true);
        type(search, R.id.et_pnrSearch, "108 1357924680");
        search.findViewById(R.id.btn_show).performClick();
        back(orders, search);

        row(orders, "AN9HX2").performClick();
        Activity detail = next(orders, null);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(detail).contains("E-Ticket : 108-1357924680"), 5000));
    }

    @Test
    public void aSearchWithoutAnyTextIsRefused() throws Exception {
        Activity orders = openFromMenu(R.id.tv_orders);
        tab(orders, 3);
        Activity search = open(orders, R.id.btn_filter);
        ((RadioButton) search.findViewById(R.id.radioPnr)).setChecked(true);
        // Text made only of spaces counts as empty: a toast asks for the field and the search
        // screen stays open.
        type(search, R.id.et_pnrSearch, "  ");
        search.findViewById(R.id.btn_show).performClick();
        assertEquals(search.getString(R.string.warning_fill_pnr_surname), ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
    }

    @Test
    public void finalizedOrdersAreFilteredByDateAndStatusOverAMonthAtMost() throws Exception {
        Activity orders = openFromMenu(R.id.tv_orders);
        tab(orders, 1);
        assertNotNull(row(orders, "Hakan Yildiz"));
        assertFalse(shows(orders, "Murat Ozturk"));
        // A window from 50 to 20 days back brings in the older order and drops the recent one.
        filter(orders, R.id.btn_filter, LocalDate.now().minusDays(50), LocalDate.now().minusDays(20), null);
        assertNotNull(row(orders, "Murat Ozturk"));
        assertFalse(shows(orders, "Hakan Yildiz"));
        Activity filter = open(orders, R.id.btn_filter);
        ((Spinner) filter.findViewById(R.id.spinner_options)).setSelection(2);
        pickDate(filter, R.id.et_endDate, LocalDate.now());
        filter.findViewById(R.id.btn_show).performClick();
        assertTrue(alert(filter).contains(filter.getString(R.string.error_order_flight_finalized_max_day)));
        press(filter, DialogInterface.BUTTON_POSITIVE);
        pickDate(filter, R.id.et_startDate, LocalDate.now().minusDays(30));
        filter.findViewById(R.id.btn_show).performClick();
        back(orders, filter);
        assertNotNull(row(orders, "Leyla Sahin"));
        assertFalse(shows(orders, "Hakan Yildiz"));
    }

    @Test
    public void transfersAreFoundByTheirTransferDate() throws Exception {
        Activity orders = openFromMenu(R.id.tv_orders);
        tab(orders, 4);
        String past = "Sabiha Gokcen Airport (SAW)\nModa Seaside Hotel, Kadikoy";
        assertNotNull(row(orders, past));
        Activity filter = open(orders, R.id.btn_filter);
        // When searching by transfer date, a range reaching 400 days ahead is refused. A range of
        // 30 days ahead is accepted and shows an upcoming transfer in place of the past one.
        filter.findViewById(R.id.rb_transferDate).performClick();
        pickDate(filter, R.id.et_startDate, LocalDate.now());
        pickDate(filter, R.id.et_endDate, LocalDate.now().plusDays(400));
        filter.findViewById(R.id.btn_show).performClick();
        assertTrue(alert(filter).contains(filter.getString(R.string.error_order_search_max_day)));
        press(filter, DialogInterface.BUTTON_POSITIVE);
        pickDate(filter, R.id.et_endDate, LocalDate.now().plusDays(30));
        filter.findViewById(R.id.btn_show).performClick();
        back(orders, filter);
        assertNotNull(row(orders, "Istanbul Airport (IST)\nBosphorus Palace Hotel, Besiktas"));
        assertFalse(shows(orders, past));
    }

    @Test
    public void filtersTheOrdersAfterTheScreenIsRotated() throws Exception {
        Activity orders = openFromMenu(R.id.tv_orders);
        assertNotNull(row(orders, "Mehmet Aydin"));
        // recreate rebuilds the activity as a rotation would, and idling the main looper lets that
        // finish. The new instance is then looked up among the resumed activities, because the old
        // reference no longer holds the live screen.
        orders.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Activity rotated = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).stream()
                .filter(screen -> screen instanceof OrdersMainTabActivity).findFirst().get();
        // Filtering must work on the new instance: a window from 25 to 10 days back keeps one
        // order and drops the other.
        filter(rotated, R.id.btn_filter, LocalDate.now().minusDays(25), LocalDate.now().minusDays(10), null);
        assertNotNull(row(rotated, "Burak Celik"));
        assertFalse(shows(rotated, "Mehmet Aydin"));
    }
}
