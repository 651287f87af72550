/*
 * Runs the launch flow. On an emulator it only shows a dialog that ends the process. On a device
 * it sets default parameters, makes sure the network is up, and registers the app through
 * WSGetAppRegister when no app hash is stored. It then opens the login screen after a short delay.
 * Registration reports back through responseAppRegister; a failed registration or a refused
 * network prompt ends in a dialog or choice that kills the process.
 */
package com.drateno.activity.splash;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.drateno.R;
import com.drateno.controller.Controller;
import com.drateno.controller.ControllerMenu;
import com.drateno.service.webservices.WSGetAppRegister;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.LocaleHelper;
import com.drateno.util.security.CustomSecurePreferences;

public abstract class SplashActivity extends AppCompatActivity {

    private static final int REQUEST_CODE_NETWORK_AVAILABLE = 2;

    /**
     * Delay before the login screen, in milliseconds (1.5 s).
     */
    private static final int SPLASH_TIME = 1500;
    private boolean isRealDevice = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(DeviceUtils.isEmulator())
            isRealDevice = false;

        if(isRealDevice){
            // Default parameters are set before the network and hash checks run.
            Controller.getInstance().setDefaultParameters(SplashActivity.this);
            checkAppHash();
        } else {
            showDialogforNotRegistered(getString(R.string.warning_does_not_work_on_emulator));
        }
    }

    private void checkAppHash(){
        // While offline the dialog is shown; its Yes opens the settings, and onActivityResult
        // comes back here, so the check repeats until the device is online or the user picks No.
        if(!DeviceUtils.isNetworkConnected(getApplicationContext()))
            showDialogforNetwork();
        else
            getAppHash();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the stored locale applies to this screen's resources.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    private void getAppHash() {
        if(!isExistAppHash()){
            // This activity is passed in so the registration result can come back to
            // responseAppRegister.
            new WSGetAppRegister(SplashActivity.this, true, SplashActivity.this).getHashCode();
        } else waitSplash();
    }

    private boolean isExistAppHash() {
        CustomSecurePreferences customSecurePreferences = new CustomSecurePreferences(getApplicationContext());
        // The hash counts as present when the string stored under APPHASH is not empty.
        return !customSecurePreferences.getStoredDataString("APPHASH").equals("");
    }

    private void waitSplash() {
        // The delay runs on a background thread so the UI thread is not blocked.
        new Thread() {
            @Override
            public void run() {

                try {
                    synchronized (this) {
                        // Nothing notifies this object, so the wait lasts the full SPLASH_TIME
                        // unless interrupted.
                        wait(SPLASH_TIME);
                    }
                }
                catch (InterruptedException ignored) {}

                finally {
                    // In finally, so the login screen opens even when the wait is interrupted.
                    ControllerMenu.getInstance().showLoginScreen(SplashActivity.this);
                }
            }
        }.start();
    }

    private void showDialogforNetwork() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.title_general_warning));
        builder.setMessage(R.string.error_connection_no_internet);
        // Not cancelable, so the user must choose between opening the settings and quitting.
        builder.setCancelable(false);
        builder.setPositiveButton(
                getString(R.string.action_title_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        launchWifiOptions();
                    }
                });

        builder.setNegativeButton(
                getString(R.string.action_title_no),
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.cancel();
                        Process.killProcess(Process.myPid());
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void launchWifiOptions() {

        Intent panelIntent;
        // From Android 10 (API 29) the connectivity panel opens; older versions open the Wi-Fi
        // settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            panelIntent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
        } else {
            panelIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        }

        startActivityForResult(panelIntent, REQUEST_CODE_NETWORK_AVAILABLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored: connectivity is checked again on every return, which shows the
        // dialog again if the device is still offline.
        if (requestCode == REQUEST_CODE_NETWORK_AVAILABLE) {
            checkAppHash();
        }
    }

    public void responseAppRegister(boolean isSuccess){
        // Success goes on to the delayed login screen; failure shows a dialog whose only button
        // ends the process.
        if(isSuccess)
            waitSplash();
        else
            showDialogforNotRegistered(getString(R.string.error_app_not_registered));
    }

    public void showDialogforNotRegistered(String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.title_general_warning));
        builder.setMessage(text);
        builder.setCancelable(false);

        builder.setPositiveButton(
                getString(R.string.action_title_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.cancel();
                        Process.killProcess(Process.myPid());
                    }
                });

        // The dialog is skipped when the activity is already finishing, as it could not be shown
        // on a window that is going away.
        if (!isFinishing()) {
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

}
