/*
 * Fetches the list of announcements once when the screen is created and shows them in a ListView.
 * Before filling the list, it counts the unread messages and stores that total under the
 * "readCount" preference, the same counter the detail screen lowers. Each row shows the date and
 * subject, with the subject coloured by read state. Tapping a row opens AnnouncementDetailActivity
 * with the message id and read flag.
 */
package com.drateno.activity.announcements;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.commonmessages.MessageModel;
import com.drateno.service.models.commonmessages.MessagesResponseModel;

import java.text.SimpleDateFormat;
import java.util.List;

public class AnnouncementsActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_announcements;
    }

    @Override
    protected String setScreenTitle() {
        return getString(R.string.title_menu_announcements);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        runWSCommonMessages();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed here as well, since cancelling the request means no callback
        // will run to dismiss it.
        dismissProgressDialog();
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("commonMessages");
    }

    /**
     * Callback handling matches the detail screen: secure check for any non-null response, then
     * error first, then result, otherwise a generic alert.
     */
    private void runWSCommonMessages() {
        this.showWSProgressDialog("commonMessages", false);
        WebServices services = new WebServices(getApplicationContext());
        services.getCommonMessages(new Response.Listener<MessagesResponseModel.Response>() {
            @Override
            public void onResponse(final MessagesResponseModel.Response response) {
                dismissProgressDialog();
                if (response != null) {
                    ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());
                }
                if (response != null && response.getError() != null) {
                    // ERROR
                    showWSUserMessageDialog(response.getError(), false);
                } else if (response != null && response.getResult() != null) {
                    showCommonMessages(response.getResult().getMessages());
                } else {
                    showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgressDialog();
                if (error != null) {
                    showAlertDialog(VolleyErrorHelper.getMessage(error, getApplicationContext()), false);
                }
            }
        });
    }

    private void showCommonMessages(List<MessageModel> messageList) {
        // A null or empty list leaves the ListView without an adapter and keeps whatever
        // "readCount" was stored before.
        if (messageList != null && messageList.size() > 0) {
            ListView listView = findViewById(R.id.lv_announcements);

            // Example: five messages of which two have isRead false give notReadCount 2, which
            // replaces the stored count outright.
            int notReadCount = 0;
            for (MessageModel messageModel : messageList) {
                // Entries are assumed non-null here, although getView checks each entry for null.
                if (!messageModel.isRead()) {
                    notReadCount++;
                }
            }

            mPrefsEditor = preferences.edit();
            mPrefsEditor.putInt("readCount", notReadCount);
            mPrefsEditor.apply();

            listView.setAdapter(new AnnouncementsAdapter(getApplicationContext(), R.layout.listitem_announcements, messageList));
            listView.setFastScrollEnabled(true);
        }
    }

    public class AnnouncementsAdapter extends ArrayAdapter<MessageModel> {
        private List<MessageModel> items;
        private LayoutInflater vi;
        /**
         * Formats row dates as day.month.year using the activity's locale; one instance is shared
         * by all rows of this adapter.
         */
        SimpleDateFormat displayFormater = new SimpleDateFormat("dd.MM.yyyy", locale);


        public AnnouncementsAdapter(Context context, int textViewResourceId, List<MessageModel> objects) {
            super(context, textViewResourceId, objects);
            items = objects;
            // getSystemService here is the enclosing activity's method, reachable because the
            // adapter is an inner class.
            vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Reuses a recycled row when one is given, so every field set below must be set on
            // both branches to clear the previous row's values.
            if (v == null) {
                v = vi.inflate(R.layout.listitem_announcements, parent, false);
            }

            LinearLayout rowLayout = (LinearLayout) v;
            // The listener is set on each bind, so a recycled row opens the message at its current
            // position rather than the one it showed before.
            rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rowClicked(position);
                }
            });
            // items is the same list passed to the superclass, so position indexes the list the
            // adapter was created with.
            MessageModel messageModel = items.get(position);
            if (messageModel != null) {
                TextView creationDate = v.findViewById(R.id.txt_annDate);
                TextView subject = v.findViewById(R.id.txt_annText);
                if (messageModel.getCreationDate() != null) {
                    creationDate.setText(displayFormater.format(messageModel.getCreationDate()));
                } else {
                    // Clears the date so a recycled row does not keep another message's date.
                    creationDate.setText("");
                }
                subject.setText(messageModel.getSubject());

                // Read subjects are grey and unread ones use the accent colour; both branches set
                // a colour because rows are recycled.
                if (messageModel.isRead()) {
                    subject.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.dark_grey));
                } else {
                    subject.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                }
            }
            return v;
        }

        /**
         * Passes the id and the current read flag; the detail screen uses the flag to decide
         * whether to send a mark-read request.
         */
        private void rowClicked(int position) {
            Intent detailIntent = new Intent(AnnouncementsActivity.this, AnnouncementDetailActivity.class);
            detailIntent.putExtra("messageId", items.get(position).getId());
            detailIntent.putExtra("isRead", items.get(position).isRead());
            startActivity(detailIntent);
        }

    }

}
