/*
 * Static helpers that read device, network and install facts from the Android framework on each
 * call and keep no state of their own. Some build on others: the operating system label comes from
 * the tablet check, and the device name is formed through the private capitalize. setDeviceToken
 * returns at once and registers the token later, from the task's completion callback.
 */
package com.drateno.util.general;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.drateno.service.webservices.WSGcmRegister;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;

/**
 * Facts about the device and the install that screens and service requests need.
 */
public class DeviceUtils {

    /**
     * Uses the smallest width in dp, which is the same in either orientation. A 600dp device
     * counts as a tablet and a 599dp device does not.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * A single match among these checks is enough to return true. Only the brand and device checks
     * must both start with generic together.
     */
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || "sdk".equals(Build.PRODUCT)
                || Build.PRODUCT.startsWith("sdk_")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }

    public static boolean isNetworkConnected(Context context) {
        // getSystemService may give null, and that case reports no connection instead of throwing.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static String getAppVersionName(Context context) {
        try {
            // Flag 0 asks for the basic package info. An unknown package name returns an empty
            // string instead of throwing.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Manufacturer and model, e.g. "Samsung SM-G991B". The manufacturer is left out when the model
     * already starts with it.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Both sides are lowered with the English locale, so a locale such as Turkish cannot
        // change the match. For example, manufacturer maker with model MAKER X1 gives MAKER X1,
        // while model X1 gives Maker X1.
        if (model.toLowerCase(Locale.ENGLISH).startsWith(manufacturer.toLowerCase(Locale.ENGLISH))) {
            return capitalize(model);
        }
        return capitalize(manufacturer) + " " + model;
    }

    private static String capitalize(String value) {
        // Empty input returns early, so charAt(0) never runs on a zero-length value.
        if (StringUtils.isEmpty(value)) {
            return "";
        }
        return Character.toUpperCase(value.charAt(0)) + value.substring(1);
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOperatingSystem(Context context) {
        return isTablet(context) ? "ANDROID_TABLET" : "ANDROID_PHONE";
    }

    /**
     * The first IPv4 address of an interface that is up and not the loopback, or "" when there is
     * none.
     */
    public static String getUserIpAddress() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces == null) {
                return "";
            }
            for (NetworkInterface networkInterface : Collections.list(networkInterfaces)) {
                // Interfaces that are down or loopback are skipped. Among the rest, the first IPv4
                // address in the system's listing order wins, and IPv6 addresses are passed over.
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Gets this install's messaging token and registers it with the service, so notifications
     * reach the logged-in user. Without a token nothing is registered.
     */
    public static void setDeviceToken(final Context context) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // isSuccessful is checked first because getResult throws on a failed task. An
                // empty token skips registration.
                if (task.isSuccessful() && !StringUtils.isEmpty(task.getResult())) {
                    // The application context is passed so that the callback, which may fire
                    // later, keeps no activity alive.
                    new WSGcmRegister(context.getApplicationContext()).runWSGcmRegister(task.getResult());
                }
            }
        });
    }
}
