/*
 * Drives the settings screen end to end under Robolectric. Each test logs in through AppHost,
 * opens settings from the menu, and checks both what the screen shows and the state it leaves
 * behind. The language test follows the screen as it restarts and compares its texts with the
 * German and English resources. The distance test simulates a device location and waits for the
 * nearby-airport list to reload. The other tests read the default shared preferences and the
 * intent that settings starts.
 */
package com.drateno.activity.settings;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static com.drateno.Screens.open;
import static com.drateno.Screens.row;
import static com.drateno.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drateno.R;
import com.drateno.activity.customer.CustomerListActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.Controller;
import com.drateno.service.models.airportsnearby.AirportModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Logs in with the admin account, taps the settings entry on the menu and returns the screen
     * that AppHost.follow reports the menu started.
     */
    private static Activity openSettings() throws Exception {
        Activity menu = AppHost.login(AppHost.launch(), "admin@bluesky.example", "Secret123");
        menu.findViewById(R.id.ll_settingsBtn).performClick();
        return AppHost.follow(menu);
    }

    private static AlertDialog dialog() {
        // The cast is unchecked, so this is only valid right after a tap that shows an androidx
        // AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Taps the item at index in the language dialog; in this file index 0 gives English and index
     * 2 gives German. The old settings screen must be finishing, and the screen that replaced it
     * is returned, so callers must go on with the returned activity.
     */
    private static Activity chooseLanguage(Activity settings, int index) throws Exception {
        settings.findViewById(R.id.ll_languageView).performClick();
        dialog().getListView().performItemClick(null, index, index);
        assertTrue(settings.isFinishing());
        return AppHost.follow(settings);
    }

    private static Context in(Activity screen, String language) {
        // Copies the screen's configuration before setting the locale, so the screen's own
        // resources stay as they were and only the returned context resolves strings in that
        // language.
        Configuration config = new Configuration(screen.getResources().getConfiguration());
        config.setLocale(new Locale(language));
        return screen.createConfigurationContext(config);
    }

    /** The screen shows each text as the German resources have it, not the English. */
    private static void showsGerman(Activity screen, int... strings) {
        // The German and English texts must differ; otherwise a text would be found on screen
        // whatever language was active. The German text is also the failure message, so it names
        // the missing string.
        for (int string : strings) {
            String german = in(screen, "de").getString(string);
            assertNotEquals(in(screen, "en").getString(string), german);
            assertTrue(german, AppHost.texts(screen).contains(german));
        }
    }

    @Test
    public void changingTheLanguageRestartsTheScreenInIt() throws Exception {
        Activity settings = openSettings();
        settings.findViewById(R.id.ll_languageView).performClick();
        // Cancelling the dialog must leave the language as English.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("English", ((TextView) settings.findViewById(R.id.tv_language)).getText().toString());

        Activity german = chooseLanguage(settings, 2);
        // The expected label is entry 2 of the German languages_long array, the same index that
        // was tapped.
        assertEquals(in(german, "de").getResources().getStringArray(R.array.languages_long)[2], text(german, R.id.tv_language));
        assertEquals("de", Controller.getInstance().getLocale().getLanguage());
        // The base request stores the language in upper case, "DE", while the controller locale
        // holds "de".
        assertEquals("DE", ApplicationModel.getInstance().getBaseRequest().getLocale());
        showsGerman(german, R.string.Settings, R.string.title_general_language, R.string.title_general_distance_unit, R.string.action_title_clear_history);
        // German must also reach screens opened later: the menu reached by back, and the flight
        // search opened from it.
        Activity menu = open(german, R.id.ll_backBtn);
        showsGerman(menu, R.string.Search_Flights);
        showsGerman(open(menu, R.id.tv_search_flight), R.string.title_flight_from, R.string.title_fly_oneline);

        Activity english = chooseLanguage(open(menu, R.id.ll_settingsBtn), 0);
        assertEquals("English", ((TextView) english.findViewById(R.id.tv_language)).getText().toString());
        assertEquals("en", Controller.getInstance().getLocale().getLanguage());
    }

    @Test
    public void theDistanceUnitIsKeptAndMeasuresTheNearbyAirports() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the permission granted and a location simulated at these coordinates, nearby
        // airports can load without a permission prompt.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        Location istanbul = new Location(LocationManager.GPS_PROVIDER);
        istanbul.setLatitude(41.034);
        istanbul.setLongitude(28.979);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(istanbul);
        Activity settings = openSettings();
        // Waits up to 5000 ms for the first list, which is in kilometres, and keeps a reference to
        // it.
        AppHost.waitFor(() -> ApplicationModel.getInstance().getNearbyAirports() != null, 5000);
        List<AirportModel> inKilometers = ApplicationModel.getInstance().getNearbyAirports();
        settings.findViewById(R.id.ll_distanceView).performClick();
        // Index 1 of the distance dialog is the mile option, as the next two assertions show on
        // screen and in the stored agency user model.
        dialog().getListView().performItemClick(null, 1, 1);
        assertEquals("Mile", ((TextView) settings.findViewById(R.id.tv_distanceUnit)).getText().toString());
        assertEquals("MILE", Controller.getInstance().getCustomAgencyUserModel(settings).getDistanceunit());
        // Compares by reference, so this waits until a new list object replaces the kilometre one.
        AppHost.waitFor(() -> ApplicationModel.getInstance().getNearbyAirports() != inKilometers, 5000);
        Activity airports = open(open(open(settings, R.id.ll_backBtn), R.id.tv_search_flight), R.id.ll_departureAirport);
        // In a row's texts, index 0 is the airport name and index 2 is its distance, now in miles.
        List<String> nearest = AppHost.texts(row((ListView) airports.findViewById(R.id.lv_nearbyLocations), 0));
        assertEquals("Sabiha Gokcen Airport  (SAW)", nearest.get(0));
        assertEquals("(19.6 mile)", nearest.get(2));
    }

    @Test
    public void clearingHistoryEmptiesTheRecentSearches() throws Exception {
        Activity settings = openSettings();
        // Seeds the search history under "HRS" so that clearing has something to remove; commit
        // writes it before the tap.
        PreferenceManager.getDefaultSharedPreferences(settings).edit().putString("HRS", "[{\"city\":\"Antalya\"}]").commit();
        settings.findViewById(R.id.btn_clear_history).performClick();
        // Declining the confirmation must leave the seeded value unchanged.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("[{\"city\":\"Antalya\"}]", PreferenceManager.getDefaultSharedPreferences(settings).getString("HRS", null));

        settings.findViewById(R.id.btn_clear_history).performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming leaves an empty string, not a missing key; the value is polled for up to 2000
        // ms.
        AppHost.waitFor(() -> "".equals(PreferenceManager.getDefaultSharedPreferences(settings).getString("HRS", null)), 2000);
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(settings).getString("HRS", null));
    }

    @Test
    public void customersOpenInManageMode() throws Exception {
        Activity settings = openSettings();
        settings.findViewById(R.id.ll_customerView).performClick();
        // Peeking leaves the intent queued, so AppHost.follow below can still open that screen.
        Intent intent = shadowOf(settings).peekNextStartedActivity();
        assertEquals(CustomerListActivity.class.getName(), intent.getComponent().getClassName());
        // The default 0 differs from the expected -1, so the assertion also fails when the extra
        // is missing.
        assertEquals(-1, intent.getIntExtra("passengerPosition", 0));
        // A visible add-new button shows that the customer list opened for managing customers.
        assertTrue(AppHost.follow(settings).findViewById(R.id.btn_addNew).isShown());
    }
}
