/*
 * Receives Firebase push messages and turns their data payload into a CustomNotificationModel,
 * which is stored on the shared Controller singleton. If MyApplication reports the app in the
 * foreground, a local broadcast with no extras is sent, so listeners must read the model from
 * Controller. Otherwise a high-importance system notification is posted, and tapping it opens
 * SplashActivity.
 */
package com.obvinix.agent.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drateno.constants.general.Constants;
import com.drateno.controller.Controller;
import com.drateno.models.notification.CustomNotificationModel;
import com.drateno.util.general.StringUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obvinix.agent.R;
import com.obvinix.agent.activity.SplashActivity;
import com.obvinix.agent.application.MyApplication;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Messages whose data map is empty are ignored, so notification-only payloads produce
        // nothing here.
        if (remoteMessage.getData().size() > 0)
            handleDataMessage(remoteMessage.getData());
    }

    private void handleDataMessage(Map<String, String> data) {
        String message = data.get("message");
        String screenName = data.get("screenName");
        String serviceIdText = data.get("serviceId");
        String serviceTypeIdText = data.get("serviceType");
        String pnr = data.get("pnr");
        String statusText = data.get("status");

        CustomNotificationModel customNotificationModel = new CustomNotificationModel();
        customNotificationModel.setMessage(message);
        customNotificationModel.setScreenName(screenName);
        // A missing or empty number field becomes 0; a non-numeric value such as "12a" makes
        // Integer.parseInt throw NumberFormatException, which stops the handling at this point.
        // For example, "12" becomes 12.
        customNotificationModel.setServiceId(!StringUtils.isEmpty(serviceIdText) ? Integer.parseInt(serviceIdText) : 0);
        customNotificationModel.setServiceTypeId(!StringUtils.isEmpty(serviceTypeIdText) ? Integer.parseInt(serviceTypeIdText) : 0);
        customNotificationModel.setPnr(pnr);
        customNotificationModel.setStatus(!StringUtils.isEmpty(statusText) ? Integer.parseInt(statusText) : 0);

        // The model is stored before either branch runs, so the broadcast receiver or the launched
        // splash flow can read it from Controller.
        Controller.getInstance().setNotificationModel(customNotificationModel);
        MyApplication myApplication = (MyApplication) getApplicationContext();
        if (myApplication.isInAppForeground()) {
            Intent sendBroadcastIntent = new Intent(Constants.NEW_NOTIFICATION);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(sendBroadcastIntent);
        } else {
            Intent intent = new Intent(this, SplashActivity.class);

            // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing SplashActivity
            // instead of stacking a new copy on top of them.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets the intent fire only once, and FLAG_IMMUTABLE is required for
            // PendingIntents on Android 12 and later.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            // The app name serves as the channel id, the channel's visible name and the
            // notification title.
            String CHANNEL_ID = getString(R.string.app_name);
            String CHANNEL_NAME = getString(R.string.app_name);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            androidx.core.app.NotificationCompat.Builder notificationBuilder =
                    new androidx.core.app.NotificationCompat.Builder(this, CHANNEL_ID)
                            .setContentTitle(getString(R.string.app_name))
                            .setContentText(message)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);

            notificationBuilder.setSmallIcon(R.drawable.ic_notification_white);
            notificationBuilder.setColor(ContextCompat.getColor(getApplicationContext(), com.drateno.R.color.White));
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Notification channels exist only from Android O. Creating one that already exists
            // with the same id leaves it as it is, so calling this for every message is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
            // The fixed id 0 means each new notification replaces the previous one rather than
            // adding another.
            notificationManager.notify(0, notificationBuilder.build());
        }
    }
}
