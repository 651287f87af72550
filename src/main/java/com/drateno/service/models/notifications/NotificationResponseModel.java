/*
 * Holds a list of notification entries and, through the nested Response, wraps that holder as the
 * result of a ResultExtendsModel envelope.
 */
package com.drateno.service.models.notifications;

import com.drateno.service.models.general.ResultExtendsModel;

import java.util.List;

public class NotificationResponseModel {

    private List<NotificationServiceModel> notifications;

    public List<NotificationServiceModel> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<NotificationServiceModel> notifications) {
        this.notifications = notifications;
    }

    /**
     * Static nested, so it is created without an outer instance; the payload sits one level down,
     * reached as getResult().getNotifications().
     */
    public static class Response extends ResultExtendsModel {
        private NotificationResponseModel result;

        public NotificationResponseModel getResult() {
            return result;
        }

        public void setResult(NotificationResponseModel result) {
            this.result = result;
        }
    }
}
