// Stand-in for MPAndroidChart's BarChart: a View that keeps the bar data, axes, marker, renderer
// and selection listener it is given and draws the bars of a window of x values (at most the
// visible range wide, moved by moveViewToX or a horizontal drag) as plain rectangles, with the
// x axis labels below. highlightValue or a tap on a bar selects it: the marker is refreshed and
// drawn above it and the listener is called. It draws no legend or description and does not zoom.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChart extends View {
    private BarData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Transformer transformer = new Transformer(viewPortHandler);
    private XAxisRenderer xAxisRenderer = new XAxisRenderer(viewPortHandler, xAxis, transformer);
    private OnChartValueSelectedListener selectionListener;
    private MarkerView marker;
    private Entry highlightedEntry;
    private Highlight highlight;

    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean drawGridBackground = true;
    private float extraTopOffset;
    private float extraBottomOffset;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float viewX = Float.NEGATIVE_INFINITY;
    private float yBase;
    private float phaseY = 1f;

    private float touchDownX;
    private float touchDownViewX;
    private boolean dragging;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        highlightedEntry = null;
        highlight = null;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    /**
     * This only redraws; MPAndroidChart's BarChart recomputes the axis ranges and offsets from the
     * data at this call, while here that work is done by calculate on each draw.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    /**
     * The axis argument is ignored and one transformer serves both sides, unlike MPAndroidChart,
     * which keeps separate transformers for the left and the right axis.
     */
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return transformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        xAxisRenderer = renderer;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
        if (marker != null && highlightedEntry != null) {
            marker.refreshContent(highlightedEntry, highlight);
        }
        invalidate();
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        // This stand-in has no zoom gestures, so there is nothing to switch.
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        // This stand-in has no zoom gestures, so there is nothing to switch.
    }

    /**
     * Extra space below the x axis labels, in dp.
     */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    /**
     * Extra space above the bars, in dp.
     */
    public void setExtraTopOffset(float offset) {
        extraTopOffset = offset;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /**
     * Scrolls so that the bar at xValue is the first one shown.
     */
    public void moveViewToX(float xValue) {
        // MPAndroidChart puts the left edge of the viewport at xValue; here the window starts half
        // a bar width earlier, so the bar centred on xValue is shown whole.
        viewX = xValue - (data != null ? data.getBarWidth() / 2f : 0f);
        invalidate();
    }

    /**
     * Grows the bars from zero to their height over the given time.
     */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Selects the entry of the given data set whose x is closest to x, or clears the selection
     * when that set has no entries.
     */
    public void highlightValue(float x, int dataSetIndex) {
        IBarDataSet set = data != null ? data.getDataSetByIndex(dataSetIndex) : null;
        BarEntry closest = null;
        for (int i = 0; set != null && i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            if (closest == null || Math.abs(e.getX() - x) < Math.abs(closest.getX() - x)) {
                closest = e;
            }
        }
        select(closest, dataSetIndex);
    }

    public void getBarBounds(BarEntry e, RectF outputRect) {
        calculate();
        barBounds(e, outputRect);
    }

    /**
     * The pixel point at the top of the entry's bar, from the pool (see MPPointF.recycleInstance).
     */
    public MPPointF getPosition(Entry e, YAxis.AxisDependency axis) {
        calculate();
        float[] pt = {e.getX(), e.getY()};
        transformer.pointValuesToPixel(pt);
        return MPPointF.getInstance(pt[0], pt[1]);
    }

    private void select(Entry entry, int dataSetIndex) {
        highlightedEntry = entry;
        if (entry == null) {
            highlight = null;
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
        } else {
            highlight = new Highlight(entry.getX(), entry.getY(), dataSetIndex);
            if (marker != null) {
                marker.refreshContent(entry, highlight);
            }
            if (selectionListener != null) {
                selectionListener.onValueSelected(entry, highlight);
            }
        }
        invalidate();
    }

    /**
     * Lays out the content rectangle and the value window for the current size and data.
     */
    private void calculate() {
        float top = getPaddingTop() + Utils.convertDpToPixel(extraTopOffset);
        float bottom = getHeight() - getPaddingBottom() - Utils.convertDpToPixel(extraBottomOffset);
        if (xAxis.isEnabled()) {
            bottom -= xAxis.getTextSize() + xAxis.getYOffset();
        }
        viewPortHandler.setContentRect(getPaddingLeft(), top, getWidth() - getPaddingRight(), Math.max(top, bottom));

        float xMin = data != null ? data.getXMin() - data.getBarWidth() / 2f : 0f;
        float xMax = data != null ? data.getXMax() + data.getBarWidth() / 2f : 1f;
        float range = Math.min(visibleXRangeMaximum, xMax - xMin);
        viewX = Math.max(xMin, Math.min(viewX, xMax - range));
        xAxis.setVisibleRange(viewX, viewX + range);

        float yMin = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : Math.min(0f, data != null ? data.getYMin() : 0f);
        // Room above the highest bar for its marker.
        float yMax = Math.max(yMin + 1f, (data != null ? data.getYMax() : 0f) * 1.15f);
        yBase = Math.min(Math.max(0f, yMin), yMax);
        transformer.prepare(viewX, range, yMin, yMax - yMin);
    }

    private void barBounds(Entry e, RectF outputRect) {
        float half = data != null ? data.getBarWidth() / 2f : 0.5f;
        float[] pts = {e.getX() - half, Math.max(e.getY(), yBase), e.getX() + half, Math.min(e.getY(), yBase)};
        transformer.pointValuesToPixel(pts);
        outputRect.set(pts[0], pts[1], pts[2], pts[3]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        calculate();
        RectF content = viewPortHandler.getContentRect();
        if (drawGridBackground) {
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(content, paint);
        }
        xAxisRenderer.renderAxisLabels(canvas);

        int saveId = canvas.save();
        canvas.clipRect(content.left, 0, content.right, getHeight());
        paint.setTextSize(Utils.convertDpToPixel(9f));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                barBounds(e, barRect);
                if (drawBarShadow) {
                    // The shadow is always a fixed translucent grey here, whereas MPAndroidChart
                    // paints it with the data set's bar shadow colour.
                    paint.setColor(0x22000000);
                    canvas.drawRect(barRect.left, content.top, barRect.right, content.bottom, paint);
                }
                barRect.top = barRect.bottom - barRect.height() * phaseY;
                paint.setColor(set.getColor(i));
                canvas.drawRect(barRect, paint);
                if (e == highlightedEntry) {
                    // The selected bar is darkened with a fixed colour here, not with the data
                    // set's highlight colour and alpha as in MPAndroidChart.
                    paint.setColor(0x78000000);
                    canvas.drawRect(barRect, paint);
                }
                if (data.isDrawValuesEnabled()) {
                    paint.setColor(Color.DKGRAY);
                    float textY = drawValueAboveBar ? barRect.top - paint.descent() : barRect.top - paint.ascent();
                    // Values are drawn in dark grey through String.valueOf, so 12 shows as 12.0;
                    // MPAndroidChart uses the data set's value text colour and its value formatter
                    // instead.
                    canvas.drawText(String.valueOf(e.getY()), barRect.centerX(), textY, paint);
                }
            }
        }
        canvas.restoreToCount(saveId);

        paint.setColor(Color.GRAY);
        if (axisLeft.isEnabled()) {
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (axisRight.isEnabled()) {
            canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);
        }
        if (marker != null && highlightedEntry != null) {
            MPPointF pos = getPosition(highlightedEntry, YAxis.AxisDependency.LEFT);
            if (pos.x >= content.left && pos.x <= content.right) {
                marker.draw(canvas, pos.x, pos.y);
            }
            MPPointF.recycleInstance(pos);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                calculate();
                touchDownX = event.getX();
                touchDownViewX = viewX;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - touchDownX;
                if (!dragging && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    viewX = touchDownViewX - (transformer.pixelToValueX(dx) - transformer.pixelToValueX(0f));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    selectAt(event.getX());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * A tap selects the bar under it, or clears the selection when there is none.
     */
    private void selectAt(float px) {
        calculate();
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                barBounds(e, barRect);
                if (px >= barRect.left && px <= barRect.right) {
                    select(e, s);
                    return;
                }
            }
        }
        select(null, -1);
    }
}
