/*
 * Lets the user pick a sub-range with two draggable thumbs. Bounds, step and tick spacing are read
 * once as doubles, and the selection is held as doubles too; the getters turn it back into the
 * caller's Number type through toValue. A touch picks a thumb in onTouchEvent, then trackTouch
 * turns each x position into a snapped value, moves that thumb and redraws. onDraw and the touch
 * code share pressedThumb and the valueToX/xToValue mapping, which leaves a margin of 1.2 thumb
 * radii at each end.
 */
package com.drateno.customview.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.drateno.R;

/**
 * Horizontal seek bar with two thumbs that pick a range between an absolute minimum and maximum.
 * Picked values snap to multiples of step counted from the minimum, and a tick is drawn every
 * tickValue. While a thumb is dragged the listener hears onStartTrackingTouch on touch down and on
 * every change, and onRangeSeekBarValuesChanged on every change and on release. The selected
 * setters do not notify.
 */
public class RangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);

        void onStartTrackingTouch(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    /**
     * pressedThumb holds one of these; NO_THUMB means no drag is in progress, and MOVE and UP
     * events then do nothing.
     */
    private static final int NO_THUMB = 0, MIN_THUMB = 1, MAX_THUMB = 2;

    private final T absoluteMinValue;
    private final double absoluteMin, absoluteMax, step, tickValue;
    /**
     * Each value passes through snap, and each change clamps one bound against the other, so
     * selectedMin <= selectedMax holds whenever absoluteMin <= absoluteMax.
     */
    private double selectedMin, selectedMax;
    private int pressedThumb = NO_THUMB;
    private OnRangeSeekBarChangeListener<T> listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final float thumbRadius;
    private final int lineColor, rangeColor;

    public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, T step, T tickValue, Context context) {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMin = absoluteMinValue.doubleValue();
        this.absoluteMax = absoluteMaxValue.doubleValue();
        this.step = step.doubleValue();
        this.tickValue = tickValue.doubleValue();
        selectedMin = absoluteMin;
        selectedMax = absoluteMax;
        density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        lineColor = ContextCompat.getColor(context, R.color.grey);
        rangeColor = ContextCompat.getColor(context, R.color.colorPrimary);
        setFocusable(true);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    public T getSelectedMinValue() {
        return toValue(selectedMin);
    }

    public T getSelectedMaxValue() {
        return toValue(selectedMax);
    }

    public void setSelectedMinValue(T value) {
        // The min thumb cannot pass the max: with selectedMax at 40, setting 55 leaves selectedMin
        // at 40.
        selectedMin = Math.min(snap(value.doubleValue()), selectedMax);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        selectedMax = Math.max(snap(value.doubleValue()), selectedMin);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A parent that sets no width limit gets 200 dp; otherwise the offered size is taken
        // whatever its mode.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (200 * density) : MeasureSpec.getSize(widthMeasureSpec);
        // Height asks for a full thumb plus 8 dp above and below, resolved against the parent's
        // limit.
        setMeasuredDimension(width, resolveSize((int) (thumbRadius * 2 + 16 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        paint.setStrokeWidth(3 * density);
        paint.setColor(lineColor);
        canvas.drawLine(valueToX(absoluteMin), centerY, valueToX(absoluteMax), centerY, paint);
        // Ticks are skipped for a non-positive tickValue, which would never advance the loop, and
        // for more than 100 intervals; 0..1000 with ticks of 5 gives 200 and draws none.
        if (tickValue > 0 && (absoluteMax - absoluteMin) / tickValue <= 100) {
            paint.setStrokeWidth(density);
            for (double tick = absoluteMin; tick <= absoluteMax; tick += tickValue) {
                canvas.drawLine(valueToX(tick), centerY - 4 * density, valueToX(tick), centerY + 4 * density, paint);
            }
        }
        paint.setStrokeWidth(4 * density);
        paint.setColor(rangeColor);
        canvas.drawLine(valueToX(selectedMin), centerY, valueToX(selectedMax), centerY, paint);
        canvas.drawCircle(valueToX(selectedMin), centerY, pressedThumb == MIN_THUMB ? thumbRadius * 1.2f : thumbRadius, paint);
        canvas.drawCircle(valueToX(selectedMax), centerY, pressedThumb == MAX_THUMB ? thumbRadius * 1.2f : thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The thumb nearer to the touch is taken; on a tie the one that can still move
                // towards the touch wins.
                float minDistance = Math.abs(event.getX() - valueToX(selectedMin));
                float maxDistance = Math.abs(event.getX() - valueToX(selectedMax));
                // Example with both thumbs at x 100: a touch at 90 takes the min thumb, a touch at
                // 100 or 110 takes the max thumb.
                if (minDistance < maxDistance || (minDistance == maxDistance && event.getX() < valueToX(selectedMin))) {
                    pressedThumb = MIN_THUMB;
                } else {
                    pressedThumb = MAX_THUMB;
                }
                setPressed(true);
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, getSelectedMinValue(), getSelectedMaxValue());
                }
                // The thumb jumps to the touch point at once, so a tap alone can change the range.
                trackTouch(event.getX());
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A move without a preceding down on this view has no thumb to drag.
                if (pressedThumb != NO_THUMB) {
                    trackTouch(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != NO_THUMB) {
                    // UP and CANCEL both apply the last position before releasing the thumb and
                    // reporting the final range.
                    trackTouch(event.getX());
                    pressedThumb = NO_THUMB;
                    setPressed(false);
                    if (listener != null) {
                        listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                    }
                    invalidate();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void trackTouch(float x) {
        double value = snap(xToValue(x));
        double oldMin = selectedMin, oldMax = selectedMax;
        // Only the pressed thumb moves, clamped so it cannot pass the other.
        if (pressedThumb == MIN_THUMB) {
            selectedMin = Math.min(value, selectedMax);
        } else {
            selectedMax = Math.max(value, selectedMin);
        }
        // Listeners hear nothing while the snapped value stays the same, as with small moves
        // inside half a step.
        if ((oldMin != selectedMin || oldMax != selectedMax) && listener != null) {
            listener.onStartTrackingTouch(this, getSelectedMinValue(), getSelectedMaxValue());
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
        invalidate();
    }

    private double snap(double value) {
        if (step > 0) {
            // Rounds to the nearest step counted from absoluteMin: with min 10, step 5 and value
            // 22, (22 - 10) / 5 = 2.4 rounds to 2, giving 20.
            value = absoluteMin + Math.round((value - absoluteMin) / step) * step;
            // Removes the binary fraction noise of decimal steps, e.g. 0.30000000000000004
            value = Math.round(value * 1e6) / 1e6;
        }
        // Clamped last so a rounded value past either end, or any value when step is 0, stays in
        // range.
        return Math.max(absoluteMin, Math.min(absoluteMax, value));
    }

    private float valueToX(double value) {
        float padding = thumbRadius * 1.2f;
        double span = absoluteMax - absoluteMin;
        // A zero or negative span puts every value at the left margin instead of dividing by it.
        double ratio = span <= 0 ? 0 : (value - absoluteMin) / span;
        // Example: width 300 px at density 1 gives padding 14.4; range 0..100 and value 50 give
        // 14.4 + 0.5 * 271.2 = 150.
        return (float) (padding + ratio * (getWidth() - 2 * padding));
    }

    private double xToValue(float x) {
        float padding = thumbRadius * 1.2f;
        float usable = getWidth() - 2 * padding;
        // A view narrower than both margins, or not yet laid out, maps every touch to absoluteMin.
        if (usable <= 0) {
            return absoluteMin;
        }
        double ratio = Math.max(0, Math.min(1, (x - padding) / usable));
        return absoluteMin + ratio * (absoluteMax - absoluteMin);
    }

    @SuppressWarnings("unchecked")
    private T toValue(double value) {
        if (absoluteMinValue instanceof Integer) {
            return (T) Integer.valueOf((int) Math.round(value));
        }
        if (absoluteMinValue instanceof Long) {
            return (T) Long.valueOf(Math.round(value));
        }
        if (absoluteMinValue instanceof Float) {
            return (T) Float.valueOf((float) value);
        }
        return (T) Double.valueOf(value);
    }
}
