/*
 * Mutable holder for a notification with an int status, a message, a pnr string, two int service
 * ids and a screen name. It has no logic.
 */
package com.drateno.models.notification;

public class CustomNotificationModel {

    /**
     * Int fields default to 0 and strings to null, so an absent value cannot be told apart from an
     * explicit 0.
     */
    private int status;
    private String message;
    private String pnr;
    private int serviceTypeId;
    private int serviceId;
    /**
     * Kept as a raw string, and nothing here checks it against any set of names.
     */
    private String screenName;

    public String getMessage() {
        return message;
    }

    public String getPnr() {
        return pnr;
    }

    public String getScreenName() {
        return screenName;
    }

    public int getServiceId() {
        return serviceId;
    }

    public int getServiceTypeId() {
        return serviceTypeId;
    }

    public int getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceTypeId(int serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
