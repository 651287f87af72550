/*
 * Runs core flight scenarios on a large landscape tablet configuration, which has a header, a left
 * menu and a tablet payment screen. Each test starts from menu(), which grants location first, and
 * moves between screens with the Screens and AppHost helpers. Results are checked on screen and in
 * the records from AppHost.server(): order lists, agency balance and stored order details. Prices
 * are compared with the total in ApplicationModel's flight price detail, and the order at index 0
 * of the flight orders is taken as the one just booked.
 */
package com.drateno.tablet;

import static com.drateno.Screens.open;
import static com.drateno.Screens.pickAirport;
import static com.drateno.Screens.pickDate;
import static com.drateno.Screens.row;
import static com.drateno.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drateno.R;
import com.drateno.Screens;
import com.drateno.activity.agencyinfo.AgencyInfoActivity;
import com.drateno.activity.announcements.AnnouncementsActivity;
import com.drateno.activity.flight.FlightSuccessActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.activity.payment.PassengersPaymentInfoTabletActivity;
import com.obvinix.agent.activity.LoginActivity;
import com.obvinix.agent.activity.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;

import stubs.host.AppHost;
import stubserver.Orders;

/**
 * The qualifiers request a smallest width of 800dp and a 1280 by 800 landscape screen, so the
 * tablet layouts are used.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class CoreFlightTabletTest {

    private static Activity menu() throws Exception {
        // with the location granted the menu asks for no permission, so the next screen a tap opens is the app's own
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return Screens.menu("admin@bluesky.example", "Secret123");
    }

    @Test
    public void theHeaderAndTheLeftMenuLeadThroughTheAppAndLogOut() throws Exception {
        Activity menu = menu();
        // The header shows the agency id, the company name after " / " and the logged-in user's
        // name.
        assertEquals("100", text(menu, R.id.tv_agencyId));
        assertEquals(" / Blue Sky Travel", text(menu, R.id.tv_agentcompany));
        assertEquals("Ayla Demir", text(menu, R.id.tv_username));

        Activity settings = open(menu, R.id.ll_menuBtnSettings);
        assertEquals("Settings", text(settings, R.id.tv_title));
        // Closing settings must lead back to the menu activity.
        assertTrue(open(settings, R.id.btnClose) instanceof MenuActivity);

        Activity announcements = open(menu, R.id.ll_leftMenuAnnouncements);
        assertTrue(announcements instanceof AnnouncementsActivity);
        // Screens opened from the left menu hide the settings button in their header but still
        // offer the left menu and logout, as the next steps use.
        assertEquals(View.GONE, announcements.findViewById(R.id.ll_menuBtnSettings).getVisibility());
        Activity info = open(announcements, R.id.ll_leftMenuAgencyInfo);
        assertTrue(info instanceof AgencyInfoActivity);
        assertEquals("Agency Info", text(info, R.id.tv_title));

        assertTrue(open(announcements, R.id.ll_menuBtnLogout) instanceof LoginActivity);
    }

    @Test
    public void aFlightFoundOnTheTabletIsBookedOnTheTabletPaymentScreen() throws Exception {
        Activity main = open(menu(), R.id.ll_leftMenuFlight);
        pickAirport(main, main.findViewById(R.id.ll_departureAirport), "Istanbul", "IST");
        pickAirport(main, main.findViewById(R.id.ll_arrivalAirport), "Antalya", "AYT");
        // Finds the first Saturday at least four days ahead: if today is Monday, four days ahead
        // is Friday and the loop stops at five.
        int saturday = 4;
        while (LocalDate.now().plusDays(saturday).getDayOfWeek() != DayOfWeek.SATURDAY) {
            saturday++;
        }
        pickDate(main, main.findViewById(R.id.ll_departureDateView), LocalDate.now().plusDays(saturday));
        main.findViewById(R.id.btn_searchFlight).performClick();
        // Results, payment and success screens are each awaited for up to 10000 ms. The first
        // result is a SAW departure even though IST was picked.
        Activity results = AppHost.next(main, 10000);
        View first = row((ListView) results.findViewById(R.id.lv_searchResult), 0);
        assertEquals("06:30 - 07:45", ((TextView) first.findViewById(R.id.tv_takeOffLandingTime)).getText().toString());
        assertEquals("SAW - AYT", ((TextView) first.findViewById(R.id.tv_depArrAirportCode)).getText().toString());

        first.performClick();
        Activity pay = AppHost.next(results, 10000);
        // Choosing a flight leads straight to the tablet payment screen, which is ready once its
        // agency account line starts with "Balance".
        assertTrue(pay instanceof PassengersPaymentInfoTabletActivity);
        AppHost.waitFor(() -> text(pay, R.id.tv_agencyAccount).startsWith("Balance"), 5000);
        assertEquals("48.3 EUR", text(pay, R.id.tv_currentTotalPriceFlight));
        // Only the first passenger row is filled, with the same identity number the other flight
        // tests use.
        View passenger = ((RecyclerView) pay.findViewById(R.id.recycler_view_passengers_info)).getChildAt(0);
        ((EditText) passenger.findViewById(R.id.et_name)).setText("Ayla");
        ((EditText) passenger.findViewById(R.id.et_surname)).setText("Demir");
        ((EditText) passenger.findViewById(R.id.et_TCNo)).setText("10000000146");
        // The order count and balance are read before buying, so the booking must add exactly one
        // order and lower the balance by the 48.3 shown as the total.
        int before = AppHost.server().orders.list(100, "flight").size();
        double balance = AppHost.server().core.balance(100);

        pay.findViewById(R.id.btn_buy).performClick();
        Activity success = AppHost.next(pay, 10000);
        assertTrue(success instanceof FlightSuccessActivity);
        List<Orders.Order> orders = AppHost.server().orders.list(100, "flight");
        assertEquals(before + 1, orders.size());
        // The PNR on the success screen must equal the PNR of the newest order.
        assertEquals(text(success, R.id.tv_pnr), orders.get(0).pnr);
        assertEquals(balance - 48.3, AppHost.server().core.balance(100), 0.001);
    }

    @Test
    public void aBrandedFareCardChosenOnTheTabletIsBooked() throws Exception {
        Activity main = open(menu(), R.id.ll_leftMenuFlight);
        // Screens.search and Screens.choose stand for the manual search steps of the previous test
        // and end on the payment screen for the first result.
        Activity pay = Screens.choose(Screens.search(main, "Sabiha", "SAW", "Antalya", "AYT", 12), 0);
        AppHost.waitFor(() -> text(pay, R.id.tv_agencyAccount).startsWith("Balance"), 5000);
        double basic = ApplicationModel.getInstance().getFlightPriceDetail().getTotalPrice();
        // Row 1 of the brand list holds its own RecyclerView of fare cards.
        RecyclerView cards = row((RecyclerView) pay.findViewById(R.id.recycler_view_flight_brands), 1).findViewById(R.id.recycler_view_single);
        // Tapping the first card leaves the total at the basic fare read before.
        row(cards, 0).findViewById(R.id.ll_background_brand_tariffs).performClick();
        assertEquals(basic, ApplicationModel.getInstance().getFlightPriceDetail().getTotalPrice(), 0.001);
        View flex = row(cards, 1);
        assertEquals("Flex", ((TextView) flex.findViewById(R.id.tv_section_title)).getText().toString());
        assertTrue(AppHost.texts(flex).contains("Seat selection"));
        // Choosing Flex raises the total. The screen shows it through DecimalFormat("##.##"),
        // which drops trailing zeros, so 48.30 shows as "48.3".
        flex.findViewById(R.id.ll_background_brand_tariffs).performClick();
        double total = ApplicationModel.getInstance().getFlightPriceDetail().getTotalPrice();
        assertTrue(total > basic);
        assertEquals(new java.text.DecimalFormat("##.##").format(total) + " EUR", text(pay, R.id.tv_currentTotalPriceFlight));

        View passenger = ((RecyclerView) pay.findViewById(R.id.recycler_view_passengers_info)).getChildAt(0);
        ((EditText) passenger.findViewById(R.id.et_name)).setText("Ayla");
        ((EditText) passenger.findViewById(R.id.et_surname)).setText("Demir");
        ((EditText) passenger.findViewById(R.id.et_TCNo)).setText("10000000146");
        pay.findViewById(R.id.btn_buy).performClick();
        Screens.next(pay, FlightSuccessActivity.class);
        Orders.Order order = AppHost.server().orders.list(100, "flight").get(0);
        // The order is stored at the Flex total, and its first leg carries class code "F".
        assertEquals(total, order.price, 0.001);
        assertEquals("F", order.detail.getAsJsonArray("legs").get(0).getAsJsonObject().get("classCode").getAsString());
    }

    @Test
    public void theTabletTakesTheAgencyCommissionAndNoteInline() throws Exception {
        Activity main = open(menu(), R.id.ll_leftMenuFlight);
        Activity pay = Screens.choose(Screens.search(main, "Istanbul Airport", "IST", "Izmir", "ADB", 13), 0);
        AppHost.waitFor(() -> text(pay, R.id.tv_agencyAccount).startsWith("Balance"), 5000);
        double fare = ApplicationModel.getInstance().getFlightPriceDetail().getTotalPrice();
        // A commission of 500 brings up an alert that contains the screen's commission
        // description. The alert's positive button dismisses it before 2 is entered.
        Screens.type(pay, R.id.et_agencyComm, "500");
        pay.findViewById(R.id.btn_addComm).performClick();
        assertTrue(Screens.alert(pay).contains(text(pay, R.id.tv_agencyCommDescription)));
        Screens.press(pay, DialogInterface.BUTTON_POSITIVE);
        Screens.type(pay, R.id.et_agencyComm, "2");
        pay.findViewById(R.id.btn_addComm).performClick();
        // A commission of 2 is added straight to the total: a fare of 48.3 would show "50.3 EUR".
        assertEquals(new java.text.DecimalFormat("##.##").format(fare + 2) + " EUR", text(pay, R.id.tv_currentTotalPriceFlight));
        Screens.type(pay, R.id.et_agencyNote, "Seat by the window");

        View passenger = ((RecyclerView) pay.findViewById(R.id.recycler_view_passengers_info)).getChildAt(0);
        ((EditText) passenger.findViewById(R.id.et_name)).setText("Ayla");
        ((EditText) passenger.findViewById(R.id.et_surname)).setText("Demir");
        ((EditText) passenger.findViewById(R.id.et_TCNo)).setText("10000000146");
        pay.findViewById(R.id.btn_buy).performClick();
        Screens.next(pay, FlightSuccessActivity.class);
        Orders.Order order = AppHost.server().orders.list(100, "flight").get(0);
        // The order keeps the commission as agencyExtra and the note in its detail.
        assertEquals(2, order.agencyExtra, 0.001);
        assertEquals("Seat by the window", order.detail.get("agencyNote").getAsString());
    }
}
