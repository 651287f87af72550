// Stand-in for MPAndroidChart's YAxis: a value axis, drawn as a line at its side of the chart
// when enabled, with an optional fixed minimum for the bars' value range.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {

    public enum AxisDependency {
        LEFT
    }

    private boolean customAxisMin;
    private float axisMinimum;

    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
    }

    public boolean isAxisMinCustom() {
        return customAxisMin;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }
}
