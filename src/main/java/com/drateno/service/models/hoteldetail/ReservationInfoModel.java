/*
 * Remark entry for HotelFullDetailModel's remarks: a message string with int critical and warning
 * values.
 */
package com.drateno.service.models.hoteldetail;

import java.io.Serializable;

public class ReservationInfoModel implements Serializable {

    private static final long serialVersionUID = -4562521089162893092L;

    /**
     * Stored as ints rather than booleans; nothing here restricts their range, and both read 0
     * when unset.
     */
    private int critical;
    private String message;
    private int warning;

    public int getCritical() {
        return critical;
    }

    public String getMessage() {
        return message;
    }

    public int getWarning() {
        return warning;
    }

    public void setCritical(int critical) {
        this.critical = critical;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setWarning(int warning) {
        this.warning = warning;
    }
}
