/*
 * Shows a flight route's daily minimum prices around the chosen departure date, and the optional
 * return date, as scrollable bar charts, and lets the user pick another day by tapping a bar.
 * onCreate reads the dates from the intent extras as dd/MM/yyyy strings and sends a price request
 * through WSFlightMinPrice. responseFlightMinPrices receives the result and builds the departure
 * chart, plus the return chart when return prices exist. setData sorts each day's bar into one of
 * three coloured data sets (searched date, cheapest days, the rest) and keeps the date-cleaned
 * lists that the tap listeners index by bar position. A tap rewrites strFromDate or strToDate and
 * the shown price sum; the search button checks the dates, stores them in preferences and finishes
 * with RESULT_OK.
 */
package com.drateno.activity.flight;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.controller.Controller;
import com.drateno.customview.barchart.CustomMarkerView;
import com.drateno.localizationutils.StringTitleUtils;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.models.flightMinPrice.FlightMinPriceRequestModel;
import com.drateno.service.models.flightMinPrice.FlightMinPriceResponseModel;
import com.drateno.service.models.flightMinPrice.MinPriceModel;
import com.drateno.service.webservices.WSFlightMinPrice;
import com.drateno.util.general.DeviceUtils;
import com.drateno.util.general.StringUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MonthlyPricesActivity extends BaseActivity {

    private BarChart barChartDeparturePrices;
    private BarChart barChartReturnPrices;

    /**
     * yyyy_mm_dd only formats dates for the request; dd_MM_yyyy is the format of the intent
     * strings, of strFromDate/strToDate, and of the keys used to match a bar's day against the
     * searched and cheapest days.
     */
    private SimpleDateFormat yyyy_mm_dd;// for services ws
    private SimpleDateFormat dd_MM_yyyy;

    /**
     * Parsed from the date strings in runWSFlightMinPrices only to reformat them for the request.
     */
    private Date fromDate;
    private Date toDate;

    /**
     * Both hold dd/MM/yyyy text; an empty strToDate means no return date. Bar taps overwrite them,
     * and the search button writes them to preferences.
     */
    private String strFromDate;
    private String strToDate;

    private TextView tv_priceForAdult;
    private TextView tv_selectedDates;
    private LinearLayout ll_returnBarChart;

    /**
     * X-axis labels, one per bar index, built by setData; setDefaultxAxisFormater reads them, so
     * setData must run first.
     */
    private String[] dayValuesDeparture;
    private String[] dayValuesReturn;

    /**
     * Whole-unit prices of the selected bars. returnPrice stays 0 when no return chart is built,
     * so the shown sum is then the departure price alone.
     */
    private int departurePrice;
    private int returnPrice;

    /**
     * Response lists with null-date entries removed; a bar's x value is its position here, which
     * the tap listeners rely on.
     */
    private List<MinPriceModel> departurePriceList = new ArrayList<>();
    private List<MinPriceModel> returnPriceList = new ArrayList<>();

    @Override
    protected String setScreenTitle() {
        return getString(R.string.title_general_monthly_prices);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_monthly_prices;
    }

    @Override
    protected boolean includeHeader() {
        // Phones get the standard header; tablets use the close-button title bar set up in
        // setHeaderView.
        return !DeviceUtils.isTablet(getApplicationContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any restore from saved state ends the activity instead of rebuilding the charts.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        // Missing keys default to an empty string.
        Bundle bundle = getIntent().getExtras();//to get bundle data
        if (bundle != null) {
            strFromDate = bundle.getString("fromDate", "");
            strToDate = bundle.getString("toDate", "");
        }

        setHeaderView();

        // Both formatters use the controller's locale for parsing and formatting.
        yyyy_mm_dd = new SimpleDateFormat("yyyy-MM-dd", Controller.getInstance().getLocale());
        dd_MM_yyyy = new SimpleDateFormat("dd/MM/yyyy", Controller.getInstance().getLocale());

        tv_priceForAdult = (TextView) findViewById(R.id.tv_priceForAdult);
        tv_selectedDates = (TextView) findViewById(R.id.tv_selectedDates);
        ll_returnBarChart = (LinearLayout) findViewById(R.id.ll_returnBarChart);

        // Charts are built only when the response arrives; the selected dates text is filled
        // immediately from the intent values.
        runWSFlightMinPrices();

        setUserSelectedDates(strFromDate, strToDate);

        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result carries no intent data; the chosen dates travel back only through the
                // FFD and FTD preference keys, still in dd/MM/yyyy form.
                if (checkMandatoryField()) {
                    mPrefsEditor = preferences.edit();
                    mPrefsEditor.putString("FFD", strFromDate);
                    mPrefsEditor.putString("FTD", strToDate);
                    mPrefsEditor.apply();
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tag matches the one passed to showWSProgressDialog when the request starts.
        dismissProgressDialog();
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("getFlightMinPrice");
    }

    /**
     * Tablets show the close-button title bar and hide the header; phones do the reverse.
     */
    private void setHeaderView() {
        //for tablet design
        if (DeviceUtils.isTablet(getApplicationContext())) {
            findViewById(R.id.include_title_close_view).setVisibility(View.VISIBLE);
            findViewById(R.id.include_header_view).setVisibility(View.GONE);

            findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        } else {
            findViewById(R.id.include_title_close_view).setVisibility(View.GONE);
            findViewById(R.id.include_header_view).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Converts each dd/MM/yyyy date to yyyy-MM-dd for the request, then adds the origin and
     * destination city flags and codes from controllerFlight.
     */
    private void runWSFlightMinPrices() {
        showWSProgressDialog("getFlightMinPrice", true);
        final FlightMinPriceRequestModel flightMinPriceRequestModel = new FlightMinPriceRequestModel();

        try {
            fromDate = dd_MM_yyyy.parse(strFromDate);

        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        flightMinPriceRequestModel.setFromDate(yyyy_mm_dd.format(fromDate));

        // The request gets a toDate only when a return date was passed in; otherwise it asks for
        // the departure leg only.
        if (!StringUtils.isEmpty(strToDate)) {
            try {
                toDate = dd_MM_yyyy.parse(strToDate);
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
            flightMinPriceRequestModel.setToDate(yyyy_mm_dd.format(toDate));
        }

        flightMinPriceRequestModel.setFromAirportCity(controllerFlight.getFromDestination().isCity());
        flightMinPriceRequestModel.setFromAirportCode(controllerFlight.getFromDestination().getCode());
        flightMinPriceRequestModel.setToAirportCity(controllerFlight.getToDestination().isCity());
        flightMinPriceRequestModel.setToAirportCode(controllerFlight.getToDestination().getCode());

        WSFlightMinPrice webServiceFlightMinPrice = new WSFlightMinPrice(getApplicationContext(), this);
        webServiceFlightMinPrice.runWebService(flightMinPriceRequestModel);
    }

    /**
     * A null response, a null departure list and an empty one all end in the same no-result alert;
     * charts are built only when at least one departure price exists.
     */
    public void responseFlightMinPrices(FlightMinPriceResponseModel flightMinPriceResponseModel) {
        dismissProgressDialog();
        if (flightMinPriceResponseModel != null && flightMinPriceResponseModel.getDepartures() != null && flightMinPriceResponseModel.getDepartures().size() > 0) {
            setBarChartParameters(flightMinPriceResponseModel);
        } else {
            showAlertDialog(getString(R.string.warning_general_no_result), true);
        }
    }

    /**
     * The return container becomes visible only when return prices exist. The price text is
     * refreshed last, after setData has stored the prices of the searched days.
     */
    private void setBarChartParameters(FlightMinPriceResponseModel flightMinPriceResponseModel) {

        setDepartureBarChart(flightMinPriceResponseModel.getDepartures());

        if (flightMinPriceResponseModel.getReturns() != null && flightMinPriceResponseModel.getReturns().size() > 0) {
            setReturnBarChart(flightMinPriceResponseModel.getReturns());
            ll_returnBarChart.setVisibility(View.VISIBLE);
        }

        setSelectedDatesPrices();
    }

    /**
     * Scratch rectangle shared by both charts' tap listeners, so a tap does not allocate a new
     * one.
     */
    private RectF mOnValueSelectedRectF = new RectF();

    /**
     * The order matters: chart defaults, tap listener, setData (which fills the data and
     * dayValuesDeparture), then the axis formatter that reads those labels, and finally the
     * multi-line label renderer.
     */
    private void setDepartureBarChart(List<MinPriceModel> departurePriceList) {
        barChartDeparturePrices = (BarChart) findViewById(R.id.barChartDeparturePrices);
        setDefaultBarChartValues(barChartDeparturePrices);
        //to handle onBarClick listener
        barChartDeparturePrices.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (e == null)
                    return;

                RectF bounds = mOnValueSelectedRectF;
                barChartDeparturePrices.getBarBounds((BarEntry) e, bounds);
                // getPosition hands out a pooled point, which is returned to the pool right away.
                MPPointF.recycleInstance(barChartDeparturePrices.getPosition(e, YAxis.AxisDependency.LEFT));

                // The parameter shadows the field, so the qualified name reads the cleaned field
                // list, whose index matches the bar's x value set in setData.
                setSelectedDepartureDate(MonthlyPricesActivity.this.departurePriceList.get((int) e.getX()).getDate());
                // Bar heights are already rounded whole amounts, so the cast loses nothing.
                departurePrice = (int) e.getY();

                setSelectedDatesPrices();
            }

            @Override
            public void onNothingSelected() {
            }
        });

        setData(departurePriceList, true);

        setDefaultxAxisFormater(barChartDeparturePrices, true);

        barChartDeparturePrices.setXAxisRenderer(new CustomXAxisRenderer(barChartDeparturePrices.getViewPortHandler(), barChartDeparturePrices.getXAxis(), barChartDeparturePrices.getTransformer(YAxis.AxisDependency.LEFT)));
    }

    private void setReturnBarChart(List<MinPriceModel> returnPriceList) {
        barChartReturnPrices = (BarChart) findViewById(R.id.barChartReturnPrices);
        setDefaultBarChartValues(barChartReturnPrices);

        barChartReturnPrices.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (e == null)
                    return;

                RectF bounds = mOnValueSelectedRectF;
                barChartReturnPrices.getBarBounds((BarEntry) e, bounds);
                MPPointF.recycleInstance(barChartReturnPrices.getPosition(e, YAxis.AxisDependency.LEFT));

                // Same as the departure listener: the bar's x value indexes returnPriceList, and
                // the tapped day becomes strToDate.
                setSelectedReturnDate(MonthlyPricesActivity.this.returnPriceList.get((int) e.getX()).getDate());
                returnPrice = (int) e.getY();

                setSelectedDatesPrices();
            }

            @Override
            public void onNothingSelected() {
            }
        });

        setData(returnPriceList, false);
        setDefaultxAxisFormater(barChartReturnPrices, false);

        barChartReturnPrices.setXAxisRenderer(new CustomXAxisRenderer(barChartReturnPrices.getViewPortHandler(), barChartReturnPrices.getXAxis(), barChartReturnPrices.getTransformer(YAxis.AxisDependency.LEFT)));
    }

    /**
     * IndexAxisValueFormatter maps each bar's x index to the matching label string. Both y axes
     * are hidden, and the left axis starts at 0 so bar heights stay proportional to price. The
     * marker shows the currency symbol next to the tapped value.
     */
    private void setDefaultxAxisFormater(BarChart barChart, boolean isDeparture) {

        IndexAxisValueFormatter formatter = new IndexAxisValueFormatter(isDeparture ? dayValuesDeparture : dayValuesReturn);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f); // only intervals of 1 day
        // Asks for up to 15 labels, while granularity 1 keeps them on whole bar indexes.
        xAxis.setLabelCount(15);
        xAxis.setValueFormatter(formatter);

        barChart.getAxisLeft().setEnabled(false);
        barChart.getAxisRight().setEnabled(false);
        barChart.animateY(1500);
        barChart.getLegend().setEnabled(false);
        barChart.getAxisLeft().setAxisMinimum(0f);

        CustomMarkerView mv = new CustomMarkerView(getApplicationContext(), R.layout.custom_marker_view, StringTitleUtils.getCurrencySymbol(getCurrency()));
        barChart.setMarker(mv);
    }

    /**
     * Builds one chart's bars and labels from a price list and records the price of the searched
     * day.
     */
    private void setData(List<MinPriceModel> priceList, boolean isDeparture) {

        final ArrayList<BarEntry> selectedEntries = new ArrayList<>();
        final ArrayList<BarEntry> cheapestEntries = new ArrayList<>();
        final ArrayList<BarEntry> monthlyEntries = new ArrayList<>();

        // Month and weekday names follow the app locale; day digits use Locale.US so the "01"
        // check below works in any locale.
        SimpleDateFormat monthlyFormat = new SimpleDateFormat("MMMM", locale);
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.US);
        SimpleDateFormat dayOfWeekFormat = new SimpleDateFormat("EE", locale);

        String searchDate = isDeparture ? strFromDate : strToDate;
        //set list data for future use.
        if (isDeparture) {
            departurePriceList.addAll(new ArrayList<MinPriceModel>(priceList));
        } else {
            returnPriceList.addAll(new ArrayList<MinPriceModel>(priceList));
        }

        List<String> dayValues = new ArrayList<>();
        List<String> cheapestDays = new ArrayList<>();
        //Find cheapests date price/s.
        double minPrice = Double.MAX_VALUE;

        // First pass: finds the lowest amount among dated entries and removes undated entries from
        // the stored field list.
        for (MinPriceModel priceModel : priceList) {
            if (priceModel.getDate() != null && priceModel.getAmount() < minPrice) {
                minPrice = priceModel.getAmount();
            }

            //some of priceList has null date/value
            if (priceModel.getDate() == null) {
                if (isDeparture) {
                    departurePriceList.remove(priceModel);
                } else {
                    returnPriceList.remove(priceModel);
                }
            }
        }

        // Works from the cleaned field list from here on, so loop index i equals the position the
        // tap listeners later read.
        priceList = new ArrayList<>(new ArrayList<>(isDeparture ? departurePriceList : returnPriceList));

        // Collects every day whose amount equals the minimum exactly, so ties all count; for
        // example, amounts 120, 95 and 95 mark two cheapest days. The exact comparison holds
        // because minPrice was taken from these same values.
        for (MinPriceModel priceModel : priceList) {
            double amountDep = priceModel.getAmount();
            //collect the cheapest dates
            if (amountDep == minPrice) {
                cheapestDays.add(dd_MM_yyyy.format(controller.convertDateFormater(priceModel.getDate(), "yyyy-MM-dd'T'HH:mm:ss")));
            }
        }

        int priceListSize = priceList.size();
        int selectedIndex = 0;

        // Each dated entry yields one label and one bar at x = i. Labels read "dd\nEE", and the
        // first bar and each first-of-month add a "\nMMMM" line.
        for (int i = 0; i < priceListSize; i++) {
            MinPriceModel priceModel = priceList.get(i);

            if (priceModel.getDate() != null) {
                Date date = controller.convertDateFormater(priceModel.getDate(), "yyyy-MM-dd'T'HH:mm:ss");

                final String day = dayFormat.format(date);
                String value = day + "\n" + dayOfWeekFormat.format(date);
                // Append the month name for the first value and the first day of each month
                if (i == 0 || day.equals("01")) {
                    value += "\n" + monthlyFormat.format(date);
                }
                dayValues.add(value);

                // Rounded to the nearest unit: 99.5 becomes 100 and 99.4 becomes 99.
                int amount = (int) Math.round(priceModel.getAmount());

                // The searched date wins over the cheapest test, so a searched day that is also
                // cheapest is drawn in the selected colour; every bar lands in exactly one of the
                // three lists.
                if (dd_MM_yyyy.format(date).equals(searchDate)) {
                    selectedEntries.add(new BarEntry(i, amount));

                    if (isDeparture) {
                        departurePrice = amount;
                        selectedIndex = i;
                    } else {
                        returnPrice = amount;
                        selectedIndex = i;
                    }
                } else if (cheapestDays.contains(dd_MM_yyyy.format(date))) {
                    cheapestEntries.add(new BarEntry(i, amount));
                } else {
                    monthlyEntries.add(new BarEntry(i, amount));
                }
            }
        }

        String[] am = new String[dayValues.size()];
        for (int i = 0; i < dayValues.size(); i++)
            am[i] = (dayValues.get(i));

        // When the chart already holds data, only data set 0 (the searched-date bars) is replaced
        // and refreshed; otherwise all three sets are created and at most 11 bars are visible at
        // once.
        if (isDeparture) {
            dayValuesDeparture = am;
            if (barChartDeparturePrices.getData() != null && barChartDeparturePrices.getData().getDataSetCount() > 0) {
                ((BarDataSet) barChartDeparturePrices.getData().getDataSetByIndex(0)).setValues(selectedEntries);
                barChartDeparturePrices.getData().notifyDataChanged();
                barChartDeparturePrices.notifyDataSetChanged();

            } else {
                barChartDeparturePrices.setData(getBarChartData(selectedEntries, cheapestEntries, monthlyEntries));
                barChartDeparturePrices.setVisibleXRangeMaximum(11f);
            }

            //Focus selected date -7
            if (selectedIndex - 7 > 0) {
                // Scrolls so the window starts 7 bars before the searched day; with selectedIndex
                // 20, the view starts at 13 and the 11-wide window covers 13 to 23, keeping bar 20
                // in view. For indexes up to 7 the view stays at the start.
                barChartDeparturePrices.moveViewToX(selectedIndex - 7);
            }
            barChartDeparturePrices.highlightValue((selectedIndex - 7 > 0) ? selectedIndex - 7 : selectedIndex, 0);
        } else {
            dayValuesReturn = am;
            if (barChartReturnPrices.getData() != null && barChartReturnPrices.getData().getDataSetCount() > 0) {
                ((BarDataSet) barChartReturnPrices.getData().getDataSetByIndex(0)).setValues(selectedEntries);
                barChartReturnPrices.getData().notifyDataChanged();
                barChartReturnPrices.notifyDataSetChanged();

            } else {
                barChartReturnPrices.setData(getBarChartData(selectedEntries, cheapestEntries, monthlyEntries));
                barChartReturnPrices.setVisibleXRangeMaximum(11f);
            }

            //Focus selected date -7
            if (selectedIndex - 7 > 0) {
                barChartReturnPrices.moveViewToX(selectedIndex - 7);
            }
            barChartReturnPrices.highlightValue((selectedIndex - 7 > 0) ? selectedIndex - 7 : selectedIndex, 0);
        }
    }

    /**
     * Data set order is fixed: searched-date bars first, cheapest days second, all other days
     * third, each drawn in a single colour; setData relies on index 0 being the searched-date set.
     * The 0.8 bar width leaves a 0.2-unit gap between neighbouring days.
     */
    private BarData getBarChartData(ArrayList<BarEntry> selectedEntries, ArrayList<BarEntry> cheapestEntries, ArrayList<BarEntry> otherEntries) {
        BarDataSet normalBarDataSet = new BarDataSet(selectedEntries, "");
        int[] normalBarColors = {ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark)}; // Colors for each bar
        normalBarDataSet.setColors(normalBarColors);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(normalBarDataSet);

        BarDataSet highlightBarDataSet = new BarDataSet(cheapestEntries, "");
        int[] highlightBarColors = {ContextCompat.getColor(getApplicationContext(), R.color.light_blue)}; // Colors for each bar
        highlightBarDataSet.setColors(highlightBarColors);
        dataSets.add(highlightBarDataSet);

        BarDataSet otherBarDataSet = new BarDataSet(otherEntries, "");
        int[] otherBarColors = {ContextCompat.getColor(getApplicationContext(), R.color.grey_light_bg_pressed)}; // Colors for each bar
        otherBarDataSet.setColors(otherBarColors);

        dataSets.add(otherBarDataSet);
        // Create the bar graph
        BarData data = new BarData(dataSets);
        data.setDrawValues(false);
        data.setBarWidth(0.8f);
        return data;
    }

    private void setDefaultBarChartValues(BarChart barChart) {
        // Zoom is turned off so the visible range stays at the 11 bars set by setData.
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.getDescription().setEnabled(false);

        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setDrawGridBackground(false);
        //custom value label's overlap hack
        barChart.setExtraBottomOffset(30f);//to align x-axis grid line
        barChart.setExtraTopOffset(0f);//to align x-axis grid line
    }

    /**
     * Turns the service's timestamp string into dd/MM/yyyy, stores it as the departure date and
     * redraws the dates text.
     */
    private void setSelectedDepartureDate(String date) {
        Date lastSelectedDate = controller.convertDateFormater(date, "yyyy-MM-dd'T'HH:mm:ss");
        strFromDate = dd_MM_yyyy.format(lastSelectedDate);
        setUserSelectedDates(strFromDate, strToDate);
    }

    private void setSelectedReturnDate(String date) {
        Date lastSelectedDate = controller.convertDateFormater(date, "yyyy-MM-dd'T'HH:mm:ss");
        strToDate = dd_MM_yyyy.format(lastSelectedDate);
        setUserSelectedDates(strFromDate, strToDate);
    }

    /**
     * Shows the departure date as "dd.MM.yyyy EE", and appends " - " and the return date only when
     * one is set.
     */
    private void setUserSelectedDates(String dateStart, String dateEnd) {
        SimpleDateFormat monthlyFormat = new SimpleDateFormat("dd.MM.yyyy EE", locale);
        String strDepDate = monthlyFormat.format(controller.getDateWSFormater(dateStart));
        if (dateEnd != null && !dateEnd.equals("")) {
            strDepDate += " - " + monthlyFormat.format(controller.getDateWSFormater(dateEnd));
        }
        tv_selectedDates.setText(strDepDate);
    }

    /**
     * Shows the sum of the two selected prices; for example, 120 and 95 show as "215" followed by
     * getCurrency().
     */
    private void setSelectedDatesPrices() {
        tv_priceForAdult.setText(String.format("%s %s", String.valueOf(departurePrice + returnPrice), getCurrency()));
    }

    /**
     * Runs only when a return date is set. Equal dates pass because before() is strict, and the
     * check is skipped if either date fails to convert.
     */
    private boolean checkMandatoryField() {
        if (!"".equals(strToDate)) {//checking return date
            Date departure = controller.getDateWSFormater(strFromDate);
            Date returnDate = controller.getDateWSFormater(strToDate);

            if (departure != null && returnDate != null && returnDate.before(departure)) {
                //Return date must not be before departure date
                showAlertDialog(getResources().getString(R.string.error_return_date_should_be_after_departure_date), false);
                return false;
            }

        }
        return true;
    }

    /**
     * Draws each x-axis label as stacked lines, each one text height below the previous, instead
     * of a single line.
     */
    public class CustomXAxisRenderer extends XAxisRenderer {


        public CustomXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
            super(viewPortHandler, xAxis, trans);
        }

        // Override method to draw each label in its own line
        @Override
        protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {

            // setData builds every label with two or three newline-separated lines, so lines[1]
            // exists and a third line is drawn only when the month name was added.
            String[] lines = formattedLabel.split("\n");

            Utils.drawXAxisValue(c, lines[0], x, y, mAxisLabelPaint, anchor, angleDegrees);
            Utils.drawXAxisValue(c, lines[1], x, y + mAxisLabelPaint.getTextSize(), mAxisLabelPaint, anchor, angleDegrees);
            if (lines.length == 3) {
                Utils.drawXAxisValue(c, lines[2], x, y + mAxisLabelPaint.getTextSize() * 2, mAxisLabelPaint, anchor, angleDegrees);
            }
        }
    }
}
