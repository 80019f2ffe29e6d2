/*
 * Shares a meeting in copy-link mode and checks the exact text placed on the system clipboard. The
 * expected text is built from the same string resources, so the test checks the order and spacing
 * of the fields rather than their wording.
 */
package com.talnolin.share_lib;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareManagerTest {

    @Test
    public void copyLinkPutsTheInvitationOnTheClipboard() {
        Context context = RuntimeEnvironment.getApplication();
        ShareData data = new ShareData();
        data.setOwner("Alice");
        data.setTitle("Weekly");
        data.setDate("2026-12-16 10:00-11:00");
        data.setUrl("https://meet.example/j/1");
        data.setMeetingId("123456");
        // The password is empty, and the expected text has no password line, so an empty password
        // is expected to be left out.
        data.setMeetingPW("");

        ShareManager.Companion.getInstance().share(ShareMode.COPY_LINK_MODE, data, context);

        // Lines end with CRLF. Two in a row make a blank line, which separates the owner, the
        // subject and date, the link, and the join details.
        String enter = "\r\n";
        String expected = "Alice" + context.getString(R.string.cloudLink_share_meeting_owner)
                + enter + enter + context.getString(R.string.cloudLink_meeting_subject) + "Weekly"
                + enter + context.getString(R.string.cloudLink_share_meeting_date) + "2026-12-16 10:00-11:00"
                + enter + enter + context.getString(R.string.cloudLink_meeting_url) + "https://meet.example/j/1"
                + enter + enter + context.getString(R.string.cloudLink_meeting_join_hint)
                + enter + context.getString(R.string.cloudLink_meeting_id) + "123456";
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first clip item is compared, as plain text.
        assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
