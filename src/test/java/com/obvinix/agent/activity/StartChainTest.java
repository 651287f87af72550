package com.obvinix.agent.activity;

import static com.drateno.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.drateno.util.security.CustomSecurePreferences;
import com.obvinix.agent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    private static String appHash(Activity activity) {
        return new CustomSecurePreferences(activity.getApplicationContext()).getStoredDataString("APPHASH");
    }

    @Test
    public void firstStartRegistersAndTheSecondDoesNot() throws Exception {
        Activity login = AppHost.launch();
        assertTrue(login instanceof LoginActivity);
        String hash = appHash(login);
        assertNotEquals("", hash);

        Activity again = AppHost.launch();
        assertTrue(again instanceof LoginActivity);
        assertEquals(hash, appHash(again));
    }

    @Test
    public void loginOpensTheMenuWithTheAgencyAndTheUser() throws Exception {
        Activity menu = AppHost.login(AppHost.launch(), "Admin@BlueSky.example ", "Secret123");
        assertTrue(menu instanceof MenuActivity);
        assertEquals("Blue Sky Travel", text(menu, com.drateno.R.id.tv_agentName));
        assertEquals("Ayla Demir", text(menu, com.drateno.R.id.tv_userName));
    }

    @Test
    public void loginRefusesATypoedEmailAndAWrongPassword() throws Exception {
        Activity login = AppHost.launch();
        assertNull(AppHost.login(login, "admin@bluesky", "Secret123"));
        assertEquals(login.getString(com.drateno.R.string.error_invalid_email_format), ShadowToast.getTextOfLatestToast());

        assertNull(AppHost.login(login, "admin@bluesky.example", "secret123"));
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("The e-mail address or the password is not correct."));
    }

    @Test
    public void secondFactorAsksForTheTokenThenLogsIn() throws Exception {
        Activity login = AppHost.launch();
        assertNull(AppHost.login(login, "owner@harbour.example", "Harbour123"));
        assertEquals(View.VISIBLE, login.findViewById(R.id.textfield_token).getVisibility());

        ((EditText) login.findViewById(R.id.et_token)).setText("246810");
        Activity menu = AppHost.login(login, "owner@harbour.example", "Harbour123");
        assertEquals("Harbour Tours", text(menu, com.drateno.R.id.tv_agentName));
    }

    @Test
    public void rememberMeRefillsTheFormAfterLogout() throws Exception {
        Activity login = AppHost.launch();
        login.findViewById(R.id.cb_remember_me).performClick();
        Activity menu = AppHost.login(login, "admin@bluesky.example", "Secret123");

        menu.findViewById(com.drateno.R.id.tv_logoutBtn).performClick();
        Activity loginAgain = AppHost.follow(menu);
        assertTrue(loginAgain instanceof LoginActivity);
        assertEquals("admin@bluesky.example", text(loginAgain, R.id.et_login_email));
        assertEquals("Secret123", text(loginAgain, R.id.et_login_password));
    }

    @Test
    public void theMenuShowsOnlyWhatTheRolesAllow() throws Exception {
        Activity menu = AppHost.login(AppHost.launch(), "sales@bluesky.example", "Sales123");
        assertEquals(View.VISIBLE, menu.findViewById(com.drateno.R.id.tv_orders).getVisibility());
        assertEquals(View.GONE, menu.findViewById(com.drateno.R.id.tv_user_management).getVisibility());
        assertEquals(View.GONE, menu.findViewById(com.drateno.R.id.tv_finance).getVisibility());
        assertEquals(View.GONE, menu.findViewById(com.drateno.R.id.tv_reports).getVisibility());
    }

    @Test
    public void backOnTheMenuAsksToQuit() throws Exception {
        Activity menu = AppHost.login(AppHost.launch(), "admin@bluesky.example", "Secret123");
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(menu.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
