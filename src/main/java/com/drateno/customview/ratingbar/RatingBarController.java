/*
 * Holds a Context only to resolve colours, which setRatingBarColor applies to whatever rating bar
 * it is given, so one instance can colour many bars.
 */
package com.drateno.customview.ratingbar;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.content.ContextCompat;

import com.drateno.R;

/**
 * Colours the hotel star rating bars: filled stars in the accent colour, empty stars grey.
 */
public class RatingBarController {

    private final Context context;

    public RatingBarController(Context context) {
        this.context = context;
    }

    public void setRatingBarColor(AppCompatRatingBar ratingBar) {
        int starColor = ContextCompat.getColor(context, R.color.colorAccent);
        ratingBar.setProgressTintList(ColorStateList.valueOf(starColor));
        // Secondary progress takes the accent colour as well, so both progress layers look the
        // same.
        ratingBar.setSecondaryProgressTintList(ColorStateList.valueOf(starColor));
        ratingBar.setProgressBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey)));
    }
}
