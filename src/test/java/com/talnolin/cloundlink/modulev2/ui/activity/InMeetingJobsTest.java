package com.talnolin.cloundlink.modulev2.ui.activity;

import static com.talnolin.cloundlink.ServerEvents.serverEvent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.app.Dialog;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.view.MotionEvent;
import android.view.View;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.allen.library.SuperTextView;
import com.huawei.ecterminalsdk.base.TsdkConfJoinParam;
import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.huawei.ecterminalsdk.base.TsdkVideoViewType;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.StartApp;
import com.talnolin.cloundlink.modulev2.MainActivityV2;
import com.talnolin.cloundlink.service.AuxSendService;
import com.talnolin.cloundlink.service.MinimizeService;
import com.talnolin.cloundlink.module.meeting.ui.sponsormeeting.AuxMeetingFragment;
import com.talnolin.cloundlink.module.meeting.ui.sponsormeeting.MySponsorPageAdapter;
import com.talnolin.cloundlink.module.meeting.ui.sponsormeeting.SponsorMeetingActivity;
import com.talnolin.cloundlink.modulev2.manager.CallMgrV2;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.utils.SdkHelpUtil;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;
import com.talnolin.cloundlink.utils.NetUtil;
import com.talnolin.cloundlink.utils.api.CallOnResponse;


import confengine.ConfEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Supplier;

