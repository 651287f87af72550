/*
 * Counts app launches and decides when to show the rating prompt. Every init call that gets past
 * the never-again flag adds one launch and records the first launch time in private preferences;
 * the dialog's buttons then either set that flag or clear the counters so counting starts over.
 */
package com.drateno.customview.rateapp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.drateno.R;

/**
 * Asks the user to rate the app in the store. Launches are counted in shared preferences; once
 * the app has been launched LAUNCHES_UNTIL_PROMPT times and DAYS_UNTIL_PROMPT days have passed
 * since the first launch, a dialog offers to rate now, later (the counting starts over) or never.
 */
public class AppRater {

    private static final String PREFS_NAME = "apprater";
    private static final String KEY_DONT_SHOW_AGAIN = "dontshowagain";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_FIRST_LAUNCH = "date_firstlaunch";

    private static final int LAUNCHES_UNTIL_PROMPT = 5;
    private static final int DAYS_UNTIL_PROMPT = 3;

    private AppRater() {
    }

    public static void init(Activity activity) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Once rate or never has been chosen, launches are no longer counted.
        if (prefs.getBoolean(KEY_DONT_SHOW_AGAIN, false)) {
            return;
        }

        long launchCount = prefs.getLong(KEY_LAUNCH_COUNT, 0) + 1;
        long firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, 0);
        // 0 means no first launch is stored yet, so the current time becomes it.
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
        }
        // Saved before the check so the count persists even when the dialog is shown.
        prefs.edit().putLong(KEY_LAUNCH_COUNT, launchCount).putLong(KEY_FIRST_LAUNCH, firstLaunch).apply();

        // The 24L keeps the product in long; three days is 259,200,000 ms. Example: a fifth launch
        // within the first day shows nothing; once three days have passed, every launch from the
        // fifth on prompts.
        if (launchCount >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
            showRateDialog(activity, prefs);
        }
    }

    /**
     * Leaving the dialog with back or a tap outside changes nothing, so the next launch prompts
     * again.
     */
    private static void showRateDialog(final Activity activity, final SharedPreferences prefs) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.title_rate_app));
        builder.setMessage(activity.getString(R.string.msg_if_you_enjoy_rate_app));
        builder.setPositiveButton(activity.getString(R.string.title_rate_app), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                prefs.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).apply();
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.agent_link_play_google))));
                } catch (ActivityNotFoundException e) {
                    // If no app can open the first store link, the second link is opened instead.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.agent_link_market_android))));
                }
            }
        });
        builder.setNeutralButton(activity.getString(R.string.action_title_remind_me_later), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both thresholds then apply anew, starting from the next launch.
                prefs.edit().remove(KEY_LAUNCH_COUNT).remove(KEY_FIRST_LAUNCH).apply();
            }
        });
        builder.setNegativeButton(activity.getString(R.string.action_title_no_thanks), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                prefs.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).apply();
            }
        });
        // No dialog over an activity that is already finishing.
        if (!activity.isFinishing()) {
            builder.show();
        }
    }
}
