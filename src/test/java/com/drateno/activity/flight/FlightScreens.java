package com.drateno.activity.flight;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.drateno.R;
import com.drateno.customview.calendar.CalendarCellView;
import com.drateno.customview.calendar.CalendarPickerView;
import com.drateno.customview.wheelwidget.WheelView;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.host.AppHost;

/** What a user does on the flight screens: open, pick, type, tap rows, go back. */
public class FlightScreens {

    public static Activity menu(String email, String password) throws Exception {
        return AppHost.login(AppHost.launch(), email, password);
    }

    public static Activity flightMain() throws Exception {
        return open(menu("admin@bluesky.example", "Secret123"), R.id.tv_search_flight);
    }

    /** Taps a view and follows the screen it opens. */
    public static Activity open(Activity from, int viewId) throws Exception {
        from.findViewById(viewId).performClick();
        return next(from, null);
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
            return app.peekNextStartedActivity() != null || !alert(from).isEmpty();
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

    /** Closes a screen the way Android returns to the one below: its result (if asked for), then onResume. */
    public static void back(Activity parent, Activity child) {
        ShadowActivity.IntentForResult asked = shadowOf(parent).getNextStartedActivityForResult();
        if (!child.isFinishing()) {
            child.finish();
        }
        if (asked != null) {
            shadowOf(parent).receiveResult(asked.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        }
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(parent);
        AppHost.waitFor(() -> false, 50);
    }

    /** Row i of a list, bound as the list shows it. */
    public static View row(ListView list, int i) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(i, null, list);
    }

    /** Item i of a recycler list as it is laid out on the screen. */
    public static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(i).itemView;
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

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Picks both airports and the departure day, and searches; null when the search answers with an alert. */
    public static FlightSearchResultActivity search(Activity main, String from, String fromCode, String to, String toCode, int inDays) throws Exception {
        pickAirport(main, R.id.ll_departureAirport, from, fromCode);
        pickAirport(main, R.id.ll_arrivalAirport, to, toCode);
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
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> !picker.isShowing(), 1000);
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
        Matcher field = Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(shadowOf(web).getLastLoadData().data);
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

    /** Searches an airport by name on the airport screen and takes the row with that code. */
    public static void pickAirport(Activity main, int slotId, String query, String code) throws Exception {
        Activity search = open(main, slotId);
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
    public static AlertDialog dialog(Activity screen) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context context = shown.get(i).getContext();
            while (context instanceof ContextWrapper && context != screen) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == screen && shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    /** Presses OK on the alert a screen shows. */
    public static void ok(Activity screen) {
        dialog(screen).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> false, 50);
    }

    /** The texts of the alert a screen shows now, or an empty list. */
    public static List<String> alert(Activity screen) {
        AlertDialog dialog = dialog(screen);
        return dialog == null ? Collections.<String>emptyList() : AppHost.texts(dialog.getWindow().getDecorView());
    }
}
