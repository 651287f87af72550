/*
 * Robolectric tests of push messaging: the device token reaching the server after login, a message
 * arriving while a screen is open, and a message arriving with no screen open. deliver runs the
 * messaging service's onMessageReceived directly on a data-only message and then idles the main
 * looper, so that dialogs and notifications posted by the service are in place before the
 * assertions.
 */
package com.obvinix.agent.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.drateno.R;
import com.drateno.activity.communication.CommunicationActivity;
import com.drateno.controller.Controller;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.obvinix.agent.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private static void deliver(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        // Arguments alternate key and value, so deliver("pnr", "K7M2QP", "status", "4") gives two
        // entries; an odd count throws ArrayIndexOutOfBoundsException at i + 1.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Each call sets up a new service instance.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDeviceTokenIsRegisteredAtLogin() throws Exception {
        AppHost.login(AppHost.launch(), "admin@bluesky.example", "Secret123");
        String authCode = Controller.getInstance().getAuthCode();
        // The server keeps device tokens under the login's auth code; the token is sent after
        // login, so it is polled for.
        AppHost.waitFor(() -> AppHost.server().core.deviceTokens.containsKey(authCode), 5000);
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), AppHost.server().core.deviceTokens.get(authCode));
    }

    @Test
    public void aMessageInFrontShowsTheInAppDialog() throws Exception {
        Activity menu = AppHost.login(AppHost.launch(), "admin@bluesky.example", "Secret123");
        // The dialog count is taken first, so the next check proves the dropped message showed
        // nothing.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // a message whose numbers do not parse is dropped
        assertThrows(NumberFormatException.class, () -> deliver("message", "Ticket issued", "serviceId", "x"));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // With a screen open, the screenName and pnr values pick the dialog title, and its confirm
        // button must start the communication screen.
        deliver("message", "A cheaper class is offered for K7M2QP.", "screenName", "segop", "pnr", "K7M2QP");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> texts = AppHost.texts(dialog.getWindow().getDecorView());
        assertTrue(texts.contains(menu.getString(R.string.title_segop_pnr_detail)));
        assertTrue(texts.contains("A cheaper class is offered for K7M2QP."));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CommunicationActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMessageWhileTheAppIsClosedShowsANotification() {
        // No screen is launched here, so the message must become one notification whose intent
        // starts the splash, while the controller keeps the parsed service id 1001.
        deliver("message", "PNR ANQ8M2 has been ticketed.", "serviceId", "1001", "serviceType", "1", "pnr", "ANQ8M2", "status", "4");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        assertEquals("PNR ANQ8M2 has been ticketed.", shadowOf(notifications.get(0)).getContentText().toString());
        assertEquals(SplashActivity.class.getName(), shadowOf(notifications.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(1001, Controller.getInstance().getNotificationModel().getServiceId());
    }
}
