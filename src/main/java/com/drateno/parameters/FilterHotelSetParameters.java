/*
 * Gathers hotel names, star ratings, board descriptions, a price range taken from each result's
 * first board, and a review-score range from a hotel search result list. It writes these into the
 * available and selected filter models held by the ControllerHotel singleton. While walking the
 * boards it also flags each result as having an available room or a refundable room. The
 * accumulators live on the instance, so a second call on the same object merges with what the
 * first call collected.
 */
package com.drateno.parameters;

import com.drateno.controller.ControllerHotel;
import com.drateno.models.hotel.HotelFilterModel;
import com.drateno.service.models.hotelsearch.AvailableRoomModel;
import com.drateno.service.models.hotelsearch.SearchResultBoardModel;
import com.drateno.service.models.hotelsearch.SearchResultModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FilterHotelSetParameters {
    private List<String> hotels;
    /**
     * Price starts at Integer.MAX_VALUE and 0 so the first priced result sets both bounds. Both
     * score bounds start at 0.0, so the stored score range always includes 0: for example, scores
     * 7.5 and 8.9 give 0.0 to 8.9.
     */
    private int minPrice;
    private int maxPrice;
    private double minScore;
    private double maxScore;
    private List<Integer> stars;
    private List<String> boards;

    public FilterHotelSetParameters() {
        hotels = new ArrayList<>();
        minPrice = Integer.MAX_VALUE;
        maxPrice = 0;
        minScore = 0.0;
        maxScore = 0.0;
        stars = new ArrayList<>();
        boards = new ArrayList<>();
    }

    /**
     * Requires every result to have a non-null hotel, and every board to have a non-null
     * description, because trim is called on it.
     */
    public void setFilterParameters(List<SearchResultModel> searchResultList) {

        for (SearchResultModel searchResultModel : searchResultList) {
            if (!hotels.contains(searchResultModel.getHotel().getHotelName())) {
                hotels.add(searchResultModel.getHotel().getHotelName());
            }

            if (searchResultModel.getBoards() != null && searchResultModel.getBoards().size() > 0) {
                // Only the first board's minimum reference price counts. The comparison uses the
                // double value, but the stored bound is truncated: a price of 99.7 sets minPrice
                // or maxPrice to 99.
                double price = searchResultModel.getBoards().get(0).getMinRefPrice();
                if (minPrice > price) {
                    minPrice = (int) price;
                }

                if (maxPrice < price) {
                    maxPrice = (int) price;
                }
            }

            if (searchResultModel.getHotel().getHotelReviews() != null) {
                double score = searchResultModel.getHotel().getHotelReviews().getScore();
                if (minScore > score) {
                    minScore = score;
                }

                if (maxScore < score) {
                    maxScore = score;
                }
            }

            if (!stars.contains(searchResultModel.getHotel().getHotelStars())) {
                stars.add(searchResultModel.getHotel().getHotelStars());
            }

            if (searchResultModel.getBoards() != null && searchResultModel.getBoards().size() > 0) {
                for (SearchResultBoardModel board : searchResultModel.getBoards()) {
                    // Descriptions are trimmed before the duplicate check, so " Half Board" and
                    // "Half Board" collapse into one entry.
                    if (!boards.contains(board.getDescription().trim())) {
                        boards.add(board.getDescription().trim());
                    }

                    //Tüm odaların kontrolü yapılır.
                    if (board.getRooms() != null && board.getRooms().size() > 0) {
                        // These flags are only ever set to true here. One available room marks the
                        // whole result as available, and one room that is not non-refundable marks
                        // it refundable.
                        for (AvailableRoomModel room : board.getRooms()) {
                            if (room.isRoomAvailable()) {
                                searchResultModel.setCustomRoomAvailable(true);
                            }
                            if (!room.isNonRefundable()) {
                                searchResultModel.setCustomNonRefundable(true);
                            }
                        }
                    }
                }
            }
        }

        //Sorted hotel list
        stringSortAscending(hotels);
        //Sorted stars desc.
        Collections.sort(stars, Collections.reverseOrder());

        // When the controller holds no model, nothing is written and the collected values are
        // discarded.
        HotelFilterModel filterModel = ControllerHotel.getInstance().getFilterHotel();
        if (filterModel != null) {
            filterModel.getHotelList().clear();
            filterModel.getHotelList().addAll(hotels);
            filterModel.setMinPrice(minPrice);
            filterModel.setMaxPrice(maxPrice);
            filterModel.setStars(stars);
            filterModel.setBoards(boards);
            filterModel.setMaxScore(maxScore);
            filterModel.setMinScore(minScore);
        }

        HotelFilterModel filterModelSelected = ControllerHotel.getInstance().getFilterHotelSelected();
        // Every hotel, star and board starts out selected, over the whole price range.
        if (filterModelSelected != null) {
            filterModelSelected.getHotelList().clear();
            filterModelSelected.getHotelList().addAll(hotels);
            filterModelSelected.setMinPrice(minPrice);
            filterModelSelected.setMaxPrice(maxPrice);
            // The selected model's existing star and board lists are emptied before this object's
            // lists are set in their place.
            filterModelSelected.getStars().clear();
            filterModelSelected.setStars(stars);
            filterModelSelected.getBoards().clear();
            filterModelSelected.setBoards(boards);
            filterModelSelected.setMinScore(minScore);
            filterModelSelected.setMaxScore(maxScore);
        }
    }

    /**
     * Bu metod, string listeyi alfebetik olarak sıralamak için kullanılır.
     */
    private void stringSortAscending(List<String> stringList) {

        // Sorts alphabetically with nulls placed last: a null left value returns 1, a null right
        // value returns -1, and two nulls compare equal.
        Collections.sort(stringList, new Comparator<String>() {
            @Override
            public int compare(String leftName, String rightName) {

                if (leftName == null || rightName == null) {
                    return leftName == null ? (rightName == null ? 0 : 1) : -1;
                }
                return leftName.compareTo(rightName);
            }
        });
    }
}
