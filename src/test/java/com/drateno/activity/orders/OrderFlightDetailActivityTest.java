/*
 * Covers the flight order detail screen of agency 100: ticketing and cancelling reservations,
 * voiding tickets, e-tickets, special requests, ticketing desk requests, notes, sending details
 * and agency commission. Each test opens an order with the order helper, which goes through the
 * orders list on tab 0 for reservations or tab 1 for finalized tickets. The helper then waits
 * through showing for a text that marks the detail as loaded. Money is checked against the stub
 * server's balance for account 100 and sent messages against its outbox. Changes of state are
 * checked by closing the list and opening the order again from the menu.
 */
package com.drateno.activity.orders;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.drateno.Screens.alert;
import static com.drateno.Screens.back;
import static com.drateno.Screens.close;
import static com.drateno.Screens.next;
import static com.drateno.Screens.open;
import static com.drateno.Screens.openFromMenu;
import static com.drateno.Screens.press;
import static com.drateno.Screens.row;
import static com.drateno.Screens.shows;
import static com.drateno.Screens.suggest;
import static com.drateno.Screens.tab;
import static com.drateno.Screens.type;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.drateno.R;
import com.drateno.activity.flight.FlightSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.List;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class OrderFlightDetailActivityTest {

    /** Opens the orders from the menu, and on a flight tab (0 reserved, 1 finalized) the order of a passenger. */
    private static Activity[] order(int tab, String passenger, String loaded) throws Exception {
        Activity orders = openFromMenu(R.id.tv_orders);
        tab(orders, tab);
        row(orders, passenger).performClick();
        Activity detail = next(orders, null);
        assertTrue(showing(detail, loaded));
        return new Activity[]{orders, detail};
    }

    private static boolean showing(Activity screen, String text) {
        // True as soon as one text on the screen equals the given text exactly; false if none does
        // within 5 seconds.
        return AppHost.waitFor(() -> AppHost.texts(screen).contains(text), 5000);
    }

    @Test
    public void ticketsAReservationFromTheAgencyAccount() throws Exception {
        // Paying from the agency account must lower this balance by exactly the 447.6 EUR that the
        // payment screen shows.
        double balance = AppHost.server().core.balance(100);
        Activity[] screens = order(0, "Mehmet Aydin", "BSR1001");
        Activity payment = open(screens[1], R.id.btnOk);
        assertTrue(showing(payment, "447.6 EUR"));
        payment.findViewById(R.id.btn_buy).performClick();
        assertTrue(AppHost.next(payment, 5000) instanceof FlightSuccessActivity);
        assertEquals(balance - 447.6, AppHost.server().core.balance(100), 0.001);
        close(screens[0]);

        // the ticket issued has its e-ticket document
        Activity[] ticketed = order(1, "Mehmet Aydin", "ANQ8M2");
        // Once ticketed, the order is found on finalized tab 1 under ANQ8M2 instead of its
        // reservation code BSR1001.
        Activity eticket = open(ticketed[1], R.id.tv_passenderEticketNumber);
        assertTrue(AppHost.texts(eticket).contains("Mehmet Aydin  1570000010011"));
        // The e-ticket view must have loaded a page from the stub server, and reading that URL
        // directly must return a document naming the passenger.
        String url = shadowOf((WebView) eticket.findViewById(R.id.webview_eticket)).getLastLoadedUrl();
        assertTrue(url.startsWith(AppHost.server().url()) && new String(new URL(url).openStream().readAllBytes(), UTF_8).contains("Mehmet Aydin"));
        Activity orders = ticketed[0];
        // Back on reservations tab 0, the ticketed passenger must drop out of the list within 5
        // seconds.
        tab(orders, 0);
        assertTrue(AppHost.waitFor(() -> !shows(orders, "Mehmet Aydin"), 5000));
    }

    @Test
    public void cancelsAReservation() throws Exception {
        Activity[] screens = order(0, "Deniz Kara", "BSR1002");
        // The first positive press confirms the cancel warning and the second dismisses the
        // success alert before going back to the list.
        screens[1].findViewById(R.id.btnCancel).performClick();
        press(screens[1], BUTTON_POSITIVE);
        assertTrue(alert(screens[1]).contains(screens[1].getString(R.string.msg_void_reservation_success)));
        press(screens[1], BUTTON_POSITIVE);
        // On return, the list must no longer show the cancelled reservation; the order opened
        // again from finalized tab 1 shows CANCELLED.
        back(screens[0], screens[1]);
        assertTrue(AppHost.waitFor(() -> !shows(screens[0], "Deniz Kara"), 5000));
        close(screens[0]);

        order(1, "Deniz Kara", "CANCELLED");
    }

    @Test
    public void voidsATicketAndRefundsTheAccount() throws Exception {
        double balance = AppHost.server().core.balance(100);
        Activity[] screens = order(1, "Selin Arslan", "AN4KZ9");
        // Voiding a ticket must add 459.54 to account 100, and the order opened again must show
        // CANCELLED with its cancel button gone.
        screens[1].findViewById(R.id.btnCancel).performClick();
        press(screens[1], BUTTON_POSITIVE);
        assertTrue(alert(screens[1]).contains(screens[1].getString(R.string.msg_void_ticket_success)));
        assertEquals(balance + 459.54, AppHost.server().core.balance(100), 0.001);
        close(screens[0]);

        Activity again = order(1, "Selin Arslan", "CANCELLED")[1];
        assertEquals(View.GONE, again.findViewById(R.id.btnCancel).getVisibility());
    }

    @Test
    public void showsAPassengersETicket() throws Exception {
        Activity detail = order(1, "Hakan Yildiz", "AN9HX2")[1];
        Activity eticket = open(detail, R.id.tv_passenderEticketNumber);
        // The e-ticket line is the passenger name, two spaces, then the ticket number with its
        // dash.
        assertTrue(AppHost.texts(eticket).contains("Hakan Yildiz  108-1357924680"));
    }

    @Test
    public void asksForASpecialMealForAPassenger() throws Exception {
        Activity requests = open(order(1, "Hakan Yildiz", "AN9HX2")[1], R.id.ll_extraSpecialView);
        Spinner kinds = requests.findViewById(R.id.spinner_requests);
        // Waits until the kinds spinner holds more than one entry, so that selecting position 2
        // lands on a loaded item.
        AppHost.waitFor(() -> kinds.getCount() > 1, 5000);
        kinds.setSelection(2);
        ((Spinner) requests.findViewById(R.id.spinner_meals)).setSelection(3);
        // The condition never holds, so this call only spends its 100 ms, letting the two
        // selections take effect before save is tapped.
        AppHost.waitFor(() -> false, 100);
        requests.findViewById(R.id.btn_save).performClick();
        // Saving with no flight segment ticked is refused by a toast about the minimum count.
        assertEquals(requests.getString(R.string.error_flight_passenger_count_min_limit), ShadowToast.getTextOfLatestToast());

        ((CheckBox) row(requests, "TK2132\nM").findViewById(0)).setChecked(true);
        // The row for segment TK2132 in class M holds its check box under view id 0; once it is
        // ticked, saving succeeds and the row shows the requested meal code.
        assertTrue(((CheckBox) row(requests, "TK2132\nM").findViewById(0)).isChecked());
        requests.findViewById(R.id.btn_save).performClick();
        assertTrue(AppHost.waitFor(() -> requests.getString(R.string.msg_request_save_successfull).equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(AppHost.waitFor(() -> row(requests, "Requested: GFML - Gluten-free meal") != null, 5000));
    }

    @Test
    public void asksTheTicketingDeskForAChangeAndAddsANote() throws Exception {
        Activity detail = order(1, "Ozan Kurt", "ANM5D1")[1];
        // Picking the change option with a note creates a ticketing desk task, and the note must
        // then appear on the detail.
        Activity request = open(detail, R.id.btnTicketOperations);
        ((RadioButton) request.findViewById(R.id.radioChange)).setChecked(true);
        type(request, R.id.et_note, "Please move the passenger to the 22:15 flight.");
        request.findViewById(R.id.btn_send).performClick();
        assertTrue(alert(request).contains(request.getString(R.string.msg_created_new_task)));
        press(request, BUTTON_POSITIVE);
        back(detail, request);
        assertTrue(showing(detail, "Please move the passenger to the 22:15 flight."));

        // Sending the agency note must show it on the detail, mark the order as modified and hide
        // the ticketing desk button.
        type(detail, R.id.et_agencyNote, "An aisle seat if possible.");
        detail.findViewById(R.id.btnSendNote).performClick();
        assertTrue(showing(detail, "An aisle seat if possible."));
        assertTrue(showing(detail, detail.getString(R.string.title_modified)));
        assertFalse(detail.findViewById(R.id.btnTicketOperations).isShown());
    }

    @Test
    public void sendsTheDetailsOfATicketBySmsAndEmail() throws Exception {
        Activity detail = order(1, "Hakan Yildiz", "AN9HX2")[1];
        // A four-digit prefix is refused first; the full number and then an e-mail address are
        // both sent and logged by the stub server under order 1005.
        type(detail, R.id.et_gsmNo, "0536");
        detail.findViewById(R.id.btn_sendSms).performClick();
        assertTrue(alert(detail).contains(detail.getString(R.string.error_invalid_phone_format)));
        press(detail, BUTTON_POSITIVE);
        type(detail, R.id.et_gsmNo, "+90 536 987 65 43");
        detail.findViewById(R.id.btn_sendSms).performClick();
        assertTrue(alert(detail).contains(detail.getString(R.string.msg_success_sent_phone)));
        press(detail, BUTTON_POSITIVE);
        type(detail, R.id.et_email, "hakan.yildiz@mail.example");
        detail.findViewById(R.id.btn_sendEmail).performClick();
        assertTrue(alert(detail).contains(detail.getString(R.string.msg_success_sent_email)));
        assertTrue(AppHost.server().orders.outbox.containsAll(List.of("1005 SMS +90 536 987 65 43", "1005 e-mail hakan.yildiz@mail.example")));
    }

    @Test
    public void addsTheAgencyCommissionToAReservationUpToItsCap() throws Exception {
        Activity detail = order(0, "Burak Celik", "BSR1003")[1];
        // A commission of 5 is refused by a warning naming the cap of 3.16 EUR; 3 stays under the
        // cap, and the detail then shows 66.2 EUR.
        type(detail, R.id.et_agencyComm, "5");
        detail.findViewById(R.id.btn_addComm).performClick();
        assertTrue(alert(detail).contains(detail.getString(R.string.warning_add_agency_comm_description, "3.16 EUR")));
        press(detail, BUTTON_POSITIVE);
        type(detail, R.id.et_agencyComm, "3");
        detail.findViewById(R.id.btn_addComm).performClick();
        assertTrue(AppHost.texts(detail).contains("66.2 EUR"));
    }

    @Test
    public void showsTheAgencyNoteFareRulesAndBaggageOfATicket() throws Exception {
        Activity detail = order(1, "Hakan Yildiz", "AN9HX2")[1];
        // Tapping the note label shows the saved agency note in an alert.
        detail.findViewById(R.id.tv_agencyNote).performClick();
        assertTrue(alert(detail).contains("Passenger asked for a window seat on both flights."));
        press(detail, BUTTON_POSITIVE);
        Activity rules = open(detail, R.id.tv_flightRules);
        // Rule rows begin with the route and flight number, so only that start is matched.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(rules).stream().anyMatch(t -> t.startsWith("AMS-IST  -  TK2133")), 5000));
        Activity baggage = open(detail, R.id.ll_baggageAllowance);
        assertTrue(AppHost.texts(baggage).contains("TK2132") && AppHost.texts(baggage).contains("Adult (20 KG)"));
    }

    @Test
    public void addsAPassengersFrequentFlyerCardToATicket() throws Exception {
        Activity requests = open(order(1, "Ozan Kurt", "ANM5D1")[1], R.id.ll_extraSpecialView);
        Spinner kinds = requests.findViewById(R.id.spinner_requests);
        AppHost.waitFor(() -> kinds.getCount() > 1, 5000);
        // The frequent flyer option is found by its label rather than a fixed position; if the
        // label repeats, the last match is the one selected.
        for (int i = 0; i < kinds.getCount(); i++) {
            if (requests.getString(R.string.title_request_mil_no).equals(kinds.getItemAtPosition(i).toString())) {
                kinds.setSelection(i);
            }
        }
        AutoCompleteTextView airline = requests.findViewById(R.id.autoComplete_airline);
        // The airline field only gets its adapter once the airlines load. Text typed by hand
        // brings up the empty-fields toast. Picking the suggestion through suggest lets the save
        // go through, and a request row with the airline code and number appears.
        AppHost.waitFor(() -> airline.getAdapter() != null, 5000);
        ((CheckBox) row(requests, "Ozan Kurt").findViewById(0)).setChecked(true);
        airline.setText("Turkish");
        type(requests, R.id.et_mil_no, "TK445566");
        requests.findViewById(R.id.btn_save).performClick();
        assertEquals(requests.getString(R.string.warning_mile_empty_fields), ShadowToast.getTextOfLatestToast());

        suggest(airline, "Turkish Airlines");
        requests.findViewById(R.id.btn_save).performClick();
        assertTrue(AppHost.waitFor(() -> row(requests, "Requested: TK TK445566") != null, 5000));
    }
}
