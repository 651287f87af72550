package com.drateno.activity.payment;

import static com.drateno.Screens.alert;
import static com.drateno.Screens.approve3d;
import static com.drateno.Screens.back;
import static com.drateno.Screens.birthdate;
import static com.drateno.Screens.card;
import static com.drateno.Screens.choose;
import static com.drateno.Screens.next;
import static com.drateno.Screens.open;
import static com.drateno.Screens.openFromMenu;
import static com.drateno.Screens.passenger;
import static com.drateno.Screens.press;
import static com.drateno.Screens.row;
import static com.drateno.Screens.search;
import static com.drateno.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drateno.R;
import com.drateno.activity.flight.DialogFlightProviderTypeDiscounts;
import com.drateno.activity.flight.FlightSearchResultActivity;
import com.drateno.activity.flight.FlightSuccessActivity;
import com.drateno.controller.ApplicationModel;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.host.AppHost;
import stubserver.Orders;

@RunWith(RobolectricTestRunner.class)
public class PassengersPaymentInfoActivityTest {

    /** The payment screen for the cheapest flight between two airports, a number of days ahead. */
    private static Activity payment(String from, String fromCode, String to, String toCode, int inDays) throws Exception {
        return choose(search(openFromMenu(R.id.tv_search_flight), from, fromCode, to, toCode, inDays), 0);
    }

    private static Orders.Order lastOrder() {
        return AppHost.server().orders.list(100, "flight").get(0);
    }

    @Test
    public void ticketsFromTheAgencyAccountAndSendsTheDetails() throws Exception {
        Activity pay = payment("Istanbul", "IST", "Antalya", "AYT", 9);
        double balance = AppHost.server().core.balance(100), price = ApplicationModel.getInstance().getFlightPriceDetail().getTotalPrice();
        passenger(pay, 0, "Ece", "Kaplan", "23456789138");
        pay.findViewById(R.id.btn_buy).performClick();
        Activity done = next(pay, FlightSuccessActivity.class);

        Orders.Order order = lastOrder();
        assertEquals(Orders.CONFIRMED, order.status);
        assertEquals(balance - price, AppHost.server().core.balance(100), 0.001);
        assertEquals(order.pnr, ((TextView) done.findViewById(R.id.tv_pnr)).getText().toString());
        assertEquals(String.valueOf(order.orderId), ((TextView) done.findViewById(R.id.tv_orderId)).getText().toString());
        assertTrue(AppHost.texts(done).contains("ECE KAPLAN ( Adult )"));
        JsonObject traveller = order.detail.getAsJsonArray("passengers").get(0).getAsJsonObject();
        assertEquals("KAPLAN", traveller.get("surname").getAsString());

        type(done, R.id.et_email, "ece.kaplan");
        done.findViewById(R.id.btn_sendEmail).performClick();
        assertTrue(alert(done).contains(done.getString(R.string.error_invalid_email_format)));
        type(done, R.id.et_email, "ece.kaplan@mail.example");
        done.findViewById(R.id.btn_sendEmail).performClick();
        assertTrue(AppHost.waitFor(() -> alert(done).contains(done.getString(R.string.msg_success_sent_email)), 5000));
    }

    @Test
    public void reservesUntilTheOptionDate() throws Exception {
        Activity pay = payment("Istanbul Airport", "IST", "Izmir", "ADB", 9);
        double balance = AppHost.server().core.balance(100);
        passenger(pay, 0, "Ece", "Kaplan", "23456789138");
        pay.findViewById(R.id.btn_reservation).performClick();
        Activity done = next(pay, FlightSuccessActivity.class);

        assertEquals(Orders.RESERVED, lastOrder().status);
        assertEquals(balance, AppHost.server().core.balance(100), 0.001);
        assertTrue(AppHost.texts(done).contains(done.getString(R.string.msg_reservation_is_successfull)));
        assertEquals(lastOrder().pnr, ((TextView) done.findViewById(R.id.tv_pnr)).getText().toString());
        assertTrue(done.findViewById(R.id.ll_expireDate).isShown());
    }

