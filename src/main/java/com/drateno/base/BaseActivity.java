package com.drateno.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drateno.R;
import com.drateno.constants.general.Constants;
import com.drateno.controller.Controller;
import com.drateno.controller.ControllerFlight;
import com.drateno.controller.ControllerHotel;
import com.drateno.controller.ControllerMenu;
import com.drateno.controller.ControllerTransfer;
import com.drateno.models.notification.CustomNotificationModel;
import com.drateno.models.user.CustomAgentUserModel;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.models.general.RestError;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.LocaleHelper;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {

    protected Controller controller;
    protected ControllerFlight controllerFlight;
    protected ControllerHotel controllerHotel;
    protected ControllerTransfer controllerTransfer;
    protected SharedPreferences preferences;
    protected SharedPreferences.Editor mPrefsEditor;
    protected Locale locale;
    protected ProgressDialog progressDialog;
    protected AlertDialog.Builder alertbox;
    protected LinearLayout ll_menuBtnSettings;

    protected DecimalFormat decimalFormat;

    boolean isSegopGCM = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        decimalFormat = new DecimalFormat("##.##");

        progressDialog = new ProgressDialog(this);

        controller = Controller.getInstance();
        controllerFlight = ControllerFlight.getInstance();
        controllerHotel = ControllerHotel.getInstance();
        controllerTransfer = ControllerTransfer.getInstance();

        if (savedInstanceState != null) {
            setPreviousStoredData();
        }

        if (!DeviceUtils.isTablet(getApplicationContext())) {
            if (includeHeader()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        locale = controller.getLocale();
        if (locale == null) {
            LocaleHelper.setLocale(getApplicationContext(), LocaleHelper.getLanguage(getApplicationContext()));
            locale = controller.getLocale();
        }

        if (includeHeader()) {
            findViewById(R.id.ll_menuBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenuScreen();
                }
            });

            findViewById(R.id.ll_backBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            if (DeviceUtils.isTablet(getApplicationContext())) {
                CustomAgentUserModel customAgentUserModel = controller.getCustomAgencyUserModel(getApplicationContext());

                TextView tv_agencyId = (TextView) findViewById(R.id.tv_agencyId);
                TextView tv_agentcompany = (TextView) findViewById(R.id.tv_agentcompany);
                TextView tv_username = (TextView) findViewById(R.id.tv_username);

                tv_agencyId.setText(String.valueOf(customAgentUserModel.getAgencyId()));
                tv_agentcompany.setText(String.format(" / %s", customAgentUserModel.getAgencyName()));
                tv_username.setText(String.format("%s %s", customAgentUserModel.getName(), customAgentUserModel.getSurname()));

                ll_menuBtnSettings = (LinearLayout) findViewById(R.id.ll_menuBtnSettings);

                ll_menuBtnSettings.setVisibility(View.GONE);
                findViewById(R.id.ll_menuBtnLogout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ControllerMenu.getInstance().logout(BaseActivity.this);
                    }
                });

                leftMenuOnClickEvents(customAgentUserModel);

            } else {
                TextView tv_screen_title = (TextView) findViewById(R.id.tv_screen_title);
                tv_screen_title.setText(setScreenTitle());
            }
        }
    }

    @Override
    protected void onResume() {
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter(Constants.NEW_NOTIFICATION));

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
    }

    protected abstract int getLayoutResource();

    protected boolean includeHeader() {
        return true;
    }

    protected abstract String setScreenTitle();

    protected void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected final View.OnTouchListener myTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hideKeyboard(v);
            return false;
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    protected void showMenuScreen() {
        ControllerMenu.getInstance().showMenuScreen(this);
    }

    protected void leftMenuOnClickEvents(CustomAgentUserModel customAgentUserModel) {
        findViewById(R.id.ll_leftMenuFlight).setOnClickListener(new LeftMenuClickListener());
        findViewById(R.id.ll_leftMenuHotel).setOnClickListener(new LeftMenuClickListener());
        findViewById(R.id.ll_leftMenuTransfer).setOnClickListener(new LeftMenuClickListener());
        findViewById(R.id.ll_leftMenuDailyTour).setOnClickListener(new LeftMenuClickListener());
        findViewById(R.id.ll_leftMenuAnnouncements).setOnClickListener(new LeftMenuClickListener());
        findViewById(R.id.ll_leftMenuFlightDeals).setOnClickListener(new LeftMenuClickListener());
        findViewById(R.id.ll_leftMenuLiveChat).setOnClickListener(new LeftMenuClickListener());

        findViewById(R.id.ll_leftMenuAgencyInfo).setOnClickListener(new LeftMenuClickListener());

        findViewById(R.id.ll_leftMenuNotifications).setOnClickListener(new LeftMenuClickListener());

        LinearLayout ll_leftMenuOrders = (LinearLayout) findViewById(R.id.ll_leftMenuOrders);
        LinearLayout ll_leftMenuFinance = (LinearLayout) findViewById(R.id.ll_leftMenuFinance);
        LinearLayout ll_leftMenuReports = (LinearLayout) findViewById(R.id.ll_leftMenuReports);
        LinearLayout ll_leftMenuUserManagement = (LinearLayout) findViewById(R.id.ll_leftMenuUserManagement);

        if (customAgentUserModel.isRoleAdmin()) {
            ll_leftMenuUserManagement.setOnClickListener(new LeftMenuClickListener());
            ll_leftMenuUserManagement.setVisibility(View.VISIBLE);
        } else {
            ll_leftMenuUserManagement.setVisibility(View.GONE);
        }

        if (customAgentUserModel.isRoleSale()) {
            ll_leftMenuOrders.setOnClickListener(new LeftMenuClickListener());
            ll_leftMenuOrders.setVisibility(View.VISIBLE);
        } else {
            ll_leftMenuOrders.setVisibility(View.GONE);
        }

        if (customAgentUserModel.isRoleFinance()) {
            ll_leftMenuFinance.setOnClickListener(new LeftMenuClickListener());
            ll_leftMenuReports.setOnClickListener(new LeftMenuClickListener());
            ll_leftMenuFinance.setVisibility(View.VISIBLE);
            ll_leftMenuReports.setVisibility(View.VISIBLE);
        } else {
            ll_leftMenuFinance.setVisibility(View.GONE);
            ll_leftMenuReports.setVisibility(View.GONE);
        }
    }

    private class LeftMenuClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_leftMenuFlight:
                    storeUserData(0, "CMENU");
                    ControllerMenu.showFlightScreen(BaseActivity.this);
                    break;
                case R.id.ll_leftMenuHotel:
                    storeUserData(1, "CMENU");
                    ControllerMenu.showHotelScreen(BaseActivity.this);
                    break;
                case R.id.ll_leftMenuTransfer:
                    storeUserData(2, "CMENU");
                    ControllerMenu.showTransferScreen(BaseActivity.this);
                    break;
                case R.id.ll_leftMenuDailyTour:
                    storeUserData(3, "CMENU");
                    ControllerMenu.showDailyTourScreen(BaseActivity.this);
                    break;
                case R.id.ll_leftMenuOrders:
                    ControllerMenu.showMyOrdersScreen(BaseActivity.this);
                    break;
                case R.id.ll_leftMenuAnnouncements:
                    ControllerMenu.showAnnouncementsScreen(BaseActivity.this);
                    break;
                case R.id.ll_leftMenuFlightDeals:
                    storeUserData(0, "CMENU");
                    ControllerMenu.showFlightDealsScreen(BaseActivity.this);
                    break;
                case R.id.ll_leftMenuLiveChat:
                    ControllerMenu.showCommunicationScreen(BaseActivity.this);
                    break;
                case R.id.ll_leftMenuFinance:
                    ControllerMenu.showFinanceScreen(BaseActivity.this);
                    break;
                case R.id.ll_leftMenuReports:
                    ControllerMenu.showReportsScreen(BaseActivity.this);
                    break;
                case R.id.ll_leftMenuUserManagement:
                    ControllerMenu.showUserManagementScreen(BaseActivity.this);
                    break;
                case R.id.ll_leftMenuAgencyInfo:
                    ControllerMenu.showAgencyInfoScreen(BaseActivity.this);
                    break;
                case R.id.ll_leftMenuNotifications:
                    ControllerMenu.showNotificationsScreen(BaseActivity.this);
                    break;
            }
        }
    }

    private void setPreviousStoredData() {
        controller.setMenuScreen(getStoredUserDataInteger("CMENU"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        storeUserData(true, "isReloadDefaultParams");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (getStoredUserDataBoolean("isReloadDefaultParams")) {
            storeUserData(false, "isReloadDefaultParams");
            Controller.getInstance().setDefaultParameters(this);
        }
    }

    public void storeUserData(Object data, String key) {
        Gson gson = new Gson();
        mPrefsEditor = preferences.edit();
        mPrefsEditor.putString(key, gson.toJson(data));
        mPrefsEditor.apply();
    }

    public void storeUserData(String data, String key) {
        mPrefsEditor = preferences.edit();
        mPrefsEditor.putString(key, data);
        mPrefsEditor.apply();
    }

    public void storeUserData(boolean data, String key) {
        mPrefsEditor = preferences.edit();
        mPrefsEditor.putBoolean(key, data);
        mPrefsEditor.apply();
    }

    public void storeUserData(int data, String key) {
        mPrefsEditor = preferences.edit();
        mPrefsEditor.putInt(key, data);
        mPrefsEditor.apply();
    }

    public void storeUserData(float data, String key) {
        mPrefsEditor = preferences.edit();
        mPrefsEditor.putFloat(key, data);
        mPrefsEditor.apply();
    }

    public <T> T getStoredUserData(Type type, String key) {
        Gson gson = new Gson();
        String json = preferences.getString(key, "");
        return gson.fromJson(json, type);
    }

    public String getStoredUserDataString(String key) {
        return preferences.getString(key, "");
    }

    public int getStoredUserDataInteger(String key) {
        return preferences.getInt(key, 0);
    }

    public float getStoredUserDataFloat(String key) {
        return preferences.getFloat(key, 0);
    }

    public boolean getStoredUserDataBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    private void setProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        } else if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getResources().getString(R.string.msg_please_wait));
    }

    protected void showProgressDialog() {
        setProgressDialog();
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected void showWSProgressDialog(final String wsRequestTag, final boolean isFinishActivity) {
        setProgressDialog();
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue(wsRequestTag);
                if (isFinishActivity) {
                    finish();
                }
            }
        });

        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void showAlertDialog(String message, final boolean isFinishActivity) {
        alertbox = new AlertDialog.Builder(this);

        alertbox.setMessage(message);
        alertbox.setCancelable(false);

        alertbox.setPositiveButton(getResources().getString(R.string.action_title_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int i) {
                if (isFinishActivity) {
                    finish();
                }
            }
        });

        if (!this.isFinishing()) {
            alertbox.show();
        }
    }

    protected void showToastMessage(String message) {
        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    protected String getCurrency() {
        CustomAgentUserModel customAgentUserModel = controller.getCustomAgencyUserModel(getApplicationContext());
        return customAgentUserModel.getAgencyCurrency();
    }

    protected String getEditTextString(EditText editText) {
        return trimString(editText.getText().toString());
    }

    protected String trimString(String value) {
        if (value.isEmpty())
            return value;

        return value.trim();
    }

    protected void showWSUserMessageDialog(RestError error, boolean isFinishActivity) {
        String userMessage;
        if (error != null) {
            if (error.getUserMessage() != null) {
                userMessage = error.getUserMessage();
            } else if (error.getDescription() != null) {
                userMessage = error.getDescription();
            } else {
                userMessage = getString(R.string.error_unexpected_error_has_occurred);
            }
        } else {
            userMessage = getString(R.string.error_unexpected_error_has_occurred);
        }

        showAlertDialog(userMessage, isFinishActivity);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CustomNotificationModel notificationModel = Controller.getInstance().getNotificationModel();
            if (notificationModel != null) {
                showNotificationDialog(notificationModel);
            }
        }
    };

    private void showNotificationDialog(CustomNotificationModel notificationModel) {

        isSegopGCM = false;
        if (notificationModel.getScreenName() != null) {
            if (notificationModel.getScreenName().equalsIgnoreCase("segop")) {
                isSegopGCM = true;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getDialogTitle(notificationModel));
        builder.setMessage(notificationModel.getMessage());

        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.action_title_show), (dialog, id) -> {
            if (isSegopGCM) {
                ControllerMenu.showCommunicationScreen(BaseActivity.this);
            } else {
                ControllerMenu.showMyOrdersScreen(this);
            }
        });

        builder.setNegativeButton(getString(R.string.action_title_close), (dialog, id) -> dialog.cancel());
        builder.create().show();
    }

    private String getDialogTitle(CustomNotificationModel notificationModel) {
        String pageTitle = getString(R.string.title_ticket_operations);

        if (isSegopGCM) {
            pageTitle = getString(R.string.title_segop_pnr_detail);
        } else if (notificationModel.getServiceTypeId() != 0) {
            switch (notificationModel.getServiceTypeId()) {
                case 1:
                    pageTitle = getString(R.string.title_menu_flight);
                    break;
                case 2:
                    pageTitle = getString(R.string.title_menu_hotel);
                    break;
                case 3:
                    pageTitle = getString(R.string.title_menu_transfer);
                    break;
                case 5:
                    pageTitle = getString(R.string.title_menu_tour);
                    break;
            }
        }
        return pageTitle;
    }
}
