/*
 * Opens the app's screens by building an Intent for the target activity and starting it from the
 * caller's activity. Several launchers first record shared state in other singletons. The flight,
 * hotel, transfer, daily tour and flight deals launchers set a menu-screen index (0 to 3) in
 * Controller, and later screens such as the calendar read it back to decide which data to edit.
 * The login and menu screens are found at run time by class name, built from a package id that is
 * read from secure preferences and then cached. Logout trims the stored user model and clears the
 * auth code before it shows login.
 */
package com.drateno.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.drateno.R;
import com.drateno.activity.agencyinfo.AgencyInfoActivity;
import com.drateno.activity.announcements.AnnouncementsActivity;
import com.drateno.activity.communication.CommunicationActivity;
import com.drateno.activity.dailytour.DailyTourMainActivity;
import com.drateno.activity.finance.FinanceMainTabActivity;
import com.drateno.activity.flight.FlightMainActivity;
import com.drateno.activity.flightdeals.FlightDealsActivity;
import com.drateno.activity.hotel.HotelMainActivity;
import com.drateno.activity.notifications.NotificationsActivity;
import com.drateno.activity.orders.OrdersMainTabActivity;
import com.drateno.activity.payment.PassengersPaymentInfoActivity;
import com.drateno.activity.payment.PassengersPaymentInfoTabletActivity;
import com.drateno.activity.payment.ThreeDSecureDialogActivity;
import com.drateno.activity.reports.ReportsMainTabActivity;
import com.drateno.activity.segop.SegopActivity;
import com.drateno.activity.settings.SettingsActivity;
import com.drateno.activity.transfer.TransferMainActivity;
import com.drateno.activity.usermanagement.UserManagementActivity;
import com.drateno.customview.calendar.CalendarActivity;
import com.drateno.models.user.CustomAgentUserModel;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.StringUtils;
import com.drateno.util.security.CustomSecurePreferences;

public class ControllerMenu {

    /**
     * Created on the first getInstance call and then shared by every later caller.
     */
    private static ControllerMenu instance;
    /**
     * Holds the package id cached from preferences and stays unset until getAppPackageId first
     * runs.
     */
    private String appPackageId;

    public static ControllerMenu getInstance() {
        if (instance == null) {
            instance = new ControllerMenu();
        }

        return instance;
    }

    /**
     * Reads "packageId" from secure preferences only while the cached value counts as empty for
     * StringUtils.isEmpty. If the stored value is itself empty, every call reads the preferences
     * again.
     */
    public String getAppPackageId(Context context) {
        if (StringUtils.isEmpty(appPackageId)) {
            CustomSecurePreferences sharedPreferences = new CustomSecurePreferences(context);
            appPackageId = sharedPreferences.getStoredDataString("packageId");
        }

        return appPackageId;
    }

    /**
     * Compares the package id to one fixed id, ignoring case, and uses the gtsfly name string only
     * on a match. Any other id gets the agent app name.
     */
    public String getAppName(Context context) {
        if (getAppPackageId(context).equalsIgnoreCase("de.gtsfly")) {
            return context.getString(R.string.app_name_gtsfly);
        } else {
            return context.getString(R.string.app_name_agent);
        }
    }

    /**
     * Builds a fresh user model that copies only the email, password, remember-me flag, language,
     * distance unit and changed-language flag. Storing it over the old model drops every other
     * field. The auth code is cleared before login is shown.
     */
    public void logout(Activity activity) {
        Controller controller = Controller.getInstance();
        CustomAgentUserModel tempCustomAgencyUserModel = controller.getCustomAgencyUserModel(activity.getApplicationContext());
        CustomAgentUserModel customAgencyUserModel = new CustomAgentUserModel();
        customAgencyUserModel.setEmail(tempCustomAgencyUserModel.getEmail());
        customAgencyUserModel.setPassword(tempCustomAgencyUserModel.getPassword());
        customAgencyUserModel.setCbRememberMeStatus(tempCustomAgencyUserModel.isCbRememberMeStatus());
        customAgencyUserModel.setLanguage(tempCustomAgencyUserModel.getLanguage());
        customAgencyUserModel.setDistanceunit(tempCustomAgencyUserModel.getDistanceunit());
        customAgencyUserModel.setChangedLanguage(tempCustomAgencyUserModel.isChangedLanguage());

        // Replaces the stored user model with the trimmed copy.
        controller.storeCustomAgencyUserModel(activity.getApplicationContext(), customAgencyUserModel);
        controller.setAuthCode("");

        showLoginScreen(activity);
    }

