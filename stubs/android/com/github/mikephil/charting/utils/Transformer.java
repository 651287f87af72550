// Stand-in for MPAndroidChart's Transformer: maps chart values to pixels of the content rectangle
// (x window left to right, y range bottom to top) and pixels back to x values.
package com.github.mikephil.charting.utils;

public class Transformer {
    private final ViewPortHandler viewPortHandler;
    private float xMin;
    private float yMin;
    private float scaleX;
    private float scaleY;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    /**
     * Set by the chart to the values shown: x from xMin to xMin + xRange, y from yMin to yMin + yRange.
     */
    public void prepare(float xMin, float xRange, float yMin, float yRange) {
        this.xMin = xMin;
        this.yMin = yMin;
        scaleX = xRange > 0 ? (viewPortHandler.contentRight() - viewPortHandler.contentLeft()) / xRange : 0f;
        scaleY = yRange > 0 ? (viewPortHandler.contentBottom() - viewPortHandler.contentTop()) / yRange : 0f;
    }

    /**
     * Turns x/y value pairs into pixel pairs in place.
     */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = viewPortHandler.contentLeft() + (pts[i] - xMin) * scaleX;
            pts[i + 1] = viewPortHandler.contentBottom() - (pts[i + 1] - yMin) * scaleY;
        }
    }

    public float pixelToValueX(float px) {
        return scaleX == 0f ? xMin : xMin + (px - viewPortHandler.contentLeft()) / scaleX;
    }
}
