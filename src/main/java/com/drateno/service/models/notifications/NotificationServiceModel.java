/*
 * Carries one notification's fields as a mutable bean with one getter and one setter per field and
 * no logic; NotificationResponseModel gathers these into its list.
 */
package com.drateno.service.models.notifications;

public class NotificationServiceModel {

    /**
     * The date is kept as raw text: nothing here parses or checks its format, so whatever string
     * is set comes back unchanged.
     */
    private String notificationDate;
    private String notificationDescription;
    /**
     * The int ids, type ids and status default to 0 when never set, so an unset value cannot be
     * told apart from a real 0.
     */
    private int notificationId;
    private String notificationName;
    private int notificationTypeId;
    private String pnr;
    private int serviceId;
    private int serviceTypeId;
    /**
     * No allowed range is enforced on status; any value passed to setStatus is kept as is.
     */
    private int status;

    public String getNotificationDate() {
        return notificationDate;
    }

    public String getNotificationDescription() {
        return notificationDescription;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getNotificationName() {
        return notificationName;
    }

    public int getNotificationTypeId() {
        return notificationTypeId;
    }

    public String getPnr() {
        return pnr;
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

    public void setNotificationDate(String notificationDate) {
        this.notificationDate = notificationDate;
    }

    public void setNotificationDescription(String notificationDescription) {
        this.notificationDescription = notificationDescription;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setNotificationName(String notificationName) {
        this.notificationName = notificationName;
    }

    public void setNotificationTypeId(int notificationTypeId) {
        this.notificationTypeId = notificationTypeId;
    }

    public void setPnr(String pnr) {
        this.pnr = pnr;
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
