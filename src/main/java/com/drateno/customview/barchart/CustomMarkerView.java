/*
 * Draws a chart marker that shows the highlighted entry's y value as a whole number next to a
 * currency text fixed at construction. The offset centers the marker horizontally on the point and
 * places it just above.
 */
package com.drateno.customview.barchart;

import android.content.Context;
import android.widget.TextView;

import com.drateno.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class CustomMarkerView extends MarkerView {
    private TextView tvPrice;
    private TextView tvCurrency;
    private String currency;

    private MPPointF mOffset;

    public CustomMarkerView(Context context, int layoutResource, String currency) {
        super(context, layoutResource);
        tvPrice = findViewById(R.id.tvPrice);
        tvCurrency = findViewById(R.id.tvCurrency);
        this.currency = currency;
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        // The int cast truncates, so 149.9 is shown as "149" and -2.7 as "-2".
        tvPrice.setText(String.valueOf((int) entry.getY()));
        tvCurrency.setText(currency);
        super.refreshContent(entry, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // The offset is computed once from the view's size on the first call. Later size changes
        // do not move it.
        if (mOffset == null) {
            mOffset = new MPPointF(-(getWidth() / 2), -getHeight());
        }

        return mOffset;
    }
}
