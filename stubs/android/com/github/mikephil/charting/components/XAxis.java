// Stand-in for MPAndroidChart's XAxis: the label axis below the bars, with its label step
// (granularity, label count), grid lines, formatter and the x window now shown, which the chart
// sets.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

public class XAxis extends ComponentBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private boolean drawGridLines = true;
    private float granularity = 1f;
    private int labelCount = 6;
    private IndexAxisValueFormatter valueFormatter;
    private final float textSize = Utils.convertDpToPixel(10f);
    private final float yOffset = Utils.convertDpToPixel(5f);
    private float axisMinimum;
    private float axisMaximum;

    public void setPosition(XAxisPosition position) {
        // Labels are always drawn below the bars, the only position this stand-in has.
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setLabelCount(int count) {
        labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setValueFormatter(IndexAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public String getFormattedLabel(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value) : String.valueOf(Math.round(value));
    }

    public float getTextSize() {
        return textSize;
    }

    public float getYOffset() {
        return yOffset;
    }

    /**
     * Set by the chart to the x window it shows.
     */
    public void setVisibleRange(float min, float max) {
        axisMinimum = min;
        axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }
}
