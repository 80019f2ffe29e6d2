/*
 * Drives the login screen: account login, automatic login and anonymous meeting join are submitted
 * to the terminal SDK, and their results come back later as named broadcasts. login runs its
 * guards and then doLogin, which reads the stored server settings, configures ServiceManger,
 * builds a TsdkLoginParam and handles only the synchronous return code. doHandleReceiver routes
 * each broadcast to view calls or to handlers that turn result codes into toasts or dialogs. The
 * disposable field holds a 40-second anonymous-join timeout: joinConference starts it, any
 * broadcast cancels it, and so do a failed join and detachView. CERT_LINK_JOIN_MEETING_TAG is
 * shared between the paths: an anonymous join sets it true, each login request sets it false, and
 * login refuses to start while in a meeting with it true.
 */
package com.talnolin.cloundlink.modulev2.mvp.presenter.impl;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.huawei.ecterminalsdk.base.TsdkAuthType;
import com.huawei.ecterminalsdk.base.TsdkConfAnonymousAuthType;
import com.huawei.ecterminalsdk.base.TsdkConfAnonymousJoinParam;
import com.huawei.ecterminalsdk.base.TsdkLoginParam;
import com.huawei.ecterminalsdk.base.TsdkServerType;
import com.huawei.ecterminalsdk.models.TsdkCommonResult;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.bean.ServiceSettingBeanV2;
import com.talnolin.cloundlink.modulev2.common.constant.TSDKErrorConstant;
import com.talnolin.cloundlink.modulev2.common.enums.CertsTriggerScenarioEnum;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.modulev2.mvp.contract.LoginContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.modulev2.ui.activity.LoginActivityV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.utils.ImportFileUtil;
import com.talnolin.cloundlink.modulev2.utils.SdkHelpUtil;
import com.talnolin.cloundlink.modulev2.utils.ThreadHelper;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.service.ServiceManger;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LocalIpUtil;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.TimeUtils;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.common.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Holds no login state apart from the timeout disposable; persistent settings and flags are read
 * from and written to EncryptedSPTool.
 */
public class LoginPresenterImpl extends BasePresenterV2<LoginContract.View> implements LoginContract.Presenter {
    private static final String TAG = LoginPresenterImpl.class.getSimpleName();

    /**
     * Pending anonymous-join timer, or null; the field is cleared only when cancelDisposable
     * disposes it.
     */
    private Disposable disposable;

    /**
     * Three guards run before doLogin; the log line below is written whenever they pass, even when
     * doLogin then returns early on empty input.
     */
    @Override
    public void login(String account, String password) {
        // Without an SDK instance, initSdk is invoked and the method returns without retrying, so
        // the user has to press login again.
        if (TsdkManager.getInstance() == null) {
            ToastUtil.toast(getContext().getString(R.string.cloudLink_login_loginFail3));
            SdkHelpUtil.initSdk();
            return;
        }

        // A false result from certsValidation stops the login with a certificate toast.
        if (!SdkHelpUtil.certsValidation(false)) {
            ToastUtil.toast(getContext().getString(R.string.cloudLink_certificate));
            return;
        }

        // The flag is true after an anonymous join was submitted and is reset by every login
        // request, so a user in an anonymously joined meeting cannot start an account login.
        boolean mark = EncryptedSPTool.getBoolean(Constant.CERT_LINK_JOIN_MEETING_TAG, false);
        if (MeetingController.getInstance().isCurrentInMeeting() && mark) {
            getView().showToast(R.string.cloudLink_meeting_nologin);
            return;
        }

        doLogin(account, password);

        LogUtil.logTagged(TAG, getContext().getString(R.string.cloudLink_login_log_user_action_login_time)
                + TimeUtils.getTodayAll());
    }

    /**
     * Only the synchronous code from the SDK is handled here; a request that returns 0 gets its
     * final outcome later as a broadcast handled in doHandleReceiver.
     */
    private void doLogin(String account, String password) {
        String serverAddress = EncryptedSPTool.getString(getContext(), "login_server_address");
        int serverport = EncryptedSPTool.getInt(getContext(), "login_server_port");
        int udp_tls = EncryptedSPTool.getInt(getContext(), "upd_tls");
        //点击登录时的tip提示
        if (TextUtils.isEmpty(serverAddress) || serverport == -1) {
            // A port of -1 counts as unset, like an empty address; this is checked before the
            // account and password.
            getView().showToast(R.string.cloudLink_inputAddressInfoNull);
            return;
        }

        // Both input checks return before showLoading, so these paths never need to dismiss a
        // loading indicator.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            getView().showToast(R.string.cloudLink_login_inputPersonInfoNull);
            return;
        }

