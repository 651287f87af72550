/*
 * Robolectric test of the announcements list, its detail screen and the unread badge on the menu.
 * openList taps the menu entry and waits until the list has an adapter. openRow clicks a row and
 * waits until the detail's date is filled. The unread count comes from the default
 * SharedPreferences key "readCount", and the badge must show it in parentheses, falling by one
 * only when an unread message is opened.
 */
package com.drateno.activity.announcements;

import static com.drateno.Screens.back;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.drateno.R;
import com.drateno.service.models.commonmessages.MessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementsActivityTest {

    private static ListView openList(Activity menu) throws Exception {
        menu.findViewById(R.id.ll_announcements).performClick();
        ListView list = AppHost.follow(menu).findViewById(R.id.lv_announcements);
        // The adapter is set only once the messages have loaded, so rows can't be read before
        // this.
        AppHost.waitFor(() -> list.getAdapter() != null, 5000);
        return list;
    }

    private static Activity openRow(ListView list, int position) throws Exception {
        // getView with a null convertView builds a fresh row to click, so the ListView does not
        // need to be laid out.
        list.getAdapter().getView(position, null, list).performClick();
        // The list's context is the list activity, which is the one that starts the detail.
        Activity detail = AppHost.follow((Activity) list.getContext());
        TextView date = detail.findViewById(R.id.txt_annDate);
        // An empty date means the message has not been shown yet.
        AppHost.waitFor(() -> date.getText().length() > 0, 5000);
        return detail;
    }

    @Test
    public void readingAnAnnouncementLowersTheMenuBadgeForGood() throws Exception {
        Activity menu = AppHost.login(AppHost.launch(), "admin@bluesky.example", "Secret123");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(menu);
        ListView list = openList(menu);
        // Returns -1 if the key was never written, which then fails the unread >= 2 check below.
        int unread = preferences.getInt("readCount", -1);
        back(menu, (Activity) list.getContext());
        TextView badge = menu.findViewById(R.id.text_menu_announcementsnumber);
        assertTrue(badge.isShown() && badge.getText().toString().equals("(" + unread + ")"));
        list = openList(menu);
        int readRow = -1;
        int unreadRow = -1;
        // Keeps the last read row found and the first unread row.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MessageModel) list.getAdapter().getItem(i)).isRead()) {
                readRow = i;
            } else if (unreadRow < 0) {
                unreadRow = i;
            }
        }
        // The fixture must hold both kinds of message so that both the read and the unread case
        // run.
        assertTrue(unread >= 2 && readRow >= 0);

        // opening one already read changes nothing
        openRow(list, readRow);
        assertEquals(unread, preferences.getInt("readCount", -1));

        MessageModel message = (MessageModel) list.getAdapter().getItem(unreadRow);
        Activity detail = openRow(list, unreadRow);
        assertTrue(((TextView) detail.findViewById(R.id.txt_annDate)).getText().toString().endsWith(" - " + message.getSubject()));
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webViewAnnouncementDetail)).getLastLoadDataWithBaseURL().data.startsWith("<p>"));
        // Opening an unread message lowers the stored count by one, for example 3 to 2. This
        // happens asynchronously, hence the wait.
        AppHost.waitFor(() -> preferences.getInt("readCount", -1) == unread - 1, 5000);

        back((Activity) list.getContext(), detail);
        back(menu, (Activity) list.getContext());
        // Back on the menu, the badge shows the lowered count.
        assertTrue(badge.isShown() && badge.getText().toString().equals("(" + (unread - 1) + ")"));
        // Reopening the list shows the same row as read, so the change holds.
        assertTrue(((MessageModel) openList(menu).getAdapter().getItem(unreadRow)).isRead());
    }
}
