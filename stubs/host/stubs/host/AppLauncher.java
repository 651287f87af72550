// Stand-in for the device's launcher: starts the app from its launcher activity under Robolectric and follows it
// Splash -> Login -> Menu, logging in with the agent.email and agent.password settings, printing each screen.
// Run with README's command; it is not one of the tests.
package stubs.host;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        AppHost.prepare();
        System.out.println("host: " + AppHost.hostUrl());
        Activity login = AppHost.launch();
        print(login);
        Activity menu = AppHost.login(login, System.getProperty("agent.email", "admin@bluesky.example"),
                System.getProperty("agent.password", "Secret123"));
        if (menu != null) {
            print(menu);
        } else if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        } else if (alert()) {
            System.out.println("dialog: " + AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        }
    }

    private static boolean alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog);
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getName());
        System.out.println(AppHost.texts(screen.getWindow().getDecorView()));
    }
}
