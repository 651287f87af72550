/*
 * Scrollable calendar that lays out one list row per month and lets the user pick one day. init
 * must run first: it fixes the first pickable day, the end limit, the marked range and the month
 * list, installs the adapter and returns a FluentInitializer for an optional preselected day. The
 * adapter rebuilds each row's grid from months, selectedCals, the range and today, so changes to
 * these show only once the adapter is notified. All day cells share one click listener, which
 * swaps the single selection and reports the old and new days to OnDateSelectedListener.
 */
package com.drateno.customview.calendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drateno.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Month-by-month date picker: a list with one row per month, from the month of the minimum date
 * to the month of the maximum date. Days from the minimum date (inclusive) up to the maximum date
 * (exclusive) can be tapped; a tap selects the day and tells the listener. The search's current
 * from and to dates are marked as a range.
 */
public class CalendarPickerView extends ListView {

    /**
     * Only single selection exists: a new pick replaces the previous one.
     */
    public enum SelectionMode {
        SINGLE
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    /**
     * First day of each shown month at midnight, in display order; list rows index into this.
     */
    private final List<Calendar> months = new ArrayList<>();
    /**
     * Holds zero or one day; getSelectedDate returns a copy of it.
     */
    private final List<Calendar> selectedCals = new ArrayList<>();
    private final MonthAdapter adapter = new MonthAdapter();
    private final LayoutInflater inflater;
    private final SimpleDateFormat monthNameFormat, weekdayNameFormat;
    private Calendar minCal, rangeStart, rangeEnd;
    private Date maxDate;
    private OnDateSelectedListener dateListener;

