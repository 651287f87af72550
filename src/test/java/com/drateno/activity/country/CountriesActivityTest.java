/*
 * Robolectric test for the country picker, opened from the passport nationality field of a new
 * customer form. It checks that the picker lists every seeded server country and filters them as
 * the search box changes. It also checks that picking a row returns its code and fills the form.
 * Finally, it checks that a reopened picker shows the choice among recent searches.
 */
package com.drateno.activity.country;

import static com.drateno.Screens.column;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.drateno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class CountriesActivityTest {

    /**
     * Countries load asynchronously, so the picker is only usable once its adapter holds more
     * items than the header views it counts.
     */
    private static Activity openPicker(Activity form) throws Exception {
        form.findViewById(R.id.et_passportNationality).performClick();
        Activity picker = AppHost.follow(form);
        ListView list = picker.findViewById(R.id.lv_countriesList);
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount(), 5000);
        return picker;
    }

    @Test
    public void picksACustomersNationalityAndRemembersIt() throws Exception {
        Activity menu = AppHost.login(AppHost.launch(), "admin@bluesky.example", "Secret123");
        menu.findViewById(R.id.ll_settingsBtn).performClick();
        Activity settings = AppHost.follow(menu);
        settings.findViewById(R.id.ll_customerView).performClick();
        Activity customers = AppHost.follow(settings);
        customers.findViewById(R.id.btn_addNew).performClick();
        Activity form = AppHost.follow(customers);

        Activity picker = openPicker(form);
        ListView list = picker.findViewById(R.id.lv_countriesList);
        // The row count must match the seed's "countries" array, so every country the server knows
        // is listed.
        assertEquals(AppHost.server().seed.getAsJsonArray("countries").size(), column(list, 0).size());
        assertTrue(column(list, 0).contains("TURKEY  (TR)"));
        EditText search = picker.findViewById(R.id.et_search_box);
        // "zzz" matches nothing and "ger" matches only Germany, which shows the filter is
        // case-insensitive against the "NAME  (CODE)" row text.
        search.setText("zzz");
        assertEquals(0, column(list, 0).size());
        search.setText("ger");
        assertEquals("[GERMANY  (DE)]", column(list, 0).toString());

        // The first data row sits after the header views, so its adapter position is
        // getHeaderViewsCount rather than 0.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        assertTrue(picker.isFinishing());
        assertEquals("DE", shadowOf(picker).getResultIntent().getStringExtra("code"));
        // Robolectric does not deliver the picker's result on its own, so it is handed to the form
        // by hand; the form then shows the name without the code.
        shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("GERMANY", ((EditText) form.findViewById(R.id.et_passportNationality)).getText().toString());

        // Opening the picker a second time shows GERMANY in the recent searches list, so the last
        // pick is kept between openings.
        ListView recent = openPicker(form).findViewById(R.id.lv_recentSearches);
        assertEquals("[GERMANY  (DE)]", column(recent, 0).toString());
    }
}
