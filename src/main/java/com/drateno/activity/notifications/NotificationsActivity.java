/*
 * Shows notifications fetched from a web service in a list. A tapped notification of a supported
 * service type opens the orders screen. onCreate builds two date formats with the activity locale,
 * then shows a progress dialog tagged "getNotifications" and runs WSGetNotifications.
 * responseNotificationResult takes the response, dismisses the dialog and fills the list. A tapped
 * row stores a CustomNotificationModel on the Controller singleton, which MenuActivity.onCreate
 * also reads through getNotificationModel.
 */
package com.drateno.activity.notifications;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drateno.R;
import com.drateno.activity.orders.OrdersMainTabActivity;
import com.drateno.base.BaseActivity;
import com.drateno.controller.Controller;
import com.drateno.models.notification.CustomNotificationModel;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.models.notifications.NotificationResponseModel;
import com.drateno.service.models.notifications.NotificationServiceModel;
import com.drateno.service.webservices.WSGetNotifications;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class NotificationsActivity extends BaseActivity {

    private ListView lv_notifications;
    /**
     * Parses timestamps such as yyyy-MM-ddTHH:mm:ss. displayFormater then rewrites them day first
     * with slashes, and the seconds are dropped.
     */
    private SimpleDateFormat webServiceFormat;
    private SimpleDateFormat displayFormater;

    @Override
    protected String setScreenTitle() {
        return getString(R.string.title_notifications);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_notifications;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webServiceFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",locale);
        displayFormater = new SimpleDateFormat("dd/MM/yyyy HH:mm",locale);
        lv_notifications = (ListView) findViewById(R.id.lv_notifications);
        runWSNotifications();
    }

    private void runWSNotifications() {
        // The tag must match the one cancelled in onDestroy.
        showWSProgressDialog("getNotifications", false);
        WSGetNotifications wsGetNotifications = new WSGetNotifications(getApplicationContext(), this);
        wsGetNotifications.runWebService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        // Cancels queued requests that carry the tag "getNotifications", the same tag given to the
        // progress dialog.
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("getNotifications");
    }

    public void responseNotificationResult(NotificationResponseModel result) {
        dismissProgressDialog();
        // A null result or an empty list leaves the list with no adapter, so the screen stays
        // empty and shows no message.
        if (result != null) {
            if (result.getNotifications() != null && result.getNotifications().size() > 0) {
                NotificationsAdapter notificationsAdapter = new NotificationsAdapter(result.getNotifications());
                lv_notifications.setAdapter(notificationsAdapter);
            }
        }

    }

    /**
     * Keeps a reference to the response list. Item ids are just row positions.
     */
    private class NotificationsAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<NotificationServiceModel> items;

        private NotificationsAdapter(List<NotificationServiceModel> items) {
            super();
            this.items = items;
            this.inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;
            View v = convertView;

            // A new row is inflated only when no recycled view is given. Its TextViews are cached
            // in a ViewHolder stored as the view tag, so reused rows skip findViewById.
            if (v == null) {
                holder = new ViewHolder();
                v = inflater.inflate(R.layout.listitem_notification, parent, false);

                holder.tv_date = (TextView) v.findViewById(R.id.tv_date);
                holder.tv_notificationsDescription = (TextView) v.findViewById(R.id.tv_notificationsDescription);

                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            // If parsing throws ParseException, the date text is cleared.
            try {
                holder.tv_date.setText(displayFormater.format(webServiceFormat.parse(items.get(position).getNotificationDate())));
            } catch (ParseException e) {
                e.printStackTrace();
                holder.tv_date.setText("");
            }
            holder.tv_notificationsDescription.setText(items.get(position).getNotificationDescription());

            // The listener is set again on every bind, so a recycled row opens the notification at
            // its current position, not at the one it first showed.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOrdersDetail(position);
                }
            });
            return v;
        }

        private void showOrdersDetail(int position) {
            NotificationServiceModel model = items.get(position);
            // Only rows with a non-zero service id and a service type of 1, 2, 3 or 5 react. For
            // example, a type of 4, or a service id of 0, makes the tap do nothing.
            if (model.getServiceId() != 0 && (model.getServiceTypeId() == 1 || model.getServiceTypeId() == 2 || model.getServiceTypeId() == 3 || model.getServiceTypeId() == 5)) {
                CustomNotificationModel customNotificationModel = new CustomNotificationModel();
                customNotificationModel.setPnr(model.getPnr());
                customNotificationModel.setServiceId(model.getServiceId());
                customNotificationModel.setServiceTypeId(model.getServiceTypeId());
                customNotificationModel.setStatus(model.getStatus());
                // The model is stored before OrdersMainTabActivity starts, and it carries only the
                // PNR, service id, service type and status copied from the row.
                Controller.getInstance().setNotificationModel(customNotificationModel);

                Intent intent = new Intent(NotificationsActivity.this, OrdersMainTabActivity.class);
                startActivity(intent);
            }

        }

        class ViewHolder {
            TextView tv_date;
            TextView tv_notificationsDescription;
        }
    }
}
