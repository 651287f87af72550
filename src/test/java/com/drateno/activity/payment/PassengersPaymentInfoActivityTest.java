/*
 * Books flights end to end through the passengers and payment screen against the stub server. Each
 * test searches from the menu, chooses a fare, fills passengers through Screens helpers, then buys
 * or reserves. It then checks the server's latest flight order of agency 100, the agency balance
 * or the card payments, and the success screen. Helpers here open the payment screen, take a
 * country from the country list, gather fare rule texts, reach passenger rows and read the order's
 * special requests.
 */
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
import static com.drateno.Screens.pickDate;
import static com.drateno.Screens.press;
import static com.drateno.Screens.row;
import static com.drateno.Screens.search;
import static com.drateno.Screens.setDate;
import static com.drateno.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drateno.R;
import com.drateno.Screens;
import com.drateno.activity.country.CountriesActivity;
import com.drateno.activity.customer.CustomerListActivity;
import com.drateno.activity.flight.DialogFlightProviderTypeDiscounts;
import com.drateno.activity.flight.FlightSearchResultActivity;
import com.drateno.activity.flight.FlightSuccessActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.service.models.flightpricedetail.PriceDetailModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

import stubs.host.AppHost;
import stubserver.Orders;

@RunWith(RobolectricTestRunner.class)
public class PassengersPaymentInfoActivityTest {

    /** The payment screen for the cheapest flight between two airports, a number of days ahead. */
    private static Activity payment(String from, String fromCode, String to, String toCode, int inDays) throws Exception {
        // choose with index 0 takes the first result; the payment screen counts as ready once the
        // footer total has text, before any price is read from ApplicationModel.
        Activity pay = choose(search(openFromMenu(R.id.tv_search_flight), from, fromCode, to, toCode, inDays), 0);
        AppHost.waitFor(() -> ((TextView) pay.findViewById(R.id.tv_totalPriceFooter)).getText().length() > 0, 5000);
        return pay;
    }

