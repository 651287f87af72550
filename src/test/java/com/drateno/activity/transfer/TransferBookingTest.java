/*
 * Exercises transfer booking from choosing pickup and drop-off points through search, offer detail
 * and payment. Static helpers chain the screens: pick and airportToSultanahmet fill in the route,
 * search and openOffer wait for the loaded data before returning, and vehicles turns a result list
 * into strings that can be compared. Each booking is checked on the success screen and in the
 * order and account records from AppHost.server(), where the tests read the order at index 0 as
 * the one just placed. Payment is reached through Screens.payment, and passengers or a card are
 * filled there before buy is tapped.
 */
package com.drateno.activity.transfer;

import static com.drateno.Screens.alert;
import static com.drateno.Screens.approve3d;
import static com.drateno.Screens.back;
import static com.drateno.Screens.card;
import static com.drateno.Screens.close;
import static com.drateno.Screens.fillPassengers;
import static com.drateno.Screens.find;
import static com.drateno.Screens.next;
import static com.drateno.Screens.open;
import static com.drateno.Screens.openFromMenu;
import static com.drateno.Screens.payment;
import static com.drateno.Screens.pickDate;
import static com.drateno.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drateno.R;
import com.drateno.activity.flight.DialogFlightPassengersSelect;
import com.drateno.activity.payment.ThreeDSecureDialogActivity;
import com.drateno.service.models.transfersearch.TransferSearchModel;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubs.host.AppHost;
import stubserver.Orders;

@RunWith(RobolectricTestRunner.class)
public class TransferBookingTest {

    static Activity openTransfers() throws Exception {
        // Opens the transfer search from the main menu through the shared Screens helper.
        return openFromMenu(R.id.tv_search_transfer);
    }

    /** Picks the first point a query finds in a section of the point search. */
    static void pick(Activity main, int side, String query, int section) throws Exception {
        // side is the view id of the from or to field, and section is the result list whose first
        // row is taken, so section must hold at least one match for query.
        main.findViewById(side).performClick();
        Activity points = next(main, TransferListActivity.class);
        row(find(points, R.id.inputSearch, query, section), 0).performClick();
        back(main, points);
    }

    static Activity search(Activity main) throws Exception {
        // Returns only once the result list has an adapter, polled for up to 5000 ms, so callers
        // can read offers straight away.
        main.findViewById(R.id.btnSearchTransfer).performClick();
        Activity result = next(main, TransferSearchResultActivity.class);
        ListView offers = result.findViewById(R.id.lv_transferResults);
        AppHost.waitFor(() -> offers.getAdapter() != null, 5000);
        return result;
    }

    static List<String> vehicles(Activity result) {
        ListView offers = result.findViewById(R.id.lv_transferResults);
        List<String> vehicles = new ArrayList<>();
        // Reads the models from the adapter rather than from laid-out rows, so every offer is
        // counted. Each entry is the category plus the price through Math.round: 74.4 gives "74"
        // and 74.5 gives "75".
        for (int i = 0; i < offers.getAdapter().getCount(); i++) {
            TransferSearchModel offer = (TransferSearchModel) offers.getAdapter().getItem(i);
            vehicles.add(offer.getVehicleCategory() + " " + Math.round(offer.getPrice()));
        }
        return vehicles;
    }

    static Activity airportToSultanahmet() throws Exception {
        // The route most tests share: the first airport found for "istanbul airport" as pickup and
        // the first zone found for "sultanahmet" as drop-off.
        Activity main = openTransfers();
        pick(main, R.id.ll_transferFrom, "istanbul airport", R.id.lv_airportList);
        pick(main, R.id.ll_transferTo, "sultanahmet", R.id.lv_zoneList);
        return main;
    }

