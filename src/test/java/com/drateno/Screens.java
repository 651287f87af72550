package com.drateno;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.drateno.activity.flight.AirportSearchActivity;
import com.drateno.activity.flight.DialogFlightProviderTypeDiscounts;
import com.drateno.activity.flight.FlightSearchResultActivity;
import com.drateno.activity.payment.PassengersPaymentInfoActivity;
import com.drateno.customview.calendar.CalendarCellView;
import com.drateno.customview.calendar.CalendarPickerView;
import com.drateno.customview.wheelwidget.WheelView;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.host.AppHost;

/** What a user does on the app's screens: open and leave them, find and tap rows, type, pick dates, answer alerts, pay. */
public class Screens {

    public static Activity menu(String email, String password) throws Exception {
        return AppHost.login(AppHost.launch(), email, password);
    }

    /** Logs in as the agency's administrator and opens a menu entry. */
    public static Activity openFromMenu(int menuEntry) throws Exception {
        return open(menu("admin@bluesky.example", "Secret123"), menuEntry);
    }

    /** Taps a view and follows the screen it opens. */
    public static Activity open(Activity from, int viewId) throws Exception {
        from.findViewById(viewId).performClick();
        Activity next = next(from, null);
        assertNotNull("no screen opened", next);
        return next;
    }

    /**
     * Waits for the screen a screen starts (of the given type, when given) and starts it as Android would; requests
     * for permissions on the way are passed over. Null when an alert shows first.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        ShadowApplication app = shadowOf(from.getApplication());
        AppHost.waitFor(() -> {
            while (app.peekNextStartedActivity() != null && app.peekNextStartedActivity().getComponent() == null) {
                app.getNextStartedActivity();
            }
            return app.peekNextStartedActivity() != null || dialog(from) != null;
        }, 15000);
        Intent intent = app.getNextStartedActivity();
        if (intent == null && type != null) {
            throw new AssertionError("no " + type.getSimpleName() + ": " + alert(from) + " " + ShadowToast.getTextOfLatestToast());
        } else if (intent == null) {
            return null;
        }
        try {
            Class<T> started = (Class<T>) Class.forName(intent.getComponent().getClassName());
            assertTrue(started.getName(), type == null || type == started);
            return AppHost.start(started, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Closes a screen the way Android returns to the one below: its result, if one was asked for, then onResume. */
    public static void back(Activity parent, Activity child) {
        ShadowActivity.IntentForResult asked = asked(parent, child);
        if (!child.isFinishing()) {
            child.finish();
        }
        if (asked != null && asked.requestCode < 0 && (asked.intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0) {
            // started by a screen like it that passed on the request it was started for: that request is answered
            shadowOf(parent).callOnActivityResult(asked(parent, child).requestCode, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        } else if (asked != null) {
            shadowOf(parent).receiveResult(asked.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        }
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(parent);
        AppHost.waitFor(() -> false, 50);
    }

    /** The latest start of a screen of the child's kind. */
    private static ShadowActivity.IntentForResult asked(Activity parent, Activity child) {
        ShadowActivity.IntentForResult asked;
        do {
            asked = shadowOf(parent).getNextStartedActivityForResult();
        } while (asked != null && !child.getComponentName().equals(asked.intent.getComponent()));
        return asked;
    }

    /** Leaves a screen for good, as the back button does. */
    public static void close(Activity screen) {
        screen.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
    }

    /** Logs out from the menu and follows to the login screen; AppHost.login then waits for the next screen asked for. */
    public static Activity logout(Activity menu) throws Exception {
        shadowOf(menu.getApplication()).clearNextStartedActivities();
        menu.findViewById(R.id.tv_logoutBtn).performClick();
        return AppHost.follow(menu);
    }

    public static void tab(Activity screen, int position) {
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(position).select();
        AppHost.waitFor(() -> false, 50);
    }

    /** The page the user looks at: the tab shown, or the whole screen. */
    public static View page(Activity screen) {
        if (screen instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (fragment.isMenuVisible() && fragment.getView() != null) {
                    return fragment.getView();
                }
            }
        }
        return screen.getWindow().getDecorView();
    }

    /** The rows of a list, below its header. */
    public static ListAdapter rows(ListView list) {
        return list.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
    }

    /** Row i of a list (counting the rows below its header), bound as the list shows it. */
    public static View row(ListView list, int i) {
        return rows(list).getView(i, null, list);
    }

    /** Text c of every row of a list (below its header). */
    public static List<String> column(ListView list, int c) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows(list).getCount(); i++) {
            texts.add(AppHost.texts(row(list, i)).get(c));
        }
        return texts;
    }

