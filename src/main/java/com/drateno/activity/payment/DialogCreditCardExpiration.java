/*
 * Lets the user choose a card expiry month and year on two wheels and saves the choice to the
 * controller. The months are fixed as "01" to "12", and the years are the current year plus the
 * next 29. Each wheel opens at the index stored in the controller, and the month wheel falls back
 * to the current month when none is stored. Change listeners keep the selected text and index in
 * step. OK saves and closes only if checkRules accepts the date; otherwise an alert is shown.
 */
package com.drateno.activity.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.customview.wheelwidget.AbstractWheelTextAdapter;
import com.drateno.customview.wheelwidget.OnWheelChangedListener;
import com.drateno.customview.wheelwidget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

public class DialogCreditCardExpiration extends BaseActivity {

    private boolean scrolling = false;

    private ArrayList<String> years = new ArrayList();
    private String[] months;
    private String selectedMonth, selectedYear;
    /**
     * Wheel indexes: the month id runs 0–11 like Calendar.MONTH, and the year id is the offset
     * from the current year.
     */
    private int selectedYearId, selectedMonthId;

    @Override
    protected boolean includeHeader() {
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_credit_card_expiration;
    }

    @Override
    protected String setScreenTitle() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored instance closes itself instead of rebuilding the wheels.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        // Index i holds month i+1, so Calendar.MONTH values index the array directly.
        months = new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};

        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkRules()) {
                    setSelectedDates();
                    finish();
                } else {
                    showAlertDialog(getResources().getString(R.string.error_check_expiration_date), false);
                }
            }
        });

        // month wheel
        final WheelView monthPickerWheel = (WheelView) findViewById(R.id.picker_month_wheel);
        monthPickerWheel.setVisibleItems(5);
        monthPickerWheel.setViewAdapter(new MonthAdapter(this));

        // year wheel
        final WheelView yearPickerWheel = (WheelView) findViewById(R.id.picker_year_wheel);
        yearPickerWheel.setVisibleItems(5);
        yearPickerWheel.setViewAdapter(new YearAdapter(this));

        // month wheel scrolled listener
        monthPickerWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The text and the index are updated together, so the saved month always matches
                // its wheel position.
                if (!scrolling) {
                    selectedMonth = months[newValue];
                    selectedMonthId = newValue;
                }
            }
        });

        yearPickerWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!scrolling) {
                    selectedYear = years.get(newValue);
                    selectedYearId = newValue;
                }
            }
        });

        Calendar c = Calendar.getInstance();
        int startYear = c.get(Calendar.YEAR);
        // With current year Y, index 0 is Y and index 29 is Y+29; the year adapter reads this list
        // live, so filling it after the adapter is attached still works.
        for (int i = 0; i < 30; i++) {
            years.add(String.valueOf(startYear + i));
        }

        // Calendar.MONTH is zero-based, e.g. 3 selects "04".
        selectedMonth = months[c.get(Calendar.MONTH)];
        selectedMonthId = c.get(Calendar.MONTH);
        selectedYear = years.get(0);
        selectedYearId = 0;

        // -1 means no month was saved before, so the wheel shows the current month.
        if (controller.getExpirationDateMonthId() != -1) {
            monthPickerWheel.setCurrentItem(controller.getExpirationDateMonthId());
            selectedMonthId = controller.getExpirationDateMonthId();
            selectedMonth = months[selectedMonthId];
        } else {
            monthPickerWheel.setCurrentItem(selectedMonthId);
        }
        // The year wheel is placed at the saved index; selectedYear and selectedYearId change only
        // through the listener.
        yearPickerWheel.setCurrentItem(controller.getExpirationDateYearId());
    }

    /**
     * if year select current year, month select can't less than current month
     */
    private boolean checkRules() {
        // Only the current year is restricted. If the current month index is 5, choosing index 4
        // fails and index 5 passes, and any later year passes.
        Calendar c = Calendar.getInstance();
        if (c.get(Calendar.YEAR) == Integer.valueOf(selectedYear)) {
            return selectedMonthId >= c.get(Calendar.MONTH);
        }
        return true;
    }

    /**
     * Set selected expiration date
     */
    private void setSelectedDates() {

        // Both text and index are stored: the text for display and the indexes so the wheels
        // reopen at the same place next time.
        controller.setExpirationDateMonth(selectedMonth);
        controller.setExpirationDateMonthId(selectedMonthId);

        controller.setExpirationDateYear(selectedYear);
        controller.setExpirationDateYearId(selectedYearId);
    }

    /**
     * Months number Adapter
     */
    private class MonthAdapter extends AbstractWheelTextAdapter {

        /**
         * Both adapters use the same item layout and text view, and their counts are read live
         * from months and years.
         */
        protected MonthAdapter(Context context) {
            super(context, R.layout.passenger_picker_wheel_item, 0);
            setItemTextResource(R.id.passenger_picker_text);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return months.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return months[index];
        }
    }

    /**
     * Years number Adapter
     */
    private class YearAdapter extends AbstractWheelTextAdapter {
        protected YearAdapter(Context context) {
            super(context, R.layout.passenger_picker_wheel_item, 0);
            setItemTextResource(R.id.passenger_picker_text);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return years.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return years.get(index);
        }
    }
}
