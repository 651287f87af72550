/*
 * Robolectric tests of the flight deals screen, opened from a signed-in menu. One test books a
 * deal for two passengers by card through to the success screen, then checks the order stored on
 * the stub server. The other filters the deals by city and airline and checks that sorting orders
 * them by takeoff time. The shown and city helpers read one text view from every deal row and pick
 * a city from the dialog behind a field.
 */
package com.drateno.activity.flightdeals;

import static com.drateno.Screens.back;
import static com.drateno.Screens.birthdate;
import static com.drateno.Screens.card;
import static com.drateno.Screens.dialog;
import static com.drateno.Screens.held;
import static com.drateno.Screens.menu;
import static com.drateno.Screens.next;
import static com.drateno.Screens.open;
import static com.drateno.Screens.passenger;
import static com.drateno.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.drateno.R;
import com.drateno.activity.flight.DialogFlightPassengersSelect;
import com.drateno.activity.flight.FlightSuccessActivity;
import com.drateno.activity.payment.PassengersPaymentInfoActivity;
import com.drateno.controller.ApplicationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.host.AppHost;
import stubserver.Orders;

@RunWith(RobolectricTestRunner.class)
public class FlightDealsActivityTest {

    @Test
    public void booksADealForTwoByCard() throws Exception {
        Activity deals = open(menu("admin@bluesky.example", "Secret123"), R.id.tv_flight_deals);
        ListView list = deals.findViewById(R.id.lv_flightDeals);
        // Deals load asynchronously, so the list must gain an adapter with at least one row within
        // five seconds.
        assertTrue(AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 5000));
        // Scans the rows until one shows Ankara.
        int ankara = 0;
        while (!AppHost.texts(row(list, ankara)).contains("Ankara")) {
            ankara++;
        }
        List<String> deal = AppHost.texts(row(list, ankara));
        // Text 5 of the deal row is the airline, and text 1 is the price compared below.
        assertEquals("SunExpress", deal.get(5));
        row(list, ankara).performClick();
        Activity counts = next(deals, DialogFlightPassengersSelect.class);
        // One plus on row 1 adds a second passenger, stored as CHILD in the order.
        row((RecyclerView) counts.findViewById(R.id.recyclerView_passengersList), 1).findViewById(R.id.tv_plus).performClick();
        counts.findViewById(R.id.btnOk).performClick();
        back(deals, counts);

        Activity pay = next(deals, PassengersPaymentInfoActivity.class);
        double price = ApplicationModel.getInstance().getFlightPriceDetail().getTotalPrice();
        // The priced total for two passengers exceeds the price listed on the deal row.
        assertTrue(price > Double.parseDouble(deal.get(1)));
        passenger(pay, 0, "Ece", "Kaplan", "23456789138");
        passenger(pay, 1, "Ada", "Kaplan", "34567891238");
        birthdate(pay, 0, 1985, 3, 9);
        card(pay, "5555555555554444", false);
        // The second passenger's birthdate is still unset, so buying fails with the
        // mandatory-fields toast.
        pay.findViewById(R.id.btn_buy).performClick();
        assertEquals(pay.getString(R.string.error_mandatory_message), ShadowToast.getTextOfLatestToast());
        // A 2018 birthdate completes the form, and the purchase reaches the success screen.
        birthdate(pay, 1, 2018, 6, 1);
        pay.findViewById(R.id.btn_buy).performClick();
        next(pay, FlightSuccessActivity.class);

        // The first entry of the stub server's flight order list is taken as the booking just
        // made.
        Orders.Order order = AppHost.server().orders.list(100, "flight").get(0);
        assertEquals("XQ141", order.detail.getAsJsonArray("legs").get(0).getAsJsonObject().get("flightNo").getAsString());
        assertEquals("CHILD", order.detail.getAsJsonArray("passengers").get(1).getAsJsonObject().get("passangerType").getAsString());
        assertEquals(Boolean.TRUE, order.paidByCard);
    }

    /** The text a view of every deal row shows. */
    private static List<String> shown(ListView list, String view) throws Exception {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // held finds the named view inside each row, and its text is collected in row order.
            texts.add(((TextView) held(row(list, i), view)).getText().toString());
        }
        return texts;
    }

    /** Taps a city field and the city at a row of its list (row 0 is "All"). */
    private static void city(Activity deals, int field, int city) {
        deals.findViewById(field).performClick();
        ((AlertDialog) dialog(deals)).getListView().performItemClick(null, city, city);
        AppHost.waitFor(() -> false, 100);
    }

    @Test
    public void filtersTheDealsByCityAndAirlineAndSortsThemByTakeoff() throws Exception {
        Activity deals = open(menu("admin@bluesky.example", "Secret123"), R.id.tv_flight_deals);
        ListView list = deals.findViewById(R.id.lv_flightDeals);
        assertTrue(AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 5000));
        city(deals, R.id.tv_to, 2);
        // Destination 2 leaves only Izmir arrivals. Adding departure 3 then empties the list.
        assertTrue(shown(list, "tvArrivalCity").size() > 0 && shown(list, "tvArrivalCity").stream().allMatch("Izmir"::equals));
        city(deals, R.id.tv_from, 3);
        assertEquals(0, list.getAdapter().getCount());
        city(deals, R.id.tv_from, 0);
        // With the departure back at All and the destination still Izmir, every remaining row
        // departs from Munich.
        assertTrue(shown(list, "tvDepartureCity").stream().allMatch("Munich"::equals));

        city(deals, R.id.tv_to, 0);
        deals.findViewById(R.id.btnSorting).performClick();
        ((AlertDialog) dialog(deals)).getListView().performItemClick(null, 1, 1);
        AppHost.waitFor(() -> false, 100);
        DateTimeFormatter format = DateTimeFormatter.ofPattern("dd/MM/yy HH:mm");
        List<LocalDateTime> takeoffs = new ArrayList<>();
        for (String date : shown(list, "tvDepartureDate")) {
            takeoffs.add(LocalDateTime.parse(date, format));
        }
        List<LocalDateTime> sorted = new ArrayList<>(takeoffs);
        Collections.sort(sorted);
        // The takeoff dates, parsed as dd/MM/yy HH:mm, must equal their own sorted copy.
        assertEquals(sorted, takeoffs);
        assertTrue(shown(list, "tvArrivalCity").containsAll(Arrays.asList("Antalya", "Izmir")));

        Activity filter = open(deals, R.id.btnFilter);
        ListView airlines = filter.findViewById(R.id.lv_airlines);
        assertEquals("SunExpress", AppHost.texts(row(airlines, 0)).get(0));
        airlines.performItemClick(row(airlines, 0), 0, 0);
        filter.findViewById(R.id.btn_apply).performClick();
        back(deals, filter);
        // Clicking the first airline in the filter and applying leaves no deals.
        assertEquals(0, list.getAdapter().getCount());
    }
}