    /**
     * The class name is the package id plus ".activity.LoginActivity", so "com.example.app" gives
     * "com.example.app.activity.LoginActivity". If no such class exists, only a stack trace is
     * printed and no screen opens.
     */
    public void showLoginScreen(Activity activity) {
        String screen = getAppPackageId(activity.getApplicationContext()) + ".activity.LoginActivity";
        Intent intent = null;

        try {
            intent = new Intent(activity, Class.forName(screen));
            // All previous activities be killed and this activity constitutes the top of the stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves MenuActivity the same way as the login screen. The notification model is cleared
     * only after the class is found, so a failed lookup leaves it untouched.
     */
    public void showMenuScreen(Activity activity) {
        String screen = getAppPackageId(activity.getApplicationContext()) + ".activity.MenuActivity";
        Intent intent = null;

        try {
            intent = new Intent(activity, Class.forName(screen));
            Controller.getInstance().setNotificationModel(null);
            // All previous activities be killed and this activity constitutes the top of the stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The menu index is set before the activity starts, so the new screen and the calendar it
     * opens see 0 (flight).
     */
    public static void showFlightScreen(Activity activity) {
        Controller.getInstance().setMenuScreen(0);
        Intent intent = new Intent(activity, FlightMainActivity.class);
        activity.startActivity(intent);
    }

    public static void showHotelScreen(Activity activity) {
        Controller.getInstance().setMenuScreen(1);
        Intent intent = new Intent(activity, HotelMainActivity.class);
        activity.startActivity(intent);
    }

    public static void showTransferScreen(Activity activity) {
        Controller.getInstance().setMenuScreen(2);
        Intent intent = new Intent(activity, TransferMainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Uses index 3 and passes isDailyTour=true as an extra.
     */
    public static void showDailyTourScreen(Activity activity) {
        Controller.getInstance().setMenuScreen(3);
        Intent intent = new Intent(activity, DailyTourMainActivity.class);
        intent.putExtra("isDailyTour", true);
        activity.startActivity(intent);
    }

    /**
     * Flight deals reuse index 0, so the calendar treats them as a flight search. The shared
     * charter list is cleared before the screen opens.
     */
    public static void showFlightDealsScreen(Activity activity) {
        Controller.getInstance().setMenuScreen(0);
        ApplicationModel.getInstance().setCharterList(null);

        Intent intent = new Intent(activity, FlightDealsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * This launcher and the plain ones below it leave the menu-screen index as it was.
     */
    public static void showSettingsScreen(Activity activity) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
    }

    public static void showSegopScreen(Activity activity) {
        Intent intent = new Intent(activity, SegopActivity.class);
        activity.startActivity(intent);
    }

    public static void showAnnouncementsScreen(Activity activity) {
        Intent intent = new Intent(activity, AnnouncementsActivity.class);
        activity.startActivity(intent);
    }

    public static void showCommunicationScreen(Activity activity) {
        Intent intent = new Intent(activity, CommunicationActivity.class);
        activity.startActivity(intent);
    }

    public static void showAgencyInfoScreen(Activity activity) {
        Intent intent = new Intent(activity, AgencyInfoActivity.class);
        activity.startActivity(intent);
    }

    public static void showMyOrdersScreen(Activity activity) {
        Intent intent = new Intent(activity, OrdersMainTabActivity.class);
        activity.startActivity(intent);
    }

    public static void showFinanceScreen(Activity activity) {
        Intent intent = new Intent(activity, FinanceMainTabActivity.class);
        activity.startActivity(intent);
    }

    public static void showReportsScreen(Activity activity) {
        Intent intent = new Intent(activity, ReportsMainTabActivity.class);
        activity.startActivity(intent);
    }

    public static void showUserManagementScreen(Activity activity) {
        Intent intent = new Intent(activity, UserManagementActivity.class);
        activity.startActivity(intent);
    }

    public static void showNotificationsScreen(Activity activity) {
        Intent intent = new Intent(activity, NotificationsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Picks the tablet or phone activity with DeviceUtils.isTablet. Both variants receive the same
     * two boolean extras.
     */
    public static void showPassengersPaymentScreen(Activity activity, boolean isOrderBooking, boolean isFlightDealsScreen) {
        Intent intent = null;
        if (DeviceUtils.isTablet(activity.getApplicationContext())) {
            intent = new Intent(activity, PassengersPaymentInfoTabletActivity.class);
        } else {
            intent = new Intent(activity, PassengersPaymentInfoActivity.class);
        }
        intent.putExtra("isOrderBooking", isOrderBooking);
        intent.putExtra("isFlightDealsScreen", isFlightDealsScreen);
        activity.startActivity(intent);
    }

    /**
     * isFrom chooses the start date or the end date. multiIndex picks one leg of a
     * multi-destination flight, and CalendarActivity reads -1 (its default) as no leg.
     */
    public static void showCalendarActivity(Activity activity, boolean isFrom, int multiIndex) {
        Intent intent = new Intent(activity, CalendarActivity.class);
        intent.putExtra("isFrom", isFrom);
        intent.putExtra("multiIndex", multiIndex);
        activity.startActivity(intent);
    }

    /**
     * Started for a result, so the caller's onActivityResult receives requestCode. The form string
     * is passed under "form".
     */
    public static void show3DSecureScreen(Activity activity, String form, int requestCode) {
        Intent intent = new Intent(activity, ThreeDSecureDialogActivity.class);
        intent.putExtra("form", form);
        activity.startActivityForResult(intent, requestCode);
    }

}
