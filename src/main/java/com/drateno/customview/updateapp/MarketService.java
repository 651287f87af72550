/*
 * Checks the backend for a newer published version of the app. The setters only store texts,
 * locale and the force flag, which are read when the request is built and when the answer arrives,
 * so they belong before checkVersion. checkVersion sends the request through WebServices; the
 * response listener compares the published version with the installed one using isNewer and, if
 * newer, builds the dialog in showUpdateDialog. Error responses are dropped, and a
 * RuntimeException while building the request is only printed.
 */
package com.drateno.customview.updateapp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.service.communication.WebServiceURLs;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.googlePlayUpdateCheck.GooglePlayUpdateCheckResponse;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.StringUtils;

/**
 * Asks the backend for the latest published version of the app and, when it is newer than the
 * installed one, shows a dialog that opens the store page. A forced update hides the skip button
 * and cannot be dismissed with back. Any failure is ignored, so the check never stops the app.
 */
public class MarketService {

    private final Activity activity;
    /**
     * Default title and button labels; they stay null until setDialogButtonsText is called.
     */
    private String dialogTitle, updateButtonText, skipButtonText;
    private String locale = "";
    /**
     * True makes the dialog impossible to cancel and removes its skip button.
     */
    private boolean force;

    public MarketService(Activity activity) {
        this.activity = activity;
    }

    public void setDialogButtonsText(String title, String update, String skip) {
        this.dialogTitle = title;
        this.updateButtonText = update;
        this.skipButtonText = skip;
    }

    public void locale(String locale) {
        this.locale = locale;
    }

    public void force(boolean force) {
        this.force = force;
    }

    public void checkVersion() {
        try {
            String url = WebServiceURLs.getInstance().getBaseUrl() + "/rest/common/appVersion?packageName="
                    + activity.getPackageName() + "&lang=" + locale;
            new WebServices(activity.getApplicationContext()).googlePlayUpdateCheck(url, new Response.Listener<GooglePlayUpdateCheckResponse>() {
                @Override
                public void onResponse(GooglePlayUpdateCheckResponse response) {
                    // The answer arrives later, when the activity may be closing, so no dialog is
                    // built then.
                    if (response != null && !activity.isFinishing()
                            && isNewer(response.getVersion(), DeviceUtils.getAppVersionName(activity))) {
                        showUpdateDialog(response);
                    }
                }
            }, new Response.ErrorListener() {
                // Failures are ignored, so no dialog appears.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares dotted versions number by number, so "3.0.10" is newer than "3.0.9". Missing parts
     * count as 0 and text that is not a number counts as nothing newer.
     */
    private static boolean isNewer(String published, String installed) {
        // Nothing to compare means no dialog.
        if (StringUtils.isEmpty(published) || installed == null) {
            return false;
        }
        String[] publishedParts = published.trim().split("\\.");
        String[] installedParts = installed.trim().split("\\.");
        try {
            // Example: published 3.1 against installed 3.0.5 compares 3 with 3, then 1 with 0, and
            // returns true; 1.0 against 1 finds every part equal and returns false below.
            for (int i = 0; i < Math.max(publishedParts.length, installedParts.length); i++) {
                int p = i < publishedParts.length ? Integer.parseInt(publishedParts[i]) : 0;
                int n = i < installedParts.length ? Integer.parseInt(installedParts[i]) : 0;
                if (p != n) {
                    return p > n;
                }
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }

    private void showUpdateDialog(GooglePlayUpdateCheckResponse response) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The backend's title wins only when it is non-empty; its body becomes the message, which
        // stays null, showing none, when the response has no dialog.
        String title = dialogTitle;
        String message = null;
        if (response.getDialog() != null) {
            if (!StringUtils.isEmpty(response.getDialog().getTitle())) {
                title = response.getDialog().getTitle();
            }
            message = response.getDialog().getWbody();
        }
        builder.setTitle(title);
        builder.setMessage(message);
        // Not cancelable means back and touches outside the dialog leave it open.
        builder.setCancelable(!force);
        builder.setPositiveButton(updateButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.agent_link_play_google))));
                } catch (ActivityNotFoundException e) {
                    // When no app handles the first store link, the second one is opened.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.agent_link_market_android))));
                }
            }
        });
        if (!force) {
            // A null listener means the button only closes the dialog.
            builder.setNegativeButton(skipButtonText, null);
        }
        builder.show();
    }
}
