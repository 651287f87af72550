/*
 * Describes one passenger category offered for selection: a display title, age text, the
 * category's PassengerType, an upper count and the count chosen so far. It holds values only, with
 * no checks.
 */
package com.drateno.models.passengers;

import com.drateno.models.enums.PassengerType;

public class PassengerSelectModel {

    private String title;
    private String ageInfo;
    private int maxCount;
    /**
     * Nothing here bounds this by maxCount or by zero; the caller that sets it must keep it in
     * range.
     */
    private int selectedCount;
    private PassengerType passengerType;

    public String getAgeInfo() {
        return ageInfo;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public PassengerType getPassengerType() {
        return passengerType;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public String getTitle() {
        return title;
    }

    public void setAgeInfo(String ageInfo) {
        this.ageInfo = ageInfo;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setPassengerType(PassengerType passengerType) {
        this.passengerType = passengerType;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