/** In a meeting: the controls of SponsorMeetingActivity, reached by joining a room with the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InMeetingJobsTest {
    private static int runs;
    private Object previousSdk;
    /** Screens opened: destroyed after the test, so none stays registered for the next test's broadcasts. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Robolectric's clock starts again with each test; the app's last-click time does not
        ShadowSystemClock.advanceBy(Duration.ofDays(++runs));
        previousSdk = sdkInstance().get(null);
        sdkInstance().set(null, null);
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        SdkHelpUtil.initSdk();
    }

    @After
    public void tearDown() throws Exception {
        // nor does its meeting state: leave the meeting a test joined
        if (MeetingController.getInstance().isCurrentInMeeting()) {
            MeetingMgrV2.getInstance().leaveConf();
            until(() -> !MeetingController.getInstance().isCurrentInMeeting());
        }
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        TsdkManager.getInstance().getLoginManager().logout();
        sdkInstance().set(null, previousSdk);
    }

    private static Field sdkInstance() throws NoSuchFieldException {
        Field field = TsdkManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        return field;
    }

    /** Runs the main looper while the engine's events arrive, until the condition holds. */
    private static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        // a first idle lets ButterKnife's click debouncing re-enable the controls
        shadowOf(Looper.getMainLooper()).idle();
        boolean met = done.getAsBoolean();
        for (int i = 0; i < 100 && !met; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            met = done.getAsBoolean();
        }
        assertTrue("timed out", met);
    }

    private SponsorMeetingActivity open(Intent intent) {
        ActivityController<SponsorMeetingActivity> screen = Robolectric.buildActivity(SponsorMeetingActivity.class, intent);
        screens.add(screen);
        return screen.setup().get();
    }


    /** The next screen of that type the app started, waiting for the engine's events. */
    private static Intent started(Class<?> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        until(() -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static Intent startedForResult(Activity from, Class<?> type) {
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(from).getNextStartedActivityForResult()) != null) {
            if (started.intent.getComponent() != null && started.intent.getComponent().getClassName().equals(type.getName())) {
                return started.intent;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Alice starts the app and logs in on its login screen, which stores her account as the meeting screens read it. */
    private static void logInAlice() throws Exception {
        assertEquals(MainActivityV2.class, StartApp.logIn(StartApp.launch(), "alice", "Alice@2026").getClass());
    }

    /** Logs alice in and joins the room with this number and password: the meeting screen CallFunc opens. */
    private SponsorMeetingActivity join(String accessNumber, String password) throws Exception {
        logInAlice();
        TsdkConfJoinParam join = new TsdkConfJoinParam();
        join.setAccessNumber(accessNumber);
        join.setConfPassword(password);
        assertEquals(0, MeetingMgrV2.getInstance().joinConf(join, true, "80001"));
        Intent started = started(SponsorMeetingActivity.class);
        // the screen opens within the time the conference server takes to take the call in
        synchronized (ConfEngine.getInstance()) {
            return open(started);
        }
    }

    /** How many times in this test the engine has told the app the event, by its callback's log name. */
    private static long told(String event) {
        return ShadowLog.getLogsForTag("AtomCallbackAdapt").stream().filter(l -> l.msg.startsWith(event)).count();
    }

    /** Alice joins her room as host. */
    private SponsorMeetingActivity joinAsHost() throws Exception {
        SponsorMeetingActivity meeting = join("980001", "112233");
        // the join result and the conference's status have reached it, the host's role has been
        // granted, and the server has answered the screen's first watch (its status comes before
        // the answer), so no later status of the join changes what a test does next
        until(() -> MeetingController.getInstance().isChairman()
                && ShadowToast.showedToast(meeting.getString(R.string.cloudLink_meeting_requestChairmanSuccess))
                && told("onEvtSvcWatchInd_notify") > 0);
        return meeting;
    }

    private static MySponsorPageAdapter pages(SponsorMeetingActivity meeting) {
        return (MySponsorPageAdapter) ((ViewPager) meeting.findViewById(R.id.vedio_vp)).getAdapter();
    }

    private static int iconOf(TextView view) {
        return shadowOf(view.getCompoundDrawables()[1]).getCreatedFromResId();
    }

    @Test
    public void muteMicCameraSpeakerVolumeAndDtmf() throws Exception {
        SponsorMeetingActivity meeting = joinAsHost();
        TextView mute = meeting.findViewById(R.id.tv_mute);
        until(() -> MeetingMgrV2.getInstance().getCurrentConferenceSelf() != null);
        // the server mutes and unmutes the attendee; the icon follows
        mute.performClick();
        until(() -> MeetingMgrV2.getInstance().getCurrentConferenceSelf().isMute() && iconOf(mute) == R.drawable.ic_mic_close);
        mute.performClick();
        until(() -> !MeetingMgrV2.getInstance().getCurrentConferenceSelf().isMute() && iconOf(mute) == R.drawable.ic_mic);

        // the camera starts off: on, switch to the other camera, off
        TextView camera = meeting.findViewById(R.id.tv_video);
        camera.performClick();
        until(() -> MeetingController.getInstance().isVideoOpen && iconOf(camera) == R.drawable.ic_camera_24dp_seletor);
        boolean front = MeetingController.getInstance().cameraIndex;
        meeting.findViewById(R.id.iv_camera).performClick();
        until(() -> MeetingController.getInstance().cameraIndex != front);
        camera.performClick();
        until(() -> !MeetingController.getInstance().isVideoOpen && iconOf(camera) == R.drawable.ic_camera_24dp_close_seletor);

        // loudspeaker to earpiece: the device reports the new route and the button shows it
        TextView speaker = meeting.findViewById(R.id.tv_speaker);
        assertEquals(meeting.getString(R.string.cloudLink_meeting_speaker), speaker.getText().toString());
        speaker.performClick();
        until(() -> meeting.getString(R.string.cloudLink_listen).equals(speaker.getText().toString()));

        int volume = TsdkManager.getInstance().getCallManager().getSpeakVolume();
        meeting.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(Math.min(100, volume + 10), TsdkManager.getInstance().getCallManager().getSpeakVolume());

        // a key of the in-call keypad is sent to the meeting's call as its DTMF tone
        meeting.findViewById(R.id.iv_keyboard).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dial_key_5).performClick();
        assertTrue(ShadowLog.getLogsForTag("TsdkCall").stream().anyMatch(l -> l.msg.equals("API-sendDtmf,TsdkDtmfTone:5")));
        assertTrue(ShadowLog.getLogsForTag("TsdkCall").stream().noneMatch(l -> l.msg.startsWith("API-sendDtmf failed")));
    }

    @Test
    public void voiceCallToVideoAndBackAndTheFarSidesVideoRequest() throws Exception {
        logInAlice();
        BlockingQueue<TsdkCall> connected = new LinkedBlockingQueue<>();
        // david, as the directory has it, asks for video a while into a voice call
        NetUtil.startCallOn("80004", false, "David Zhao", new CallOnResponse() {
            @Override
            public void onEvtCallStartResult(TsdkCall call) {
            }

            @Override
            public void onEvtCallEnded(TsdkCall call) {
            }

            @Override
            public void onEvtCallConnected(TsdkCall call) {
                connected.add(call);
            }

            @Override
            public void onFailed(int resultCode, String msg) {
            }
        });
        until(() -> !connected.isEmpty());
        // the call screen as RecentCallsActivity opens it for a connected call
        TsdkCall call = connected.poll();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SponsorMeetingActivity.class)
                .putExtra("dial", "dial")
                .putExtra("call_info", CallMgrV2.getInstance().getCallInfo(call))
                .putExtra("called_name", call.getCallInfo().getPeerDisplayName())
                .putExtra("voice_call_num", call.getCallInfo().getPeerNumber());
        SponsorMeetingActivity screen = open(intent);
        View voice = screen.findViewById(R.id.rl_voice);
        View video = screen.findViewById(R.id.cl_video);
        until(() -> voice.getVisibility() == View.VISIBLE);

        // the far side asks for video; refusing keeps the voice call
        Supplier<Dialog> request = () -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.iv_left_red_called) != null).findFirst().orElse(null);
        until(() -> request.get() != null);
        Dialog asked = request.get();
        asked.findViewById(R.id.iv_left_red_called).performClick();
        until(() -> !asked.isShowing());
        assertEquals(View.VISIBLE, voice.getVisibility());
        assertEquals(0, call.getCallInfo().getIsVideoCall());

        // to video: the far side agrees and the video layout shows
        screen.findViewById(R.id.btn_voiceToVideo).performClick();
        until(() -> video.getVisibility() == View.VISIBLE && voice.getVisibility() == View.GONE);

        // and back to voice from the More menu
        screen.findViewById(R.id.tv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.switch_voice).performClick();
        until(() -> voice.getVisibility() == View.VISIBLE && video.getVisibility() == View.GONE);
        assertEquals(0, call.getCallInfo().getIsVideoCall());
    }

    @Test
    public void shareScreenStopSharingAndViewAnothersShare() throws Exception {
        SponsorMeetingActivity meeting = joinAsHost();
        until(() -> MeetingMgrV2.getInstance().getCurrentConferenceSelf() != null);
        ShadowSettings.setCanDrawOverlays(true);
        meeting.findViewById(R.id.tv_share).performClick();
        // the person grants the screen capture the app asks for
        Intent capture = shadowOf(meeting).getNextStartedActivityForResult().intent;
        shadowOf(meeting).receiveResult(capture, Activity.RESULT_OK, new Intent());
        Intent[] service = new Intent[1];
        until(() -> (service[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && service[0].getComponent().getClassName().equals(AuxSendService.class.getName()));
        assertTrue(meeting.isFinishing());

        // sharing: a floating stop control; a tap on it stops and goes back to the meeting
        AuxSendService sharing = Robolectric.buildService(AuxSendService.class, service[0]).create().startCommand(0, 1).get();
        Field floating = AuxSendService.class.getDeclaredField("mFloatLayout");
        floating.setAccessible(true);
        until(() -> {
            try {
                return floating.get(sharing) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        View stop = (View) floating.get(sharing);
        stop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        stop.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent back = started(SponsorMeetingActivity.class);
        SponsorMeetingActivity again = open(back);

        // grace, invited, shares her screen a while: its first decoded frame adds the share page in front, its end takes it away
        until(() -> MeetingController.getInstance().isChairman());
        invite(again, "80007", "Grace Wu");
        until(() -> pages(again).getItem(0) instanceof AuxMeetingFragment);
        until(() -> !(pages(again).getItem(0) instanceof AuxMeetingFragment));
    }

    private static Dialog more(SponsorMeetingActivity meeting) {
        // a moment after the last tap, as a person takes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        meeting.findViewById(R.id.tv_more).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void requestChairman(SponsorMeetingActivity meeting, String password) throws InterruptedException {
        more(meeting).findViewById(R.id.quest_chairman).performClick();
        // without a password the server asks for one
        until(() -> ShadowDialog.getLatestDialog() instanceof CloudLinkDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.text_message)).setText(password);
        dialog.findViewById(R.id.yes).performClick();
    }

    @Test
    public void moreMenuLockAllowRenameAndUnmuteReleaseAndRequestChairman() throws Exception {
        SponsorMeetingActivity meeting = joinAsHost();
        until(() -> MeetingController.getInstance().isChairman());
        more(meeting).findViewById(R.id.tv_lock).performClick();
        until(() -> MeetingController.getInstance().isMeetingIsLock()
                && ShadowToast.showedToast(meeting.getString(R.string.cloudLink_conf_locked)));

        boolean allowRename = MeetingController.getInstance().isAllowChangeName();
        more(meeting).findViewById(R.id.witch_allow_change_name).performClick();
        until(() -> MeetingController.getInstance().isAllowChangeName() != allowRename);
        boolean allowUnmute = MeetingController.getInstance().isAllowAutoMute();
        more(meeting).findViewById(R.id.witch_allow_auto_mute).performClick();
        until(() -> MeetingController.getInstance().isAllowAutoMute() != allowUnmute);

        // release the host role after confirming, then ask for it back with the host password
        more(meeting).findViewById(R.id.chairman).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        until(() -> !MeetingController.getInstance().isChairman()
                && ShadowToast.showedToast(meeting.getString(R.string.cloudLink_meeting_releaseChairmanSuccess)));
        requestChairman(meeting, "000000");
        until(() -> ShadowToast.showedToast(meeting.getString(R.string.cloudLink_meeting_requestChairmanPasswordFailed)));
        assertFalse(MeetingController.getInstance().isChairman());
        requestChairman(meeting, "112233");
        until(() -> MeetingController.getInstance().isChairman());
    }

    /** The host invites from the More menu: the participants list opens straight at the contact picker, the person is picked. */
    private ParticipantsActivityV2 invite(SponsorMeetingActivity meeting, String number, String name) throws Exception {
        more(meeting).findViewById(R.id.witch_invitation).performClick();
        Intent list = startedForResult(meeting, ParticipantsActivityV2.class);
        ActivityController<ParticipantsActivityV2> controller = Robolectric.buildActivity(ParticipantsActivityV2.class, list);
        screens.add(controller);
        ParticipantsActivityV2 participants = controller.setup().get();
        Intent picker = startedForResult(participants, InviteContactActivityV2.class);
        TsdkLdapContactsInfo person = new TsdkLdapContactsInfo();
        person.setUcAcc(number);
        person.setName(name);
        shadowOf(participants).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("book_conf_list_data", new ArrayList<>(Arrays.asList(person))));
        return participants;
    }

    @Test
    public void theHostRecordsWhereTheServerAllowsIt() throws Exception {
        SponsorMeetingActivity meeting = joinAsHost();
        until(() -> MeetingController.getInstance().isChairman() && MeetingController.getInstance().isEnableRecord());
        more(meeting).findViewById(R.id.openRecord).performClick();
        // the first start is confirmed
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        until(() -> meeting.findViewById(R.id.ll_record).getVisibility() == View.VISIBLE);
    }

    /** Runs the main looper three seconds on while the engine's events arrive. */
    private static void threeSecondsOn() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void aSpeakTapInAOneWayLiveRoomIsToldOnceAndTheDirectionHolds() throws Exception {
        SponsorMeetingActivity meeting = join("980012", null);
        // the server gives the listener's direction once; once the join has settled, only the Speak footer shows
        until(() -> told("onEvtAuditDir_notify") == 1 && meeting.findViewById(R.id.rl_footer_audit_dir).getVisibility() == View.VISIBLE);
        threeSecondsOn();
        assertEquals(View.GONE, meeting.findViewById(R.id.rl_footer).getVisibility());
        assertEquals(View.VISIBLE, meeting.findViewById(R.id.rl_footer_audit_dir).getVisibility());
        meeting.findViewById(R.id.tv_speak_audit_dir).performClick();
        // three seconds on, the change has been told once and the attendee still speaks
        threeSecondsOn();
        assertEquals(2, told("onEvtAuditDir_notify"));
        assertTrue(MeetingController.getInstance().isAuditDirSpeak);
        assertEquals(View.GONE, meeting.findViewById(R.id.rl_footer_audit_dir).getVisibility());
    }

    @Test
    public void aParticipantIsWatchedFromTheParticipantsList() throws Exception {
        SponsorMeetingActivity meeting = joinAsHost();
        TextView count = meeting.findViewById(R.id.tv_meeting_count);
        until(() -> MeetingController.getInstance().isChairman() && "(1)".equals(count.getText().toString()));
        // ivy, invited, answers and sends video; the host watches her
        ParticipantsActivityV2 participants = invite(meeting, "80009", "Ivy Ma");
        until(() -> row(participants.mRecConf, "Ivy Ma") != null);
        row(participants.mRecConf, "Ivy Ma").performClick();
        RecyclerView actions = ShadowDialog.getLatestDialog().findViewById(R.id.rec);
        row(actions, participants.getString(R.string.screens_watch)).performClick();
        // the server sends her stream on the main picture's label
        until(() -> MeetingMgrV2.getInstance().getWatchMember().stream().anyMatch(m -> m.getUserId() == 80009));
    }

    /** The row of a list that shows the text. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 2000);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && MeetingJobsTest.views(holder.itemView, TextView.class).stream().anyMatch(t -> t.getText().toString().contains(text))) {
                return holder.itemView;
            }
        }
        return null;
    }

    @Test
    public void inviteFromTheMeetingThenMuteAll() throws Exception {
        SponsorMeetingActivity meeting = joinAsHost();
        // the conference's status has come: the title counts the one attendee
        TextView count = meeting.findViewById(R.id.tv_meeting_count);
        until(() -> MeetingController.getInstance().isChairman() && "(1)".equals(count.getText().toString()));
        ParticipantsActivityV2 participants = invite(meeting, "80002", "Bob Li");
        until(() -> participants.mRecConf.getAdapter().getItemCount() == 2);

        participants.findViewById(R.id.tv_all_mute).performClick();
        until(() -> ShadowToast.showedToast(participants.getString(R.string.cloudLink_meeting_muteAllConf)));
        until(() -> MeetingMgrV2.getInstance().getCurrentConferenceMemberList().stream()
                .allMatch(m -> m.isSelf() || m.isMute()));

        // the invitation shared from here carries the meeting's ID, guest password and link
        field(participants, "mTvThird").performClick();
        RecyclerView actions = ShadowDialog.getLatestDialog().findViewById(com.talnolin.cloundlink.global.R.id.rec);
        actions.measure(0, 0);
        actions.layout(0, 0, 1000, 1000);
        actions.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sms_bg).performClick();
        String body = shadowOf(participants).getNextStartedActivity().getStringExtra("sms_body");
        assertTrue(body, body.contains("980001") && body.contains(participants.getString(R.string.cloudLink_share_meeting_pw))
                && body.contains("cloudlink://join?"));
    }

    private static View field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (View) field.get(owner);
    }

    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void minimizeToTheFloatingWindowComeBackAndEndTheMeeting() throws Exception {
        SponsorMeetingActivity meeting = joinAsHost();
        until(() -> MeetingController.getInstance().isChairman());
        ShadowSettings.setCanDrawOverlays(true);
        meeting.findViewById(R.id.iv).performClick();
        Intent[] service = new Intent[1];
        until(() -> (service[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && service[0].getComponent().getClassName().equals(MinimizeService.class.getName()));
        MinimizeService floating = Robolectric.buildService(MinimizeService.class, service[0]).create().startCommand(0, 1).get();
        // the meeting screen makes way for the floating window
        until(meeting::isFinishing);
        screens.remove(screens.size() - 1).pause().stop().destroy();
        tap(field(floating, "floatWindow"));
        SponsorMeetingActivity back = open(started(SponsorMeetingActivity.class));
        assertTrue(back.getIntent().getBooleanExtra("is_mini_back", false));

        // the host leaves by ending the meeting for all
        back.findViewById(R.id.btn_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_end_conf).performClick();
        until(() -> back.isFinishing() && !MeetingController.getInstance().isCurrentInMeeting());
    }

    @Test
    public void meetingInfoAndStreamStatistics() throws Exception {
        SponsorMeetingActivity meeting = joinAsHost();
        until(() -> MeetingController.getInstance().isChairman());
        meeting.findViewById(R.id.lin_titleInfo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View info = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Alice's room", ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("980 001", ((SuperTextView) info.findViewById(R.id.tv_confId)).getLeftString());
        // the room's guest password as the server keeps it (the room's owner may have changed it)
        assertTrue(((SuperTextView) info.findViewById(R.id.tv_guestPwd)).getLeftBottomString().matches("\\d{6}"));

        // the statistics refresh from the call's stream figures while they show
        info.findViewById(R.id.rel_bitStream).performClick();
        Dialog stats = ShadowDialog.getLatestDialog();
        RecyclerView audio = stats.findViewById(R.id.rv_audio_stream_info);
        until(() -> audio.getAdapter().getItemCount() > 0);
    }

    @Test
    public void howlMuteHostChangesTheMicAndLeavingAfterNoStream() throws Exception {
        SponsorMeetingActivity meeting = joinAsHost();
        TextView mute = meeting.findViewById(R.id.tv_mute);
        until(() -> MeetingMgrV2.getInstance().getCurrentConferenceSelf() != null);
        int callId = MeetingMgrV2.getInstance().getCurrentConferenceCallID();

        // the host turns this site's mic on
        serverEvent(2049, "{\"preCallId\":" + callId + ",\"callId\":" + callId + ",\"deviceState\":{\"micState\":1,\"cameraState\":0}}");
        until(() -> iconOf(mute) == R.drawable.ic_mic);
        // the engine hears howling and mutes the mic
        serverEvent(2045, "{\"howlAutoMuteSwitch\":1}");
        until(() -> iconOf(mute) == R.drawable.ic_mic_close
                && ShadowToast.showedToast(meeting.getString(R.string.cloudLink_mine_howlautomutetoast)));

        // no media for 10 s is told; at 30 s the meeting is left
        serverEvent(2034, "{\"duration\":10}");
        until(() -> ShadowToast.showedToast(meeting.getString(R.string.cloudLink_no_stream_duration_time)));
        serverEvent(2034, "{\"duration\":30}");
        until(() -> !MeetingController.getInstance().isCurrentInMeeting());
    }

    @Test
    public void thePhoneRingingMutesTheMeetingUntilTheCallEnds() throws Exception {
        SponsorMeetingActivity meeting = joinAsHost();
        TextView mute = meeting.findViewById(R.id.tv_mute);
        until(() -> MeetingMgrV2.getInstance().getCurrentConferenceSelf() != null);
        assertFalse(MeetingMgrV2.getInstance().getCurrentConferenceSelf().isMute());
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        until(() -> MeetingMgrV2.getInstance().getCurrentConferenceSelf().isMute() && iconOf(mute) == R.drawable.ic_mic_close);
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        until(() -> !MeetingMgrV2.getInstance().getCurrentConferenceSelf().isMute() && iconOf(mute) == R.drawable.ic_mic);
    }

    /** The system's announcement of the phone's call state. */
    private static void phone(String state) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state));
    }

    @Test
    public void virtualBackgroundPanelOpensFromTheMoreMenu() throws Exception {
        SponsorMeetingActivity meeting = joinAsHost();
        until(() -> MeetingController.getInstance().isChairman());
        View backgrounds = meeting.findViewById(R.id.rv_virtual);
        assertEquals(View.GONE, backgrounds.getVisibility());
        more(meeting).findViewById(R.id.tv_virtual_background).performClick();
        until(() -> backgrounds.getVisibility() == View.VISIBLE);
        assertTrue(((RecyclerView) backgrounds).getAdapter().getItemCount() > 0);
    }
}
