package com.drateno.activity.orders;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.drateno.R;
import com.google.android.material.tabs.TabLayout;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

import stubs.host.AppHost;

/** What a user does on the order, finance and report screens: open them, switch tabs, find rows, answer alerts. */
public class OrderScreens {

    /**
     * Logs in as the agency's administrator and opens a menu entry. Screens asked for before (the menu's location
     * permission request among them) are dropped, as Android drops them with the app that asked.
     */
    public static Activity openFromMenu(int menuEntry) throws Exception {
        ShadowApplication device = shadowOf(RuntimeEnvironment.getApplication());
        boolean dropped;
        do {
            dropped = device.getNextStartedActivity() != null;
        } while (dropped);
        Activity menu = AppHost.login(AppHost.launch(), "admin@bluesky.example", "Secret123");
        AppHost.waitFor(() -> false, 50);
        do {
            dropped = device.getNextStartedActivity() != null | shadowOf(menu).getNextStartedActivityForResult() != null;
        } while (dropped);
        return open(menu, menuEntry);
    }

    /** Taps a view and follows the screen it opens. */
    public static Activity open(Activity from, int viewId) throws Exception {
        from.findViewById(viewId).performClick();
        return follow(from);
    }

    public static Activity follow(Activity from) throws Exception {
        Activity next = AppHost.follow(from);
        assertNotNull("no screen opened", next);
        return next;
    }

    /** Closes a screen the way Android returns to the one below: its result, if one was asked for, then onResume. */
    public static void back(Activity parent, Activity child) {
        ShadowActivity.IntentForResult asked;
        do {
            asked = shadowOf(parent).getNextStartedActivityForResult();
        } while (asked != null && !child.getComponentName().equals(asked.intent.getComponent()));
        if (!child.isFinishing()) {
            child.finish();
        }
        if (asked != null) {
            shadowOf(parent).receiveResult(asked.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        }
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(parent);
        AppHost.waitFor(() -> false, 50);
    }

    /** Leaves a screen for good, as the back button does. */
    public static void close(Activity screen) {
        screen.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
    }

    public static void tab(Activity screen, int position) {
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(position).select();
        AppHost.waitFor(() -> false, 50);
    }

    /** The page the user looks at: the tab shown, or the whole screen. */
    private static View page(Activity screen) {
        if (screen instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (fragment.isMenuVisible() && fragment.getView() != null) {
                    return fragment.getView();
                }
            }
        }
        return screen.getWindow().getDecorView();
    }

    /** The list row of the page that shows the text, once the page shows it; null when it does not. */
    public static View row(Activity screen, String text) {
        View[] row = new View[1];
        AppHost.waitFor(() -> (row[0] = find(page(screen), text)) != null, 5000);
        return row[0];
    }

    /** Whether the page shows a list row with the text now. */
    public static boolean shows(Activity screen, String text) {
        return find(page(screen), text) != null;
    }

    /** A row of a list in the view with the text, bound as the list binds it (rows scrolled out of sight too). */
    private static View find(View view, String text) {
        if (view instanceof AbsListView && ((AbsListView) view).getAdapter() != null && view.isShown()) {
            AbsListView list = (AbsListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (AppHost.texts(row).contains(text)) {
                    return row;
                }
            }
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null && view.isShown()) {
            RecyclerView.Adapter adapter = ((RecyclerView) view).getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder((RecyclerView) view, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                if (AppHost.texts(holder.itemView).contains(text)) {
                    return holder.itemView;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Opens a filter screen from a button, sets its dates (and its PNR, when given) and shows what it chooses. */
    public static void filter(Activity screen, int button, LocalDate from, LocalDate to, String pnr) throws Exception {
        Activity filter = open(screen, button);
        pickDate(filter, R.id.et_startDate, from);
        pickDate(filter, R.id.et_endDate, to);
        if (pnr != null) {
            type(filter, R.id.et_pnrNo, pnr);
        }
        filter.findViewById(R.id.btn_show).performClick();
        back(screen, filter);
    }

    /** Opens a date field's picker and sets the day. */
    public static void pickDate(Activity screen, int fieldId, LocalDate day) {
        screen.findViewById(fieldId).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> false, 50);
    }

    /** The alert a screen shows, or null. */
    private static Dialog alertDialog(Activity screen) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == screen && dialog.isShowing() && !(dialog instanceof ProgressDialog) && !(dialog instanceof DatePickerDialog)) {
                return dialog;
            }
        }
        return null;
    }

    /** The texts of the alert the screen shows, once it shows one, or an empty list. */
    public static List<String> alert(Activity screen) {
        AppHost.waitFor(() -> alertDialog(screen) != null, 5000);
        Dialog dialog = alertDialog(screen);
        return dialog == null ? Collections.<String>emptyList() : AppHost.texts(dialog.getWindow().getDecorView());
    }

    /** Taps a button (DialogInterface.BUTTON_...) of the alert the screen shows. */
    public static void press(Activity screen, int which) {
        Dialog dialog = alertDialog(screen);
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        AppHost.waitFor(() -> false, 50);
    }
}
