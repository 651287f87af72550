// Stand-in for MPAndroidChart's XAxisRenderer: draws the x axis labels of the shown window below
// the bars, one every max(granularity, window / label count) values, with a grid line each when
// enabled. Subclasses may draw each label their own way in drawLabel.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the shown x window's labels and, when enabled, their grid lines in one pass;
 * MPAndroidChart draws grid lines separately, in renderGridLines.
 */
public class XAxisRenderer {
    protected ViewPortHandler mViewPortHandler;
    protected XAxis mXAxis;
    protected Transformer mTrans;
    protected Paint mAxisLabelPaint;
    protected Paint mGridPaint;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAxisLabelPaint.setColor(Color.DKGRAY);
        mAxisLabelPaint.setTextSize(xAxis.getTextSize());
        mGridPaint = new Paint();
        mGridPaint.setColor(Color.LTGRAY);
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        float min = mXAxis.getAxisMinimum();
        float max = mXAxis.getAxisMaximum();
        float step = Math.max(mXAxis.getGranularity(), (float) Math.ceil((max - min) / Math.max(1, mXAxis.getLabelCount())));
        if (step <= 0f) {
            return;
        }
        float y = mViewPortHandler.contentBottom() + mXAxis.getYOffset();
        MPPointF anchor = MPPointF.getInstance(0.5f, 0f);
        float[] pt = new float[2];
        for (float value = (float) Math.ceil(min / step) * step; value <= max; value += step) {
            pt[0] = value;
            pt[1] = 0f;
            mTrans.pointValuesToPixel(pt);
            if (mXAxis.isDrawGridLinesEnabled()) {
                c.drawLine(pt[0], mViewPortHandler.contentTop(), pt[0], mViewPortHandler.contentBottom(), mGridPaint);
            }
            // The angle is always 0 in this stub, whereas the library passes the axis's label
            // rotation angle.
            drawLabel(c, mXAxis.getFormattedLabel(value), pt[0], y, anchor, 0f);
        }
        MPPointF.recycleInstance(anchor);
    }

    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
    }
}
