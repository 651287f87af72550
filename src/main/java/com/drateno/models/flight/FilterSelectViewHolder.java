/*
 * Pairs a text label with a checkbox for one selectable filter row.
 */
package com.drateno.models.flight;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

public class FilterSelectViewHolder {
    private AppCompatCheckBox checkBox;
    private TextView textView;

    /**
     * Leaves both views null; they must be set before use.
     */
    public FilterSelectViewHolder() {
    }

    /**
     * Takes the text view first and the checkbox second.
     */
    public FilterSelectViewHolder(TextView textView, AppCompatCheckBox checkBox) {
        this.checkBox = checkBox;
        this.textView = textView;
    }

    public AppCompatCheckBox getCheckBox() {
        return this.checkBox;
    }

    public TextView getTextView() {
        return this.textView;
    }

    public void setCheckBox(AppCompatCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }
}