    @Test
    public void paysByCardInInstallmentsThrough3dSecure() throws Exception {
        Activity pay = payment("Istanbul Airport", "IST", "Izmir", "ADB", 15);
        double price = ApplicationModel.getInstance().getFlightPriceDetail().getTotalPrice();
        passenger(pay, 0, "Ece", "Kaplan", "23456789138");
        card(pay, "4111111111111112", true);
        pay.findViewById(R.id.btn_buy).performClick();
        assertTrue(alert(pay).contains(pay.getString(R.string.error_invalid_credit_card)));
        press(pay, DialogInterface.BUTTON_POSITIVE);

        type(pay, R.id.et_cc_cardnumber, "4111111111111111");
        Activity plans = open(pay, R.id.ll_installmentOptions);
        ListView options = plans.findViewById(R.id.lv_installmentOptions);
        assertEquals(3, options.getAdapter().getCount());
        row(options, 1).performClick();
        back(pay, plans);
        pay.findViewById(R.id.btn_buy).performClick();
        Activity secure = next(pay, ThreeDSecureDialogActivity.class);
        approve3d(secure, "1");
        back(pay, secure);
        next(pay, FlightSuccessActivity.class);

        JsonObject payment = AppHost.server().core.cardPayments.get(AppHost.server().core.cardPayments.size() - 1);
        assertEquals(Math.round(price * 102.5) / 100.0, payment.get("amount").getAsDouble(), 0.001);
        assertEquals("411111******1111", payment.get("maskedPan").getAsString());
        assertEquals(lastOrder().orderId, payment.get("orderId").getAsInt());
        assertEquals(3, lastOrder().detail.get("installmentCount").getAsInt());
    }

    @Test
    public void aDeclined3dSecureBooksNothing() throws Exception {
        Activity pay = payment("Istanbul Airport", "IST", "Izmir", "ADB", 16);
        int orders = AppHost.server().orders.list(100, "flight").size();
        passenger(pay, 0, "Ece", "Kaplan", "23456789138");
        card(pay, "4111111111111111", true);
        pay.findViewById(R.id.btn_buy).performClick();
        Activity secure = next(pay, ThreeDSecureDialogActivity.class);
        approve3d(secure, "0");
        back(pay, secure);
        assertTrue(AppHost.waitFor(() -> alert(pay).contains("The bank did not approve the 3-D Secure verification."), 5000));
        assertEquals(orders, AppHost.server().orders.list(100, "flight").size());
    }

    @Test
    public void appliesASeniorDiscountAndShowsTheFareAndItsRules() throws Exception {
        FlightSearchResultActivity results = search(openFromMenu(R.id.tv_search_flight), "Istanbul Airport", "IST", "Ankara", "ESB", 13);
        row((ListView) results.findViewById(R.id.lv_searchResult), 0).performClick();
        Activity discounts = next(results, DialogFlightProviderTypeDiscounts.class);
        RecyclerView types = discounts.findViewById(R.id.recyclerView_passengerList);
        assertEquals(discounts.getString(R.string.title_general_older), ((TextView) row(types, 0).findViewById(R.id.tv_title)).getText().toString());
        row(types, 0).findViewById(R.id.tv_plus).performClick();
        row(types, 1).findViewById(R.id.tv_plus).performClick();
        assertEquals("0", ((TextView) row(types, 1).findViewById(R.id.tv_count)).getText().toString());
        discounts.findViewById(R.id.btnOk).performClick();
        back(results, discounts);
        Activity pay = next(results, PassengersPaymentInfoActivity.class);
        assertTrue(AppHost.texts(pay).contains("1. Passenger (Senior)"));

        Activity fare = open(pay, R.id.ll_totalPrice);
        assertTrue(AppHost.texts(fare).contains("1 Senior"));
        type(fare, R.id.et_agencyComm, "500");
        fare.findViewById(R.id.btn_addComm).performClick();
        assertTrue(alert(fare).contains(((TextView) fare.findViewById(R.id.tv_agencyCommDescription)).getText().toString()));
        type(fare, R.id.et_agencyComm, "2");
        fare.findViewById(R.id.btn_addComm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(fare).getResultCode());
        back(pay, fare);
        Activity rules = open(pay, R.id.ll_flightRules);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(rules).stream().anyMatch(t -> t.startsWith("IST-ESB  -  TK")), 5000));

        passenger(pay, 0, "Ece", "Kaplan", "23456789138");
        pay.findViewById(R.id.btn_buy).performClick();
        assertEquals(pay.getString(R.string.error_mandatory_message), ShadowToast.getTextOfLatestToast());
        birthdate(pay, 0, 1950, 5, 17);
        pay.findViewById(R.id.btn_buy).performClick();
        next(pay, FlightSuccessActivity.class);
        assertEquals("SENIOR", lastOrder().detail.getAsJsonArray("passengers").get(0).getAsJsonObject().get("passangerType").getAsString());
    }

    @Test
    public void asksForTheMissingPassengerFields() throws Exception {
        Activity pay = payment("Istanbul Airport", "IST", "Izmir", "ADB", 17);
        pay.findViewById(R.id.btn_buy).performClick();
        assertEquals(pay.getString(R.string.error_mandatory_message), ShadowToast.getTextOfLatestToast());
        passenger(pay, 0, "Ece", "Kaplan", "23456789139");
        pay.findViewById(R.id.btn_buy).performClick();
        assertEquals(pay.getString(R.string.error_mandatory_field_wrong_tcno), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((RecyclerView) pay.findViewById(R.id.recycler_view_passengers_info)).getAdapter().getItemCount());
    }
}