    /** Opens the country list from a field, searches a country and takes the first one found. */
    private static void country(Activity pay, View field, String query) throws Exception {
        field.performClick();
        Activity countries = next(pay, CountriesActivity.class);
        ListView list = countries.findViewById(R.id.lv_countriesList);
        // The wait needs rows beyond the header views. A ListView adapter puts headers first, so
        // position getHeaderViewsCount() is the first country row after the query is typed.
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount(), 5000);
        type(countries, R.id.et_search_box, query);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        back(pay, countries);
    }

    /** The rules the fare rules screen shows in the sections of flight g, once it shows them. */
    private static String rules(Activity rules, int g) {
        ExpandableListView flights = rules.findViewById(R.id.exp_listview_rules);
        AppHost.waitFor(() -> flights.getExpandableListAdapter() != null, 5000);
        // Each group of the outer list is a flight whose child 0 is a nested expandable list; that
        // list's groups are rule sections, and child 0 of each section holds its text.
        ExpandableListAdapter sections = ((ExpandableListView) flights.getExpandableListAdapter().getChildView(g, 0, true, null, flights)).getExpandableListAdapter();
        StringBuilder texts = new StringBuilder();
        for (int s = 0; s < sections.getGroupCount(); s++) {
            // The texts of all sections are joined into one string, so a caller can look for a
            // phrase in any of them.
            texts.append(AppHost.texts(sections.getChildView(s, 0, true, null, flights)));
        }
        return texts.toString();
    }

    private static View passengerRow(Activity pay, int i) {
        return row((RecyclerView) pay.findViewById(R.id.recycler_view_passengers_info), i);
    }

    private static JsonArray specialRequests(String kind) {
        // extraRequests of the order holds one array per kind of request, named by the given key.
        return lastOrder().detail.getAsJsonObject("extraRequests").getAsJsonArray(kind);
    }

    private static Orders.Order lastOrder() {
        // Item 0 of agency 100's flight orders is taken as the one just booked.
        return AppHost.server().orders.list(100, "flight").get(0);
    }

    @Test
    public void ticketsFromTheAgencyAccountAndSendsTheDetails() throws Exception {
        Activity pay = payment("Istanbul", "IST", "Antalya", "AYT", 9);
        // Balance and total price are read before buying, so the charge can be checked as exactly
        // the fare.
        double balance = AppHost.server().core.balance(100), price = ApplicationModel.getInstance().getFlightPriceDetail().getTotalPrice();
        passenger(pay, 0, "Ece", "Kaplan", "23456789138");
        pay.findViewById(R.id.btn_buy).performClick();
        // Buying from the agency account leads to the success screen, which must show the PNR and
        // order id the server recorded for the CONFIRMED order.
        Activity done = next(pay, FlightSuccessActivity.class);

        Orders.Order order = lastOrder();
        assertEquals(Orders.CONFIRMED, order.status);
        assertEquals(balance - price, AppHost.server().core.balance(100), 0.001);
        assertEquals(order.pnr, ((TextView) done.findViewById(R.id.tv_pnr)).getText().toString());
        assertEquals(String.valueOf(order.orderId), ((TextView) done.findViewById(R.id.tv_orderId)).getText().toString());
        assertTrue(AppHost.texts(done).contains("ECE KAPLAN ( Adult )"));
        JsonObject traveller = order.detail.getAsJsonArray("passengers").get(0).getAsJsonObject();
        // The surname is stored in capitals, as the success screen also shows the name.
        assertEquals("KAPLAN", traveller.get("surname").getAsString());

        // A name with no @ is refused by an alert before a full address is sent.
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

        // A reservation stays RESERVED, leaves the balance unchanged and shows the block with its
        // expiry date.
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
        // The first number differs from the accepted one only in its last digit and is refused by
        // the invalid card alert.
        card(pay, "4111111111111112", true);
        pay.findViewById(R.id.btn_buy).performClick();
        assertTrue(alert(pay).contains(pay.getString(R.string.error_invalid_credit_card)));
        press(pay, DialogInterface.BUTTON_POSITIVE);

        type(pay, R.id.et_cc_cardnumber, "4111111111111111");
        Activity plans = open(pay, R.id.ll_installmentOptions);
        ListView options = plans.findViewById(R.id.lv_installmentOptions);
        // Three installment plans are offered; row 1 is picked, and the order then records 3
        // installments.
        assertEquals(3, options.getAdapter().getCount());
        row(options, 1).performClick();
        back(pay, plans);
        pay.findViewById(R.id.btn_buy).performClick();
        Activity secure = next(pay, ThreeDSecureDialogActivity.class);
        // approve3d with "1" approves the check on the 3-D Secure screen, while the declined test
        // passes "0".
        approve3d(secure, "1");
        back(pay, secure);
        next(pay, FlightSuccessActivity.class);

        JsonObject payment = AppHost.server().core.cardPayments.get(AppHost.server().core.cardPayments.size() - 1);
        // The card is charged the price plus 2.5 %, rounded to cents: for a price of 200.00, 200 ×
        // 102.5 = 20500, rounded and divided by 100 gives 205.00.
        assertEquals(Math.round(price * 102.5) / 100.0, payment.get("amount").getAsDouble(), 0.001);
        // Only the first six and last four digits of the card number are kept on the payment
        // record.
        assertEquals("411111******1111", payment.get("maskedPan").getAsString());
        assertEquals(lastOrder().orderId, payment.get("orderId").getAsInt());
        assertEquals(3, lastOrder().detail.get("installmentCount").getAsInt());
    }

    @Test
    public void aDeclined3dSecureBooksNothing() throws Exception {
        Activity pay = payment("Istanbul Airport", "IST", "Izmir", "ADB", 16);
        // The order count is taken first, so a declined check can be shown to add no order.
        int orders = AppHost.server().orders.list(100, "flight").size();
        passenger(pay, 0, "Ece", "Kaplan", "23456789138");
        card(pay, "4111111111111111", true);
        pay.findViewById(R.id.btn_buy).performClick();
        Activity secure = next(pay, ThreeDSecureDialogActivity.class);
        approve3d(secure, "0");
        back(pay, secure);
        // The decline comes back as an alert on the payment screen carrying the bank's message.
        assertTrue(AppHost.waitFor(() -> alert(pay).contains("The bank did not approve the 3-D Secure verification."), 5000));
        assertEquals(orders, AppHost.server().orders.list(100, "flight").size());
    }

    @Test
    public void appliesASeniorDiscountAndShowsTheFareAndItsRules() throws Exception {
        FlightSearchResultActivity results = search(openFromMenu(R.id.tv_search_flight), "Istanbul Airport", "IST", "Ankara", "ESB", 13);
        row((ListView) results.findViewById(R.id.lv_searchResult), 0).performClick();
        Activity discounts = next(results, DialogFlightProviderTypeDiscounts.class);
        RecyclerView types = discounts.findViewById(R.id.recyclerView_passengerList);
        // Row 0 of the discount types is the senior type; plus on it makes the passenger a senior,
        // while plus on row 1 leaves that count at 0.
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
        // A commission of 500 is refused by an alert that repeats the screen's own commission
        // description; 2 is accepted, and the fare screen ends with RESULT_OK.
        type(fare, R.id.et_agencyComm, "500");
        fare.findViewById(R.id.btn_addComm).performClick();
        assertTrue(alert(fare).contains(((TextView) fare.findViewById(R.id.tv_agencyCommDescription)).getText().toString()));
        type(fare, R.id.et_agencyComm, "2");
        fare.findViewById(R.id.btn_addComm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(fare).getResultCode());
        back(pay, fare);
        Activity rules = open(pay, R.id.ll_flightRules);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(rules).stream().anyMatch(t -> t.startsWith("IST-ESB  -  TK")), 5000));

        // A senior needs a birth date. Buying without one gives the mandatory fields toast. With a
        // 1950 birth date the passenger is booked with type SENIOR.
        passenger(pay, 0, "Ece", "Kaplan", "23456789138");
        pay.findViewById(R.id.btn_buy).performClick();
        assertEquals(pay.getString(R.string.error_mandatory_message), ShadowToast.getTextOfLatestToast());
        birthdate(pay, 0, 1950, 5, 17);
        pay.findViewById(R.id.btn_buy).performClick();
        next(pay, FlightSuccessActivity.class);
        assertEquals("SENIOR", lastOrder().detail.getAsJsonArray("passengers").get(0).getAsJsonObject().get("passangerType").getAsString());
    }

    @Test
    public void booksTwoSeniorsUnderTheirOwnNames() throws Exception {
        Activity main = openFromMenu(R.id.tv_search_flight);
        Activity counts = open(main, R.id.ll_passengersInfo);
        // Plus on row 0 of the passenger counts adds a second passenger before the search.
        row((RecyclerView) counts.findViewById(R.id.recyclerView_passengersList), 0).findViewById(R.id.tv_plus).performClick();
        counts.findViewById(R.id.btnOk).performClick();
        back(main, counts);
        FlightSearchResultActivity results = search(main, "Istanbul Airport", "IST", "Ankara", "ESB", 14);
        row((ListView) results.findViewById(R.id.lv_searchResult), 0).performClick();
        Activity discounts = next(results, DialogFlightProviderTypeDiscounts.class);
        RecyclerView types = discounts.findViewById(R.id.recyclerView_passengerList);
        // Two taps on the senior row make both passengers seniors, so each one gets a birth date
        // below.
        row(types, 0).findViewById(R.id.tv_plus).performClick();
        row(types, 0).findViewById(R.id.tv_plus).performClick();
        discounts.findViewById(R.id.btnOk).performClick();
        back(results, discounts);
        Activity pay = next(results, PassengersPaymentInfoActivity.class);
        passenger(pay, 0, "Ece", "Kaplan", "23456789138");
        birthdate(pay, 0, 1950, 5, 17);
        passenger(pay, 1, "Mert", "Aksoy", "34567891238");
        birthdate(pay, 1, 1952, 8, 3);
        pay.findViewById(R.id.btn_buy).performClick();
        next(pay, FlightSuccessActivity.class);
        JsonArray booked = lastOrder().detail.getAsJsonArray("passengers");
        // Passengers keep the order they were entered in, each with its own surname.
        assertEquals("KAPLAN", booked.get(0).getAsJsonObject().get("surname").getAsString());
        assertEquals("AKSOY", booked.get(1).getAsJsonObject().get("surname").getAsString());
    }

    @Test
    public void asksForTheMissingPassengerFields() throws Exception {
        Activity pay = payment("Istanbul Airport", "IST", "Izmir", "ADB", 17);
        pay.findViewById(R.id.btn_buy).performClick();
        // With nothing filled in, the mandatory fields toast comes first. A national id whose last
        // digit differs from the valid one brings the wrong id toast. The list still holds one
        // passenger.
        assertEquals(pay.getString(R.string.error_mandatory_message), ShadowToast.getTextOfLatestToast());
        passenger(pay, 0, "Ece", "Kaplan", "23456789139");
        pay.findViewById(R.id.btn_buy).performClick();
        assertEquals(pay.getString(R.string.error_mandatory_field_wrong_tcno), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((RecyclerView) pay.findViewById(R.id.recycler_view_passengers_info)).getAdapter().getItemCount());
    }

    @Test
    public void takesTheFlexFareOutboundOnARoundTrip() throws Exception {
        Activity main = openFromMenu(R.id.tv_search_flight);
        // Picking a return date makes the search a round trip, so the price detail below holds
        // outbound and return legs.
        pickDate(main, main.findViewById(R.id.ll_returnDateView), LocalDate.now().plusDays(15));
        FlightSearchResultActivity results = search(main, "Sabiha", "SAW", "Antalya", "AYT", 11);
        row((ListView) results.findViewById(R.id.lv_searchResult), 0).performClick();
        Activity pay = choose(results, 0);
        PriceDetailModel detail = ApplicationModel.getInstance().getFlightPriceDetail();
        double basic = detail.getTotalPrice(), balance = AppHost.server().core.balance(100);
        RecyclerView legs = pay.findViewById(R.id.recycler_view_flight_price_detail);
        // Row 3 of the price detail holds the outbound fare choices as a nested list; row 0 is the
        // Basic fare, already selected at no extra cost, and choosing it again leaves the total
        // unchanged.
        RecyclerView outbound = row(legs, 3).findViewById(R.id.recycler_view_single);
        assertEquals(Arrays.asList("Basic", "(Selected)", "+0 EUR"), AppHost.texts(row(outbound, 0)));
        row(outbound, 0).findViewById(R.id.ll_header_view).performClick();
        row(outbound, 0).findViewById(R.id.btn_choose_tariff).performClick();
        assertEquals(basic, detail.getTotalPrice(), 0.001);

        row(outbound, 1).findViewById(R.id.ll_header_view).performClick();
        View flex = row(outbound, 1);
        assertTrue(AppHost.texts(flex).contains("Free changes until 24 h before departure"));
        // The surcharge is read from its price label with everything but digits and dots stripped,
        // so "+12.5 EUR" gives 12.5; the total must then grow by exactly that amount.
        double more = Double.parseDouble(((TextView) flex.findViewById(R.id.tv_brand_price)).getText().toString().replaceAll("[^0-9.]", ""));
        flex.findViewById(R.id.btn_choose_tariff).performClick();
        assertEquals(basic + more, detail.getTotalPrice(), 0.001);
        // After the change, leg row 1 shows class F and leg row 5 keeps class P; the order stores
        // the same two class codes below.
        assertEquals("F", ((TextView) row(legs, 1).findViewById(R.id.tv_classType)).getText().toString());
        assertEquals("P", ((TextView) row(legs, 5).findViewById(R.id.tv_classType)).getText().toString());
        Activity baggage = open(pay, R.id.ll_baggageAllowance);
        assertTrue(AppHost.texts(baggage).containsAll(Arrays.asList("Adult (30 KG)", "Adult (20 KG)")));
        back(pay, baggage);
        Activity rules = open(pay, R.id.ll_flightRules);
        // Flight group 0 must carry the 30 kg rule and group 1 the 20 kg one, in step with the two
        // baggage allowances.
        assertTrue(rules(rules, 0).contains("Checked baggage of 30 kg"));
        assertTrue(rules(rules, 1).contains("One checked bag of 20 kg"));
        back(pay, rules);

        passenger(pay, 0, "Ece", "Kaplan", "23456789138");
        pay.findViewById(R.id.btn_buy).performClick();
        next(pay, FlightSuccessActivity.class);
        // The order price is the Basic total plus the surcharge, and the balance falls by that
        // same amount.
        assertEquals(basic + more, lastOrder().price, 0.001);
        assertEquals(balance - basic - more, AppHost.server().core.balance(100), 0.001);
        assertEquals("F", lastOrder().detail.getAsJsonArray("legs").get(0).getAsJsonObject().get("classCode").getAsString());
        assertEquals("P", lastOrder().detail.getAsJsonArray("legs").get(1).getAsJsonObject().get("classCode").getAsString());
    }

    @Test
    public void showsTheStopsTheProviderWarningsAndTheBaggageOfTheFare() throws Exception {
        int day = 8;
        // getValue runs from 1 for Monday to 7 for Sunday, and '0' plus it is that digit's
        // character, so Tuesday, Thursday and Saturday are skipped. For example, if 8 days ahead
        // is a Tuesday (2), '2' is found and day becomes 9, a Wednesday, where the loop stops.
        while ("246".indexOf('0' + LocalDate.now().plusDays(day).getDayOfWeek().getValue()) >= 0) {
            day++;
        }
        Activity pay = payment("Sabiha", "SAW", "Gatwick", "LGW", day);
        View leg = row((RecyclerView) pay.findViewById(R.id.recycler_view_flight_price_detail), 1);
        // Leg row 1 must read the stops title followed by " : VIE".
        assertEquals(pay.getString(R.string.title_flight_has_stops) + " : VIE", ((TextView) leg.findViewById(R.id.tv_hasStop)).getText().toString());
        Activity warnings = open(pay, R.id.ll_providerWarnings);
        ListView list = warnings.findViewById(R.id.lv_providerWarnings);
        WebView warning = row(list, 0).findViewById(R.id.webViewProviderWarnings);
        // The warning is loaded into a WebView as data, so its HTML is read from the shadow's last
        // loadDataWithBaseURL call.
        assertTrue(shadowOf(warning).getLastLoadDataWithBaseURL().data.contains("Pegasus web fares are non-refundable."));
        back(pay, warnings);
        Activity baggage = open(pay, R.id.ll_baggageAllowance);
        assertTrue(AppHost.texts(baggage).containsAll(Arrays.asList("SAW - LGW", "Adult (20 KG)")));
    }

    @Test
    public void sendsTheAgencyNoteWithTheTicket() throws Exception {
        Activity pay = payment("Istanbul Airport", "IST", "Izmir", "ADB", 18);
        Activity note = open(pay, R.id.ll_agencyNote);
        // The note is typed with outer spaces and must reach the order trimmed.
        type(note, R.id.et_agencyNote, "  Invoice to the travel department  ");
        note.findViewById(R.id.btnClose).performClick();
        Screens.close(note);
        passenger(pay, 0, "Ece", "Kaplan", "23456789138");
        // An address whose domain has no suffix is refused by a toast at buy time; the full one
        // becomes the order's contact e-mail.
        type(pay, R.id.et_email, "ece.kaplan@mail");
        pay.findViewById(R.id.btn_buy).performClick();
        assertEquals(pay.getString(R.string.error_invalid_email_format), ShadowToast.getTextOfLatestToast());
        type(pay, R.id.et_email, "ece.kaplan@mail.example");
        pay.findViewById(R.id.btn_buy).performClick();
        next(pay, FlightSuccessActivity.class);
        assertEquals("Invoice to the travel department", lastOrder().detail.get("agencyNote").getAsString());
        assertEquals("ece.kaplan@mail.example", lastOrder().detail.getAsJsonObject("contactInfo").get("email").getAsString());
    }

    @Test
    public void addsAFrequentFlyerNumberToAPassenger() throws Exception {
        Activity pay = payment("Istanbul Airport", "IST", "Izmir", "ADB", 19);
        passenger(pay, 0, "Ece", "Kaplan", "23456789138");
        passengerRow(pay, 0).findViewById(R.id.et_milesNo).performClick();
        Activity miles = next(pay, AddMilesNoActivity.class);
        ListView cards = miles.findViewById(R.id.lv_milesList);
        AppHost.waitFor(() -> cards.getAdapter() != null, 5000);
        // OK with the card fields still empty brings up the empty fields alert.
        miles.findViewById(R.id.btn_ok).performClick();
        assertTrue(alert(miles).contains(miles.getString(R.string.warning_mile_empty_fields)));
        press(miles, DialogInterface.BUTTON_POSITIVE);
        View card = row(cards, 0);
        AutoCompleteTextView airline = (AutoCompleteTextView) Screens.held(card, "autoComplete_airline");
        Screens.suggest(airline, "Turkish Airlines");
        ((EditText) Screens.held(card, "et_mileNo")).setText("778899");
        miles.findViewById(R.id.btn_ok).performClick();
        back(pay, miles);
        // After OK, the passenger row shows the airline code and the number run together.
        assertEquals("TK778899", ((TextView) passengerRow(pay, 0).findViewById(R.id.et_milesNo)).getText().toString());
        // a number changed and left with Back, without OK, is not saved
        passengerRow(pay, 0).findViewById(R.id.et_milesNo).performClick();
        Activity edit = next(pay, AddMilesNoActivity.class);
        ListView edited = edit.findViewById(R.id.lv_milesList);
        AppHost.waitFor(() -> edited.getAdapter() != null, 5000);
        ((EditText) Screens.held(row(edited, 0), "et_mileNo")).setText("112233");
        back(pay, edit);
        assertEquals("TK778899", ((TextView) passengerRow(pay, 0).findViewById(R.id.et_milesNo)).getText().toString());
        pay.findViewById(R.id.btn_buy).performClick();
        next(pay, FlightSuccessActivity.class);
        // The number goes with the order as a mile number request, written with a space between
        // code and number.
        assertEquals("Requested: TK 778899", specialRequests("peopleRequestedMileNo").get(0).getAsJsonObject().get("requestStatus").getAsString());
    }

    @Test
    public void booksAnInternationalFlightWithThePassport() throws Exception {
        Activity pay = payment("Istanbul Airport", "IST", "London", "LHR", 12);
        passenger(pay, 0, "Ece", "Kaplan", null);
        birthdate(pay, 0, 1985, 3, 9);
        ((EditText) passengerRow(pay, 0).findViewById(R.id.et_passportNo)).setText("U98765432");
        passengerRow(pay, 0).findViewById(R.id.et_passportExpireDate).performClick();
        // A passport that expires 5 days ahead is refused by an alert naming the passenger; an
        // expiry three years ahead is accepted.
        setDate(LocalDate.now().plusDays(5));
        // The query "ger" picks the first matching country, and the field then shows its name in
        // capitals.
        country(pay, passengerRow(pay, 0).findViewById(R.id.et_passportNationality), "ger");
        assertEquals("GERMANY", ((TextView) passengerRow(pay, 0).findViewById(R.id.et_passportNationality)).getText().toString());
        pay.findViewById(R.id.btn_buy).performClick();
        assertTrue(AppHost.waitFor(() -> alert(pay).contains("The passport of ECE KAPLAN expires before the trip ends."), 5000));
        press(pay, DialogInterface.BUTTON_POSITIVE);

        passengerRow(pay, 0).findViewById(R.id.et_passportExpireDate).performClick();
        setDate(LocalDate.now().plusYears(3));
        pay.findViewById(R.id.btn_buy).performClick();
        next(pay, FlightSuccessActivity.class);
        assertEquals("LHR", lastOrder().detail.getAsJsonArray("legs").get(0).getAsJsonObject().get("arrivalAirport").getAsString());
    }

    @Test
    public void fillsAPassengerFromTheCustomersAndSavesTheOtherAsACustomer() throws Exception {
        Activity main = openFromMenu(R.id.tv_search_flight);
        Activity counts = open(main, R.id.ll_passengersInfo);
        row((RecyclerView) counts.findViewById(R.id.recyclerView_passengersList), 0).findViewById(R.id.tv_plus).performClick();
        counts.findViewById(R.id.btnOk).performClick();
        back(main, counts);
        Activity pay = choose(search(main, "Istanbul Airport", "IST", "Izmir", "ADB", 20), 0);
        AppHost.waitFor(() -> ((TextView) pay.findViewById(R.id.tv_totalPriceFooter)).getText().length() > 0, 5000);
        // Filling from the saved customers copies the picked customer's name, frequent flyer
        // number and e-mail into passenger 0 and the contact fields.
        passengerRow(pay, 0).findViewById(R.id.tv_fillFromPassengers).performClick();
        Activity customers = next(pay, CustomerListActivity.class);
        ListView list = customers.findViewById(R.id.lv_userList);
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 5000);
        Screens.row(customers, "MERT AKSOY").performClick();
        // The pick finishes the customer list; the wait lets it close before going back.
        AppHost.waitFor(customers::isFinishing, 5000);
        back(pay, customers);
        assertEquals("MERT", ((TextView) passengerRow(pay, 0).findViewById(R.id.et_name)).getText().toString());
        assertEquals("TK401122334", ((TextView) passengerRow(pay, 0).findViewById(R.id.et_milesNo)).getText().toString());
        assertEquals("mert.aksoy@example.com", Screens.text(pay, R.id.et_email));

        ((EditText) passengerRow(pay, 0).findViewById(R.id.et_TCNo)).setText("23456789138");
        // Giving passenger 1 the same name as passenger 0 is refused by the duplicate name toast.
        passenger(pay, 1, "Mert", "Aksoy", "34567891238");
        pay.findViewById(R.id.btn_buy).performClick();
        assertEquals(pay.getString(R.string.error_passengers_same_name), ShadowToast.getTextOfLatestToast());
        passenger(pay, 1, "Arda", "Tuncer", null);
        ((CheckBox) passengerRow(pay, 1).findViewById(R.id.cb_addPassengersList)).performClick();
        pay.findViewById(R.id.btn_buy).performClick();
        next(pay, FlightSuccessActivity.class);
        assertEquals("mert.aksoy@example.com", lastOrder().detail.getAsJsonObject("contactInfo").get("email").getAsString());
        assertTrue(AppHost.waitFor(() -> {
            for (JsonElement customer : AppHost.server().seed.getAsJsonArray("customers")) {
                if ("TUNCER".equals(customer.getAsJsonObject().get("surname").getAsString())) {
                    return true;
                }
            }
            return false;
        }, 5000));
    }

    @Test
    public void asksForAWheelchairAndVipServiceForAPassenger() throws Exception {
        Activity pay = payment("Istanbul Airport", "IST", "Izmir", "ADB", 21);
        passenger(pay, 0, "Ece", "Kaplan", "23456789138");
        ((Spinner) passengerRow(pay, 0).findViewById(R.id.spinner_wheelTypes)).setSelection(1);
        passengerRow(pay, 0).findViewById(R.id.btn_vip_passengers).performClick();
        assertTrue(alert(pay).get(0).contains("Fast track at security"));
        press(pay, DialogInterface.BUTTON_POSITIVE);
        ((EditText) passengerRow(pay, 0).findViewById(R.id.et_vip_note)).setText("Meet and assist at the gate");
        pay.findViewById(R.id.btn_buy).performClick();
        next(pay, FlightSuccessActivity.class);
        JsonObject wheelchair = specialRequests("peopleRequestedWhellChair").get(0).getAsJsonObject();
        assertEquals("Requested: WCHR - can walk stairs and to the seat", wheelchair.get("requestStatus").getAsString());
        assertEquals("Meet and assist at the gate", specialRequests("peopleRequestedVip").get(0).getAsJsonObject().get("note").getAsString());
    }

    @Test
    public void takesAContactPhoneOfAnotherCountry() throws Exception {
        Activity pay = payment("Istanbul Airport", "IST", "Izmir", "ADB", 22);
        passenger(pay, 0, "Ece", "Kaplan", "23456789138");
        // The contact link opens the customer list, and picking a customer fills the e-mail and
        // phone number from it.
        Activity customers = open(pay, R.id.tv_contactInfoFillFromPassengers);
        AppHost.waitFor(() -> Screens.row(customers, "MERT AKSOY") != null, 5000);
        Screens.row(customers, "MERT AKSOY").performClick();
        AppHost.waitFor(customers::isFinishing, 5000);
        back(pay, customers);
        assertEquals("mert.aksoy@example.com", Screens.text(pay, R.id.et_email));
        assertEquals("905331112233", Screens.text(pay, R.id.et_phoneNumber));
        // Choosing the country sets the dialling code to 49. A three-digit number is refused. The
        // full number is stored with the code in front.
        country(pay, pay.findViewById(R.id.et_phoneCountryCode), "ger");
        assertEquals("49", Screens.text(pay, R.id.et_phoneCountryCode));
        type(pay, R.id.et_phoneNumber, "151");
        pay.findViewById(R.id.btn_buy).performClick();
        assertEquals(pay.getString(R.string.error_invalid_phone_format), ShadowToast.getTextOfLatestToast());
        type(pay, R.id.et_phoneNumber, "15123456789");
        ((CheckBox) pay.findViewById(R.id.cb_sendSms)).setChecked(true);
        pay.findViewById(R.id.btn_buy).performClick();
        next(pay, FlightSuccessActivity.class);
        assertEquals("4915123456789", lastOrder().detail.getAsJsonObject("contactInfo").get("mobilePhoneNumber").getAsString());
    }
}
