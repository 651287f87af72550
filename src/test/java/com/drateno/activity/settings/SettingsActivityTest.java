package com.drateno.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drateno.R;
import com.drateno.activity.customer.CustomerListActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.controller.Controller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static Activity openSettings() throws Exception {
        Activity menu = AppHost.login(AppHost.launch(), "admin@bluesky.example", "Secret123");
        menu.findViewById(R.id.ll_settingsBtn).performClick();
        return AppHost.follow(menu);
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static Activity chooseLanguage(Activity settings, int index) throws Exception {
        settings.findViewById(R.id.ll_languageView).performClick();
        dialog().getListView().performItemClick(null, index, index);
        assertTrue(settings.isFinishing());
        return AppHost.follow(settings);
    }

    @Test
    public void changingTheLanguageRestartsTheScreenInIt() throws Exception {
        Activity settings = openSettings();
        settings.findViewById(R.id.ll_languageView).performClick();
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("English", ((TextView) settings.findViewById(R.id.tv_language)).getText().toString());

        Activity german = chooseLanguage(settings, 2);
        assertEquals("Deutsch", ((TextView) german.findViewById(R.id.tv_language)).getText().toString());
        assertEquals("de", Controller.getInstance().getLocale().getLanguage());
        assertEquals("DE", ApplicationModel.getInstance().getBaseRequest().getLocale());

        Activity english = chooseLanguage(german, 0);
        assertEquals("English", ((TextView) english.findViewById(R.id.tv_language)).getText().toString());
        assertEquals("en", Controller.getInstance().getLocale().getLanguage());
    }

    @Test
    public void theDistanceUnitIsKeptForTheUser() throws Exception {
        Activity settings = openSettings();
        settings.findViewById(R.id.ll_distanceView).performClick();
        dialog().getListView().performItemClick(null, 1, 1);
        assertEquals("Mile", ((TextView) settings.findViewById(R.id.tv_distanceUnit)).getText().toString());
        assertEquals("MILE", Controller.getInstance().getCustomAgencyUserModel(settings).getDistanceunit());
    }

    @Test
    public void clearingHistoryEmptiesTheRecentSearches() throws Exception {
        Activity settings = openSettings();
        PreferenceManager.getDefaultSharedPreferences(settings).edit().putString("HRS", "[{\"city\":\"Antalya\"}]").commit();
        settings.findViewById(R.id.btn_clear_history).performClick();
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("[{\"city\":\"Antalya\"}]", PreferenceManager.getDefaultSharedPreferences(settings).getString("HRS", null));

        settings.findViewById(R.id.btn_clear_history).performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> "".equals(PreferenceManager.getDefaultSharedPreferences(settings).getString("HRS", null)), 2000);
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(settings).getString("HRS", null));
    }

    @Test
    public void customersOpenInManageMode() throws Exception {
        Activity settings = openSettings();
        settings.findViewById(R.id.ll_customerView).performClick();
        Intent intent = shadowOf(settings).peekNextStartedActivity();
        assertEquals(CustomerListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(-1, intent.getIntExtra("passengerPosition", 0));
        assertTrue(AppHost.follow(settings).findViewById(R.id.btn_addNew).isShown());
    }
}
