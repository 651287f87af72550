/*
 * Robolectric test of the offer screen reached from the logged-in menu, driven against the stub
 * server in AppHost. Two copies of the screen are opened so one keeps a list that becomes
 * outdated. One offer is accepted, the outdated copy then tries to accept it again, and the last
 * offer is refused. After each step, the balance read from the server core shows that only the
 * first acceptance credited money.
 */
package com.drateno.activity.segop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.drateno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class SegopActivityTest {

    private static Activity openOffers(Activity menu) throws Exception {
        menu.findViewById(R.id.tv_segop).performClick();
        Activity segop = AppHost.follow(menu);
        // The list is filled asynchronously, so the test waits up to 5 seconds for an adapter
        // before returning.
        AppHost.waitFor(() -> ((ListView) segop.findViewById(R.id.lv_segopList)).getAdapter() != null, 5000);
        return segop;
    }

    private static View row(Activity segop, int position) {
        ListView list = segop.findViewById(R.id.lv_segopList);
        // Passing null as the recycled view makes the adapter build a fresh row on every call.
        return list.getAdapter().getView(position, null, list);
    }

    /** Waits for the answer to a choice and returns the dialog that tells it. */
    private static AlertDialog answer(Activity segop, String message) {
        // The latest dialog is polled until its text includes the message, which distinguishes a
        // success answer from an error answer.
        AppHost.waitFor(() -> AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(message), 5000);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void acceptsAndRefusesOffersUntilNoneAreLeft() throws Exception {
        Activity menu = AppHost.login(AppHost.launch(), "admin@bluesky.example", "Secret123");
        // Opened first and never refreshed, this screen still lists the first offer after the
        // other screen accepts it.
        Activity stale = openOffers(menu);
        Activity segop = openOffers(menu);
        assertEquals(2, ((ListView) segop.findViewById(R.id.lv_segopList)).getAdapter().getCount());
        List<String> offer = AppHost.texts(row(segop, 0));
        assertTrue(offer.contains("MERT AKSOY") && offer.contains("K7M2QP") && offer.contains("240 EUR") && offer.contains("55 EUR"));

        double balance = AppHost.server().core.balance(100);
        row(segop, 0).findViewById(R.id.btnConfirm).performClick();
        answer(segop, segop.getString(R.string.msg_applied_segop)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Accepting the first offer raises the balance by exactly its 55 EUR figure, within 0.001.
        assertEquals(balance + 55, AppHost.server().core.balance(100), 0.001);
        AppHost.waitFor(() -> ((ListView) segop.findViewById(R.id.lv_segopList)).getAdapter().getCount() == 1, 5000);
        assertTrue(AppHost.texts(row(segop, 0)).contains("R4XW8N"));

        // the screen left open earlier still shows the offer just answered
        row(stale, 0).findViewById(R.id.btnConfirm).performClick();
        // The repeated acceptance produces the error dialog. Pressing its negative button closes
        // the outdated screen, and the unchanged balance shows nothing was credited twice.
        answer(stale, stale.getString(R.string.error_segop_apply)).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stale.isFinishing());
        assertEquals(balance + 55, AppHost.server().core.balance(100), 0.001);

        row(segop, 0).findViewById(R.id.btnRefuse).performClick();
        // Refusing the last remaining offer leaves none, so the screen finishes with a not-found
        // toast, and the balance stays as before.
        answer(segop, segop.getString(R.string.msg_refuse_segop)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(segop::isFinishing, 5000);
        assertEquals(segop.getString(R.string.msg_not_found_segop), ShadowToast.getTextOfLatestToast());
        assertEquals(balance + 55, AppHost.server().core.balance(100), 0.001);
    }
}
