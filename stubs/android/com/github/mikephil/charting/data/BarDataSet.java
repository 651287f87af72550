// Stand-in for MPAndroidChart's BarDataSet: a list of bars drawn with the given colours (the
// colours repeat when there are fewer than bars). This stand-in draws no legend, so the label is
// not kept.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet implements IBarDataSet {
    private List<BarEntry> values;
    private int[] colors = {Color.GRAY};

    public BarDataSet(List<BarEntry> values, String label) {
        setValues(values);
    }

    public void setValues(List<BarEntry> values) {
        this.values = values != null ? values : new ArrayList<BarEntry>();
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public BarEntry getEntryForIndex(int index) {
        return values.get(index);
    }

    @Override
    public int getColor(int index) {
        return colors[index % colors.length];
    }
}
