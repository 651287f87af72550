/*
 * Robolectric tests of the app's start path, from the splash checks (emulator, connectivity,
 * registration of the install) through the login form (e-mail format, password, second factor,
 * remember me) to the menu that follows (agency and user names, language, roles, back to quit,
 * version checks). Most tests start with AppHost.launch and AppHost.login against the server the
 * app is pointed at; tests that change the device or the host first make that change, then call
 * AppHost.prepare and start the splash themselves. Three helpers read the stored install hash,
 * fake the installed version, and find the store page that a screen opened. Every assertion reads
 * screen text, dialogs, toasts, started intents or whether the process was killed.
 */
package com.obvinix.agent.activity;

import static com.drateno.Screens.alert;
import static com.drateno.Screens.press;
import static com.drateno.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.drateno.Screens;
import com.drateno.controller.Controller;
import com.drateno.util.security.CustomSecurePreferences;
import com.obvinix.agent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    private static String appHash(Activity activity) {
        // The hash is read from the app's secure preferences under the key APPHASH; the tests
        // treat an empty value as an install that has not registered.
        return new CustomSecurePreferences(activity.getApplicationContext()).getStoredDataString("APPHASH");
    }

    /** The device has this version of the app installed. */
    private static void installed(String version) throws Exception {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        // The package info of the app itself is fetched, given the new version name, and installed
        // again through the Robolectric shadow, so the app reads this version afterwards.
        PackageInfo app = packages.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
        app.versionName = version;
        shadowOf(packages).installPackage(app);
    }

    /** The store page a screen opened last, past the other screens it asked for. */
    private static String storePage(Activity screen) {
        Intent intent;
        do {
            // Started intents are consumed one by one until one with ACTION_VIEW turns up, so
            // other screens started before it are skipped; when none is left, null is returned.
            intent = shadowOf(screen).getNextStartedActivity();
        } while (intent != null && !Intent.ACTION_VIEW.equals(intent.getAction()));
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void firstStartRegistersAndTheSecondDoesNot() throws Exception {
        Activity login = AppHost.launch();
        assertTrue(login instanceof LoginActivity);
        String hash = appHash(login);
        // The first start must store a hash, and a second start must keep the same hash rather
        // than register again.
        assertNotEquals("", hash);

        Activity again = AppHost.launch();
        assertTrue(again instanceof LoginActivity);
        assertEquals(hash, appHash(again));
    }

    @Test
    public void loginOpensTheMenuWithTheAgencyAndTheUser() throws Exception {
        // The e-mail has mixed case and a trailing space and must still match the account.
        Activity menu = AppHost.login(AppHost.launch(), "Admin@BlueSky.example ", "Secret123");
        assertTrue(menu instanceof MenuActivity);
        assertEquals("Blue Sky Travel", text(menu, com.drateno.R.id.tv_agentName));
        assertEquals("Ayla Demir", text(menu, com.drateno.R.id.tv_userName));
    }

    @Test
    public void loginRefusesATypoedEmailAndAWrongPassword() throws Exception {
        Activity login = AppHost.launch();
        // login returns null when the menu is not reached; a malformed address is refused with a
        // toast, with no dialog involved.
        assertNull(AppHost.login(login, "admin@bluesky", "Secret123"));
        assertEquals(login.getString(com.drateno.R.string.error_invalid_email_format), ShadowToast.getTextOfLatestToast());

        assertNull(AppHost.login(login, "admin@bluesky.example", "secret123"));
        // The wrong-password message comes back in a dialog after the server answers, so the
        // dialog is waited for.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("The e-mail address or the password is not correct."));
    }

    @Test
    public void secondFactorAsksForTheTokenThenLogsIn() throws Exception {
        Activity login = AppHost.launch();
        // Without a token, the first attempt stops and shows the token field; the same login with
        // the token filled in reaches the menu.
        assertNull(AppHost.login(login, "owner@harbour.example", "Harbour123"));
        assertEquals(View.VISIBLE, login.findViewById(R.id.textfield_token).getVisibility());

        ((EditText) login.findViewById(R.id.et_token)).setText("246810");
        Activity menu = AppHost.login(login, "owner@harbour.example", "Harbour123");
        assertEquals("Harbour Tours", text(menu, com.drateno.R.id.tv_agentName));
    }

    @Test
    public void rememberMeRefillsTheFormAfterLogout() throws Exception {
        Activity login = AppHost.launch();
        // Remember me is ticked before logging in, so after logout the login screen must come back
        // with both fields filled.
        login.findViewById(R.id.cb_remember_me).performClick();
        Activity menu = AppHost.login(login, "admin@bluesky.example", "Secret123");

        menu.findViewById(com.drateno.R.id.tv_logoutBtn).performClick();
        Activity loginAgain = AppHost.follow(menu);
        assertTrue(loginAgain instanceof LoginActivity);
        assertEquals("admin@bluesky.example", text(loginAgain, R.id.et_login_email));
        assertEquals("Secret123", text(loginAgain, R.id.et_login_password));
    }

    @Test
    public void loginPutsTheAppInTheAgencysLanguageAtOnce() throws Exception {
        // This account's agency uses Turkish, so the flight search must at once show Turkish texts
        // and a month and weekday name formatted with the Turkish locale.
        Activity menu = AppHost.login(AppHost.launch(), "sales@bluesky.example", "Sales123");
        Activity search = Screens.open(menu, com.drateno.R.id.tv_search_flight);
        assertEquals("1 Yetişkin", text(search, com.drateno.R.id.tv_passengersInfo));
        assertEquals(new SimpleDateFormat("MMMM, EEEE", new Locale("tr")).format(new Date()), text(search, com.drateno.R.id.tv_fromMonth));
    }

    @Test
    public void theMenuShowsOnlyWhatTheRolesAllow() throws Exception {
        Activity menu = AppHost.login(AppHost.launch(), "sales@bluesky.example", "Sales123");
        // This account's roles allow orders but not user management, finance or reports.
        assertEquals(View.VISIBLE, menu.findViewById(com.drateno.R.id.tv_orders).getVisibility());
        assertEquals(View.GONE, menu.findViewById(com.drateno.R.id.tv_user_management).getVisibility());
        assertEquals(View.GONE, menu.findViewById(com.drateno.R.id.tv_finance).getVisibility());
        assertEquals(View.GONE, menu.findViewById(com.drateno.R.id.tv_reports).getVisibility());
    }

    @Test
    public void backOnTheMenuAsksToQuit() throws Exception {
        Activity menu = AppHost.login(AppHost.launch(), "admin@bluesky.example", "Secret123");
        // The back key is sent straight to onKeyDown, which must show a quit dialog.
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dismissal runs on the main looper, which is idled before the dialog and the process
        // are checked.
        shadowOf(menu.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void anEmulatorIsTurnedAway() throws Exception {
        // A fingerprint of an emulator build is set before prepare and before the splash starts.
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64x:14/UE1A.230829.036/10762838:userdebug/dev-keys");
        AppHost.prepare();
        Activity splash = AppHost.start(SplashActivity.class, null);
        assertTrue(alert(splash).contains(splash.getString(com.drateno.R.string.warning_does_not_work_on_emulator)));
        press(splash, DialogInterface.BUTTON_POSITIVE);
        // Confirming the emulator warning kills the process, and no further screen is started.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertNull(AppHost.follow(splash));
    }

    @Test
    public void offlineTheSplashWaitsForAConnection() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so that it can be restored later in the test.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppHost.prepare();
        Activity splash = AppHost.start(SplashActivity.class, null);
        String offline = splash.getString(com.drateno.R.string.error_connection_no_internet);
        assertTrue(alert(splash).contains(offline));

        // the user opens the connection panel and comes back still offline
        press(splash, DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult panel = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(Settings.Panel.ACTION_INTERNET_CONNECTIVITY, panel.intent.getAction());
        // Returning from the connectivity panel while still offline must bring the offline alert
        // back.
        shadowOf(splash).receiveResult(panel.intent, Activity.RESULT_CANCELED, null);
        assertTrue(alert(splash).contains(offline));

        press(splash, DialogInterface.BUTTON_POSITIVE);
        panel = shadowOf(splash).getNextStartedActivityForResult();
        // This time the network is restored before the panel returns, so the splash must go on to
        // login within 10 s and register the install.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        shadowOf(splash).receiveResult(panel.intent, Activity.RESULT_CANCELED, null);
        assertTrue(AppHost.next(splash, 10000) instanceof LoginActivity);
        assertNotEquals("", appHash(splash));
    }

    @Test
    public void withoutTheServerTheInstallStaysUnregistered() throws Exception {
        AppHost.prepare();
        // The host is set to an address the registration call cannot reach, so the splash must
        // show the not-registered alert and store no hash.
        Controller.getInstance().setHostURL("http://127.0.0.1:1");
        Activity splash = AppHost.start(SplashActivity.class, null);
        assertTrue(alert(splash).contains(splash.getString(com.drateno.R.string.error_app_not_registered)));
        assertEquals("", appHash(splash));
        press(splash, DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void anOutdatedInstallMustBeUpdatedToLogIn() throws Exception {
        // With version 2.9.4 installed, login must stop at an update dialog whose confirm button
        // opens the store page.
        installed("2.9.4");
        Activity login = AppHost.launch();
        assertNull(AppHost.login(login, "admin@bluesky.example", "Secret123"));
        List<String> update = alert(login);
        assertTrue(update.contains(login.getString(com.drateno.R.string.title_general_new_version)));
        assertTrue(update.contains("A new version of the application is available. Please update to continue."));
        press(login, DialogInterface.BUTTON_POSITIVE);
        assertEquals(login.getString(com.drateno.R.string.agent_link_play_google), storePage(login));
    }

    @Test
    public void theMenuOffersTheVersionInTheStore() throws Exception {
        // With version 3.0.0 installed, the menu must announce version 3.0.1 and then open the
        // store page.
        installed("3.0.0");
        Activity menu = AppHost.login(AppHost.launch(), "admin@bluesky.example", "Secret123");
        assertTrue(alert(menu).contains("Version 3.0.1 of the application is in the store."));
        // the update is not to be skipped
        assertFalse(((AlertDialog) com.drateno.Screens.dialog(menu)).getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        press(menu, DialogInterface.BUTTON_POSITIVE);
        assertEquals(menu.getString(com.drateno.R.string.agent_link_play_google), storePage(menu));
    }
}
