/*
 * Follows joining by guest link, password reset, the forced password changes, in-session password
 * and e-mail changes, logout, the server's forced logouts and the network banner with double Back.
 * It reuses AccountJobsTest.Harness for setup, teardown and the screen helpers. Server behaviour
 * is driven through the SDK and the conference engine: the link test books a meeting through the
 * SDK, forced logouts arrive as event 1008 through serverEvent, and mailed codes are read with
 * mailedCode. Each flow opens its next screen from the intent the previous one started, so the
 * order of taps and waits matters.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import static com.talnolin.cloundlink.ServerEvents.serverEvent;
import static com.talnolin.cloundlink.modulev2.ui.activity.AccountJobsTest.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.ecterminalsdk.base.TsdkConfBaseInfo;
import com.huawei.ecterminalsdk.base.TsdkConfMediaType;
import com.huawei.ecterminalsdk.base.TsdkConfRecordMode;
import com.huawei.ecterminalsdk.base.TsdkLoginParam;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.BookConferenceInfo;
import com.talnolin.cloundlink.module.mine.ui.ChangePwdActivity;
import com.talnolin.cloundlink.modulev2.MainActivityV2;
import com.talnolin.cloundlink.modulev2.common.constant.BroadcastConstant;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;
import com.talnolin.cloundlink.modulev2.widget.DisplayNameDialog;
import com.talnolin.cloundlink.modulev2.widget.VerifyCodeDialog;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.service.ServiceManger;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.MYSPUtils;

import confengine.ConfEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;

/**
 * Joining by link, passwords, e-mail, logout and the network, each followed from the screen its
 * caller opens; the same Robolectric environment and harness as AccountJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.talnolin.cloundlink.modulev2.utils")
public class AccountSessionJobsTest {

    @Before
    public void setUp() throws Exception {
        // Both account test classes depend on this reset of process-wide state between tests.
        AccountJobsTest.Harness.setUp();
    }

    @After
    public void tearDown() throws Exception {
        AccountJobsTest.Harness.tearDown();
    }

    // ---------------------------------------------------------------- join from a link

    @Test
    public void aLinkJoinsTheMeetingWithoutAnAccount() throws Exception {
        // someone books a meeting and shares its guest link
        TsdkLoginParam param = new TsdkLoginParam();
        param.setUserId(1);
        param.setUserName("alice");
        param.setPassword("Alice@2026");
        // Logs in straight through the SDK, with no screen, so only the engine holds the session.
        // pump gives its events time to arrive.
        TsdkManager.getInstance().getLoginManager().login(param);
        pump(300);
        BookConferenceInfo info = new BookConferenceInfo();
        info.setSubject("Open house");
        info.setInstantConference(true);
        info.setDuration(60);
        info.setIs_auto(false);
        info.setMediaType(TsdkConfMediaType.TSDK_E_CONF_MEDIA_VIDEO);
        info.setRecordType(TsdkConfRecordMode.TSDK_E_CONF_RECORD_DISABLE);
        TsdkConfBaseInfo[] booked = new TsdkConfBaseInfo[1];
        // The one-element array lets the lambda keep the booked conference. waitFor polls it until
        // the success broadcast arrives.
        LocalBroadcastReceiver bookResult = (action, obj) -> booked[0] = (TsdkConfBaseInfo) obj;
        String[] actions = {BroadcastConstant.ACTION_BOOK_CONF_SUCCESS};
        LocalBroadcast.getInstance().registerBroadcast(bookResult, actions);
        MeetingMgrV2.getInstance().bookConference(info);
        waitFor(() -> booked[0] != null);
        // The listener is unregistered so it does not stay in LocalBroadcast after the booking.
        LocalBroadcast.getInstance().unRegisterBroadcast(bookResult, actions);
        TsdkManager.getInstance().getLoginManager().logout();
        pump(300);
        // Logout starts the login screen, and started drains that intent so it does not mix with
        // the checks that follow.
        started(LoginActivityV2.class);

        // this device is a new install without an account: the link opens the app, which asks to
        // agree to the privacy statement, then for a name
        MYSPUtils.put("is_first_in", true);
        ServiceManger.getServiceMgr().stopService();
        // With the service stopped and the SDK field cleared, the link is handled as by a freshly
        // started process.
        sdkInstance().set(null, null);
        // The conference's guest link becomes the data of a VIEW intent, as when a link is opened
        // from outside the app.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(booked[0].getGuestLink()));
        Activity splash = open(SplashActivityV2.class, link);
        // Three seconds on the looper clock let the splash's delayed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity privacy = open(PrivacyStatementActivityV2.class, next(splash));
        tap(privacy.findViewById(R.id.btn_agree));
        LoginActivityV2 login = open(LoginActivityV2.class, next(privacy));
        // Arriving from the link, the login screen asks for a display name instead of account
        // details.
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        assertTrue(nameDialog instanceof DisplayNameDialog);
        ((EditText) nameDialog.findViewById(R.id.edit_name)).setText("Guest Dan");
        tap(nameDialog.findViewById(R.id.yes));

        // Joining ends with the meeting flag set. The name is stored as the anonymous name, and
        // join_meeting_nologin records a join without an account.
        waitFor(() -> MeetingController.getInstance().isCurrentInMeeting());
        assertEquals("Guest Dan", EncryptedSPTool.getString(Constant.ANONYMOUS));
        assertTrue(EncryptedSPTool.getBoolean("join_meeting_nologin", false));
    }

    // ---------------------------------------------------------------- forgot password

    @Test
    public void forgottenPasswordIsResetWithTheMailedCode() throws Exception {
        LoginActivityV2 login = open(LoginActivityV2.class, null);
        tap(login.findViewById(R.id.tv_forgot_pwd));
        Activity forgot = open(ForGotPwdActivity.class, next(login));
        ((EditText) forgot.findViewById(R.id.et_user_name)).setText("bob");
        ((EditText) forgot.findViewById(R.id.et_user_email)).setText("bob@example.com");
        tap(forgot.findViewById(R.id.btn_login));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VerifyCodeDialog);
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        // The code input sits somewhere inside vciv_code2, so its subtree is searched for the
        // EditText.
        EditText code = findEditText(codeDialog.findViewById(R.id.vciv_code2));

        // a wrong code is refused with the tip
        String mailed = mailedCode("bob@example.com");
        // Any code other than the mailed one is wrong: 000000, or 111111 if 000000 was mailed.
        code.setText(mailed.equals("000000") ? "111111" : "000000");
        // No tap follows the text, so setting the code alone gets it checked, both wrong and
        // right.
        waitFor(() -> codeDialog.findViewById(R.id.tvTip).getVisibility() == View.VISIBLE);
        code.setText(mailed);
        waitFor(() -> shadowOf(forgot).peekNextStartedActivity() != null);
        Intent setNew = next(forgot);
        // The account name reaches the new-password screen in the userName extra.
        assertEquals("bob", setNew.getStringExtra("userName"));

        Activity newPwd = open(SettingNewPwdActivity.class, setNew);
        ((EditText) newPwd.findViewById(R.id.ps_new_pwd)).setText("Bob@2027");
        ((EditText) newPwd.findViewById(R.id.ps_confirm_pwd)).setText("Bob@2027");
        tap(newPwd.findViewById(R.id.save_server_button));
        waitFor(newPwd::isFinishing);
        // A successful reset finishes the screen, starts the login screen and shows the success
        // toast.
        assertEquals(LoginActivityV2.class.getName(), next(newPwd).getComponent().getClassName());
        assertEquals(newPwd.getString(R.string.cloudLink_login_changePwdSuccess), toast());

        // Logging in with the new password shows the server kept it.
        loginToMain("bob", "Bob@2027");
    }

    // ---------------------------------------------------------------- password change

    @Test
    public void firstLoginForcesAPasswordChangeThenTheNewOneLogsIn() throws Exception {
        LoginActivityV2 login = open(LoginActivityV2.class, null);
        typeAndLogin(login, "carol", "Carol@2026");
        // The first-login notice comes as a CloudLinkDialog after the engine answers, so the wait
        // checks both the type and the message.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CloudLinkDialog
                && login.getString(R.string.cloudLink_login_firstChangePwd).equals(dialogMessage()));
        // not logged in until the password is changed
        assertFalse(login.isFinishing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        Intent change = next(login);
        assertEquals(FirstChangePwdActivityV2.class.getName(), change.getComponent().getClassName());
        assertEquals("carol", change.getStringExtra("userName"));

        Activity first = open(FirstChangePwdActivityV2.class, change);
        EditText old = first.findViewById(R.id.ps_old_pwd);
        EditText fresh = first.findViewById(R.id.ps_new_pwd);
        EditText confirm = first.findViewById(R.id.ps_confirm_pwd);
        old.setText("Carol@2026");
        fresh.setText("Carol@2027");
        // The confirmation differs from the new password, so saving shows the mismatch message and
        // the screen stays.
        confirm.setText("Carol@2028");
        tap(first.findViewById(R.id.save_server_button));
        assertEquals(first.getString(R.string.cloudLink_login_pwdEqual), dialogMessage());
        confirm.setText("Carol@2027");
        tap(first.findViewById(R.id.save_server_button));
        waitFor(first::isFinishing);
        // Robolectric does not pass results between screens by itself. The change screen's result
        // intent is handed to login as onActivityResult would receive it.
        shadowOf(login).receiveResult(change, Activity.RESULT_OK, shadowOf(first).getResultIntent());
        EditText password = login.findViewById(R.id.et_user_pass);
        // The result puts the new password into the login field.
        assertEquals("Carol@2027", password.getText().toString());

        // the new password logs in
        password.setText("Carol@2027");
        tap(login.findViewById(R.id.btn_login));
        waitFor(() -> started(MainActivityV2.class) != null);
    }

    @Test
    public void anExpiredPasswordIsChangedThenTheNewOneLogsIn() throws Exception {
        LoginActivityV2 login = open(LoginActivityV2.class, null);
        typeAndLogin(login, "kate", "Kate@2025");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CloudLinkDialog
                && login.getString(R.string.cloudLink_login_error_2037).equals(dialogMessage()));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        Intent change = next(login);
        // For an expired password, the change intent carries MODIFY_EXPIRED_PWD set to true.
        assertTrue(change.getBooleanExtra(FirstChangePwdActivityV2.MODIFY_EXPIRED_PWD, false));
        Activity first = open(FirstChangePwdActivityV2.class, change);
        ((EditText) first.findViewById(R.id.ps_old_pwd)).setText("Kate@2025");
        ((EditText) first.findViewById(R.id.ps_new_pwd)).setText("Kate@2027");
        ((EditText) first.findViewById(R.id.ps_confirm_pwd)).setText("Kate@2027");
        tap(first.findViewById(R.id.save_server_button));
        waitFor(first::isFinishing);
        assertEquals(first.getString(R.string.cloudLink_login_changePwdSuccess), toast());
        loginToMain("kate", "Kate@2027");
    }

    @Test
    public void changingThePasswordWhileLoggedInDropsTheSavedOne() throws Exception {
        loginToMain("bob", "Bob@2026");
        Activity settings = open(PersonalSettingActivityV2.class, null);
        tap(settings.findViewById(R.id.ps_change_pwd));
        Activity change = open(ChangePwdActivity.class, next(settings));
        ((EditText) change.findViewById(R.id.ps_old_pwd)).setText("Bob@2026");
        ((EditText) change.findViewById(R.id.ps_new_pwd)).setText("Bob@2027");
        ((EditText) change.findViewById(R.id.ps_confirm_pwd)).setText("Bob@2027");
        tap(change.findViewById(R.id.save_server_button));
        waitFor(() -> change.getString(R.string.cloudLink_login_changePwdSuccess).equals(toast()));
        // The password saved under the account name is emptied, and change_pwd is set.
        assertEquals("", EncryptedSPTool.getString("bob"));
        assertTrue(EncryptedSPTool.getBoolean("change_pwd"));
    }

    // ---------------------------------------------------------------- e-mail

    @Test
    public void emailIsChangedWithTheCodeSentToTheNewAddress() throws Exception {
        loginToMain("bob", "Bob@2026");
        Activity settings = open(PersonalSettingActivityV2.class, null);
        tap(settings.findViewById(R.id.ps_email_setting));
        Activity email = open(ChangeEmailActivity.class, next(settings));
        ((EditText) email.findViewById(R.id.et_email)).setText("bob.li@example.org");
        tap(email.findViewById(R.id.tv_send_code));
        // Sending gets 300 ms of events, so the mail file exists before mailedCode reads it.
        pump(300);
        ((EditText) email.findViewById(R.id.et_email_code)).setText(mailedCode("bob.li@example.org"));
        ((EditText) email.findViewById(R.id.et_user_pwd)).setText("Bob@2026");
        tap(email.findViewById(R.id.sure_button));
        waitFor(email::isFinishing);
        // Once the change screen finishes, setting_email holds the new address.
        assertEquals("bob.li@example.org", EncryptedSPTool.getString("setting_email"));
    }

    // ---------------------------------------------------------------- logout

    @Test
    public void logoutAndForcedLogoutReturnToLogin() throws Exception {
        loginToMain("bob", "Bob@2026");
        Activity settings = open(PersonalSettingActivityV2.class, null);
        tap(settings.findViewById(R.id.ps_cancel));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        waitFor(() -> started(LoginActivityV2.class) != null);
        assertTrue(EncryptedSPTool.getBoolean(Constant.IS_LOGOUT));
        // Drains every remaining started intent, since none names Activity itself.
        started(Activity.class);

        // logged in elsewhere: the server logs this device out, the login screen says why
        loginToMain("bob", "Bob@2026");
        // the server has ended the session it logs out
        Field session = ConfEngine.class.getDeclaredField("user");
        session.setAccessible(true);
        // The engine's user is cleared before the event, so the session is gone on the server
        // side.
        session.set(ConfEngine.getInstance(), null);
        serverEvent(1008, "{\"userId\":1,\"serviceAccountType\":0,\"forceLogoutInfo\":{\"reason\":0}}");
        Intent[] relogin = new Intent[1];
        waitFor(() -> (relogin[0] = started(LoginActivityV2.class)) != null);
        // Reason 0 reaches the login intent as forced_exit_type 0, and the login screen shows the
        // repeat-login message.
        assertEquals(0, relogin[0].getIntExtra("forced_exit_type", -1));
        Activity login = open(LoginActivityV2.class, relogin[0]);
        assertEquals(login.getString(R.string.cloudLink_login_loginRepeat), dialogMessage());

        // disabled by the server: no logout of its own, the login screen gets the disabled hint
        pump(300);
        // pump and started clear events and intents left over before the next login.
        started(Activity.class);
        loginToMain("bob", "Bob@2026");
        session.set(ConfEngine.getInstance(), null);
        serverEvent(1008, "{\"userId\":1,\"serviceAccountType\":0,\"forceLogoutInfo\":{\"reason\":1}}");
        waitFor(() -> (relogin[0] = started(LoginActivityV2.class)) != null);
        // Reason 1 reaches the login screen as forced_exit_type 1.
        assertEquals(1, relogin[0].getIntExtra("forced_exit_type", -1));

        // expired: the main screen tells so, and its button leads to login
        pump(300);
        started(Activity.class);
        // This time the main screen is opened from the login intent, since the expired case is
        // shown there as a popup.
        open(MainActivityV2.class, loginToMain("bob", "Bob@2026"));
        session.set(ConfEngine.getInstance(), null);
        serverEvent(1008, "{\"userId\":1,\"serviceAccountType\":0,\"forceLogoutInfo\":{\"reason\":2}}");
        // The popup is the application's latest PopupWindow, and waitFor polls until one exists.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(popup.getContext().getString(R.string.cloudLink_accountExpired),
                ((TextView) popup.findViewById(R.id.pop_message)).getText().toString());
        tap(popup.findViewById(R.id.pop_yes));
        assertTrue(started(LoginActivityV2.class) != null);
    }

    // ---------------------------------------------------------------- network banner, double Back

    @Test
    public void networkLossShowsTheBannerAndBackTwiceExits() throws Exception {
        MainActivityV2 main = open(MainActivityV2.class, loginToMain("bob", "Bob@2026"));
        assertEquals(View.GONE, main.findViewById(R.id.tv_network).getVisibility());
        // the device loses its network: the app takes its address from the SDK, whose line goes down
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing all networks and broadcasting CONNECTIVITY_ACTION tells the main screen of the
        // loss.
        shadowOf(connectivity).clearAllNetworks();
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> main.findViewById(R.id.tv_network).getVisibility() == View.VISIBLE);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first Back is consumed and only shows the press-again toast, with the app name
        // appended to the message.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(main.getString(R.string.cloudLink_doubleClickExit) + main.getString(R.string.app_name), toast());
        assertFalse(main.isFinishing());
        SecurityManager previous = System.getSecurityManager();
        // The manager allows every permission but refuses exit, so System.exit throws a
        // SecurityException carrying the status instead of ending the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            // Reached only if the second Back returned without calling exit.
            throw new AssertionError("the second Back did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The earlier manager is put back even when an assertion fails.
            System.setSecurityManager(previous);
        }

        // the device has no network on the login screen
        LoginActivityV2 login = open(LoginActivityV2.class, null);
        // The networks are still cleared from above, so the login screen shows its banner and
        // disables the account field.
        login.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_network).getVisibility());
        assertFalse(login.findViewById(R.id.et_user_name).isEnabled());
    }

}
