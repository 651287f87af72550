/*
 * Robolectric tests of the flight results screen and the screens it opens: the airline filter, the
 * sort dialog, day shifting, the baggage and class dialogs, the monthly price chart and the
 * renewal of stale results. Each test first searches through Screens.search, then checks the
 * result list column by column through the local column helper and the flight data held in the
 * ApplicationModel singleton. Reloads happen asynchronously and are waited on with
 * AppHost.waitFor. One test reaches a private TimerTask by reflection to run the renewal at once.
 */
package com.drateno.activity.flight;

import static com.drateno.Screens.alert;
import static com.drateno.Screens.back;
import static com.drateno.Screens.dialog;
import static com.drateno.Screens.held;
import static com.drateno.Screens.next;
import static com.drateno.Screens.open;
import static com.drateno.Screens.openFromMenu;
import static com.drateno.Screens.row;
import static com.drateno.Screens.rows;
import static com.drateno.Screens.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drateno.R;
import com.drateno.Screens;
import com.drateno.activity.payment.PassengersPaymentInfoActivity;
import com.drateno.controller.ApplicationModel;
import com.github.mikephil.charting.charts.BarChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class FlightSearchResultActivityTest {

    /** Column c of every row of the results (0 airline, 4 takeoff, 7 stops, 9 arrival). */
    private static List<String> column(Activity results, int c) {
        return Screens.column(results.findViewById(R.id.lv_searchResult), c);
    }

    private static String day(int inDays) {
        // Formats today plus inDays as day, full English month name and four-digit year, the form
        // the departure date label is compared against.
        return LocalDate.now().plusDays(inDays).format(DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale.ENGLISH));
    }

    @Test
    public void filtersByAirlineAndSortsByTakeoff() throws Exception {
        FlightSearchResultActivity results = search(openFromMenu(R.id.tv_search_flight), "Istanbul", "IST", "Antalya", "AYT", 9);
        assertTrue(column(results, 0).contains("Pegasus Airlines"));
        Activity filter = open(results, R.id.btnFilter);
        ListView airlines = filter.findViewById(R.id.lv_airlines);
        View pegasus = row(airlines, 0);
        assertEquals("Pegasus Airlines", AppHost.texts(pegasus).get(0));
        // After this click and apply, all nine rows left show the other airline, so the click
        // removed the first airline from the results.
        airlines.performItemClick(pegasus, 0, 0);
        filter.findViewById(R.id.btn_apply).performClick();
        back(results, filter);
        assertEquals(9, column(results, 0).size());
        assertTrue(column(results, 0).stream().allMatch("Turkish Airlines"::equals));

        results.findViewById(R.id.btnSorting).performClick();
        ((AlertDialog) dialog(results)).getListView().performItemClick(null, 1, 1);
        List<String> takeoff = column(results, 4);
        assertEquals("07:15", takeoff.get(0));
        assertEquals("19:05", takeoff.get(8));
    }

    @Test
    public void showsOnlyNonStopFlightsWhenAsked() throws Exception {
        // Starts 4 days ahead and steps one day at a time to the first Saturday, which is never
        // more than 10 days out.
        int saturday = 4;
        while (LocalDate.now().plusDays(saturday).getDayOfWeek() != DayOfWeek.SATURDAY) {
            saturday++;
        }
        Activity main = openFromMenu(R.id.tv_search_flight);
        FlightSearchResultActivity all = search(main, "Antalya", "AYT", "London", "LON", saturday);
        assertTrue(column(all, 7).containsAll(List.of("Direct", "1 Stop")));
        all.finish();
        ((SwitchCompat) main.findViewById(R.id.switch_direct)).setChecked(true);
        main.findViewById(R.id.btn_searchFlight).performClick();
        FlightSearchResultActivity direct = next(main, FlightSearchResultActivity.class);
        assertTrue(column(direct, 7).stream().allMatch("Direct"::equals));
        // The direct results for the LON search include flights arriving at LGW.
        assertTrue(column(direct, 9).contains("LGW"));
    }

    @Test
    public void shiftsTheDepartureDayButNotBeforeToday() throws Exception {
        FlightSearchResultActivity results = search(openFromMenu(R.id.tv_search_flight), "Istanbul Airport", "IST", "Izmir", "ADB", 1);
        TextView date = results.findViewById(R.id.tv_departureDate);
        // Next day moves the label from day 1 to day 2, and the two steps back that follow reach
        // today.
        results.findViewById(R.id.ll_nextDate).performClick();
        assertTrue(AppHost.waitFor(() -> date.getText().toString().equals(day(2)), 5000));
        results.findViewById(R.id.ll_previousDate).performClick();
        results.findViewById(R.id.ll_previousDate).performClick();
        // This wait is not asserted and only gives the reload time to finish.
        AppHost.waitFor(() -> date.getText().toString().equals(day(0)), 5000);
        results.findViewById(R.id.ll_previousDate).performClick();
        // A third step back must not pass today: after 500 ms the label still shows day 0.
        AppHost.waitFor(() -> false, 500);
        assertEquals(day(0), date.getText().toString());
    }

    @Test
    public void choosesTheClassOfAFlightAndShowsItsBaggage() throws Exception {
        FlightSearchResultActivity results = search(openFromMenu(R.id.tv_search_flight), "Istanbul Airport", "IST", "London", "LHR", 12);
        View first = row((ListView) results.findViewById(R.id.lv_searchResult), 0);
        first.findViewById(R.id.tv_baggage).performClick();
        // The baggage dialog lists the allowance for each passenger type, here 20 KG for an adult.
        Activity baggage = next(results, DialogFlightBaggages.class);
        assertTrue(AppHost.texts(baggage).contains("Adult (20 KG)"));
        back(results, baggage);

        first.findViewById(R.id.tv_classDetail).performClick();
        Activity classes = next(results, DialogFlightSearchResultSegments.class);
        // Each leg row of the class dialog holds its own list of classes, and row 1 of the first
        // leg is Economy M.
        ListView perClass = row((ListView) classes.findViewById(R.id.lv_legList), 0).findViewById(R.id.lvSegments);
        assertEquals("Economy M", AppHost.texts(row(perClass, 1)).get(0));
        row(perClass, 1).performClick();
        View economyM = row(perClass, 1);
        // Clicking row 0 after M moves the check away from M.
        row(perClass, 0).performClick();
        // the list binds the row that showed M checked again, now unchecked
        rows(perClass).getView(1, economyM, perClass);
        // getCreatedFromResId gives the drawable resource the image was built from, which must be
        // the unchecked box.
        assertEquals(R.drawable.ic_checkbox_unchecked, shadowOf(((ImageView) held(economyM, "iv_selectedSegment")).getDrawable()).getCreatedFromResId());
        // Clicking M again checks it. Continue then leads to payment, where the first departure
        // leg carries class M.
        economyM.performClick();
        classes.findViewById(R.id.btn_continue).performClick();
        back(results, classes);
        next(results, PassengersPaymentInfoActivity.class);
        assertEquals("M", ApplicationModel.getInstance().getFlightPriceDetail().getDepartureLegs().get(0).getClassCode());
    }

    @Test
    public void pegasusSellsToAtMostFourPassengers() throws Exception {
        Activity main = openFromMenu(R.id.tv_search_flight);
        Activity counts = open(main, R.id.ll_passengersInfo);
        RecyclerView list = counts.findViewById(R.id.recyclerView_passengersList);
        for (int i = 0; i < 4; i++) {
            // The i % 2 step alternates rows 0 and 1, adding two passengers to each over four
            // presses.
            row(list, i % 2).findViewById(R.id.tv_plus).performClick();
        }
        counts.findViewById(R.id.btnOk).performClick();
        back(main, counts);
        FlightSearchResultActivity results = search(main, "Sabiha", "SAW", "Ankara", "ESB", 8);
        // Choosing the first result, which the test expects to be the airline limited to four,
        // raises the maximum-passenger error.
        row((ListView) results.findViewById(R.id.lv_searchResult), 0).performClick();
        assertTrue(alert(results).contains(results.getString(R.string.error_passengers_max_number4)));
    }

    @Test
    public void monthlyPricesPickAnotherDayAndSearchAgain() throws Exception {
        FlightSearchResultActivity results = search(openFromMenu(R.id.tv_search_flight), "Istanbul Airport", "IST", "London", "LHR", 10);
        Activity monthly = open(results, R.id.btnMonthlyCalendar);
        TextView price = monthly.findViewById(R.id.tv_priceForAdult);
        // The chart is filled by a request, and the adult price label turning non-empty signals
        // that it has arrived.
        AppHost.waitFor(() -> price.getText().length() > 0, 5000);
        BarChart chart = monthly.findViewById(R.id.barChartDeparturePrices);
        int bars = 0;
        // Counts the bars across all data sets and highlights the entry at x 9 in whichever set
        // holds it. 29 bars are expected in total.
        for (int set = 0; set < chart.getData().getDataSetCount(); set++) {
            bars += chart.getData().getDataSetByIndex(set).getEntryCount();
            for (int i = 0; i < chart.getData().getDataSetByIndex(set).getEntryCount(); i++) {
                if (chart.getData().getDataSetByIndex(set).getEntryForIndex(i).getX() == 9) {
                    chart.highlightValue(9, set);
                }
            }
        }
        assertEquals(29, bars);
        // Highlighting x 9 selects the day 12 days from today, so x 0 stands for today plus 3.
        String chosen = LocalDate.now().plusDays(12).format(DateTimeFormatter.ofPattern("dd.MM.yyyy EE", Locale.ENGLISH));
        assertEquals(chosen, ((TextView) monthly.findViewById(R.id.tv_selectedDates)).getText().toString());
        monthly.findViewById(R.id.btn_search).performClick();
        back(results, monthly);
        TextView date = results.findViewById(R.id.tv_departureDate);
        // Searching from the chart reloads the results for that day, which has six rows.
        assertTrue(AppHost.waitFor(() -> date.getText().toString().equals(day(12)), 5000));
        assertEquals(6, column(results, 2).size());
    }

    @Test
    public void offersToRenewTheResultsAfterSevenMinutes() throws Exception {
        FlightSearchResultActivity results = search(openFromMenu(R.id.tv_search_flight), "Istanbul Airport", "IST", "Izmir", "ADB", 6);
        // The search id and row count are kept so the test can show that renewal replaces the id
        // while the list keeps the same size.
        String searchId = ApplicationModel.getInstance().getFlightSearchResult().getSearchId();
        int rows = column(results, 0).size();
        // seven minutes pass: the timer the results screen set runs its task
        Field task = FlightSearchResultActivity.class.getDeclaredField("updateSearch");
        // The private field updateSearch is read by reflection and its run method called directly
        // instead of waiting.
        task.setAccessible(true);
        ((TimerTask) task.get(results)).run();
        assertTrue(alert(results).contains(results.getString(R.string.warning_research_results)));
        // The negative button is the choice that renews the results: the search id changes and the
        // screen stays open.
        Screens.press(results, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(AppHost.waitFor(() -> !searchId.equals(ApplicationModel.getInstance().getFlightSearchResult().getSearchId()), 5000));
        // This wait is not asserted; it only lets the list show again before it is counted.
        AppHost.waitFor(() -> results.findViewById(R.id.lv_searchResult).isShown(), 5000);
        assertEquals(rows, column(results, 0).size());
        assertFalse(results.isFinishing());
    }
}
