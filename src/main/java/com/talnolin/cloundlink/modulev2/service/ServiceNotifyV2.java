/*
 * Acts as the one listener for the terminal SDK's notification interface. Each callback logs its
 * payload, then hands the work to the login, call or meeting managers, sets shared flags on
 * MeetingController, saves capability values in encrypted preferences, or republishes the event as
 * a local broadcast for screens to receive. The singleton keeps only two network-quality levels
 * and one toast timestamp of its own; other state lives in the managers it calls. Some handlers
 * defer work to the UI thread or a timer, and some read static callbacks on NetUtil that screens
 * set and clear, so those are checked again before use. The call flow relies on order: connect
 * resets meeting state for a fresh join, end saves the call record, and destroy clears the
 * duration flag.
 */
package com.talnolin.cloundlink.modulev2.service;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.ecterminalsdk.base.TsdkAttendee;
import com.huawei.ecterminalsdk.base.TsdkAudioNetQuality;
import com.huawei.ecterminalsdk.base.TsdkAuxTokenOwnerInd;
import com.huawei.ecterminalsdk.base.TsdkCallInfo;
import com.huawei.ecterminalsdk.base.TsdkCertVersionResult;
import com.huawei.ecterminalsdk.base.TsdkConfBaseInfo;
import com.huawei.ecterminalsdk.base.TsdkConfListInfo;
import com.huawei.ecterminalsdk.base.TsdkConfOperationResult;
import com.huawei.ecterminalsdk.base.TsdkConfParam;
import com.huawei.ecterminalsdk.base.TsdkConfSpeakerInfo;
import com.huawei.ecterminalsdk.base.TsdkDecodeInfo;
import com.huawei.ecterminalsdk.base.TsdkFailedInfo;
import com.huawei.ecterminalsdk.base.TsdkForceLogoutInfo;
import com.huawei.ecterminalsdk.base.TsdkJoinConfIndInfo;
import com.huawei.ecterminalsdk.base.TsdkLoginFailedInfo;
import com.huawei.ecterminalsdk.base.TsdkLoginSuccessInfo;
import com.huawei.ecterminalsdk.base.TsdkLogoutSuccessInfo;
import com.huawei.ecterminalsdk.base.TsdkNotifyHandUpAttendee;
import com.huawei.ecterminalsdk.base.TsdkOnEvtAccelerationCapability;
import com.huawei.ecterminalsdk.base.TsdkOnEvtAddAttendeeByScanCodeResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtAttendeeSubtitleStatusInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtAuthType;
import com.huawei.ecterminalsdk.base.TsdkOnEvtBroadcastInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCancelConfResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCertUpdateResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCertVerifyFailedResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCertVersionResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtChangePwdCap;
import com.huawei.ecterminalsdk.base.TsdkOnEvtChcekConfpwdExistedResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCheckInResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtConfBaseInfoInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtDeviceStateNotify;
import com.huawei.ecterminalsdk.base.TsdkOnEvtEnableSitenameModifyInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtEnableUnmuteByGuestInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtForgetPasswordResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtGeneralCapReport;
import com.huawei.ecterminalsdk.base.TsdkOnEvtGetPasswordRuleResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtIsSupportAIDNS;
import com.huawei.ecterminalsdk.base.TsdkOnEvtIsSupportBackgroundReplace;
import com.huawei.ecterminalsdk.base.TsdkOnEvtLockConfInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtLogUploadResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtLoginGetUserInfoResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtLoginStatus;
import com.huawei.ecterminalsdk.base.TsdkOnEvtModifyEmailResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtModifySitenameResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtRealTimeBandWidth;
import com.huawei.ecterminalsdk.base.TsdkOnEvtRequestAuditSiteSwitchResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtResetPasswordResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSearchLdapContactsResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSendVerificationCodeResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtServiceDeviceInfo;
import com.huawei.ecterminalsdk.base.TsdkOnEvtStatisticLocalQos;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSubtitleCapabilityInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSubtitleContentInfo;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSvcMulPicSetInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSvcVideoLockInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtUserMuteVolume;
import com.huawei.ecterminalsdk.base.TsdkOnEvtUserVolume;
import com.huawei.ecterminalsdk.base.TsdkOnEvtVerificationCodeResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtVerifyConfPwdResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtVideoSwitchNotify;
import com.huawei.ecterminalsdk.base.TsdkServiceAccountType;
import com.huawei.ecterminalsdk.base.TsdkSessionCodec;
import com.huawei.ecterminalsdk.base.TsdkSessionModified;
import com.huawei.ecterminalsdk.base.TsdkSoftTerminalInfo;
import com.huawei.ecterminalsdk.base.TsdkSvcWatchInfo;
import com.huawei.ecterminalsdk.base.TsdkTerminalLocalName;
import com.huawei.ecterminalsdk.base.TsdkTimeZoneInfoList;
import com.huawei.ecterminalsdk.base.TsdkUpdateCertResult;
import com.huawei.ecterminalsdk.base.TsdkUserInfoParam;
import com.huawei.ecterminalsdk.base.TsdkVideoNetQuality;
import com.huawei.ecterminalsdk.base.TsdkVideoOrientation;
import com.huawei.ecterminalsdk.base.TsdkVideoViewRefresh;
import com.huawei.ecterminalsdk.base.TsdkVideoViewType;
import com.huawei.ecterminalsdk.base.TsdkVmrInfo;
import com.huawei.ecterminalsdk.base.TsdkVoipAccountInfo;
import com.huawei.ecterminalsdk.base.TsdkonEvtAuditDir;
import com.huawei.ecterminalsdk.base.TsdkonEvtReferNotify;
import com.huawei.ecterminalsdk.models.TsdkCommonResult;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.huawei.ecterminalsdk.models.TsdkNotify;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.huawei.ecterminalsdk.models.conference.TsdkConference;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.bean.meeting.Session;
import com.talnolin.cloundlink.manager.ProvideCallInfoManager;
import com.talnolin.cloundlink.manager.SwitchAudioRouteManager;
import com.talnolin.cloundlink.module.contact.manger.LdapFrontstageMgr;
import com.talnolin.cloundlink.module.contact.manger.SaveRecentCalls;
import com.talnolin.cloundlink.module.meeting.manger.ConfConvertUtil;
import com.talnolin.cloundlink.module.meeting.manger.VideoMgr;
import com.talnolin.cloundlink.modulev2.bean.UserInfoBeanV2;
import com.talnolin.cloundlink.modulev2.common.constant.ConstantsV2;
import com.talnolin.cloundlink.modulev2.common.event.CertificateUpdateFailedEvent;
import com.talnolin.cloundlink.modulev2.manager.CallMgrV2;
import com.talnolin.cloundlink.modulev2.manager.LoginMangerV2;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.manager.VirtualBackgroundManager;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.utils.AppUtil;
import com.talnolin.cloundlink.modulev2.utils.BackgroundTasks;
import com.talnolin.cloundlink.modulev2.utils.DebounceUtils;
import com.talnolin.cloundlink.modulev2.utils.SdkHelpUtil;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.NetWorkStateReceiver;
import com.talnolin.cloundlink.service.CloudLinkService;
import com.talnolin.cloundlink.utils.ConfigAppUtil;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.FileUtil;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.MediaUtil;
import com.talnolin.cloundlink.utils.NetUtil;
import com.talnolin.cloundlink.utils.NotifyUtil;
import com.talnolin.cloundlink.utils.OKHttpUtil;
import com.talnolin.cloundlink.utils.Platform;
import com.talnolin.cloundlink.utils.RencentCallsUtils;
import com.talnolin.cloundlink.utils.TimerUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.common.utils.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息通知处理服务类
 */
public class ServiceNotifyV2 implements TsdkNotify {

    /**
     * Log tag for the handlers here; showCallLog tags with the event name passed to it instead.
     */
    private static final String TAG = "ServiceNotify";

    /**
     * Volatile so that the double-checked locking in getInstance never gives another thread a
     * reference to an instance that is not fully constructed.
     */
    private volatile static ServiceNotifyV2 instance = null;
    /**
     * Wall-clock time of the last weak-network toast. The audio and video quality handlers both
     * read and set it, so a toast from either one starts a single 30-second quiet period for both.
     */
    private long mLastNetLevelToastTime = 0;

    /**
     * 音频网络质量
     */
    private int audioNetQuality = 0;

    /**
     * 视频网络质量
     */
    private int videoNetQuality = 0;

    /**
     * Private, so getInstance is the only way to obtain the listener that is registered with the
     * SDK.
     */
    private ServiceNotifyV2() {
    }

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two racing threads from each creating one.
     */
    public static ServiceNotifyV2 getInstance() {
        if (instance == null) {
            synchronized (ServiceNotifyV2.class) {
                if (instance == null) {
                    instance = new ServiceNotifyV2();
                }
            }
        }
        return instance;
    }

    /**
     * Downlink level from the most recent audio quality report, or 0 before the first report,
     * unless a setter changed it.
     */
    public int getAudioNetQuality() {
        return audioNetQuality;
    }

    public int getVideoNetQuality() {
        return videoNetQuality;
    }

    /**
     * A new report is compared with this stored value to decide whether to toast. Setting it equal
     * to the next incoming level therefore suppresses that report's toast.
     */
    public void setAudioNetQuality(int audioNetQuality) {
        this.audioNetQuality = audioNetQuality;
    }

    public void setVideoNetQuality(int videoNetQuality) {
        this.videoNetQuality = videoNetQuality;
    }

    // ==========================登录部分开始==========================

    /**
     * 获取证书版本号通知
     *
     * @param param 结果参数
     */
    @Override
    public void onEvtGetCertVersionInfoResult(TsdkOnEvtCertVersionResult.Param param) {
        // A nonzero result or a missing payload sends the fail action carrying the raw result
        // code. Only a zero result with a payload sends the version info, so each event produces
        // exactly one of the two broadcasts.
        LogUtil.logTaggedObjects(TAG, "onEvtGetCertVersionInfoResult()", new Object[]{"result: " + param.toString()});
        TsdkCertVersionResult tsdkCertVersionResult = param.certVersionResult;
        if (param.result != 0 || tsdkCertVersionResult == null) {
            LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.get_certs_version_info_fail", param.result);
            return;
        }
        LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.get_certs_version_info", tsdkCertVersionResult);
    }

    /**
     * 获取证书结果通知
     *
     * @param param 结果参数
     */
    @Override
    public void onEvtUpdateCertInfoResult(TsdkOnEvtCertUpdateResult.Param param) {
        LogUtil.logTaggedOnlyShowLogcat(TAG, "onEvtUpdateCertInfoResult()", "result: " + param.toString());
        TsdkUpdateCertResult updateCertResult = param.updateCertResult;
        // Server verification mode is turned on before the result is checked, so it is on even
        // when the download failed.
        SdkHelpUtil.setVerifyServerMode(true);
        //未获取到证书或者获取失败，发送异常错误到页面去
        if (param.result != 0 || updateCertResult == null) {
            //升级证书错误
            Platform.runUi(() -> EventBus.getDefault().post(new CertificateUpdateFailedEvent(30)));
            // Returning here means that after the failure event is posted to EventBus on the UI
            // thread, no key password is stored and no success broadcast is sent.
            return;
        }
        //证书下载成功后，储存临时私钥
        String privateInPwd = updateCertResult.getClientCertKeyPwd();
        String privateGmPwd = updateCertResult.getGmCertKeyPwd();
        LogUtil.logTaggedOnlyShowLogcat(TAG, "privateInPwd: " + LogUtil.commonDisplay(privateInPwd) + " && privateGmPwd: " + LogUtil.commonDisplay(privateGmPwd));
        // Each key password is written only when it is non-empty. An empty or null value leaves
        // any earlier value under the same key unchanged.
        if (!TextUtils.isEmpty(privateInPwd)) {
            EncryptedSPTool.putString("temp_in_cert_private_key", privateInPwd);
        }
        if (!TextUtils.isEmpty(privateGmPwd)) {
            EncryptedSPTool.putString("temp_gm_cert_private_key", privateGmPwd);
        }
        // Sent only after both stores above, so a receiver of this action runs after the key
        // passwords from this result have been saved.
        LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.download_certs_result_info", updateCertResult);
    }

