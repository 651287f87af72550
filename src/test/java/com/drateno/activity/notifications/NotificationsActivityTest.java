/*
 * Drives the app from login to the notifications list. It checks that tapping a notice tied to no
 * order starts no screen. Tapping a notice about a flight order must store that notice in the
 * Controller and open the orders on a tab chosen by the order's status, then the order's detail.
 * The tap helper finds a row by its description and returns the row's texts for later checks.
 */
package com.drateno.activity.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.drateno.R;
import com.drateno.Screens;
import com.drateno.activity.orders.OrderFlightDetailActivity;
import com.drateno.activity.orders.OrdersMainTabActivity;
import com.drateno.controller.Controller;
import com.drateno.models.notification.CustomNotificationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class NotificationsActivityTest {

    /** Taps the row whose description holds the text; returns that row's texts. */
    private static List<String> tap(ListView list, String text) {
        // Each row is built from the adapter with no recycled view, read for its texts, then built
        // again to be clicked; index 1 of the texts is the description and index 0 the timestamp
        // checked below.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            List<String> row = AppHost.texts(list.getAdapter().getView(i, null, list));
            if (row.get(1).contains(text)) {
                list.getAdapter().getView(i, null, list).performClick();
                return row;
            }
        }
        // No row matched, so the test fails with the searched text as its message.
        throw new AssertionError(text);
    }

    @Test
    public void aNotificationOpensItsOrder() throws Exception {
        Activity menu = AppHost.login(AppHost.launch(), "admin@bluesky.example", "Secret123");
        menu.findViewById(R.id.tv_notifications).performClick();
        Activity notifications = AppHost.follow(menu);
        ListView list = notifications.findViewById(R.id.lv_notifications);
        AppHost.waitFor(() -> list.getAdapter() != null, 5000);
        // Drops the screen starts recorded while logging in and navigating, so the null check
        // after the first tap sees only what that tap started.
        shadowOf(notifications.getApplication()).clearNextStartedActivities();

        // a notice about no order leads nowhere
        tap(list, "statement");
        assertNull(shadowOf(notifications).peekNextStartedActivity());

        List<String> row = tap(list, "ANQ8M2");
        assertTrue(row.get(1).startsWith("Flight order ANQ8M2 is "));
        assertTrue(row.get(0).matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d"));
        // The tap stores the chosen notice in the Controller singleton; its service id, type id
        // and status are compared with order 1001 of agency 100 on the stub server.
        CustomNotificationModel notification = Controller.getInstance().getNotificationModel();
        assertEquals(1001, notification.getServiceId());
        assertEquals(1, notification.getServiceTypeId());
        assertEquals(AppHost.server().orders.get(100, 1001).status, notification.getStatus());
        // the orders open on the tab of reserved flights, or of finalized ones once it is ticketed
        Activity orders = AppHost.follow(notifications);
        assertTrue(orders instanceof OrdersMainTabActivity);
        // Status 3 expects page 0 and any other status expects page 1; the detail check below uses
        // the same split to choose which of the two codes it waits for.
        assertEquals(notification.getStatus() == 3 ? 0 : 1, ((ViewPager) orders.findViewById(R.id.pager)).getCurrentItem());
        // and there the order itself
        Activity detail = Screens.next(orders, OrderFlightDetailActivity.class);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(detail).contains(notification.getStatus() == 3 ? "BSR1001" : "ANQ8M2"), 5000));
    }
}