        getView().showLoading();
        // Every manual login resets the global App.isLogout to 0; autoLogin does not touch it.
        App.isLogout = 0;
        // 设置SDK安全参数
        ServiceManger.getServiceMgr().securityParam(ServiceSettingBeanV2.getInstance().getRtpMode(),
                ServiceSettingBeanV2.getInstance().getBfpTransportMode());

        // Read again with the same key as above; the port is passed on as a decimal string.
        serverAddress = EncryptedSPTool.getString(
                getContext(), "login_server_address");
        ServiceManger.getServiceMgr()
                .networkParam(serverport + "", serverAddress, udp_tls);

        // 2:设置登录参数
        //sip_url
        String sipUri = EncryptedSPTool.getString("login_server_sip_url");
        // The proxy switch state decides how LocalIpUtil is initialised, and that init is skipped
        // when there is no SDK instance.
        boolean loginServerProxySwitchState = EncryptedSPTool.getBoolean("login_server_proxy_switch_state");

        if (null != TsdkManager.getInstance()) {
            LocalIpUtil.init(loginServerProxySwitchState);
        }

        // User id fixed at 1, normal auth type, SMC server type and an empty user ticket;
        // autoLogin builds the same parameters.
        TsdkLoginParam tsdkLoginParam = new TsdkLoginParam();
        //UserID设置为1
        tsdkLoginParam.setUserId(1);
        tsdkLoginParam.setAuthType(TsdkAuthType.TSDK_E_AUTH_NORMAL.getIndex());
        tsdkLoginParam.setUserName(account);
        tsdkLoginParam.setPassword(password);
        tsdkLoginParam.setSipUri(sipUri);
        tsdkLoginParam.setServerType(TsdkServerType.TSDK_E_SERVER_TYEP_SMC.getIndex());
        tsdkLoginParam.setUserTicket("");
        LogUtil.logTagged(TAG,"tsdkLoginParam:" + tsdkLoginParam.toString());

        // importFile runs on the ThreadHelper executor and is not awaited, so it may finish after
        // the login call below.
        ThreadHelper.INST.execute(ImportFileUtil::importFile);

