// Stand-in for MPAndroidChart's Description: the chart's description text, which this stand-in
// never draws; only its on/off switch exists.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
