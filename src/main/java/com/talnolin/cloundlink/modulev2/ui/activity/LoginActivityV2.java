/*
 * Runs the account login screen and its link-to-meeting entry. At start it reads the saved
 * account, password and device ID from encrypted preferences and chooses one path: auto-login,
 * joining a linked meeting, clearing the stored password, or showing a device-certification
 * dialog. Button, Enter-key and broadcast events go to the presenter. The presenter answers
 * through the LoginContract.View methods below, which update the controls. On success those
 * methods save the credentials and media settings, then start MainActivityV2 in a cleared task.
 * The siteUrl and siteRandom fields and the isLink flag carry a meeting link through login;
 * without a login, a display-name dialog and permission checks lead to an anonymous join.
 */
package com.talnolin.cloundlink.modulev2.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.module.meeting.manger.ConfConvertUtil;
import com.talnolin.cloundlink.modulev2.MainActivityV2;
import com.talnolin.cloundlink.modulev2.bean.UserAccountInfoBean;
import com.talnolin.cloundlink.modulev2.common.enums.CertsTriggerScenarioEnum;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.LoginContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.impl.LoginPresenterImpl;
import com.talnolin.cloundlink.modulev2.ui.adapter.LoginAccountHistoryAdapterV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.utils.AppUtil;
import com.talnolin.cloundlink.modulev2.utils.LoginAccountStorageManagerUtil;
import com.talnolin.cloundlink.modulev2.utils.SdkHelpUtil;
import com.talnolin.cloundlink.modulev2.widget.ClearEditText;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;
import com.talnolin.cloundlink.modulev2.widget.CopyClearEditText;
import com.talnolin.cloundlink.modulev2.widget.DisplayNameDialog;
import com.talnolin.cloundlink.modulev2.widget.linkdialog.CustomerLinkLoadingDialog;
import com.talnolin.cloundlink.permission.blutooth.BlutoothFactory;
import com.talnolin.cloundlink.permission.camera.CameraFactory;
import com.talnolin.cloundlink.permission.mic.RecordAudioFactory;
import com.talnolin.cloundlink.permission.phone_state.PhoneStateFactory;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.DeviceIdUtil;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.MaxLengthFilter;
import com.talnolin.cloundlink.utils.NetUtil;
import com.talnolin.cloundlink.utils.PhoneUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The MVP view for login: it reads input and stores preferences here, and leaves the login and
 * meeting work to LoginPresenterImpl.
 */
