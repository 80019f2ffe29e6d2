/*
 * Holds the signed-in user's identity and passes the terminal SDK's login, logout, authentication
 * and password callbacks to one registered UI listener. Each handle method turns an SDK result
 * object into a call to onLoginEventNotify with a LoginUIEvent constant, an integer code and a
 * text payload. Some handlers also update MeetingController or MeetingMgrV2.
 * handleVoipAccountStatus fills in the account, SIP number, display name and terminal, and
 * persists the first two through EncryptedSPTool. logout clears those fields once the SDK accepts
 * the request. The listener must be registered through regLoginEventNotification before events
 * arrive, because the handlers use it without a null check.
 */
package com.talnolin.cloundlink.modulev2.manager;

import android.text.TextUtils;

import com.huawei.ecterminalsdk.base.TsdkFailedInfo;
import com.huawei.ecterminalsdk.base.TsdkForceLogoutInfo;
import com.huawei.ecterminalsdk.base.TsdkLoginFailedInfo;
import com.huawei.ecterminalsdk.base.TsdkLoginSuccessInfo;
import com.huawei.ecterminalsdk.base.TsdkLogoutSuccessInfo;
import com.huawei.ecterminalsdk.base.TsdkOnEvtForgetPasswordResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtGetPasswordRuleResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtModifyEmailResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtResetPasswordResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSendVerificationCodeResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtVerificationCodeResult;
import com.huawei.ecterminalsdk.base.TsdkServiceAccountType;
import com.huawei.ecterminalsdk.base.TsdkUserInfoParam;
import com.huawei.ecterminalsdk.base.TsdkVoipAccountInfo;
import com.huawei.ecterminalsdk.models.TsdkCommonResult;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.listener.LoginEventNotifyUi;
import com.talnolin.cloundlink.modulev2.common.ActivityHelp;
import com.talnolin.cloundlink.modulev2.ui.activity.LoginActivityV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.utils.ActivityUtilV2;
import com.talnolin.cloundlink.modulev2.utils.AppUtil;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LocContext;
import com.talnolin.cloundlink.utils.LogUtil;

/**
 * 登录相关管理
 */
public class LoginMangerV2 {
    private static final String TAG = LoginMangerV2.class.getSimpleName();

    /**
     * This field is assigned only in getInstance and never reset, so identity values stay on the
     * one object until logout clears them.
     */
    private static LoginMangerV2 instance;
    /**
     * This class only ever writes null here, on a successful logout. Code that reads it must
     * expect null after a logout.
     */
    public TsdkUserInfoParam userInfoParam;
    /**
     * Holds a single listener, and registering again replaces the previous one. Every handler
     * except handleVoipAccountStatus dereferences it; handleLoginSuccess does so only for VoIP
     * accounts.
     */
    private LoginEventNotifyUi loginEventNotifyUI;

    /**
     * The empty-string start means getAccount returns "" before the first VoIP status callback.
     * After a successful logout it returns null.
     */
    private String account = ""; // 登录账号
    private String terminal; // 终端号
    private String displayName; //显示名称
    private String deptName; // 部门信息
    private String sipNumber;
    /**
     * logout does not clear terminalRate or terminalType, so they carry over to the next login
     * unless they are set again.
     */
    private String terminalRate;
    /**
     * 登录终端类型
     */
    private String terminalType;

    private LoginMangerV2() {
    }

