/*
 * Robolectric tests that log in through AppHost, open the agency card from the menu, and check
 * what two users of one agency see on it and how its location gets saved. Each test reaches the
 * card through openAgencyInfo, which waits on the Controller singleton's agency model before
 * tapping. That singleton lives for the whole test JVM, so the location test clears the address
 * model first. The location test also depends on the saved position being returned at the next
 * login.
 */
package com.drateno.activity.agencyinfo;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static com.drateno.Screens.logout;
import static com.drateno.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.drateno.R;
import com.drateno.activity.ccpayment.CCPaymentActivity;
import com.drateno.controller.Controller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class AgencyInfoActivityTest {

    /** Opens the screen once the balance asked for at login has come back, as it has by the time a user taps. */
    private static Activity openAgencyInfo(Activity menu) throws Exception {
        // Waits up to 5000 ms for the balance currency to be set. Tapping earlier would open the
        // card before the balance is known.
        AppHost.waitFor(() -> Controller.getInstance().getCustomAgencyUserModel(menu).getAgencyBalanceCurrency() != null, 5000);
        menu.findViewById(R.id.tv_agency_info).performClick();
        // AppHost.follow returns the activity that the click started from the menu.
        return AppHost.follow(menu);
    }

    @Test
    public void showsTheAgencyCardWithItsBalance() throws Exception {
        Activity info = openAgencyInfo(AppHost.login(AppHost.launch(), "admin@bluesky.example", "Secret123"));
        assertEquals("100", text(info, R.id.tv_agencyUserId));
        assertEquals("Blue Sky Travel", text(info, R.id.tv_agencyName));
        assertEquals("Ayla Demir", text(info, R.id.tv_nameSurname));
        // The expected text is built from the stub server's balance for agency 100, using the same
        // "##.##" pattern. So 1250.5 gives "1250.5 EUR" and 1250.0 gives "1250 EUR".
        assertEquals(new DecimalFormat("##.##").format(AppHost.server().core.balance(100)) + " EUR", text(info, R.id.tv_availableBalance));
        info.findViewById(R.id.btn_addMoneytoAccount).performClick();
        // getNextStartedActivity reads the intent Robolectric recorded. It only checks that the
        // top-up button targets CCPaymentActivity; it does not launch it.
        assertEquals(CCPaymentActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCardOnlySellerSeesNoBalanceNorLocation() throws Exception {
        Activity info = openAgencyInfo(AppHost.login(AppHost.launch(), "sales@bluesky.example", "Sales123"));
        assertEquals("Blue Sky Travel", text(info, R.id.tv_agencyName));
        // For this user the balance field is empty rather than holding a placeholder, and the
        // top-up button and location block are hidden.
        assertEquals("", text(info, R.id.tv_availableBalance));
        assertFalse(info.findViewById(R.id.btn_addMoneytoAccount).isShown());
        assertEquals(View.GONE, info.findViewById(R.id.view_agency_location).getVisibility());
    }

    @Test
    public void savesTheDeviceLocationAsTheAgencyLocation() throws Exception {
        // a new process of the app knows no position yet (the test JVM keeps the last one)
        Controller.getInstance().getAddressModel().setLatitude(null);
        Controller.getInstance().getAddressModel().setLongitude(null);
        Activity menu = AppHost.login(AppHost.launch(), "admin@bluesky.example", "Secret123");
        Activity info = openAgencyInfo(menu);
        // endsWith pins only the trailing coordinates, not the label before them.
        assertTrue(text(info, R.id.tv_agencyLocationInfo).endsWith("Lat: 41.0082  Lon: 28.9784"));

        // the user refuses the permission; the next tap sends them to the app's settings
        info.findViewById(R.id.btn_setLocation).performClick();
        // Without the permission, the first tap asks for it, and Robolectric records the request
        // as an ACTION_REQUEST_PERMISSIONS intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(info).getNextStartedActivity().getAction());
        // No system dialog answers the request here, so the test calls the activity's result
        // callback directly with request code 2 and both permissions denied.
        info.onRequestPermissionsResult(2, new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // After the refusal, the next tap shows the location warning dialog instead of asking
        // again.
        info.findViewById(R.id.btn_setLocation).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains(info.getString(R.string.warning_permission_location)));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the button click before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(info).getNextStartedActivity().getAction());

        // there they allow it, and the device has a fix
        shadowOf(info.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.9208);
        location.setLongitude(32.8541);
        location.setTime(System.currentTimeMillis());
        // simulateLocation makes this fix the manager's current position for the GPS provider.
        shadowOf((LocationManager) info.getApplicationContext().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        info.findViewById(R.id.btn_setLocation).performClick();
        info.findViewById(R.id.btn_setLocation).performClick();
        // The save confirmation is expected as the latest dialog after the second tap.
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains(info.getString(R.string.warning_agency_location_save)));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The save completes asynchronously, so the test waits up to 5000 ms for the success toast
        // rather than asserting at once.
        AppHost.waitFor(() -> info.getString(R.string.msg_successfully_updated).equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertTrue(text(info, R.id.tv_agencyLocationInfo).endsWith("Lat: 39.9208  Lon: 32.8541"));

        // every user of the agency logs in with it from now on
        Activity seller = AppHost.login(logout(menu), "sales@bluesky.example", "Sales123");
        // Logging out and back in as the other user reloads the agency model, so the new latitude
        // appears there as the string "39.9208".
        assertEquals("39.9208", Controller.getInstance().getCustomAgencyUserModel(seller).getAgencyAddressLat());
    }
}
