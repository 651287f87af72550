/*
 * Holds flight filter choices: airline, airport, class and stop lists, a whole-number price range,
 * and takeoff and landing time windows kept as "HH:mm" strings. The slider accessors convert those
 * strings to minutes of the day and back through the two static helpers. They pass isMax true for
 * the upper bounds, so a maximum is stored one minute early, and reading adds a minute only when
 * the minute part exceeds 30.
 */
package com.drateno.models.flight;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FlightFilterModel {
    /**
     * The four lists start empty, so their getters give non-null values until a setter passes
     * null.
     */
    private List<String> airlines = new ArrayList<>();
    private List<String> airports = new ArrayList<>();
    private List<String> flightClass = new ArrayList<>();
    private String maxLandingTime;
    /**
     * Both prices default to zero.
     */
    private int maxPrice;
    private String maxTakeoffTime;
    private String minLandingTime;
    private int minPrice;
    private String minTakeoffTime;
    private List<String> stops = new ArrayList<>();

    /**
     * Returns 0 while the time is unset, since getSliderTimeInt maps null to 0.
     */
    public int getMinLandingTimeSliderInt() {
        return getSliderTimeInt(this.minLandingTime);
    }

    public void setMinLandingTimeSliderInt(int sliderValue) {
        this.minLandingTime = getSliderTime(sliderValue, false);
    }

    public int getMinTakeoffTimeSliderInt() {
        return getSliderTimeInt(this.minTakeoffTime);
    }

    public void setMinTakeoffTimeSliderInt(int sliderValue) {
        this.minTakeoffTime = getSliderTime(sliderValue, false);
    }

    public int getMaxLandingTimeSliderInt() {
        return getSliderTimeInt(this.maxLandingTime);
    }

    public void setMaxLandingTimeSliderInt(int sliderValue) {
        this.maxLandingTime = getSliderTime(sliderValue, true);
    }

    public int getMaxTakeoffTimeSliderInt() {
        return getSliderTimeInt(this.maxTakeoffTime);
    }

    public void setMaxTakeoffTimeSliderInt(int sliderValue) {
        this.maxTakeoffTime = getSliderTime(sliderValue, true);
    }

    // Converts an "HH:mm" time to minutes of the day; values past half an hour are rounded up by one minute.
    public static int getSliderTimeInt(String time) {
        if (time == null) {
            return 0;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.US);
        Calendar instance = Calendar.getInstance();
        // If parsing fails, the stack trace is printed and the calendar still holds the current
        // clock time, so the result comes from that time.
        try {
            instance.setTime(simpleDateFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int minutes = (instance.get(Calendar.HOUR_OF_DAY) * 60) + instance.get(Calendar.MINUTE);
        // For example "14:59" gives 899, and 59 > 30 makes it 900; "14:30" gives 870 and stays
        // 870.
        return minutes % 60 > 30 ? minutes + 1 : minutes;
    }

    // Converts minutes of the day to an "HH:mm" time; a maximum value is moved back by one minute.
    public static String getSliderTime(int sliderValue, boolean isMax) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.US);
        int hours = sliderValue / 60;
        int minutes = sliderValue - (hours * 60);
        // At the end of the day, 1440 gives hours 24 and minutes -1 here.
        if (isMax) {
            // Example: 900 with isMax true yields 14 hours and 59 minutes, so "14:59" is stored.
            minutes--;
        }
        Calendar instance = Calendar.getInstance();
        // The default lenient calendar carries out-of-range values, so 24 hours and -1 minutes
        // become 23:59; the zero year, month and day never show because only HH:mm is formatted.
        instance.set(0, 0, 0, hours, minutes);
        return simpleDateFormat.format(instance.getTime());
    }

    public List<String> getAirlines() {
        return this.airlines;
    }

    public List<String> getAirports() {
        return this.airports;
    }

    public List<String> getFlightClass() {
        return this.flightClass;
    }

    public String getMaxLandingTime() {
        return this.maxLandingTime;
    }

    public int getMaxPrice() {
        return this.maxPrice;
    }

    public String getMaxTakeoffTime() {
        return this.maxTakeoffTime;
    }

    public String getMinLandingTime() {
        return this.minLandingTime;
    }

    public int getMinPrice() {
        return this.minPrice;
    }

    public String getMinTakeoffTime() {
        return this.minTakeoffTime;
    }

    public List<String> getStops() {
        return this.stops;
    }

    public void setAirlines(List<String> airlines) {
        this.airlines = airlines;
    }

    public void setAirports(List<String> airports) {
        this.airports = airports;
    }

    public void setFlightClass(List<String> flightClass) {
        this.flightClass = flightClass;
    }

    public void setMaxLandingTime(String maxLandingTime) {
        this.maxLandingTime = maxLandingTime;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMaxTakeoffTime(String maxTakeoffTime) {
        this.maxTakeoffTime = maxTakeoffTime;
    }

    public void setMinLandingTime(String minLandingTime) {
        this.minLandingTime = minLandingTime;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public void setMinTakeoffTime(String minTakeoffTime) {
        this.minTakeoffTime = minTakeoffTime;
    }

    public void setStops(List<String> stops) {
        this.stops = stops;
    }
}
