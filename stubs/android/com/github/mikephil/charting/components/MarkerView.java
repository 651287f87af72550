// Stand-in for MPAndroidChart's MarkerView: a view inflated from a layout that the chart refreshes
// with the selected entry and draws at the entry's point, moved by getOffset().
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerView extends RelativeLayout {
    private final MPPointF offset = new MPPointF(0f, 0f);

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /**
     * Subclasses fill their views and then call this, which sizes the marker to its content.
     */
    public void refreshContent(Entry e, Highlight highlight) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public MPPointF getOffset() {
        return offset;
    }

    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF markerOffset = getOffset();
        int saveId = canvas.save();
        canvas.translate(posX + markerOffset.x, posY + markerOffset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