    /**
     * Returns the one shared manager, creating it on the first call. The handlers that call
     * getInstance() get back this same object.
     */
    public static LoginMangerV2 getInstance() {
        if (instance == null) {
            instance = new LoginMangerV2();
        }
        return instance;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setTerminalRate(String terminalRate) {
        this.terminalRate = terminalRate;
    }

    public String getTerminalRate() {
        return terminalRate;
    }

    /**
     * Call this before the SDK starts delivering login events, otherwise the first handler to
     * notify the UI dereferences null.
     */
    public void regLoginEventNotification(LoginEventNotifyUi notification) {
        loginEventNotifyUI = notification;
    }

    /**
     * Marks MeetingController as logged in for every account type. Only VoIP service accounts go
     * on to persist the server type and user type and to notify the UI, so other types raise no UI
     * event. The password-expiry value reaches the UI as a decimal string; for example, 7 becomes
     * "7".
     */
    public void handleLoginSuccess(int accountType, TsdkServiceAccountType serviceAccountType,
            final TsdkLoginSuccessInfo loginSuccessInfo) {
        LogUtil.logTaggedObjects(TAG, "handleLoginSuccess()", LogUtil.getInstance().getSimpleExtraInfo());
        MeetingController.getInstance().setLogin(true);
        if (TsdkServiceAccountType.TSDK_E_VOIP_SERVICE_ACCOUNT == serviceAccountType) {
            EncryptedSPTool
                    .putInt(Constant.SERVICE_TYPE, loginSuccessInfo.getLoginServerType());
            EncryptedSPTool.putString(Constant.USER_TYPE, loginSuccessInfo.getUserType());
            loginEventNotifyUI.onLoginEventNotify(Constant.LoginUIEvent.VOIP_LOGIN_SUCCESS,
                    accountType, loginSuccessInfo.getPasswordExpire() + "");
        }
    }

    /**
     * Sends the reason code and the remaining retry count, as a string such as "3", to the UI. It
     * then broadcasts the same reason code on the changepwdclose action, so any receiver for that
     * action also learns of the failure.
     */
    public void handleLoginFailed(final TsdkLoginFailedInfo info) {
        LogUtil.logTaggedObjects(TAG, "handleLoginFailed()", LogUtil.getInstance().getSimpleExtraInfo());
        loginEventNotifyUI.onLoginEventNotify(Constant.LoginUIEvent.LOGIN_FAILED, info.getReasonCode(),
                info.getResidualRetryTimes() + "");
        // 登陆失败
        LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.changepwdclose", info.getReasonCode());
    }

    /**
     * Only forwards the result code and description and changes no state. handleAuthRefreshFailed,
     * by contrast, also logs out.
     */
    public void handleAuthFailed(final TsdkCommonResult result) {
        LogUtil.logTagged(TAG, "handleAuthFailed " + "result " + result);
        loginEventNotifyUI
                .onLoginEventNotify(Constant.LoginUIEvent.AUTH_FAILED, result.getResult(),
                        result.getReasonDescription());
    }

    /**
     * Stores the account and SIP number in fields and under the "mine_user_name" and "sipnumber"
     * keys. The display name becomes the account, and the terminal becomes the number, so
     * getTerminal then returns that number. No UI event is sent.
     */
    public void handleVoipAccountStatus(final TsdkVoipAccountInfo voipAccountInfo) {
        LogUtil.logTaggedObjects(TAG, "handleVoipAccountStatus()", LogUtil.getInstance().getSimpleExtraInfo());
        String sipNumber = voipAccountInfo.getNumber();
        this.account = voipAccountInfo.getAccount();
        this.sipNumber = sipNumber;
        EncryptedSPTool.putString("sipnumber", sipNumber);
        EncryptedSPTool.putString("mine_user_name", voipAccountInfo.getAccount());

        LoginMangerV2.getInstance().setDisplayName(voipAccountInfo.getAccount());
        LoginMangerV2.getInstance().setTerminal(voipAccountInfo.getNumber());
    }

    public void handleLogoutFirstChangePwd(final TsdkCommonResult result) {
        LogUtil.logTaggedObjects(TAG, "handleLogoutFirstChangePwd()", LogUtil.getInstance().getSimpleExtraInfo());
        loginEventNotifyUI.onLoginEventNotify(Constant.LoginUIEvent.FIRST_CHANGE_PWD,
                result.result, "first login change password");
    }

    /**
     * Both branches first clear and reset MeetingController and send LOGOUT with type.getIndex()
     * as the code. A non-null info also sets disconnection on MeetingMgrV2 and sends the localized
     * disconnection string. A null info sends the index itself as text; for example, index 1 gives
     * "1". Identity fields are not cleared here.
     */
    public void handleLogoutSuccess(TsdkServiceAccountType type, final TsdkLogoutSuccessInfo info) {
        MeetingController.getInstance().setLogin(false);
        MeetingController.getInstance().reset();
        if (info != null) {
            LogUtil.logTaggedObjects(TAG, "handleLogoutSuccess()", LogUtil.getInstance().getSimpleExtraInfo());
            MeetingMgrV2.getInstance().setDisconnection(true);
            loginEventNotifyUI.onLoginEventNotify(Constant.LoginUIEvent.LOGOUT, type.getIndex(),
                    App.getContext().getResources().getString(R.string.cloudLink_loginout_disconnection));
        } else {
            LogUtil.logTaggedObjects(TAG, "handleLogoutSuccess()", LogUtil.getInstance().getSimpleExtraInfo());
            loginEventNotifyUI.onLoginEventNotify(Constant.LoginUIEvent.LOGOUT, type.getIndex(),
                    type.getIndex() + "");
        }
    }

    /**
     * With a failure info, the UI gets its reason code and retry count. Otherwise it gets the
     * common result code and a single-space message.
     */
    public void handleLogoutFirstChangePwdResult(final TsdkFailedInfo info,
            final TsdkCommonResult result) {
        LogUtil.logTaggedObjects(TAG, "handleLogoutFirstChangePwd()", LogUtil.getInstance().getSimpleExtraInfo());
        if (info != null) {
            loginEventNotifyUI.onLoginEventNotify(Constant.LoginUIEvent.CHANGE_PWD,
                    info.getReasonCode(), info.getResidualRetryTimes() + "");
        } else {
            loginEventNotifyUI
                    .onLoginEventNotify(Constant.LoginUIEvent.CHANGE_PWD, result.getResult(), " ");
        }
    }

    /**
     * The UI receives the whole parameter object only through toString, so any rule details must
     * be parsed from that text.
     */
    public void handleGetPwdRuleResult(
            final TsdkOnEvtGetPasswordRuleResult.Param getPwdResultParam) {
        LogUtil.logTaggedObjects(TAG, "handleGetPwdRuleResult()", LogUtil.getInstance().getSimpleExtraInfo());
        loginEventNotifyUI.onLoginEventNotify(Constant.LoginUIEvent.RULE_PWD,
                getPwdResultParam.getReasonCode(), getPwdResultParam.toString());
    }

    /**
     * Forwards only the reason code with an empty message. The four handlers that follow do the
     * same with their own event constants.
     */
    public void handleForgetPwdResult(final TsdkOnEvtForgetPasswordResult.Param getPwdResultParam) {
        LogUtil.logTaggedObjects(TAG, "handleForgetPwdgetCodeResult()", LogUtil.getInstance().getSimpleExtraInfo());
        loginEventNotifyUI
                .onLoginEventNotify(Constant.LoginUIEvent.FORGOT_PWD, getPwdResultParam.getReasonCode(), "");
    }

    public void handleVerityCodeResult(final TsdkOnEvtVerificationCodeResult.Param getPwdResultParam) {
        LogUtil.logTaggedObjects(TAG, "handleVerityCodeResult()", LogUtil.getInstance().getSimpleExtraInfo());
        loginEventNotifyUI
                .onLoginEventNotify(Constant.LoginUIEvent.VERITY_CODE,getPwdResultParam.getReasonCode(), "");
    }


    public void handleSendVerityCodeResult(final TsdkOnEvtSendVerificationCodeResult.Param getPwdResultParam) {
        LogUtil.logTaggedObjects(TAG, "handleSendVerityCodeResult()", LogUtil.getInstance().getSimpleExtraInfo());
        loginEventNotifyUI
                .onLoginEventNotify(Constant.LoginUIEvent.SENDVERITY_CODE,getPwdResultParam.getReasonCode(), "");
    }

    public void handleEvtModifyEmailResult(final TsdkOnEvtModifyEmailResult.Param getPwdResultParam) {
        LogUtil.logTaggedObjects(TAG, "handleEvtModifyEmailResult()", LogUtil.getInstance().getSimpleExtraInfo());
        loginEventNotifyUI
                .onLoginEventNotify(Constant.LoginUIEvent.MODIFY_EMAIL,getPwdResultParam.getReasonCode(), "");
    }

    public void handleResetPasswordResult(final TsdkOnEvtResetPasswordResult.Param getPwdResultParam) {
        LogUtil.logTaggedObjects(TAG, "handleResetPasswordResult()", LogUtil.getInstance().getSimpleExtraInfo());
        loginEventNotifyUI
                .onLoginEventNotify(Constant.LoginUIEvent.RESET_PWD,getPwdResultParam.getReasonCode(), "");
    }

    /**
     * Calls logout(true) before notifying, so the UI sees already-cleared identity fields when the
     * SDK accepts the logout. Passing true means the restart path for result 33554499 in logout is
     * never taken from here. The UI gets code 0 and the SDK's description.
     */
    public void handleAuthRefreshFailed(final TsdkCommonResult result) {
        LogUtil.logTaggedObjects(TAG, "handleAuthRefreshFailed " + "result " + result, LogUtil.getInstance().getSimpleExtraInfo());
        logout(true);
        loginEventNotifyUI
                .onLoginEventNotify(Constant.LoginUIEvent.LOGOUT, 0,
                        result.getReasonDescription());
    }

    public String getAccount() {
        return account;
    }

    /**
     * Prefers terminal and falls back to sipNumber, and never returns null. For example, with
     * terminal null and sipNumber "1001" it returns "1001", and with both empty it returns "".
     */
    public String getTerminal() {
        if (TextUtils.isEmpty(terminal)) {
            if (TextUtils.isEmpty(sipNumber)) {
                return "";
            }
            return sipNumber;
        }
        return terminal;
    }

    /**
     * Reasons 0, 2 and 33554499 log out locally before a message is chosen. Reason 1 only picks a
     * message. Any other reason sends an empty message. In every case the UI receives LOGOUT with
     * code 0.
     */
    public void handleForceLogout(TsdkForceLogoutInfo forceLogoutInfo) {
        LogUtil.logTagged(TAG, "handleForceLogout");
        String errorStr = "";
        switch (forceLogoutInfo.getReason()) {
            case 0:
                logout(true);
                errorStr = LocContext.getString(R.string.cloudLink_login_loginRepeat);
                break;
            case 1:
                errorStr = LocContext.getString(R.string.cloudLink_theAccountIsStoppedByTheServer);
                break;
            case 2:
                logout(true);
                errorStr = LocContext.getString(R.string.cloudLink_accountExpired);
                break;
            case 33554499:
                logout(true);
                errorStr = LocContext.getString(R.string.cloudLink_login_loginRepeatError);
                break;
            default:
                break;
        }
        loginEventNotifyUI.onLoginEventNotify(Constant.LoginUIEvent.LOGOUT, 0, errorStr);
    }

    public void setTerminal(final String terminal) {
        this.terminal = terminal;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    /**
     * A return of 0 can also mean no SDK manager existed, in which case nothing was cleared. A
     * non-zero return leaves all fields untouched.
     */
    public int logout(boolean isNotification) {
        if (TsdkManager.getInstance() == null) {
            return 0;
        }
        int ret = TsdkManager.getInstance().getLoginManager().logout();
        if (ret != 0) {
            // Only calls with isNotification false reach this restart. Every call inside this
            // class passes true, so only outside callers trigger it. It closes all activities,
            // sets App.isLogout to 1, clears app state and starts the login screen with -1.
            if (!isNotification && ret == 33554499) {
                ActivityHelp.finishAllActivity();
                App.isLogout = 1;
                AppUtil.exitAppToClear(true);
                ActivityUtilV2.startLoginActivityBackground(App.getContext(), LoginActivityV2.class, -1);
            }
            LogUtil.logTaggedObjects(TAG, "logout is request failed code: " + ret,
                    LogUtil.getInstance().getSimpleExtraInfo());
        } else {
            LogUtil.logTaggedObjects(TAG, "logout is request success code: " + ret,
                    LogUtil.getInstance().getSimpleExtraInfo());

            // After this, getAccount returns null and getTerminal returns "". terminalRate and
            // terminalType are kept.
            userInfoParam = null;
            account = null;
            sipNumber = null;
            terminal = null;
            displayName = null;
            deptName = null;
        }
        return ret;
    }
}
