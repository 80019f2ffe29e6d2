package com.talnolin.cloundlink.module.contact.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.huawei.ecterminalsdk.base.TsdkConfMediaType;
import com.huawei.ecterminalsdk.base.TsdkConfRecordMode;
import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.huawei.ecterminalsdk.base.TsdkLoginParam;
import com.huawei.ecterminalsdk.base.TsdkNotifyManager;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.StartApp;
import com.talnolin.cloundlink.adapter.contact.ContactSectionAdapter;
import com.talnolin.cloundlink.bean.contact.ContactSection;
import com.talnolin.cloundlink.bean.meeting.BookConferenceInfo;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.module.meeting.ui.InvitedPointCallActivity;
import com.talnolin.cloundlink.module.meeting.ui.sponsormeeting.SponsorMeetingActivity;
import com.talnolin.cloundlink.modulev2.MainActivityV2;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.utils.SdkHelpUtil;
import com.talnolin.cloundlink.modulev2.ui.activity.AddContactActivityV2;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.utils.contact.ContactUtils;

import confengine.ConfEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * Contacts and calls (jobs 35-40), from the main screen the app reaches after login. Run beside
 * LaunchTest (same graphics mode, same sandbox): the certificate folders the login checks are
 * fixed at their first use in a sandbox, which must be a launch that copied the certificates.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactCallJobsTest {

    /** The screens a test opened: closed after it, so none hears the next test's broadcasts. */
    private final List<Activity> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                screens.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                screens.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        logOut();
    }

    @After
    public void tearDown() throws Exception {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Activity screen : new ArrayList<>(screens)) {
            instrumentation.callActivityOnPause(screen);
            instrumentation.callActivityOnStop(screen);
            instrumentation.callActivityOnDestroy(screen);
        }
        logOut();
    }

    /**
     * The SDK and the engine stand-in outlive a test: each test starts and ends logged out. The
     * last tap's time outlives it too, while the clock starts again: it is forgotten.
     */
    private void logOut() throws Exception {
        Field lastClick = UIUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        if (TsdkManager.getInstance() != null && TsdkManager.getInstance().getLoginManager().logout() == 0) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper while other threads (database, engine events) work, until done. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // a first idle also lets ButterKnife's click debouncing re-enable the controls
        shadowOf(Looper.getMainLooper()).idle();
        boolean met = done.getAsBoolean();
        for (int i = 0; i < 100 && !met; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            met = done.getAsBoolean();
        }
        assertTrue(met);
    }

    private static Activity logIn(String account, String password) throws Exception {
        return StartApp.logIn(StartApp.launch(), account, password);
    }

    /** A directory contact's detail, opened as the directory list opens it. */
    private static ContactDetailActivity detail(String name, String number) {
        TsdkLdapContactsInfo contact = new TsdkLdapContactsInfo();
        contact.setName(name);
        contact.setUcAcc(number);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactDetailActivity.class)
                .putExtra("contacts_type", "MailContact").putExtra("ldapContact", contact);
        return Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
    }

    private static String firstRowText(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        return first == null ? null : ((TextView) first.itemView.findViewById(R.id.tv_first_name)).getText().toString();
    }

    /** The next screen of that type the app started, waiting for the engine's events. */
    private static Intent started(Class<?> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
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

    /** An event the far side raises unprompted, handed to the SDK as the engine stand-in does. */
    private static void serverEvent(int id, String param) throws Exception {
        Field manager = ConfEngine.class.getDeclaredField("notifyManager");
        manager.setAccessible(true);
        ((TsdkNotifyManager) manager.get(ConfEngine.getInstance())).onCallback(id, "{\"notify\":" + id + ",\"param\":" + param + "}");
    }

    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void addedContactIsListedUnderItsLetterAndItsDetailFavouritesAndDeletes() throws Exception {
        assertEquals(MainActivityV2.class, logIn("alice", "Alice@2026").getClass());

        Activity add = Robolectric.buildActivity(AddContactActivityV2.class).setup().get();
        add.findViewById(R.id.save_contact_button).performClick();
        assertEquals(add.getString(R.string.cloudLink_contacts_nameEmpty), toast());
        ((EditText) add.findViewById(R.id.add_contact_name)).setText("Zoe Wu");
        ((EditText) add.findViewById(R.id.add_contact_terminal)).setText("80009");
        add.findViewById(R.id.save_contact_button).performClick();
        assertEquals(add.getString(R.string.cloudLink_saveSuccess), toast());
        assertTrue(add.isFinishing());

        // back on the main screen, the contacts tab reloads the saved contacts
        Activity main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_contacts);
        RecyclerView list = main.findViewById(R.id.rec_main);
        idleUntil(() -> list.getAdapter() instanceof ContactSectionAdapter);
        ContactSectionAdapter adapter = (ContactSectionAdapter) list.getAdapter();
        assertEquals("Z", adapter.getData().get(1).getLdapContactsInfo().getName());
        ContactSection zoe = adapter.getData().get(2);
        assertEquals("Zoe Wu", zoe.getLdapContactsInfo().getName());
        assertEquals(1, adapter.getSortLettersFirstPosition("Z"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.sideBar).getVisibility());

        // its row opens the detail, whose delete removes it after a confirmation
        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_name).performClick();
        Intent detailIntent = shadowOf(main).getNextStartedActivity();
        assertEquals("LocalContact", detailIntent.getStringExtra("contacts_type"));
        Activity detail = Robolectric.buildActivity(ContactDetailActivity.class, detailIntent).setup().get();
        detail.findViewById(R.id.delete_contact_btn).performClick();
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.yes).performClick();
        assertEquals(detail.getString(R.string.cloudLink_contacts_deleteSuccess), toast());
        assertTrue(detail.isFinishing());
        assertTrue(ContactUtils.getAllContacts(detail, null).isEmpty());
    }
    @Test
    public void directoryListsEveryoneAndADirectoryContactIsFavouritedAndFoundBySearch() throws Exception {
        Activity main = logIn("alice", "Alice@2026");
        main.findViewById(R.id.tv_one).performClick();
        Activity book = Robolectric.buildActivity(EnterpriseAddressBookActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = book.findViewById(R.id.rec_contact);
        idleUntil(() -> !((ContactSectionAdapter) list.getAdapter()).getData().isEmpty());
        ContactSectionAdapter adapter = (ContactSectionAdapter) list.getAdapter();
        List<String> names = new ArrayList<>();
        for (ContactSection section : adapter.getData()) {
            names.add((section.getItemType() == ContactSection.TEXT_NAME ? "" : "=") + section.getLdapContactsInfo().getName());
        }
        assertEquals(Arrays.asList("=A", "Alice Chen", "=B", "Bob Li", "=C", "Carol Zhang", "=D", "David Zhao",
                "=E", "Eva Sun", "=F", "Frank Zhou", "=G", "Grace Wu", "=H", "Henry Xu", "=I", "Ivy Ma",
                "=J", "Jack Hu", "=M", "Meeting Room 301"), names);
        // one page holds everyone: the list ends with its footer
        assertEquals(1, adapter.getFooterLayoutCount());

        // David's row opens his detail, where the star keeps him among the saved contacts
        int david = names.indexOf("David Zhao");
        list.scrollToPosition(david);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(david).itemView.findViewById(R.id.rl_name).performClick();
        Activity detail = Robolectric.buildActivity(ContactDetailActivity.class,
                shadowOf(book).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.collection, 0);
        assertEquals(detail.getString(R.string.cloudLink_contacts_collectionSuccess), toast());
        assertEquals("David Zhao", ContactUtils.getAllContacts(detail, null).get(0).getName());

        // the toolbar's search finds him among the saved contacts, then, by its footer, in the directory
        shadowOf(main).clickMenuItem(R.id.action_search);
        Activity search = Robolectric.buildActivity(SearchContactActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("david");
        RecyclerView found = search.findViewById(R.id.rec_contact);
        ContactSectionAdapter results = (ContactSectionAdapter) found.getAdapter();
        idleUntil(() -> results.getFooterLayoutCount() == 1);
        assertEquals(search.getString(R.string.cloudLink_contacts_collectionContact), firstRowText(found));
        assertEquals("David Zhao", results.getData().get(1).getLdapContactsInfo().getName());
        results.getFooterLayout().getChildAt(0).performClick();
        idleUntil(() -> search.getString(R.string.cloudLink_contacts_businessAddressBook).equals(firstRowText(found)));
        assertEquals("David Zhao", results.getData().get(1).getLdapContactsInfo().getName());
    }
    @Test
    public void ownNumberIsRefusedADialledCallIsCancelledBeforeAnswerAndAContactVideoCallConnects() throws Exception {
        Activity main = logIn("alice", "Alice@2026");
        Activity self = detail("Alice Chen", "80001");
        self.findViewById(R.id.tv_voice).performClick();
        assertEquals(self.getString(R.string.cloudLink_canNotCalledMyself), toast());

        // the dial plate: a number typed, its last digit taken back by the field's delete mark
        main.findViewById(R.id.tv_two).performClick();
        DialActivity dial = Robolectric.buildActivity(DialActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        for (int key : new int[]{R.id.dial_key_8, R.id.dial_key_0, R.id.dial_key_0, R.id.dial_key_0, R.id.dial_key_2, R.id.dial_key_9}) {
            dial.findViewById(key).performClick();
        }
        EditText number = dial.findViewById(R.id.callNumber);
        number.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, number.getWidth() - 2, 5, 0));
        assertEquals("80002", number.getText().toString());
        // a voice call, hung up while it rings: no call screen opens
        dial.findViewById(R.id.voice_call).performClick();
        idleUntil(() -> dial.getTsdkCall() != null);
        assertTrue(dial.getFullScreenDialog().isShowing());
        dial.getFullScreenDialog().findViewById(R.id.iv_center_red_call).performClick();
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dial.getFullScreenDialog().isShowing());
        assertEquals(null, shadowOf(dial).getNextStartedActivity());

        // a video call to a contact is answered: the call screen opens with the contact
        ContactDetailActivity bob = detail("Bob Li", "80002");
        bob.findViewById(R.id.tv_video).performClick();
        assertTrue(bob.getFullScreenDialog().isShowing());
        idleUntil(() -> shadowOf(bob).peekNextStartedActivity() != null);
        Intent call = shadowOf(bob).getNextStartedActivity();
        assertEquals(SponsorMeetingActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("Bob Li", call.getStringExtra("called_name"));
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
        Thread.sleep(300);

        // the recent calls list holds the call, not connected, and its row calls back
        main.findViewById(R.id.tv_three).performClick();
        Activity recent = Robolectric.buildActivity(RecentCallsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = recent.findViewById(R.id.rc_recent_calls);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Carol Zhang", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(recent.getString(R.string.cloudLink_meeting_callNotConnected),
                ((TextView) row.findViewById(R.id.tv_talk_time)).getText().toString());
        row.performClick();
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.video_call).performClick();
        idleUntil(() -> shadowOf(recent).peekNextStartedActivity() != null);
        Intent call = shadowOf(recent).getNextStartedActivity();
        assertEquals(SponsorMeetingActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("80003", call.getStringExtra("voice_call_num"));
    }
    @Test
    public void aMeetingInvitationIsAnsweredAsVoiceOnlyAndAnIncomingCallIsDeclined() throws Exception {
        // bob books a video meeting with alice, starting now; she is invited when she logs in
        if (TsdkManager.getInstance() == null) {
            SdkHelpUtil.initSdk();
        }
        TsdkLoginParam bob = new TsdkLoginParam();
        bob.setUserId(1);
        bob.setUserName("bob");
        bob.setPassword("Bob@2026");
        assertEquals(0, TsdkManager.getInstance().getLoginManager().login(bob));
        Member alice = new Member();
        alice.setNumber("80001");
        alice.setDisplayName("Alice Chen");
        BookConferenceInfo info = new BookConferenceInfo();
        info.setSubject("Budget");
        info.setInstantConference(false);
        info.setStartTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
        info.setDuration(30);
        info.setIs_auto(false);
        info.setMediaType(TsdkConfMediaType.TSDK_E_CONF_MEDIA_VIDEO);
        info.setRecordType(TsdkConfRecordMode.TSDK_E_CONF_RECORD_DISABLE);
        info.setMemberList(new ArrayList<>(Arrays.asList(alice)));
        assertEquals(0, MeetingMgrV2.getInstance().bookConference(info));
        logOut();
        // the call screen rings as she logs in, before or after the main screen opens
        Activity screen = logIn("alice", "Alice@2026");
        InvitedPointCallActivity invited = screen instanceof InvitedPointCallActivity ? (InvitedPointCallActivity) screen
                : Robolectric.buildActivity(InvitedPointCallActivity.class, started(InvitedPointCallActivity.class)).setup().get();
        assertEquals(4, invited.getIntent().getIntExtra("VOICE_JOIN_TYPE", -1));
        invited.findViewById(R.id.tv_switch_voice).performClick();
        assertEquals(View.GONE, invited.findViewById(R.id.tv_switch_voice).getVisibility());
        idleUntil(() -> MeetingController.getInstance().isCurrentInMeeting());
        assertFalse(MeetingController.getInstance().isVideo);

        // a point-to-point call the far side places: the call screen rings, declining closes it
        invited.findViewById(R.id.iv_left_red_called).performClick();
        idleUntil(() -> !MeetingController.getInstance().isCurrentInMeeting());
        // the meeting's call is ended and destroyed, and she is back on the main screen, a while before the call
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Robolectric.buildActivity(MainActivityV2.class).setup();
        serverEvent(2002, "{\"callId\":41,\"maybeVideoCall\":0,\"callInfo\":{\"callId\":41,\"callState\":1,"
                + "\"peerNumber\":\"80002\",\"peerDisplayName\":\"Bob Li\",\"isVideoCall\":0,\"isCaller\":0,\"isFocus\":0}}");
        Intent call = started(InvitedPointCallActivity.class);
        assertEquals(6, call.getIntExtra("VOICE_JOIN_TYPE", -1));
        Activity ringing = Robolectric.buildActivity(InvitedPointCallActivity.class, call).setup().get();
        assertEquals("Bob Li", ((TextView) ringing.findViewById(R.id.tv_name)).getText().toString());
        ringing.findViewById(R.id.iv_left_red_called).performClick();
        assertTrue(ringing.isFinishing());
    }
}
