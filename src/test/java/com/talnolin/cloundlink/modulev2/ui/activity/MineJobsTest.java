/*
 * Robolectric tests drive the app's main screen and the Mine tab's settings, about, feedback,
 * update and certificate screens by clicking views, replaying each intent a click starts into a
 * newly built activity, and checking views, toasts, dialogs and values in the encrypted settings.
 * The screens are chained through `next` and `open`: a click queues an intent on the shadow, and
 * the helper pops it and builds the target activity with it. Some state outlives a single test:
 * the SDK login, the meeting controller, the tap guard's static last-click time, the certificate
 * folders and the settings store. The `@Before` and `@After` methods reset these in a fixed order.
 * Work that finishes asynchronously, such as server answers and engine events, is awaited by
 * `waitFor`, `dialog` and `waitForStarted`, which sleep in short steps and drain the main looper
 * between checks.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.google.gson.Gson;
import com.huawei.ecterminalsdk.base.TsdkCallInfo;
import com.huawei.ecterminalsdk.models.call.TsdkCall;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.StartApp;
import com.talnolin.cloundlink.module.contact.ui.SearchContactActivity;
import com.talnolin.cloundlink.module.mine.ui.DownloadActivity;
import com.talnolin.cloundlink.modulev2.MainActivityV2;
import com.talnolin.cloundlink.modulev2.manager.VirtualBackgroundManager;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.utils.AppUpdateUtil;
import com.talnolin.cloundlink.modulev2.utils.CertificateUpdateUtil;
import com.talnolin.cloundlink.modulev2.utils.languageutil.MultiLanguages;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.utils.EncryptedPreferencesUtils;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.MYSPUtils;
import com.talnolin.cloundlink.utils.OKHttpUtil;
import com.talnolin.cloundlink.utils.UIUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;
import org.robolectric.fakes.RoboMenuItem;

/** The main screen, and the Mine tab with the settings, about, feedback and certificate screens. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * Runs before each test in this order: log the SDK out, reset the meeting controller, zero the
     * tap guard, then restore the shipped certificates.
     */
    @Before
    public void logOutOfAnEarlierTest() throws Exception {
        // the SDK and the engine stand-in live as long as the test run: start each test logged out
        if (TsdkManager.getInstance() != null) {
            // Logs out only when an SDK instance exists; unlike the teardown, the result is
            // ignored here and nothing waits for the server's answer.
            TsdkManager.getInstance().getLoginManager().logout();
        }
        // nor is a call of an earlier test still counted as running
        MeetingController.getInstance().reset();
        // Zeroing the static last-click time keeps the first tap of this test from being compared
        // with a tap time left by an earlier test.
        forgetLastTap();
        // the certificate folders are resolved once a process, in the first test's app folder:
        // they hold the shipped certificates, as after a first run
        File certs = new File(CertificateUpdateUtil.getRootCertDir()).getParentFile();
        // Each of the four folder names is used both as a folder under the certificate parent and
        // as a folder in the app's assets.
        for (String dir : new String[]{"root", "in", "sm", "smRoot"}) {
            // mkdirs creates the folder if a previous run did not, and does nothing if it already
            // exists, so the copy always has a target.
            new File(certs, dir).mkdirs();
            // Every asset in the same-named folder is copied, whatever its name, so certificates
            // added to the assets are picked up without changing this loop.
            for (String name : RuntimeEnvironment.getApplication().getAssets().list(dir)) {
                try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(dir + "/" + name)) {
                    // REPLACE_EXISTING is needed: without it Files.copy throws
                    // FileAlreadyExistsException from the second test on, and a certificate
                    // rewritten by an earlier upgrade test would not go back to the shipped one.
                    Files.copy(in, new File(new File(certs, dir), name).toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Teardown drains the looper, logs out, zeroes the tap guard, lets late server answers arrive,
     * and finally clears the settings store.
     */
    @After
    public void logOut() throws Exception {
        // ButterKnife takes taps again once the looper has run, in this test's looper
        shadowOf(Looper.getMainLooper()).idle();
        // Only a logout call returning 0 is followed by the 200 ms wait and a second drain; any
        // other result skips straight to the tap reset.
        if (TsdkManager.getInstance() != null && TsdkManager.getInstance().getLoginManager().logout() == 0) {
            // the server's logout event is handled in this test, not in the next one
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        forgetLastTap();
        // the update server's answers to this test's version checks are handled in this test
        for (int i = 0; i < 8; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the settings store outlives the test's app data: leave it as a new install has it
        EncryptedPreferencesUtils.getInstance().edit().clear().apply();
    }

    /** The clock starts again with each test: the tap guard forgets the last tap it saw. */
    private static void forgetLastTap() throws Exception {
        // The field is looked up by name, so renaming it in UIUtil makes every test fail here with
        // NoSuchFieldException.
        Field lastTap = UIUtil.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        // The receiver is null because the field is static; setLong on an instance field with a
        // null receiver would throw a NullPointerException instead.
        lastTap.setLong(null, 0L);
    }

    private static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue, so two calls return
        // two different starts, and it returns null when nothing was started, which makes a
        // caller's getComponent() throw.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void mainScreenSwitchesTabsAndOpensSearchAndThePlusMenu() {
        // setup() takes the activity through create, start, resume and visible, so its fragments
        // are attached before the looper is drained.
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Before any tab is picked, the contacts fragment is the visible one.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("contact_fragment").isVisible());
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_mine);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("mine_fragment").isVisible());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("contact_fragment").isVisible());

        // The menu handler is called directly with a fake item, so the toolbar's menu is never
        // inflated or clicked.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        assertEquals(SearchContactActivity.class.getName(), next(main).getComponent().getClassName());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        // The plus menu is a PopupWindow and not a dialog, so it is found through the application
        // shadow's latest popup.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // One click on the local contact row both starts the add-contact screen and dismisses the
        // popup, and the next two assertions check both effects.
        pop.getContentView().findViewById(R.id.action_add_local_contact_tv).performClick();
        assertEquals(AddContactActivityV2.class.getName(), next(main).getComponent().getClassName());
        assertFalse(pop.isShowing());
    }

    @Test
    public void mineTabShowsMyNameAndNumberAndPersonalData() throws Exception {
        Activity main = StartApp.logIn(StartApp.launch(), "alice", "Alice@2026");
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_mine);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Alice Chen", ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertEquals("80001", ((TextView) main.findViewById(R.id.num)).getText().toString());

        // Tapping the avatar starts the personal data screen; its intent is replayed, so the
        // screen receives whatever extras the Mine tab put in it.
        main.findViewById(R.id.iv_pic).performClick();
        Activity data = Robolectric.buildActivity(PersonalDataActivityV2.class, next(main)).setup().get();
        assertEquals("R&D", ((SuperTextView) data.findViewById(R.id.dept)).getLeftBottomString());
        assertEquals("alice@example.com", ((SuperTextView) data.findViewById(R.id.mail)).getLeftBottomString());
    }

    /** Runs the main looper while the engine's events arrive, until the condition holds. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Gives up after 100 rounds of 50 ms, about five seconds, without failing, so each caller
        // asserts the condition again after waiting.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void personalMeetingRoomPasswordsAndSubtitlesAreSaved() throws Exception {
        Activity settings = settings();
        // The personal meeting room number is shown in groups of three digits separated by a
        // space.
        assertEquals("980 001", ((TextView) settings.findViewById(R.id.ps_person_number)).getText().toString());
        settings.findViewById(R.id.ps_person_id).performClick();
        Activity vmr = Robolectric.buildActivity(PersonalConferenceIdActivityV2.class, next(settings)).setup().get();
        EditText chairman = vmr.findViewById(R.id.chairman_null_menu_edit_text);
        EditText guest = vmr.findViewById(R.id.guest_null_menu_edit_text);
        assertEquals("112233", chairman.getText().toString());
        assertEquals("445566", guest.getText().toString());

        // the two passwords must differ
        guest.setText("112233");
        // With both passwords equal, saving shows the identical-password toast and leaves the
        // screen open.
        vmr.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(vmr.getString(R.string.cloudLink_vmr_setting_meeting_id_identical), ShadowToast.getTextOfLatestToast());

        guest.setText("778899");
        // The subtitle row is toggled before saving, and the save then stores it as 1.
        vmr.findViewById(R.id.subtitle).performClick();
        vmr.findViewById(R.id.btn_save).performClick();
        // The screen closes only after the save completes, so the test polls for isFinishing
        // rather than checking right after the click.
        waitFor(vmr::isFinishing);
        assertTrue(vmr.isFinishing());
        // The new guest password and the subtitle flag are read back from the encrypted store, not
        // from the screen.
        assertEquals("778899", EncryptedSPTool.getString("vmr_guestpwd"));
        assertEquals(1, EncryptedSPTool.getInt("isSupportVmrSubtitle", 0));
    }

    /** Logs in as alice and opens the settings screen from the Mine tab. */
    private static Activity settings() throws Exception {
        Activity main = StartApp.logIn(StartApp.launch(), "alice", "Alice@2026");
        main.findViewById(R.id.tv_setting).performClick();
        // Robolectric does not start the activity that the click asked for, so the queued intent
        // is replayed into a new settings screen.
        return Robolectric.buildActivity(PersonalSettingActivityV2.class, next(main)).setup().get();
    }

    @Test
    public void commonSettingSwitchesAreStoredForTheAccount() throws Exception {
        Activity settings = settings();
        settings.findViewById(R.id.ps_common_setting).performClick();
        Activity common = Robolectric.buildActivity(CommonSettingActivityV2.class, next(settings)).setup().get();
        // Rows and keys are paired by index; each key carries the logged-in account's name as a
        // prefix.
        int[] rows = {R.id.turnonspeaker, R.id.turnoncamera, R.id.multistream, R.id.howlautomute, R.id.turnonaidns};
        String[] keys = {"alice_turn_on_speaker", "alice_turn_on_camerar", "alice_multi_stream",
                "alice_howl_auto_mute", "alice_turn_on_aidns"};
        for (int i = 0; i < rows.length; i++) {
            SuperTextView row = common.findViewById(rows[i]);
            // Each switch is flipped from whatever state it starts in, so the loop holds for any
            // default.
            boolean before = row.getSwitchIsChecked();
            row.performClick();
            // The stored value is read with the old state as its default, so a key that was never
            // written fails the assertion.
            assertEquals(keys[i], !before, EncryptedSPTool.getBoolean(keys[i], before));
        }
        SuperTextView hardware = common.findViewById(R.id.hardware);
        boolean before = hardware.getSwitchIsChecked();
        hardware.performClick();
        assertEquals(!before, EncryptedSPTool.getBoolean("supportHdAcc", before));

        // hardware decoding is locked while a meeting runs
        LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.conf.confcallconnected", null);
        shadowOf(Looper.getMainLooper()).idle();
        hardware.performClick();
        // While a meeting runs, the tap changes neither the switch nor the stored value, and both
        // stay as the first click left them.
        assertEquals(!before, hardware.getSwitchIsChecked());
        assertEquals(!before, EncryptedSPTool.getBoolean("supportHdAcc", before));
    }

    /** Opens the screen the click started and returns it. */
    private static Activity open(Activity from, int control) {
        // Clicks the control and pops the intent that the click queued.
        from.findViewById(control).performClick();
        Intent intent = next(from);
        try {
            // The target class is resolved from the intent's component name; asSubclass throws
            // ClassCastException if it is not an Activity.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Wrapping the checked exception lets callers use open without declaring it, and the
            // test still fails with the cause attached.
            throw new AssertionError(e);
        }
    }

    @Test
    public void microphoneDefinitionBandwidthAndAdvancedSettingsAreApplied() throws Exception {
        // The settings screen is used for the advanced settings further down; logging in also sets
        // the account prefix of the keys below.
        Activity settings = settings();
        // A separate common settings screen is built without an intent, and its controller is kept
        // so that it can be paused and resumed later.
        ActivityController<CommonSettingActivityV2> common = Robolectric.buildActivity(CommonSettingActivityV2.class).setup();
        // The microphone screen's independence option stores 1 under the account's key.
        open(common.get(), R.id.mute_setting).findViewById(R.id.independence).performClick();
        assertEquals(1, EncryptedSPTool.getInt("alice_microphone_setting", 0));
        // In the definition screen reached from this row, the sd option stores the string "2".
        open(common.get(), R.id.ps_bandwidth_setting).findViewById(R.id.sd).performClick();
        assertEquals("2", EncryptedSPTool.getString("alice_definition_setting"));

        Activity bandwidth = open(common.get(), R.id.bandwidth);
        ((SuperTextView) bandwidth.findViewById(R.id.bandwidthauto)).getSwitch().performClick();
        bandwidth.findViewById(R.id.rb_bw_1024K).performClick();
        // The bandwidth row is checked only after a pause and resume of the common screen, which
        // then shows the 1024K label.
        common.pause().resume();
        assertEquals(common.get().getString(R.string.cloudLink_bandwidth_1024k),
                ((SuperTextView) common.get().findViewById(R.id.bandwidth)).getRightString());

        // an SRTP mode that is neither the safe one nor the current one asks first
        Activity advanced = open(settings, R.id.tv_advanced_settings);
        advanced.findViewById(R.id.tv_encryption).performClick();
        // The SRTP mode list is a RecyclerView inside the latest dialog.
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.rec);
        // Measuring and laying out the list makes it create view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        options.measure(0, 0);
        options.layout(0, 0, 1000, 1000);
        // Picking row 0 alone still leaves the stored mode at 1; only the confirm dialog that
        // follows changes it.
        options.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1, EncryptedSPTool.getInt("login_server_srtp_mode", 1));
        // Confirming stores mode 0 and relabels the row with the disabled-SRTP text.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(0, EncryptedSPTool.getInt("login_server_srtp_mode", 1));
        assertEquals(advanced.getString(R.string.cloudLink_mine_mediaSrtpModeDisable),
                ((SuperTextView) advanced.findViewById(R.id.tv_encryption)).getRightString());
    }

    @Test
    public void choosingChineseRebuildsTheOpenScreensInChinese() {
        // The controller is kept so that main.get() can be read again after the language change.
        ActivityController<MainActivityV2> main = Robolectric.buildActivity(MainActivityV2.class).setup();
        Activity settings = open(main.get(), R.id.tv_setting);
        Activity language = open(settings, R.id.ps_language);
        // Choosing Chinese sets the app language, and the looper drain lets the open screens
        // rebuild.
        language.findViewById(R.id.rb_zh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Locale.CHINA, MultiLanguages.getAppLanguage());
        // the main screen behind was rebuilt: its new instance reads the Chinese title
        Activity rebuilt = main.get();
        assertEquals("会议", rebuilt.getString(R.string.cloudLink_mainTitle));
        assertEquals("会议", ((Toolbar) rebuilt.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void switchingTheLanguageBackAndForthShowsEachLanguage() {
        ActivityController<MainActivityV2> main = Robolectric.buildActivity(MainActivityV2.class).setup();
        Activity settings = open(main.get(), R.id.tv_setting);
        settings.findViewById(R.id.ps_language).performClick();
        ActivityController<LanguageActivityV2> language = Robolectric.buildActivity(LanguageActivityV2.class, next(settings)).setup();
        // The expected title also decides which button is clicked, so the four rounds alternate
        // Chinese, English, Chinese, English.
        for (String title : new String[]{"会议", "Meetings", "会议", "Meetings"}) {
            language.get().findViewById(title.equals("会议") ? R.id.rb_zh : R.id.rb_en).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(title, ((Toolbar) main.get().findViewById(R.id.toolbar)).getTitle().toString());
            // the tab is a label of the layouts
            assertEquals(title, ((BottomNavigationView) main.get()
                    .findViewById(R.id.bottom_navigation)).getMenu().findItem(R.id.action_meeting).getTitle().toString());
        }
    }

    private static RecyclerView.ViewHolder item(RecyclerView list, int position) {
        // Measuring and laying out to 1000 by 2000 pixels creates view holders for the visible
        // positions; a position outside that area still returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The device's media store, holding one picture, number 7. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static so the test can set the path before Robolectric creates the provider instance
         * that reads it.
         */
        static String picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor has only the DATA column; any URI other than image 7 yields an empty
            // cursor.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA});
            // Only content id 7 under the external images URI gets a row, which matches the
            // document id "image:7" used by the test.
            if (uri.equals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7))) {
                cursor.addRow(new Object[]{picture});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the same PNG type, whatever it names.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The remaining write methods do nothing: insert returns null, and delete and update
            // report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void virtualBackgroundImportsDeletesAndPicksAPicture() throws Exception {
        Activity common = open(settings(), R.id.ps_common_setting);
        Activity screen = open(common, R.id.tv_virtual_background);
        RecyclerView grid = screen.findViewById(R.id.rv_virtual);
        // no background, the default picture, the add tile
        assertEquals(3, grid.getAdapter().getItemCount());
        // Position 2 is the add tile, and tapping its picture starts the system picker.
        item(grid, 2).itemView.findViewById(R.id.tv_virtual_picture).performClick();
        Intent picker = next(screen);
        File photo = new File(screen.getCacheDir(), "beach.png");
        // Three bytes are enough, since the test checks only that the file is copied, not that it
        // is a valid image.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // the system picker hands back the picture as its documents provider names it
        MediaStoreProvider.picture = photo.getPath();
        // "media" is the media store's authority, so queries for MediaStore URIs reach
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The result is delivered against the picker's own intent; the document id "image:7" leads
        // to the provider row holding the photo's path.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .setData(DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "image:7")));
        // The current background path is stored under a key that the manager builds per account.
        String key = VirtualBackgroundManager.getInstance().getPersonalCurVirtualPathKey();
        File imported = new File(VirtualBackgroundManager.getInstance().getPersonalPicturePath(), "beach.png");
        assertTrue(imported.exists());
        assertEquals(imported.getPath(), EncryptedSPTool.getString(key));
        // The imported picture adds a tile, so the grid grows from 3 to 4.
        assertEquals(4, grid.getAdapter().getItemCount());

        // deleting the picture in use goes back to no background
        screen.findViewById(R.id.tv_manager).performClick();
        // Position 1 is the imported picture; its close button asks for confirmation before
        // deleting.
        item(grid, 1).itemView.findViewById(R.id.iv_virtual_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertFalse(imported.exists());
        // Deleting the picture in use clears the stored path to an empty string.
        assertEquals("", EncryptedSPTool.getString(key));

        // A second tap on the manager ends the editing, so a tile tap selects the tile; position 1
        // is now the default picture again.
        screen.findViewById(R.id.tv_manager).performClick();
        item(grid, 1).itemView.performClick();
        assertEquals(VirtualBackgroundManager.getInstance().getDefaultPicturePath(), EncryptedSPTool.getString(key));
    }

    @Test
    public void aboutShowsTheVersionThePrivacyStatementAndTheAppInfoAfterTenTaps() throws Exception {
        Activity about = open(settings(), R.id.rl_about_app);
        // The installed version name comes from the package manager, so the test does not
        // hard-code it.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        SuperTextView row = about.findViewById(R.id.software_version);
        // the update server's newer version marks the row NEW, beside the installed version
        waitFor(() -> version.equals(row.getRightString()));
        assertTrue(row.getLeftString().endsWith(" NEW"));
        // opened from the settings of a type 3 server: certificates can be upgraded here
        assertEquals(View.VISIBLE, about.findViewById(R.id.rl_cert_upgrade).getVisibility());

        Activity privacy = open(about, R.id.privacy_statement);
        assertEquals(View.GONE, privacy.findViewById(R.id.btn_agree).getVisibility());

        // The latest dialog before the taps is remembered, to prove that nine taps open no new
        // one.
        Dialog before = ShadowDialog.getLatestDialog();
        // The looper is drained after each tap because taps arriving before it has run are not
        // taken.
        for (int i = 0; i < 9; i++) {
            about.findViewById(R.id.iv_log).performClick();
            // ButterKnife takes the next tap once the looper has run
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The tenth tap opens the app info dialog, whose message begins with "Application_Id:".
        assertSame(before, ShadowDialog.getLatestDialog());
        about.findViewById(R.id.iv_log).performClick();
        TextView info = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertTrue(info.getText().toString().startsWith("Application_Id:"));
    }

    /**
     * Dialogs without a message view give an empty string, so the predicates in dialog never hit a
     * null.
     */
    private static String message(Dialog dialog) {
        TextView text = dialog.findViewById(R.id.message);
        return text == null ? "" : text.getText().toString();
    }

    /** The dialog showing this message, once it shows. */
    private static Dialog dialog(String message) throws InterruptedException {
        // First polls until a showing dialog has exactly this message, then searches again and
        // returns the first match, or fails with the message if none appeared in time.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && message.equals(message(d))));
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && message.equals(message(d)))
                .findFirst().orElseThrow(() -> new AssertionError(message));
    }

    @Test
    public void mainScreenOffersTheUpdateServersNewerVersionOnceADay() throws Exception {
        Activity main = StartApp.logIn(StartApp.launch(), "alice", "Alice@2026");
        // The expected offer is the new-version text, then "2.0.1", then the update text, joined
        // with no separators.
        String newer = main.getString(R.string.cloudLink_check_newversion) + "2.0.1"
                + main.getString(R.string.cloudLink_check_versionUpdate);
        Dialog offer = dialog(newer);
        offer.findViewById(R.id.yes).performClick();
        // Accepting the offer starts a market: URI for this package.
        assertEquals(Uri.parse("market://details?id=" + main.getPackageName()), next(main).getData());

        // the main screen opened again the same day asks no more
        Robolectric.buildActivity(MainActivityV2.class).setup();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> newer.equals(message(d))).count());
    }

    @Test
    public void anUpdateDownloadsTheServersApkAndChecksItBeforeInstalling() throws Exception {
        Activity main = StartApp.logIn(StartApp.launch(), "alice", "Alice@2026");
        // the main screen fetched the version file from the update server; the APK lies beside it
        Field versionFetch = OKHttpUtil.class.getDeclaredField("call");
        versionFetch.setAccessible(true);
        // A one-element array lets the lambda store the request it finds.
        okhttp3.Call[] fetch = new okhttp3.Call[1];
        waitFor(() -> {
            try {
                fetch[0] = (okhttp3.Call) versionFetch.get(OKHttpUtil.getInstance());
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            return fetch[0] != null;
        });
        // Resolving a relative name against the version file's URL gives the APK's URL in the same
        // folder of the update server.
        String apk = fetch[0].request().url().resolve("HWCloudLink.apk").toString();

        // The arguments are the release text, the APK URL, the new version and the activity that
        // shows the prompts.
        AppUpdateUtil.updateApp("Faster joining", apk, "2.0.1", main);
        dialog("Faster joining").findViewById(R.id.yes).performClick();
        // on mobile data it asks once more
        dialog(main.getString(R.string.cloudLink_mine_update_4G)).findViewById(R.id.yes).performClick();
        Activity download = Robolectric.buildActivity(DownloadActivity.class,
                AccountJobsTest.Harness.started(DownloadActivity.class)).setup().get();
        Dialog install = dialog(main.getString(R.string.cloudLink_mine_downloadSuccess2));
        // The downloaded file must match the update server's APK byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/update-server/files/terminal/Android/HWCloudLink.apk").toPath()),
                Files.readAllBytes(new File(main.getCacheDir(), "HWCloudLink/HWCloudLink.apk").toPath()));
        install.findViewById(R.id.yes).performClick();
        // not a package of this app: it is not installed
        assertEquals(main.getString(R.string.cloudLink_contacts_checkPackageFail),
                ((TextView) download.findViewById(R.id.tv_progress)).getText().toString());
        // The package check fails, so no installer screen is started after the download.
        assertNull(shadowOf(download).getNextStartedActivity());
    }

    @Test
    public void feedbackIsZippedAndUploaded() throws Exception {
        Activity main = StartApp.logIn(StartApp.launch(), "alice", "Alice@2026");
        Activity feedback = open(main, R.id.tv_help);
        View submit = feedback.findViewById(R.id.btn_submit);
        // the device is online
        ConnectivityManager network = feedback.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), online);
        // nothing is sent without a text
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(feedback.isFinishing());

        // The tap guard is zeroed again so the second submit is not taken as a repeat of the
        // first.
        forgetLastTap();
        ((EditText) feedback.findViewById(R.id.edt_feedback_contact)).setText("The picture freezes");
        submit.performClick();
        // Waits until both the screen has closed and the success toast has appeared, in either
        // order.
        waitFor(() -> feedback.isFinishing()
                && main.getString(R.string.cloudLink_mine_logUploadSuccess).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(feedback.isFinishing());
        assertEquals(main.getString(R.string.cloudLink_mine_logUploadSuccess), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void manualCertificateUpgradeInstallsTheServersVersionOnce() throws Exception {
        Activity about = open(settings(), R.id.rl_about_app);
        // The first upgrade stores the server's certificate version for both the root and the
        // intermediate certificates.
        about.findViewById(R.id.rl_cert_upgrade).performClick();
        waitFor(() -> "2026.1".equals(MYSPUtils.get("ca_cert_version", "")));
        assertEquals("2026.1", MYSPUtils.get("ca_cert_version", ""));
        assertEquals("2026.1", MYSPUtils.get("in_cert_version", ""));
        // The progress screen is looked up in the application's started-activity queue, not in the
        // about screen's.
        Intent progress = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CertificateUpgradeActivity.class.getName(), progress.getComponent().getClassName());

        // asked again, the server has nothing newer
        forgetLastTap();
        about.findViewById(R.id.rl_cert_upgrade).performClick();
        String latest = about.getString(R.string.cloudLink_cert_already_the_latest_version_no_update);
        waitFor(() -> latest.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(latest, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceCertificateScreensOpenFromTheLoginSettings() {
        // The device certificate row of the login settings opens the device certificate screen,
        // which open returns.
        Activity loginSettings = open(Robolectric.buildActivity(LoginSettingActivityV2.class).setup().get(),
                R.id.tv_deviceCertificate);
        assertEquals(DeviceCertifyActivityV2.class, loginSettings.getClass());
        // The add menu item starts the add-certificate screen, and its intent is replayed.
        loginSettings.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        Activity add = Robolectric.buildActivity(AddCertifyActivityV2.class, next(loginSettings)).setup().get();
        assertEquals(add.getString(R.string.cloudLink_login_addCertify),
                ((Toolbar) add.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void sharedPickerAndTipScreensShowWhatTheirCallersHandOver() {
        // the time zone picker of the meeting settings hands back the chosen row
        Intent choose = new Intent().putExtra("choose_title", "Time zone")
                .putExtra("choose_array", new String[]{"UTC+08:00 Beijing", "UTC+10:00 Sydney"});
        Activity picker = Robolectric.buildActivity(ChooseActivityV2.class, choose).setup().get();
        ListView rows = picker.findViewById(R.id.list);
        // Clicking position 1 with id 1 sets an OK result that carries choose_position 1.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(1, shadowOf(picker).getResultIntent().getIntExtra("choose_position", -1));

        // a call the far side refuses for this reason opens the error tip
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        // The call info is built from JSON holding only a reason code, and that code selects the
        // error tip shown next.
        main.handlerCallReJect(new TsdkCall(new Gson().fromJson("{\"reasonCode\":50331809}", TsdkCallInfo.class)));
        shadowOf(Looper.getMainLooper()).idle();
        Activity tip = Robolectric.buildActivity(ErrorTipActivity.class, next(main)).setup().get();
        assertEquals(main.getString(R.string.cloudLink_callreject_eer), ((TextView) tip.findViewById(R.id.message)).getText().toString());
        tip.findViewById(R.id.yes).performClick();
        assertTrue(tip.isFinishing());

        // a meeting without duration left is told after a moment; offline, as a lost network
        MeetingController.getInstance().setHaveNet(false);
        main.dealNoDuration();
        // The notice starts after a delay, so the looper's clock is advanced until it starts.
        waitForStarted(main);
        Activity noDuration = Robolectric.buildActivity(NoDurationActivityV2.class, next(main)).setup().get();
        // The network flag is restored as soon as the notice screen has been built.
        MeetingController.getInstance().setHaveNet(true);
        assertEquals(main.getString(R.string.cloudLink_meeting_tls_error),
                ((TextView) noDuration.findViewById(R.id.message)).getText().toString());

        // a long name shown in full; a tap closes it
        Activity text = Robolectric.buildActivity(WatchAllTextActivityV2.class,
                new Intent().putExtra("all_text", "A participant with a very long name")).setup().get();
        assertEquals("A participant with a very long name", ((TextView) text.findViewById(R.id.stv)).getText().toString());
        text.findViewById(R.id.rl).performClick();
        assertTrue(text.isFinishing());
    }

    private static void waitForStarted(Activity activity) {
        // peekNextStartedActivity leaves the intent queued, so next(main) can still take it; the
        // loop gives up after 100 rounds.
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // idleFor advances the looper's clock by 100 ms, so posts delayed up to that time run
            // in this round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
