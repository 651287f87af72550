/*
 * Robolectric tests that drive the reports screen from the app menu, using shared screen helpers
 * to open it, switch tabs and flip to the filter screen and back. Rows are found by the text they
 * show. The filter tests pick spinner entries by label and date fields by value, then tap Show and
 * return. After each filter, the tests check which names appear or vanish. One test recreates the
 * activity to check that a filter survives a configuration change, and another opens each tab's
 * detail screen.
 */
package com.drateno.activity.reports;

import static com.drateno.Screens.alert;
import static com.drateno.Screens.back;
import static com.drateno.Screens.close;
import static com.drateno.Screens.next;
import static com.drateno.Screens.open;
import static com.drateno.Screens.openFromMenu;
import static com.drateno.Screens.page;
import static com.drateno.Screens.pickDate;
import static com.drateno.Screens.press;
import static com.drateno.Screens.row;
import static com.drateno.Screens.shows;
import static com.drateno.Screens.tab;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Spinner;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.drateno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class ReportsMainTabActivityTest {

    @Test
    public void theFilterShowsTheSalesOfOneAirline() throws Exception {
        // Hakan Yildiz appears in the unfiltered sales list, so his absence after filtering proves
        // the filter narrowed the rows.
        Activity reports = openFromMenu(R.id.tv_reports);
        assertNotNull(row(reports, "Hakan Yildiz"));
        Activity filter = open(reports, R.id.btn_filter);
        Spinner airlines = filter.findViewById(R.id.spinner_airlines);
        // Finds the position whose label equals the airline. If the label is missing, the
        // selection is left unchanged, and if it appears twice the last match wins.
        for (int i = 0; i < airlines.getCount(); i++) {
            if ("Pegasus Airlines".equals(airlines.getItemAtPosition(i))) {
                airlines.setSelection(i);
            }
        }
        // The condition never holds, so this is only a pause of up to 100 ms that lets the spinner
        // selection settle before Show is tapped.
        AppHost.waitFor(() -> false, 100);
        filter.findViewById(R.id.btn_show).performClick();
        back(reports, filter);
        assertNotNull(row(reports, "Deniz Kara"));
        assertFalse(shows(reports, "Hakan Yildiz"));

        // the rotated screen keeps the filter
        reports.recreate();
        // Idling the main looper runs the destroy and create callbacks that recreate() queues.
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() builds a new instance, so the old reports reference is stale. The resumed
        // ReportsMainTabActivity is looked up through the lifecycle monitor instead.
        Activity rotated = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).stream()
                .filter(screen -> screen instanceof ReportsMainTabActivity).findFirst().get();
        assertNotNull(row(rotated, "Deniz Kara"));
        assertFalse(shows(rotated, "Hakan Yildiz"));
        close(rotated);
    }

    /** Taps the row of the page that shows the text (and the other text) and reads the detail it opens. */
    private static List<String> detail(Activity reports, String rowText, String alsoShown) throws Exception {
        // Checking the second text first makes sure the matched row is the intended one, since a
        // value such as 30.92 could occur in more than one row.
        assertTrue(AppHost.texts(row(reports, rowText)).contains(alsoShown));
        row(reports, rowText).performClick();
        Activity detail = next(reports, null);
        List<String> texts = AppHost.texts(detail);
        // Returning to the list before giving back the texts lets the caller switch tabs and open
        // the next detail from the same screen.
        back(reports, detail);
        return texts;
    }

    @Test
    public void eachReportRowOpensItsDetail() throws Exception {
        Activity reports = openFromMenu(R.id.tv_reports);
        List<String> sale = detail(reports, "Hakan Yildiz", "474.92 EUR");
        assertTrue(sale.contains("108-1357924680") && sale.contains("IST-AMS-IST"));
        // Tab 1 lists rows with a user address, and its detail carries the commission report
        // title. Tab 2's detail carries the endorsement report title.
        tab(reports, 1);
        List<String> commission = detail(reports, "30.92", "sales@bluesky.example");
        assertTrue(commission.contains(reports.getString(R.string.title_commission_report)) && commission.contains("AN9HX2"));
        tab(reports, 2);
        List<String> revenue = detail(reports, "494.92", "Turkish Airlines");
        assertTrue(revenue.contains(reports.getString(R.string.title_endorsement_report)) && revenue.contains("AN9HX2"));
    }

    @Test
    public void byFlightDateTheSalesAreThoseFlownInTheRange() throws Exception {
        Activity reports = openFromMenu(R.id.tv_reports);
        assertNotNull(row(reports, "Hakan Yildiz"));
        assertFalse(shows(reports, "Burak Celik"));
        // Tapping the flight label switches the page to select by flight date, which swaps the
        // visible sales: Burak Celik appears and Hakan Yildiz drops out.
        page(reports).findViewById(R.id.tv_flight).performClick();
        assertNotNull(row(reports, "Burak Celik"));
        assertFalse(shows(reports, "Hakan Yildiz"));
    }

    @Test
    public void theCommissionOfOneUser() throws Exception {
        Activity reports = openFromMenu(R.id.tv_reports);
        assertNotNull(row(reports, "Hakan Yildiz"));
        tab(reports, 1);
        assertNotNull(row(reports, "admin@bluesky.example"));
        Activity filter = open(reports, R.id.btn_filter);
        // A start date of tomorrow is rejected on Show with the end-date-after-start alert. The
        // alert is dismissed before a valid start seven days back is picked.
        pickDate(filter, R.id.et_startDate, LocalDate.now().plusDays(1));
        filter.findViewById(R.id.btn_show).performClick();
        assertTrue(alert(filter).contains(filter.getString(R.string.error_enddate_should_beafter_startdate)));
        press(filter, DialogInterface.BUTTON_POSITIVE);
        pickDate(filter, R.id.et_startDate, LocalDate.now().minusDays(7));
        Spinner users = filter.findViewById(R.id.spinner_users);
        for (int i = 0; i < users.getCount(); i++) {
            if ("Can Yilmaz".equals(users.getItemAtPosition(i))) {
                users.setSelection(i);
            }
        }
        AppHost.waitFor(() -> false, 100);
        filter.findViewById(R.id.btn_show).performClick();
        back(reports, filter);
        // After filtering on one user, the 30.92 commission row shows only the sales address, and
        // rows for the admin address are gone.
        assertTrue(AppHost.texts(row(reports, "30.92")).contains("sales@bluesky.example"));
        assertFalse(shows(reports, "admin@bluesky.example"));
    }
}
