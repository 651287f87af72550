/*
 * Shows one announcement in full. The message id and read flag come from the launching intent, and
 * the screen fetches the message detail from the web service. It writes the date and subject into
 * a text view and the HTML body into a non-interactive WebView. Only after the body is shown, and
 * only when the flag says the message was unread, it asks the server to mark the message read. On
 * confirmation it lowers the shared "readCount" preference by one.
 */
package com.drateno.activity.announcements;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.drateno.R;
import com.drateno.base.BaseActivity;
import com.drateno.controller.ApplicationModel;
import com.drateno.service.communication.VolleyErrorHelper;
import com.drateno.service.communication.VolleyHelper;
import com.drateno.service.communication.WebServices;
import com.drateno.service.models.commonmessages.MessageDetailRequestModel;
import com.drateno.service.models.commonmessages.MessageDetailResponseModel;
import com.drateno.service.models.commonmessages.MessageModel;
import com.drateno.service.models.commonmessages.MessageSetReadResponseModel;

import java.text.SimpleDateFormat;

public class AnnouncementDetailActivity extends BaseActivity {

    /**
     * Set once from the intent extras in onCreate and sent with both the detail request and the
     * mark-read request.
     */
    private int messageId;
    /**
     * Read state as the list screen saw it; when false, displaying the content triggers the
     * mark-read call.
     */
    private boolean isRead;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_announcement_detail;
    }

    @Override
    protected String setScreenTitle() {
        return getString(R.string.title_menu_announcements);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither field is written to the saved-state bundle, so a recreated instance closes
        // itself instead of refetching with a zero id.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Extras are assumed present; a missing "messageId" key yields 0, and a missing "isRead"
        // yields false, which leads to a mark-read request.
        messageId = extras.getInt("messageId");
        isRead = extras.getBoolean("isRead");
        runWSCommonDetailMessage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests under the same tag given to the progress dialog at the start of
        // the fetch, so a late response is not delivered to a destroyed screen.
        VolleyHelper.getInstance(getApplicationContext()).cancelRequestQueue("commonDetailMessage");
    }

    /**
     * Starts the detail fetch behind a non-cancellable progress dialog; every callback path
     * dismisses the dialog before deciding what to show.
     */
    private void runWSCommonDetailMessage() {
        this.showWSProgressDialog("commonDetailMessage", false);
        MessageDetailRequestModel request = new MessageDetailRequestModel();
        request.setMessageId(messageId);
        WebServices services = new WebServices(getApplicationContext());
        services.getCommonDetailMessage(request,
                new Response.Listener<MessageDetailResponseModel.Response>() {
                    @Override
                    public void onResponse(final MessageDetailResponseModel.Response response) {
                        dismissProgressDialog();
                        if (response != null) {
                            // The secure-check value is applied for any non-null response,
                            // including ones that also carry an error.
                            ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());
                        }
                        // An error in the response takes priority over a result; a null response,
                        // or one with neither error nor result, gets the generic error alert.
                        if (response != null && response.getError() != null) {
                            // ERROR
                            showWSUserMessageDialog(response.getError(), false);
                        } else if (response != null && response.getResult() != null) {
                            showCommonMessageDetail(response.getResult().getMessage());
                        } else {
                            showAlertDialog(getResources().getString(R.string.error_unexpected_error_has_occurred), false);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgressDialog();
                        // A null VolleyError only dismisses the dialog and shows nothing.
                        if (error != null) {
                            showAlertDialog(VolleyErrorHelper.getMessage(error, getApplicationContext()), false);
                        }
                    }
                });


    }

    /**
     * A null message leaves the layout untouched; the subject appears only together with a
     * non-null creation date.
     */
    private void showCommonMessageDetail(MessageModel message) {
        if (message != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", locale);
            if (message.getCreationDate() != null) {
                TextView creationDate = findViewById(R.id.txt_annDate);
                // Produces day.month.year, a spaced dash, then the subject, for example
                // "01.02.2020 - Subject".
                creationDate.setText(String.format("%s - %s", dateFormat.format(message.getCreationDate()), message.getSubject()));
            }
            if (message.getContent() != null) {

                WebView webView = findViewById(R.id.webViewAnnouncementDetail);

                // The body is static HTML, so popups, multiple windows, zoom, scrollbars and
                // JavaScript are all switched off before loading.
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
                webView.getSettings().setSupportMultipleWindows(false);
                webView.getSettings().setSupportZoom(false);
                webView.setVerticalScrollBarEnabled(false);
                webView.setHorizontalScrollBarEnabled(false);
                webView.getSettings().setJavaScriptEnabled(false);

                String content = message.getContent();
                // A null base URL and UTF-8 encoding load the HTML string directly, with no page
                // URL behind it.
                webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                webView.setEnabled(false);

                // A message with null content is never marked read, because this call sits inside
                // the content check.
                if (!isRead) {
                    runWSReadCommonMessage();
                }
            }
        }
    }

    /**
     * Runs without a progress dialog, and failures are ignored, so the message simply stays unread
     * on the server.
     */
    private void runWSReadCommonMessage() {
        MessageDetailRequestModel request = new MessageDetailRequestModel();
        request.setMessageId(messageId);

        WebServices services = new WebServices(getApplicationContext());
        services.readCommonMessage(request, new Response.Listener<MessageSetReadResponseModel.Response>() {
            @Override
            public void onResponse(final MessageSetReadResponseModel.Response response) {
                if (response != null) {
                    ApplicationModel.getInstance().setAndControlSecureCheck(getApplicationContext(), response.getSecureCheck());
                }
                if (response != null && response.getResult() != null) {
                    // The local counter changes only when the server confirms the read state, not
                    // merely when the call succeeds.
                    if (response.getResult().isRead()) {
                        // Mesaj okundu olarak işaretlendiğinden okunmamış mesaj sayısını bir azaltıyoruz.
                        increaseMessageReadCount();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // TODO Hata mesajı gosterilebilir
            }
        });
    }

    /**
     * Lowers the stored unread count by one and never takes it below zero: 3 becomes 2, and 0
     * stays 0. AnnouncementsActivity writes the same key with the full unread total.
     */
    private void increaseMessageReadCount() {
        int count = preferences.getInt("readCount", 0);
        int resultCount = 0;

        if (count > 0) {
            resultCount = count - 1;
        } else {
            resultCount = count;
        }

        mPrefsEditor = preferences.edit();
        mPrefsEditor.putInt("readCount", resultCount);
        // apply() commits the change in memory at once and writes it to disk asynchronously.
        mPrefsEditor.apply();
    }
}
