/*
 * Day cell of the calendar grid that exposes its calendar flags to drawable selectors as custom
 * drawable states. CalendarPickerView calls setStates on every bind. That stores the flags and
 * calls refreshDrawableState, which makes the framework call onCreateDrawableState again and
 * re-read the background and text colour selectors.
 */
package com.drateno.customview.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.drateno.R;

/**
 * One day of the CalendarPickerView month grid. Besides the usual view states it carries the
 * calendar_cell states (selectable, current month, today and its place in the highlighted range),
 * which the day background and text colour selectors read.
 */
public class CalendarCellView extends AppCompatTextView {

    /**
     * Range positions set by CalendarPickerView; any other value adds no range state.
     */
    static final int RANGE_NONE = 0, RANGE_FIRST = 1, RANGE_MIDDLE = 2, RANGE_LAST = 3;

    private static final int[] STATE_SELECTABLE = {R.attr.state_selectable};
    private static final int[] STATE_CURRENT_MONTH = {R.attr.state_current_month};
    private static final int[] STATE_TODAY = {R.attr.state_today};
    private static final int[] STATE_RANGE_FIRST = {R.attr.state_range_first};
    private static final int[] STATE_RANGE_MIDDLE = {R.attr.state_range_middle};
    private static final int[] STATE_RANGE_LAST = {R.attr.state_range_last};

    private boolean selectable, currentMonth, today;
    private int rangeState = RANGE_NONE;

    public CalendarCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setStates(boolean selectable, boolean currentMonth, boolean today, int rangeState) {
        this.selectable = selectable;
        this.currentMonth = currentMonth;
        this.today = today;
        this.rangeState = rangeState;
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Four extra slots are reserved because at most four custom states are merged: selectable,
        // current month, today and one range state.
        int[] state = super.onCreateDrawableState(extraSpace + 4);
        if (selectable) {
            mergeDrawableStates(state, STATE_SELECTABLE);
        }
        if (currentMonth) {
            mergeDrawableStates(state, STATE_CURRENT_MONTH);
        }
        if (today) {
            mergeDrawableStates(state, STATE_TODAY);
        }
        // The range checks are exclusive, so a cell never carries more than one of first, middle
        // and last.
        if (rangeState == RANGE_FIRST) {
            mergeDrawableStates(state, STATE_RANGE_FIRST);
        } else if (rangeState == RANGE_MIDDLE) {
            mergeDrawableStates(state, STATE_RANGE_MIDDLE);
        } else if (rangeState == RANGE_LAST) {
            mergeDrawableStates(state, STATE_RANGE_LAST);
        }
        return state;
    }
}
