/*
 * Robolectric tests that drive the app's meeting screens end to end, from logging in through
 * joining, creating, booking, listing, cancelling, sharing and connecting a scanned room terminal.
 * Each test logs in through StartApp, presses a control, and turns the intent the app started into
 * a live screen with open(), which records it in screens. until() then alternates real sleeps with
 * main-looper time so engine callbacks land, and destroys any screen that has finished. The
 * per-run clock offset and tearDown's leaving of any joined meeting keep app state from one test
 * out of the next. The helpers views, row and shown find views by type or text, book() books a
 * meeting directly through MeetingMgrV2, and pull and tapHistory synthesize touches.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.ecterminalsdk.base.TsdkConfMediaType;
import com.huawei.ecterminalsdk.base.TsdkConfRecordMode;
import com.huawei.ecterminalsdk.base.TsdkLdapContactsInfo;
import com.allen.library.SuperTextView;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.StartApp;
import com.talnolin.cloundlink.adapter.meeting.MeetingSectionAdapter;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.bean.meeting.BookConferenceInfo;
import com.talnolin.cloundlink.module.meeting.ui.sponsormeeting.SponsorMeetingActivity;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.widget.scankit.ScanViewActivity2;
import com.huawei.hms.hmsscankit.RemoteView;
import com.talnolin.cloundlink.utils.JoinMeetingHistoryUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import confengine.ConfEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/**
 * Meetings joined, created, booked, listed, shared and connected to room terminals, each from the
 * main screen after logging in with the engine stand-in. Native graphics as in the contact and call
 * tests: the same Robolectric environment, whose certificate folders the app fixes once.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeetingJobsTest {

    /**
     * Static so it survives JUnit's new instance per test; it counts the tests run so far in this
     * process.
     */
    private static int runs;

    /**
     * Each run moves the fresh clock one day further than the run before: the first test starts
     * one day in, the third three days in, so every start is later than any last-click time stored
     * earlier.
     */
    @Before
    public void setUp() {
        // Robolectric's clock starts again with each test; the app's last-click time does not
        ShadowSystemClock.advanceBy(Duration.ofDays(++runs));
    }

    /**
     * The order matters: if the last intent the app queued opens the meeting screen, it first
     * waits for the join result so leaveConf does not race it, then leaves and waits until the
     * controller reports no meeting.
     */
    @After
    public void tearDown() throws Exception {
        // nor does its meeting state: leave the meeting a test joined, once its join result is in
        if (startedFromApp() != null
                && SponsorMeetingActivity.class.getName().equals(startedFromApp().getComponent().getClassName())) {
            // peekNextStartedActivity does not consume the intent, so this check sees what the
            // test saw without disturbing it.
            until(MeetingController.getInstance()::isCurrentInMeeting);
        }
        if (MeetingController.getInstance().isCurrentInMeeting()) {
            // Without this, the next test would start inside a meeting still held by the
            // controller's singleton state.
            MeetingMgrV2.getInstance().leaveConf();
            until(() -> !MeetingController.getInstance().isCurrentInMeeting());
        }
    }

    /** The screens a test opened; a finished one is destroyed, as the system would. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** Runs the main looper while the engine's events arrive, until the condition holds. */
    private void until(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 50 ms real sleep plus 50 ms of looper time, so about five seconds
        // of each before giving up.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            // The real sleep lets engine threads deliver their events; idling alone would not wait
            // for them.
            Thread.sleep(50);
            // Runs main-thread work those events posted and advances the looper clock, so delayed
            // posts come due as well.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Robolectric does not move a finishing activity through its lifecycle by itself, so
            // each recorded screen is checked every round.
            for (ActivityController<? extends Activity> screen : screens) {
                // The isDestroyed test keeps a screen from being destroyed twice on later rounds.
                if (screen.get().isFinishing() && !screen.get().isDestroyed()) {
                    screen.pause().stop().destroy();
                }
            }
        }
        // Asserting after the loop turns a timeout into a test failure instead of letting the test
        // go on with the condition false.
        assertTrue(done.getAsBoolean());
    }

    /**
     * The intent must name an explicit component; the class is resolved by name from it.
     */
    private Activity open(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the named class is not an Activity, and a null
        // component makes getComponent() fail.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and makes the window visible, as a real
        // launch would.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        // Recorded so until() can destroy it once it finishes.
        screens.add(screen);
        // Lets work posted during creation run before the caller reads the views.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    /** Logs in and presses the main screen's control with this id; returns the screen it opens. */
    private Activity fromMain(String account, String password, int control) throws Exception {
        // logIn returns the main screen the launched app reaches after signing in.
        Activity main = StartApp.logIn(StartApp.launch(), account, password);
        main.findViewById(control).performClick();
        // getNextStartedActivity consumes the intent, so later reads of the queue see only newer
        // starts.
        return open(shadowOf(main).getNextStartedActivity());
    }

    private static Intent startedFromApp() {
        // Peeks without consuming, so repeated calls inside until() keep seeing the same intent
        // until something clears it.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    @Test
    public void joinByIdRefusesBlankIdAsksThePasswordAndConnects() throws Exception {
        // Opens the join screen from the main screen's join control.
        Activity join = fromMain("bob", "Bob@2026", R.id.lyt_join_meeting);
        EditText id = join.findViewById(R.id.meeting_id);
        // A field of spaces only is expected to count as no ID at all.
        id.setText("  ");
        join.findViewById(R.id.join_meeting).performClick();
        // Runs the toast's post before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(join.getString(R.string.cloudLink_meeting_inputMeetingId), ShadowToast.getTextOfLatestToast());

        // Alice's room has a guest password: the engine says so and the password dialog opens
        id.setText("980001");
        // Spaces the second press a second of looper time after the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        join.findViewById(R.id.join_meeting).performClick();
        // Waits for both a dialog and its being shown, since getLatestDialog can return an earlier
        // one.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.text_message)).setText("000000");
        // A wrong password first, to see the refusal inside the still-open dialog.
        pwd.findViewById(R.id.yes).performClick();
        TextView tip = pwd.findViewById(R.id.tv_tip_message);
        // The tip stays empty until the engine answers, so waiting on its length waits on that
        // answer.
        until(() -> tip.getText().length() > 0);
        assertEquals(join.getString(R.string.cloudLink_incorrect_meeting_id_or_password), tip.getText().toString());

        ((EditText) pwd.findViewById(R.id.text_message)).setText("445566");
        // The right password this time, in the same dialog.
        pwd.findViewById(R.id.yes).performClick();
        until(() -> startedFromApp() != null);
        Intent meeting = startedFromApp();
        assertEquals(SponsorMeetingActivity.class.getName(), meeting.getComponent().getClassName());
        // The meeting screen is told it is already connected.
        assertTrue(meeting.getBooleanExtra("conf_is_connect", false));
        // The join screen finishes itself once the meeting screen is started.
        until(join::isFinishing);
    }

    @Test
    public void joiningWithTheCameraOnOpensItAndShowsTheAttendees() throws Exception {
        Activity join = fromMain("bob", "Bob@2026", R.id.lyt_join_meeting);
        // The camera toggle is set before the ID so the join carries it.
        join.findViewById(R.id.camera).performClick();
        ((EditText) join.findViewById(R.id.meeting_id)).setText("980002");
        // Same one-second spacing as in the first test before pressing join.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        join.findViewById(R.id.join_meeting).performClick();
        until(() -> startedFromApp() != null);
        // the meeting screen opens within the time the conference server takes to take the call
        // in, however slow this host is at opening it
        Activity meeting;
        // While the engine instance's monitor is held, any engine code that locks the same
        // instance waits until the meeting screen exists.
        synchronized (ConfEngine.getInstance()) {
            // getNextStartedActivity consumes the meeting intent here, unlike the peek in until().
            meeting = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        // the join result applies the camera setting; the conference's status lists the attendees
        TextView count = meeting.findViewById(R.id.tv_meeting_count);
        // Both must hold together: video open from the join result, and a count of one attendee
        // from the conference status.
        until(() -> MeetingController.getInstance().isVideoOpen && "(1)".equals(count.getText().toString()));
    }

    /** Taps the history arrow at the right end of the meeting ID field. */
    private static void tapHistory(EditText id) {
        // A lone ACTION_UP at two pixels inside the right edge and five down; the field reacts to
        // the up event where its arrow is.
        id.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, id.getWidth() - 2, 5, 0));
    }

    /** The newest meeting joined comes first. */
    @Test
    public void aJoinedMeetingIsInTheHistoryToRejoinAndClearingEmptiesIt() throws Exception {
        // Joins once so the meeting is written to the history.
        Activity join = fromMain("bob", "Bob@2026", R.id.lyt_join_meeting);
        ((EditText) join.findViewById(R.id.meeting_id)).setText("980002");
        join.findViewById(R.id.join_meeting).performClick();
        // The join screen finishing marks the connection as made.
        until(join::isFinishing);
        // the conference's base information that records it follows the connection
        until(() -> JoinMeetingHistoryUtils.getAllMeetingHistory(join, "3").stream()
                .findFirst().filter(h -> "Bob's room".equals(h.getTitle())).isPresent());
        // Clears queued starts, so the check after the rejoin sees only the intent that rejoin
        // produced.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // it is left, to be joined again from the history
        MeetingMgrV2.getInstance().leaveConf();
        // The meeting is left so the rejoin is a fresh join and not a no-op.
        until(() -> !MeetingController.getInstance().isCurrentInMeeting());

        // A new join screen opened directly with the same action extra the main screen's control
        // gives.
        Activity again = open(new Intent(join, JoinMeetingActivityV2.class).putExtra("action", 1));
        // Gives the screen a second of looper time before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EditText id = again.findViewById(R.id.meeting_id);
        tapHistory(id);
        // The history arrow opens a dialog; the latest one is taken as it.
        Dialog history = ShadowDialog.getLatestDialog();
        RecyclerView list = history.findViewById(R.id.rv_history);
        // A RecyclerView adds child rows only after it has a size, so without measure and layout
        // getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 600, 600);
        // Row 0 is the newest entry, the meeting just joined.
        assertEquals("Bob's room", ((TextView) list.getChildAt(0).findViewById(R.id.tv_history_subject)).getText().toString());
        // Tapping a history row joins that meeting again.
        list.getChildAt(0).performClick();
        until(() -> startedFromApp() != null);
        assertEquals(SponsorMeetingActivity.class.getName(), startedFromApp().getComponent().getClassName());

        // A third join screen, to clear the history.
        Activity third = open(new Intent(join, JoinMeetingActivityV2.class).putExtra("action", 1));
        tapHistory(third.findViewById(R.id.meeting_id));
        // The dialog's confirm button clears the stored history.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_history_yes).performClick();
        // Read back from storage, not from the dialog, so this checks the stored history itself.
        assertTrue(JoinMeetingHistoryUtils.getAllMeetingHistory(third, "3").isEmpty());
    }

    @Test
    public void anInstantMeetingIsCreatedAndJoined() throws Exception {
        // The meeting tab's participant-count tip is read right after login.
        Activity main = StartApp.logIn(StartApp.launch(), "alice", "Alice@2026");
        // the meeting tab says how many people this server lets take part
        assertEquals(main.getString(R.string.cloudLink_meeting_count_3),
                ((TextView) main.findViewById(R.id.tv_meeting_count_tip)).getText().toString());
        main.findViewById(R.id.lyt_create_meeting).performClick();
        // Opens the screen that creates a meeting.
        Activity initiate = open(shadowOf(main).getNextStartedActivity());
        // Start now creates an instant meeting and joins it at once.
        initiate.findViewById(R.id.me_start_now).performClick();
        until(() -> startedFromApp() != null);
        assertEquals(SponsorMeetingActivity.class.getName(), startedFromApp().getComponent().getClassName());
        // The create screen closes after handing off to the meeting screen.
        until(initiate::isFinishing);
    }

    @Test
    public void thePersonalRoomShowsItsNumberAndStarts() throws Exception {
        // Opens the personal room screen.
        Activity room = fromMain("alice", "Alice@2026", R.id.lyt_vmr);
        // The room number the screen shows for this account.
        assertEquals("980001", ((TextView) room.findViewById(R.id.virtual_meeting_num)).getText().toString());
        // the user lets the app draw over other apps
        ShadowSettings.setCanDrawOverlays(true);
        // Starting the room goes to the meeting screen only once drawing over other apps is
        // allowed, set just above.
        room.findViewById(R.id.start_virtual_meeting).performClick();
        until(() -> startedFromApp() != null);
        assertEquals(SponsorMeetingActivity.class.getName(), startedFromApp().getComponent().getClassName());
    }

    /** The views of a type within root, root included, in the order they were added. */
    static <T extends View> List<T> views(View root, Class<T> type) {
        // A depth-first pre-order walk: a parent comes before its children, and children in index
        // order.
        List<T> found = new ArrayList<>();
        // isInstance also matches subclasses, so asking for TextView.class also returns Buttons
        // and EditTexts.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        // Leaf views end the recursion here.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        // An empty list when nothing in the tree matches.
        return found;
    }

    @Test
    public void bookingLaterRefusesAPastStartAndBooksTheMeeting() throws Exception {
        // Opens the booking screen and gives the meeting a subject.
        Activity book = fromMain("alice", "Alice@2026", R.id.lyt_yy_meeting);
        ((EditText) book.findViewById(R.id.add_contact_name)).setText("Budget review");
        // The time row starts a chooser for a result instead of editing in place.
        book.findViewById(R.id.stv_meeting_time).performClick();
        // The intent started for a result, needed later to route the chooser's answer back.
        Intent startTime = shadowOf(book).getNextStartedActivityForResult().intent;
        Activity later = open(startTime);
        // Choosing to start later reveals the date and time fields on the booking screen.
        later.findViewById(R.id.rb_meeting_start_later).performClick();
        // Robolectric does not deliver results by itself, so the chooser's result is handed to the
        // booking screen here.
        shadowOf(book).receiveResult(startTime, Activity.RESULT_OK, shadowOf(later).getResultIntent());

        // a start in the past is refused
        book.findViewById(R.id.start_date).performClick();
        // The date row opens a picker dialog, taken as the latest one.
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first NumberPicker in the dialog's view tree is taken as the year.
        NumberPicker year = views(picker.getWindow().getDecorView(), NumberPicker.class).get(0);
        // The earliest year the picker allows puts the date in the past.
        year.setValue(year.getMinValue());
        // The confirm button is found by its text, since the dialog offers no id for it here; with
        // several matches the last one wins.
        TextView sure = null;
        for (TextView text : views(picker.getWindow().getDecorView(), TextView.class)) {
            if (text.getText().toString().equals(book.getString(R.string.cloudLink_sure))) {
                sure = text;
            }
        }
        sure.performClick();
        // Runs the toast's post before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(book.getString(R.string.cloudLink_meeting_bookTimeBeforeNow), ShadowToast.getTextOfLatestToast());

        // the next quarter hour is booked
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Saving books the meeting at the start the screen still holds.
        book.findViewById(R.id.save_contact_button).performClick();
        // A successful booking finishes the screen before its toast is checked.
        until(book::isFinishing);
        assertEquals(book.getString(R.string.cloudLink_meeting_bookConfSuccess), ShadowToast.getTextOfLatestToast());
    }

    /** A row of the list bound to the item whose text shows this name, as the list binds it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, String name) {
        // The unchecked cast lets holders of any type be created and bound.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder;
            try {
                // A fresh holder per position means rows off screen are found too, not only those
                // the list has attached.
                holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            } catch (IllegalStateException shownAlready) {
                // a header or empty view the list shows already: not a contact
                continue;
            }
            // Binding fills the texts and, as the list would, sets the row's click handling, so
            // clicking the returned view acts on that item.
            adapter.bindViewHolder(holder, i);
            // Any TextView in the row whose whole text equals the name counts.
            for (TextView text : views(holder.itemView, TextView.class)) {
                if (text.getText().toString().equals(name)) {
                    // The returned view is the new holder's, not a child the list shows.
                    return holder.itemView;
                }
            }
        }
        // Null when no item shows the name, which callers poll on.
        return null;
    }

    @Test
    public void onADeviceInUtcTheAdvancedSettingsShowItsZoneAndOfferSubtitles() throws Exception {
        // The device zone is kept so the finally block can restore it.
        TimeZone device = TimeZone.getDefault();
        // Changing the default zone affects every later test in the process, hence the restore in
        // finally.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            Activity main = StartApp.logIn(StartApp.launch(), "alice", "Alice@2026");
            // The advanced settings need the zone list the engine supplies after login, so the
            // test waits for it.
            until(() -> MeetingMgrV2.getInstance().getTsdkTimeZoneInfoList() != null);
            main.findViewById(R.id.lyt_yy_meeting).performClick();
            Activity book = open(shadowOf(main).getNextStartedActivity());
            // a meeting of its own, not in the personal room
            ((SuperTextView) book.findViewById(R.id.book_meeting_id_switch)).setSwitchIsChecked(false);
            // A second of looper time lets the switch take effect before the next press.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The advanced settings screen is started for a result.
            book.findViewById(R.id.me_highSetting).performClick();
            Activity advanced = open(shadowOf(book).getNextStartedActivityForResult().intent);
            // The zone row shows the device's own zone.
            assertEquals("(UTC) UTC", ((SuperTextView) advanced.findViewById(R.id.time_zone)).getRightString());
            // The subtitle option is visible for this booking.
            assertEquals(View.VISIBLE, advanced.findViewById(R.id.subtitle).getVisibility());
        } finally {
            // Runs even when an assertion fails, so later tests see the original zone.
            TimeZone.setDefault(device);
        }
    }

    @Test
    public void aBookingWithTwoDirectoryContactsListsThemByNameAndGoesToTheCalendarAtItsTime() throws Exception {
        TimeZone device = TimeZone.getDefault();
        // a device east of UTC: the server answers the booking in UTC
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        // The finally below restores the device zone whatever happens.
        try {
            Activity main = StartApp.logIn(StartApp.launch(), "alice", "Alice@2026");
            main.findViewById(R.id.lyt_yy_meeting).performClick();
            Activity book = open(shadowOf(main).getNextStartedActivity());
            ((EditText) book.findViewById(R.id.add_contact_name)).setText("Hiring plan");
            // Both calendar permissions, so the booking can add the calendar entry.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
            // Any query on the calendars URI returns this cursor: moveToFirst succeeds and getLong
            // gives 1 for any column, so one calendar with id 1 is seen.
            shadowOf(book.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, new BaseCursor() {
                @Override
                public boolean moveToFirst() {
                    return true;
                }

                @Override
                public long getLong(int column) {
                    return 1;
                }

                // Closing has nothing to release.
                @Override
                public void close() {
                }
            });
            // Turning the calendar switch on makes saving also insert a calendar event.
            book.findViewById(R.id.switch_Calender).performClick();
            // The participants screen is started for a result; its intent is kept to route the
            // answer back.
            book.findViewById(R.id.me_conferee).performClick();
            Intent toParticipants = shadowOf(book).getNextStartedActivityForResult().intent;
            Activity participants = open(toParticipants);
            RecyclerView tiles = participants.findViewById(R.id.rec);
            // Measure and layout let the grid create its tiles before one is clicked.
            tiles.measure(0, 0);
            tiles.layout(0, 0, 1000, 1000);
            // The first tile opens the contact picker, also for a result.
            tiles.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent toPicker = shadowOf(participants).getNextStartedActivityForResult().intent;
            Activity picker = open(toPicker);
            RecyclerView all = picker.findViewById(R.id.rec);
            // row() builds holders itself, so both names are found once loaded even if scrolled
            // off.
            until(() -> row(all, "David Zhao") != null && row(all, "Frank Zhou") != null);
            // Clicking each bound row picks that contact.
            row(all, "David Zhao").performClick();
            row(all, "Frank Zhou").performClick();
            // the picked people show in the strip above the list
            View picked = picker.findViewById(R.id.contacts_select_rv);
            // At most 1000 pixels each way, so a strip with no picked contacts would measure to
            // zero height.
            picked.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
            assertTrue(picked.getMeasuredHeight() > 0);
            // Saving in the picker sets its result with the picked contacts.
            picker.findViewById(R.id.save_contact_button).performClick();

            // Results are routed back by hand, picker to participants, then participants to
            // booking.
            shadowOf(participants).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
            // Going back finishes the participants screen with its result set.
            participants.onBackPressed();
            shadowOf(book).receiveResult(toParticipants, Activity.RESULT_OK, shadowOf(participants).getResultIntent());
            // A second of looper time before saving the booking.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            book.findViewById(R.id.save_contact_button).performClick();
            // The booking screen finishes once the server accepts.
            until(book::isFinishing);

            // the calendar entry starts at the time the list shows
            main.findViewById(R.id.lyt_my_meeting).performClick();
            Activity mine = open(shadowOf(main).getNextStartedActivity());
            RecyclerView list = mine.findViewById(R.id.rec_main);
            // Waits until the new booking appears among the rows on screen.
            until(() -> shown(list, "Hiring plan") != null);
            // The first insert the resolver saw is the calendar event; DTSTART is its start in
            // epoch milliseconds.
            long calendarStart = shadowOf(book.getContentResolver()).getInsertStatements().get(0)
                    .getContentValues().getAsLong(CalendarContract.Events.DTSTART);
            // SimpleDateFormat uses the default zone, here Asia/Shanghai, so both sides are shown
            // in the device's local time.
            assertEquals(((TextView) shown(list, "Hiring plan").findViewById(R.id.tv_start_time)).getText().toString(),
                    new SimpleDateFormat("HH:mm", Locale.ROOT).format(new Date(calendarStart)));

            // the server has the invitees' names, and the details list them so
            shown(list, "Hiring plan").performClick();
            Activity details = open(shadowOf(mine).getNextStartedActivity());
            // This id comes from the global R class, not the app's.
            RecyclerView invited = details.findViewById(com.talnolin.cloundlink.global.R.id.rec);
            // The invitees list holds three entries in all.
            assertEquals(3, invited.getAdapter().getItemCount());
            // Both picked contacts are listed by name.
            assertNotNull(row(invited, "David Zhao"));
            assertNotNull(row(invited, "Frank Zhou"));
        } finally {
            TimeZone.setDefault(device);
        }
    }

    /** Books a meeting starting this long from now, with these names and numbers, as the booking screen has the SDK do. */
    private static void book(String subject, long fromNow, String... participants) {
        // Fills the booking much as the booking screen would, then books through MeetingMgrV2
        // directly.
        BookConferenceInfo info = new BookConferenceInfo();
        info.setSubject(subject);
        // The start is formatted in the device's default zone to the minute, so seconds are
        // dropped.
        info.setStartTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT)
                .format(new Date(System.currentTimeMillis() + fromNow)));
        // A scheduled meeting, 30 minutes long, video, not recorded.
        info.setInstantConference(false);
        info.setDuration(30);
        info.setIs_auto(false);
        info.setMediaType(TsdkConfMediaType.TSDK_E_CONF_MEDIA_VIDEO);
        info.setRecordType(TsdkConfRecordMode.TSDK_E_CONF_RECORD_DISABLE);
        List<Member> members = new ArrayList<>();
        // Arguments come in pairs, a display name then its number, so an odd count throws at
        // participants[i + 1]. Two pairs give two members.
        for (int i = 0; i < participants.length; i += 2) {
            Member member = new Member();
            member.setDisplayName(participants[i]);
            member.setUri(participants[i + 1]);
            members.add(member);
        }
        info.setMemberList(members);
        // A result of 0 is taken as the booking succeeding.
        assertEquals(0, MeetingMgrV2.getInstance().bookConference(info));
    }

    /** Pulls the refresh layout down (dy > 0) or up (dy < 0) by a finger. */
    private static void pull(View layout, float dy) {
        // Touches at the vertical middle of the layout, 100 pixels from the left.
        float y = layout.getHeight() / 2f;
        // Down, two moves to y + dy, then up, at 0, 10, 20 and 30 ms, so the gesture ends
        // displaced by dy.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    @Test
    public void myMeetingsListPagesOnPullUpAndRefreshesOnPullDown() throws Exception {
        // The main screen is kept to open the meetings list after booking.
        Activity main = StartApp.logIn(StartApp.launch(), "alice", "Alice@2026");
        // nine more meetings booked for tomorrow: more than one page of eight
        for (int i = 0; i < 9; i++) {
            // One day plus i hours: for i = 0..8 the starts are 24 to 32 hours from now.
            book("Planning " + i, 86_400_000L + i * 3_600_000L);
        }
        main.findViewById(R.id.lyt_my_meeting).performClick();
        // Cast to reach the list's adapter through its real type.
        MyMeetingActivityV2 mine = (MyMeetingActivityV2) open(shadowOf(main).getNextStartedActivity());
        RecyclerView list = mine.findViewById(R.id.rec_main);
        MeetingSectionAdapter adapter = (MeetingSectionAdapter) list.getAdapter();
        // The first load fills one page of eight meetings.
        until(() -> adapter.getRealList().size() == 8);

        // Scrolling to the end makes a pull up ask for the next page.
        list.scrollToPosition(adapter.getItemCount() - 1);
        // Lets the scroll settle before the gesture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A pull up of 1000 pixels.
        pull(mine.findViewById(R.id.refresh), -1000);
        // More than eight means the next page was appended.
        until(() -> adapter.getRealList().size() > 8);

        // Back at the top, a pull down refreshes instead of loading more.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        pull(mine.findViewById(R.id.refresh), 1000);
        // A refresh replaces the list with the first page of eight again.
        until(() -> adapter.getRealList().size() == 8);
    }

    /** The row the list shows with this text, if it is on screen. */
    private View shown(RecyclerView list, String text) {
        // Only rows the list has attached count, unlike row(), so a name scrolled out of view
        // gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            for (TextView view : views(list.getChildAt(i), TextView.class)) {
                if (view.getText().toString().equals(text)) {
                    // Returns the list's own child, so clicking it goes through the list's real
                    // click handling.
                    return list.getChildAt(i);
                }
            }
        }
        // Null when no row on screen shows the text.
        return null;
    }

    @Test
    public void meetingDetailsCancelABookedMeetingAndJoinOneThatIsOn() throws Exception {
        Activity main = StartApp.logIn(StartApp.launch(), "bob", "Bob@2026");
        // Retro starts tomorrow with two invitees; Standup starts now with none.
        book("Retro", 86_400_000L, "Bob Li", "80002", "David Zhao", "80004");
        book("Standup", 0);
        main.findViewById(R.id.lyt_my_meeting).performClick();
        Activity mine = open(shadowOf(main).getNextStartedActivity());
        RecyclerView list = mine.findViewById(R.id.rec_main);
        // Both bookings appear in the list.
        until(() -> shown(list, "Retro") != null && shown(list, "Standup") != null);

        shown(list, "Retro").performClick();
        Activity retro = open(shadowOf(mine).getNextStartedActivity());
        // The details screen shows the subject.
        assertEquals("Retro", ((TextView) retro.findViewById(R.id.me_meeting_theme)).getText().toString());
        RecyclerView participants = retro.findViewById(com.talnolin.cloundlink.global.R.id.rec);
        // Two invitees, as booked.
        assertEquals(2, participants.getAdapter().getItemCount());
        assertNotNull(row(participants, "David Zhao"));
        // A meeting that is a day away cannot be joined yet.
        assertTrue(!retro.findViewById(R.id.me_join).isEnabled());
        retro.findViewById(R.id.me_cancel).performClick();
        // The cancel confirmation dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // The details screen closes after the cancel succeeds.
        until(retro::isFinishing);
        assertEquals(retro.getString(R.string.cloudLink_meeting_cancelConfSuccess), ShadowToast.getTextOfLatestToast());
        // The list drops the cancelled meeting.
        until(() -> shown(list, "Retro") == null);

        shown(list, "Standup").performClick();
        Activity standup = open(shadowOf(mine).getNextStartedActivity());
        // Three seconds of looper time before joining.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Standup is under way, so its join button starts the meeting.
        standup.findViewById(R.id.me_join).performClick();
        until(() -> startedFromApp() != null);
        assertEquals(SponsorMeetingActivity.class.getName(), startedFromApp().getComponent().getClassName());
    }

    @Test
    public void anInvitationIsSharedBySmsWithTheGuestLink() throws Exception {
        Activity main = StartApp.logIn(StartApp.launch(), "bob", "Bob@2026");
        // A meeting tomorrow, with no invitees.
        book("Demo day", 86_400_000L);
        main.findViewById(R.id.lyt_my_meeting).performClick();
        Activity mine = open(shadowOf(main).getNextStartedActivity());
        RecyclerView list = mine.findViewById(R.id.rec_main);
        until(() -> shown(list, "Demo day") != null);
        shown(list, "Demo day").performClick();
        Activity detail = open(shadowOf(mine).getNextStartedActivity());

        // The share action in the details screen's menu.
        shadowOf(detail).clickMenuItem(R.id.action_share);
        // The SMS option in the share dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.sms_bg).performClick();
        Intent sms = shadowOf(detail).getNextStartedActivity();
        // SENDTO is the intent action for writing a message.
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        String body = sms.getStringExtra("sms_body");
        // The body is the failure message, so a mismatch shows what was sent.
        assertTrue(body, body.contains("Demo day") && body.contains("cloudlink://join?"));
    }

    @Test
    public void aRoomTerminalsCodeScannedListsTheMeetingsToConnectItTo() throws Exception {
        // A meeting starting now, for the terminal to connect to.
        Activity main = StartApp.logIn(StartApp.launch(), "bob", "Bob@2026");
        book("Room sync", 0);
        // the terminal's code: its link names the terminal
        Activity scan = open(new Intent(main, ScanViewActivity2.class));
        // the camera, held over the code at the bottom of the picture, hands the scanner a frame
        // (a picked picture decodes the same way, but Robolectric's media store gives a blank one)
        int width = scan.getResources().getDisplayMetrics().widthPixels;
        // The frame is as large as the display.
        int height = scan.getResources().getDisplayMetrics().heightPixels;
        // A 200 by 200 QR matrix of the terminal's link.
        BitMatrix code = new QRCodeWriter().encode("scanlink://scanlink.example?name=Room%20101",
                BarcodeFormat.QR_CODE, 200, 200);
        // A white frame with the code drawn into it pixel by pixel.
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.WHITE);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // Centred across and placed with its top 210 pixels above the bottom edge, so 10
                // pixels of margin remain below; for a 480-pixel-wide display it starts at x =
                // 140.
                frame.setPixel((width - 200) / 2 + x, height - 210 + y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The frame is fed straight to the first scanner view under the rim.
        views(scan.findViewById(R.id.rim), RemoteView.class).get(0).onFrame(frame);
        // The scanner starts the meetings list once the code decodes.
        until(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Activity meetings = open(shadowOf(scan).getNextStartedActivity());
        // The %20 in the link's name decodes to a space in the label.
        assertEquals(meetings.getString(R.string.join_meeting_connected) + "Room 101",
                ((TextView) meetings.findViewById(R.id.tv_connecting_device)).getText().toString());

        RecyclerView list = meetings.findViewById(R.id.rec_main);
        // Waits for the booked meeting to appear in the list.
        until(() -> shown(list, "Room sync") != null);

        // connected under the name given: the server adds the terminal, the success screen opens
        shown(list, "Room sync").findViewById(R.id.btn_join).performClick();
        // Confirms connecting the terminal.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        until(() -> shadowOf(meetings).peekNextStartedActivity() != null);
        Intent success = shadowOf(meetings).getNextStartedActivity();
        assertEquals(ScanMeetingSuccessActivityV2.class.getName(), success.getComponent().getClassName());
        // The success screen receives the terminal's name under SCAN_Name.
        assertEquals("Room 101", success.getStringExtra(MyMeetingActivityV2.SCAN_Name));
    }
}
