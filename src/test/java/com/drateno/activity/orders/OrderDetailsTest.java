/*
 * Exercises hotel, transfer and daily tour orders of agency 100 against the stub server. Each test
 * opens an order through the order helper, then sends its details by e-mail or SMS, cancels it, or
 * opens its cancellation policy. Invalid input is always tried before valid input. The dialogs
 * that follow the taps are answered through tapAndAnswer. Results are checked on screen and in the
 * server's outbox, balance or finance records.
 */
package com.drateno.activity.orders;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.drateno.Screens.alert;
import static com.drateno.Screens.close;
import static com.drateno.Screens.filter;
import static com.drateno.Screens.next;
import static com.drateno.Screens.open;
import static com.drateno.Screens.openFromMenu;
import static com.drateno.Screens.press;
import static com.drateno.Screens.row;
import static com.drateno.Screens.tab;
import static com.drateno.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drateno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import stubs.host.AppHost;

/** The hotel, transfer and daily tour orders: sending their details, cancelling them. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest {

    /** Opens the orders from the menu, and on a tab the order of a row. */
    private static Activity[] order(int tab, String rowText, String loaded) throws Exception {
        Activity orders = openFromMenu(R.id.tv_orders);
        tab(orders, tab);
        row(orders, rowText).performClick();
        Activity detail = next(orders, null);
        // The detail counts as loaded once one of its texts equals the given value exactly, with a
        // limit of 5 seconds; otherwise the assertion fails the test.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(detail).contains(loaded), 5000));
        // Both screens are returned so a caller can close the list before opening the orders again
        // from the menu.
        return new Activity[]{orders, detail};
    }

    /** Taps a button, sees the alert it brings up and answers it with its positive button. */
    private static void tapAndAnswer(Activity screen, int button, String expected) {
        screen.findViewById(button).performClick();
        // The check uses contains, so the alert may hold a title or other text besides the
        // expected message.
        assertTrue(alert(screen).contains(expected));
        press(screen, BUTTON_POSITIVE);
    }

    @Test
    public void mailsAHotelBookingAndCancelsIt() throws Exception {
        // The balance is read first so the refund can be checked as a difference: cancelling must
        // add exactly 354 to agency 100's balance.
        double balance = AppHost.server().core.balance(100);
        Activity detail = order(2, "Bosphorus Palace Hotel", "HB-48213")[1];
        // An address whose domain has no suffix must get the invalid-format alert before a full
        // address is sent.
        type(detail, R.id.et_email, "selin.arslan@mail");
        tapAndAnswer(detail, R.id.btn_sendEmail, detail.getString(R.string.error_invalid_email_format));
        type(detail, R.id.et_email, "selin.arslan@mail.example");
        tapAndAnswer(detail, R.id.btn_sendEmail, detail.getString(R.string.msg_success_sent_email));
        // The stub server logs each sent message as order id, channel and address; this entry
        // names order 2001.
        assertTrue(AppHost.server().orders.outbox.contains("2001 e-mail selin.arslan@mail.example"));

        // Cancelling brings up two alerts: the warning answered here, then the success message
        // checked on the next line.
        tapAndAnswer(detail, R.id.btnCancel, detail.getString(R.string.warning_void_reservation_message));
        assertTrue(alert(detail).contains(detail.getString(R.string.msg_void_reservation_success)));
        assertEquals(balance + 354, AppHost.server().core.balance(100), 0.001);
    }

    @Test
    public void textsATransferAndRefundsItsCardWhenCancelled() throws Exception {
        // A transfer row is matched by its pickup and drop-off places joined by a newline, and the
        // detail counts as loaded once it shows 3002.
        Activity[] screens = order(4, "Antalya Airport (AYT)\nLara Beach Resort, Lara", "3002");
        Activity detail = screens[1];
        // A four-digit prefix is refused; the full international number below is accepted and
        // logged.
        type(detail, R.id.et_gsmNo, "0532");
        tapAndAnswer(detail, R.id.btn_sendSms, detail.getString(R.string.error_invalid_phone_format));
        type(detail, R.id.et_gsmNo, "+90 538 222 33 44");
        tapAndAnswer(detail, R.id.btn_sendSms, detail.getString(R.string.msg_success_sent_phone));
        assertTrue(AppHost.server().orders.outbox.contains("3002 SMS +90 538 222 33 44"));

        // Transfers are cancelled through the void button, while the hotel and tour tests use the
        // cancel button.
        tapAndAnswer(detail, R.id.btnVoid, detail.getString(R.string.warning_void_reservation_message));
        assertTrue(alert(detail).contains(detail.getString(R.string.msg_void_reservation_success)));
        close(screens[0]);
        Activity finance = openFromMenu(R.id.tv_finance);
        tab(finance, 1);
        // Finance tab 1, filtered to today and to reference TR-60341, must list a row of -38 EUR
        // marked as a refund.
        filter(finance, R.id.btnFilter, LocalDate.now(), LocalDate.now(), "TR-60341");
        assertTrue(AppHost.texts(row(finance, "-38 EUR")).contains("Refund"));
    }

    @Test
    public void cancelsADailyTourReservation() throws Exception {
        // The detail counts as loaded when it shows RESERVED; after cancelling, the list is closed
        // and the order reopened from the menu must show CANCELLED.
        Activity[] screens = order(5, "Bosphorus Cruise and Two Continents", "RESERVED");
        tapAndAnswer(screens[1], R.id.btnCancel, screens[1].getString(R.string.warning_void_reservation_message));
        assertTrue(alert(screens[1]).contains(screens[1].getString(R.string.msg_void_reservation_success)));
        close(screens[0]);

        order(5, "Bosphorus Cruise and Two Continents", "CANCELLED");
    }

    @Test
    public void showsTheCancellationPolicyOfAHotelBooking() throws Exception {
        Activity detail = order(2, "Bosphorus Palace Hotel", "HB-48213")[1];
        Activity policy = open(detail, R.id.tv_hotelCancellationPolicy);
        assertTrue(AppHost.texts(policy).contains(policy.getString(R.string.title_general_cancellation_policy)));
        // The middle of the policy line holds the dates, so only its fixed start and end are
        // matched.
        assertTrue(AppHost.texts(policy).stream().anyMatch(t -> t.startsWith("Cancellations between ") && t.endsWith(" are charged 1 night(s).")));
    }
}