    /**
     * 证书校验失败通知
     *
     * @param param 结果参数
     */
    @Override
    public void onEvtCertVerifyFailedResult(TsdkOnEvtCertVerifyFailedResult.Param param) {
        LogUtil.logTaggedObjects(TAG, "onEvtCertVerifyFailedResult()", new Object[]{"result: " + param.toString()});
        // Reports whose failed protocol type is -1 are dropped without a broadcast.
        if (param.failedProtocolType == -1) {
            return;
        }

        // The failure broadcast is not sent directly but handed to DebounceUtils with a 600 ms
        // delay. The lambda returns null because the helper takes a function that returns a value.
        DebounceUtils.debounceDelayHandler(600, () -> {
            LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.certs_verify_failed", param);
            return null;
        });
    }

    /**
     * 登录成功事件
     *
     * @param sessionID    会话ID
     * @param accountType  登录服务器类型
     * @param loginSuccess 登录成功信息
     */
    @Override
    public void onEvtLoginSuccess(int sessionID, TsdkServiceAccountType accountType, TsdkLoginSuccessInfo loginSuccess) {
        // Only logs the server type here; LoginMangerV2 does all success handling with the session
        // id, account type and info unchanged.
        LogUtil.logResult(TAG, "onEvtLoginSuccess loginServerType is", loginSuccess.getLoginServerType());
        LoginMangerV2.getInstance().handleLoginSuccess(sessionID, accountType, loginSuccess);
    }

    /**
     * 登录失败事件
     *
     * @param type            消息id
     * @param accountType     登录服务器类型
     * @param loginFailedInfo 登录失败信息
     */
    @Override
    public void onEvtLoginFailed(int type, TsdkServiceAccountType accountType, TsdkLoginFailedInfo loginFailedInfo) {
        LogUtil.logTagged(TAG, "onEvtLoginFailed loginFailedInfo : " + loginFailedInfo.toString());
        // Failure details go to LoginMangerV2 unchanged; the session type and account type are
        // only available to this method and are not passed on.
        LoginMangerV2.getInstance().handleLoginFailed(loginFailedInfo);
    }

    /**
     * VOIP账号信息通知接口
     *
     * @param sessionID       消息id
     * @param voipAccountInfo Voip账号信息
     */
    @Override
    public void onEvtVoipAccountStatus(int sessionID, TsdkVoipAccountInfo voipAccountInfo) {
        LogUtil.logTagged(TAG, "onEvtVoipAccountStatus");
        UserInfoBeanV2 userInfoBean = new UserInfoBeanV2();
        userInfoBean.setAccount(voipAccountInfo.getAccount());
        userInfoBean.setNumber(voipAccountInfo.getNumber());
        // Logging works on a copy whose account, number and terminal each pass through
        // commonDisplay, while the manager below receives the untouched original. If getNewObject
        // returns null, the edits are skipped and null is logged.
        TsdkVoipAccountInfo voipAccountCopy = LogUtil.getNewObject(voipAccountInfo, TsdkVoipAccountInfo.class);
        if (voipAccountCopy != null) {
            voipAccountCopy.setAccount(LogUtil.commonDisplay(voipAccountCopy.getAccount()));
            voipAccountCopy.setNumber(LogUtil.commonDisplay(voipAccountCopy.getNumber()));
            voipAccountCopy.setTerminal(LogUtil.commonDisplay(voipAccountCopy.getTerminal()));
        }
        LogUtil.logTaggedObjects(TAG, "onEvtVoipAccountStatus voipAccountInfo ", new Object[]{voipAccountCopy});
        LoginMangerV2.getInstance().handleVoipAccountStatus(voipAccountInfo);
    }

    /**
     * 注销成功事件
     *
     * @param type        消息id
     * @param accountType 服务器类型
     * @param info        注销信息
     */
    @Override
    public void onEvtLogoutSuccess(int type, TsdkServiceAccountType accountType, TsdkLogoutSuccessInfo info) {
        LogUtil.logTaggedObjects(TAG, "onEvtLogoutSuccess()", new Object[]{info, LogUtil.getInstance().getSimpleExtraInfo()});
        // A static callback that a screen may have set before logging out. It is told about
        // success first, and the manager's logout handling runs after it.
        if (NetUtil.logoutCallBack != null) {
            NetUtil.logoutCallBack.success();
            LogUtil.logTaggedObjects(TAG, "onEvtLogoutSuccess()", new Object[]{"keycode back logout", LogUtil.getInstance().getSimpleExtraInfo()});
        }
        // Connectivity is marked available again, so the state after logout does not show the app
        // as offline.
        MeetingController.getInstance().setHaveNet(true);
        LoginMangerV2.getInstance().handleLogoutSuccess(accountType, info);
    }

    /**
     * 注销失败事件
     *
     * @param type   消息id
     * @param result 注销结果
     */
    @Override
    public void onEvtLogoutFailed(int type, TsdkCommonResult result) {
        LogUtil.logTaggedObjects(TAG, "onEvtLogoutFailed result ", new Object[]{result});
        // The failure toast is posted through BackgroundTasks to the UI thread, using the app's
        // localized string instead of the SDK result text.
        BackgroundTasks.getInstance().runOnUiThread(() -> {
            String logutError = App.getInstance().getResources().getString(R.string.cloudLink_mine_cancellationFail);
            ToastUtil.toast(logutError);
        });
    }

    /**
     * 登出时是否需要修改首次登录密码
     *
     * @param sessionID session    ID
     * @param objs      TSDK 公共结果 TsdkResult
     */
    @Override
    public void onEvtChangeFirstPasswordNotify(int sessionID, TsdkCommonResult objs) {
        LogUtil.logTaggedObjects(TAG, "onEvtChangeFirstPasswordNotify result ", new Object[]{objs});
        // The common result passes straight to the manager that decides whether the first-login
        // password change flow is needed.
        LoginMangerV2.getInstance().handleLogoutFirstChangePwd(objs);
    }


    /**
     * 强制重登陆事件
     *
     * @param type            消息id
     * @param accountType     强制重登陆服务器类型
     * @param forceLogoutInfo 强制重登陆信息
     */
    @Override
    public void onEvtForceLogout(int type, TsdkServiceAccountType accountType, TsdkForceLogoutInfo forceLogoutInfo) {
        LogUtil.logTaggedObjects(TAG, "onEvtForceLogout()", new Object[]{"type: " + accountType.toString() + " info: " + forceLogoutInfo.toString(), LogUtil.getInstance().getSimpleExtraInfo()});
        // The manager handles the forced logout before the network flag is set back to available,
        // matching the order used for the logout-success path.
        LoginMangerV2.getInstance().handleForceLogout(forceLogoutInfo);
        MeetingController.getInstance().setHaveNet(true);
    }


    /**
     * 获取临时用户结果通知
     *
     * @param confResultType 结果类型
     * @param result         结果
     */
    @Override
    public void onEvtGetTempUserResult(int confResultType, TsdkCommonResult result) {
        LogUtil.logTaggedObjects(TAG, "onEvtGetTempUserResult result ", new Object[]{result});
        // The result type and result go unchanged to MeetingMgrV2, which owns temporary-user
        // handling.
        MeetingMgrV2.getInstance().handleGetTempUserResult(confResultType, result);
    }


    /**
     * 会议设置信息
     *
     * @param tsdkConfParam 会议参数
     */
    @Override
    public void onEvtGetConfParamInd(int confResultType, TsdkConfParam tsdkConfParam) {
        LogUtil.logTaggedObjects(TAG, "onEvtGetConfParamInd confParam ", new Object[]{tsdkConfParam});
        // The result type is logged nowhere and not passed on; only the parameters reach
        // MeetingMgrV2.
        MeetingMgrV2.getInstance().onEvtGetConfParamInd(tsdkConfParam);
    }


    /**
     * 密码过期修改密码
     *
     * @param failedInfo     TSDK 公共失败信息 TsdkFailedInfo
     * @param commonResultes TSDK 公共结果 TsdkResult
     */
    @Override
    public void onEvtPasswordChangedResult(TsdkFailedInfo failedInfo, TsdkCommonResult commonResultes) {
        LogUtil.logTaggedObjects(TAG, "onEvtPasswordChangedResult failedInfo ", new Object[]{failedInfo});
        // Both the failure info and the common result go to the login manager, which interprets
        // the password-change outcome.
        LoginMangerV2.getInstance().handleLogoutFirstChangePwdResult(failedInfo, commonResultes);
    }


    // ==========================登录部分结束==========================


    // ==========================会议呼叫部分开始==========================

    /**
     * 呼叫开始结果事件
     *
     * @param callBaseinfo 公共消息结构体
     * @param result       错误码
     */
    @Override
    public void onEvtCallStartResult(TsdkCall callBaseinfo, TsdkCommonResult result) {
        LogUtil.logTaggedObjects(TAG, "onEvtCallStartResult result ", new Object[]{result});
        // NetUtil.response is a static hook that a screen may register. Only the call object is
        // forwarded; the result code is just logged.
        if (NetUtil.response != null) {
            NetUtil.response.onEvtCallStartResult(callBaseinfo);
        }
    }


    /**
     * 来电事件
     *
     * @param callBaseinfo    公共呼叫信息
     * @param maybeVideoCall  是否是视频呼叫
     */
    @Override
    public void onEvtCallIncoming(TsdkCall callBaseinfo, boolean maybeVideoCall) {
        LogUtil.logTaggedObjects(TAG, "onEvtCallIncoming maybeVideoCall ", new Object[]{maybeVideoCall});
        // The incoming flag is set at once, but everything else waits 1000 ms on TimerUtil. A
        // destroy event in that second clears the flag, yet the delayed block still runs
        // afterwards.
        MeetingController.getInstance().setCallComing(true);
        TimerUtil.delay(1000, () -> {
            showCallLog("onEvtCallIncoming", App.getContext().getResources().getString(R.string.cloudLink_meting_incoming_call_information), callBaseinfo);
            // Other listeners get a call-ended service broadcast with no payload before the new
            // call is handled.
            LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.call.end.service", null);
            SaveRecentCalls.Companion.getInstance().onEvtCallIncoming();
            if (callBaseinfo != null && callBaseinfo.getCallInfo() != null) {
                // Video windows are created for the call id before CallMgrV2 handles the incoming
                // call. The call is passed on even when it or its info is null.
                VideoMgr.getInstance().initVideoWindow(callBaseinfo.getCallInfo().getCallId());
            }
            CallMgrV2.getInstance().handleCallComing(callBaseinfo, maybeVideoCall);
            // 重置音频模式
            SwitchAudioRouteManager.Companion.getInstance().setSettingAudioRoute(false);
            // Both the route manager's setting flag and the AppUtil audio route flag are reset to
            // false, so a new call starts without a user-chosen audio route.
            AppUtil.setAudioRouteManager(false);
        });
    }


