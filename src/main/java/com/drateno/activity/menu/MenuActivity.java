/*
 * Builds the app's main menu in one of two layouts: a tablet layout with a header and clickable
 * LinearLayout rows, or a portrait-locked phone layout with TextView rows plus the user's name and
 * agency. Role flags on the agent user model decide which of the user management, orders, finance
 * and reports entries are shown and given a click listener. On the first creation while the
 * controller's menu-loaded flag is unset, it asks for location, checks for a newer app version and
 * initialises the app rater. Then a pending notification model with a screen name opens the
 * communication or orders screen. onResume refreshes the announcements count, onClick sends each
 * entry id to a ControllerMenu screen, and the back key opens a quit dialog.
 */
package com.drateno.activity.menu;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.drateno.R;
import com.drateno.activity.communication.CommunicationActivity;
import com.drateno.activity.orders.OrdersMainTabActivity;
import com.drateno.base.BaseActivity;
import com.drateno.controller.Controller;
import com.drateno.controller.ControllerMenu;
import com.drateno.customview.rateapp.AppRater;
import com.drateno.customview.updateapp.MarketService;
import com.drateno.location.FetchLocationInfo;
import com.drateno.location.PermissionUtil;
import com.drateno.models.notification.CustomNotificationModel;
import com.drateno.models.user.CustomAgentUserModel;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.StringUtils;

/**
 * Declared abstract, so a concrete subclass is what gets launched. The activity is its own click
 * listener for every menu entry in both layouts.
 */