    /** Taps an offer and waits for its detail. */
    static Activity openOffer(Activity result, int position) throws Exception {
        ListView offers = result.findViewById(R.id.lv_transferResults);
        // performItemClick takes a row view, so one is built from the adapter for that position.
        // The detail counts as loaded once its total price text is not empty, polled for up to
        // 5000 ms.
        offers.performItemClick(offers.getAdapter().getView(position, null, offers), position, position);
        Activity detail = next(result, TransferSearchDetailActivity.class);
        AppHost.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_totalPrice)).getText().length() > 0, 5000);
        return detail;
    }

    @Test
    public void pointsAutocompleteGroupsAirportsDistrictsAndHotels() throws Exception {
        Activity main = openTransfers();
        main.findViewById(R.id.ll_transferFrom).performClick();
        Activity points = next(main, TransferListActivity.class);
        // find is given the hotel section; the airport and zone counts are read right after it
        // returns.
        find(points, R.id.inputSearch, "antalya", R.id.lv_hotelList);
        assertEquals(1, ((ListView) points.findViewById(R.id.lv_airportList)).getAdapter().getCount());
        assertEquals(4, ((ListView) points.findViewById(R.id.lv_zoneList)).getAdapter().getCount());
        assertEquals(4, ((ListView) points.findViewById(R.id.lv_hotelList)).getAdapter().getCount());
        // Choosing the single airport writes its name and code into the search screen's from
        // field.
        row((ListView) points.findViewById(R.id.lv_airportList), 0).performClick();
        back(main, points);
        assertEquals("Antalya Airport (AYT)", ((TextView) main.findViewById(R.id.tv_fromDestination)).getText().toString());
    }

    @Test
    public void searchOffersTheVehiclesThatSeatTheParty() throws Exception {
        Activity main = airportToSultanahmet();
        // With the default party, all four vehicle categories are offered, each shown as category
        // and rounded price.
        assertEquals(List.of("Sedan (Mercedes E-Class or similar) 55", "Minivan (VW Transporter or similar) 74",
                "VIP Minivan (Mercedes Vito VIP) 116", "Shuttle Coach 12"), vehicles(search(main)));

        main.findViewById(R.id.ll_passengersInfo).performClick();
        Activity passengers = next(main, DialogFlightPassengersSelect.class);
        RecyclerView types = passengers.findViewById(R.id.recyclerView_passengersList);
        // Three taps on the plus button of the first passenger type add three passengers. After
        // each tap, AppHost.waitFor is called for 100 ms with a condition that is already true.
        for (int i = 0; i < 3; i++) {
            types.getChildAt(0).findViewById(R.id.tv_plus).performClick();
            AppHost.waitFor(() -> true, 100);
        }
        passengers.findViewById(R.id.btnOk).performClick();
        back(main, passengers);
        ((Spinner) main.findViewById(R.id.spinner_classes)).setSelection(2);
        AppHost.waitFor(() -> true, 100);
        // With the larger party and class spinner index 2 selected, the repeated search keeps only
        // the minivan offer at 74.
        assertEquals(List.of("Minivan (VW Transporter or similar) 74"), vehicles(search(main)));
    }

    @Test
    public void detailAddsTheAgencyCommissionToThePrice() throws Exception {
        Activity detail = openOffer(search(airportToSultanahmet()), 1);
        // The detail for offer index 1 shows the minivan, its operator and its price of 74 EUR.
        assertTrue(AppHost.texts(detail).containsAll(List.of("Minivan (VW Transporter or similar)", "Bosphorus Transfer Co.", "74 EUR")));
        // Tapping the total price opens the agency commission dialog.
        detail.findViewById(R.id.ll_totalPrice).performClick();
        Activity commission = next(detail, DailogTransferAgencyCommision.class);
        ((EditText) commission.findViewById(R.id.et_agencyComm)).setText("6");
        // A commission of 6 raises the total from 74 EUR to 80 EUR once the dialog is closed.
        commission.findViewById(R.id.btn_addComm).performClick();
        commission.findViewById(R.id.btn_close).performClick();
        back(detail, commission);
        assertEquals("80 EUR", ((TextView) detail.findViewById(R.id.tv_totalPrice)).getText().toString());
    }

    @Test
    public void bookingNeedsTheFlightAndIsPaidFromTheAgencyAccount() throws Exception {
        Activity detail = openOffer(search(airportToSultanahmet()), 0);
        // Continuing without a flight number and time must be refused with the fill-flight-info
        // alert.
        detail.findViewById(R.id.btnContinue).performClick();
        assertEquals(detail.getString(R.string.warning_transfer_fill_flight_info), alert());

        ((EditText) detail.findViewById(R.id.et_depFromFlightNo)).setText("TK1984");
        // Does inline the same steps as the time helper below: opens the picker, sets 14:35 and
        // confirms.
        detail.findViewById(R.id.et_depFromTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 35);
        time.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> true, 100);
        detail.findViewById(R.id.btnContinue).performClick();
        // Once the flight is given, continuing opens payment. One passenger is filled and buy is
        // tapped with no card entered.
        Activity pay = payment(detail);
        fillPassengers(pay, "Ayla Demir");
        pay.findViewById(R.id.btn_buy).performClick();
        Activity success = next(pay, TransferSuccessActivity.class);

        // The order at index 0 is taken as the booking just made; the success screen must show its
        // id after the order-id label and " : ".
        Orders.Order order = AppHost.server().orders.list(100, "transfer").get(0);
        assertTrue(AppHost.texts(success).containsAll(List.of("TK1984", "14:35", "Sultanahmet")));
        assertEquals(success.getString(R.string.title_general_order_id) + " : " + order.orderId,
                ((TextView) success.findViewById(R.id.tv_reservationNo)).getText().toString());
        // The flight number typed on the detail screen is stored on the order's first transfer
        // leg.
        JsonObject leg = order.detail.getAsJsonArray("transfers").get(0).getAsJsonObject();
        assertEquals("TK1984", leg.get("flightNumber").getAsString());
        // The last account movement must be a debit of 55, the rounded price of the first offer in
        // the search test. This shows the booking was charged to the agency account.
        assertEquals(-55, AppHost.server().core.movements.get(AppHost.server().core.movements.size() - 1).get("amount").getAsDouble(), 0.001);
    }


    /** Picks a flight time in a time field's dialog. */
    static void time(Activity detail, int field, int hour, int minute) {
        // The tapped field must open a TimePickerDialog that becomes the latest dialog; otherwise
        // the cast fails.
        detail.findViewById(field).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> true, 100);
    }

    @Test
    public void returnTripTakesTheFlightOfEachLegAndTheAgencyNote() throws Exception {
        Activity main = airportToSultanahmet();
        String from = ((TextView) main.findViewById(R.id.tv_fromDestination)).getText().toString();
        String to = ((TextView) main.findViewById(R.id.tv_toDestination)).getText().toString();
        // The swap button must exchange the two point texts, so the route now starts at the
        // drop-off zone.
        main.findViewById(R.id.iv_changePoints).performClick();
        assertEquals(List.of(to, from), List.of(((TextView) main.findViewById(R.id.tv_fromDestination)).getText().toString(),
                ((TextView) main.findViewById(R.id.tv_toDestination)).getText().toString()));
        // A departure 10 days ahead with a return 5 days ahead comes before the return, so search
        // must show the return-date error.
        pickDate(main, main.findViewById(R.id.ll_fromDate), LocalDate.now().plusDays(10));
        pickDate(main, main.findViewById(R.id.ll_toDate), LocalDate.now().plusDays(5));
        main.findViewById(R.id.btnSearchTransfer).performClick();
        assertEquals(main.getString(R.string.error_return_date_should_be_after_departure_date), alert());
        // Clearing the return date must leave the return-date label shown.
        main.findViewById(R.id.tv_cleanReturnDate).performClick();
        assertTrue(main.findViewById(R.id.tv_returnDate).isShown());

        // With the return 14 days ahead the search is a round trip. Its first offer totals 110
        // EUR, twice the 55 of the first one-way offer in the search test.
        pickDate(main, main.findViewById(R.id.ll_toDate), LocalDate.now().plusDays(14));
        Activity detail = openOffer(search(main), 0);
        assertEquals("110 EUR", ((TextView) detail.findViewById(R.id.tv_totalPrice)).getText().toString());
        ((EditText) detail.findViewById(R.id.et_depToFlightNo)).setText("TK2412");
        // Each leg gets its own flight number and time, and both pairs must appear on the success
        // screen.
        time(detail, R.id.et_depToTime, 18, 20);
        ((EditText) detail.findViewById(R.id.et_arrFromFlightNo)).setText("TK2413");
        time(detail, R.id.et_arrFromTime, 10, 5);
        // The agency note is typed on a separate screen opened from the detail, and it must still
        // hold after that screen closes.
        Activity note = open(detail, R.id.tv_agencyNote);
        ((EditText) note.findViewById(R.id.et_agencyNote)).setText("Two large suitcases.");
        close(note);
        detail.findViewById(R.id.btnContinue).performClick();
        Activity pay = payment(detail);
        fillPassengers(pay, "Ayla Demir");
        pay.findViewById(R.id.btn_buy).performClick();
        Activity success = next(pay, TransferSuccessActivity.class);

        assertTrue(AppHost.texts(success).containsAll(List.of("TK2412", "18:20", "TK2413", "10:05")));
        JsonObject order = AppHost.server().orders.list(100, "transfer").get(0).detail;
        // The order's second transfer entry holds the return flight under arrflightNumber, and the
        // note sits in the order's nested detail object.
        assertEquals("TK2413", order.getAsJsonArray("transfers").get(1).getAsJsonObject().get("arrflightNumber").getAsString());
        assertEquals("Two large suitcases.", order.getAsJsonObject("detail").get("agencyNote").getAsString());
    }

    @Test
    public void cardPaymentGoesThroughThreeDSecure() throws Exception {
        Activity detail = openOffer(search(airportToSultanahmet()), 1);
        ((EditText) detail.findViewById(R.id.et_depFromFlightNo)).setText("PC2012");
        time(detail, R.id.et_depFromTime, 9, 10);
        detail.findViewById(R.id.btnContinue).performClick();
        Activity pay = payment(detail);
        // The card is entered before any passenger, so the first buy tap fails with the
        // mandatory-fields toast.
        card(pay, "4111111111111111", true);
        pay.findViewById(R.id.btn_buy).performClick();
        assertEquals(pay.getString(R.string.error_mandatory_message), ShadowToast.getTextOfLatestToast());

        fillPassengers(pay, "Can Yilmaz");
        int booked = AppHost.server().orders.list(100, "transfer").size();
        pay.findViewById(R.id.btn_buy).performClick();
        // The order count read before buy must be unchanged while the 3-D Secure screen is open,
        // so the order exists only after approval.
        Activity secure = next(pay, ThreeDSecureDialogActivity.class);
        assertEquals(booked, AppHost.server().orders.list(100, "transfer").size());
        // Approving with "1" and going back to payment must lead to the success screen.
        approve3d(secure, "1");
        back(pay, secure);
        next(pay, TransferSuccessActivity.class);
        Orders.Order order = AppHost.server().orders.list(100, "transfer").get(0);
        // The new order is marked as paid by card, and the last card payment refers to it by order
        // id.
        assertTrue(order.paidByCard);
        JsonObject payment = AppHost.server().core.cardPayments.get(AppHost.server().core.cardPayments.size() - 1);
        assertEquals(order.orderId, payment.get("orderId").getAsInt());
        assertEquals(75.11, payment.get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void pointsMustBeChosenAndDiffer() throws Exception {
        Activity main = openTransfers();
        // With no points chosen, search stops at the first check, the missing pickup point.
        main.findViewById(R.id.btnSearchTransfer).performClick();
        assertEquals(main.getString(R.string.error_transfer_choose_from_point), alert());
        pick(main, R.id.ll_transferFrom, "kaleici", R.id.lv_zoneList);
        main.findViewById(R.id.ll_transferTo).performClick();
        // The drop-off list is opened without typing a query. The row reading "Kaleici, Antalya"
        // is the point just chosen as pickup, so search must refuse identical points.
        Activity recent = next(main, TransferListActivity.class);
        row(recent, "Kaleici, Antalya").performClick();
        back(main, recent);
        main.findViewById(R.id.btnSearchTransfer).performClick();
        assertEquals(main.getString(R.string.error_transfer_same_points), alert());
    }
}
