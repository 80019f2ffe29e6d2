/*
 * Drives the start and login screens end to end under Robolectric, while the nested Harness resets
 * process-wide state around every test. Harness.setUp grants the declared permissions, zeroes the
 * click timer, replaces the SDK singleton and drops receivers left by earlier screens. It also
 * clears the remembered account and points the login server at localhost:5061. tearDown destroys
 * every screen opened through open, stops the service, restores the earlier SDK instance and makes
 * the conference engine reload its data. Tests open screens with open and click with tap, read
 * toasts and dialogs through the shadows, and wait for engine events with waitFor, which advances
 * the main looper while real time passes.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import static com.talnolin.cloundlink.modulev2.ui.activity.AccountJobsTest.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.StartApp;
import com.talnolin.cloundlink.module.mine.ui.ChangePwdActivity;
import com.talnolin.cloundlink.modulev2.MainActivityV2;
import com.talnolin.cloundlink.modulev2.common.constant.AppStatusManager;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;
import com.talnolin.cloundlink.modulev2.utils.ImportFileUtil;
import com.talnolin.cloundlink.modulev2.utils.SdkHelpUtil;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.service.ServiceManger;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.MYSPUtils;
import com.talnolin.cloundlink.utils.UIUtil;

import confengine.ConfEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Start and login: the root check, welcome, server settings, login errors, automatic login and the
 * password eye, each followed from the screen its caller opens. With AccountSessionJobsTest it runs
 * in a Robolectric environment of their own (the root check needs the utils package
 * instrumented): the certificate folders the login checks are fixed at their first use in an
 * environment, here by one of these tests, each of which copies the shipped certificates first as a
 * first run does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.talnolin.cloundlink.modulev2.utils")
public class AccountJobsTest {
    @Before
    public void setUp() throws Exception {
        // Delegates to the shared harness, so this class and AccountSessionJobsTest start every
        // test from the same state.
        Harness.setUp();
    }

    @After
    public void tearDown() throws Exception {
        Harness.tearDown();
    }

    /** The device, the app's process and its servers, as each test finds them; shared by the account tests. */
    static final class Harness {
            /**
             * Every controller built by open, in opening order. tearDown walks this list to
             * destroy the screens, and loginToMain removes its own login screen from the end so
             * that screen is not destroyed twice.
             */
            static final List<ActivityController<?>> opened = new ArrayList<>();
            /**
             * The SDK instance found at setUp, put back by tearDown. It is null when no instance
             * existed yet.
             */
            static Object previousSdk;

        @SuppressWarnings("unchecked")
        static void setUp() throws Exception {
            // the person using the device grants what the manifest asks for
            Application app = RuntimeEnvironment.getApplication();
            // Grants exactly the permissions the package requests, read back from its PackageInfo,
            // so every check against them succeeds.
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions);
            // the clock starts again with each test; the last tap of an earlier one is not "too fast"
            Field lastClick = UIUtil.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            // lastClickTime is static, so it is written with a null receiver. A value of zero puts
            // every earlier click far in the past.
            lastClick.setLong(null, 0L);
            // the SDK is a process-wide singleton: start this test's own and put back any other after
            previousSdk = sdkInstance().get(null);
            // The service is stopped only when an earlier SDK exists. Clearing the field below
            // then leaves initSdk to build this test's own instance.
            if (previousSdk != null) {
                ServiceManger.getServiceMgr().stopService();
            }
            sdkInstance().set(null, null);
            SdkHelpUtil.initSdk();
            StartApp.startProviders();
            // screens of earlier tests were never destroyed: they no longer listen
            Field receivers = LocalBroadcast.class.getDeclaredField("receivers");
            receivers.setAccessible(true);
            // The map holds the listeners for each action. Only Activity listeners are removed, so
            // receivers registered by other objects stay.
            for (List<?> list : ((Map<String, List<?>>) receivers.get(LocalBroadcast.getInstance())).values()) {
                list.removeIf(r -> r instanceof Activity);
            }
            // Clears the remembered login account so no account carries over from an earlier test.
            EncryptedSPTool.remove(Constant.LOGIN_ACCOUNT);
            // The meeting flag is process state. A test that joined a meeting would otherwise
            // leave it true, and the link test waits on this flag.
            MeetingController.getInstance().setCurrentInMeeting(false);
            // the app was started from its launcher, whose splash marks the process as running
            AppStatusManager.getInstance().setAppStatus(2);
            // With is_first_in false, the start skips the first-run screens. The link test sets it
            // back to true to reach the privacy statement.
            MYSPUtils.put("is_first_in", false);
            SdkHelpUtil.copyAssetCerts();
            // Every test starts against localhost:5061. Tests that change the address, port or
            // transport rely on this reset for the next test.
            EncryptedSPTool.putString("login_server_address", "localhost");
            EncryptedSPTool.putInt("login_server_port", 5061);
        }

        static void tearDown() throws Exception {
            for (ActivityController<?> controller : opened) {
                // Each screen was left resumed by setup(), so it is paused, stopped and destroyed
                // in lifecycle order.
                controller.pause().stop().destroy();
            }
            opened.clear();
            // The service is stopped while this test's SDK is still installed, and only then is
            // the earlier instance put back.
            ServiceManger.getServiceMgr().stopService();
            sdkInstance().set(null, previousSdk);
            // the servers start again from their data file: changed passwords and e-mails are back
            Field data = ConfEngine.class.getDeclaredField("data");
            data.setAccessible(true);
            // With data cleared, the engine's next use reads its data file again.
            data.set(ConfEngine.getInstance(), null);
        }

        /**
         * Gives reflective access to TsdkManager's static instance field. Callers get and set it
         * with a null receiver.
         */
        static Field sdkInstance() throws NoSuchFieldException {
            Field field = TsdkManager.class.getDeclaredField("instance");
            field.setAccessible(true);
            return field;
        }

        /** The code the mail server sent to this address, as its owner reads it. */
        static String mailedCode(String address) throws Exception {
            // The mail server writes one file per address, at lib/mailbox/<address>.txt under the
            // app's data directory.
            File mail = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir + "/lib/mailbox",
                    address + ".txt");
            String text = new String(Files.readAllBytes(mail.toPath()), StandardCharsets.UTF_8);
            // The code is everything after the first colon, trimmed: "Code: 123456" gives
            // "123456". With no colon, indexOf returns -1 and the whole text is returned, trimmed.
            return text.substring(text.indexOf(':') + 1).trim();
        }


        static Intent started(Class<?> type) {
            Intent intent;
            // Drains the application's started-activity queue until an intent for the given class
            // turns up. Every intent passed on the way is consumed, including ones without a
            // component. Passing Activity.class therefore empties the queue, because no started
            // intent names Activity itself.
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    return intent;
                }
            }
            // Returns null when the queue runs out without a match.
            return null;
        }

        /** Runs the main looper while real time passes, for the engine's events. */
        static void pump(long ms) throws InterruptedException {
            // Works in 50 ms steps: 300 runs six steps, any value from 1 to 50 runs one, and 0
            // runs none. Each sleep gives the engine's threads real time, and idleFor moves the
            // looper clock by the same amount.
            for (long t = 0; t < ms; t += 50) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
        }

        static void waitFor(BooleanSupplier done) throws InterruptedException {
            // Makes up to 100 checks with pump(50) after each, about five seconds of real time,
            // before failing.
            for (int i = 0; i < 100; i++) {
                if (done.getAsBoolean()) {
                    return;
                }
                pump(50);
            }
            throw new AssertionError("timed out");
        }

        /** A click as a person gives it: the debounce and fast-click windows have passed. */
        static void tap(View view) {
            // Moving the looper clock one second ahead clears the debounce window. performClick
            // returns true only if a listener ran, so a tap on a view without a listener fails the
            // test.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(view.performClick());
            // Idling after the click runs whatever the listener posted, so toasts, dialogs and
            // started screens are visible to the next assertion.
            shadowOf(Looper.getMainLooper()).idle();
        }

        static Intent next(Activity from) {
            // Pops the activity's own started-intent queue. It returns null when nothing was
            // started, which tests assert to show a screen went no further.
            return shadowOf(from).getNextStartedActivity();
        }

        static <T extends Activity> T open(Class<T> type, Intent intent) {
            // setup() leaves the screen resumed. The controller is recorded so tearDown can
            // destroy the screen.
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            return controller.get();
        }

        static String toast() {
            // Idles first so a toast posted to the looper gets shown. ShadowToast then gives the
            // latest toast of the test, which can be an earlier one if nothing new appeared.
            shadowOf(Looper.getMainLooper()).idle();
            return ShadowToast.getTextOfLatestToast();
        }

        static String dialogMessage() {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Fails unless the latest dialog is a CloudLinkDialog, then reads the text of its
            // message view.
            assertTrue("no message dialog", dialog instanceof CloudLinkDialog);
            return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
        }

        /** Types the account and password on the login screen and taps login. */
        static void typeAndLogin(LoginActivityV2 login, String account, String password) {
            ((EditText) login.findViewById(R.id.et_user_name)).setText(account);
            ((EditText) login.findViewById(R.id.et_user_pass)).setText(password);
            // Goes through tap, so the fast-click window has passed and the login click must be
            // handled.
            tap(login.findViewById(R.id.btn_login));
        }

        /** Logs in from the login screen; returns the intent of the main screen it starts. */
        static Intent loginToMain(String account, String password) throws Exception {
            LoginActivityV2 login = open(LoginActivityV2.class, null);
            typeAndLogin(login, account, password);
            // Login completes on engine events, so the test waits until a start is queued without
            // consuming it. next then takes that intent.
            waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
            Intent main = next(login);
            assertEquals(MainActivityV2.class.getName(), main.getComponent().getClassName());
            // finished: it goes away
            opened.remove(opened.size() - 1).pause().stop().destroy();
            return main;
        }

        /**
         * Searches the tree depth-first and returns the first EditText, which is the view itself
         * if it is one. It returns null when the tree has none.
         */
        static EditText findEditText(View view) {
            if (view instanceof EditText) {
                return (EditText) view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }

    // ---------------------------------------------------------------- root check

    /** The device layer: su found on the device. */
    @Implements(ImportFileUtil.class)
    public static class RootedDevice {
        @Implementation
        public static boolean isSuEnable(String tag) {
            // Reports su as present for every tag, so the splash takes its rooted-device path.
            return true;
        }
    }

    @Test
    @Config(shadows = RootedDevice.class)
    public void rootedDeviceGetsTheBlockingDialogAndGoesNoFurther() throws Exception {
        Activity splash = open(SplashActivityV2.class, null);
        // pump gives the check real time to run. idleFor then moves the looper clock three seconds
        // for any delayed step of the splash.
        pump(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(splash.getString(R.string.cloudLink_meeting_root_tip), dialogMessage());
        // readable: the message is drawn in another colour than the dialog's box
        TextView message = dialog.findViewById(R.id.message);
        // The cast assumes the message's parent has a plain-colour background; any other drawable
        // fails the test here.
        int box = ((ColorDrawable) ((View) message.getParent()).getBackground()).getColor();
        assertNotEquals(box, message.getCurrentTextColor());
        assertFalse(shadowOf(dialog).isCancelable());
        // No screen was started, so the blocking dialog is all the user gets.
        assertEquals(null, next(splash));
    }

    // ---------------------------------------------------------------- welcome

    @Test
    public void welcomeOpensLoginAndLoginSettings() {
        Activity welcome = open(WelcomeActivityV2.class, null);
        tap(welcome.findViewById(R.id.tv_login_setting));
        // Login settings opens on top of welcome and leaves it running, whereas the login button
        // below finishes welcome.
        assertEquals(LoginSettingActivityV2.class.getName(), next(welcome).getComponent().getClassName());
        assertFalse(welcome.isFinishing());

        tap(welcome.findViewById(R.id.join_meeting));
        // Join meeting on the welcome screen answers with the feature-error toast instead of
        // opening a screen.
        assertEquals(welcome.getString(R.string.cloudLink_login_gongnengError), toast());

        tap(welcome.findViewById(R.id.btn_login));
        assertEquals(LoginActivityV2.class.getName(), next(welcome).getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    // ---------------------------------------------------------------- server settings

    @Test
    public void serverSettingsRefuseABadPortAndStoreWhatIsSet() {
        Activity loginSetting = open(LoginSettingActivityV2.class, null);
        tap(loginSetting.findViewById(R.id.tv_serverSetting));
        // Server settings is opened from the intent login settings started, as the system would
        // open it.
        Activity settings = open(ServerSettingActivityV2.class, next(loginSetting));
        EditText address = settings.findViewById(R.id.server_address);
        EditText port = settings.findViewById(R.id.server_port);
        View save = settings.findViewById(R.id.save_server_button);
        // The address shown is the value setUp stored.
        assertEquals("localhost", address.getText().toString());

        address.setText("conf.example.org");
        port.setText("");
        tap(save);
        assertEquals(settings.getString(R.string.cloudLink_ipPortEmpty), toast());
        // 65536 is one above the largest port, 65535, so it gets the range message rather than the
        // empty-field one.
        port.setText("65536");
        tap(save);
        assertEquals(settings.getString(R.string.cloudLink_ipPortCheck), toast());
        // digits too many for a number are refused the same way
        port.setText("99999999999");
        tap(save);
        assertEquals(settings.getString(R.string.cloudLink_ipPortCheck), toast());
        assertFalse(settings.isFinishing());

        // transport UDP: the sheet, then the safety warning, moves the port to 5060
        tap(settings.findViewById(R.id.tv_transfer_mode));
        // The sheet's list lives in the global module's resources, hence the other R class.
        RecyclerView sheet = ShadowDialog.getLatestDialog().findViewById(com.talnolin.cloundlink.global.R.id.rec);
        sheet.measure(0, 0);
        // Measuring and laying out the list inside a 1000x1000 box makes it bind view holders.
        // Without this, findViewHolderForAdapterPosition returns null.
        sheet.layout(0, 0, 1000, 1000);
        // Position 0 is the UDP entry. Choosing it brings up the warning dialog, and its yes
        // button applies the change.
        tap(sheet.findViewHolderForAdapterPosition(0).itemView);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        assertEquals("5060", port.getText().toString());
        tap(settings.findViewById(R.id.proxy_switch));
        tap(save);

        assertEquals("conf.example.org", EncryptedSPTool.getString("login_server_address"));
        assertEquals(5060, EncryptedSPTool.getInt("login_server_port", -1));
        // upd_tls is stored as 0 after the UDP choice, and as 1 after the secret switch below.
        assertEquals(0, EncryptedSPTool.getInt("upd_tls", -1));
        assertTrue(EncryptedSPTool.getBoolean("login_server_proxy_switch_state"));
        assertTrue(settings.isFinishing());

        // the national-crypto switch forces TLS on 5061 and locks the port
        Activity again = open(ServerSettingActivityV2.class, new Intent());
        EditText port2 = again.findViewById(R.id.server_port);
        assertEquals("5060", port2.getText().toString());
        tap(again.findViewById(R.id.secret_switch));
        assertEquals("5061", port2.getText().toString());
        assertFalse(port2.isEnabled());
        tap(again.findViewById(R.id.save_server_button));
        assertEquals(1, EncryptedSPTool.getInt("upd_tls", -1));
        assertTrue(EncryptedSPTool.getBoolean("login_server_secret_switch_state"));
    }

    // ---------------------------------------------------------------- login errors

    @Test
    public void loginReportsAnEmptyAccountAMissingServerAndAnUnreachableOne() throws Exception {
        LoginActivityV2 login = open(LoginActivityV2.class, null);
        // The server address is still set at this point, so the empty account alone causes this
        // toast.
        typeAndLogin(login, "", "Bob@2026");
        assertEquals(login.getString(R.string.cloudLink_login_inputPersonInfoNull), toast());

        // An empty stored address is reported before any connection is tried, so no screen starts.
        EncryptedSPTool.putString("login_server_address", "");
        typeAndLogin(login, "bob", "Bob@2026");
        assertEquals(login.getString(R.string.cloudLink_inputAddressInfoNull), toast());
        assertEquals(null, next(login));

        // a server address that is not this machine: no server answers there
        EncryptedSPTool.putString("login_server_address", "nowhere.invalid");
        // A .invalid name never resolves, so login ends in the network-error toast. That answer
        // comes through engine events, hence waitFor.
        EncryptedSPTool.putInt("login_server_port", 9);
        typeAndLogin(login, "bob", "Bob@2026");
        waitFor(() -> login.getString(R.string.cloudLink_contacts_networkError).equals(toast()));
        assertEquals(null, next(login));
    }

    // ---------------------------------------------------------------- automatic login, account picker

    @Test
    public void savedCredentialsLogInAutomaticallyOnTheSameDevice() throws Exception {
        loginToMain("alice", "Alice@2026");
        // the app ends and starts again: the login screen logs in by itself
        ServiceManger.getServiceMgr().stopService();
        LoginActivityV2 login = open(LoginActivityV2.class, null);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent main = next(login);
        assertEquals(MainActivityV2.class.getName(), main.getComponent().getClassName());
        // The main screen learns through is_auto_login that no one typed the login.
        assertTrue(main.getBooleanExtra("is_auto_login", false));

        // another device id: the saved password is dropped and the device dialog shows
        EncryptedSPTool.putString("alice" + Constant.DEVICE_ID, "another-device");
        LoginActivityV2 other = open(LoginActivityV2.class, null);
        assertEquals("", ((EditText) other.findViewById(R.id.et_user_pass)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The saved password, stored under the bare account name, is now an empty string.
        assertEquals("", EncryptedSPTool.getString("alice"));

        // the picker offers both accounts that logged in, newest first; pick one, remove another
        typeAndLogin(other, "bob", "Bob@2026");
        waitFor(() -> started(MainActivityV2.class) != null);
        EncryptedSPTool.putBoolean(Constant.IS_LOGOUT, true);
        LoginActivityV2 picker = open(LoginActivityV2.class, null);
        tap(picker.findViewById(R.id.iv_user_expand));
        // The history popup is a private field, read by reflection to reach its list.
        Field pop = LoginActivityV2.class.getDeclaredField("historyUserPop");
        pop.setAccessible(true);
        ListView accounts = ((PopupWindow) pop.get(picker)).getContentView().findViewById(R.id.lv_history_user);
        assertEquals(2, accounts.getAdapter().getCount());
        // Entries are newest first, so position 1 is the account that logged in first.
        tap(accounts.getAdapter().getView(1, null, accounts));
        assertEquals("alice", ((EditText) picker.findViewById(R.id.et_user_name)).getText().toString());
        assertEquals("Alice@2026", ((EditText) picker.findViewById(R.id.et_user_pass)).getText().toString());
        EncryptedSPTool.putString(Constant.LOGIN_ACCOUNT, "alice");
        // Removing the entry marked as the current login account leaves one entry, and the name
        // field falls back to the remaining account.
        tap(accounts.getAdapter().getView(1, null, accounts).findViewById(R.id.login_history_account_clear));
        assertEquals(1, accounts.getAdapter().getCount());
        assertEquals("bob", ((EditText) picker.findViewById(R.id.et_user_name)).getText().toString());
    }

    // ---------------------------------------------------------------- show/hide password

    @Test
    public void eyeIconShowsAndHidesEveryPassword() {
        eyeToggles(open(LoginActivityV2.class, null), R.id.iv_password_show, R.id.et_user_pass);
        Intent first = new Intent().putExtra("userName", "carol").putExtra("passWord", "Carol@2026");
        for (Activity screen : new Activity[]{open(FirstChangePwdActivityV2.class, first),
                open(ChangePwdActivity.class, null)}) {
            eyeToggles(screen, R.id.iv_password_show, R.id.ps_old_pwd);
            eyeToggles(screen, R.id.iv_password_show_new, R.id.ps_new_pwd);
            eyeToggles(screen, R.id.iv_password_show_confirm, R.id.ps_confirm_pwd);
        }
        Activity reset = open(SettingNewPwdActivity.class, new Intent().putExtra("userName", "bob"));
        eyeToggles(reset, R.id.iv_password_show_new, R.id.ps_new_pwd);
        eyeToggles(reset, R.id.iv_password_show_confirm, R.id.ps_confirm_pwd);
        eyeToggles(open(ChangeEmailActivity.class, null), R.id.iv_password_show, R.id.et_user_pwd);
    }

    /**
     * Types a value, then taps the eye twice. The first tap must show the text (no
     * PasswordTransformationMethod) and the second must mask it again; tap keeps the two clicks
     * apart.
     */
    private static void eyeToggles(Activity screen, int eye, int field) {
        EditText password = screen.findViewById(field);
        password.setText("Secret@1");
        tap(screen.findViewById(eye));
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        tap(screen.findViewById(eye));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
