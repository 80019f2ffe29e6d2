package com.talnolin.cloundlink.modulev2.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.MainActivityV2;
import com.talnolin.cloundlink.modulev2.common.constant.AppStatusManager;
import com.talnolin.cloundlink.modulev2.utils.ImportFileUtil;
import com.talnolin.cloundlink.modulev2.utils.SdkHelpUtil;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.service.ServiceManger;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.MYSPUtils;
import com.talnolin.cloundlink.utils.UIUtil;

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

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Jobs 2-13: start and account, each followed from the screen its caller opens. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        // the person using the device grants what the manifest asks for
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        // the clock starts again with each test; the last tap of an earlier one is not "too fast"
        Field lastClick = UIUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        if (TsdkManager.getInstance() == null) {
            SdkHelpUtil.initSdk();
        }
        // no account left logged in on the engine by an earlier test
        ServiceManger.getServiceMgr().stopService();
        // screens of earlier tests were never destroyed: they no longer listen
        Field receivers = LocalBroadcast.class.getDeclaredField("receivers");
        receivers.setAccessible(true);
        for (List<?> list : ((Map<String, List<?>>) receivers.get(LocalBroadcast.getInstance())).values()) {
            list.removeIf(r -> r instanceof Activity);
        }
        EncryptedSPTool.remove(Constant.LOGIN_ACCOUNT);
        // the app was started from its launcher, whose splash marks the process as running
        AppStatusManager.getInstance().setAppStatus(2);
        MYSPUtils.put("is_first_in", false);
        SdkHelpUtil.copyAssetCerts();
        EncryptedSPTool.putString("login_server_address", "localhost");
        EncryptedSPTool.putInt("login_server_port", 5061);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        ServiceManger.getServiceMgr().stopService();
    }

    /** Runs the main looper while real time passes, for the engine's events. */
    private static void pump(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            pump(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A click as a person gives it: the debounce and fast-click windows have passed. */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    /** Types the account and password on the login screen and taps login. */
    private static void typeAndLogin(LoginActivityV2 login, String account, String password) {
        ((EditText) login.findViewById(R.id.et_user_name)).setText(account);
        ((EditText) login.findViewById(R.id.et_user_pass)).setText(password);
        tap(login.findViewById(R.id.btn_login));
    }

    /** Logs in from the login screen; returns the intent of the main screen it starts. */
    private Intent loginToMain(String account, String password) throws Exception {
        LoginActivityV2 login = open(LoginActivityV2.class, null);
        typeAndLogin(login, account, password);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent main = next(login);
        assertEquals(MainActivityV2.class.getName(), main.getComponent().getClassName());
        // finished: it goes away
        opened.remove(opened.size() - 1).pause().stop().destroy();
        return main;
    }

    // ---------------------------------------------------------------- 2. root check

    /** The device layer: su found on the device. */
    @Implements(ImportFileUtil.class)
    public static class RootedDevice {
        @Implementation
        public static boolean isSuEnable(String tag) {
            return true;
        }
    }

    @Test
    @Config(shadows = RootedDevice.class, instrumentedPackages = "com.talnolin.cloundlink.modulev2.utils")
    public void rootedDeviceGetsTheBlockingDialogAndGoesNoFurther() throws Exception {
        Activity splash = open(SplashActivityV2.class, null);
        pump(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(splash.getString(R.string.cloudLink_meeting_root_tip), dialogMessage());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(null, next(splash));
    }

    // ---------------------------------------------------------------- 3. welcome

    @Test
    public void welcomeOpensLoginAndLoginSettings() {
        Activity welcome = open(WelcomeActivityV2.class, null);
        tap(welcome.findViewById(R.id.tv_login_setting));
        assertEquals(LoginSettingActivityV2.class.getName(), next(welcome).getComponent().getClassName());
        assertFalse(welcome.isFinishing());

        tap(welcome.findViewById(R.id.join_meeting));
        assertEquals(welcome.getString(R.string.cloudLink_login_gongnengError), toast());

        tap(welcome.findViewById(R.id.btn_login));
        assertEquals(LoginActivityV2.class.getName(), next(welcome).getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    // ---------------------------------------------------------------- 4. server settings

    @Test
    public void serverSettingsRefuseABadPortAndStoreWhatIsSet() {
        Activity loginSetting = open(LoginSettingActivityV2.class, null);
        tap(loginSetting.findViewById(R.id.tv_serverSetting));
        Activity settings = open(ServerSettingActivityV2.class, next(loginSetting));
        EditText address = settings.findViewById(R.id.server_address);
        EditText port = settings.findViewById(R.id.server_port);
        View save = settings.findViewById(R.id.save_server_button);
        assertEquals("localhost", address.getText().toString());

        address.setText("conf.example.org");
        port.setText("");
        tap(save);
        assertEquals(settings.getString(R.string.cloudLink_ipPortEmpty), toast());
        port.setText("65536");
        tap(save);
        assertEquals(settings.getString(R.string.cloudLink_ipPortCheck), toast());
        assertFalse(settings.isFinishing());

        // transport UDP: the sheet, then the safety warning, moves the port to 5060
        tap(settings.findViewById(R.id.tv_transfer_mode));
        RecyclerView sheet = ShadowDialog.getLatestDialog().findViewById(com.talnolin.cloundlink.global.R.id.rec);
        sheet.measure(0, 0);
        sheet.layout(0, 0, 1000, 1000);
        tap(sheet.findViewHolderForAdapterPosition(0).itemView);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        assertEquals("5060", port.getText().toString());
        tap(settings.findViewById(R.id.proxy_switch));
        tap(save);

        assertEquals("conf.example.org", EncryptedSPTool.getString("login_server_address"));
        assertEquals(5060, EncryptedSPTool.getInt("login_server_port", -1));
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

    // ---------------------------------------------------------------- 5. login errors

    @Test
    public void loginReportsAnEmptyAccountAndAMissingServer() {
        LoginActivityV2 login = open(LoginActivityV2.class, null);
        typeAndLogin(login, "", "Bob@2026");
        assertEquals(login.getString(R.string.cloudLink_login_inputPersonInfoNull), toast());

        EncryptedSPTool.putString("login_server_address", "");
        typeAndLogin(login, "bob", "Bob@2026");
        assertEquals(login.getString(R.string.cloudLink_inputAddressInfoNull), toast());
        assertEquals(null, next(login));
    }

    // ---------------------------------------------------------------- 6. automatic login, account picker

    @Test
    public void savedCredentialsLogInAutomaticallyOnTheSameDevice() throws Exception {
        loginToMain("alice", "Alice@2026");
        // the app ends and starts again: the login screen logs in by itself
        ServiceManger.getServiceMgr().stopService();
        LoginActivityV2 login = open(LoginActivityV2.class, null);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent main = next(login);
        assertEquals(MainActivityV2.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("is_auto_login", false));

        // another device id: the saved password is dropped and the device dialog shows
        EncryptedSPTool.putString("alice" + Constant.DEVICE_ID, "another-device");
        LoginActivityV2 other = open(LoginActivityV2.class, null);
        assertEquals("", ((EditText) other.findViewById(R.id.et_user_pass)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", EncryptedSPTool.getString("alice"));
    }

    // ---------------------------------------------------------------- 7. show/hide password

    @Test
    public void eyeIconShowsAndHidesThePassword() {
        LoginActivityV2 login = open(LoginActivityV2.class, null);
        EditText password = login.findViewById(R.id.et_user_pass);
        password.setText("Bob@2026");
        tap(login.findViewById(R.id.iv_password_show));
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        tap(login.findViewById(R.id.iv_password_show));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