    /**
     * 呼叫开始事件
     *
     * @param callBaseinfo 公共消息结构体
     */
    @Override
    public void onEvtCallOutgoing(TsdkCall callBaseinfo) {
        LogUtil.logTagged(TAG, "onEvtCallOutgoing");
        // showCallLog returns early for a null call or call info, so this is safe to call before
        // the null check below.
        showCallLog("onEvtCallOutgoing", App.getContext().getResources().getString(R.string.cloudLink_meting_call_information), callBaseinfo);
        SaveRecentCalls.Companion.getInstance().onEvtCallOutgoing();
        MeetingController.getInstance().setCallOutGoing(true);
        if (callBaseinfo != null && callBaseinfo.getCallInfo() != null) {
            VideoMgr.getInstance().initVideoWindow(callBaseinfo.getCallInfo().getCallId());
            // The peer number is stored as the controller's terminal, and the call is handed to
            // CallMgrV2 only when call info is present.
            MeetingController.getInstance().setTerminal(callBaseinfo.getCallInfo().getPeerNumber());
            CallMgrV2.getInstance().handleCallGoing(callBaseinfo);
        }
        // referCall is set true by onEvtReferNotify. While it is set, an outgoing call from a
        // transfer keeps the current audio route instead of resetting it.
        if (!CallMgrV2.getInstance().getReferCall()) {
            SwitchAudioRouteManager.Companion.getInstance().setSettingAudioRoute(false);
            AppUtil.setAudioRouteManager(false);
        }
    }


    /**
     * 呼叫响铃事件
     *
     * @param callBaseinfo 公共消息结构体
     */
    @Override
    public void onEvtCallRingback(TsdkCall callBaseinfo) {
        LogUtil.logTagged(TAG, "onEvtCallRingback");
        CallMgrV2.getInstance().handleCallRingback(callBaseinfo);
    }


    /**
     * RTP 端口通知
     *
     * @param callBaseinfo 公共消息结构体
     */
    @Override
    public void onEvtCallRtpCreated(TsdkCall callBaseinfo) {
        LogUtil.logTagged(TAG, "onEvtCallRtpCreated");
        CallMgrV2.getInstance().handleCallRtpCreated(callBaseinfo);
    }