public class LoginActivityV2 extends BaseMvpActivityV2<LoginPresenterImpl> implements LoginContract.View, LocalBroadcastReceiver {
    private static final String TAG = LoginActivityV2.class.getSimpleName();
    @BindView(com.talnolin.cloundlink.global.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_user_name)
    ClearEditText etAccount;
    @BindView(R.id.et_user_pass)
    CopyClearEditText etPassword;
    @BindView(R.id.iv_password_show)
    ImageView ivShowPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_forgot_pwd)
    TextView tvForgotPwd;
    @BindView(R.id.tv_network)
    TextView tvNetwork;
    @BindView(R.id.v_glide_line)
    View vGlideLine;
    /**
     * Set true only by joinConfByAnonymous(true); while true, loginSuccess and jumpMain put
     * site_url and random extras on the main-screen intent. loginSuccess resets it after use;
     * jumpMain does not.
     */
    private boolean isLink = false;
    /**
     * Static, so its value outlives any one instance. onActivityResult sets it from the
     * password-change result and loginSuccess clears it. While it is true, dismissLoading empties
     * the password field and certsUpdatedTriggerAutoLogin reads the saved password instead of the
     * typed one.
     */
    public static boolean isFirstChangePwd = false;
    /**
     * Set true only on the start-up auto-login path in initData; loginSuccess passes it to the
     * main screen as the is_auto_login extra.
     */
    private boolean isAutoLogin = false;
    /**
     * Filled from the link's query parameters; Uri.getQueryParameter returns null when a parameter
     * is absent, and TextUtils.isEmpty treats null as empty, so the checks below hold either way.
     */
    private String siteUrl = "";
    private String siteRandom = "";
    private CustomerLinkLoadingDialog linkLoadingDialog = null;
    private boolean isShowPwd = false;
    /**
     * Built on the first tap of the arrow and then reused; it is only dismissed, never rebuilt.
     */
    private PopupWindow historyUserPop = null;
    private LoginAccountHistoryAdapterV2 historyAdapter = null;
    /**
     * At most five saved accounts, newest first. The history adapter is built on this same list
     * instance, so changes to it show up in the popup.
     */
    private List<UserAccountInfoBean> historyAccountList = new ArrayList<>();
    /**
     * Request code shared by both password-change dialogs; onActivityResult reads a result only
     * when it matches this code.
     */
    private static final int CODE_CHANGE_PW = 0x10;
    //接收的广播
    private String[] mActions = new String[]{
            "com.talnolin.cloundlink.conf.gettempuserresult", "com.talnolin.cloundlink.call.end",
            "com.talnolin.cloundlink.login.success", "com.talnolin.cloundlink.login.failed",
            "com.talnolin.cloundlink.login.authfailed", "com.talnolin.cloundlink.login.firstchangepwd",
            "com.talnolin.cloundlink.conf.conf_call_failed", "com.talnolin.cloundlink.closeactivity",
            "com.talnolin.cloundlink.networkstate.login", "com.talnolin.cloundlink.certs_updated_trigger_auto_login",
            "com.talnolin.cloundlink.certs_updated_trigger_auto_meeting",
            "com.talnolin.cloundlink.login.switch.server_address", "com.talnolin.cloundlink.login.logout"
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initView() {
        // The toolbar back arrow does not simply finish: it opens WelcomeActivityV2 and then
        // closes this screen.
        initToolBar(mToolbar, true, getString(R.string.app_name));
        mToolbar.setNavigationOnClickListener(view -> {
            startActivity(new Intent(this, WelcomeActivityV2.class));
            this.finish();
        });
        NetUtil netUtil = NetUtil.getInstance(App.getContext());
        netUtil.loginRecordNetworkStatus();
        // Listeners are attached before initData sets the saved text, so the account and password
        // listeners also react to that restore.
        addListener();
        // 密码最大程度32个字符
        etPassword.setFilters(new InputFilter[]{new MaxLengthFilter(32, getString(R.string.cloudLink_login_password_ToLong))});
        // The password listener and the login callbacks enable the button later; it stays off
        // until one of them runs.
        btnLogin.setEnabled(false);
        //清除VMR会议标识
        EncryptedSPTool.remove("isVmr");
    }

    @Override
    protected void initData() {
        EncryptedSPTool.putBoolean("ip_locked_call_end", false);
        String account = EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT);
        // The password is stored under the account string itself as the key, and loginSuccess
        // writes it the same way.
        String password = EncryptedSPTool.getString(account);
        // The account is set before the password because the account listener empties the password
        // field; the reverse order would wipe the restored password.
        etAccount.setText(account);
        etPassword.setText(password);
        etAccount.setSelection(account.length());
        boolean isLogout = EncryptedSPTool.getBoolean(Constant.IS_LOGOUT);
        EncryptedSPTool.putBoolean("feedback_update_3", false);
        //初始化用户协议选择值
        MeetingMgrV2.getInstance().setConfProtocol(ConfConvertUtil.convertConfctrlProtocol(0));
        // A start-up link carries a meeting address in site_url and random; the values are logged
        // joined by asterisks.
        if (getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            siteUrl = uri.getQueryParameter("site_url");
            siteRandom = uri.getQueryParameter("random");
            LogUtil.logTaggedObjects(TAG, getString(R.string.cloudLink_login_log_site_url_join_meeting), new Object[]{siteUrl + "***" + siteRandom});
        }
        // Auto-login needs a saved account, a saved password and no logout flag. The outcome then
        // depends on the device ID saved at the last successful login.
        if (!UIUtil.isEmpty(account) && !UIUtil.isEmpty(password) && !isLogout) {
            String userDeviceId = EncryptedSPTool.getString(account + Constant.DEVICE_ID);
            String deviceId = DeviceIdUtil.getDeviceId(this);
            LogUtil.logTagged(TAG, "userDeviceId: " + userDeviceId + ", deviceId: " + deviceId);
            // With no saved device ID, the password is removed from both the field and storage, so
            // the user must type it again.
            if (TextUtils.isEmpty(userDeviceId)) {//没有旧设备ID，清空已保存的密码
                etPassword.setText("");
                EncryptedSPTool.putString(account, "");
            } else {
                if (userDeviceId.equals(deviceId)) {//设备ID一致，自动登录
                    // Auto-login runs only when both link values are empty. If either one is
                    // present, the code calls checkVersion(true), which joins the meeting after
                    // login. For example, site_url present and random empty goes to
                    // checkVersion(true).
                    if (TextUtils.isEmpty(siteUrl) && TextUtils.isEmpty(siteRandom)) {
                        isLink = false;
                        isAutoLogin = true;
                        mPresenter.autoLogin(account, password);
                    } else {
                        checkVersion(true);
                    }
                } else {//设备ID不符，直接弹框
                    // A device-ID mismatch also erases the saved password before the presenter
                    // shows its certification-failure dialog.
                    etPassword.setText("");
                    EncryptedSPTool.putString(account, "");
                    mPresenter.showDeviceCertificationFailDialog();
                }
            }
        } else {
            // Without usable saved credentials, a link is followed only when both values are
            // present, and it goes to the anonymous display-name path.
            if (!TextUtils.isEmpty(siteUrl) && !TextUtils.isEmpty(siteRandom)) {
                checkVersion(false);
            }
        }
        // 历史登录用户集合最大展示五个
        try {
            // Any exception while reading the saved list falls to the catch below, which removes
            // all saved accounts and leaves the history empty.
            List<UserAccountInfoBean> currentLoginAccountList = EncryptedSPTool.getListData("prefs_account", UserAccountInfoBean.class);
            if (currentLoginAccountList.size() > 0) {
                List<UserAccountInfoBean> currentLoginAccountListCopy = new ArrayList<>(currentLoginAccountList);
                // The reverse is done on a copy, so the list returned by getListData is left as it
                // was. Reversing puts the last stored entry first. For example, seven stored
                // entries a..g give g, f, e, d, c after the five-item cut.
                Collections.reverse(currentLoginAccountListCopy);
                historyAccountList.clear();
                if (currentLoginAccountListCopy.size() >= 5) {
                    // subList is only a view, but addAll copies its elements into
                    // historyAccountList.
                    List<UserAccountInfoBean> targetList = currentLoginAccountListCopy.subList(0, 5);
                    historyAccountList.addAll(targetList);
                } else {
                    historyAccountList.addAll(currentLoginAccountListCopy);
                }
            }
        } catch (Exception e) {
            EncryptedSPTool.removeAllAccount(this);
            LogUtil.logTaggedObjects(TAG, "initData()", new Object[]{e.getMessage()});
        }
        // Registration happens after the start-up branch, so autoLogin or the device dialog has
        // already been requested by the time broadcasts are heard.
        LocalBroadcast.getInstance().registerBroadcast(this, mActions);
        Intent intent = getIntent();
        if (intent.hasExtra("forced_exit_type")) {
            // Values 0 and 11 show the multi-login dialog with different messages and clear
            // App.scrambleLogin; 1 forces an exit with the server-stopped message; -1 and any
            // other value do nothing.
            switch (intent.getIntExtra("forced_exit_type", -1)) {
                case 0:
                    mPresenter.showMultiLoginHintDialog(getString(R.string.cloudLink_login_loginRepeat));
                    App.scrambleLogin = false;
                    break;
                case 11:
                    mPresenter.showMultiLoginHintDialog(getString(R.string.cloudLink_login_loginRepeatError));
                    App.scrambleLogin = false;
                    break;
                case 1:
                    AppUtil.forcedExitByRes(R.string.cloudLink_theAccountIsStoppedByTheServer, this);
                    break;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A link that arrives while this activity exists always takes the anonymous display-name
        // path, whatever login is saved, and isLink is cleared. Without data, the log below prints
        // the earlier link values.
        super.onNewIntent(intent);
        //跳到当前类，并且对象没有被销毁，只会调用onNewIntent方法
        if (intent.getData() != null) {
            Uri uri = intent.getData();
            siteUrl = uri.getQueryParameter("site_url");
            siteRandom = uri.getQueryParameter("random");
            isLink = false;
            showDisplayNameDialog();
        }
        LogUtil.logTaggedObjects(TAG + "_onNewIntent", getString(R.string.cloudLink_login_log_site_url_join_meeting), new Object[]{siteUrl + "***" + siteRandom});
    }

    @Override
    protected LoginPresenterImpl createPresenter() {
        return new LoginPresenterImpl();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The history popup is closed rather than repositioned; the user opens it again from the
        // arrow.
        if (historyUserPop != null && historyUserPop.isShowing()) {
            historyUserPop.dismiss();
        }
    }

    @Override
    public void showLoading() {
        showLoading(getString(R.string.cloudLink_login_logininig));
    }

    @Override
    public void joinConferenceShowLoading() {
        // Any earlier join dialog is closed first, so only one is ever held in linkLoadingDialog.
        if (linkLoadingDialog != null) {
            linkLoadingDialog.close();
        }
        linkLoadingDialog = new CustomerLinkLoadingDialog(LoginActivityV2.this)
                .setLoadingText(getString(R.string.cloudLink_meeting_joinJonfIng)).setDialogTheme(R.style.customer_loading_dialog);
        linkLoadingDialog.show();
    }

    @Override
    public void closeConferenceShowLoading() {
        // The no-login join error toast appears only when the join_meeting_nologin flag is set and
        // this screen is the top activity.
        dismissLoading();
        // 判断登录页是否为栈顶页面
        if (EncryptedSPTool.getBoolean("join_meeting_nologin", false) && AppUtil.isActivityTop(LoginActivityV2.class, App.getContext())) {
            showToast(R.string.cloudLink_joinconf_err_749);
        }
    }

    @Override
    public void loginSuccess() {
        // The body is posted to the UI thread, so the presenter may call this from any thread.
        runOnUiThread(() -> {
            btnLogin.setEnabled(true);
            // 登录成功鉴权数据存储
            hideLoading();
            String account = etAccount.getText().toString();
            String password = etPassword.getText().toString();
            // 登录成功设备ID存储
            String deviceId = DeviceIdUtil.getDeviceId(this);
            if (password != null && !password.isEmpty()) {
                etPassword.setText(password);
            } else {
                password = etPassword.getText().toString();
            }
            // LOGIN_ACCOUNT is written before the settings below, because each of their keys is
            // built by reading LOGIN_ACCOUNT back, so they resolve to this account.
            LoginAccountStorageManagerUtil.updateCurrentLoginAccount(this, account, password);
            EncryptedSPTool.putString(Constant.LOGIN_ACCOUNT, account);
            EncryptedSPTool.putString(account, password);
            // This device ID is what initData compares on the next start to decide on auto-login.
            EncryptedSPTool.putString(account + Constant.DEVICE_ID, deviceId);
            EncryptedSPTool.putBoolean("join_meeting_nologin", false);
            EncryptedSPTool.putBoolean(Constant.IS_LOGOUT, false);
            //清晰度设置
            String defiString = EncryptedSPTool.getString(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_" + Constant.DEFINITION_SETTING);
            if (defiString.equals("1")) {
                SdkHelpUtil.setVideoDefinitionPolicy(1);
            } else {
                SdkHelpUtil.setVideoDefinitionPolicy(2);
                EncryptedSPTool.putString(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_" + Constant.DEFINITION_SETTING, "2");
            }
            //麦克模式
            boolean isSaveForMicModel = EncryptedSPTool.getInt(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_" + Constant.MICROPHONE_SETTING, 0) == 0;
            if (isSaveForMicModel) {
                SdkHelpUtil.setMircoPhonePolicy(0, EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_" + Constant.MICROPHONE_SETTING);
            } else {
                SdkHelpUtil.setMircoPhonePolicy(1, EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_" + Constant.MICROPHONE_SETTING);
            }
            if (EncryptedSPTool.getString(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_" + Constant.DEFINITION_SETTING).equals("1")) {
                SdkHelpUtil.setVideoDefinitionPolicy(1);
            } else {
                SdkHelpUtil.setVideoDefinitionPolicy(2);
                EncryptedSPTool.putString(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_" + Constant.DEFINITION_SETTING, "2");
            }
            //多流设置
            boolean isSaveForStream = EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_multi_stream", true);
            SdkHelpUtil.setEnableSvcCap(isSaveForStream ? 1 : 0);
            Intent intent = new Intent(this, MainActivityV2.class);
            //增加自动登录标志
            intent.putExtra("is_auto_login", isAutoLogin);
            if (isLink) {
                // 登录成功同时携带siteUrl、siteRandom跳转主页进入会议页面
                intent.putExtra("site_url", siteUrl);
                intent.putExtra("random", siteRandom);
                isLink = false;
            }
            LogUtil.logTaggedObjects(TAG, getString(R.string.cloudLink_login_log_auto_login), new Object[]{Boolean.valueOf(isAutoLogin)});

            // NEW_TASK together with CLEAR_TASK clears the existing task, so Back from the main
            // screen does not return to this login screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ActivityCompat.startActivity(this, intent, null);
            // onResume hides the loading dialog only while App.isLogout is 1, so resetting it here
            // stops that.
            App.isLogout = 0;
            //登录成功后，强制修改密码标记位置为false
            EncryptedSPTool.putBoolean("change_pwd", false);
            //登录后清除自定义会议主持人ID
            EncryptedSPTool.putString("meeting_chairman", "");
            App.isOnCreateForApp = false;
            isFirstChangePwd = false;
            finish();
        });

    }

    @SuppressLint("CheckResult")
    @Override
    public void loginAgain(String name, String pwd) {
        // On API 31 (S) and above, login waits for the BlutoothFactory permission check. The first
        // lambda runs the login, and the second sends the reported permissions to
        // permissionReconfirm. Older versions log in at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            checkPermission(() ->
                            mPresenter.login(name, pwd),
                    (permissions, all) ->
                            permissionReconfirm(permissions, all), BlutoothFactory.class);
        } else {
            mPresenter.login(name, pwd);
        }
    }

    @Override
    public void showToast(@StringRes int msg) {
        runOnUiThread(() -> ToastUtil.toast(getString(msg)));
    }

    @Override
    public void loginException() {
        // Re-enables the button even when the password is empty. The listeners and other callbacks
        // apply the empty-password rule again on later changes.
        runOnUiThread(() -> {
            btnLogin.setEnabled(true);
            hideLoading();
        });
    }

    @Override
    public void dismissLoading() {
        runOnUiThread(() -> {
            // When the user has just come back from a first-time password change, the password
            // field is cleared before the loading is hidden.
            if (isFirstChangePwd) {
                etPassword.setText("");
            }
            hideLoading();
            if (linkLoadingDialog != null) {
                if (linkLoadingDialog.isShowing()) {
                    linkLoadingDialog.close();
                }
            }
        });
    }

    @Override
    public void showChangePwDialog() {
        // The dialog is built directly, with no runOnUiThread, so the caller must already be on
        // the UI thread. It has only a confirm button, and it sends modifyExpiredPwd false.
        CloudLinkDialog dialog = new CloudLinkDialog(LoginActivityV2.this);
        dialog.setOnlyYes(true);
        dialog.setYes(getString(R.string.cloudLink_sure), null, () -> {
            // 跳转到修改密码页面
            Intent firstChangePwdIntent = new Intent(LoginActivityV2.this, FirstChangePwdActivityV2.class);
            firstChangePwdIntent.putExtra("userName", etAccount.getText().toString());
            firstChangePwdIntent.putExtra("passWord", etPassword.getText().toString());
            firstChangePwdIntent.putExtra("modifyExpiredPwd", false);
            startActivityForResult(firstChangePwdIntent, CODE_CHANGE_PW);
            dialog.dismiss();
        });
        dialog.setStr_message(getString(R.string.cloudLink_login_firstChangePwd), null);
        dialog.show();
    }

    @Override
    public void modifyExpiredPwdDialog() {
        // Unlike showChangePwDialog, this dialog is posted to the UI thread, offers Cancel, and
        // sends modifyExpiredPwd true. Both dialogs send the current account and password fields.
        runOnUiThread(() -> {
            String message = getString(R.string.cloudLink_login_error_2037);
            CloudLinkDialog nose = new CloudLinkDialog(LoginActivityV2.this);
            nose.setYes(getString(R.string.cloudLink_sure), null, () -> {
                // 跳转到修改密码页面
                Intent firstChangePwdIntent = new Intent(LoginActivityV2.this, FirstChangePwdActivityV2.class);
                firstChangePwdIntent.putExtra("userName", etAccount.getText().toString());
                firstChangePwdIntent.putExtra("passWord", etPassword.getText().toString());
                firstChangePwdIntent.putExtra("modifyExpiredPwd", true);
                startActivityForResult(firstChangePwdIntent, CODE_CHANGE_PW);
                nose.dismiss();
            });
            nose.setNo(getString(R.string.cloudLink_cancel), null, () -> {
                nose.dismiss();
            });
            nose.setStr_message(message, null);
            nose.show();
        });
    }

    @Override
    public void autoLoginStart() {
        // Locks all inputs while auto-login runs; autoLoginFail unlocks them.
        showLoading();
        btnLogin.setEnabled(false);
        etAccount.setEnabled(false);
        etPassword.setEnabled(false);
    }

    @Override
    public void autoLoginFail() {
        // The button comes back only if a password is present, which matches the rule in the
        // password text listener.
        if (!TextUtils.isEmpty(etPassword.getText().toString())) {
            btnLogin.setEnabled(true);
        }
        etAccount.setEnabled(true);
        etPassword.setEnabled(true);
        hideLoading();
    }

    @Override
    public void displayNetChangeStatus(boolean hasNet) {
        // The button needs both a network and a non-empty password. The fields follow the network
        // state alone, and the offline banner shows when there is no network.
        if (!TextUtils.isEmpty(etPassword.getText().toString())) {
            btnLogin.setEnabled(hasNet);
        } else {
            btnLogin.setEnabled(false);
        }
        etAccount.setEnabled(hasNet);
        etPassword.setEnabled(hasNet);
        if (hasNet) {
            tvNetwork.setVisibility(View.GONE);
        } else {
            tvNetwork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void closeActivity() {
        runOnUiThread(() -> {
            finish();
        });
    }

    @OnClick(R.id.tv_server_address)
    public void loginSettingOnClick(View view) {
        // 设置页面,手动设置服务器地址和端口
        startActivity(new Intent(LoginActivityV2.this, LoginSettingActivityV2.class));
    }

    @OnClick(R.id.tv_forgot_pwd)
    public void forgotpwdSettingOnClick(View view) {
        // 忘记密码页面
        startActivity(new Intent(LoginActivityV2.this, ForGotPwdActivity.class));
    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.btn_login)
    public void loginOnClick(View view) {
        // Both values are trimmed, so spaces at either end are never sent.
        final String account = etAccount.getText().toString().trim();
        final String password = etPassword.getText().toString().trim();
        // Login proceeds only when UIUtil.isFastClick() returns true; otherwise a fast-click toast
        // is shown and nothing is sent.
        if (UIUtil.isFastClick()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                checkPermission(() ->
                                mPresenter.login(account, password),
                        (permissions, all) ->
                                permissionReconfirm(permissions, all), BlutoothFactory.class);
            } else {
                mPresenter.login(account, password);
            }
        } else {
            ToastUtil.toast(getString(R.string.cloudLink_fast_click));
        }
    }

    @OnClick(R.id.iv_arrow_down)
    public void historyLoginUserList(View view) {
        if (UIUtil.isFastClick()) {
            // The same guard is used here. The popup always receives historyAccountList, which was
            // filled in initData.
            showHistoryUserPopWindow(historyAccountList);
        }
    }

    @OnClick({R.id.iv_password_show})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_password_show:
                // The current state is passed in and changePwdShowStatus flips it. For example, a
                // false value shows the plain text and sets isShowPwd to true.
                changePwdShowStatus(isShowPwd);
                break;
        }
    }

    private void addListener() {
        // Any change to the account empties the password, so a saved password is never paired with
        // a different account.
        etAccount.setOnTextChangeListener(new ClearEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(CharSequence text) {
                etPassword.setText("");
            }
        });
        etPassword.setOnTextChangeListener(new CopyClearEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(CharSequence text) {
                btnLogin.setEnabled(!TextUtils.isEmpty(text.toString()));
            }
        });
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus empties the password and shows the eye icon. Losing focus hides
                // the icon and forces masking through changePwdShowStatus(true).
                if (hasFocus) {
                    ivShowPassword.setVisibility(View.VISIBLE);
                    etPassword.setText("");
                } else {
                    ivShowPassword.setVisibility(View.GONE);
                    changePwdShowStatus(true);
                }
            }
        });
        etPassword.setOnEditorActionListener((v, actionId, event) -> {
            // Only key events with KEYCODE_ENTER trigger login, and the listener returns true to
            // consume them. An IME action that arrives with a null event returns false.
            if (event != null) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    final String account = etAccount.getText().toString().trim();
                    final String password = etPassword.getText().toString().trim();
                    if (UIUtil.isFastClick()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            checkPermission(() ->
                                            mPresenter.login(account, password),
                                    (permissions, all) ->
                                            permissionReconfirm(permissions, all), BlutoothFactory.class);
                        } else {
                            mPresenter.login(account, password);
                        }
                    } else {
                        ToastUtil.toast(getString(R.string.cloudLink_fast_click));
                    }
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * The parameter is the current state, not the wanted one: true masks the text and stores
     * false, false reveals it and stores true. Both branches move the cursor to the end of the
     * text.
     */
    private void changePwdShowStatus(boolean isShowPwd) {
        if (isShowPwd) {
            ivShowPassword.setImageResource(R.drawable.ic_password_not_view);
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etPassword.setSelection(etPassword.getText().length());
            this.isShowPwd = false;
        } else {
            ivShowPassword.setImageResource(R.drawable.ic_eye);
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            etPassword.setSelection(etPassword.getText().length());
            this.isShowPwd = true;
        }
    }

    private void showHistoryUserPopWindow(final List<UserAccountInfoBean> historyList) {
        if (historyUserPop == null) {
            View contentview = getLayoutInflater().inflate(R.layout.login_history_user_layout, null);
            ListView historyUserList = contentview.findViewById(R.id.lv_history_user);
            // The adapter receives historyList, which here is always historyAccountList, so its
            // getList() positions follow that list.
            historyAdapter = new LoginAccountHistoryAdapterV2(this, R.layout.item_login_history, historyList);
            historyUserList.setAdapter(historyAdapter);
            contentview.setBackgroundResource(R.drawable.dialog_background);
            historyUserPop = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            historyUserPop.setFocusable(true);
            historyUserPop.setOutsideTouchable(true);
            historyAdapter.setOnItemClickListener(new LoginAccountHistoryAdapterV2.OnItemClickListener() {
                @Override
                public void itemClick(int position) {
                    UserAccountInfoBean selectAccountInfo = historyAdapter.getList().get(position);
                    String pwd = selectAccountInfo.getPwd();
                    String account = selectAccountInfo.getAccount();
                    // The account is set before the password because the account listener would
                    // otherwise empty the password. The password is then masked, and its icons are
                    // hidden.
                    etAccount.setText(account);
                    etAccount.setSelection(etAccount.getText().length());
                    etPassword.setText(pwd);
                    etPassword.clearFocus();
                    etPassword.setClearIconVisible(false);
                    changePwdShowStatus(true);
                    ivShowPassword.setVisibility(View.GONE);
                    historyUserPop.dismiss();
                }
                @Override
                public void removeCurrentLoginAccount() {
                    // Called when the current account is removed in the adapter. The
                    // current-account key is dropped, and if the list is then empty the account
                    // field is cleared too.
                    etPassword.setText("");
                    EncryptedSPTool.remove(Constant.LOGIN_ACCOUNT);
                    if (historyList.isEmpty()) {
                        etAccount.setText("");
                        return;
                    }
                    // 取最近一次登录成功的用户名、密码显示
                    UserAccountInfoBean nextShowAccount = historyList.get(0);
                    String defaultAccount = nextShowAccount.getAccount();
                    etAccount.setText(defaultAccount);
                    etPassword.setText(nextShowAccount.getPwd());
                    EncryptedSPTool.putString(Constant.LOGIN_ACCOUNT, defaultAccount);
                    EncryptedSPTool.putString(defaultAccount, nextShowAccount.getPwd());
                }
            });
        }
        // The popup opens only when it is hidden and the history has entries. Otherwise it is
        // dismissed, so a second tap or an empty history closes it.
        if (!historyUserPop.isShowing() && historyAccountList.size() > 0) {
            historyUserPop.showAsDropDown(vGlideLine, 0, 0);
        } else {
            historyUserPop.dismiss();
        }
    }

    /**
     * 跳转主页
     */
    private void jumpMain() {
        // Uses the stored account and password rather than the fields, and refreshes that account
        // in the saved history.
        String currentLoginAccount = EncryptedSPTool.getString(this, Constant.LOGIN_ACCOUNT);
        //前一次登录的密码
        String password = EncryptedSPTool.getString(currentLoginAccount);
        LoginAccountStorageManagerUtil.updateCurrentLoginAccount(this, currentLoginAccount, password);
        EncryptedSPTool.putBoolean("change_pwd", false);
        EncryptedSPTool.putBoolean("join_meeting_nologin", false);
        //登录后清除自定义会议主持人ID
        EncryptedSPTool.putString("meeting_chairman", "");
        Intent intent = new Intent(LoginActivityV2.this, MainActivityV2.class);
        if (isLink) {
            intent.putExtra("site_url", siteUrl);
            intent.putExtra("random", siteRandom);
        }
        // The task is cleared as in loginSuccess, and the fade transition is applied after finish.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void joinConfByAnonymous(boolean isLogin) {
        LogUtil.logTagged(TAG, "joinConfByAnonymous isLogin:" + isLogin);
        // After a login, the meeting is marked as self-started and isLink is set, so the main
        // screen receives the link. App.isOnCreateForApp chooses a fresh autoLogin over going
        // straight to jumpMain.
        if (isLogin) {//账号登录成功
            //标记为自己发起的会议
            MeetingController.getInstance().setSponsorConf(true);
            isLink = true;
            //跳转界面之前，判读前一次的登录状态，是否autologin
            String currentLoginAccount = EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT);
            String password = EncryptedSPTool.getString(currentLoginAccount);
            //自动登录
            if (App.isOnCreateForApp) {
                mPresenter.autoLogin(currentLoginAccount, password);
            } else {
                jumpMain();
            }
        } else {
            // Without a login, the link is not carried through the main screen; the display-name
            // dialog starts the anonymous join instead.
            isLink = false;
            showDisplayNameDialog();
        }
    }

    private void checkVersion(boolean isLogin) {
        // Only passes isLogin on to joinConfByAnonymous.
        joinConfByAnonymous(isLogin);
    }

    /**
     * 匿名入会显示会议别名
     */
    private void showDisplayNameDialog() {
        // The dialog cannot be cancelled by Back. Its name field is pre-filled with the saved
        // anonymous name, or with the device name when none is saved.
        final DisplayNameDialog nameDialog = new DisplayNameDialog(LoginActivityV2.this);
        nameDialog.setCancelable(false);
        nameDialog.show();
        if (TextUtils.isEmpty(EncryptedSPTool.getString(Constant.ANONYMOUS))) {
            nameDialog.setEditTextMessage(PhoneUtil.getDeviceName());
        } else {
            nameDialog.setEditTextMessage(EncryptedSPTool.getString(Constant.ANONYMOUS));
        }
        nameDialog.setOnclickListener(() -> {
            // Confirm starts the anonymous join with the edited name; the second action only
            // dismisses.
            joinConferenceByAnonymous(nameDialog.getEditTextMessage());
            nameDialog.dismiss();
        }, () -> {
            nameDialog.dismiss();
        });
        nameDialog.setTitleMsg(getString(R.string.cloudLink_join_meeting_name));
        nameDialog.setEditTip(getString(R.string.cloudLink_enter_meeting_name));
    }

    @SuppressLint("CheckResult")
    private void joinConferenceByAnonymous(String displayName) {
        //动态权限检查
        checkPermission(() ->
                        mPresenter.joinConference(siteUrl, siteRandom, displayName),
                (permissions, all) ->
                        permissionReconfirm(permissions, all), RecordAudioFactory.class, CameraFactory.class, PhoneStateFactory.class);
    }

    @Override
    public void handlerCallEnd(Object obj) {
        // Call-end handling is posted to the UI thread before actionCallEnd runs.
        runOnUiThread(() -> actionCallEnd(obj));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loading dialog is hidden only while App.isLogout equals 1.
        if (App.isLogout == 1) {
            hideLoading();
        }
        // The account-lockout flag is shown once per set and then cleared.
        if (App.accountLockout) {
            mPresenter.showMultiLoginHintDialog(getString(R.string.cloudLink_login_pwd_23));//账号锁定
            App.accountLockout = false;
        }
        // The forgot-password link is checked again on every resume, so a change of server setting
        // shows up on return.
        if (UIUtil.isSupportForgotPwd()) {//支持忘记密码功能
            tvForgotPwd.setVisibility(View.VISIBLE);
        } else {//不支持
            tvForgotPwd.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closing the join dialog on stop keeps it from staying on screen behind another activity.
        runOnUiThread(() -> {
            if (linkLoadingDialog != null) {
                if (linkLoadingDialog.isShowing()) {
                    linkLoadingDialog.close();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled change or a missing result intent changes nothing. Otherwise the new
        // password fills the field and the button is disabled.
        if (requestCode == CODE_CHANGE_PW && resultCode == RESULT_OK) {
            if (data != null) {
                isFirstChangePwd = data.getBooleanExtra("firstChangePwd", false);
                String changePwd = data.getStringExtra("passWord");
                etPassword.setText(changePwd);
                btnLogin.setEnabled(false);
            }
        }
    }

    @Override
    public void switchServerAddress() {
        //服务器地址切换时，需要清除界面数据
        etAccount.setText("");
        // Removes the password stored under the current account's name. The LOGIN_ACCOUNT entry
        // itself stays.
        EncryptedSPTool.remove(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT));
    }

    @Override
    public void certsUpdatedTriggerAutoLogin() {
        //证书更新时自动触发自动登录时传参
        final String name = etAccount.getText().toString().trim();
        final String password = etPassword.getText().toString().trim();
        showLoading();
        //首次修改密码后使用已保存的密码，否则使用输入的密码
        String newPassword = isFirstChangePwd ? EncryptedSPTool.getString(name) : password;
        mPresenter.autoLogin(name, newPassword);
    }

    @Override
    public void businessInterfaceForCertsVerifyFailed() {
        // Saves the current fields as the current account and password without logging in, so
        // later reads of the stored credentials find them.
        String name = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        EncryptedSPTool.putString(Constant.LOGIN_ACCOUNT, name);
        EncryptedSPTool.putString(name, password);
    }

    @Override
    public void certsUpdatedTriggerAutoMeeting() {
        runOnUiThread(() -> {
            // The decision uses the same three conditions as initData: a saved account, a saved
            // password, and no logout flag.
            String account = EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT);
            // 每次从SP集合中取对应用户密码
            String password = EncryptedSPTool.getString(account);
            boolean isLogout = EncryptedSPTool.getBoolean(Constant.IS_LOGOUT);
            // 判断本地已有账号密码为空或已账号退出
            if (UIUtil.isEmpty(account) || UIUtil.isEmpty(password) || isLogout) {
                // 匿名入会
                joinConfByAnonymous(false);
            } else {
                // 登录后入会
                joinConfByAnonymous(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The certificate-scenario event is sent before super.onDestroy and before the broadcasts
        // are unregistered.
        LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.certs_trigger_scene_event_notify",
                CertsTriggerScenarioEnum.SCENES_PERFORMING_CONFERENCE_RELATED_OPERATION);
        super.onDestroy();
        historyAccountList.clear();
        LocalBroadcast.getInstance().unRegisterBroadcast(this, mActions);
        runOnUiThread(() -> {
            if (linkLoadingDialog != null) {
                linkLoadingDialog.close();
            }
        });
    }
    @Override
    public void onReceive(String action, Object obj) {
        // Every registered action is passed to the presenter unchanged; this view does not filter
        // them.
        mPresenter.doHandleReceiver(action, obj);
    }
}