public abstract class MenuActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Kept as a field, unlike the other views, which are locals in onCreate, because onResume
     * updates this label on every resume.
     */
    private TextView text_menu_announcementsnumber;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_menu;
    }

    @Override
    protected String setScreenTitle() {
        return "";
    }

    @Override
    protected boolean includeHeader() {
        // The base class header is used only on tablets; the phone layout shows the user and
        // agency names in its own panel instead.
        return (DeviceUtils.isTablet(getApplicationContext()))?true:false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per creation; it supplies both the name labels on phones and the role checks
        // in both layouts.
        final CustomAgentUserModel customAgentUserModel= controller.getCustomAgencyUserModel(getApplicationContext());

        LinearLayout ll_orders;
        LinearLayout ll_finance;
        LinearLayout ll_reports;
        LinearLayout ll_user_management;

        TextView tv_userName;
        TextView tv_agentName;
        TextView tv_orders;
        TextView tv_finance;
        TextView tv_reports;
        TextView tv_user_management;

        // The announcements label and row are wired before the tablet/phone split, so both layouts
        // must contain these ids.
        text_menu_announcementsnumber =  (TextView) findViewById(R.id.text_menu_announcementsnumber);

        findViewById(R.id.ll_announcements).setOnClickListener(this);

        // The tablet branch hides the header back button and uses the header's settings button,
        // ll_menuBtnSettings, which is inherited from the base class; the phone branch uses
        // ll_settingsBtn from its own layout instead.
        if (DeviceUtils.isTablet(getApplicationContext())) {

            findViewById(R.id.ll_backBtn).setVisibility(View.GONE);

            findViewById(R.id.ll_search_flight).setOnClickListener(this);
            findViewById(R.id.ll_search_hotel).setOnClickListener(this);
            findViewById(R.id.ll_search_transfer).setOnClickListener(this);
            findViewById(R.id.ll_search_dailyTour).setOnClickListener(this);
            findViewById(R.id.ll_flight_deals).setOnClickListener(this);
            findViewById(R.id.ll_live_chat).setOnClickListener(this);
            findViewById(R.id.ll_agency_info).setOnClickListener(this);
            findViewById(R.id.ll_segop).setOnClickListener(this);
            findViewById(R.id.ll_notifications).setOnClickListener(this);

            ll_orders = (LinearLayout) findViewById(R.id.ll_orders);
            ll_finance = (LinearLayout) findViewById(R.id.ll_finance);
            ll_reports = (LinearLayout) findViewById(R.id.ll_reports);
            ll_user_management = (LinearLayout) findViewById(R.id.ll_user_management);

            ll_menuBtnSettings.setVisibility(View.VISIBLE);
            ll_menuBtnSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ControllerMenu.showSettingsScreen(MenuActivity.this);
                }
            });
            // Each role-gated entry gets a click listener only when it is made visible. The roles
            // are checked independently, so a user with both the sale and finance roles sees
            // orders, finance and reports together.
            if(customAgentUserModel.isRoleAdmin()) {
                ll_user_management.setVisibility(View.VISIBLE);
                ll_user_management.setOnClickListener(this);
            } else
                ll_user_management.setVisibility(View.GONE);

            if(customAgentUserModel.isRoleSale()) {
                ll_orders.setVisibility(View.VISIBLE);
                ll_orders.setOnClickListener(this);
            } else
                ll_orders.setVisibility(View.GONE);

            if(customAgentUserModel.isRoleFinance()) {
                ll_finance.setVisibility(View.VISIBLE);
                ll_finance.setOnClickListener(this);
                ll_reports.setVisibility(View.VISIBLE);
                ll_reports.setOnClickListener(this);
            } else {
                ll_finance.setVisibility(View.GONE);
                ll_reports.setVisibility(View.GONE);
            }

        } else {

            // Only phones are locked to portrait; tablets keep their orientation free.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            tv_userName = (TextView) findViewById(R.id.tv_userName);
            tv_agentName = (TextView) findViewById(R.id.tv_agentName);
            tv_orders = (TextView) findViewById(R.id.tv_orders);
            tv_finance = (TextView) findViewById(R.id.tv_finance);
            tv_reports = (TextView) findViewById(R.id.tv_reports);
            tv_user_management = (TextView) findViewById(R.id.tv_user_management);

            tv_agentName.setText(customAgentUserModel.getAgencyName());
            // Joins the given name and surname with one space between them.
            tv_userName.setText(String.format("%s %s",customAgentUserModel.getName(),customAgentUserModel.getSurname()));


            // Settings and logout exist as separate ids only in the phone layout; on tablets,
            // settings goes through the header button set up above.
            findViewById(R.id.ll_settingsBtn).setOnClickListener(this);
            findViewById(R.id.tv_logoutBtn).setOnClickListener(this);
            findViewById(R.id.tv_search_flight).setOnClickListener(this);
            findViewById(R.id.tv_search_hotel).setOnClickListener(this);
            findViewById(R.id.tv_search_transfer).setOnClickListener(this);
            findViewById(R.id.tv_flight_deals).setOnClickListener(this);
            findViewById(R.id.tv_live_chat).setOnClickListener(this);
            findViewById(R.id.tv_agency_info).setOnClickListener(this);
            findViewById(R.id.tv_daily_tour).setOnClickListener(this);
            findViewById(R.id.tv_segop).setOnClickListener(this);
            findViewById(R.id.tv_notifications).setOnClickListener(this);

            if(customAgentUserModel.isRoleAdmin()) {
                tv_user_management.setVisibility(View.VISIBLE);
                tv_user_management.setOnClickListener(this);
            } else
                tv_user_management.setVisibility(View.GONE);

            if(customAgentUserModel.isRoleSale()) {
                tv_orders.setVisibility(View.VISIBLE);
                tv_orders.setOnClickListener(this);
            } else
                tv_orders.setVisibility(View.GONE);


            if(customAgentUserModel.isRoleFinance()) {
                tv_finance.setVisibility(View.VISIBLE);
                tv_finance.setOnClickListener(this);
                tv_reports.setVisibility(View.VISIBLE);
                tv_reports.setOnClickListener(this);
            } else {
                tv_finance.setVisibility(View.GONE);
                tv_reports.setVisibility(View.GONE);
            }

        }


        // The flag is set before the work runs. Because it lives on the controller rather than on
        // this activity, a later MenuActivity instance that finds the flag already set skips the
        // permission prompt, the version check and the rater setup.
        if (!controller.isMenuLoadedPrevious()) {
            controller.setMenuLoadedPrevious(true);
            determineLocation();
            final MarketService marketService = new MarketService(this);
            marketService.setDialogButtonsText(getString(R.string.title_general_new_version),getString(R.string.action_title_update),getString(R.string.action_title_skip));

            marketService.locale(locale.getLanguage());
            marketService.force(true);
            marketService.checkVersion();
            AppRater.init(this);
        }
        // Checked on every creation, after the first-load block. A screen name equal to "segop" in
        // any letter case opens CommunicationActivity, and any other non-empty screen name opens
        // OrdersMainTabActivity.
        CustomNotificationModel customNotificationModel = Controller.getInstance().getNotificationModel();
        if (customNotificationModel != null && !StringUtils.isEmpty(customNotificationModel.getScreenName())) {
            Intent intent;
            if (customNotificationModel.getScreenName().equalsIgnoreCase("segop"))
                intent = new Intent(this, CommunicationActivity.class);
            else
                intent = new Intent(this, OrdersMainTabActivity.class);

            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-zero count is shown in brackets, for example 3 becomes "(3)". A count of 0 hides
        // the label, and a later non-zero count shows it again.
        if (preferences.getInt("readCount", 0) != 0) {
            text_menu_announcementsnumber.setText(String.format("(%s)", String.valueOf(preferences.getInt("readCount", 0))));
            text_menu_announcementsnumber.setVisibility(View.VISIBLE);
        } else
            text_menu_announcementsnumber.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Tablet ll_* ids and phone tv_* ids share a case, so the same entry in either layout
        // starts the same action. Only the four search entries and flight deals call
        // storeUserData, with the codes 0 to 3 and "CMENU".
        switch(v.getId()){
            case R.id.ll_search_flight:
            case R.id.tv_search_flight:
                storeUserData(0,"CMENU");
                ControllerMenu.showFlightScreen(MenuActivity.this);
                break;

            case R.id.ll_search_hotel:
            case R.id.tv_search_hotel:
                storeUserData(1,"CMENU");
                ControllerMenu.showHotelScreen(MenuActivity.this);
                break;

            case R.id.ll_search_transfer:
            case R.id.tv_search_transfer:
                storeUserData(2,"CMENU");
                ControllerMenu.showTransferScreen(MenuActivity.this);
                break;

            case R.id.tv_daily_tour:
            case R.id.ll_search_dailyTour:
                storeUserData(3,"CMENU");
                ControllerMenu.showDailyTourScreen(MenuActivity.this);

                break;

            case R.id.tv_orders:
            case R.id.ll_orders:
                ControllerMenu.showMyOrdersScreen(MenuActivity.this);
            break;

            case R.id.ll_flight_deals:
            case R.id.tv_flight_deals:
                // Flight deals stores the same code, 0, as the flight search.
                storeUserData(0,"CMENU");
                ControllerMenu.showFlightDealsScreen(MenuActivity.this);
                break;

            // Announcements has only the ll_announcements id, because this row is shared by both
            // layouts.
            case R.id.ll_announcements:
                ControllerMenu.showAnnouncementsScreen(MenuActivity.this);


                break;

            case R.id.ll_live_chat:
            case R.id.tv_live_chat:
                ControllerMenu.showCommunicationScreen(this);
                break;

            case R.id.tv_finance:
            case R.id.ll_finance:
                ControllerMenu.showFinanceScreen(this);
            break;

            case R.id.tv_reports:
            case R.id.ll_reports:
                ControllerMenu.showReportsScreen(this);
            break;

            case R.id.ll_user_management:
            case R.id.tv_user_management:
                ControllerMenu.showUserManagementScreen(this);
                break;

            case R.id.tv_agency_info:
            case R.id.ll_agency_info:
                ControllerMenu.showAgencyInfoScreen(this);
                break;

            // Logout has no tablet counterpart in this switch.
            case R.id.tv_logoutBtn:
                ControllerMenu.getInstance().logout(this);
                break;

            case R.id.ll_settingsBtn:
                ControllerMenu.showSettingsScreen(MenuActivity.this);
            break;

            case R.id.tv_segop:
            case R.id.ll_segop:
                ControllerMenu.showSegopScreen(MenuActivity.this);
                break;

            case R.id.ll_notifications:
            case R.id.tv_notifications:
                ControllerMenu.showNotificationsScreen(MenuActivity.this);
                break;
        }

    }

    /**
     * Request code used to recognise this activity's own location request in
     * onRequestPermissionsResult; results with any other code go to the superclass.
     */
    private static final int REQUEST_CODE_LOCATION = 2;

    /**
     * Called only from the first-load block in onCreate, so the location is looked up at most once
     * per unset controller flag.
     */
    private void determineLocation(){
        // Ask for location access only when neither fine nor coarse location is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Both permissions are requested together, and the answer arrives later in
            // onRequestPermissionsResult, not here.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION},REQUEST_CODE_LOCATION);
        } else {
            fetchLocationInfo();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If the user refuses, nothing happens and no location is fetched. The request is not
        // asked again in later menu creations, because the first-load flag is already set.
        if (requestCode == REQUEST_CODE_LOCATION) {
            if (PermissionUtil.verifyPermissions(grantResults)) {
                // All required permissions have been granted
                fetchLocationInfo();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    private void fetchLocationInfo() {
        new FetchLocationInfo(getApplicationContext()).getLocation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key has an effect here. The method returns false for every key and does
        // not call the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
           showQuitDialog();
        }
        return false;
    }

    private void showQuitDialog() {
        String appName = ControllerMenu.getInstance().getAppName(getApplicationContext());
        AlertDialog.Builder builder = new AlertDialog.Builder(MenuActivity.this);
        builder.setTitle(appName);
        builder.setMessage(R.string.warning_quit_message);
        // Not cancelable, so only the yes or no button closes the dialog.
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.action_title_yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored user data is cleared first, because killing this process on the
                        // next line ends all further code.
                        Controller.getInstance().clearStoredUserData(getApplicationContext());
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
        builder.setNegativeButton(getString(R.string.action_title_no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

}