    /**
     * 呼叫接通事件
     *
     * @param callBaseinfo    公共消息结构体
     * @param conferenceFlags 是否重入
     */
    @Override
    public void onEvtCallConnected(TsdkCall callBaseinfo, int conferenceFlags) {
        // This handler reads call info without a null check. A conferenceFlags value of 0 means a
        // fresh join, so self, member list and video member count are cleared before new data
        // arrives.
        LogUtil.logTagged(TAG, "onEvtCallConnected  " + callBaseinfo.getCallInfo().toString() + ";isReJoinConf:" + conferenceFlags);
        if (conferenceFlags == 0) {
            MeetingMgrV2.getInstance().setSelf(null);
            MeetingMgrV2.getInstance().setMemberList(null);
            MeetingMgrV2.getInstance().setMemberVideoSize(0);
        }
        // Sent with LocalBroadcastManager directly rather than the LocalBroadcast helper, so
        // receivers register for this plain action name.
        Intent intent = new Intent("noduration_dialog_close");
        LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(intent);
        ProvideCallInfoManager.getInstance().setCallInfo(callBaseinfo);
        //SVC网络切换自动重入
        if (callBaseinfo.getCallInfo().getIsSvcCall() == 1) {
            // For SVC calls the rejoin flag is set from conferenceFlags == 1. onEvtSvcWatchInd and
            // onEvtInfoAndStatusUpdate later read it to refresh the watch layout once.
            MeetingController.getInstance().setSvcsReJoinConf(conferenceFlags == 1);
        }
        MediaUtil.getInstance().requestFocus();
        MeetingController.getInstance().setCall(callBaseinfo);
        // Bandwidth is paired with a boolean that is true when the session's SVC type equals 2;
        // onEvtSessionModified updates both later in the same way.
        MeetingController.getInstance().setBandWidth(callBaseinfo.getCallInfo().getBandWidth(), callBaseinfo.getCallInfo().getSvcType() == 2);
        SwitchAudioRouteManager.Companion.getInstance().setIsvideo(callBaseinfo.getCallInfo().getIsVideoCall() == 1);
        // The video state is written to both the route manager and the controller from the same
        // isVideoCall value, so the two agree for this call.
        MeetingController.getInstance().isVideo = callBaseinfo.getCallInfo().getIsVideoCall() == 1;
        if (NetUtil.response != null) {
            LogUtil.logTagged(TAG, "NetUtil.response onEvtCallConnected");
            NetUtil.response.onEvtCallConnected(callBaseinfo);
        }
        // Static hook and CallMgrV2 both run before the finish and duration flags below are
        // touched.
        CallMgrV2.getInstance().handleCallConnected(callBaseinfo, conferenceFlags);

        // finishSp is set true by onEvtCallEnded. A new connection clears it, so a stale end
        // marker does not remain for the new call.
        if (MeetingController.getInstance().finishSp) {
            MeetingController.getInstance().finishSp = false;
        }
        //初始化时间
        if (!MeetingController.getInstance().isMeetingDuration) {
            // The start time is recorded only when no duration is running. A rejoin keeps the
            // original start, and onEvtCallDestroy clears the flag for the next call.
            MeetingController.getInstance().isMeetingDuration = true;
            MeetingController.getInstance().meetingStartTime = System.currentTimeMillis();
        }

        //保存最近通话记录
        if (conferenceFlags == 0) {
            // For a fresh join the previous call id is updated before saving a record with the
            // flags false. For a rejoin the record is saved with the flags true first, and the id
            // is updated only afterwards.
            SaveRecentCalls.Companion.getInstance().setPreCallId(callBaseinfo.getCallInfo().getCallId());
            SaveRecentCalls.Companion.getInstance().onEvtCallConnected();
            SaveRecentCalls.Companion.getInstance().saveRecentCalls(callBaseinfo, MeetingMgrV2.getInstance().getSubject(), false, false, callBaseinfo.getCallInfo().getCallId(), false);
        } else {
            SaveRecentCalls.Companion.getInstance().saveRecentCalls(MeetingController.getInstance().getCall(), MeetingMgrV2.getInstance().getSubject(), true, true, callBaseinfo.getCallInfo().getCallId(), false);
            SaveRecentCalls.Companion.getInstance().setPreCallId(callBaseinfo.getCallInfo().getCallId());
        }
        // Any exception from starting CloudLinkService, for example Android refusing a service
        // start while the app is in the background, is printed and logged, and the handler returns
        // normally.
        try {
            Intent serviceIntent = new Intent(App.getContext(), CloudLinkService.class);
            App.getContext().startService(serviceIntent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logTagged(TAG, e.getMessage());
        }
    }


    /**
     * 加入会议结果事件
     *
     * @param confCtrl 会议控制规范
     * @param result   公共错误码
     * @param inBean   入会信息
     */
    @Override
    public void onEvtJoinConfResult(TsdkConference confCtrl, TsdkCommonResult result, TsdkJoinConfIndInfo inBean) {

        // A result equal to the code 67109106 stores the cert_bfcp_key flag, marks the user as not
        // in a meeting and calls NotifyUtil.StopBeforeService. Any other non-null result, failures
        // included, marks the user as in the meeting.
        if (result != null) {
            LogUtil.logTaggedObjects(TAG, "onEvtJoinConfResult()", new Object[]{result.toString()});
            if (result.getResult() == 67109106) {
                EncryptedSPTool.putBoolean("cert_bfcp_key", true);
                MeetingController.getInstance().setCurrentInMeeting(false);
                NotifyUtil.StopBeforeService(App.getContext());
            } else {
                MeetingController.getInstance().setCurrentInMeeting(true);
            }
        }

        if (inBean != null) {
            // If result is null but the info is present, the concatenation logs the text null
            // followed by the rejoin flag.
            LogUtil.logTaggedObjects(TAG, "onEvtJoinConfResult result ", new Object[]{result + "isReJoinConf:" + inBean.getIsRejoinConf()});
        }
        if (confCtrl != null) {
            ProvideCallInfoManager.getInstance().setCallInfo(confCtrl.getCall());
        }
        // Both flags are set no matter what the result is, before MeetingMgrV2 receives the join
        // result.
        MeetingController.getInstance().conferenceRight = true;
        MeetingController.getInstance().setSvcBigConf(false);
        MeetingMgrV2.getInstance().handleJoinConfResult(confCtrl, result, inBean);
    }

    /**
     * 呼叫终止事件
     *
     * @param callBaseinfo 公共消息结构体
     */
    @Override
    public void onEvtCallEnded(TsdkCall callBaseinfo) {
        LogUtil.logTagged(TAG, "onEvtCallEnded");
        // Shared state is reset before the null check, so the flags, audio focus and chairman
        // value are cleared even for an end event without call info.
        ProvideCallInfoManager.getInstance().setCallInfo(callBaseinfo);
        MeetingController.getInstance().setCurrentInMeeting(false);
        MeetingController.getInstance().setShownRedialog(true);
        //释放音频焦点
        MediaUtil.getInstance().abandonAudioFocus();
        // onEvtCallConnected clears this marker again when the next call connects.
        MeetingController.getInstance().finishSp = true;
        NotifyUtil.StopBeforeService(App.getContext());
        EncryptedSPTool.putString("meeting_chairman", "");
        if (callBaseinfo != null && callBaseinfo.getCallInfo() != null) {
            LogUtil.logTaggedObjects(TAG, "onEvtCallEnded", new Object[]{callBaseinfo.getCallInfo().toString()});
            // The subject is read before setCallEnded runs, so the saved record uses the subject
            // as it was during the call.
            String subjects = MeetingMgrV2.getInstance().getSubject();
            MeetingMgrV2.getInstance().setCallEnded();
            SwitchAudioRouteManager.Companion.getInstance().setSettingAudioRoute(false);

            CallMgrV2.getInstance().handleCallEnded(callBaseinfo);

            // The static hook hears about the end after CallMgrV2 has handled it and before the
            // record is saved.
            if (NetUtil.response != null) {
                NetUtil.response.onEvtCallEnded(callBaseinfo);
            }
            //保存最近通话记录
            SaveRecentCalls.Companion.getInstance().saveRecentCalls(callBaseinfo, subjects, true, false, callBaseinfo.getCallInfo().getCallId(), false);
        } else {
            // Without call info no record can be saved. Listeners still get the end action,
            // carrying an empty CallInfo instead of real data.
            LogUtil.logTagged(TAG, "onEvtCallEnded call or callInfo is null");
            MeetingMgrV2.getInstance().setCallEnded();
            LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.call.end", new CallInfo());
        }
    }


    /**
     * CALL销毁事件
     *
     * @param callBaseinfo 公共消息结构体
     */
    @Override
    public void onEvtCallDestroy(TsdkCall callBaseinfo) {
        LogUtil.logTagged(TAG, "onEvtCallDestroy");
        // Both flags are cleared even when the call or its info is null; only the CallMgrV2
        // hand-off needs call info.
        MeetingController.getInstance().setCallComing(false);
        MeetingController.getInstance().isMeetingDuration = false;
        if (callBaseinfo != null && callBaseinfo.getCallInfo() != null) {
            CallMgrV2.getInstance().handleCallDestroy(callBaseinfo);
        } else {
            LogUtil.logTagged(TAG, "onEvtCallDestroy call or callInfo is null");
        }
    }


    /**
     * 视频开启事件
     *
     * @param callBaseinfo      公共消息结构体
     * @param videoOrientation 横竖屏
     */
    @Override
    public void onEvtOpenVideoReq(TsdkCall callBaseinfo, TsdkVideoOrientation videoOrientation) {
        LogUtil.logTagged(TAG, "onEvtOpenVideoReq");
        // While the meeting screen is minimized, the request is sent as a broadcast to the
        // minimized-window service instead of going to CallMgrV2; the orientation is not passed in
        // that case.
        if (MeetingController.getInstance().isMinimize()) {
            LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.minimize_Service_voice_to_video", callBaseinfo);
        } else {
            CallMgrV2.getInstance().handleOpenVideoReq(callBaseinfo, videoOrientation);
        }
    }


    /**
     * 拒绝视频开启指示事件
     *
     * @param callBaseinfo 公共消息结构体
     */
    @Override
    public void onEvtRefuseOpenVideoInd(TsdkCall callBaseinfo) {
        LogUtil.logTagged(TAG, "onEvtRefuseOpenVideoInd");
        CallMgrV2.getInstance().handleRefuseOpenVideoInd(callBaseinfo);
    }


    /**
     * 关闭视频性指示事件
     *
     * @param callBaseinfo 公共消息结构体
     */
    @Override
    public void onEvtCloseVideoInd(TsdkCall callBaseinfo) {
        LogUtil.logTagged(TAG, "onEvtCloseVideoInd");
        if (MeetingController.getInstance().isMinimize()) {
            LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.minimize_service_video_to_voice", callBaseinfo);
        } else {
            CallMgrV2.getInstance().handleCloseVideoInd(callBaseinfo);
        }
        // Runs in both branches, so any pending add-video request prompt is cancelled whenever
        // video closes.
        MeetingController.getInstance().setShowRequestAddVideo(false);
    }


    /**
     * 打开视频指示性事件
     *
     * @param callBaseinfo 公共消息结构体
     */
    @Override
    public void onEvtOpenVideoInd(TsdkCall callBaseinfo) {
        LogUtil.logTagged(TAG, "onEvtOpenVideoInd");
        if (MeetingController.getInstance().isMinimize()) {
            LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.minimize_service_open_video", callBaseinfo);
        } else {
            // Same split as the other video events: the minimized service gets a broadcast,
            // otherwise CallMgrV2 handles it.
            CallMgrV2.getInstance().handleOpenVideoInd(callBaseinfo);
        }
    }


    /**
     * 视频刷新事件
     *
     * @param callBaseinfo         公共消息结构体
     * @param mTsdkVideoViewRefres 视频信息
     */
    @Override
    public void onEvtRefreshViewInd(TsdkCall callBaseinfo, TsdkVideoViewRefresh mTsdkVideoViewRefres) {
        LogUtil.logTaggedObjects(TAG, "onEvtRefreshViewInd refreshInfo ", new Object[]{mTsdkVideoViewRefres});
        // The refresh info is logged and then passed to CallMgrV2 with the call.
        CallMgrV2.getInstance().handleRefreshViewInd(callBaseinfo, mTsdkVideoViewRefres);
    }


    /**
     * 声音路由变更事件
     *
     * @param callBaseinfo 公共消息结构体
     * @param plugStatus   当前所使用设备
     */
    @Override
    public void onEvtCallRouteChange(TsdkCall callBaseinfo, int plugStatus) {
        LogUtil.logTagged(TAG, "onEvtCallRouteChange route " + plugStatus);
        // Only the plug status is forwarded; the call object is not used.
        CallMgrV2.getInstance().onEvtCallRouteChange(plugStatus);
    }

    /**
     * Playback-end events are only logged with their handle; nothing else reacts to them here.
     */
    @Override
    public void onEvtPlayMediaEnd(int i) {
        LogUtil.logTagged(TAG, "onEvtPlayMediaEnd handle " + i);
    }


    /**
     * 协商能力参数指示性变化结果
     *
     * @param callBaseinfo      公共呼叫信息
     * @param sessionModified 会议修改能力
     */
    @Override
    public void onEvtSessionModified(TsdkCall callBaseinfo, TsdkSessionModified sessionModified) {
        LogUtil.logTaggedObjects(TAG, "onEvtSessionModified sessionModified ", new Object[]{sessionModified});
        // Bandwidth and the SVC-type boolean are refreshed the same way as on connect. The
        // modified flag tells later code that renegotiation has happened.
        MeetingController.getInstance().setBandWidth(sessionModified.getBandWidth(), sessionModified.getSvcType() == 2);
        MeetingController.getInstance().setSvcLableSsrc(sessionModified.getSvcLableSsrc());
        MeetingController.getInstance().setMeetingSessionModified(true);
    }


    /**
     * 协商编解码能力参数指示性结果
     *
     * @param callBaseinfo 公共呼叫信息
     * @param sessionCodec 协商编解码结果
     */
    @Override
    public void onEvtSessionCodec(TsdkCall callBaseinfo, TsdkSessionCodec sessionCodec) {
        // Negotiated codec details are only logged.
        LogUtil.logTaggedObjects(TAG, "onEvtSessionCodec sessionCodec ", new Object[]{sessionCodec});
    }

    /**
     * 挂断会议错误事件
     *
     * @param callBaseinfo 公共消息结构体
     * @param result       错误码
     */
    @Override
    public void onEvtEndcallFailed(TsdkCall callBaseinfo, TsdkCommonResult result) {
        LogUtil.logTaggedObjects(TAG, "onEvtEndcallFailed result ", new Object[]{result});
    }


    /**
     * 订会议结果事件
     *
     * @param result   公共消息结构体
     * @param baseinfo 会议基础信息
     */
    @Override
    public void onEvtBookConfResult(TsdkCommonResult result, TsdkConfBaseInfo baseinfo) {
        LogUtil.logTaggedObjects(TAG, "onEvtBookConfResult result ", new Object[]{result});
        // Both the result and the booked conference info go to MeetingMgrV2 without any filtering
        // here.
        MeetingMgrV2.getInstance().handleBookConfResult(result, baseinfo);
    }


    /**
     * 查询会议列表结果事件
     *
     * @param result      公共消息结构体
     * @param iterfaceRes 结果详情
     */
    @Override
    public void onEvtQueryConfListResult(TsdkCommonResult result, TsdkConfListInfo iterfaceRes) {
        LogUtil.logTaggedObjects(TAG, "onEvtQueryConfListResult result ", new Object[]{result});
        MeetingMgrV2.getInstance().handleQueryConfListResult(result, iterfaceRes);

    }


    /**
     * 获取个人会议室列表结果
     *
     * @param result     公共结果
     * @param vmrInfoRes 会议详情
     */
    @Override
    public void onEvtGetVmrListResult(TsdkCommonResult result, TsdkVmrInfo vmrInfoRes) {

        LogUtil.logTaggedObjects(TAG, "onEvtGetVmrListResult()", new Object[]{result.toString()});
        // Subtitle support and language from the room info are saved before the manager runs. Any
        // exception while saving is logged, and handleGetVmrListResult is still called.
        try {
            if (vmrInfoRes != null) {
                int vmrSubtitle = vmrInfoRes.getIsSupportSubtitle();
                int language = vmrInfoRes.getLanguage();
                EncryptedSPTool.putInt("isSupportVmrSubtitle", vmrSubtitle);
                EncryptedSPTool.putInt("VmrSubtitleLanguage", language);
            }
        } catch (Exception e) {
            LogUtil.logTaggedObjects(TAG, "onEvtGetVmrListResult()", new Object[]{e.getMessage()});
        }
        MeetingMgrV2.getInstance().handleGetVmrListResult(result, vmrInfoRes);
    }

    /**
     * 当刷新AuthToken失败时，从此事件获知此事件
     *
     * @param commonResult 公共消息结构体
     */
    @Override
    public void onEvtAuthRefreshFailed(int i, TsdkCommonResult commonResult) {
        LogUtil.logTaggedObjects(TAG, "onEvtAuthRefreshFailed result ", new Object[]{commonResult});
        // The unnamed int parameter is not used; only the common result reaches the login manager.
        LoginMangerV2.getInstance().handleAuthRefreshFailed(commonResult);
    }

    /**
     * 会控操作结果事件
     *
     * @param conference   会议控制规范
     * @param confCtrlResult 会议控制结果结构体
     */
    @Override
    public void onEvtConfctrlOperationResult(TsdkConference conference, TsdkConfOperationResult confCtrlResult) {
        LogUtil.logTaggedObjects(TAG, "onEvtConfctrlOperationResult result ", new Object[]{confCtrlResult});
        MeetingMgrV2.getInstance().handleConfctrlOperationResult(conference, confCtrlResult);
    }


    /**
     * 呼叫与会者，会议信息，会议状态更新事件
     *
     * @param confCtrl 会议控制规范
     */
    @Override
    public void onEvtInfoAndStatusUpdate(TsdkConference confCtrl) {

        LogUtil.logTagged(TAG, "onEvtInfoAndStatusUpdate isRollCall=" + confCtrl.getSelf().getStatusInfo().getIsRollCall());
        LogUtil.logTagged(TAG, "onEvtInfoAndStatusUpdate=" + confCtrl.getAttendeeList().size());
        // The watch-done flag is set by onEvtSvcWatchInd during an SVC rejoin. It is consumed
        // here: the view is refreshed once, then the flag is cleared.
        if (MeetingController.getInstance().isSvcWatchDone()) {
            MeetingMgrV2.getInstance().scChangeRefreshView();
            MeetingController.getInstance().setSvcWatchDone(false);
        }

        // Set true once more than one attendee is present. It is never set back to false in this
        // listener.
        if (confCtrl.getAttendeeList().size() > 1) {
            MeetingController.getInstance().isHasMember = true;
        }
        // A forced watch indication refreshes the view unless the SVC video lock is on.
        if (confCtrl.isSvcForceWatchInd() && !MeetingController.getInstance().isSvcVideoLock()) {
            MeetingMgrV2.getInstance().scChangeRefreshView();
        }
        //SVC网络切换自动重入，刷新选看布局
        if (MeetingController.getInstance().isSvcsReJoinConf()) {
            MeetingController.getInstance().setSvcsReJoinConf(false);
            LogUtil.logTagged(TAG, "网络切换重入会，与会者事件里刷新选看");
            MeetingMgrV2.getInstance().scChangeRefreshView();
        }
        // The manager processes the attendee list after every refresh decision above has been
        // made.
        MeetingMgrV2.getInstance().handleInfoAndStatusUpdate(confCtrl);
    }


    /**
     * 发言人指示事件
     *
     * @param conferenceOperateInfo 会议信息规范
     * @param tsdkConfSpeakerInfo   发言人信息
     */
    @Override
    public void onEvtSpeakerInd(TsdkConference conferenceOperateInfo, TsdkConfSpeakerInfo tsdkConfSpeakerInfo) {
        LogUtil.logResult(TAG, "onEvtSpeakerInd speakerNum ", tsdkConfSpeakerInfo.getSpeakerNum());
        // Only the speaker info is forwarded; the conference object is used only for the log call.
        MeetingMgrV2.getInstance().handleSpeakerInd(tsdkConfSpeakerInfo);
    }

    /**
     * 申请主席失败事件
     *
     * @param conferenceOperateInfo 会议信息规范
     * @param result                公共错误码
     */
    @Override
    public void onEvtRequestConfRightFailed(TsdkConference conferenceOperateInfo, TsdkCommonResult result) {
        // A failed chair request is only logged; no screen is told here.
        LogUtil.logTaggedObjects(TAG, "onEvtRequestConfRightFailed result ", new Object[]{result});
    }


    /**
     * 会议来电事件
     *
     * @param confCtrl 会议控制规范
     */
    @Override
    public void onEvtConfIncomingInd(TsdkConference confCtrl) {
        LogUtil.logTagged(TAG, "onEvtConfIncomingInd");
        MeetingMgrV2.getInstance().handleConfIncomingInd(confCtrl);
    }


    // ==========================会议呼叫部分结束==========================


    /**
     * 搜索LDAP联系人列表事件
     *
     * @param commonResult     公共结果
     * @param searchResultData 搜索结果
     */
    @Override
    public void onEvtSearchLdapContactsResult(TsdkCommonResult commonResult, TsdkOnEvtSearchLdapContactsResult.Param searchResultData) {
        LogUtil.logTaggedObjects(TAG, "onEvtSearchLdapContactsResult commonResult ", new Object[]{commonResult});
        // The LDAP manager always receives the result first, whether or not a screen callback is
        // registered.
        LdapFrontstageMgr.getInstance().handleSearchLdapContactResult(commonResult, searchResultData);

        // The static callback is checked when the event arrives, and again on the UI thread, as a
        // screen closed in between clears it. If it is set but the result is null, nothing is
        // reported.
        if (NetUtil.searchUsernameFormId != null) {
            if (commonResult != null) {
                UIUtil.runUI(new TimerTask() {
                    @Override
                    public void run() {
                        if (NetUtil.searchUsernameFormId == null) {
                            return;
                        }
                        // This handler treats a result of 1 as success, unlike the zero checks in
                        // other handlers. For example, result 1 with a contact list calls success;
                        // result 1 with a null list, or any other result, calls fail with the code
                        // and reason.
                        if (commonResult.result == 1) {
                            if (searchResultData != null && searchResultData.searchResultData != null) {
                                if (searchResultData.searchResultData.getLdapContactList() != null) {
                                    NetUtil.searchUsernameFormId.success(searchResultData);
                                } else {
                                    NetUtil.searchUsernameFormId.fail(commonResult.result, commonResult.reasonDescription);
                                }
                            } else {
                                NetUtil.searchUsernameFormId.fail(commonResult.result, commonResult.reasonDescription);
                            }
                        } else {
                            NetUtil.searchUsernameFormId.fail(commonResult.result, commonResult.reasonDescription);
                        }
                    }
                });
            }

        }
    }

    /**
     * Ldap 启动服务结果事件
     *
     * @param commonResult 公共结果
     */
    @Override
    public void onEvtLdapStartServiceResult(TsdkCommonResult commonResult) {
        // The start-service outcome is only logged.
        LogUtil.logTaggedObjects(TAG, "onEvtLdapStartServiceResult commonResult ", new Object[]{commonResult});
    }

    /**
     * 本地质量统计事件
     *
     * @param tsdkOnEvtStatisticLocalQos 本地质量统计数据
     */
    @Override
    public void onEvtStatisticLocalQos(TsdkOnEvtStatisticLocalQos tsdkOnEvtStatisticLocalQos) {
        // Local QoS statistics are received but only a log line is written.
        LogUtil.logTagged(TAG, "onEvtStatisticLocalQos");
    }

    /**
     * 与会者会议基础信息变更指示事件
     *
     * @param ind 与会者会议基础信息
     */
    @Override
    public void onEvtConfBaseInfoInd(TsdkOnEvtConfBaseInfoInd ind) {
        LogUtil.logTagged(TAG, "onEvtConfBaseInfoInd");
        MeetingMgrV2.getInstance().onEvtConfBaseInfoInd(ind);
    }


    /**
     * 辅流发送事件
     *
     * @param i 呼叫ID
     */
    @Override
    public void onEvtAuxSending(int i) {
        LogUtil.logTagged(TAG, "onEvtAuxSending");
        // The call id is forwarded to MeetingMgrV2 for the local sending state.
        MeetingMgrV2.getInstance().onEvtAuxSending(i);
    }


    /**
     * 辅流接收事件
     *
     * @param conference 呼叫ID
     */
    @Override
    public void onEvtAuxDataRecving(int conference) {
        // Receive-start is only logged; the aux receive state is set by onEvtDecodeSuccess when
        // the first aux frame decodes.
        LogUtil.logTagged(TAG, "onEvtAuxDataRecving");
    }


    /**
     * 辅流接收停止事件
     *
     * @param conference 呼叫ID
     */
    @Override
    public void onEvtAuxDataStopped(int conference) {
        LogUtil.logTagged(TAG, "onEvtAuxDataStopped");
        ConfigAppUtil.setIsAuxServiceStopped(false);
        // The aux receive state goes back to false, so the next decoded aux frame in
        // onEvtDecodeSuccess can set it true and toast again.
        MeetingMgrV2.getInstance().handleAuxDataStateChange(false);
    }


    /**
     * 辅流共享失败
     *
     * @param conference 呼叫ID
     * @param i          辅流失败原因
     */
    @Override
    public void onEvtAuxShareFailed(int conference, int i) {
        LogUtil.logTaggedObjects(TAG, "onEvtAuxShareFailed", new Object[]{" callId" + conference + ",failCode " + i});
        // The call id is only logged; the failure code alone reaches MeetingMgrV2.
        MeetingMgrV2.getInstance().onEvtAuxShareFailed(i);
    }


    /**
     * 视频窗口解码通知接口
     *
     * @param decodeinfo 解码信息
     */
    @Override
    public void onEvtDecodeSuccess(TsdkDecodeInfo decodeinfo) {
        int mediaType = decodeinfo.getMediatype();
        int auxType = TsdkVideoViewType.TSDK_E_VIEW_AUX_DATA_VIEW.getIndex();
        LogUtil.logResult(TAG, "onEvtDecodeSuccess mediaType ", mediaType);
        // The state changes only for an aux-view decode while aux data is still false. Once set
        // true, later aux decodes are ignored until onEvtAuxDataStopped resets it, so the zoom tip
        // shows once per sharing session and only when not minimized.
        if (mediaType == auxType && !MeetingMgrV2.getInstance().isAuxData()) {
            MeetingMgrV2.getInstance().handleAuxDataStateChange(true);

            if (!MeetingController.getInstance().isMinimize()) {
                UIUtil.runUI(() -> {
                    ToastUtil.toast(App.getContext().getString(R.string.cloudLink_aux_zoom_tips));
                });
            }
        }
    }


    /**
     * 选看响应事件
     *
     * @param handle       句柄
     * @param tsdkSvcWatch 选看响应事件
     */
    @Override
    public void onEvtSvcWatchInd(int handle, TsdkSvcWatchInfo tsdkSvcWatch) {
        LogUtil.logTaggedObjects(TAG, "onEvtSvcWatchInd handle ", new Object[]{tsdkSvcWatch.toString()});
        // During an SVC rejoin the watch result is not applied. The rejoin flag is cleared and
        // watch-done is set, so the next info-and-status update refreshes the layout instead.
        if (MeetingController.getInstance().isSvcsReJoinConf()) {
            MeetingController.getInstance().setSvcsReJoinConf(false);
            MeetingController.getInstance().setSvcWatchDone(true);
        } else {
            MeetingMgrV2.getInstance().onEvtSvcWatchInd(tsdkSvcWatch);
        }
    }

    /**
     * 无码流超时通知事件
     *
     * @param duration 无码流时长
     */
    @Override
    public void onEvtNoStreamDuration(int duration) {
        LogUtil.logResult(TAG, "onEvtNoStreamDuration duration ", duration);
        // The duration without a stream goes out unchanged as the broadcast payload.
        LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.nostreamduration", duration);
    }

    /**
     * 盲转事件
     *
     * @param result 公共错误码
     * @param param  盲转通知
     */
    @Override
    public void onEvtReferNotify(TsdkCommonResult result, TsdkonEvtReferNotify param) {
        LogUtil.logTaggedObjects(TAG, "onEvtReferNotify result ", new Object[]{result});
        // The recent-call delete happens inside the log string expression, so removing this log
        // line would also remove the deletion. It runs only for a nonzero call id; for id 0 the
        // logged flag is -1.
        int callId = MeetingController.getInstance().getCall().getCallInfo().getCallId();
        LogUtil.logTagged(TAG, "callId==" + callId + ",flag==" + (callId != 0 ? RencentCallsUtils.deleteRecentCall(App.getContext(), String.valueOf(callId)) : -1));
        // Marks a transfer in progress, so the following outgoing call keeps its audio route.
        CallMgrV2.getInstance().setReferCall(true);
    }

    /**
     * 方向变更结果通知事件
     *
     * @param result 公共错误码
     * @param param  方向变更信息
     */
    @Override
    public void onEvtAuditDir(TsdkCommonResult result, TsdkonEvtAuditDir param) {
        LogUtil.logTagged(TAG, "onEvtAuditDir");
        // Direction type 0 sets the manager's flag and handles the result. Type 1 is handled only
        // once a type 0 has set that flag. Other values are ignored.
        switch (param.param.directionType) {
            case 0:
                LogUtil.logTaggedObjects(TAG, "onEvtAuditDir type=0, tsdkCommonResult ", new Object[]{result});
                MeetingMgrV2.getInstance().setFlag(true);
                MeetingMgrV2.getInstance().handleUnidirectLiveBroadcastConfResult(result, param);
                break;
            case 1:
                LogUtil.logTaggedObjects(TAG, "onEvtAuditDir type=1, tsdkCommonResult ", new Object[]{result});
                if (MeetingMgrV2.getInstance().isFlag()){
                    MeetingMgrV2.getInstance().handleUnidirectLiveBroadcastConfResult(result, param);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 认证类型通知事件
     *
     * @param result 公共错误码
     * @param param  认证类型
     */
    @Override
    public void onEvtAuthTypeNotify(TsdkCommonResult result, TsdkOnEvtAuthType param) {
        LogUtil.logTaggedObjects(TAG, "onEvtAuthTypeNotify notify", new Object[]{param});
        // The auth type is saved under the shared constant key and replaces any earlier value.
        EncryptedSPTool.putInt(Constant.AUTH_TYPE, param.param.authType);
    }


    /**
     * 请求单向会议查看邀请的会中与会者接口
     *
     * @param result 公共错误码
     * @param param  请求结果
     */
    @Override
    public void onEvtRequestAuditSiteSwitchResult(TsdkCommonResult result, TsdkOnEvtRequestAuditSiteSwitchResult param) {
        // The switch result is only logged; nothing is forwarded.
        LogUtil.logTaggedObjects(TAG, "onEvtRequestAuditSiteSwitchResult tsdkCommonResult ", new Object[]{result});
    }

    @Override
    public void onEvtTimeZoneListResult(TsdkCommonResult tsdkCommonResult, TsdkTimeZoneInfoList infoList) {
        LogUtil.logTaggedObjects(TAG, "onEvtTimeZoneListResult result ", new Object[]{tsdkCommonResult});
        // The time zone list and result go to MeetingMgrV2 unchanged.
        MeetingMgrV2.getInstance().handleTimeZoneListResult(tsdkCommonResult, infoList);
    }

    /**
     * checkIn结果通知
     *
     * @param commonResult 公共错误码
     * @param param        checkIn结果
     */
    @Override
    public void onEvtCheckInResult(TsdkCommonResult commonResult, TsdkOnEvtCheckInResult param) {
        LogUtil.logTaggedObjects(TAG, "onEvtCheckInResult commonResult ", new Object[]{commonResult});
        // Only the common result is forwarded; the check-in details in param are not used.
        MeetingMgrV2.getInstance().handleCheckInResult(commonResult);
    }

    /**
     * 预约取消结果通知
     *
     * @param commonResult 公共错误码
     * @param param        取消结果
     */
    @Override
    public void onEvtCancelConfResult(TsdkCommonResult commonResult, TsdkOnEvtCancelConfResult param) {
        LogUtil.logTaggedObjects(TAG, "onEvtCancelConfResult commonResult ", new Object[]{commonResult});
        // Nothing happens unless a screen registered the static callback and the result is
        // non-null. A result of 0 reports success; any other code reports failure with the reason,
        // on the UI thread.
        if (NetUtil.cancelConfResultCallBack != null) {
            if (commonResult != null) {
                UIUtil.runUI(new TimerTask() {
                    @Override
                    public void run() {
                        if (commonResult.result == 0) {
                            NetUtil.cancelConfResultCallBack.success();
                        } else {
                            NetUtil.cancelConfResultCallBack.fail(commonResult.result, commonResult.reasonDescription);
                        }
                    }
                });
            }
        }
    }

    /**
     * 日志上传结果通知
     *
     * @param commonResult 公共错误码
     * @param param        上传结果
     */
    @Override
    public void onEvtLogUploadResult(TsdkCommonResult commonResult, TsdkOnEvtLogUploadResult param) {
        LogUtil.logTaggedObjects(TAG, "onEvtLogUploadResult commonResult ", new Object[]{commonResult});
        if (commonResult != null) {
            // Receivers get a single boolean that is true only for a result of 0; a null result
            // sends nothing.
            LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.loguploading", commonResult.result == 0);
        }
    }

    /**
     * 音频设备状态上报通知
     *
     * @param plugStatus  设备状态
     *                    0 蓝牙断开
     *                    1 蓝牙连接
     *                    2 有线断开
     *                    3 有线接入
     */
    @Override
    public void onEvtCallDeviceStatusChange(int plugStatus) {
        Log.d(TAG, "onEvtCallDeviceStatusChange route " + plugStatus);
        // Values 0 to 3 toggle the Bluetooth or wired headset flags as listed above. Any other
        // value leaves both flags unchanged, and CallMgrV2 still receives the raw status
        // afterwards.
        switch (plugStatus) {
            case 0:
                SwitchAudioRouteManager.Companion.getInstance().setBluetoothHeadset(false);
                break;
            case 1:
                SwitchAudioRouteManager.Companion.getInstance().setBluetoothHeadset(true);
                break;
            case 2:
                SwitchAudioRouteManager.Companion.getInstance().setWiredHeadset(false);
                break;
            case 3:
                SwitchAudioRouteManager.Companion.getInstance().setWiredHeadset(true);
                break;
            default:
                break;
        }
        LogUtil.logTaggedObjects(TAG, "onEvtCallDeviceStatusChange isSettingAudioRoute " + SwitchAudioRouteManager.Companion.getInstance().isSettingAudioRoute(), new Object[]{" headsetPlug " + SwitchAudioRouteManager.Companion.getInstance().getHeadsetPlug(), " isVideo  " + SwitchAudioRouteManager.Companion.getInstance().getIsvideo()});
        CallMgrV2.getInstance().handleAudioDeviceChanged(plugStatus);
    }

    /**
     * 获取新版本更新信息
     *
     * @param commonResult     公共结果
     * @param softTerminalInfo 软终端信息
     */
    @Override
    public void onEvtGetSTerminalInfoResult(TsdkCommonResult commonResult, TsdkSoftTerminalInfo softTerminalInfo) {
        LogUtil.logTaggedObjects(TAG, "onEvtGetSTerminalInfoResult commonResult ", new Object[]{commonResult});
        if (NetUtil.checkVersionCallBack != null) {
            UIUtil.runUI(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the UI thread only while a version callback is registered. On result
                    // 0 it passes the Android version number and link; otherwise the numeric
                    // result is passed both as the code and, as text, as the message.
                    if (commonResult.getResult() == 0) {
                        LogUtil.logTagged(TAG, "onEvtGetSTerminalInfoResult ucAndroidVersionNum " + softTerminalInfo.getUcAndroidVersionNum());
                        NetUtil.checkVersionCallBack.success(softTerminalInfo.getUcAndroidVersionNum(), softTerminalInfo.getUcAndroidLink());
                    } else {
                        NetUtil.checkVersionCallBack.fail(commonResult.getResult(), commonResult.getResult() + "");
                    }
                }
            });
        }
    }

    /**
     * 获取软终端下载路径结果通知
     *
     * @param tsdkCommonResult 公共结果
     * @param downloadPath     下载路径
     */
    @Override
    public void onEvtGetSoftTerminalDownloadPathResult(TsdkCommonResult tsdkCommonResult, String downloadPath) {
        LogUtil.logTaggedObjects(TAG, "onEvtGetSoftTerminalDownloadPathResult tsdkCommonResult ", new Object[]{tsdkCommonResult, TextUtils.isEmpty(downloadPath)});
        if (NetUtil.checkVersionCallBack != null) {
            UIUtil.runUI(new TimerTask() {
                @Override
                public void run() {
                    // The path is joined without adding a separator, so the server path must end
                    // in a slash. For example, a/b/ becomes a/b/Android/version_Android.txt. On
                    // success the file is downloaded through OKHttpUtil instead of calling the
                    // callback here.
                    if (tsdkCommonResult.getResult() == 0 && !TextUtils.isEmpty(downloadPath)) {
                        StringBuilder filePath = new StringBuilder();
                        filePath.append(downloadPath);
                        filePath.append("Android").append("/version_Android.txt");
                        OKHttpUtil.getInstance().downLoadurl(filePath.toString());
                    } else {
                        // Failure covers both a nonzero result and an empty path; the message is
                        // the result object's string form.
                        NetUtil.checkVersionCallBack.fail(tsdkCommonResult.getResult(), tsdkCommonResult + "");
                    }
                }
            });
        }
    }

    /**
     * 获取用户信息结果通知
     *
     * @param result 公共结果
     */
    @Override
    public void onEvtGetUserInfoResult(TsdkOnEvtLoginGetUserInfoResult result) {
        LogUtil.logTaggedOnlyShowLogcat(TAG, "onEvtGetUserInfoResult userInfoParam ", result.param.userInfoParam);
        // The user info is kept on the login manager even when reasonCode is nonzero. Only the
        // display name, preferences and broadcast below require a zero reason code.
        TsdkUserInfoParam userInfo = result.param.userInfoParam;
        if (userInfo != null) {
            LoginMangerV2.getInstance().userInfoParam = userInfo;
        } else {
            LogUtil.logTagged(TAG, "onEvtGetUserInfoResult userInfo is null");
            return;
        }
        if (result.param.reasonCode != 0) {
            LogUtil.logTagged(TAG, "onEvtGetUserInfoResult reasonCode " + result.param.reasonCode);
            return;
        }
        LoginMangerV2.getInstance().setDisplayName(userInfo.getUserName());
        EncryptedSPTool.putString("mine_user_name", userInfo.getUserName());
        // The terminal is the middle URI. The department line that follows maps an org name of
        // root to VC and keeps any other name as it is.
        LoginMangerV2.getInstance().setTerminal(userInfo.getTerminalMiddleuri());
        // 分组名称
        LoginMangerV2.getInstance().setDeptName(userInfo.getAccountOrgName().equals("root") ? "VC" : userInfo.getAccountOrgName());
        LoginMangerV2.getInstance().setTerminalType(userInfo.getTerminalType());
        EncryptedSPTool.putString("setting_email", userInfo.getAccountEmail());
        Intent intent = new Intent("com.talnolin.cloundlink.GetUserInfoResult");
        intent.putExtra("GetUserInfo_DisplayName", userInfo.getUserName());
        intent.putExtra("GetUserInfo_Terminal", userInfo.getTerminalMiddleuri());
        // Screens receive the display name and terminal as extras on a plain LocalBroadcastManager
        // intent.
        LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(intent);
        // When isService3 is false, the SDK local name is set from the user name, cut to 192
        // counted characters. For example, a name that counts 200 keeps its first 192.
        if (!UIUtil.isService3()) {
            TsdkTerminalLocalName terminalLocalName = new TsdkTerminalLocalName();
            if (UIUtil.getStringCharCount(userInfo.getUserName()) > 192) {
                String s = UIUtil.subStringForCharCount(192, userInfo.getUserName());
                terminalLocalName.setLocalName(s);
            } else {
                terminalLocalName.setLocalName(userInfo.getUserName());
            }
            TsdkManager.getInstance().setConfigParam(terminalLocalName);

        }
        LogUtil.logInfo("onEvtGetUserInfoResult uUserName " + LogUtil.commonDisplay(userInfo.getUserName()) + ";terminalMiddleUri " + LogUtil.commonDisplay(userInfo.getTerminalMiddleuri()));
    }

    /**
     * 登录状态通知
     *
     * @param loginStatus 登录状态对象
     */
    @Override
    public void onEvtLoginStatus(TsdkOnEvtLoginStatus.Param loginStatus) {
        LogUtil.logTaggedObjects(TAG, "onEvtLoginStatus param ", new Object[]{loginStatus});
        // An onlineStatus of 0 means online. The flag and the network-state broadcast are both
        // applied on the UI thread.
        boolean isLineStatus = loginStatus.onlineStatus == 0;
        UIUtil.runUI(() -> {
            LogUtil.logTaggedObjects(NetWorkStateReceiver.TAG, "isLineStatus", new Object[]{isLineStatus});
            MeetingController.getInstance().setHaveNet(isLineStatus);
            // 通知网络状态变化
            LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.networkstate", isLineStatus);
        });
    }

    /**
     * 获取服务端信息的通知
     *
     * @param serviceDeviceInfo 服务端设备信息
     */
    @Override
    public void onEvtServiceDeviceInfo(TsdkOnEvtServiceDeviceInfo.Param serviceDeviceInfo) {
        LogUtil.logTaggedObjects(TAG, "onEvtServiceDeviceInfo()", new Object[]{serviceDeviceInfo.toString()});
        // The AI server flag is stored as the subtitle-support preference, and the terminal rate
        // goes to the login manager.
        int hasAiServer = serviceDeviceInfo.serviceDeviceInfo.getHasAiServer();
        String terminalRate = serviceDeviceInfo.serviceDeviceInfo.getTerminalRate();
        LoginMangerV2.getInstance().setTerminalRate(terminalRate);
        //AI服务标识
        EncryptedSPTool.putInt("_isSupportSubtitle", hasAiServer);
    }

    /**
     * 音频网络质量通知
     *
     * @param tsdkAudioNetQuality 音频网络质量
     */
    @Override
    public void onEvtAudioNetQualityResult(TsdkAudioNetQuality tsdkAudioNetQuality) {
        try {
            if (tsdkAudioNetQuality != null && tsdkAudioNetQuality.param != null) {
                LogUtil.logTaggedObjects(TAG, "onEvtAudioNetQualityResult()", new Object[]{tsdkAudioNetQuality.param.toString()});
                // Down level is treated as the server side and up level as the client side.
                // Example: level 3 after a stored 5, with the last toast 40 seconds ago and the
                // meeting minimized, shows a toast; a level 2 report 10 seconds later shows none
                // but still stores 2.
                int serverLevel = tsdkAudioNetQuality.param.netLevel.getDownNetLevel();
                int clientLevel = tsdkAudioNetQuality.param.netLevel.getUpNetLevel();
                //更新转场布局网络信号
                LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.UPDATE_SERVER_NET_LEVEL", serverLevel);
                // Both this handler and the video one measure 30 seconds from the same shared
                // timestamp.
                boolean bool = (System.currentTimeMillis() - mLastNetLevelToastTime) > 30 * 1000;
                if ((serverLevel <= 3 || clientLevel <= 2) && serverLevel != audioNetQuality && bool && (MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux())) {
                    mLastNetLevelToastTime = System.currentTimeMillis();
                    BackgroundTasks.getInstance().runOnUiThread(() -> ToastUtil.toast(App.getInstance().getResources().getString(R.string.cloudLink_net_work_weak)));
                }
                // Stored after the check, so the next report compares against this one whether or
                // not a toast was shown.
                audioNetQuality = serverLevel;
            }
        } catch (Exception e) {
            // Any exception, such as a null netLevel, is only logged, and the stored level is left
            // unchanged.
            LogUtil.logTaggedObjects(TAG, "", new Object[]{e.getMessage()});
        }
    }

    /**
     * 视频网络质量通知
     *
     * @param tsdkVideoNetQuality 视频网络质量
     */
    @Override
    public void onEvtVideoNetQualityResult(TsdkVideoNetQuality tsdkVideoNetQuality) {
        try {
            if (tsdkVideoNetQuality != null && tsdkVideoNetQuality.param != null) {
                LogUtil.logTaggedObjects(TAG, "onEvtVideoNetQualityResult()", new Object[]{tsdkVideoNetQuality.param.toString()});
                // Same rule as the audio handler, but compared with the stored video level; a
                // toast from either handler restarts the shared 30-second window.
                int serverLevel = tsdkVideoNetQuality.param.netLevel.getDownNetLevel();
                int clientLevel = tsdkVideoNetQuality.param.netLevel.getUpNetLevel();
                //更新转场布局网络信号
                LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.UPDATE_SERVER_NET_LEVEL", serverLevel);
                boolean bool = (System.currentTimeMillis() - mLastNetLevelToastTime) > 30 * 1000;
                if ((serverLevel <= 3 || clientLevel <= 2) && serverLevel != videoNetQuality && bool && (MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux())) {
                    mLastNetLevelToastTime = System.currentTimeMillis();
                    BackgroundTasks.getInstance().runOnUiThread(() -> ToastUtil.toast(App.getInstance().getResources().getString(R.string.cloudLink_net_work_weak)));
                }
                // Updated on every valid report, so an unchanged weak level does not toast twice
                // in a row.
                videoNetQuality = serverLevel;
            }
        } catch (Exception e) {
            LogUtil.logTaggedObjects(TAG, "", new Object[]{e.getMessage()});
        }
    }

    /**
     * 通知选看策略通知
     *
     * @param param 选看策略
     */
    @Override
    public void onEvtSvcWatchPolicyInd(int param) {
        LogUtil.logResult(TAG, "onEvtSvcWatchPolicyInd notify ", param);
        // Big-conference mode is on only when the policy equals 2. The calling thread is then
        // blocked for 500 ms before the policy is broadcast.
        MeetingController.getInstance().setSvcBigConf(param == 2);
        SystemClock.sleep(500);
        LocalBroadcast.getInstance().sendBroadcast("action_evt_svc_watch_policy_ind", param);
    }

    /**
     * 修改个人会议室信息结果通知
     *
     * @param commonResult 公共结果
     */
    @Override
    public void onEvtUpdateVmrInfoResult(TsdkCommonResult commonResult) {
        // The manager receives the result before it is logged.
        MeetingMgrV2.getInstance().onEvtUpdateVmrInfoSucceed(commonResult);
        LogUtil.logResult(TAG, "onEvtUpdateVmrInfoResult()", commonResult.result);
    }


    /**
     * 防啸叫静音通知事件
     *
     * @param isMuted true: 静音 fasle: 未静音
     */
    @Override
    public void onEvtHowlAutoMute(boolean isMuted) {
        LogUtil.logTaggedObjects(TAG, "onEvtHowlAutoMute howlIsMuted ", new Object[]{isMuted});
        // The howl auto-mute state goes to MeetingMgrV2 unchanged.
        MeetingMgrV2.getInstance().onEvtHowlAutoMute(isMuted);
    }


    /**
     * 实时带宽变更通知事件
     *
     * @param param 带宽信息
     */
    @Override
    public void onEvtRealBandwidthChanged(TsdkOnEvtRealTimeBandWidth.Param param) {
        LogUtil.logTaggedObjects(TAG, "onEvtRealBandwidthChanged param ", new Object[]{param});
        // The calling thread sleeps 500 ms before the manager recomputes bandwidth; the bandwidth
        // values in param are only logged.
        SystemClock.sleep(500);
        MeetingMgrV2.getInstance().handleBandChanged();
    }


    /**
     * 视频切换通知
     *
     * @param param 通知参数
     */
    @Override
    public void onEvtVideoSwitchNotify(TsdkOnEvtVideoSwitchNotify.Param param) {
        // Only the message type is logged.
        LogUtil.logResult(TAG, "onEvtVideoSwitchNotify msgType ", param.getMsgType());
    }


    /**
     * 托管设备状态变更通知事件
     *
     * @param param 设备状态信息
     */
    @Override
    public void onEvtDeviceStateNotify(TsdkOnEvtDeviceStateNotify.Param param) {
        LogUtil.logTaggedObjects(TAG, "onEvtDeviceStateNotify deviceState ", new Object[]{param.getDeviceState()});
        // The call id is written to the controller and to VideoMgr. A Session is built around the
        // SDK call looked up by that id and stored in CallMgrV2's map, and the mute state is
        // flagged for refresh before the manager runs.
        MeetingController.getInstance().setCallId(param.getCallId());
        VideoMgr.getInstance().setCurrentCallId(param.getCallId());
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(param.getCallId());
        Session session = new Session(call);
        CallMgrV2.getInstance().putCallSessionToMap(session);
        MeetingController.getInstance().needUpdateMuteState = true;
        MeetingMgrV2.getInstance().onEvtDeviceStateNotify(param);
    }

    /**
     * 硬件加速能力通知事件
     *
     * @param param 加速能力
     */
    @Override
    public void onEvtAccelerationCapability(TsdkOnEvtAccelerationCapability.Param param) {
        LogUtil.logResult(TAG, "onEvtAccelerationCapability", param.supportHdAcc);
        // Kept in memory on App and also saved, so later reads of the supportHdAcc preference
        // match this report.
        App.supportHdAcc = param.supportHdAcc == 1;
        EncryptedSPTool.putBoolean("supportHdAcc", App.supportHdAcc);
    }


    /**
     * 抠图能力事件
     *
     * @param isSupportBackgroundReplace 1 表示支持
     */
    @Override
    public void onEvtIsSupportBackgroundReplace(TsdkOnEvtIsSupportBackgroundReplace.Param isSupportBackgroundReplace) {
        LogUtil.logResult(TAG, "onEvtIsSupportBackgroundReplace=", isSupportBackgroundReplace.getIsSupport());
        // Support is recorded on App. Only when supported and the picture directory exists or can
        // be created is the bundled default image copied to the default path; an IOException is
        // only printed.
        App.isSupportBackgroundReplace = isSupportBackgroundReplace.getIsSupport() == 1;
        if (isSupportBackgroundReplace.getIsSupport() == 1) {
            if (FileUtil.createOrExistsDir(ConstantsV2.PICTURE_PATH)) {
                try {
                    InputStream is = App.getContext().getAssets().open("virtual_default.png");
                    FileUtil.copyFile(is, VirtualBackgroundManager.getInstance().getDefaultPicturePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 举手事件通知
     *
     * @param tsdkNotifyHandUpAttendee 与会者规范
     */
    @Override
    public void onEvtHandUpInd(TsdkNotifyHandUpAttendee tsdkNotifyHandUpAttendee) {
        LogUtil.logTaggedObjects(TAG, "onEvtHandUpInd statusInfo ", new Object[]{tsdkNotifyHandUpAttendee.getStatusInfo()});
        // The hand-up attendee goes to MeetingMgrV2 unchanged.
        MeetingMgrV2.getInstance().onEvtHandUpInd(tsdkNotifyHandUpAttendee);
    }

    /**
     * 更新辅流拥有者通知
     *
     * @param tsdkAuxTokenOwnerInd 辅流拥有者通知结构体
     */

    @Override
    public void onEvtUpdateAuxShareOwnerInd(TsdkAuxTokenOwnerInd tsdkAuxTokenOwnerInd) {
        // Aux owner updates are only logged.
        LogUtil.logTaggedObjects(TAG, "onEvtUpdateAuxShareOwnerInd statusInfo ", new Object[]{tsdkAuxTokenOwnerInd.getStatusInfo()});
    }


    /**
     * 通知是否广播事件
     *
     * @param idIndInfo 广播信息
     */
    @Override
    public void onEvtBroadcastInd(TsdkOnEvtBroadcastInd.Param idIndInfo) {
        LogUtil.logResult(TAG, "onEvtBroadcastInd isBroadcast ", idIndInfo.getIsBroadcast());
        // The broadcast state goes to MeetingMgrV2 unchanged.
        MeetingMgrV2.getInstance().onEvtBroadcastInd(idIndInfo);
    }

    @Override
    public void onEvtAvcWatchingAttendeeInd(TsdkAttendee tsdkAttendee) {
        LogUtil.logTagged(TAG, "onEvtAvcWatchingAttendeeInd");
        // A null attendee, missing base info or user id 0 clears the watched member and the watch
        // flag. Otherwise the attendee is converted to a Member and stored, and the watch flag is
        // left as it is.
        if (tsdkAttendee == null
                || tsdkAttendee.getBaseInfo() == null
                || tsdkAttendee.getBaseInfo().getUserId() == 0) {
            MeetingController.getInstance().setIsPassiveWatchingMember(null);
            MeetingController.getInstance().setWatchMember(false);
            return;
        }

        LogUtil.logTaggedObjects(TAG, "onEvtAvcWatchingAttendeeInd", new Object[]{tsdkAttendee.toString()});
        Member member = ConfConvertUtil.convertAttendeeInfo(tsdkAttendee);
        MeetingController.getInstance().setIsPassiveWatchingMember(member);
    }

    // ==========================验证会议密码部分开始==========================

    /**
     * 查询会议是否存在密码结果
     *
     * @param param 查询结果
     */
    @Override
    public void onEvtCheckConfPwdExistedResult(TsdkOnEvtChcekConfpwdExistedResult.Param param) {
        LogUtil.logTaggedObjects(TAG, "onEvtQueryConfPwdResult", new Object[]{"param = " + param.toString()});
        // The password-existence result goes to MeetingMgrV2 unchanged.
        MeetingMgrV2.getInstance().onEvtCheckConfPwdExistedResult(param);
    }

    /**
     * 验证会议密码结果
     *
     * @param param 验证结果
     */
    @Override
    public void onEvtVerifyConfPwdResult(TsdkOnEvtVerifyConfPwdResult.Param param) {
        LogUtil.logTaggedObjects(TAG, "onEvtVerifyConfPwdResult ", new Object[]{"param = " + param.toString()});
        // The verification result goes to MeetingMgrV2 unchanged.
        MeetingMgrV2.getInstance().onEvtVerifyConfPwdResult(param);
    }


    /**
     * 会议锁定
     *
     * @param param 锁定状态
     */
    @Override
    public void onEvtLockConfInd(TsdkOnEvtLockConfInd.Param param) {
        LogUtil.logResult(TAG, "onEvtLockConfInd  isLock ", param.isLock);
        // Only an isLock of 1 counts as locked; the controller and the broadcast get the same
        // boolean.
        MeetingController.getInstance().setMeetingIsLock(param.isLock == 1);
        LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.evt_meeting_lock", param.isLock == 1);
    }

    /**
     * 会议是否支持字幕通知
     *
     * @param param 字幕能力
     */
    @Override
    public void onEvtSubtitleCapabilityInd(TsdkOnEvtSubtitleCapabilityInd.Param param) {
        LogUtil.logResult(TAG, "onEvtSubtitleCapabilityInd param ", param.isConfSupportSubtitle);
        // Only the subtitle support value is forwarded.
        MeetingMgrV2.getInstance().handleEvtSubtitleCapabilityInd(param.isConfSupportSubtitle);
    }

    /**
     * 字幕内容通知
     *
     * @param param 字幕内容
     */
    @Override
    public void onEvtSubtitleContentInfo(TsdkOnEvtSubtitleContentInfo.Param param) {
        LogUtil.logTaggedObjects(TAG, "onEvtSubtitleContentInfo param ", new Object[]{param.subtitleContentInfo.toString()});
        // The subtitle content object goes to MeetingMgrV2 for display.
        MeetingMgrV2.getInstance().handleEvtSubtitleContentInfo(param.subtitleContentInfo);
    }

    /**
     * 修改会议室名称结果通知
     *
     * @param param 修改结果
     */
    @Override
    public void onEvtModifySitenameResult(TsdkOnEvtModifySitenameResult.Param param) {
        // The rename result is only logged.
        LogUtil.logTaggedObjects(TAG, "onEvtModifySitenameResult param ", new Object[]{param.toString()});
    }

    /**
     * 会议是否支持修改会议室名称通知
     *
     * @param param 通知参数
     */
    @Override
    public void onEvtEnableSitenameModifyInd(TsdkOnEvtEnableSitenameModifyInd.Param param) {
        LogUtil.logTaggedObjects(TAG, "onEvtEnableSitenameModifyInd param ", new Object[]{param.toString()});
        // The editable-name setting is stored on MeetingMgrV2.
        MeetingMgrV2.getInstance().setEnableSiteNameModifyInd(param.isEnableSiteNameEdit);
    }

    /**
     * 是否允许与会者自行解除静音
     *
     * @param param 通知参数
     */
    @Override
    public void onEvtEnableUnmuteByGuest(TsdkOnEvtEnableUnmuteByGuestInd.Param param) {
        LogUtil.logTaggedObjects(TAG, "onEvtEnableUnmuteByGuest param ", new Object[]{param.toString()});
        // The guest-unmute setting is stored on MeetingMgrV2.
        MeetingMgrV2.getInstance().setEnableAutoMuteModifyInd(param.enableUnmuteByGuest);
    }

    /**
     * 扫码呼入
     *
     * @param param 扫码结果
     */
    @Override
    public void onEvtAddAttendeeByScanCodeResult(TsdkOnEvtAddAttendeeByScanCodeResult.Param param) {
        LogUtil.logTaggedObjects(TAG, "onEvtAddAttendeeByScanCodeResult param ", new Object[]{param.toString()});
        // Only the result code is forwarded.
        MeetingMgrV2.getInstance().addAttendeeByScanCodeResult(param.result);
    }

    /**
     * 选看融屏锁定/解锁通知
     *
     * @param param 锁定状态
     */
    @Override
    public void onEvtSvcVideoLockInd(TsdkOnEvtSvcVideoLockInd.Param param) {
        LogUtil.logTaggedObjects(TAG, "onEvtSvcVideoLockInd param ", new Object[]{param.toString()});
        // Only an isSvcVideoLock of 1 counts as locked. onEvtInfoAndStatusUpdate reads the lock
        // through MeetingController to skip forced-watch refreshes.
        MeetingMgrV2.getInstance().svcVideoLock(param.isSvcVideoLock == 1);
    }

    /**
     * 与会者字幕状态通知
     *
     * @param param 字幕状态
     */
    @Override
    public void onEvtAttendeeSubtitleStatusInd(TsdkOnEvtAttendeeSubtitleStatusInd.Param param) {
        LogUtil.logTaggedObjects(TAG, "TsdkOnEvtAttendeeSubtitleStatusInd param ", new Object[]{param.toString()});
        // A status of 1 is passed on as true; any other value as false.
        MeetingMgrV2.getInstance().setAttendeeSubtitleStatusInd(param.status == 1);
    }

    /**
     * 选看组合通知
     *
     * @param param 组合信息
     */
    @Override
    public void onEvtSvcMulPicSetInd(TsdkOnEvtSvcMulPicSetInd.Param param) {
        LogUtil.logTaggedObjects(TAG, "onEvtSvcMulPicSetInd param ", new Object[]{param.toString()});
        // Each site's details are logged one by one when the list is non-empty; the whole param
        // goes to MeetingMgrV2 either way.
        if (param.siteList != null && !param.siteList.isEmpty()) {
            param.siteList.forEach(siteInfo -> {
                LogUtil.logTaggedObjects(TAG, "siteList ", new Object[]{"siteName=" + siteInfo.siteName + " siteName=" + siteInfo.userId + " siteName=" + siteInfo.isAudio + " siteName=" + siteInfo.isInConf + " siteName=" + siteInfo.isMute});
            });
        }
        MeetingMgrV2.getInstance().svcMulPicSetInd(param);
    }

    /**
     * 是否支持修改密码
     *
     * @param param 能力参数
     */
    @Override
    public void onEvtChangePwdCap(TsdkOnEvtChangePwdCap.Param param) {
        LogUtil.logTaggedObjects(TAG, "OnEvtChangePwdCap param ", new Object[]{param.toString()});
        // The change-password capability is saved as an int under a fixed key.
        EncryptedSPTool.putInt("supportChangePwd", param.changePwdCap);
    }

    /**
     * 通用能力上报，保存找回密码能力
     *
     * @param param 能力参数
     */
    @Override
    public void onEvtGeneralCapReport(TsdkOnEvtGeneralCapReport.Param param) {
        LogUtil.logTaggedObjects(TAG, "OnEvtGeneralCapReport param ", new Object[]{param.toString()});
        // The capability is saved under a key equal to the stored login server address, so each
        // server address keeps its own retrieve-password capability.
        EncryptedSPTool.putInt(EncryptedSPTool.getString("login_server_address"), param.generalCapInfo.getCapRetrievePwd());
    }

    /**
     * 获取密码规则
     *
     * @param param 密码规则
     */
    @Override
    public void onEvtGetPasswordRuleResult(TsdkOnEvtGetPasswordRuleResult.Param param) {
        LogUtil.logTaggedObjects(TAG, "onEvtGetPasswordRuleResult param ", new Object[]{param.toString()});
        // The password rule result goes to the login manager unchanged.
        LoginMangerV2.getInstance().handleGetPwdRuleResult(param);
    }

    /**
     * 忘记密码
     *
     * @param param 结果参数
     */
    @Override
    public void onEvtForgetPasswordResult(TsdkOnEvtForgetPasswordResult.Param param) {
        LogUtil.logTaggedObjects(TAG, "TsdkOnEvtForgetPasswordResult param ", new Object[]{param.toString()});
        // The forgot-password result goes to the login manager unchanged.
        LoginMangerV2.getInstance().handleForgetPwdResult(param);
    }

    /**
     * 验证码验证结果
     *
     * @param param 结果参数
     */
    @Override
    public void onEvtVerificationCodeResult(TsdkOnEvtVerificationCodeResult.Param param) {
        LogUtil.logTaggedObjects(TAG, "TsdkOnEvtVerificationCodeResult param ", new Object[]{param.toString()});
        // The code verification result goes to the login manager unchanged.
        LoginMangerV2.getInstance().handleVerityCodeResult(param);
    }


    /**
     * 重置密码
     *
     * @param param 结果参数
     */
    @Override
    public void onEvtResetPasswordResult(TsdkOnEvtResetPasswordResult.Param param) {
        LogUtil.logTaggedObjects(TAG, "TsdkOnEvtResetPasswordResult param ", new Object[]{param.toString()});
        // The reset-password result goes to the login manager unchanged.
        LoginMangerV2.getInstance().handleResetPasswordResult(param);
    }

    /**
     * 发送验证码结果
     *
     * @param param 结果参数
     */
    @Override
    public void onEvtSendVerificationCodeResult(TsdkOnEvtSendVerificationCodeResult.Param param) {
        LogUtil.logTaggedObjects(TAG, "TsdkonEvtSendVerificationCodeResult param ", new Object[]{param.toString()});
        // The send-code result goes to the login manager unchanged.
        LoginMangerV2.getInstance().handleSendVerityCodeResult(param);
    }

    /**
     * 修改邮箱结果
     *
     * @param param 结果参数
     */
    @Override
    public void onEvtModifyEmailResult(TsdkOnEvtModifyEmailResult.Param param) {
        LogUtil.logTaggedObjects(TAG, "TsdkonEvtModifyEmailResult param ", new Object[]{param.toString()});
        // The email change result goes to the login manager unchanged.
        LoginMangerV2.getInstance().handleEvtModifyEmailResult(param);
    }


    /**
     * 与会者音量实时通知事件
     *
     * @param param 音量参数
     */
    @Override
    public void onEvtUserVolume(TsdkOnEvtUserVolume.Param param) {
        LogUtil.logTaggedObjects(TAG, "TsdkOnEvtUserVolume param ", new Object[]{param.toString()});
        // Volume is broadcast only while the local mic status is 0. Reports that arrive with any
        // other status are dropped.
        if (MeetingMgrV2.getInstance().getLocalMicStatus() == 0) {
            int action = param.getUserVolume();
            LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.UPDATE_USER_VOLUME", action);
        }
    }

    /**
     * 自己静音时的音量事件
     *
     * @param param 音量参数
     */
    @Override
    public void onEvtUserMuteVolume(TsdkOnEvtUserMuteVolume.Param param) {
        LogUtil.logTaggedObjects(TAG, "TsdkOnEvtUserMuteVolume param ", new Object[]{param.toString()});
        // The muted toast is shown only when the local mic status is 1; the volume value is only
        // logged.
        boolean isMute = (1 == MeetingMgrV2.getInstance().getLocalMicStatus());
        if (isMute) {
            ToastUtil.toast(App.getInstance().getResources().getString(R.string.cloudLink_meeting_muted));
        }

    }

    /**
     * AIDNS 能力通知
     *
     * @param param 能力参数
     */
    @Override
    public void onEvtIsSupportAIDNS(TsdkOnEvtIsSupportAIDNS.Param param) {
        LogUtil.logTaggedObjects(TAG, "TsdkOnEvtIsSupportAIDNS param:", new Object[]{param.toString()});
        boolean isSupportAidns = param.getIsSupportAIDNS() == 1;
        // The AIDNS flag is saved under the logged-in account name plus a suffix, so each account
        // keeps its own setting.
        EncryptedSPTool.putBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_turn_is_aidns", isSupportAidns);
    }

    /**
     * 拒绝呼叫
     *
     * @param callBaseinfo 公共消息结构体
     */
    @Override
    public void onEvtCallReject(TsdkCall callBaseinfo) {
        LogUtil.logTagged(TAG, "onEvtCallReject");
        // Listeners get the rejected call first. A record is then saved with an empty subject and
        // the last flag true, reading call info without a null check.
        LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.conf.call.reject", callBaseinfo);
        SaveRecentCalls.Companion.getInstance().saveRecentCalls(callBaseinfo, "", false, false, callBaseinfo.getCallInfo().getCallId(), true);
    }


    /**
     * Builds one log line for a call: callee or caller, audio or video, point call or conference,
     * SVC or AVC for conferences only, then the peer number, peer display name and call id, each
     * passed through commonDisplay. It writes nothing when the call or its info is null.
     */
    private void showCallLog(String str, String title, TsdkCall callBaseinfo) {
        if (callBaseinfo == null || callBaseinfo.getCallInfo() == null) {
            return;
        }
        TsdkCallInfo callInfo = callBaseinfo.getCallInfo();
        StringBuilder extraInfoBuilder = new StringBuilder();
        extraInfoBuilder.append(LogUtil.StringInterval(callInfo.getIsCaller() == 0 ? "被叫" : "主叫"));
        extraInfoBuilder.append(LogUtil.StringInterval(callInfo.getIsVideoCall() == 0 ? "音频" : "视频"));
        extraInfoBuilder.append(LogUtil.StringInterval(callInfo.getIsFocus() == 0 ? "点呼" : "会议"));
        if (callInfo.getIsFocus() == 1) {
            extraInfoBuilder.append(LogUtil.StringInterval(callInfo.getIsSvcCall() == 1 ? "SVC" : "AVC"));
        }
        extraInfoBuilder.append(LogUtil.StringInterval("PeerNumber=" + LogUtil.commonDisplay(callInfo.getPeerNumber())));
        extraInfoBuilder.append(LogUtil.StringInterval("PeerDisplayName=" + LogUtil.commonDisplay(callInfo.getPeerDisplayName())));
        extraInfoBuilder.append(LogUtil.StringInterval("CallId=" + LogUtil.commonDisplay(callInfo.getCallId() + "")));
        LogUtil.logTaggedObjects(str, title, new Object[]{extraInfoBuilder.toString()});
    }

}
