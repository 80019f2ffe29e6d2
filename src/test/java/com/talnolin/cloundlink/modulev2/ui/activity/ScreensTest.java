/*
 * Drives five screen flows under Robolectric, each started the way its caller starts it: by the
 * intent taken from the launching activity's shadow, or by one built by hand with the caller's
 * extras. The shared state each screen reads is set before it is built: the preference store, the
 * notification switch, the meeting manager's member list and the event bus. The main looper is
 * idled or advanced so that posted and delayed work has run before each assertion.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;


import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.module.mine.ui.DownloadActivity;
import com.talnolin.cloundlink.modulev2.common.event.CertificateUpdatingEvent;
import com.talnolin.cloundlink.modulev2.utils.AppUpdateUtil;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.utils.MYSPUtils;
import com.talnolin.cloundlink.utils.NotifyUtil;
import com.talnolin.cloundlink.utils.constant.ConfConstant;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The privacy statement, call notification, participants, certificate upgrade and update screens,
 * each opened the way its caller opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Takes the next intent the activity started off its shadow's queue, so two calls give two
     * different intents; with nothing started it returns null, and the caller's getComponent then
     * throws.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsPrivacyStatementAndAgreeingIsRemembered() {
        // With the first-run flag set, the splash screen is expected to open the privacy
        // statement; the flag must be written before the activity is built.
        MYSPUtils.put("is_first_in", true);
        Activity splash = Robolectric.buildActivity(SplashActivityV2.class).setup().get();
        // Moves the main looper's clock on by three seconds so that navigation the splash screen
        // posted with a delay up to that long has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent privacy = next(splash);
        assertEquals(PrivacyStatementActivityV2.class.getName(), privacy.getComponent().getClassName());

        // The statement screen gets the very intent the splash screen sent, so any extras in it
        // reach the screen.
        Activity statement = Robolectric.buildActivity(PrivacyStatementActivityV2.class, privacy).setup().get();
        statement.findViewById(R.id.btn_agree).performClick();
        assertEquals(WelcomeActivityV2.class.getName(), next(statement).getComponent().getClassName());
        // The default of true passed to get means the assertion also fails if the key was removed
        // instead of being set to false.
        assertFalse((Boolean) MYSPUtils.get("is_first_in", true));
        assertTrue(statement.isFinishing());
    }

    @Test
    public void callNotificationSwitchTurnsNotificationsOff() {
        Activity settings = Robolectric.buildActivity(PersonalSettingActivityV2.class).setup().get();
        settings.findViewById(R.id.ps_call_notification).performClick();
        Intent intent = next(settings);
        assertEquals(CallNotifyActivityV2.class.getName(), intent.getComponent().getClassName());

        // The switch is expected to mirror this global flag when the screen is created, so the
        // flag is set before building; clicking the switch writes it back.
        NotifyUtil.setEnable(true);
        Activity notify = Robolectric.buildActivity(CallNotifyActivityV2.class, intent).setup().get();
        Switch sw = notify.findViewById(R.id.sw_call_notify);
        assertTrue(sw.isChecked());
        sw.performClick();
        assertFalse(NotifyUtil.isEnable());
    }

    @Test
    public void participantsListShowsMembersInTheMeeting() {
        // One member is in the conference and one has left; only the first is expected in the
        // list.
        Member in = new Member();
        in.setDisplayName("Alice");
        in.setStatus(ConfConstant.ParticipantStatus.IN_CONF);
        Member left = new Member();
        left.setDisplayName("Bob");
        left.setStatus(ConfConstant.ParticipantStatus.LEAVED);
        MeetingMgrV2.getInstance().setMemberList(new ArrayList<>(Arrays.asList(in, left)));

        Intent intent = new Intent().putExtra("is_video_conf", true).putExtra("isAutoJump", false);
        ParticipantsActivityV2 activity = Robolectric.buildActivity(ParticipantsActivityV2.class, intent).setup().get();
        // Runs work the screen posted to the main looper during setup before the adapter's items
        // are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.mRecConf.getAdapter().getItemCount());
        // The title is formatted with the count of members in the conference, 1 here, not the 2
        // members in the manager's list.
        assertEquals(activity.getString(R.string.cloudLink_meeting_conferee, 1), activity.mToolbar.getTitle().toString());
    }

    @Test
    public void certificateUpgradeShowsTheDownloadProgress() {
        Activity activity = Robolectric.buildActivity(CertificateUpgradeActivity.class).setup().get();
        // The text is checked straight after posting, so the activity, registered on the default
        // bus during setup, must receive the event on the posting thread.
        EventBus.getDefault().post(new CertificateUpdatingEvent(45));
        assertEquals(activity.getString(R.string.cloudLink_cert_updating, 45),
                ((TextView) activity.findViewById(R.id.tv_download_status)).getText().toString());
    }

    @Test
    public void updateDownloadShowsTheVersionAndOffersARetryWhenItFails() throws Exception {
        Activity about = Robolectric.buildActivity(AboutAppActivityV2.class).setup().get();
        // The download is given version 9.9 and a URL that cannot be reached, so it is expected to
        // fail.
        AppUpdateUtil.downLoadApk("http://127.0.0.1:1/update.apk", "9.9", about);
        // The download screen is built from the intent that the download call started from the
        // about screen.
        Activity download = Robolectric.buildActivity(DownloadActivity.class, next(about)).setup().get();
        // The version line is the app name, two spaces, then the version passed to the download.
        assertEquals(download.getString(R.string.app_name) + "  9.9",
                ((TextView) download.findViewById(R.id.tv_version)).getText().toString());
        View reload = download.findViewById(R.id.tv_reload);
        // The download fails off the main thread, so each pass sleeps and then runs posted
        // main-thread work, 50 passes of 100 ms giving five seconds at most, until the retry view
        // shows.
        for (int i = 0; i < 50 && reload.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, reload.getVisibility());
    }
}