        if (null != TsdkManager.getInstance()) {
            // A return of 0 is treated as accepted. The certificate-scene broadcast and the flag
            // reset below happen for every return code.
            int result = TsdkManager.getInstance().getLoginManager().login(tsdkLoginParam);
            LogUtil.logTagged(TAG,"login request result:" + result);
            LocalBroadcast.getInstance().sendBroadcast(
                    "com.talnolin.cloundlink.certs_trigger_scene_event_notify",
                    CertsTriggerScenarioEnum.SCENES_NOT_ANONYMOUS_USER_CLICKS_LOGIN);
            // Clearing the flag lets the in-meeting guard in login pass on later attempts.
            EncryptedSPTool.putBoolean(Constant.CERT_LINK_JOIN_MEETING_TAG, false);

            if (result != 0) {
                // 已登录时先注销再重新登录
                if (result == 33554483) {
                    // For 33554483, LoginMangerV2 logs out first; a logout result of 0 asks the
                    // view to log in again with the same credentials, and any other result is
                    // shown as a repeat-login failure.
                    int logoutResult = LoginMangerV2.getInstance().logout(true);
                    if (logoutResult == 0) {
                        getView().loginAgain(account, password);
                    } else {
                        getView().showToast(R.string.cloudLink_login_repeatFail);
                        getView().loginException();
                    }
                } else {
                    // Every other nonzero code gets the generic failure toast.
                    getView().showToast(R.string.cloudLink_login_loginFail);
                    getView().loginException();
                }
            }
        }
    }

    /**
     * 匿名入会
     */
    @Override
    public void joinConference(String serverAddr, String random, String displayName) {
        // Builds an anonymous join request with random-code authentication. The timeout is armed
        // just before submission, so if no result broadcast arrives, the overtime broadcast still
        // closes the join loading.
        getView().joinConferenceShowLoading();
        // SERVICE_TYPE is stored as 4 before the request and is not reverted if the join fails.
        EncryptedSPTool.putInt(Constant.SERVICE_TYPE, 4);
        TsdkConfAnonymousJoinParam anonymousParam = new TsdkConfAnonymousJoinParam();
        anonymousParam.setServerAddr(serverAddr);
        anonymousParam.setAuthType(TsdkConfAnonymousAuthType.TSDK_E_CONF_ANONYMOUS_AUTH_RANDOM);
        anonymousParam.setRandom(random);
        anonymousParam.setSmcVersion(1);
        // A null or empty displayName leaves the SDK parameter unset, yet the same value is still
        // stored under ANONYMOUS when the join succeeds.
        if (!TextUtils.isEmpty(displayName)) {
            anonymousParam.setDisplayName(displayName);
        }
        LogUtil.logTagged(TAG,"anonymousParam:" + anonymousParam.toString());

        // Set true on every call, including when there is no SDK instance or the join fails.
        EncryptedSPTool.putBoolean("join_meeting_nologin", true);

        if (null != TsdkManager.getInstance()) {

            // setOverTime cancels any earlier timer first, so repeated taps leave a single pending
            // timeout.
            setOverTime();
            int result = TsdkManager.getInstance().getConferenceManager().joinConferenceByAnonymous(anonymousParam);
            LocalBroadcast.getInstance().sendBroadcast(
                    "com.talnolin.cloundlink.certs_trigger_scene_event_notify",
                    CertsTriggerScenarioEnum.SCENES_ANONYMOUS_USER_CLICKS_JOIN_MEETING);
            // Set true right after submission and back to false below when the code is nonzero.
            EncryptedSPTool.putBoolean(Constant.CERT_LINK_JOIN_MEETING_TAG, true);
            LogUtil.logTagged(TAG,"join anonymous conference result:" + result);
            // A nonzero code already reports failure, so the timeout is cancelled and loading is
            // dismissed at once.
            if (result != 0) {
                cancelDisposable();
                ToastUtil.toast(getContext().getString(R.string.cloudLink_meeting_joinMeetingFail));
                EncryptedSPTool.putBoolean(Constant.CERT_LINK_JOIN_MEETING_TAG, false);
                getView().dismissLoading();
            } else {
                EncryptedSPTool.putString(Constant.ANONYMOUS, displayName);
            }
        } else {
            // No timer was started on this path, so only the toast and dismiss are needed.
            ToastUtil.toast(getContext().getString(R.string.cloudLink_meeting_joinMeetingFail));
            getView().dismissLoading();
        }
    }

    /**
     * The join timeout is cancelled on every broadcast, whatever its name and before the null-view
     * check, so any event ends the 40-second wait. When the overtime broadcast itself arrives, the
     * timer has already fired.
     */
    public void doHandleReceiver(String broadcastName, Object obj) {

        LogUtil.logTaggedObjects(TAG,"doHandleReceiver()",
                new Object[]{"broadcastName is " + broadcastName});
        cancelDisposable();


        // With no attached view the event is dropped; the timer was cancelled above anyway.
        if (getView() == null) {
            LogUtil.logTaggedObjects(TAG,"doHandleReceiver()", new Object[]{"View is null"});
            return;
        }

        switch (broadcastName) {
            case "com.talnolin.cloundlink.login.success":
                handlerLoginSuccess(obj);
                break;
            case "com.talnolin.cloundlink.login.failed":
                handlerLoginFailed(obj);
                break;
            case "com.talnolin.cloundlink.login.authfailed":
                handlerAuthFailed(obj);
                break;
            case "com.talnolin.cloundlink.login.firstchangepwd":
                getView().dismissLoading();
                getView().showChangePwDialog();
                break;
            case "com.talnolin.cloundlink.call.end":
                getView().dismissLoading();
                getView().handlerCallEnd(obj);
                break;
            case "com.talnolin.cloundlink.conf.gettempuserresult":
                // The payload is a TsdkCommonResult. Result 0 leaves loading on screen, and every
                // other code dismisses it with a toast: 33554498 and TSDK_CALL_IP_LOCKED have
                // their own messages, and the rest get the 503 message.
                TsdkCommonResult commonResult = (TsdkCommonResult) obj;
                int ret = commonResult.getResult();
                switch (ret) {
                    case 0:
                        break;
                    case 33554498:
                        getView().dismissLoading();
                        getView().showToast(R.string.cloudLink_meeting_joinMeeting_protocol_error);
                        break;
                    case TSDKErrorConstant.TSDK_CALL_IP_LOCKED:
                        getView().dismissLoading();
                        getView().showToast(R.string.cloudLink_ip_locked);
                        break;
                    default:
                        getView().dismissLoading();
                        getView().showToast(R.string.cloudLink_meeting_join_503);
                }
                break;
            case "com.talnolin.cloundlink.networkstate.login":
                // The payload must be a Boolean; it is unboxed and passed straight to the view.
                boolean mNetType = (boolean) obj;
                getView().displayNetChangeStatus(mNetType);
                break;
            case "com.talnolin.cloundlink.closeactivity":
                getView().closeActivity();
                break;
            case "com.talnolin.cloundlink.conf.conf_call_failed":
                getView().dismissLoading();

                // The payload is an Integer compared with two TSDKErrorConstant codes; a null
                // payload or any other code gets the generic join failure.
                if (obj != null && (int) obj == TSDKErrorConstant.TSDK_AUTHENTICATION_ERROR_CODE) {
                    getView().showToast(R.string.cloudLink_login_auth_Fail);
                } else if (obj != null && (int) obj == TSDKErrorConstant.TSDK_NET_ERROR_CODE) {
                    getView().showToast(R.string.cloudLink_contacts_networkError);
                } else {
                    getView().showToast(R.string.cloudLink_meeting_joinMeetingFail);
                }


                break;
            case "com.talnolin.cloundlink.login.switch.server_address":
                getView().switchServerAddress();
                break;
            case "com.talnolin.cloundlink.certs_updated_trigger_auto_login":
                getView().dismissLoading();
                getView().certsUpdatedTriggerAutoLogin();
                break;
            case "com.talnolin.cloundlink.certs_updated_trigger_auto_meeting":
                getView().dismissLoading();
                getView().certsUpdatedTriggerAutoMeeting();
                break;
            // Sent by the setOverTime timer; only the join loading is closed, with no toast.
            case "com.huawei.join_meeting_overtime":
                getView().closeConferenceShowLoading();
                break;
            case "com.talnolin.cloundlink.login.logout"://注销
                getView().dismissLoading();
                break;
            // Unknown names are ignored, but they still cancelled the timer above.
            default:
        }
    }

    /**
     * The payload is an Integer code and loading is dismissed first. 33554470 yields a toast,
     * 33554444 a DNS error dialog, and every other code a generic failure dialog.
     */
    private void handlerAuthFailed(Object obj) {
        int resultCode = (int) obj;
        getView().dismissLoading();

        String tip = "";
        //登录结果弹框处理
        if (resultCode == 33554470) {//服务器不可达处理
            getView().showToast(R.string.cloudLink_contacts_networkError);
            return;
        }
        if (resultCode != 33554444) {
            tip = getContext().getString(R.string.cloudLink_login_loginFail);
        } else {
            tip = getContext().getString(R.string.cloudLink_dnsError);
        }
        if (!TextUtils.isEmpty(tip)) {
            CloudLinkDialog cloudLinkDialog = new CloudLinkDialog(getContext());
            cloudLinkDialog.setOnlyYes(true);
            // The dialog has only a confirm button, and its action just dismisses the dialog.
            cloudLinkDialog.setYes(getContext().getString(R.string.cloudLink_sure), null, () -> cloudLinkDialog.dismiss());
            cloudLinkDialog.setStr_message(tip, null);
            cloudLinkDialog.show();
        }
    }

    /**
     * The payload is a String resultCode-smcErrorCode, e.g. "33554466-3" gives resultCode 33554466
     * and smcErrorCode "3". Loading is dismissed and autoLoginFail is called before parsing, for
     * manual and automatic logins alike.
     */
    private void handlerLoginFailed(Object obj) {
        getView().dismissLoading();
        getView().autoLoginFail();
        String errorCode = (String) obj;
        // 格式: 结果码-SMC错误码
        int resultCode = Integer.parseInt(errorCode.split("-")[0]);
        String smcErrorCode = errorCode.split("-")[1];
        String tip = "";

        // The codes checked before the switch return early with a toast; the remaining codes pick
        // a dialog message.
        if (resultCode == 50331818) {//证书校验失败，请重新登录
            getView().showToast(R.string.cloudLink_login_TLS_verifyFail);
            return;
        }

        // These three codes share the timeout toast.
        if (resultCode == 33554441
                || resultCode == 50331754
                || resultCode == 50331659) {
            getView().showToast(R.string.cloudLink_login_loginTimeOut);
            return;
        }

        if (resultCode == 33554470) {//服务器不可达处理
            getView().showToast(R.string.cloudLink_contacts_networkError);
            return;
        }

        if (resultCode == 50331817) {
            getView().showToast(R.string.cloudLink_login_TCP_verifyFail);
            return;
        }

        // Besides the toast, the view is told that device certificate verification failed.
        if (resultCode == 33554469) {
            getView().showToast(R.string.cloudLink_login_verifyFail);
            // 设备认证证书失败
            getView().businessInterfaceForCertsVerifyFailed();
            return;
        }

        // The switch only chooses tip. 33554487 has no case, so it first gets the default message,
        // and the check after the switch then replaces the dialog with the expired-password
        // prompt.
        switch (resultCode) {
            case 33554444:
                tip = getContext().getString(R.string.cloudLink_dnsError);
                break;
            case 33554448: //业务服务异常
                tip = getContext().getString(R.string.cloudLink_login_serviceError);
                break;
            case 33554449:
            case 33554467:
                tip = getContext().getString(R.string.cloudLink_login_accountLocked);
                break;
            case 33554454:
                tip = getContext().getString(R.string.cloudLink_login_searchServerFail);
                break;
            case 33554457:
                // With smcErrorCode "0" the account-locked message is chosen; any other value
                // leaves tip empty, so no dialog appears.
                if (smcErrorCode.equals("0")) {
                    tip = getContext().getString(R.string.cloudLink_login_accountLocked);
                } else {
                    tip = "";
                }
                break;
            case 33554466:
                // For a nonzero smcErrorCode the raw code is spliced into the message, e.g. "3"
                // lands between cloudLink_changepwd_tip1 and cloudLink_mine_loginFailIndex2.
                if (smcErrorCode.equals("0")) {
                    tip = getContext().getString(R.string.cloudLink_mine_loginFailZero);
                } else {
                    tip = getContext().getString(R.string.cloudLink_mine_loginFailIndex1) +
                            getContext().getString(R.string.cloudLink_changepwd_tip1) + smcErrorCode
                            + getContext().getString(R.string.cloudLink_mine_loginFailIndex2);
                }
                break;
            case 33554474:// IP地址被锁定
                tip = getContext().getString(R.string.cloudLink_ip_locked);
                break;
            case 33554482:
                tip = getContext().getString(R.string.cloudLink_login_err_32);
                break;
            case 50331749:
                // LoginActivityV2.isFirstChangePwd is consumed here: the first 50331749 after a
                // first-time password change shows the change-success message and clears the flag,
                // and later ones show the wrong-password message.
                if (LoginActivityV2.isFirstChangePwd) {
                    tip = getContext().getString(R.string.cloudLink_login_changePwdSuccessToLogin);
                    LoginActivityV2.isFirstChangePwd = false;
                } else {
                    tip = getContext().getString(R.string.cloudLink_login_loginPassError);
                }
                break;
            case 50331762:
                tip = getContext().getString(R.string.cloudLink_login_loginRepeat);
                break;
            default:
                tip = getContext().getString(R.string.cloudLink_login_loginFail);
        }

        // Checked after the switch, so this code skips the dialog that tip would otherwise show.
        if (resultCode == 33554487) {
            getView().modifyExpiredPwdDialog();
            return;
        }

        if (!TextUtils.isEmpty(tip)) {
            CloudLinkDialog cloudLinkDialog = new CloudLinkDialog(getContext());
            cloudLinkDialog.setOnlyYes(true);
            cloudLinkDialog.setYes(getContext().getString(R.string.cloudLink_sure), null, () -> cloudLinkDialog.dismiss());
            cloudLinkDialog.setStr_message(tip, null);
            cloudLinkDialog.show();
        }
    }

    /**
     * loginSuccess runs first; the payload string is then parsed as a day count for a
     * password-expiry warning, shown only when UIUtil.isService3() is true.
     */
    private void handlerLoginSuccess(Object obj) {
        getView().loginSuccess();
        //获取告警天数
        String obj1 = (String) obj;
        int alarmDays = Integer.parseInt(obj1);
        if (UIUtil.isService3()) {
            // 0 gives the expired toast, 255 gives nothing, and any other value such as 7 joins
            // the two message parts around 7.
            if (alarmDays == 0) {
                ToastUtil.toast(getContext().getString(R.string.cloudLink_login_pwd_expire));
            } else if (alarmDays != 255) {
                ToastUtil.toast(getContext().getString(R.string.cloudLink_login_pwd_data) + alarmDays
                        + getContext().getString(R.string.cloudLink_login_pwd_data_2));
            }
        }

    }

    /**
     * Builds and submits the same parameters as doLogin, but skips the input, certificate and
     * in-meeting guards, the loading indicator, the security parameters, the file import and the
     * App.isLogout reset. A nonzero return or a missing SDK instance reports autoLoginFail; the
     * later result arrives through doHandleReceiver.
     */
    public void autoLogin(String account, String password) {
        LogUtil.logTaggedObjects(TAG, "autoLogin", new Object[]{LogUtil.getInstance().getSimpleExtraInfo()});
        getView().autoLoginStart();

        int serverport = EncryptedSPTool.getInt(
                getContext(), "login_server_port");
        int udp_tls = EncryptedSPTool.getInt(getContext(), "upd_tls");
        String serverAddress = EncryptedSPTool.getString(getContext(), "login_server_address");
        ServiceManger.getServiceMgr().networkParam(serverport + "", serverAddress, udp_tls);

        //sip_url
        String sipUri = EncryptedSPTool.getString("login_server_sip_url");
        boolean loginServerProxySwitchState = EncryptedSPTool.getBoolean("login_server_proxy_switch_state");
        if (null != TsdkManager.getInstance()) {
            LocalIpUtil.init(loginServerProxySwitchState);
        }

        TsdkLoginParam tsdkLoginParam = new TsdkLoginParam();
        //UserID设置为1
        tsdkLoginParam.setUserId(1);
        tsdkLoginParam.setAuthType(TsdkAuthType.TSDK_E_AUTH_NORMAL.getIndex());
        tsdkLoginParam.setUserName(account);
        tsdkLoginParam.setPassword(password);
        tsdkLoginParam.setUserTicket("");
        tsdkLoginParam.setSipUri(sipUri);
        tsdkLoginParam.setServerType(TsdkServerType.TSDK_E_SERVER_TYEP_SMC.getIndex());
        LogUtil.logTagged(TAG, "tsdkLoginParam:" + tsdkLoginParam.toString());

        if (null != TsdkManager.getInstance()) {
            int result = TsdkManager.getInstance().getLoginManager().login(tsdkLoginParam);
            LogUtil.logTagged(TAG, "auto login request result:" + result);
            LocalBroadcast.getInstance().sendBroadcast(
                    "com.talnolin.cloundlink.certs_trigger_scene_event_notify",
                    CertsTriggerScenarioEnum.SCENES_NOT_ANONYMOUS_USER_CLICKS_LOGIN
            );
            // Reset as in doLogin, so an automatic login also clears the anonymous-meeting flag.
            EncryptedSPTool.putBoolean(Constant.CERT_LINK_JOIN_MEETING_TAG, false);
            if (result != 0) {
                getView().autoLoginFail();
            }
        } else {
            getView().autoLoginFail();
        }
    }

    /**
     * 设备认证失败弹窗
     */
    public void showDeviceCertificationFailDialog() {
        // Inflates the layout with no parent and wires btn_sure to dismiss; the presenter keeps no
        // reference to the dialog.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_device_certification_fail, null);
        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setView(view).create();
        Button btnSure = view.findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.show();
    }

    public void showMultiLoginHintDialog(String hint) {
        // Shows the given hint in a confirm-only CloudLinkDialog, built the same way as the
        // failure dialogs above.
        CloudLinkDialog cloudLinkDialog = new CloudLinkDialog(getContext());
        cloudLinkDialog.setOnlyYes(true);
        cloudLinkDialog.setYes(getContext().getString(R.string.cloudLink_sure), null, () -> cloudLinkDialog.dismiss());
        cloudLinkDialog.setStr_message(hint, null);
        cloudLinkDialog.show();
    }


    /**
     * Starts the anonymous-join timeout: after 40 seconds it broadcasts
     * "com.huawei.join_meeting_overtime" with -1 on the main thread, and doHandleReceiver closes
     * the join loading for it. A pending timer is cancelled first.
     */
    public void setOverTime() {
        cancelDisposable();
        // Observable.timer emits once. With subscribeOn io and observeOn main, the broadcast is
        // sent on the main thread, and the overtime case in doHandleReceiver does not read the -1
        // payload.
        this.disposable = Observable.timer(40, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    LocalBroadcast.getInstance().sendBroadcast("com.huawei.join_meeting_overtime", -1);
                });
    }

    /**
     * Does nothing when no timer is stored or it is already disposed, so it may be called
     * repeatedly.
     */
    public void cancelDisposable() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void detachView() {
        // Disposing before the view detaches stops a pending overtime broadcast from being sent
        // after the screen is gone.
        cancelDisposable();
        super.detachView();
    }
}
