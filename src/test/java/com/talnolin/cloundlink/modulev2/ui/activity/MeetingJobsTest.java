package com.talnolin.cloundlink.modulev2.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.StartApp;
import com.talnolin.cloundlink.module.meeting.ui.sponsormeeting.SponsorMeetingActivity;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.utils.JoinMeetingHistoryUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The meeting jobs (25-34), each from the main screen after logging in with the engine stand-in.
 * Native graphics as in LaunchTest: the same sandbox, whose certificate folders the app fixes once.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeetingJobsTest {

    private static int runs;

    @Before
    public void setUp() {
        // the sandbox's clock starts again with each test; the app's last-click time does not
        ShadowSystemClock.advanceBy(Duration.ofDays(++runs));
    }

    @After
    public void tearDown() throws Exception {
        // nor does its meeting state: leave the meeting a test joined
        if (MeetingController.getInstance().isCurrentInMeeting()) {
            MeetingMgrV2.getInstance().leaveConf();
            until(() -> !MeetingController.getInstance().isCurrentInMeeting());
        }
    }

    /** The screens a test opened; a finished one is destroyed, as the system would. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** Runs the main looper while the engine's events arrive, until the condition holds. */
    private void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (ActivityController<? extends Activity> screen : screens) {
                if (screen.get().isFinishing() && !screen.get().isDestroyed()) {
                    screen.pause().stop().destroy();
                }
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    /** Logs in and presses the main screen's control with this id; returns the screen it opens. */
    private Activity fromMain(String account, String password, int control) throws Exception {
        Activity main = StartApp.logIn(StartApp.launch(), account, password);
        main.findViewById(control).performClick();
        return open(shadowOf(main).getNextStartedActivity());
    }

    private static Intent startedFromApp() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    @Test
    public void joinByIdRefusesBlankIdAsksThePasswordAndConnects() throws Exception {
        Activity join = fromMain("bob", "Bob@2026", R.id.lyt_join_meeting);
        EditText id = join.findViewById(R.id.meeting_id);
        id.setText("  ");
        join.findViewById(R.id.join_meeting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(join.getString(R.string.cloudLink_meeting_inputMeetingId), ShadowToast.getTextOfLatestToast());

        // Alice's room has a guest password: the engine says so and the password dialog opens
        id.setText("980001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        join.findViewById(R.id.join_meeting).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.text_message)).setText("000000");
        pwd.findViewById(R.id.yes).performClick();
        TextView tip = pwd.findViewById(R.id.tv_tip_message);
        until(() -> tip.getText().length() > 0);
        assertEquals(join.getString(R.string.cloudLink_incorrect_meeting_id_or_password), tip.getText().toString());

        ((EditText) pwd.findViewById(R.id.text_message)).setText("445566");
        pwd.findViewById(R.id.yes).performClick();
        until(() -> startedFromApp() != null);
        Intent meeting = startedFromApp();
        assertEquals(SponsorMeetingActivity.class.getName(), meeting.getComponent().getClassName());
        assertTrue(meeting.getBooleanExtra("conf_is_connect", false));
        until(join::isFinishing);
    }

    /** Taps the history arrow at the right end of the meeting ID field. */
    private static void tapHistory(EditText id) {
        id.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, id.getWidth() - 2, 5, 0));
    }

    /** The newest meeting joined comes first. */
    @Test
    public void aJoinedMeetingIsInTheHistoryToRejoinAndClearingEmptiesIt() throws Exception {
        Activity join = fromMain("bob", "Bob@2026", R.id.lyt_join_meeting);
        ((EditText) join.findViewById(R.id.meeting_id)).setText("980002");
        join.findViewById(R.id.join_meeting).performClick();
        until(join::isFinishing);
        startedFromApp();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        Activity again = open(new Intent(join, JoinMeetingActivityV2.class).putExtra("action", 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EditText id = again.findViewById(R.id.meeting_id);
        tapHistory(id);
        Dialog history = ShadowDialog.getLatestDialog();
        RecyclerView list = history.findViewById(R.id.rv_history);
        list.measure(0, 0);
        list.layout(0, 0, 600, 600);
        assertEquals("Bob's room", ((TextView) list.getChildAt(0).findViewById(R.id.tv_history_subject)).getText().toString());
        list.getChildAt(0).performClick();
        until(() -> startedFromApp() != null);
        assertEquals(SponsorMeetingActivity.class.getName(), startedFromApp().getComponent().getClassName());

        Activity third = open(new Intent(join, JoinMeetingActivityV2.class).putExtra("action", 1));
        tapHistory(third.findViewById(R.id.meeting_id));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_history_yes).performClick();
        assertTrue(JoinMeetingHistoryUtils.getAllMeetingHistory(third, "3").isEmpty());
    }

    @Test
    public void anInstantMeetingIsCreatedAndJoined() throws Exception {
        Activity initiate = fromMain("alice", "Alice@2026", R.id.lyt_create_meeting);
        initiate.findViewById(R.id.me_start_now).performClick();
        until(() -> startedFromApp() != null);
        assertEquals(SponsorMeetingActivity.class.getName(), startedFromApp().getComponent().getClassName());
        until(initiate::isFinishing);
    }

    @Test
    public void thePersonalRoomShowsItsNumberAndStarts() throws Exception {
        Activity room = fromMain("alice", "Alice@2026", R.id.lyt_vmr);
        assertEquals("980001", ((TextView) room.findViewById(R.id.virtual_meeting_num)).getText().toString());
        // the user lets the app draw over other apps
        ShadowSettings.setCanDrawOverlays(true);
        room.findViewById(R.id.start_virtual_meeting).performClick();
        until(() -> startedFromApp() != null);
        assertEquals(SponsorMeetingActivity.class.getName(), startedFromApp().getComponent().getClassName());
    }
}