    private final int dayBackgroundResId, titleTextColor, headerTextColor;
    private final ColorStateList dayTextColor;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarPickerView);
        // A background given in the layout was already applied by ListView.
        if (!a.hasValue(R.styleable.CalendarPickerView_android_background)) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.calendar_bg));
        }
        int dividerColor = a.getColor(R.styleable.CalendarPickerView_dividerColor, ContextCompat.getColor(context, R.color.calendar_divider));
        dayBackgroundResId = a.getResourceId(R.styleable.CalendarPickerView_dayBackground, 0);
        dayTextColor = a.getColorStateList(R.styleable.CalendarPickerView_dayTextColor);
        titleTextColor = a.getColor(R.styleable.CalendarPickerView_titleTextColorCal, ContextCompat.getColor(context, R.color.calendar_text_active));
        headerTextColor = a.getColor(R.styleable.CalendarPickerView_headerTextColor, ContextCompat.getColor(context, R.color.calendar_text_inactive));
        a.recycle();

        setDivider(new ColorDrawable(dividerColor));
        // Rows are split by one-pixel lines, and the transparent selector keeps a whole month row
        // from being highlighted when it is touched.
        setDividerHeight(1);
        setSelector(new ColorDrawable(Color.TRANSPARENT));

        inflater = LayoutInflater.from(context);
        Locale locale = Locale.getDefault();
        // Month and weekday title patterns come from string resources and are formatted in the
        // device's default locale.
        monthNameFormat = new SimpleDateFormat(context.getString(R.string.month_name_format), locale);
        weekdayNameFormat = new SimpleDateFormat(context.getString(R.string.day_name_format), locale);
    }

    /**
     * Sets the pickable days and the range to mark.
     *
     * @param minDate    first pickable day
     * @param maxDate    pickable days end before this moment
     * @param fromDate   the search's start date, dd/MM/yyyy, or null or empty
     * @param toDate     the search's end date, dd/MM/yyyy, or null or empty
     * @param isFrom     true when the start date is being picked; when the end date is picked and
     *                   nothing is selected, the list opens at the start date's month
     * @param menuScreen 0 flight, 1 hotel, 2 transfer, 3 daily tour; a transfer cannot start today,
     *                   so for it the first pickable day is tomorrow
     */
    public FluentInitializer init(Date minDate, Date maxDate, String fromDate, String toDate, boolean isFrom, int menuScreen) {
        minCal = startOfDay(minDate);
        if (menuScreen == 2) {
            Calendar tomorrow = startOfDay(new Date());
            tomorrow.add(Calendar.DATE, 1);
            // For transfers the minimum is raised to tomorrow only when it is earlier; a later
            // minimum is kept.
            if (minCal.before(tomorrow)) {
                minCal = tomorrow;
            }
        }
        this.maxDate = maxDate;
        rangeStart = parseDay(fromDate);
        rangeEnd = parseDay(toDate);
        // An end before the start is dropped, so only the start day gets marked.
        if (rangeStart != null && rangeEnd != null && rangeEnd.before(rangeStart)) {
            rangeEnd = null;
        }
        // Any earlier selection is cleared here; withSelectedDate can set a new one.
        selectedCals.clear();

        months.clear();
        Calendar month = (Calendar) minCal.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        // One millisecond is taken off because maxDate itself is not pickable. With maxDate at
        // midnight on the 1st of a month, the last row is the month before, since no day of that
        // month could be picked.
        Calendar lastMonth = startOfDay(new Date(maxDate.getTime() - 1));
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        // The do-while adds the minimum's month even when maxDate falls before it, so the list
        // always has at least one row. Each later month is added while it is not after the last
        // month.
        do {
            months.add((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        } while (!month.after(lastMonth));

        setAdapter(adapter);
        if (!isFrom && rangeStart != null) {
            scrollToMonthOf(rangeStart);
        }
        return new FluentInitializer();
    }

    public class FluentInitializer {

        /**
         * The mode is ignored, since SINGLE is the only one.
         */
        public FluentInitializer inMode(SelectionMode mode) {
            return this;
        }

        /**
         * Selects the date without telling the listener and opens the list at its month. A null or
         * unpickable date is ignored.
         */
        public FluentInitializer withSelectedDate(Date date) {
            if (date != null && isSelectable(startOfDay(date))) {
                selectedCals.clear();
                selectedCals.add(startOfDay(date));
                adapter.notifyDataSetChanged();
                scrollToMonthOf(selectedCals.get(0));
            }
            return this;
        }
    }

    public List<Calendar> getSelectedDate() {
        // A new list, so callers adding or removing entries do not change the selection.
        return new ArrayList<>(selectedCals);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.dateListener = listener;
    }

    private final OnClickListener cellClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Cells outside the shown month carry a null tag, and the day is checked against the
            // limits again, so only pickable days of the month get past here.
            Date date = (Date) view.getTag();
            if (date == null || !isSelectable(startOfDay(date))) {
                return;
            }
            // The old day is removed and reported as unselected before the new one is added and
            // reported. Tapping the selected day again reports it unselected, then selected.
            if (!selectedCals.isEmpty()) {
                Calendar old = selectedCals.remove(0);
                if (dateListener != null) {
                    dateListener.onDateUnselected(old.getTime());
                }
            }
            selectedCals.add(startOfDay(date));
            adapter.notifyDataSetChanged();
            if (dateListener != null) {
                dateListener.onDateSelected(date);
            }
        }
    };

    private boolean isSelectable(Calendar day) {
        // Inclusive at minCal and exclusive at maxDate; before init minCal is null, so no day is
        // pickable.
        return minCal != null && !day.before(minCal) && day.getTime().before(maxDate);
    }

    private void scrollToMonthOf(Calendar day) {
        // Linear search over months; a day outside the shown months leaves the scroll position
        // alone.
        for (int i = 0; i < months.size(); i++) {
            if (sameMonth(months.get(i), day)) {
                setSelection(i);
                return;
            }
        }
    }

    private static Calendar startOfDay(Date date) {
        // Uses the default time zone and locale, so comparisons between these calendars work on
        // local days.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    private static Calendar parseDay(String date) {
        if (date == null || date.isEmpty()) {
            return null;
        }
        try {
            // Locale.US keeps digit parsing independent of the device language. Text that does not
            // parse gives null, the same as empty input.
            return startOfDay(new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(date));
        } catch (ParseException e) {
            return null;
        }
    }

    private static boolean sameMonth(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return sameMonth(a, b) && a.get(Calendar.DAY_OF_MONTH) == b.get(Calendar.DAY_OF_MONTH);
    }

    private int getRangeState(Calendar day) {
        if (rangeStart == null) {
            return CalendarCellView.RANGE_NONE;
        }
        // The start is checked first, so when start and end are the same day the cell is marked
        // first, not last.
        if (sameDay(day, rangeStart)) {
            return CalendarCellView.RANGE_FIRST;
        }
        if (rangeEnd == null) {
            return CalendarCellView.RANGE_NONE;
        }
        if (sameDay(day, rangeEnd)) {
            return CalendarCellView.RANGE_LAST;
        }
        // Days strictly between start and end are middle. With a start but no end, only the start
        // day is marked.
        return day.after(rangeStart) && day.before(rangeEnd) ? CalendarCellView.RANGE_MIDDLE : CalendarCellView.RANGE_NONE;
    }

    /**
     * Each month row is the month layout: a title and a grid of a weekday header plus six week
     * rows, of which the weeks lying wholly in the next month are hidden.
     */
    private class MonthAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The grid is built only when a row view is new: a header row plus six week rows,
                // since a month touches at most six weeks. Recycled rows keep their grid and only
                // the content is rebound below.
                convertView = inflater.inflate(R.layout.month, parent, false);
                ((TextView) convertView.findViewById(R.id.title)).setTextColor(titleTextColor);
                ViewGroup grid = (ViewGroup) convertView.findViewById(R.id.calendar_grid);
                for (int row = 0; row < 7; row++) {
                    ViewGroup week = (ViewGroup) inflater.inflate(R.layout.week, grid, false);
                    for (int c = 0; c < 7; c++) {
                        TextView cell = (TextView) week.getChildAt(c);
                        if (row == 0) {
                            cell.setBackgroundColor(Color.TRANSPARENT);
                            cell.setTextColor(headerTextColor);
                            cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.calendar_text_small));
                        } else {
                            // Day cells get the styled background and colour list only when the
                            // layout attributes supplied them.
                            if (dayBackgroundResId != 0) {
                                cell.setBackgroundResource(dayBackgroundResId);
                            }
                            if (dayTextColor != null) {
                                cell.setTextColor(dayTextColor);
                            }
                            cell.setOnClickListener(cellClickListener);
                        }
                    }
                    grid.addView(week);
                }
            }

            Calendar month = months.get(position);
            Calendar today = startOfDay(new Date());
            ((TextView) convertView.findViewById(R.id.title)).setText(monthNameFormat.format(month.getTime()));
            ViewGroup grid = (ViewGroup) convertView.findViewById(R.id.calendar_grid);

            Calendar day = (Calendar) month.clone();
            // Steps back to the start of the week that contains the 1st. Example: a month starting
            // on a Wednesday (DAY_OF_WEEK 4) with Monday as first day (2) gives (4 - 2 + 7) % 7 =
            // 2, so the grid starts two days earlier; with Sunday first (1) the step is 3.
            day.add(Calendar.DATE, -((day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7));

            ViewGroup header = (ViewGroup) grid.getChildAt(0);
            // Header labels are the weekday names of the grid's first seven days, so they follow
            // the locale's first day of the week.
            Calendar weekday = (Calendar) day.clone();
            for (int c = 0; c < 7; c++) {
                ((TextView) header.getChildAt(c)).setText(weekdayNameFormat.format(weekday.getTime()));
                weekday.add(Calendar.DATE, 1);
            }

            for (int row = 1; row < 7; row++) {
                ViewGroup week = (ViewGroup) grid.getChildAt(row);
                // Row 1 always shows because it holds the 1st. A later row whose first day is
                // already in the next month is hidden, so shorter months show no empty trailing
                // rows.
                week.setVisibility(row > 1 && !sameMonth(day, month) ? View.GONE : View.VISIBLE);
                for (int c = 0; c < 7; c++) {
                    // Day cells are cast to CalendarCellView, so the week layout has to use that
                    // class for its cells.
                    CalendarCellView cell = (CalendarCellView) week.getChildAt(c);
                    boolean inMonth = sameMonth(day, month);
                    boolean selectable = inMonth && isSelectable(day);
                    cell.setText(inMonth ? String.valueOf(day.get(Calendar.DAY_OF_MONTH)) : "");
                    // The tag carries the day's date for the click listener; null marks a blank
                    // cell from a neighbouring month.
                    cell.setTag(inMonth ? day.getTime() : null);
                    cell.setClickable(selectable);
                    // Selection is drawn from selectedCals here, which is why every change to it
                    // is followed by notifyDataSetChanged.
                    cell.setSelected(inMonth && !selectedCals.isEmpty() && sameDay(day, selectedCals.get(0)));
                    // Blank neighbouring-month cells get no today or range state, even if their
                    // day falls inside the range.
                    cell.setStates(selectable, inMonth, inMonth && sameDay(day, today),
                            inMonth ? getRangeState(day) : CalendarCellView.RANGE_NONE);
                    day.add(Calendar.DATE, 1);
                }
            }
            return convertView;
        }
    }
}
