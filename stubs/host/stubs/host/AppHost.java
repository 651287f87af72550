// Stand-in for the device that hosts the app, under Robolectric: it does what Android would do and no more. It
// installs the device's key store, points the app's host URL at the stand-in server named by a setting, starts the
// activity that an intent names, idles the main looper while Volley's replies arrive, and reads a screen's texts.
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drateno.controller.ApplicationModel;
import com.drateno.controller.Controller;
import com.drateno.controller.ControllerFlight;
import com.drateno.controller.ControllerHotel;
import com.drateno.controller.ControllerMenu;
import com.drateno.controller.ControllerTour;
import com.drateno.controller.ControllerTransfer;
import com.drateno.service.communication.CustomVolleyRequestQueue;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.communication.WebServiceURLs;
import com.obvinix.agent.R;
import com.obvinix.agent.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

public class AppHost {

    private static StubServer server;

    /**
     * The stand-in server's address comes from the setting agent.host.url; without it a stand-in server is started
     * here on a free port, seeded from stub.server.seed.
     */
    public static String hostUrl() throws Exception {
        String url = System.getProperty("agent.host.url");
        if (url == null || url.isEmpty()) {
            if (server == null) {
                server = new StubServer(0, System.getProperty("stub.server.seed", "stubs/server/seed.json")).start();
            }
            url = server.url();
        }
        return url;
    }

    public static StubServer server() {
        return server;
    }

    /**
     * What the device gives before the app starts: its key store, a new process (the app's singletons begin empty),
     * and the host this install talks to.
     */
    public static void prepare() throws Exception {
        AndroidKeyStoreProvider.install();
        for (Class<?> type : new Class<?>[] {Controller.class, ApplicationModel.class, ControllerMenu.class, ControllerFlight.class,
                ControllerHotel.class, ControllerTransfer.class, ControllerTour.class, WebServiceURLs.class, VolleyHelper.class,
                CustomVolleyRequestQueue.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Controller.getInstance().setHostURL(hostUrl());
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /**
     * Starts the app's activity the given one asked for, as Android would, passing over the system's (a permission
     * request, a store link); null when it asked for none.
     */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent intent;
        do {
            intent = shadowOf(from.getApplication()).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(from).getNextStartedActivity();
            }
        } while (intent != null && intent.getComponent() == null);
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Waits until the given activity asks for one of the app's screens (a reply may come first), then starts it. */
    public static Activity next(Activity from, long millis) {
        Activity[] next = new Activity[1];
        waitFor(() -> {
            try {
                next[0] = follow(from);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            return next[0] != null;
        }, millis);
        return next[0];
    }

    /** Idles the main looper until the condition holds (Volley answers on it), for at most the given time. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Starts the app from its launcher activity and follows it to the first screen that is not the splash. */
    public static Activity launch() throws Exception {
        prepare();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return next(start(SplashActivity.class, null), 10000);
    }

    /**
     * Logs in on the login screen with the given e-mail and password and follows the app to the screen it opens; null
     * when the app answers with a message instead.
     */
    public static Activity login(Activity login, String email, String password) throws Exception {
        ((EditText) login.findViewById(R.id.et_login_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        int toasts = ShadowToast.shownToastCount();
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(login.getApplication()).clearNextStartedActivities();
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> shadowOf(login.getApplication()).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts
                || ShadowDialog.getLatestDialog() != before && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog), 10000);
        return follow(login);
    }

    /** The texts a user sees on a screen, in layout order. */
    public static List<String> texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    /** The texts a user sees in a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
