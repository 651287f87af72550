/*
 * Loads notifications and hands the result straight to a NotificationsActivity, or null on any
 * failure. Nothing is stored in ApplicationModel apart from the secure check.
 */
package com.drateno.service.webservices;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.activity.notifications.NotificationsActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.notifications.NotificationResponseModel;

public class WSGetNotifications {

    private NotificationsActivity notificationsActivity;
    private Context context;

    public WSGetNotifications(Context context, NotificationsActivity notificationsActivity) {
        this.context = context;
        this.notificationsActivity = notificationsActivity;
    }

    public void runWebService() {
        WebServices webServices = new WebServices(this.context);
        // The call takes no request model.
        webServices.getNotifications(new Response.Listener<NotificationResponseModel.Response>() {
            @Override
            public void onResponse(NotificationResponseModel.Response response) {
                if(response != null) {
                    ApplicationModel.getInstance().setAndControlSecureCheck(context, response.getSecureCheck());
                }
                // The result is passed along directly; null is the only failure signal, so server
                // error messages are discarded.
                if(response != null && response.getResult() != null) {
                    showCurrentScreen(response.getResult());
                } else {
                    showCurrentScreen(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport error looks the same to the activity as an empty or failed reply.
                showCurrentScreen(null);
            }
        });
    }

    private void showCurrentScreen(NotificationResponseModel notifications) {
        // Skips delivery when the activity is gone or finishing.
        if(this.notificationsActivity != null && !this.notificationsActivity.isFinishing()) {
            this.notificationsActivity.responseNotificationResult(notifications);
        }
    }

}
