/*
 * Mutable set of hotel search filter criteria: a name, min and max bounds for distance, price and
 * score, two boolean flags, and lists of hotel strings, star values and board strings. Nothing
 * checks that a min is at most its max. Every numeric bound defaults to zero, so on a fresh
 * instance each range is 0 to 0 until set.
 */
package com.drateno.models.hotel;

import java.util.ArrayList;
import java.util.List;

public class HotelFilterModel {

    /**
     * The three lists start as empty ArrayLists, so getters on a fresh object return a non-null
     * list. The setters store whatever reference they are given, null included. The getters return
     * that live list, so a caller that adds to it changes this model.
     */
    private List<String> hotelList = new ArrayList<>();
    private String hotelName;
    private double maxDistance;
    /**
     * Price bounds are ints while distance and score bounds are doubles, so a price bound cannot
     * hold a fraction.
     */
    private int maxPrice;
    private double maxScore;
    private double minDistance;
    private int minPrice;
    private double minScore;
    /**
     * Both flags start as false.
     */
    private boolean freeCancelation;
    private boolean availableHotel;
    private List<Integer> stars = new ArrayList<>();
    private List<String> boards = new ArrayList<>();

    public List<String> getBoards() {
        return boards;
    }

    public List<String> getHotelList() {
        return hotelList;
    }

    public String getHotelName() {
        return hotelName;
    }

    public double getMaxDistance() {
        return maxDistance;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public double getMaxScore() {
        return maxScore;
    }

    public double getMinDistance() {
        return minDistance;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public double getMinScore() {
        return minScore;
    }

    public List<Integer> getStars() {
        return stars;
    }

    public boolean isAvailableHotel() {
        return availableHotel;
    }

    public boolean isFreeCancelation() {
        return freeCancelation;
    }

    public void setAvailableHotel(boolean availableHotel) {
        this.availableHotel = availableHotel;
    }

    public void setBoards(List<String> boards) {
        this.boards = boards;
    }

    public void setFreeCancelation(boolean freeCancelation) {
        this.freeCancelation = freeCancelation;
    }

    public void setHotelList(List<String> hotelList) {
        this.hotelList = hotelList;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setMaxDistance(double maxDistance) {
        this.maxDistance = maxDistance;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMaxScore(double maxScore) {
        this.maxScore = maxScore;
    }

    public void setMinDistance(double minDistance) {
        this.minDistance = minDistance;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public void setMinScore(double minScore) {
        this.minScore = minScore;
    }

    public void setStars(List<Integer> stars) {
        this.stars = stars;
    }
}
