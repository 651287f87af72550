// Stand-in for MPAndroidChart's Legend: the chart's legend, which this stand-in never draws; only
// its on/off switch exists.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
