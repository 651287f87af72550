package com.drateno.location;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission helpers. Whether a permission was asked for before is kept in this app's own
 * preferences file, because the system does not tell a first request from a "don't ask again".
 */
public class PermissionUtil {

    private static final String PREFS_FILE_NAME = "permissions";

    public interface PermissionAskListener {
        void onNeedPermission();

        void onPermissionPreviouslyDenied();

        void onPermissionDisabled();

        void onPermissionGranted();
    }

    /**
     * Tells the listener whether the permission is granted, can be asked for the first time, was
     * denied before (a rationale is due), or is blocked and only the settings screen can grant it.
     */
    public static void checkPermission(Activity activity, String permission, PermissionAskListener listener) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionGranted();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            listener.onPermissionPreviouslyDenied();
        } else if (isFirstTimeAskingPermission(activity, permission)) {
            firstTimeAskingPermission(activity, permission, false);
            listener.onNeedPermission();
        } else {
            listener.onPermissionDisabled();
        }
    }

    public static boolean isFirstTimeAskingPermission(Context context, String permission) {
        return context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getBoolean(permission, true);
    }

    public static void firstTimeAskingPermission(Context context, String permission, boolean isFirstTime) {
        context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(permission, isFirstTime).apply();
    }

    /**
     * True only when there is at least one result and every one of them is granted.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