    /** Item i of a recycler list as it is laid out on the screen. */
    public static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The list row of the page that shows the text, once the page shows it; null when it does not. */
    public static View row(Activity screen, String text) {
        View[] row = new View[1];
        AppHost.waitFor(() -> (row[0] = rowWith(page(screen), text)) != null, 5000);
        return row[0];
    }

    /** Whether the page shows a list row with the text now. */
    public static boolean shows(Activity screen, String text) {
        return rowWith(page(screen), text) != null;
    }

    /** A row of a list in the view with the text, bound as the list binds it (rows scrolled out of sight too). */
    private static View rowWith(View view, String text) {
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
            View found = rowWith(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger tap on item i of a recycler list (for lists that listen to touches, not clicks). */
    public static void tap(RecyclerView list, int i) {
        View item = row(list, i);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.waitFor(() -> false, 50);
    }

    /** A view a list row keeps in its view holder (rows that give their views other ids). */
    public static View held(View row, String name) throws ReflectiveOperationException {
        Field field = row.getTag().getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (View) field.get(row.getTag());
    }

    /** Types a query into a search screen and waits for its list to fill. */
    public static ListView find(Activity search, int input, String query, int list) {
        ((EditText) search.findViewById(input)).setText(query);
        ListView found = search.findViewById(list);
        AppHost.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0, 5000);
        return found;
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Sets the date dialog shown last to the day and confirms it. */
    public static void setDate(LocalDate day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> !picker.isShowing(), 1000);
    }

    /** Opens a date field's picker and sets the day. */
    public static void pickDate(Activity screen, int fieldId, LocalDate day) {
        screen.findViewById(fieldId).performClick();
        setDate(day);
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

    /** Opens the calendar from a view and taps the given day. */
    public static void pickDate(Activity from, View dateView, LocalDate day) throws Exception {
        dateView.performClick();
        Activity calendar = next(from, null);
        CalendarPickerView picker = calendar.findViewById(R.id.calendar_view);
        Date date = Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
        for (int m = 0; m < picker.getAdapter().getCount(); m++) {
            CalendarCellView cell = cell(picker.getAdapter().getView(m, null, picker), date);
            if (cell != null) {
                cell.performClick();
                AppHost.waitFor(() -> calendar.isFinishing(), 1000);
                back(from, calendar);
                return;
            }
        }
        throw new AssertionError("no day " + day);
    }

    private static CalendarCellView cell(View view, Date date) {
        if (view instanceof CalendarCellView && date.equals(view.getTag())) {
            return (CalendarCellView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CalendarCellView found = cell(((ViewGroup) view).getChildAt(i), date);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The alert a screen shows now, or null. */
    public static Dialog dialog(Activity screen) {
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
        AppHost.waitFor(() -> dialog(screen) != null, 5000);
        Dialog dialog = dialog(screen);
        return dialog == null ? Collections.<String>emptyList() : AppHost.texts(dialog.getWindow().getDecorView());
    }

    /** The message of the alert shown last. */
    public static String alert() {
        shadowOf(Looper.getMainLooper()).idle();
        return AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0);
    }

    /** Taps a button (DialogInterface.BUTTON_...) of the alert the screen shows. */
    public static void press(Activity screen, int which) {
        Dialog dialog = dialog(screen);
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        AppHost.waitFor(() -> false, 50);
    }

    /** The passengers and payment screen a screen goes on to, once it shows the price. */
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
                setDate(LocalDate.of(1980 + i, 5, 12));
            }
        }
    }

    /** Types a passenger's name, surname and (when given) Turkish identity number on the payment screen. */
    public static void passenger(Activity pay, int i, String name, String surname, String idNo) {
        View item = row((RecyclerView) pay.findViewById(R.id.recycler_view_passengers_info), i);
        ((EditText) item.findViewById(R.id.et_name)).setText(name);
        ((EditText) item.findViewById(R.id.et_surname)).setText(surname);
        if (idNo != null) {
            ((EditText) item.findViewById(R.id.et_TCNo)).setText(idNo);
        }
    }

    /** Picks a passenger's birth date in the date picker. */
    public static void birthdate(Activity pay, int i, int year, int month, int day) {
        row((RecyclerView) pay.findViewById(R.id.recycler_view_passengers_info), i).findViewById(R.id.et_birthdate).performClick();
        setDate(LocalDate.of(year, month, day));
    }

    /** Chooses the card payment and types a card, its holder, security code and an expiry two years ahead. */
    public static void card(Activity pay, String number, boolean threeD) throws Exception {
        pay.findViewById(R.id.btn_creditCard).performClick();
        type(pay, R.id.et_cc_nameSurname, "AYLA DEMIR");
        type(pay, R.id.et_cc_cardnumber, number);
        type(pay, R.id.et_cc_cvc, "123");
        Activity expiry = open(pay, R.id.et_cc_monthYear);
        ((WheelView) expiry.findViewById(R.id.picker_year_wheel)).setCurrentItem(2);
        expiry.findViewById(R.id.btnOk).performClick();
        back(pay, expiry);
        ((SwitchCompat) pay.findViewById(R.id.switch_onOff)).setChecked(threeD);
        AppHost.waitFor(() -> false, 300);
    }

    /**
     * Does what the browser does with the bank's 3-D Secure page: its form posts its fields back to the app's
     * "Android" interface, with the status the card holder's bank gives ("1" approved).
     */
    public static void approve3d(Activity secure, String mdStatus) throws Exception {
        WebView web = secure.findViewById(R.id.livewebView_threeD);
        Matcher field = Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(shadowOf(web).getLastLoadDataWithBaseURL().data);
        JSONObject parameters = new JSONObject();
        while (field.find()) {
            parameters.put(field.group(1), field.group(1).equals("mdStatus") ? mdStatus : field.group(2));
        }
        Object android = shadowOf(web).getJavascriptInterface("Android");
        Method postback = android.getClass().getDeclaredMethod("postback", String.class);
        postback.setAccessible(true);
        postback.invoke(android, new JSONObject().put("guid", parameters.get("MD")).put("parameters", parameters).put("headers", new JSONObject()).toString());
        AppHost.waitFor(secure::isFinishing, 2000);
    }

    /** Picks both airports and the departure day, and searches; null when the search answers with an alert. */
    public static FlightSearchResultActivity search(Activity main, String from, String fromCode, String to, String toCode, int inDays) throws Exception {
        pickAirport(main, main.findViewById(R.id.ll_departureAirport), from, fromCode);
        pickAirport(main, main.findViewById(R.id.ll_arrivalAirport), to, toCode);
        pickDate(main, main.findViewById(R.id.ll_departureDateView), LocalDate.now().plusDays(inDays));
        main.findViewById(R.id.btn_searchFlight).performClick();
        return (FlightSearchResultActivity) next(main, null);
    }

    /** Taps result row i and follows to the payment screen, past the discount dialog (taking no discount). */
    public static Activity choose(Activity results, int i) throws Exception {
        row((ListView) results.findViewById(R.id.lv_searchResult), i).performClick();
        Activity next = next(results, null);
        if (next instanceof DialogFlightProviderTypeDiscounts) {
            next.findViewById(R.id.btnOk).performClick();
            back(results, next);
            next = next(results, null);
        }
        return next;
    }

    /** Taps an airport field, searches an airport by name on the airport screen and takes the row with that code. */
    public static void pickAirport(Activity main, View slot, String query, String code) throws Exception {
        slot.performClick();
        Activity search = next(main, AirportSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search_box)).setText(query);
        ListView list = search.findViewById(R.id.lv_search_airport);
        AppHost.waitFor(() -> list.getVisibility() == View.VISIBLE, 5000);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            if (AppHost.texts(row).get(0).endsWith("(" + code + ")")) {
                row.performClick();
                back(main, search);
                return;
            }
        }
        throw new AssertionError("no airport " + code + " for " + query);
    }

    /** Types into a field with suggestions and taps the suggestion that reads the same. */
    public static void suggest(AutoCompleteTextView field, String text) {
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
        ListView popup = new ListView(field.getContext());
        popup.setAdapter(field.getAdapter());
        for (int i = 0; i < popup.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(popup.getAdapter().getItem(i)))) {
                field.getOnItemClickListener().onItemClick(popup, null, i, i);
                return;
            }
        }
        throw new AssertionError("no suggestion " + text);
    }
}
