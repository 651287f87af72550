/*
 * Robolectric tests of the finance screens, driven through the Screens helpers and checked against
 * the stub server that AppHost exposes. One test reads the shown balance, opens the account
 * statement, filters it to a window of past days and checks the statement's rows and the amounts
 * and running balances on their detail screens. The other test moves to the second tab and looks
 * up a card payment by booking code. The details helper links each row click to the detail screen
 * that opens next.
 */
package com.drateno.activity.finance;

import static com.drateno.Screens.column;
import static com.drateno.Screens.filter;
import static com.drateno.Screens.next;
import static com.drateno.Screens.open;
import static com.drateno.Screens.openFromMenu;
import static com.drateno.Screens.row;
import static com.drateno.Screens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.drateno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class FinanceMainTabActivityTest {

    /**
     * Clicks the row whose text is rowText and returns the texts that AppHost.texts collects from
     * the activity next reports after that click, so each call opens one detail screen.
     */
    private static List<String> details(Activity list, String rowText) throws Exception {
        row(list, rowText).performClick();
        return AppHost.texts(next(list, null));
    }

    @Test
    public void showsTheBalanceAndAStatementWithItsRunningBalance() throws Exception {
        Activity finance = openFromMenu(R.id.tv_finance);
        TextView balance = finance.findViewById(R.id.tv_balance);
        assertTrue(AppHost.waitFor(() -> balance.isShown(), 5000));
        // The pattern ##.## prints at most two decimals and drops trailing zeros, and the label
        // must match that text exactly.
        assertEquals(new DecimalFormat("##.##").format(AppHost.server().core.balance(100)), balance.getText().toString());

        Activity statement = open(finance, R.id.btn_accountDetail);
        // The window runs from 30 days ago to 4 days ago, and no search text is given, unlike the
        // booking code passed in the card-payment test.
        filter(statement, R.id.btnFilter, LocalDate.now().minusDays(30), LocalDate.now().minusDays(4), null);
        List<String> transfer = details(statement, "Cancelled transfer TR-60218");
        assertTrue(transfer.contains("42") && transfer.contains("26226.74"));
        assertEquals(Arrays.asList("Flight ticket AND7V6", "Voided ticket AND7V6", "Hotel booking HB-48213", "Daily tour booking DT-7702",
                "Flight ticket ANM5D1", "Transfer booking TR-60218", "Cancelled transfer TR-60218"), column(statement.findViewById(R.id.lv_accountDetail), 2));
        // The ticket and its void carry the same amount, and the running balance rises by it:
        // 25396.19 + 203.35 = 25599.54.
        List<String> ticket = details(statement, "Flight ticket AND7V6");
        assertTrue(ticket.contains("203.35") && ticket.contains("25396.19"));
        List<String> refund = details(statement, "Voided ticket AND7V6");
        assertTrue(refund.contains("203.35") && refund.contains("25599.54"));
    }

    @Test
    public void findsTheCardPaymentsOfABooking() throws Exception {
        Activity finance = openFromMenu(R.id.tv_finance);
        tab(finance, 1);
        // The booking code is typed in lower case, yet the payment found shows AN9HX2, so the
        // lookup is expected to match regardless of case.
        filter(finance, R.id.btnFilter, LocalDate.now().minusDays(10), LocalDate.now(), "an9hx2");
        List<String> payment = details(finance, "494.92 EUR");
        // The card number is expected masked, with only its first six and last four digits
        // visible.
        assertTrue(payment.contains("454360******0712") && payment.contains("AN9HX2"));
    }
}
