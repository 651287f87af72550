/*
 * Robolectric tests for the support screen, which is reached by logging in through AppHost and
 * tapping the menu's live chat entry. The tests tap its phone and email entries and check the
 * intents the activity starts. The phone test follows the CALL_PHONE permission through three
 * stages: first a request, then a warning while it is still refused, and finally a call once it is
 * granted. The mail test checks that a chooser wraps the send intent, and that a warning alert
 * appears when nothing can handle it.
 */
package com.drateno.activity.communication;

import static android.Manifest.permission.CALL_PHONE;
import static com.drateno.Screens.alert;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drateno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class CommunicationActivityTest {

    /**
     * Logs in, taps the live chat entry on the menu, and returns whichever activity the menu
     * started next.
     */
    private static Activity openSupport() throws Exception {
        Activity menu = AppHost.login(AppHost.launch(), "admin@bluesky.example", "Secret123");
        menu.findViewById(R.id.tv_live_chat).performClick();
        return AppHost.follow(menu);
    }

    @Test
    public void callsTheCallCentreOnceThePhonePermissionIsGiven() throws Exception {
        Activity support = openSupport();
        TextView phone = support.findViewById(R.id.btn_callCenter);
        assertEquals("+90 212 555 00 00 / 24h", phone.getText().toString());

        phone.performClick();
        // Robolectric records the permission request as a started activity and never answers it,
        // so CALL_PHONE stays refused for the taps that follow.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(support).getNextStartedActivity().getAction());
        // refused: the next tap explains where to allow it
        phone.performClick();
        assertEquals(support.getString(R.string.warning_permission_phone), alert());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // Granting through the application shadow is what lets the next tap go straight to
        // dialling instead of asking again.
        shadowOf(support.getApplication()).grantPermissions(CALL_PHONE);
        phone.performClick();
        Intent call = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dial number drops the spaces and the " / 24h" suffix of the shown text, so "+90 212
        // 555 00 00 / 24h" becomes tel:+902125550000.
        assertEquals("tel:+902125550000", call.getDataString());
    }

    @Test
    public void writesToSupportWithAMailApp() throws Exception {
        Activity support = openSupport();
        TextView email = support.findViewById(R.id.btn_sendEmail);
        assertEquals("support@agency.example", email.getText().toString());

        email.performClick();
        Intent chooser = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@agency.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // a device without any mail application
        shadowOf(support.getApplication()).checkActivities(true);
        // With checkActivities(true), Robolectric resolves intents only against registered
        // activities, so the send intent now finds no handler and the screen shows the
        // no-mail-client warning instead of a chooser.
        email.performClick();
        assertEquals(support.getString(R.string.warning_no_email_clients), alert());
    }
}
