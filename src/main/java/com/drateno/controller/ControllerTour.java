/*
 * Keeps daily-tour search state in one shared instance so that several screens can read and change
 * it: the user's selection, the tour prices, the pickup points and a hotel autocomplete result.
 * The selection model is created in the constructor, so it is non-null unless a caller sets it to
 * null. The other fields start as null until they are set. Setters store the references they are
 * given, and the calendar writes start and end dates into the selection through this class.
 */
package com.drateno.controller;

import com.drateno.models.dailytour.DailyTourUserSelectionModel;
import com.drateno.service.models.dailytourpricedetail.TourPickupPointModel;
import com.drateno.service.models.dailytoursearch.TourPriceModel;
import com.drateno.service.models.hotelautocomplete.HotelAutoCompleteModel;

import java.util.List;

public class ControllerTour {
    private static ControllerTour instance;

    private HotelAutoCompleteModel currentHotelListModel;
    private List<TourPickupPointModel> dailyTourPickupPointList;
    private DailyTourUserSelectionModel dailyTourUserSelectionModel;
    private List<TourPriceModel> tourPrices;

    /**
     * The constructor is public, so other instances can be made. getInstance always returns the
     * first one it created.
     */
    public ControllerTour() {
        this.dailyTourUserSelectionModel = new DailyTourUserSelectionModel();
    }

    /**
     * Created lazily on the first call.
     */
    public static ControllerTour getInstance() {
        if (instance == null) {
            instance = new ControllerTour();
        }

        return instance;
    }

    public HotelAutoCompleteModel getCurrentHotelListModel() {
        return currentHotelListModel;
    }

    public List<TourPickupPointModel> getDailyTourPickupPointList() {
        return dailyTourPickupPointList;
    }

    public DailyTourUserSelectionModel getDailyTourUserSelectionModel() {
        return dailyTourUserSelectionModel;
    }

    public List<TourPriceModel> getTourPrices() {
        return tourPrices;
    }

    public void setCurrentHotelListModel(HotelAutoCompleteModel currentHotelListModel) {
        this.currentHotelListModel = currentHotelListModel;
    }

    public void setDailyTourPickupPointList(List<TourPickupPointModel> dailyTourPickupPointList) {
        this.dailyTourPickupPointList = dailyTourPickupPointList;
    }

    public void setDailyTourUserSelectionModel(DailyTourUserSelectionModel dailyTourUserSelectionModel) {
        this.dailyTourUserSelectionModel = dailyTourUserSelectionModel;
    }

    public void setTourPrices(List<TourPriceModel> tourPrices) {
        this.tourPrices = tourPrices;
    }
}
