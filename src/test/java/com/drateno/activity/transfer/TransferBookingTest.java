package com.drateno.activity.transfer;

import static com.drateno.Screens.alert;
import static com.drateno.Screens.back;
import static com.drateno.Screens.fillPassengers;
import static com.drateno.Screens.find;
import static com.drateno.Screens.next;
import static com.drateno.Screens.openFromMenu;
import static com.drateno.Screens.payment;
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
import com.drateno.service.models.transfersearch.TransferSearchModel;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.host.AppHost;
import stubserver.Orders;

@RunWith(RobolectricTestRunner.class)
public class TransferBookingTest {

    static Activity openTransfers() throws Exception {
        return openFromMenu(R.id.tv_search_transfer);
    }

    /** Picks the first point a query finds in a section of the point search. */
    static void pick(Activity main, int side, String query, int section) throws Exception {
        main.findViewById(side).performClick();
        Activity points = next(main, TransferListActivity.class);
        row(find(points, R.id.inputSearch, query, section), 0).performClick();
        back(main, points);
    }

    static Activity search(Activity main) throws Exception {
        main.findViewById(R.id.btnSearchTransfer).performClick();
        Activity result = next(main, TransferSearchResultActivity.class);
        ListView offers = result.findViewById(R.id.lv_transferResults);
        AppHost.waitFor(() -> offers.getAdapter() != null, 5000);
        return result;
    }

    static List<String> vehicles(Activity result) {
        ListView offers = result.findViewById(R.id.lv_transferResults);
        List<String> vehicles = new ArrayList<>();
        for (int i = 0; i < offers.getAdapter().getCount(); i++) {
            TransferSearchModel offer = (TransferSearchModel) offers.getAdapter().getItem(i);
            vehicles.add(offer.getVehicleCategory() + " " + Math.round(offer.getPrice()));
        }
        return vehicles;
    }

    static Activity airportToSultanahmet() throws Exception {
        Activity main = openTransfers();
        pick(main, R.id.ll_transferFrom, "istanbul airport", R.id.lv_airportList);
        pick(main, R.id.ll_transferTo, "sultanahmet", R.id.lv_zoneList);
        return main;
    }

    /** Taps an offer and waits for its detail. */
    static Activity openOffer(Activity result, int position) throws Exception {
        ListView offers = result.findViewById(R.id.lv_transferResults);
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
        find(points, R.id.inputSearch, "antalya", R.id.lv_hotelList);
        assertEquals(1, ((ListView) points.findViewById(R.id.lv_airportList)).getAdapter().getCount());
        assertEquals(4, ((ListView) points.findViewById(R.id.lv_zoneList)).getAdapter().getCount());
        assertEquals(4, ((ListView) points.findViewById(R.id.lv_hotelList)).getAdapter().getCount());
        row((ListView) points.findViewById(R.id.lv_airportList), 0).performClick();
        back(main, points);
        assertEquals("Antalya Airport (AYT)", ((TextView) main.findViewById(R.id.tv_fromDestination)).getText().toString());
    }

    @Test
    public void searchOffersTheVehiclesThatSeatTheParty() throws Exception {
        Activity main = airportToSultanahmet();
        assertEquals(List.of("Sedan (Mercedes E-Class or similar) 55", "Minivan (VW Transporter or similar) 74",
                "VIP Minivan (Mercedes Vito VIP) 116", "Shuttle Coach 12"), vehicles(search(main)));

        main.findViewById(R.id.ll_passengersInfo).performClick();
        Activity passengers = next(main, DialogFlightPassengersSelect.class);
        RecyclerView types = passengers.findViewById(R.id.recyclerView_passengersList);
        for (int i = 0; i < 3; i++) {
            types.getChildAt(0).findViewById(R.id.tv_plus).performClick();
            AppHost.waitFor(() -> true, 100);
        }
        passengers.findViewById(R.id.btnOk).performClick();
        back(main, passengers);
        ((Spinner) main.findViewById(R.id.spinner_classes)).setSelection(2);
        AppHost.waitFor(() -> true, 100);
        assertEquals(List.of("Minivan (VW Transporter or similar) 74"), vehicles(search(main)));
    }

    @Test
    public void detailAddsTheAgencyCommissionToThePrice() throws Exception {
        Activity detail = openOffer(search(airportToSultanahmet()), 1);
        assertTrue(AppHost.texts(detail).containsAll(List.of("Minivan (VW Transporter or similar)", "Bosphorus Transfer Co.", "74 EUR")));
        detail.findViewById(R.id.ll_totalPrice).performClick();
        Activity commission = next(detail, DailogTransferAgencyCommision.class);
        ((EditText) commission.findViewById(R.id.et_agencyComm)).setText("6");
        commission.findViewById(R.id.btn_addComm).performClick();
        commission.findViewById(R.id.btn_close).performClick();
        back(detail, commission);
        assertEquals("80 EUR", ((TextView) detail.findViewById(R.id.tv_totalPrice)).getText().toString());
    }

    @Test
    public void bookingNeedsTheFlightAndIsPaidFromTheAgencyAccount() throws Exception {
        Activity detail = openOffer(search(airportToSultanahmet()), 0);
        detail.findViewById(R.id.btnContinue).performClick();
        assertEquals(detail.getString(R.string.warning_transfer_fill_flight_info), alert());

        ((EditText) detail.findViewById(R.id.et_depFromFlightNo)).setText("TK1984");
        detail.findViewById(R.id.et_depFromTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 35);
        time.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> true, 100);
        detail.findViewById(R.id.btnContinue).performClick();
        Activity pay = payment(detail);
        fillPassengers(pay, "Ayla Demir");
        pay.findViewById(R.id.btn_buy).performClick();
        Activity success = next(pay, TransferSuccessActivity.class);

        Orders.Order order = AppHost.server().orders.list(100, "transfer").get(0);
        assertTrue(AppHost.texts(success).containsAll(List.of("TK1984", "14:35", "Sultanahmet")));
        assertEquals(success.getString(R.string.title_general_order_id) + " : " + order.orderId,
                ((TextView) success.findViewById(R.id.tv_reservationNo)).getText().toString());
        JsonObject leg = order.detail.getAsJsonArray("transfers").get(0).getAsJsonObject();
        assertEquals("TK1984", leg.get("flightNumber").getAsString());
        assertEquals(-55, AppHost.server().core.movements.get(AppHost.server().core.movements.size() - 1).get("amount").getAsDouble(), 0.001);
    }

    @Test
    public void pointsMustBeChosenAndDiffer() throws Exception {
        Activity main = openTransfers();
        main.findViewById(R.id.btnSearchTransfer).performClick();
        assertEquals(main.getString(R.string.error_transfer_choose_from_point), alert());
        pick(main, R.id.ll_transferFrom, "kaleici", R.id.lv_zoneList);
        pick(main, R.id.ll_transferTo, "kaleici", R.id.lv_zoneList);
        main.findViewById(R.id.btnSearchTransfer).performClick();
        assertEquals(main.getString(R.string.error_transfer_same_points), alert());
    }
}
