package com.drateno.activity.hotel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.drateno.R;
import com.drateno.activity.payment.PassengersPaymentInfoActivity;

import org.robolectric.shadows.ShadowDialog;

import stubs.host.AppHost;

/** What the hotel, transfer and daily tour tests do on screens: follow, come back, tap rows, fill passengers. */
public class HotelTransferTourScreens {

    /** Logs in and taps a menu entry. */
    public static Activity fromMenu(String email, String password, int entry, Class<? extends Activity> type) throws Exception {
        Activity menu = AppHost.login(AppHost.launch(), email, password);
        menu.findViewById(entry).performClick();
        return next(menu, type);
    }

    /** Starts the screen the given one asked for, skipping requests for other screens (permissions). */
    public static Activity next(Activity from, Class<? extends Activity> type) throws Exception {
        AppHost.waitFor(() -> {
            Intent intent;
            while ((intent = shadowOf(from).peekNextStartedActivity()) != null && (intent.getComponent() == null
                    || !type.getName().equals(intent.getComponent().getClassName()))) {
                shadowOf(from).getNextStartedActivity();
            }
            return intent != null;
        }, 10000);
        return AppHost.follow(from);
    }

    /** What Android does when a screen finishes: the caller gets its result and comes back to the front. */
    public static void back(Activity caller, Activity finished, int requestCode) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).callOnActivityResult(requestCode, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(caller);
    }

    /** The message of the alert shown last. */
    public static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppHost.waitFor(() -> true, 100);
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    public static ListAdapter rows(ListView list) {
        return list.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
    }

    /** Taps a row of a list, counting the rows below its header. */
    public static void tapRow(ListView list, int position) {
        rows(list).getView(position, null, list).performClick();
    }

    /** Types a query into a search screen and waits for its list to fill. */
    public static ListView find(Activity search, int input, String query, int list) {
        ((EditText) search.findViewById(input)).setText(query);
        ListView found = search.findViewById(list);
        AppHost.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0, 5000);
        return found;
    }

    public static Activity payment(Activity from) throws Exception {
        Activity pay = next(from, PassengersPaymentInfoActivity.class);
        AppHost.waitFor(() -> ((TextView) pay.findViewById(R.id.tv_totalPriceFooter)).getText().length() > 0, 5000);
        return pay;
    }

    /** Fills each passenger row with a name and a surname, and a birth date picked in the date dialog when asked. */
    public static void fillPassengers(Activity pay, String... names) {
        RecyclerView passengers = pay.findViewById(R.id.recycler_view_passengers_info);
        for (int i = 0; i < names.length; i++) {
            View row = passengers.getChildAt(i);
            ((EditText) row.findViewById(R.id.et_name)).setText(names[i].split(" ")[0]);
            ((EditText) row.findViewById(R.id.et_surname)).setText(names[i].split(" ")[1]);
            if (row.findViewById(R.id.et_birthdate).isShown()) {
                row.findViewById(R.id.et_birthdate).performClick();
                DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
                picker.updateDate(1980 + i, 4, 12);
                picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
                AppHost.waitFor(() -> true, 100);
            }
        }
    }
}
