/*
 * Robolectric tests of topping up the agency balance by card, from the agency card's top-up
 * screen. topUp opens that screen over a shared agency card and picks an office, card fills the
 * form, and pays submits it. pays checks the shown total, the success alert, the amount the stub
 * server charged, and the balance back on the card. Expected totals follow the fee rates named in
 * the test comments, and a running balance is carried from one top-up to the next.
 */
package com.drateno.activity.ccpayment;

import static com.drateno.Screens.alert;
import static com.drateno.Screens.approve3d;
import static com.drateno.Screens.back;
import static com.drateno.Screens.menu;
import static com.drateno.Screens.next;
import static com.drateno.Screens.open;
import static com.drateno.Screens.press;
import static com.drateno.Screens.row;
import static com.drateno.Screens.tap;
import static com.drateno.Screens.text;
import static com.drateno.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.drateno.R;
import com.drateno.activity.payment.ThreeDSecureDialogActivity;
import com.drateno.customview.wheelwidget.WheelView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class CCPaymentActivityTest {

    /**
     * The agency card is opened once per test, because JUnit makes a new instance for each test.
     * Every top-up then returns to it so the balance can be read.
     */
    private Activity info;

    /** The top-up screen (over the agency card, logging in first) with the office of row i chosen. */
    private Activity topUp(int office) throws Exception {
        if (info == null) info = open(menu("admin@bluesky.example", "Secret123"), R.id.tv_agency_info);
        Activity pay = open(info, R.id.btn_addMoneytoAccount);
        RecyclerView offices = pay.findViewById(R.id.recyclerview_officeOptions);
        AppHost.waitFor(() -> offices.getAdapter() != null, 5000);
        tap(offices, office);
        // The condition is never true, so this simply lets 300 ms pass after the office tap.
        AppHost.waitFor(() -> false, 300);
        return pay;
    }

    /** Pays what the screen shows as the total; the card is charged that, and the agency card then shows the balance. */
    private void pays(Activity pay, String total, String credited, double balance) throws Exception {
        // The total is compared as text: "379.5" must be shown as "379.5 EUR".
        assertTrue(AppHost.waitFor(() -> (total + " EUR").equals(text(pay, R.id.tv_totalPrice)), 5000));
        pay.findViewById(R.id.btn_pay).performClick();
        assertTrue(AppHost.waitFor(() -> alert(pay).contains(pay.getString(R.string.msg_free_payment_success, credited, "EUR")), 5000));
        // Takes the most recent card payment recorded by the stub server. The charge must equal
        // the shown total, not the credited amount, to within 0.001.
        JsonObject charge = AppHost.server().core.cardPayments.get(AppHost.server().core.cardPayments.size() - 1);
        assertEquals(Double.parseDouble(total), charge.get("amount").getAsDouble(), 0.001);
        press(pay, DialogInterface.BUTTON_POSITIVE);
        back(info, pay);
        // Formatted with "##.##" to match the card, so 1614.05 shows as "1614.05 EUR".
        String topped = new DecimalFormat("##.##").format(balance) + " EUR";
        assertTrue(AppHost.waitFor(() -> topped.equals(text(info, R.id.tv_availableBalance)), 5000));
    }

    private static void card(Activity pay, String amount, String number) throws Exception {
        type(pay, R.id.et_amount, amount);
        type(pay, R.id.et_cardName, "AYLA");
        type(pay, R.id.et_cardSurname, "DEMIR");
        // the card's installments are asked for once seven digits are typed
        type(pay, R.id.et_cardNumber, number.substring(0, 7));
        // Types the full number after the seven-digit prefix.
        type(pay, R.id.et_cardNumber, number);
        type(pay, R.id.et_card_cvc, "321");
        Activity expiry = open(pay, R.id.ll_expirationDate);
        ((WheelView) expiry.findViewById(R.id.picker_year_wheel)).setCurrentItem(3);
        expiry.findViewById(R.id.btnOk).performClick();
        back(pay, expiry);
    }

    @Test
    public void topsUpTheAccountByCard() throws Exception {
        Activity pay = topUp(1);
        // Office row 1 shows the not-available warning, so row 0 is chosen next.
        assertTrue(pay.findViewById(R.id.tv_warningNotAvailable).isShown());
        RecyclerView offices = pay.findViewById(R.id.recyclerview_officeOptions);
        tap(offices, 0);
        assertTrue(AppHost.waitFor(() -> pay.findViewById(R.id.ll_payToAccount).isShown(), 5000));

        double balance = AppHost.server().core.balance(100);
        // the amount first, then the card: the total takes the card's advance-payment rate (1.2%) when it arrives
        card(pay, "375", "5555555555554445");
        pay.findViewById(R.id.btn_pay).performClick();
        // The number ending in 4445 is rejected with a toast before anything is sent, and the one
        // ending in 4444 is accepted.
        assertEquals(pay.getString(R.string.error_invalid_credit_card), ShadowToast.getTextOfLatestToast());
        type(pay, R.id.et_cardNumber, "5555555555554444");
        // The running balance grows with each credit, so later checks include earlier top-ups.
        pays(pay, "379.5", "375", balance += 375);

        // cents "05" are five hundredths
        Activity cents = topUp(0);
        card(cents, "64", "5555555555554444");
        type(cents, R.id.et_amountFra, "05");
        // 64.05 × 1.012 = 64.8186, which is shown as 64.82.
        pays(cents, "64.82", "64.05", balance += 64.05);

        // the single payment picked in the installment dialog shows and charges the same fee
        Activity single = topUp(0);
        card(single, "100", "5555555555554444");
        ((ViewGroup) single.findViewById(R.id.radioSingle).getParent()).getChildAt(1).performClick();
        Activity options = open(single, R.id.tv_installmentOptions);
        // Row 0 of the installment list is the single payment.
        row((ListView) options.findViewById(R.id.lv_installmentOptions), 0).performClick();
        back(single, options);
        // 100 × 1.012 = 101.2, the same as paying without the dialog.
        pays(single, "101.2", "100", balance += 100);

        // 4 installments charge the installment's own rate (3.6%), as the installment dialog shows
        Activity four = topUp(0);
        card(four, "120", "5555555555554444");
        type(four, R.id.et_amountFra, "40");
        // Before the plan is picked, 120.40 × 1.012 = 121.8448, shown as 121.84.
        assertTrue(AppHost.waitFor(() -> "121.84 EUR".equals(text(four, R.id.tv_totalPrice)), 5000));
        ((ViewGroup) four.findViewById(R.id.radioSingle).getParent()).getChildAt(1).performClick();
        Activity plans = open(four, R.id.tv_installmentOptions);
        row((ListView) plans.findViewById(R.id.lv_installmentOptions), 2).performClick();
        back(four, plans);
        // 120.4 × 1.036 = 124.7344, charged as 124.73. This is the last top-up, so the balance is
        // not updated.
        pays(four, "124.73", "120.4", balance + 120.4);
    }

    @Test
    public void topsUpThrough3dSecure() throws Exception {
        Activity pay = topUp(0);
        double balance = AppHost.server().core.balance(100);
        card(pay, "120", "4111111111111111");
        type(pay, R.id.et_amountFra, "5");
        // leaving the bank's page with the screen's back button lets the user pay again
        pay.findViewById(R.id.btn_pay).performClick();
        // next returns the ThreeDSecureDialogActivity that pay started.
        Activity left = next(pay, ThreeDSecureDialogActivity.class);
        left.findViewById(R.id.ll_backBtn).performClick();
        back(pay, left);
        // After the user leaves the bank's page, the pay button must be enabled again.
        assertTrue(pay.findViewById(R.id.btn_pay).isEnabled());
        pay.findViewById(R.id.btn_pay).performClick();
        Activity secure = next(pay, ThreeDSecureDialogActivity.class);
        assertEquals(View.VISIBLE, secure.findViewById(R.id.livewebView_threeD).getVisibility());
        approve3d(secure, "1");
        back(pay, secure);
        // A fraction of "5" is five tenths, so 120 and "5" credit 120.5.
        assertTrue(AppHost.waitFor(() -> alert(pay).contains(pay.getString(R.string.msg_free_payment_success, "120.5", "EUR")), 5000));
        // The server balance rises by exactly the credited amount, without the fee.
        assertEquals(balance + 120.5, AppHost.server().core.balance(100), 0.001);
    }
}
