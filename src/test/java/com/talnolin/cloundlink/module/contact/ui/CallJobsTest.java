package com.talnolin.cloundlink.module.contact.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.ecterminalsdk.base.TsdkConfMediaType;
import com.huawei.ecterminalsdk.base.TsdkConfRecordMode;
import com.huawei.ecterminalsdk.base.TsdkLoginParam;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.BookConferenceInfo;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.module.meeting.ui.InvitedPointCallActivity;
import com.talnolin.cloundlink.module.meeting.ui.sponsormeeting.SponsorMeetingActivity;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.utils.SdkHelpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/** Calls and meeting invitations: placed, cancelled, recorded, called back, answered and declined. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallJobsTest extends ContactCallScreens {

    @Test
    public void ownNumberIsRefusedADialledCallIsCancelledBeforeAnswerAndAContactVideoCallConnects() throws Exception {
        Activity main = logIn("alice", "Alice@2026");
        // The test uses 80001 as the logged-in account's own number, so this voice call is refused
        // with a toast and never dialled.
        Activity self = detail("Alice Chen", "80001");
        self.findViewById(R.id.tv_voice).performClick();
        assertEquals(self.getString(R.string.cloudLink_canNotCalledMyself), toast());

        // the dial plate: a number typed, its last digit taken back by the field's delete mark
        main.findViewById(R.id.tv_two).performClick();
        // The dial plate is built from the intent that the main screen's tv_two tap started, so it
        // gets whatever extras the app put there.
        DialActivity dial = Robolectric.buildActivity(DialActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // These six keys type 800029. The touch below takes back the 9, which leaves 80002.
        for (int key : new int[]{R.id.dial_key_8, R.id.dial_key_0, R.id.dial_key_0, R.id.dial_key_0, R.id.dial_key_2, R.id.dial_key_9}) {
            dial.findViewById(key).performClick();
        }
        EditText number = dial.findViewById(R.id.callNumber);
        // Only an up event is sent, at x = width - 2, the right edge where the delete mark sits.
        // The field handles it as a tap there.
        number.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, number.getWidth() - 2, 5, 0));
        assertEquals("80002", number.getText().toString());
        // a voice call, hung up while it rings: no call screen opens
        dial.findViewById(R.id.voice_call).performClick();
        // The dialog is checked only once the engine has returned a call object, so the hang-up
        // below ends a call that exists.
        idleUntil(() -> dial.getTsdkCall() != null);
        assertTrue(dial.getFullScreenDialog().isShowing());
        dial.getFullScreenDialog().findViewById(R.id.iv_center_red_call).performClick();
        // The real pause lets the engine thread post its call-ended events, and the idle that
        // follows runs them on the main thread.
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dial.getFullScreenDialog().isShowing());
        assertEquals(null, shadowOf(dial).getNextStartedActivity());
        // dialled again and hung up at once, before the engine has answered the dial: that call
        // ends too, so no call screen opens when the far end would have answered
        dial.findViewById(R.id.voice_call).performClick();
        // There is no wait here: the hang-up comes while the dial request may still be under way,
        // before any call object is returned.
        dial.getFullScreenDialog().findViewById(R.id.iv_center_red_call).performClick();
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(dial).getNextStartedActivity());

        // a video call to a contact is answered: the call screen opens with the contact
        ContactDetailActivity bob = detail("Bob Li", "80002");
        // The dialog shows as soon as the video call is placed. It must be gone once the call
        // screen has started.
        bob.findViewById(R.id.tv_video).performClick();
        assertTrue(bob.getFullScreenDialog().isShowing());
        // peek leaves the intent queued, so the next line can still take it with
        // getNextStartedActivity.
        idleUntil(() -> shadowOf(bob).peekNextStartedActivity() != null);
        Intent call = shadowOf(bob).getNextStartedActivity();
        assertEquals(SponsorMeetingActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("Bob Li", call.getStringExtra("called_name"));
        // The call_info extra carries the call the call screen takes over, and here it must be
        // marked as video.
        assertTrue(((CallInfo) call.getSerializableExtra("call_info")).isVideoCall());
        assertFalse(bob.getFullScreenDialog().isShowing());
    }
    @Test
    public void aCallHungUpWhileRingingIsRecordedAndCalledBackFromRecentCalls() throws Exception {
        Activity main = logIn("alice", "Alice@2026");
        ContactDetailActivity carol = detail("Carol Zhang", "80003");
        carol.findViewById(R.id.tv_voice).performClick();
        assertTrue(carol.getFullScreenDialog().isShowing());
        // hung up once the call is under way, before the far end answers
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        carol.getFullScreenDialog().findViewById(R.id.iv_center_red_call).performClick();
        // This gives the hang-up's events and the call record time to land before the recent calls
        // list is opened.
        Thread.sleep(300);

        // the recent calls list holds the call, not connected, and its row calls back
        main.findViewById(R.id.tv_three).performClick();
        // Built from the intent that the main screen's tv_three tap started.
        Activity recent = Robolectric.buildActivity(RecentCallsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = recent.findViewById(R.id.rc_recent_calls);
        // The idle lets the list load and lay out, so position 0 has a view holder, and Carol's
        // call is expected there.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Carol Zhang", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The talk-time column shows the not-connected text instead of a duration, because the
        // call was never answered.
        assertEquals(recent.getString(R.string.cloudLink_meeting_callNotConnected),
                ((TextView) row.findViewById(R.id.tv_talk_time)).getText().toString());
        // The row opens a dialog; its video_call button is the one tapped to call back.
        row.performClick();
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.video_call).performClick();
        idleUntil(() -> shadowOf(recent).peekNextStartedActivity() != null);
        Intent call = shadowOf(recent).getNextStartedActivity();
        assertEquals(SponsorMeetingActivity.class.getName(), call.getComponent().getClassName());
        // The call-back carries the recorded number in voice_call_num, even though the video
        // choice was taken.
        assertEquals("80003", call.getStringExtra("voice_call_num"));
    }
    @Test
    public void aMeetingInvitationIsAnsweredAsVoiceOnly() throws Exception {
        // bob books a video meeting with alice, starting now; she is invited when she logs in
        if (TsdkManager.getInstance() == null) {
            // Bob's booking runs before any launch in this test, so the SDK is started here when
            // no instance exists yet.
            SdkHelpUtil.initSdk();
        }
        TsdkLoginParam bob = new TsdkLoginParam();
        bob.setUserId(1);
        bob.setUserName("bob");
        bob.setPassword("Bob@2026");
        // Zero is the success code that both the login and the booking are expected to return.
        assertEquals(0, TsdkManager.getInstance().getLoginManager().login(bob));
        Member alice = new Member();
        alice.setUri("80001");
        alice.setDisplayName("Alice Chen");
        BookConferenceInfo info = new BookConferenceInfo();
        info.setSubject("Budget");
        info.setInstantConference(false);
        // The start time is now, to the minute, in yyyy-MM-dd HH:mm form, so the meeting is
        // already due when Alice logs in.
        info.setStartTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
        info.setDuration(30);
        info.setIs_auto(false);
        info.setMediaType(TsdkConfMediaType.TSDK_E_CONF_MEDIA_VIDEO);
        info.setRecordType(TsdkConfRecordMode.TSDK_E_CONF_RECORD_DISABLE);
        // Alice, by her number 80001, is the only invited member.
        info.setMemberList(new ArrayList<>(Arrays.asList(alice)));
        assertEquals(0, MeetingMgrV2.getInstance().bookConference(info));
        // Bob logs out here, so the app's own login below starts from a logged-out SDK.
        logOut();
        // the call screen rings as she logs in, before or after the main screen opens
        Activity screen = logIn("alice", "Alice@2026");
        // Login can open the ringing screen itself, through follow, or the app can start it after
        // the main screen; in that case it is built from the started intent.
        InvitedPointCallActivity invited = screen instanceof InvitedPointCallActivity ? (InvitedPointCallActivity) screen
                : Robolectric.buildActivity(InvitedPointCallActivity.class, started(InvitedPointCallActivity.class)).setup().get();
        // Each incoming case in this file checks its own VOICE_JOIN_TYPE value: 4 here, 6 and 9 in
        // the tests below.
        assertEquals(4, invited.getIntent().getIntExtra("VOICE_JOIN_TYPE", -1));
        // Switching to voice hides the switch control at once, before the join has completed.
        invited.findViewById(R.id.tv_switch_voice).performClick();
        assertEquals(View.GONE, invited.findViewById(R.id.tv_switch_voice).getVisibility());
        // This waits until the meeting is joined, then checks that it was joined without video
        // even though the booking asked for video.
        idleUntil(() -> MeetingController.getInstance().isCurrentInMeeting());
        assertFalse(MeetingController.getInstance().isVideo);
    }
    @Test
    public void anIncomingCallIsDeclined() throws Exception {
        // david calls mia by voice once she has logged in: the call screen rings, declining closes it
        logIn("mia", "Mia@2026");
        // started drains the application's started intents, discarding any for other screens,
        // until one for the ringing screen appears.
        Intent call = started(InvitedPointCallActivity.class);
        assertEquals(6, call.getIntExtra("VOICE_JOIN_TYPE", -1));
        Activity ringing = Robolectric.buildActivity(InvitedPointCallActivity.class, call).setup().get();
        assertEquals("David Zhao", ((TextView) ringing.findViewById(R.id.tv_name)).getText().toString());
        ringing.findViewById(R.id.iv_left_red_called).performClick();
        // Declining finishes the screen at once, but the engine drops the call later. The wait
        // polls by the call ID taken from the intent's call_info until the call is gone.
        assertTrue(ringing.isFinishing());
        idleUntil(() -> TsdkManager.getInstance().getCallManager().getCallByCallId(
                ((CallInfo) call.getSerializableExtra("call_info")).getCallID()) == null);
    }
    @Test
    public void anIncomingVideoCallIsAnswered() throws Exception {
        // eva calls leo by video once he has logged in: answered, the call screen takes it over, connected
        logIn("leo", "Leo@2026");
        Intent video = started(InvitedPointCallActivity.class);
        assertEquals(9, video.getIntExtra("VOICE_JOIN_TYPE", -1));
        Robolectric.buildActivity(InvitedPointCallActivity.class, video).setup().get()
                .findViewById(R.id.iv_right_green_called).performClick();
        // Answering starts the call screen, which is built from that new intent rather than from
        // the ringing screen's intent.
        Activity inCall = Robolectric.buildActivity(SponsorMeetingActivity.class, started(SponsorMeetingActivity.class)).setup().get();
        // Both the video area and the controller's call object must be in place before the peer
        // name and the media type are read.
        idleUntil(() -> inCall.findViewById(R.id.cl_video).getVisibility() == View.VISIBLE
                && MeetingController.getInstance().getCall() != null);
        assertEquals("Eva Sun", MeetingController.getInstance().getCall().getCallInfo().getPeerDisplayName());
        assertTrue(MeetingController.getInstance().isVideo);
    }
}
