/*
 * Robolectric tests of the flight search form, which cover picking airports by typed name, from
 * recent searches or by device location, setting passenger counts, and running one-way, round-trip
 * and multi-city searches. Each test starts from the menu, drives views with performClick through
 * the Screens helpers, and reads the screens that open along with the ApplicationModel singleton,
 * which holds the chosen flight's price detail. Validation messages are read back through
 * Screens.alert and compared with string resources. The stub host supplies the airports, flights
 * and prices, so the counts and codes asserted here depend on its data.
 */
package com.drateno.activity.flight;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.drateno.Screens.alert;
import static com.drateno.Screens.back;
import static com.drateno.Screens.choose;
import static com.drateno.Screens.held;
import static com.drateno.Screens.open;
import static com.drateno.Screens.openFromMenu;
import static com.drateno.Screens.pickAirport;
import static com.drateno.Screens.pickDate;
import static com.drateno.Screens.press;
import static com.drateno.Screens.row;
import static com.drateno.Screens.search;
import static com.drateno.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drateno.R;
import com.drateno.Screens;
import com.drateno.controller.ApplicationModel;
import com.drateno.service.models.flightpricedetail.PriceDetailModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.List;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class FlightMainActivityTest {

    @Test
    public void picksAirportsByNameAndKeepsThemAmongRecentSearches() throws Exception {
        Activity main = openFromMenu(R.id.tv_search_flight);
        Activity airports = open(main, R.id.ll_departureAirport);
        ((EditText) airports.findViewById(R.id.et_search_box)).setText("An");
        // The condition is never true, so waitFor simply lets 300 ms pass, giving any delayed
        // search time to run before the list is checked.
        AppHost.waitFor(() -> false, 300);
        // With only two letters typed, the airport result list is expected to stay GONE.
        assertEquals(View.GONE, airports.findViewById(R.id.lv_search_airport).getVisibility());
        back(main, airports);

        // Choosing AYT as the departure is what puts it at row 0 of the recent searches that the
        // arrival picker shows below.
        pickAirport(main, main.findViewById(R.id.ll_departureAirport), "antalya", "AYT");
        assertEquals("AYT", text(main, R.id.tv_fromCode));
        assertEquals("Antalya Airport, Antalya, TR", text(main, R.id.tv_fromCity));
        airports = open(main, R.id.ll_arrivalAirport);
        View recent = row((ListView) airports.findViewById(R.id.lv_recentSearches), 0);
        assertEquals("Antalya Airport (AYT)", AppHost.texts(recent).get(0));
        // Tapping the recent entry sets the arrival to the departure airport, so the search
        // further down must refuse with the same-airport error.
        recent.performClick();
        back(main, airports);
        assertEquals("AYT", text(main, R.id.tv_toCode));
        main.findViewById(R.id.btn_searchFlight).performClick();
        assertTrue(alert(main).contains(main.getString(R.string.error_flight_same_airport)));
    }

    @Test
    public void listsTheAirportsNearTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted, and a GPS fix stamped with the current time is
        // fed to the shadow LocationManager before the form opens, so the screen's location
        // request receives it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location istanbul = new Location(LocationManager.GPS_PROVIDER);
        istanbul.setLatitude(41.0082);
        istanbul.setLongitude(28.9784);
        istanbul.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(istanbul);
        Activity main = openFromMenu(R.id.tv_search_flight);
        // The nearby airports arrive asynchronously. The test waits up to 5 seconds for the model
        // to hold them but does not assert that they came.
        AppHost.waitFor(() -> ApplicationModel.getInstance().getNearbyAirports() != null, 5000);
        ListView nearby = open(main, R.id.ll_departureAirport).findViewById(R.id.lv_nearbyLocations);
        assertEquals(2, nearby.getAdapter().getCount());
        List<String> first = AppHost.texts(row(nearby, 0));
        // The expected label keeps two spaces before the code, exactly as the row shows it.
        assertEquals("Sabiha Gokcen Airport  (SAW)", first.get(0));
        // The third text is the distance in whole kilometres with at most one decimal digit, for
        // example (12 km) or (12.5 km). The text itself serves as the failure message.
        assertTrue(first.get(2), first.get(2).matches("\\(\\d+(\\.\\d)? km\\)"));
    }

    @Test
    public void choosesPassengerCountsWithinTheLimits() throws Exception {
        Activity main = openFromMenu(R.id.tv_search_flight);
        Activity counts = open(main, R.id.ll_passengersInfo);
        RecyclerView list = counts.findViewById(R.id.recyclerView_passengersList);
        for (int i = 0; i < 5; i++) {
            // Five presses of plus on row 2 leave its count at 3, so that row stops there.
            row(list, 2).findViewById(R.id.tv_plus).performClick();
        }
        assertEquals("3", ((TextView) row(list, 2).findViewById(R.id.tv_count)).getText().toString());
        counts.findViewById(R.id.btnOk).performClick();
        // With 3 in row 2, the OK button raises the infant-count error instead of closing.
        assertTrue(alert(counts).contains(counts.getString(R.string.error_flight_infant_count)));

        for (int i = 0; i < 8; i++) {
            // Eight more presses on each of rows 0 and 1 push the total past the passenger limit,
            // which OK reports.
            row(list, 0).findViewById(R.id.tv_plus).performClick();
            row(list, 1).findViewById(R.id.tv_plus).performClick();
        }
        counts.findViewById(R.id.btnOk).performClick();
        assertTrue(alert(counts).contains(counts.getString(R.string.error_flight_passenger_count_limit)));

        for (int i = 0; i < 4; i++) {
            // Taking four from row 1 and one from row 0 brings the counts back within the limits,
            // so OK is accepted and the form sums them up as 5 adults and 3 infants.
            row(list, 1).findViewById(R.id.tv_minus).performClick();
        }
        row(list, 0).findViewById(R.id.tv_minus).performClick();
        counts.findViewById(R.id.btnOk).performClick();
        back(main, counts);
        assertEquals("5 Adult, 3 Infant", text(main, R.id.tv_passengersInfo));
    }

    @Test
    public void searchesOneWayForThePassengers() throws Exception {
        Activity main = openFromMenu(R.id.tv_search_flight);
        Activity counts = open(main, R.id.ll_passengersInfo);
        // One plus on row 0 brings the search to two passengers, as both the payment list size and
        // the fare's passenger count confirm further down.
        row((RecyclerView) counts.findViewById(R.id.recyclerView_passengersList), 0).findViewById(R.id.tv_plus).performClick();
        counts.findViewById(R.id.btnOk).performClick();
        back(main, counts);

        // search takes the names and codes typed for both airports and a day count ahead of today,
        // and returns the results screen.
        FlightSearchResultActivity results = search(main, "Istanbul", "IST", "Antalya", "AYT", 10);
        ListView list = results.findViewById(R.id.lv_searchResult);
        assertEquals(13, list.getAdapter().getCount());
        // The first row's texts are read by index: 0 is the airline, 2 the price, 5 the departure
        // code, 9 the arrival code and 10 the class. The cheapest flight leaves from SAW even
        // though IST was chosen.
        List<String> cheapest = AppHost.texts(row(list, 0));
        assertEquals("Pegasus Airlines", cheapest.get(0));
        assertEquals("SAW", cheapest.get(5));
        assertEquals("AYT", cheapest.get(9));
        assertEquals("P-ECONOMY", cheapest.get(10));
        Activity pay = choose(results, 0);
        assertEquals(2, ((RecyclerView) pay.findViewById(R.id.recycler_view_passengers_info)).getAdapter().getItemCount());
        // The list shows the price in whole units, equal to the model's total rounded up with
        // Math.ceil, so 412.10 would show as 413.
        assertEquals(cheapest.get(2), String.valueOf((int) Math.ceil(ApplicationModel.getInstance().getFlightPriceDetail().getTotalPrice())));
        assertEquals(2, ApplicationModel.getInstance().getFlightPriceDetail().getFares().get(0).getPassengerCount());
    }

    @Test
    public void aRouteWithoutFlightsWarns() throws Exception {
        Activity main = openFromMenu(R.id.tv_search_flight);
        // search returns null when no results screen opens; the form alerts that there are no
        // flights for that date instead.
        assertNull(search(main, "Izmir", "ADB", "Gatwick", "LGW", 5));
        assertTrue(alert(main).contains(main.getString(R.string.warning_flight_no_results_for_date)));
    }

    @Test
    public void searchesARoundTripAndTakesTheReturnAfterTheDeparture() throws Exception {
        Activity main = openFromMenu(R.id.tv_search_flight);
        // Setting a return date 14 days out turns the search into a round trip.
        pickDate(main, main.findViewById(R.id.ll_returnDateView), LocalDate.now().plusDays(14));
        FlightSearchResultActivity results = search(main, "Istanbul Airport", "IST", "Ankara", "ESB", 11);
        // Tapping the return tab before a departure is chosen raises an error, which the positive
        // button dismisses.
        results.findViewById(R.id.ll_returnFlights).performClick();
        assertTrue(alert(results).contains(results.getString(R.string.error_flight_choose_departure_flight)));
        press(results, BUTTON_POSITIVE);

        ListView list = results.findViewById(R.id.lv_searchResult);
        // Picking the first departure switches the same list to return flights, whose first row
        // now leaves from ESB.
        row(list, 0).performClick();
        assertEquals("ESB", AppHost.texts(row(list, 0)).get(5));
        Activity pay = choose(results, 0);
        List<String> shown = AppHost.texts(pay);
        // On the payment screen, the return title must come after the IST departure text, so the
        // legs appear in travel order. The list of texts is the failure message.
        assertTrue(shown.toString(), shown.indexOf(pay.getString(R.string.title_general_return)) > shown.indexOf("IST"));
        // This direct round trip is expected to price exactly two legs across the departure and
        // return lists.
        assertEquals(2, ApplicationModel.getInstance().getFlightPriceDetail().getDepartureLegs().size()
                + ApplicationModel.getInstance().getFlightPriceDetail().getReturnLegs().size());
    }

    @Test
    public void searchesAMultiCityTrip() throws Exception {
        Activity main = openFromMenu(R.id.tv_search_flight);
        // The multi-line link switches the form to a list of legs. held looks up a view by its id
        // name inside a row.
        main.findViewById(R.id.tv_multipleLine).performClick();
        ListView legs = main.findViewById(R.id.lv_multipleDestinations);
        String[][] hops = {{"Istanbul Airport", "IST", "Antalya", "AYT"}, {"Antalya", "AYT", "Frankfurt", "FRA"}};
        for (int i = 0; i < 2; i++) {
            pickAirport(main, held(row(legs, i), "ll_departureAirport"), hops[i][0], hops[i][1]);
            pickAirport(main, held(row(legs, i), "ll_arrivalAirport"), hops[i][2], hops[i][3]);
            // The second hop departs three days after the first, on days 10 and 13.
            pickDate(main, held(row(legs, i), "ll_flightDate"), LocalDate.now().plusDays(10 + 3 * i));
        }
        // With every leg filled, the button opens the results screen directly, hence the cast.
        FlightSearchResultActivity results = (FlightSearchResultActivity) open(main, R.id.btn_searchFlight);
        // Results are offered one flight at a time. Choosing from the first list moves the title
        // to the second flight, whose rows leave from AYT.
        assertEquals("1. " + main.getString(R.string.title_general_flight), text(results, R.id.tv_departureTitle));
        ListView list = results.findViewById(R.id.lv_searchResult);
        row(list, 0).performClick();
        assertEquals("2. " + main.getString(R.string.title_general_flight), text(results, R.id.tv_departureTitle));
        assertEquals("AYT", AppHost.texts(row(list, 0)).get(5));
        choose(results, 0);
        // The second entry of the departure legs is the second hop, ending at FRA.
        assertEquals("FRA", ApplicationModel.getInstance().getFlightPriceDetail().getDepartureLegs().get(1).getArrivalAirport());
    }

    @Test
    public void swapsTheAirportsDropsTheReturnAndEditsTheLegs() throws Exception {
        Activity main = openFromMenu(R.id.tv_search_flight);
        pickAirport(main, main.findViewById(R.id.ll_departureAirport), "Istanbul Airport", "IST");
        pickAirport(main, main.findViewById(R.id.ll_arrivalAirport), "Antalya", "AYT");
        pickDate(main, main.findViewById(R.id.ll_departureDateView), LocalDate.now().plusDays(7));
        pickDate(main, main.findViewById(R.id.ll_returnDateView), LocalDate.now().plusDays(14));
        // The swap icon exchanges the two airports, so the codes trade places.
        main.findViewById(R.id.iv_changeAirports).performClick();
        assertEquals("AYT", text(main, R.id.tv_fromCode));
        assertEquals("IST", text(main, R.id.tv_toCode));
        // Clearing the return date makes the search one-way, so the results hide the return tab.
        main.findViewById(R.id.tv_cleanReturnDate).performClick();
        FlightSearchResultActivity results = (FlightSearchResultActivity) open(main, R.id.btn_searchFlight);
        assertEquals("AYT", AppHost.texts(row((ListView) results.findViewById(R.id.lv_searchResult), 0)).get(5));
        assertEquals(View.GONE, results.findViewById(R.id.ll_returnFlights).getVisibility());
        // Finishing the results screen brings the form back to the front for the multi-city part.
        results.finish();

        main.findViewById(R.id.tv_multipleLine).performClick();
        ListView legs = main.findViewById(R.id.lv_multipleDestinations);
        // Adding a leg makes three rows. Row 1 shows no delete control, and deleting row 2 brings
        // the list back to two.
        main.findViewById(R.id.btn_addFlight).performClick();
        assertEquals(3, legs.getAdapter().getCount());
        assertEquals(View.GONE, held(row(legs, 1), "tv_deleteFlight").getVisibility());
        held(row(legs, 2), "tv_deleteFlight").performClick();
        assertEquals(2, legs.getAdapter().getCount());
        // Legs are left unfilled in the multi-city list, so the search reports the mandatory-field
        // error.
        main.findViewById(R.id.btn_searchFlight).performClick();
        assertTrue(alert(main).contains(main.getString(R.string.error_mandatory_message)));
    }

    @Test
    public void searchesBusinessClassWithoutTheAgencyCommission() throws Exception {
        Activity main = openFromMenu(R.id.tv_search_flight);
        ((Spinner) main.findViewById(R.id.spinner_classes)).setSelection(3);
        ((SwitchCompat) main.findViewById(R.id.switch_definedAgencyComm)).setChecked(true);
        FlightSearchResultActivity results = search(main, "Istanbul Airport", "IST", "London", "LHR", 10);
        ListView list = results.findViewById(R.id.lv_searchResult);
        assertTrue(Screens.column(list, 10).stream().allMatch("C-BUSINESS"::equals));
        choose(results, 0);
        PriceDetailModel detail = ApplicationModel.getInstance().getFlightPriceDetail();
        assertEquals("C", detail.getDepartureLegs().get(0).getClassCode());
        // With that switch on, the first fare's agency commission is zero within 0.001.
        assertEquals(0, detail.getFares().get(0).getAgencyCommission(), 0.001);
    }
}
