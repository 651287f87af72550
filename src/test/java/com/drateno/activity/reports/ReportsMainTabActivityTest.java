package com.drateno.activity.reports;

import static com.drateno.Screens.back;
import static com.drateno.Screens.close;
import static com.drateno.Screens.open;
import static com.drateno.Screens.openFromMenu;
import static com.drateno.Screens.row;
import static com.drateno.Screens.shows;
import static com.drateno.Screens.tab;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;

import com.drateno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class ReportsMainTabActivityTest {

    @Test
    public void reportsTheSalesCommissionAndRevenueOfTheLastWeek() throws Exception {
        Activity reports = openFromMenu(R.id.tv_reports);
        assertTrue(AppHost.texts(row(reports, "Hakan Yildiz")).contains("474.92 EUR"));
        tab(reports, 1);
        assertTrue(AppHost.texts(row(reports, "30.92")).contains("sales@bluesky.example"));
        tab(reports, 2);
        assertTrue(AppHost.texts(row(reports, "494.92")).contains("Turkish Airlines"));
    }

    @Test
    public void theFilterShowsTheSalesOfOneAirline() throws Exception {
        Activity reports = openFromMenu(R.id.tv_reports);
        assertNotNull(row(reports, "Hakan Yildiz"));
        Activity filter = open(reports, R.id.btn_filter);
        Spinner airlines = filter.findViewById(R.id.spinner_airlines);
        for (int i = 0; i < airlines.getCount(); i++) {
            if ("Pegasus Airlines".equals(airlines.getItemAtPosition(i))) {
                airlines.setSelection(i);
            }
        }
        AppHost.waitFor(() -> false, 100);
        filter.findViewById(R.id.btn_show).performClick();
        back(reports, filter);
        assertNotNull(row(reports, "Deniz Kara"));
        assertFalse(shows(reports, "Hakan Yildiz"));
        close(reports);
    }
}
