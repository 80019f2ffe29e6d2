/*
 * Adapts the native notification interface TsdkNotifyCallback to the single TsdkNotify listener
 * installed with setTsdkNotify. Each handler drops a null event after an error log, logs the
 * parameters, and forwards a reshaped form: reason codes and texts are paired into
 * TsdkCommonResult, raw ints become enums through enumOf, and call ids or conference handles are
 * resolved to TsdkCall and TsdkConference objects held by the call and conference managers of
 * TsdkManager. Call events add calls to the call registry, onEvtCallDestroy removes them after the
 * listener has seen them, and join, incoming-conference and call-ended events fill or clear the
 * conference registry.
 */
package com.huawei.ecterminalsdk.models;

import com.huawei.ecterminalsdk.base.TsdkAudioNetQuality;
import com.huawei.ecterminalsdk.base.TsdkCallInfo;
import com.huawei.ecterminalsdk.base.TsdkCallState;
import com.huawei.ecterminalsdk.base.TsdkConfEnvType;
import com.huawei.ecterminalsdk.base.TsdkConfMediaType;
import com.huawei.ecterminalsdk.base.TsdkHowlMuteInfo;
import com.huawei.ecterminalsdk.base.TsdkLableSsrcData;
import com.huawei.ecterminalsdk.base.TsdkMediaSendMode;
import com.huawei.ecterminalsdk.base.TsdkNotifyCallback;
import com.huawei.ecterminalsdk.base.TsdkOnEvtAccelerationCapability;
import com.huawei.ecterminalsdk.base.TsdkOnEvtAddAttendeeByScanCodeResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtAttendeeSubtitleStatusInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtAuthRefreshFailed;
import com.huawei.ecterminalsdk.base.TsdkOnEvtAuthType;
import com.huawei.ecterminalsdk.base.TsdkOnEvtAuxDataRecving;
import com.huawei.ecterminalsdk.base.TsdkOnEvtAuxDataStopped;
import com.huawei.ecterminalsdk.base.TsdkOnEvtAuxSending;
import com.huawei.ecterminalsdk.base.TsdkOnEvtAuxShareFailed;
import com.huawei.ecterminalsdk.base.TsdkOnEvtAuxTokenOwnerInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtAvcWatchingAttendeeInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtBookConfResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtBroadcastInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCallConnected;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCallDestroy;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCallDeviceStatusChange;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCallEnded;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCallIncoming;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCallOutgoing;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCallReject;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCallRingback;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCallRouteChange;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCallRtpCreated;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCallStartResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCancelConfResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCertUpdateResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCertVerifyFailedResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCertVersionResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtChangePwdCap;
import com.huawei.ecterminalsdk.base.TsdkOnEvtChcekConfpwdExistedResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCheckInResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCloseVideoInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtConfBaseInfoInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtConfIncomingInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtConfctrlOperationResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtDecodeSuccess;
import com.huawei.ecterminalsdk.base.TsdkOnEvtDeviceStateNotify;
import com.huawei.ecterminalsdk.base.TsdkOnEvtEnableSitenameModifyInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtEnableUnmuteByGuestInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtEndcallFailed;
import com.huawei.ecterminalsdk.base.TsdkOnEvtFirstLoginPasswordChange;
import com.huawei.ecterminalsdk.base.TsdkOnEvtForceLogout;
import com.huawei.ecterminalsdk.base.TsdkOnEvtForgetPasswordResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtGeneralCapReport;
import com.huawei.ecterminalsdk.base.TsdkOnEvtGetConfParamInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtGetPasswordRuleResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtGetSTerminalInfoResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtGetSoftTerminalDownloadPathResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtGetTempUserResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtGetVmrListResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtHandUpInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtInfoAndStatusUpdate;
import com.huawei.ecterminalsdk.base.TsdkOnEvtIsSupportAIDNS;
import com.huawei.ecterminalsdk.base.TsdkOnEvtIsSupportBackgroundReplace;
import com.huawei.ecterminalsdk.base.TsdkOnEvtJoinConfResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtLdapStartServiceResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtLockConfInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtLogUploadResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtLoginFailed;
import com.huawei.ecterminalsdk.base.TsdkOnEvtLoginGetUserInfoResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtLoginPasswordChangedResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtLoginStatus;
import com.huawei.ecterminalsdk.base.TsdkOnEvtLoginSuccess;
import com.huawei.ecterminalsdk.base.TsdkOnEvtLogoutFailed;
import com.huawei.ecterminalsdk.base.TsdkOnEvtLogoutSuccess;
import com.huawei.ecterminalsdk.base.TsdkOnEvtModifyEmailResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtModifySitenameResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtNoStreamDuration;
import com.huawei.ecterminalsdk.base.TsdkOnEvtOpenVideoInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtOpenVideoReq;
import com.huawei.ecterminalsdk.base.TsdkOnEvtPlayMediaEnd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtQueryConfListResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtRealTimeBandWidth;
import com.huawei.ecterminalsdk.base.TsdkOnEvtRefreshViewInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtRefuseOpenVideoInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtRequestAuditSiteSwitchResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtRequestConfRightFailed;
import com.huawei.ecterminalsdk.base.TsdkOnEvtResetPasswordResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSearchLdapContactsResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSendVerificationCodeResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtServiceDeviceInfo;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSessionCodec;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSessionModified;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSpeakerInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtStatisticLocalQos;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSubtitleCapabilityInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSubtitleContentInfo;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSvcMulPicSetInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSvcVideoLockInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSvcWatchInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSvcWatchPolicyInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtTimeZoneResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtUpdateVmrInfoResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtUserMuteVolume;
import com.huawei.ecterminalsdk.base.TsdkOnEvtUserVolume;
import com.huawei.ecterminalsdk.base.TsdkOnEvtVerificationCodeResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtVerifyConfPwdResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtVideoSwitchNotify;
import com.huawei.ecterminalsdk.base.TsdkOnEvtVoipAccountStatus;
import com.huawei.ecterminalsdk.base.TsdkServiceAccountType;
import com.huawei.ecterminalsdk.base.TsdkVideoNetQuality;
import com.huawei.ecterminalsdk.base.TsdkVideoOrientation;
import com.huawei.ecterminalsdk.base.TsdkonEvtAuditDir;
import com.huawei.ecterminalsdk.base.TsdkonEvtReferNotify;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.huawei.ecterminalsdk.models.call.TsdkCallManager;
import com.huawei.ecterminalsdk.models.common.util.TsdkLogUtil;
import com.huawei.ecterminalsdk.models.conference.TsdkConference;

import java.util.ArrayList;

/**
 * Process-wide bridge between native event callbacks and the model layer. Its only instance state
 * is the listener reference. Every other piece of state it touches lives in the call and
 * conference managers reached through TsdkManager.getInstance().
 */
class AtomCallbackAdapt implements TsdkNotifyCallback {
    
    /**
     * Attendee count at or below which onEvtInfoAndStatusUpdate writes the full parameter dump to
     * the log. A status reporting 400 attendees is logged in full, while one reporting 401 is
     * still applied and forwarded but its parameters are left out of the log.
     */
    private static final int ATTENDEE_NUM_MAX = 400;
    
    /**
     * Log tag passed to every eLog and iLog call in this class, taken from the simple class name.
     */
    private static final String TAG = AtomCallbackAdapt.class.getSimpleName();
    
    /**
     * Receiver of every forwarded event. It stays null until setTsdkNotify runs, and the handlers
     * call it without a null check, so the listener must be installed before the native layer
     * starts delivering events.
     */
    private TsdkNotify tsdkNotify;
    
    /**
     * Lazily created shared instance. It is read and written only inside the synchronized
     * getCallbackNotify.
     */
    private static AtomCallbackAdapt callbackNotify;
    
    /**
     * Returns the shared instance, creating it on first use.
     * 
     * @return AtomCallbackAdapt
     */
    public synchronized static AtomCallbackAdapt getCallbackNotify() {
        // The method is static and synchronized, so it locks the class; two threads racing on
        // first use therefore receive the same instance, never two.
        if (null == callbackNotify) {
            callbackNotify = new AtomCallbackAdapt();
        }
        return callbackNotify;
    }
    
    /**
     * Replaces the listener for all later events, because no handler caches it. Passing null makes
     * the next forwarded event throw NullPointerException at the tsdkNotify call.
     */
    protected void setTsdkNotify(TsdkNotify tsdkNotify) {
        this.tsdkNotify = tsdkNotify;
    }
    
    /**
     * Pairs reasonCode with reasonDescription in one TsdkCommonResult, so the listener gets the
     * code and its text together, keyed by the userId of the account whose authentication refresh
     * failed.
     */
    @Override
    public void onEvtAuthRefreshFailed(TsdkOnEvtAuthRefreshFailed notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtAuthRefreshFailed notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtAuthRefreshFailed:" + notify.param.toString());
        TsdkCommonResult result = new TsdkCommonResult(notify.param.reasonCode, notify.param.reasonDescription);
        tsdkNotify.onEvtAuthRefreshFailed(notify.param.userId, result);
    }
    
    /**
     * Converts the raw serviceAccountType int with TsdkServiceAccountType.enumOf before
     * forwarding. The login-failed, logout-success and force-logout handlers below use the same
     * conversion and pass their info object through untouched.
     */
    @Override
    public void onEvtLoginSuccess(TsdkOnEvtLoginSuccess notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtLoginSuccess notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtLoginSuccess:" + notify.param.toString());
        TsdkServiceAccountType serviceAccountType = TsdkServiceAccountType.enumOf(notify.param.serviceAccountType);
        tsdkNotify.onEvtLoginSuccess(notify.param.userId, serviceAccountType, notify.param.loginSuccessInfo);
    }
    
    /**
     * Unlike the failure handlers that build a TsdkCommonResult, this one forwards loginFailedInfo
     * as delivered, together with the converted account type.
     */
    @Override
    public void onEvtLoginFailed(TsdkOnEvtLoginFailed notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtLoginFailed notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtLoginFailed:" + notify.param.toString());
        TsdkServiceAccountType serviceAccountType = TsdkServiceAccountType.enumOf(notify.param.serviceAccountType);
        tsdkNotify.onEvtLoginFailed(notify.param.userId, serviceAccountType, notify.param.loginFailedInfo);
    }
    
    @Override
    public void onEvtLogoutSuccess(TsdkOnEvtLogoutSuccess notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtLogoutSuccess notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtLogoutSuccess:" + notify.param.toString());
        TsdkServiceAccountType serviceAccountType = TsdkServiceAccountType.enumOf(notify.param.serviceAccountType);
        tsdkNotify.onEvtLogoutSuccess(notify.param.userId, serviceAccountType, notify.param.logoutInfo);
    }
    
    /**
     * Logs the parameters at error level, where the success variants use info level, then forwards
     * a TsdkCommonResult built from reasonCode and reasonDescription.
     */
    @Override
    public void onEvtLogoutFailed(TsdkOnEvtLogoutFailed notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtLogoutFailed notify is null");
            return;
        }
        TsdkLogUtil.eLog(TAG, "onEvtLogoutFailed:" + notify.param.toString());
        TsdkCommonResult result = new TsdkCommonResult(notify.param.reasonCode, notify.param.reasonDescription);
        tsdkNotify.onEvtLogoutFailed(notify.param.userId, result);
    }
    
    /**
     * Same shape as login success: the userId, the enum form of serviceAccountType, and
     * forceLogoutInfo passed through.
     */
    @Override
    public void onEvtForceLogout(TsdkOnEvtForceLogout notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtForceLogout notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtForceLogout:" + notify.param.toString());
        TsdkServiceAccountType serviceAccountType = TsdkServiceAccountType.enumOf(notify.param.serviceAccountType);
        tsdkNotify.onEvtForceLogout(notify.param.userId, serviceAccountType, notify.param.forceLogoutInfo);
    }
    
    /**
     * A notify whose voipAccountInfo is null is dropped as well, under the same "notify is null"
     * log text, so the listener only ever receives a non-null account info object.
     */
    @Override
    public void onEvtVoipAccountStatus(TsdkOnEvtVoipAccountStatus notify) {
        if (null == notify || null == notify.param.voipAccountInfo) {
            TsdkLogUtil.eLog(TAG, "onEvtVoipAccountStatus notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtVoipAccountStatus:" + notify.param.toString());
        tsdkNotify.onEvtVoipAccountStatus(notify.param.userId, notify.param.voipAccountInfo);
    }
    
    /**
     * Reports the temporary-user request outcome as userId plus a TsdkCommonResult made from
     * reasonCode and reasonDescription.
     */
    @Override
    public void onEvtGetTempUserResult(TsdkOnEvtGetTempUserResult notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtGetTempUserResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtGetTempUserResult:" + notify.param.toString());
        TsdkCommonResult result = new TsdkCommonResult(notify.param.reasonCode, notify.param.reasonDescription);
        tsdkNotify.onEvtGetTempUserResult(notify.param.userId, result);
    }
    
    /**
     * Forwards confParam as delivered, keyed by userId, without wrapping it in a result object.
     */
    @Override
    public void onEvtGetConfParamInd(TsdkOnEvtGetConfParamInd notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtGetConfParamInd notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtGetConfParamInd:" + notify.param.toString());
        tsdkNotify.onEvtGetConfParamInd(notify.param.userId, notify.param.confParam);
    }
    
    /**
     * Forwarded to the listener's onEvtPasswordChangedResult. The first argument is failedInfo,
     * not userId, and the second is the reason pair wrapped in TsdkCommonResult.
     */
    @Override
    public void onEvtLoginChangePasswordResult(TsdkOnEvtLoginPasswordChangedResult notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtLoginChangePasswordResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtLoginChangePasswordResult:" + notify.param.toString());
        TsdkCommonResult result = new TsdkCommonResult(notify.param.reasonCode, notify.param.reasonDescription);
        tsdkNotify.onEvtPasswordChangedResult(notify.param.failedInfo, result);
    }
    
    /**
     * First-login password change notice: userId plus the reason pair wrapped in TsdkCommonResult.
     */
    @Override
    public void onEvtChangeFirstPasswordNotify(TsdkOnEvtFirstLoginPasswordChange notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtChangeFirstPasswordNotify notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtChangeFirstPasswordNotify:" + notify.param.toString());
        TsdkCommonResult result = new TsdkCommonResult(notify.param.reasonCode, notify.param.reasonDescription);
        tsdkNotify.onEvtChangeFirstPasswordNotify(notify.param.userId, result);
    }
    
    /**
     * Differs from the other handlers on a null notify: the listener still gets
     * onEvtCallStartResult(null, null), so listeners must accept both arguments as null.
     */
    @Override
    public void onEvtCallStartResult(TsdkOnEvtCallStartResult notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtCallStartResult notify is null");
            tsdkNotify.onEvtCallStartResult(null, null);
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtCallStartResult:" + notify.param.toString());
        // Resolved from the call registry only; when the id is unknown, call stays null and is
        // forwarded as null alongside the result.
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);
        if (null != call) {
            TsdkLogUtil.iLog(TAG, "onEvtCallStartResult:" + (null == call.getCallInfo() ? "call.getCallInfo() is null" : call.getCallInfo().toString()));
        }
        // Built from param.result rather than a reasonCode field, paired with reasonDescription.
        TsdkCommonResult result = new TsdkCommonResult(notify.param.result, notify.param.reasonDescription);
        tsdkNotify.onEvtCallStartResult(call, result);
    }
    
    /**
     * An incoming call is new to this side, so a fresh TsdkCall is built from the delivered
     * callInfo without any lookup.
     */
    @Override
    public void onEvtCallIncoming(TsdkOnEvtCallIncoming notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtCallIncoming notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtCallIncoming:" + notify.param.toString());
        TsdkCall call = new TsdkCall(notify.param.callInfo);
        // Registered before the listener runs, so later events carrying the same callId, such as
        // ringback or connected, resolve to this object. maybeVideoCall is reduced to a boolean
        // where any nonzero value means true.
        TsdkManager.getInstance().getCallManager().putCallMap(call);
        tsdkNotify.onEvtCallIncoming(call, notify.param.maybeVideoCall != 0);
    }
    
    /**
     * Resolves or creates the outgoing call, swaps in the delivered call info, and keeps a focus
     * flag that an earlier step may have set.
     */
    @Override
    public void onEvtCallOutgoing(TsdkOnEvtCallOutgoing notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtCallOutgoing notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtCallOutgoing:" + notify.param.toString());
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);
        // Defaults to 0 so that a call without call info never triggers the focus restore below.
        int isFocus = 0;
        // A call not yet registered gets a placeholder in state OUT with only its id, and it is
        // registered at once so later events for this id find it.
        if (null == call) {
            TsdkCallInfo tsdkCallInfo = new TsdkCallInfo();
            tsdkCallInfo.setCallId(notify.param.callId);
            tsdkCallInfo.setCallState(TsdkCallState.TSDK_E_CALL_STATE_OUT);
            call = new TsdkCall(tsdkCallInfo);
            TsdkManager.getInstance().getCallManager().putCallMap(call);
        }
        // Read before the call info is replaced, because the replacement discards whatever isFocus
        // the old info held. A call that the conference paths marked with isFocus 1 would
        // otherwise lose that mark when a new info arrives with 0.
        if (null != call.getCallInfo()) {
            isFocus = call.getCallInfo().getIsFocus();
        }
        // The placeholder created above always has call info, so on both paths the delivered
        // callInfo replaces the stored one here.
        if (null != call.getCallInfo()) {
            call.setCallInfo(notify.param.callInfo);
            // keep the focus flag of the existing call info
            if (1 == isFocus) {
                call.getCallInfo().setIsFocus(1);
            }
        }
        TsdkLogUtil.iLog(TAG, "onEvtCallOutgoing:" + (null == call.getCallInfo() ? "call.getCallInfo() is null" : call.getCallInfo().toString()));
        tsdkNotify.onEvtCallOutgoing(call);
    }
    
    /**
     * Lookup only, with no placeholder; an unknown id reaches the listener as a null call.
     */
    @Override
    public void onEvtCallRingback(TsdkOnEvtCallRingback notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtCallRingback notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtCallRingback:" + notify.param.toString());
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);
        TsdkLogUtil.iLog(TAG, "onEvtCallRingback:" + (null == call ? "null" : (null == call.getCallInfo() ? "call.getCallInfo() is null" : call.getCallInfo().toString())));
        tsdkNotify.onEvtCallRingback(call);
    }
    
    /**
     * Unlike connected or outgoing, the placeholder made for an unknown id is not put into the
     * call registry. It exists only for this notification, and it guarantees the listener a
     * non-null call.
     */
    @Override
    public void onEvtCallRtpCreated(TsdkOnEvtCallRtpCreated notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtCallRtpCreated notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtCallRtpCreated:" + notify.param.toString());
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);
        if (null == call) {
            TsdkCallInfo info = new TsdkCallInfo();
            info.setCallId(notify.param.callId);
            call = new TsdkCall(info);
        }
        TsdkLogUtil.iLog(TAG, "onEvtCallRtpCreated:" + (null == call.getCallInfo() ? "call.getCallInfo() is null" : call.getCallInfo().toString()));
        tsdkNotify.onEvtCallRtpCreated(call);
    }
    
    /**
     * Resolves or creates and registers the call, then replaces its call info wholesale with the
     * delivered one. No focus flag is kept here, unlike onEvtCallOutgoing. isRejoinConf is passed
     * through.
     */
    @Override
    public void onEvtCallConnected(TsdkOnEvtCallConnected notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtCallConnected notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtCallConnected:" + notify.param.toString());
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);
        if (null == call) {
            TsdkCallInfo callinfo = new TsdkCallInfo();
            callinfo.setCallId(notify.param.callId);
            call = new TsdkCall(callinfo);
            TsdkManager.getInstance().getCallManager().putCallMap(call);
        }
        call.setCallInfo(notify.param.callInfo);
        TsdkLogUtil.iLog(TAG, "onEvtCallConnected:" + (null == call.getCallInfo() ? "call.getCallInfo() is null" : call.getCallInfo().toString()));
        tsdkNotify.onEvtCallConnected(call, notify.param.isRejoinConf);
    }
    
    /**
     * Updates a known call's info, then clears every conference in the conference registry,
     * whichever call ended. The call itself stays registered until onEvtCallDestroy.
     */
    @Override
    public void onEvtCallEnded(TsdkOnEvtCallEnded notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtCallEnded notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtCallEnded:" + notify.param.toString());
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);
        if (null != call) {
            call.setCallInfo(notify.param.callInfo);
        }
        TsdkManager.getInstance().getConferenceManager().clearConferenceFromMap();
        TsdkLogUtil.iLog(TAG, "onEvtCallEnded:"
                + (null == call ? "null" : (null == call.getCallInfo() ? "call.getCallInfo() is null" : call.getCallInfo().toString())));
        tsdkNotify.onEvtCallEnded(call);
    }
    
    /**
     * The listener receives a non-null call in every case. An unknown id yields an unregistered
     * placeholder.
     */
    @Override
    public void onEvtCallReject(TsdkOnEvtCallReject notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtCallReject notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtCallReject:" + notify.param.toString());
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);
        if (null != call) {
            call.setCallInfo(notify.param.callInfo);
        } else {
            // The id set here is superseded right away, because setCallInfo on the next lines
            // replaces the whole info with the delivered one.
            TsdkCallInfo callInfo = new TsdkCallInfo();
            callInfo.setCallId(notify.param.callId);
            call = new TsdkCall(callInfo);
            call.setCallInfo(notify.param.callInfo);
        }
        TsdkLogUtil.iLog(TAG, "onEvtCallReject:"
                + (null == call ? "null" : (null == call.getCallInfo() ? "call.getCallInfo() is null" : call.getCallInfo().toString())));
        tsdkNotify.onEvtCallReject(call);
    }
    
    /**
     * Ordering matters here: the listener is notified first and the call is removed from the
     * registry afterwards, so a listener can still resolve the call by id while handling the
     * destroy.
     */
    @Override
    public void onEvtCallDestroy(TsdkOnEvtCallDestroy notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtCallDestroy notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtCallDestroy call id: " + notify.param.callId);
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);
        if (null != call) {
            call.setCallInfo(notify.param.callInfo);
        }
        TsdkLogUtil.iLog(TAG, "onEvtCallDestroy call id: " + (null == call ? "null"
                : (null == call.getCallInfo() ? "call.getCallInfo() is null" : call.getCallInfo().toString())));
        tsdkNotify.onEvtCallDestroy(call);
        TsdkManager.getInstance().getCallManager().removeCallFromMap(call);
    }
    
    /**
     * Converts orientType with TsdkVideoOrientation.enumOf. The call comes from the registry and
     * may be null for an unknown id.
     */
    @Override
    public void onEvtOpenVideoReq(TsdkOnEvtOpenVideoReq notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtOpenVideoReq notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtOpenVideoReq:" + notify.param.toString());
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);
        TsdkLogUtil.iLog(TAG, "onEvtOpenVideoReq:" + (null == call ? "null" : (null == call.getCallInfo() ? "call.getCallInfo() is null" : call.getCallInfo().toString())));
        tsdkNotify.onEvtOpenVideoReq(call, TsdkVideoOrientation.enumOf(notify.param.orientType));
    }
    
    /**
     * Lookup-and-forward: the registry result, possibly null, is logged and passed on without
     * changes.
     */
    @Override
    public void onEvtRefuseOpenVideoInd(TsdkOnEvtRefuseOpenVideoInd notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "TsdkOnEvtRefuseOpenVideoInd notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtRefuseOpenVideoInd:" + notify.param.toString());
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);
        TsdkLogUtil.iLog(TAG, "onEvtRefuseOpenVideoInd:" + (null == call ? "null" : (null == call.getCallInfo() ? "call.getCallInfo() is null" : call.getCallInfo().toString())));
        tsdkNotify.onEvtRefuseOpenVideoInd(call);
    }
    
    /**
     * Same lookup-and-forward pattern as the refuse case; no call state is changed here.
     */
    @Override
    public void onEvtCloseVideoInd(TsdkOnEvtCloseVideoInd notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtCloseVideoInd notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtCloseVideoInd:" + notify.param.toString());
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);
        TsdkLogUtil.iLog(TAG, "onEvtCloseVideoInd:" + (null == call ? "null" : (null == call.getCallInfo() ? "call.getCallInfo() is null" : call.getCallInfo().toString())));
        tsdkNotify.onEvtCloseVideoInd(call);
    }
    
    /**
     * Forwards the registered call, or null when the id is unknown, and leaves the call's stored
     * info untouched.
     */
    @Override
    public void onEvtOpenVideoInd(TsdkOnEvtOpenVideoInd notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtOpenVideoInd notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtOpenVideoInd:" + notify.param.toString());
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);
        TsdkLogUtil.iLog(TAG, "onEvtOpenVideoInd:"
                + (null == call ? "call is null" : (null == call.getCallInfo() ? "call.getCallInfo() is null" : call.getCallInfo().toString())));
        tsdkNotify.onEvtOpenVideoInd(call);
    }
    
    /**
     * Passes refreshInfo through with the resolved call, which may be null.
     */
    @Override
    public void onEvtRefreshViewInd(TsdkOnEvtRefreshViewInd notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtRefreshViewInd obj is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtRefreshViewInd:" + notify.param.toString());
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);
        TsdkLogUtil.iLog(TAG, "onEvtRefreshViewInd:"
                + (null == call ? "call is null" : (null == call.getCallInfo() ? "call.getCallInfo() is null" : call.getCallInfo().toString())));
        tsdkNotify.onEvtRefreshViewInd(call, notify.param.refreshInfo);
    }
    
    /**
     * The only handler that checks the call manager for null. When it is missing, the event is
     * logged and dropped without reaching the listener.
     */
    @Override
    public void onEvtCallRouteChange(TsdkOnEvtCallRouteChange notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtCallRouteChange notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtCallRouteChange:" + notify.param.toString());
        TsdkCallManager callManager = TsdkManager.getInstance().getCallManager();
        if (null == callManager) {
            TsdkLogUtil.eLog(TAG, "callManager is null");
            return;
        }
        TsdkCall call = callManager.getCallByCallId(notify.param.callId);
        if (null != call) {
            TsdkLogUtil.iLog(TAG, "onEvtCallRouteChange:" + (null == call.getCallInfo() ? "call.getCallInfo() is null" : call.getCallInfo().toString()));
        }
        // route is passed through as delivered, with a null call for an unknown id.
        tsdkNotify.onEvtCallRouteChange(call, notify.param.route);
    }
    
    /**
     * Not tied to a call: only changeRouteChannel is forwarded, with no registry lookup.
     */
    @Override
    public void onEvtCallDeviceStatusChange(TsdkOnEvtCallDeviceStatusChange notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtCallDeviceStatusChange notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtCallDeviceStatusChange:" + notify.param.toString());
        tsdkNotify.onEvtCallDeviceStatusChange(notify.param.changeRouteChannel);
    }
    
    /**
     * Logs at error level even though the event is forwarded normally; only the playback handle
     * reaches the listener.
     */
    @Override
    public void onEvtPlayMediaEnd(TsdkOnEvtPlayMediaEnd notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtPlayMediaEnd notify is null");
            return;
        }
        TsdkLogUtil.eLog(TAG, "onEvtPlayMediaEnd:" + notify.param.toString());
        tsdkNotify.onEvtPlayMediaEnd(notify.param.handle);
    }
    
    /**
     * Updates the stored call info from the modified session description before forwarding, so the
     * listener reads the new video and SVC state from the call.
     */
    @Override
    public void onEvtSessionModified(TsdkOnEvtSessionModified notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtSessionModified notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtSessionModified:" + notify.param.toString());
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);
        if (null != call) {
            // The video flag is derived from the video send mode. INACTIVE or INVALID set
            // isVideoCall to 0, and any other index sets it to 1, so a session that stops sending
            // video turns the call back into an audio call.
            int sendmode = notify.param.sessionInfo.getVideoSendMode();
            if ((sendmode == TsdkMediaSendMode.TSDK_E_MEDIA_SEND_MODE_INACTIVE.getIndex()) || (sendmode == TsdkMediaSendMode.TSDK_E_MEDIA_SEND_MODE_INVALID.getIndex())) {
                call.getCallInfo().setIsVideoCall(0);
            } else {
                call.getCallInfo().setIsVideoCall(1);
            }
            
            int isSVCCall = notify.param.sessionInfo.getIsSvcCall();
            ArrayList<TsdkLableSsrcData> lableSsrc = notify.param.sessionInfo.getSvcLableSsrc();
            // The SSRC range is taken only when exactly two label entries arrive: the first gives
            // the table start and the second the table end. With 0, 1 or 3 entries the previously
            // stored range is kept.
            if (lableSsrc != null && lableSsrc.size() == 2) {
                int ssrcTableStart = lableSsrc.get(0).getLableSsrcData();
                int ssrcTableEnd = lableSsrc.get(1).getLableSsrcData();
                call.getCallInfo().setSsrcTableStart(ssrcTableStart);
                call.getCallInfo().setSsrcTableEnd(ssrcTableEnd);
            }
            // isSvcCall is applied whether or not the SSRC range was updated.
            call.getCallInfo().setIsSvcCall(isSVCCall);
        }
        // An unknown call id skips all of the updates above and is forwarded as a null call
        // together with sessionInfo.
        TsdkLogUtil.iLog(TAG, "onEvtSessionModified:"
                + (null == call ? "call is null" : (null == call.getCallInfo() ? "call.getCallInfo() is null" : call.getCallInfo().toString())));
        tsdkNotify.onEvtSessionModified(call, notify.param.sessionInfo);
    }
    
    /**
     * Lookup-and-forward of codecInfo; the call may be null.
     */
    @Override
    public void onEvtSessionCodec(TsdkOnEvtSessionCodec notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtSessionCodec notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtSessionCodec:" + notify.param.toString());
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);
        TsdkLogUtil.iLog(TAG, "onEvtSessionCodec:"
                + (null == call ? "call is null" : (null == call.getCallInfo() ? "call.getCallInfo() is null" : call.getCallInfo().toString())));
        tsdkNotify.onEvtSessionCodec(call, notify.param.codecInfo);
    }
    
    /**
     * The result carries only the code from param.result, with an empty description. The call may
     * be null for an unknown id.
     */
    @Override
    public void onEvtEndcallFailed(TsdkOnEvtEndcallFailed notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtEndcallFailed notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtEndcallFailed:" + notify.param.toString());
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);
        TsdkCommonResult result = new TsdkCommonResult(notify.param.result, "");
        TsdkLogUtil.iLog(TAG, "onEvtEndcallFailed-result:" + result.toString());
        TsdkLogUtil.iLog(TAG, "onEvtEndcallFailed:" + (null == call ? "call is null" : (null == call.getCallInfo() ? "call.getCallInfo() is null" : call.getCallInfo().toString())));tsdkNotify.onEvtEndcallFailed(call, result);
    }
    
    /**
     * Hands the whole notify object to the listener, not just its param.
     */
    @Override
    public void onEvtStatisticLocalQos(TsdkOnEvtStatisticLocalQos notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtStatisticLocalQos notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtStatisticLocalQos:" + notify.param.toString());
        tsdkNotify.onEvtStatisticLocalQos(notify);
    }
    
    /**
     * Auxiliary-stream events pass only the raw callId, with no registry lookup. The receiving and
     * stopped handlers below do the same.
     */
    @Override
    public void onEvtAuxSending(TsdkOnEvtAuxSending notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtAuxSending notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtAuxSending:" + notify.param.toString());
        tsdkNotify.onEvtAuxSending(notify.param.callId);
    }
    
    @Override
    public void onEvtAuxDataRecving(TsdkOnEvtAuxDataRecving notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtAuxDataRecving notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtAuxDataRecving:" + notify.param.toString());
        tsdkNotify.onEvtAuxDataRecving(notify.param.callId);
    }
    
    @Override
    public void onEvtAuxDataStopped(TsdkOnEvtAuxDataStopped notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtAuxDataStopped notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtAuxDataStopped:" + notify.param.toString());
        tsdkNotify.onEvtAuxDataStopped(notify.param.callId);
    }
    
    /**
     * Forwards the callId with errorType as delivered.
     */
    @Override
    public void onEvtAuxShareFailed(TsdkOnEvtAuxShareFailed notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtAuxShareFailed notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtAuxShareFailed:" + notify.param.toString());
        tsdkNotify.onEvtAuxShareFailed(notify.param.callId, notify.param.errorType);
    }
    
    /**
     * Only the duration value is forwarded.
     */
    @Override
    public void onEvtNoStreamDuration(TsdkOnEvtNoStreamDuration notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtNoStreamDuration notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtNoStreamDuration:" + notify.param.toString());
        tsdkNotify.onEvtNoStreamDuration(notify.param.duration);
    }
    
    /**
     * decodeinfo is passed through untouched.
     */
    @Override
    public void onEvtDecodeSuccess(TsdkOnEvtDecodeSuccess notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtDecodeSuccess obj is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtDecodeSuccess:" + notify.param.toString());
        tsdkNotify.onEvtDecodeSuccess(notify.param.decodeinfo);
    }
    
    /**
     * Booking does not touch the conference registry. The listener gets the result pair and
     * confBaseInfo.
     */
    @Override
    public void onEvtBookConfResult(TsdkOnEvtBookConfResult notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtBookConfResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtBookConfResult:" + notify.param.toString());
        TsdkCommonResult result = new TsdkCommonResult(notify.param.result, notify.param.reasonDescription);
        tsdkNotify.onEvtBookConfResult(result, notify.param.confBaseInfo);
    }
    
    /**
     * Result pair plus the delivered confInfoList, with no registry changes.
     */
    @Override
    public void onEvtQueryConfListResult(TsdkOnEvtQueryConfListResult notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtQueryConfListResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtQueryConfListResult:" + notify.param.toString());
        TsdkCommonResult result = new TsdkCommonResult(notify.param.result, notify.param.reasonDescription);
        tsdkNotify.onEvtQueryConfListResult(result, notify.param.confInfoList);
    }
    
    /**
     * Logs the built result a second time, then forwards it with tokenInfo.
     */
    @Override
    public void onEvtGetVmrListResult(TsdkOnEvtGetVmrListResult notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtGetVmrListResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtGetVmrListResult:" + notify.param.toString());
        TsdkCommonResult result = new TsdkCommonResult(notify.param.result, notify.param.reasonDescription);
        TsdkLogUtil.iLog(TAG, "onEvtGetVmrListResult:" + result.toString());
        tsdkNotify.onEvtGetVmrListResult(result, notify.param.tokenInfo);
    }
    
    /**
     * Splits on the join outcome: a nonzero result or a missing info object counts as failure, and
     * only success registers a conference.
     */
    @Override
    public void onEvtJoinConfResult(TsdkOnEvtJoinConfResult notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtJoinConfResult notify is null");
            return;
        }
        
        TsdkLogUtil.iLog(TAG, "onEvtJoinConfResult:" + notify.param.toString());
        if ((0 != notify.param.result) || (null == notify.param.info)) {
            // On failure any conference registered under this handle is removed. When there is
            // none, an unregistered one carrying just the handle is made, so the listener receives
            // a non-null conference while info may be null.
            TsdkConference conference = TsdkManager.getInstance().getConferenceManager().getConferenceByConfHandle(notify.param.handle);
            if (null != conference) {
                TsdkManager.getInstance().getConferenceManager().removeConferenceFromMap(conference);
            } else {
                conference = new TsdkConference();
                conference.setHandle(notify.param.handle);
            }
            TsdkCommonResult result = new TsdkCommonResult(notify.param.result, notify.param.reasonDescription);
            TsdkLogUtil.iLog(TAG, "onEvtJoinConfResult:" + result.toString());
            tsdkNotify.onEvtJoinConfResult(conference, result, notify.param.info);
            return;
        }
        
        // Success path: resolve or build the conference, together with its call, through
        // getConferenceByResult.
        TsdkConference conference = getConferenceByResult(notify);
        // Applied on every successful join, even to a conference that was already registered,
        // since getConferenceByResult returns an existing one unchanged.
        conference.setConfEnvType(TsdkConfEnvType.enumOf(notify.param.info.getConfEnvType()));
        
        TsdkCommonResult result = new TsdkCommonResult(notify.param.result, notify.param.reasonDescription);
        TsdkLogUtil.iLog(TAG, "onEvtJoinConfResult:" + result.toString());
        
        tsdkNotify.onEvtJoinConfResult(conference, result, notify.param.info);
    }
    
    /**
     * Returns the conference registered under the handle unchanged. Otherwise it builds one from
     * the join info, links it to its call and registers both.
     */
    private TsdkConference getConferenceByResult(TsdkOnEvtJoinConfResult notify) {
        TsdkConference conference = TsdkManager.getInstance().getConferenceManager().getConferenceByConfHandle(notify.param.handle);
        if (null == conference) {
            // Every other conference is cleared before the new one is registered, so after a fresh
            // join the registry holds only this conference.
            TsdkManager.getInstance().getConferenceManager().clearConferenceFromMap();
            conference = new TsdkConference();
            conference.setHandle(notify.param.handle);
            conference.setConfMediaType(TsdkConfMediaType.enumOf(notify.param.info.getConfMediaType()));
            conference.setHdConf(notify.param.info.getIsHdConf() != 0);
            // A callId of 0 means no call is attached: the conference is registered alone and
            // returned without a call.
            if (notify.param.info.getCallId() == 0) {
                TsdkManager.getInstance().getConferenceManager().putConferenceMap(conference);
                return conference;
            }
            TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.info.getCallId());
            // Unknown call id: a call is created and registered. Example: media type VIDEO_DATA
            // with unknown callId 5 gives a new call 5 with isVideoCall 1, isCaller 1, isFocus 1
            // and state LIVE, linked to the conference.
            if (null == call) {
                TsdkCallInfo callinfo = new TsdkCallInfo();
                callinfo.setCallId(notify.param.info.getCallId());
                // Only VIDEO and VIDEO_DATA media types mark the call as video; every other media
                // type sets 0.
                if ((TsdkConfMediaType.TSDK_E_CONF_MEDIA_VIDEO == conference.getConfMediaType())
                        || (TsdkConfMediaType.TSDK_E_CONF_MEDIA_VIDEO_DATA == conference.getConfMediaType())) {
                    callinfo.setIsVideoCall(1);
                } else {
                    callinfo.setIsVideoCall(0);
                }
                callinfo.setIsCaller(1);
                callinfo.setIsFocus(1);
                callinfo.setCallState(TsdkCallState.TSDK_E_CALL_STATE_LIVE);
                call = new TsdkCall(callinfo);
                TsdkManager.getInstance().getCallManager().putCallMap(call);
                conference.setCall(call);
                TsdkManager.getInstance().getConferenceManager().putConferenceMap(conference);
            } else {
                // A known call's info is changed in place with the same flags as above. The call
                // object is not put into the call registry again.
                TsdkCallInfo info = call.getCallInfo();
                if ((TsdkConfMediaType.TSDK_E_CONF_MEDIA_VIDEO == conference.getConfMediaType())
                        || (TsdkConfMediaType.TSDK_E_CONF_MEDIA_VIDEO_DATA == conference.getConfMediaType())) {
                    info.setIsVideoCall(1);
                } else {
                    info.setIsVideoCall(0);
                }
                info.setIsCaller(1);
                info.setIsFocus(1);
                info.setCallState(TsdkCallState.TSDK_E_CALL_STATE_LIVE);
                conference.setCall(call);
                TsdkManager.getInstance().getConferenceManager().putConferenceMap(conference);
            }
        }
        return conference;
    }
    
    /**
     * The conference is resolved by handle and may be null when none is registered; resultInfo is
     * forwarded as delivered.
     */
    @Override
    public void onEvtConfctrlOperationResult(TsdkOnEvtConfctrlOperationResult notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtConfctrlOperationResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtConfctrlOperationResult:" + notify.param.toString());
        TsdkConference conference = TsdkManager.getInstance().getConferenceManager().getConferenceByConfHandle(notify.param.handle);
        tsdkNotify.onEvtConfctrlOperationResult(conference, notify.param.resultInfo);
    }
    
    /**
     * Null param is checked too. An unknown handle is logged and not forwarded. A known conference
     * merges confStatus before the listener runs, so the listener reads the updated state from the
     * conference.
     */
    @Override
    public void onEvtInfoAndStatusUpdate(TsdkOnEvtInfoAndStatusUpdate notify) {
        TsdkLogUtil.iLog(TAG, "onEvtInfoAndStatusUpdate");
        if ((null == notify) || (null == notify.param)) {
            TsdkLogUtil.eLog(TAG, "onEvtInfoAndStatusUpdate notify or notify.param is null");
        } else {
            TsdkConference conference = TsdkManager.getInstance().getConferenceManager().getConferenceByConfHandle(notify.param.handle);
            if (null == conference) {
                TsdkLogUtil.eLog(TAG, "onEvtInfoAndStatusUpdate get conference is null");
            } else {
                conference.updateConferenceInfo(notify.param.confStatus);
                TsdkLogUtil.iLog(TAG, "onEvtInfoAndStatusUpdate notify");
                tsdkNotify.onEvtInfoAndStatusUpdate(conference);
            }
            // full parameters are only logged for conferences of limited size
            if ((null != notify.param.confStatus) && (notify.param.confStatus.getAttendeeNum() <= ATTENDEE_NUM_MAX)) {
                TsdkLogUtil.iLog(TAG, "onEvtInfoAndStatusUpdate: " + notify.param.toString());
            }
        }
    }
    
    /**
     * Forwards the speaker list with the conference resolved by handle, which may be null. The
     * parameters are not logged.
     */
    @Override
    public void onEvtSpeakerInd(TsdkOnEvtSpeakerInd notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtSpeakerInd notify is null");
            return;
        }
        TsdkConference conference = TsdkManager.getInstance().getConferenceManager().getConferenceByConfHandle(notify.param.handle);
        tsdkNotify.onEvtSpeakerInd(conference, notify.param.confSpeakers);
    }
    
    /**
     * Conference lookup by handle, which may be null, plus the result pair built from result and
     * reasonDescription.
     */
    @Override
    public void onEvtRequestConfRightFailed(TsdkOnEvtRequestConfRightFailed notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtRequestConfRightFailed notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtRequestConfRightFailed_notify:" + notify.param.toString());
        TsdkConference conference = TsdkManager.getInstance().getConferenceManager().getConferenceByConfHandle(notify.param.handle);
        TsdkCommonResult result = new TsdkCommonResult(notify.param.result, notify.param.reasonDescription);
        TsdkLogUtil.iLog(TAG, "onEvtRequestConfRightFailed_result:" + result.toString());
        tsdkNotify.onEvtRequestConfRightFailed(conference, result);
    }
    
    /**
     * Builds a new conference from confIncomingInfo on every event. It sets the id, the media type
     * through enumOf, the HD flag (nonzero is true), the subject and the group URI. The registry
     * is not cleared first, unlike the join path.
     */
    @Override
    public void onEvtConfIncomingInd(TsdkOnEvtConfIncomingInd notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtConfIncomingInd notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtConfIncomingInd_notify:" + notify.param.toString());
        TsdkConference conference = new TsdkConference();
        conference.setHandle(notify.param.handle);
        conference.setConfId(notify.param.confIncomingInfo.getConfId());
        conference.setConfMediaType(TsdkConfMediaType.enumOf(notify.param.confIncomingInfo.getConfMediaType()));
        conference.setHdConf(notify.param.confIncomingInfo.getIsHdConf() != 0);
        conference.setSubject(notify.param.confIncomingInfo.getSubject());
        conference.setGroupUri(notify.param.confIncomingInfo.getGroupUri());
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(notify.param.callId);
        // Unknown call: a registered call is created with the peer number, isCaller 0, isFocus 1
        // and state IN. The video flag follows the same VIDEO or VIDEO_DATA rule as the join path.
        // A known call is reused with its info unchanged.
        if (null == call) {
            TsdkCallInfo info = new TsdkCallInfo();
            info.setCallId(notify.param.callId);
            info.setPeerNumber(notify.param.confIncomingInfo.getNumber());
            if ((TsdkConfMediaType.TSDK_E_CONF_MEDIA_VIDEO == conference.getConfMediaType())
                    || (TsdkConfMediaType.TSDK_E_CONF_MEDIA_VIDEO_DATA == conference.getConfMediaType())) {
                info.setIsVideoCall(1);
            } else {
                info.setIsVideoCall(0);
            }
            info.setIsCaller(0);
            info.setIsFocus(1);
            info.setCallState(TsdkCallState.TSDK_E_CALL_STATE_IN);
            call = new TsdkCall(info);
            TsdkManager.getInstance().getCallManager().putCallMap(call);
        }
        conference.setCall(call);
        
        // Registered before the listener runs, so later events carrying this handle, such as
        // status updates, resolve to this conference.
        TsdkManager.getInstance().getConferenceManager().putConferenceMap(conference);
        
        tsdkNotify.onEvtConfIncomingInd(conference);
    }
    
    /**
     * The whole notify object is forwarded after logging.
     */
    @Override
    public void onEvtConfBaseInfoInd(TsdkOnEvtConfBaseInfoInd notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtConfBaseInfoInd notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtConfBaseInfoInd_notify:" + notify.param.toString());
        tsdkNotify.onEvtConfBaseInfoInd(notify);
    }
    
    /**
     * The listener gets the result pair plus the entire param object rather than selected fields.
     */
    @Override
    public void onEvtSearchLdapContactsResult(TsdkOnEvtSearchLdapContactsResult notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "TsdkOnEvtSearchLdapContactsResult obj is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtSearchLdapContactsResult_notify:" + notify.param.toString());
        
        TsdkCommonResult result = new TsdkCommonResult(notify.param.result, notify.param.reasonDescription);
        TsdkLogUtil.iLog(TAG, "onEvtSearchLdapContactsResult_result:" + result.toString());
        tsdkNotify.onEvtSearchLdapContactsResult(result, notify.param);
    }
    
    @Override
    public void onEvtLdapStartServiceResult(TsdkOnEvtLdapStartServiceResult notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtLdapStartServiceResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtLdapStartServiceResult_notify:" + notify.param.toString());
        TsdkCommonResult result = new TsdkCommonResult(notify.param.result, notify.param.reasonDescription);
        TsdkLogUtil.iLog(TAG, "onEvtLdapStartServiceResult_result:" + result.toString());
        tsdkNotify.onEvtLdapStartServiceResult(result);
    }
    
    @Override
    public void onEvtSvcWatchInd(TsdkOnEvtSvcWatchInd notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtSvcWatchInd notify is null");
            return;
        }
        if (null == notify.param.svcWatchInfo) {
            TsdkLogUtil.eLog(TAG, "svcWatchInfo is null , handle" + notify.param.handle);
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtSvcWatchInd_notify:" + notify.param.toString());
        tsdkNotify.onEvtSvcWatchInd(notify.param.handle, notify.param.svcWatchInfo);
    }
    
    /**
     * The code and description come from notify.getNotify() and getDescription() rather than from
     * param fields. The audit-dir, auth-type and audit-site-switch handlers below use the same
     * accessors.
     */
    @Override
    public void onEvtReferNotify(TsdkonEvtReferNotify notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtReferNotify notify is null");
            return;
        }
        TsdkCommonResult result = new TsdkCommonResult(notify.getNotify(), notify.getDescription());
        TsdkLogUtil.iLog(TAG, "onEvtReferNotify_notify:" + notify.param.toString());
        tsdkNotify.onEvtReferNotify(result, notify);
    }
    
    /**
     * The result comes from the notify accessors and is passed with the whole notify object.
     */
    @Override
    public void onEvtAuditDir(TsdkonEvtAuditDir notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtAuditDir notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtAuditDir_notify:" + notify.param.toString());
        TsdkCommonResult result = new TsdkCommonResult(notify.getNotify(), notify.getDescription());
        TsdkLogUtil.iLog(TAG, "onEvtAuditDir_result:" + result.toString());
        tsdkNotify.onEvtAuditDir(result, notify);
    }
    
    /**
     * Same accessor-based result as the refer and audit handlers, forwarded with the whole notify.
     */
    @Override
    public void onEvtAuthTypeNotify(TsdkOnEvtAuthType notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtAuthTypeNotify notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtAuthTypeNotify_notify:" + notify.param.toString());
        TsdkCommonResult result = new TsdkCommonResult(notify.getNotify(), notify.getDescription());
        TsdkLogUtil.iLog(TAG, "onEvtAuthTypeNotify_result:" + result.toString());
        tsdkNotify.onEvtAuthTypeNotify(result, notify);
    }
    
    /**
     * The result is built from getNotify() and getDescription(), then forwarded with the whole
     * notify.
     */
    @Override
    public void onEvtRequestAuditSiteSwitchResult(TsdkOnEvtRequestAuditSiteSwitchResult notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtRequestAuditSiteSwitchResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtRequestAuditSiteSwitchResult_notify:" + notify.param.toString());
        TsdkCommonResult result = new TsdkCommonResult(notify.getNotify(), notify.getDescription());
        TsdkLogUtil.iLog(TAG, "onEvtRequestAuditSiteSwitchResult_result:" + result.toString());
        tsdkNotify.onEvtRequestAuditSiteSwitchResult(result, notify);
    }
    
    /**
     * Result pair plus timeZoneInfoList.
     */
    @Override
    public void onEvtTimeZoneListResult(TsdkOnEvtTimeZoneResult notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtTimeZoneListResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtTimeZoneListResult_notify:" + notify.param.toString());
        TsdkCommonResult result = new TsdkCommonResult(notify.param.result, notify.param.reasonDescription);
        TsdkLogUtil.iLog(TAG, "onEvtTimeZoneListResult_result:" + result.toString());
        tsdkNotify.onEvtTimeZoneListResult(result, notify.param.timeZoneInfoList);
    }
    
    /**
     * Result pair plus the whole notify. The cancel-conference and log-upload handlers below
     * follow the same shape.
     */
    @Override
    public void onEvtCheckInResult(TsdkOnEvtCheckInResult notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtCheckInResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtCheckInResult_notify:" + notify.param.toString());
        TsdkCommonResult result = new TsdkCommonResult(notify.param.result, notify.param.reasonDescription);
        tsdkNotify.onEvtCheckInResult(result, notify);
    }
    
    @Override
    public void onEvtCancelConfResult(TsdkOnEvtCancelConfResult notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtCancelConfResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtCancelConfResult_notify:" + notify.param.toString());
        TsdkCommonResult result = new TsdkCommonResult(notify.param.result, notify.param.reasonDescription);
        tsdkNotify.onEvtCancelConfResult(result, notify);
    }
    
    @Override
    public void onEvtLogUploadResult(TsdkOnEvtLogUploadResult notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtLogUploadResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtLogUploadResult_notify:" + notify.param.toString());
        TsdkCommonResult result = new TsdkCommonResult(notify.param.result, notify.param.reasonDescription);
        tsdkNotify.onEvtLogUploadResult(result, notify);
    }
    
    /**
     * Result pair plus softTerminalInfo.
     */
    @Override
    public void onEvtGetSTerminalInfoResult(TsdkOnEvtGetSTerminalInfoResult notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtGetSTerminalInfoResult obj is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtGetSTerminalInfoResult_notify:" + notify.param.toString());
        TsdkCommonResult result = new TsdkCommonResult(notify.param.result, notify.param.reasonDescription);
        tsdkNotify.onEvtGetSTerminalInfoResult(result, notify.param.softTerminalInfo);
    }
    
    /**
     * Result pair plus the delivered downloadPath.
     */
    @Override
    public void onEvtGetSoftTerminalDownloadPathResult(TsdkOnEvtGetSoftTerminalDownloadPathResult notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtGetSoftTerminalDownloadPathResult obj is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtGetSoftTerminalDownloadPathResult_notify:" + notify.param.toString());
        TsdkCommonResult result = new TsdkCommonResult(notify.param.result, notify.param.reasonDescription);
        tsdkNotify.onEvtGetSoftTerminalDownloadPathResult(result, notify.param.downloadPath);
    }
    
    /**
     * The certificate events forward only their param object; no result wrapper is built.
     */
    @Override
    public void onEvtGetCertVersionInfoResult(TsdkOnEvtCertVersionResult notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtGetCertVersionInfoResult obj is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtGetCertVersionInfoResult_notify:" + notify.param.toString());
        tsdkNotify.onEvtGetCertVersionInfoResult(notify.param);
    }
    
    @Override
    public void onEvtUpdateCertInfoResult(TsdkOnEvtCertUpdateResult notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtUpdateCertInfoResult obj is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtUpdateCertInfoResult_notify:" + notify.param.toString());
        tsdkNotify.onEvtUpdateCertInfoResult(notify.param);
    }
    
    @Override
    public void onEvtCertVerifyFailedResult(TsdkOnEvtCertVerifyFailedResult notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtCertVerifyFailedResult obj is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtCertVerifyFailedResult_notify:" + notify.param.toString());
        tsdkNotify.onEvtCertVerifyFailedResult(notify.param);
    }
    
    /**
     * The whole notify object is forwarded, not just its param.
     */
    @Override
    public void onEvtGetUserInfoResult(TsdkOnEvtLoginGetUserInfoResult notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtGetUserInfoResult obj is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtGetUserInfoResult_notify:" + notify.param.toString());
        tsdkNotify.onEvtGetUserInfoResult(notify);
    }
    
    /**
     * Forwards param as delivered. The service-device-info and change-password-capability handlers
     * below do the same.
     */
    @Override
    public void onEvtLoginStatus(TsdkOnEvtLoginStatus notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtLoginStatus notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtLoginStatus_notify:" + notify.param.toString());
        tsdkNotify.onEvtLoginStatus(notify.param);
    }
    
    @Override
    public void onEvtServiceDeviceInfo(TsdkOnEvtServiceDeviceInfo notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtServiceDeviceInfo notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtServiceDeviceInfo:" + notify.param.toString());
        tsdkNotify.onEvtServiceDeviceInfo(notify.param);
    }
    
    @Override
    public void onEvtChangePwdCap(TsdkOnEvtChangePwdCap notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtChangePwdCap notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtChangePwdCap:" + notify.param.toString());
        tsdkNotify.onEvtChangePwdCap(notify.param);
    }
    
    /**
     * Reads the param through getParam() and drops the event when it is null, so the listener
     * never receives a null param. The forget-password, verification-code, reset-password,
     * send-code, modify-email and capability-report handlers below follow this pattern.
     */
    @Override
    public void onEvtGetPasswordRuleResult(TsdkOnEvtGetPasswordRuleResult notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtGetPasswordRuleResult notify is null");
            return;
        }
        TsdkOnEvtGetPasswordRuleResult.Param param = notify.getParam();
        if (null == param) {
            TsdkLogUtil.eLog(TAG, "TsdkOnEvtGetPasswordRuleResult.Param is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtGetPasswordRuleResult:" + param.toString());
        tsdkNotify.onEvtGetPasswordRuleResult(param);
    }
    
    @Override
    public void onEvtForgetPasswordResult(TsdkOnEvtForgetPasswordResult notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtForgetPasswordResult notify is null");
            return;
        }
        com.huawei.ecterminalsdk.base.TsdkOnEvtForgetPasswordResult.Param param = notify.getParam();
        if (null == param) {
            TsdkLogUtil.eLog(TAG, "TsdkOnEvtForgetPasswordResult.Param is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtForgetPasswordResult:" + param.toString());
        tsdkNotify.onEvtForgetPasswordResult(param);
    }
    
    @Override
    public void onEvtVerificationCodeResult(TsdkOnEvtVerificationCodeResult notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtVerificationCodeResult notify is null");
            return;
        }
        com.huawei.ecterminalsdk.base.TsdkOnEvtVerificationCodeResult.Param param = notify.getParam();
        if (null == param) {
            TsdkLogUtil.eLog(TAG, "TsdkOnEvtVerificationCodeResult.Param is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtVerificationCodeResult:" + param.toString());
        tsdkNotify.onEvtVerificationCodeResult(param);
    }
    
    @Override
    public void onEvtResetPasswordResult(TsdkOnEvtResetPasswordResult notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtResetPasswordResult notify is null");
            return;
        }
        com.huawei.ecterminalsdk.base.TsdkOnEvtResetPasswordResult.Param param = notify.getParam();
        if (null == param) {
            TsdkLogUtil.eLog(TAG, "TsdkOnEvtResetPasswordResult.Param is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtResetPasswordResult:" + param.toString());
        tsdkNotify.onEvtResetPasswordResult(param);
    }
    
    @Override
    public void onEvtSendVerificationCodeResult(TsdkOnEvtSendVerificationCodeResult notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtSendVerificationCodeResult notify is null");
            return;
        }
        com.huawei.ecterminalsdk.base.TsdkOnEvtSendVerificationCodeResult.Param param = notify.getParam();
        if (null == param) {
            TsdkLogUtil.eLog(TAG, "TsdkOnEvtSendVerificationCodeResult.Param is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtSendVerificationCodeResult:" + param.toString());
        tsdkNotify.onEvtSendVerificationCodeResult(param);
    }
    
    @Override
    public void onEvtModifyEmailResult(TsdkOnEvtModifyEmailResult notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtModifyEmailResult notify is null");
            return;
        }
        com.huawei.ecterminalsdk.base.TsdkOnEvtModifyEmailResult.Param param = notify.getParam();
        if (null == param) {
            TsdkLogUtil.eLog(TAG, "TsdkOnEvtModifyEmailResult.Param is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtModifyEmailResult:" + param.toString());
        tsdkNotify.onEvtModifyEmailResult(param);
    }
    
    @Override
    public void onEvtGeneralCapReport(TsdkOnEvtGeneralCapReport notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtGeneralCapReport notify is null");
            return;
        }
        com.huawei.ecterminalsdk.base.TsdkOnEvtGeneralCapReport.Param param = notify.getParam();
        if (null == param) {
            TsdkLogUtil.eLog(TAG, "TsdkOnEvtGeneralCapReport.Param is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtGeneralCapReport:" + param.toString());
        tsdkNotify.onEvtGeneralCapReport(param);
    }
    
    /**
     * Network quality events forward the whole notify object; the video variant below does the
     * same.
     */
    @Override
    public void onEvtAudioNetQualityResult(TsdkAudioNetQuality notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtAudioNetQualityResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtAudioNetQualityResult_notify:" + notify.param.toString());
        tsdkNotify.onEvtAudioNetQualityResult(notify);
    }
    
    @Override
    public void onEvtVideoNetQualityResult(TsdkVideoNetQuality notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtVideoNetQualityResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtVideoNetQualityResult_notify:" + notify.param.toString());
        tsdkNotify.onEvtVideoNetQualityResult(notify);
    }
    
    /**
     * Only the watch policy is forwarded.
     */
    @Override
    public void onEvtSvcWatchPolicyInd(TsdkOnEvtSvcWatchPolicyInd notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtSvcWatchPolicyInd notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtSvcWatchPolicyInd_notify:" + notify.param.toString());
        tsdkNotify.onEvtSvcWatchPolicyInd(notify.param.policy);
    }
    
    /**
     * Only the result pair reaches the listener. The second log line prints the parameters again
     * rather than the built result.
     */
    @Override
    public void onEvtUpdateVmrInfoResult(TsdkOnEvtUpdateVmrInfoResult notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtUpdateVmrInfoResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtUpdateVmrInfoResult_notify:" + notify.param.toString());
        TsdkCommonResult result = new TsdkCommonResult(notify.param.result, notify.param.reasonDescription);
        TsdkLogUtil.iLog(TAG, "onEvtUpdateVmrInfoResult_result:" + notify.param.toString());
        tsdkNotify.onEvtUpdateVmrInfoResult(result);
    }
    
    /**
     * Reduced to a boolean: a switch value of 1 gives true and any other value, such as 0, gives
     * false.
     */
    @Override
    public void onEvtHowlAutoMute(TsdkHowlMuteInfo notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtHowlAutoMute notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtHowlAutoMute_notify:" + notify.getParam().toString());
        tsdkNotify.onEvtHowlAutoMute(notify.getParam().getHowlAutoMuteSwitch() == 1);
    }
    
    /**
     * The bandwidth param reached through getParam() is logged and forwarded without a null check.
     */
    @Override
    public void onEvtRealBandwidthChanged(TsdkOnEvtRealTimeBandWidth notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtRealBandwidthChanged notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtRealBandwidthChanged_notify:" + notify.getParam().toString());
        tsdkNotify.onEvtRealBandwidthChanged(notify.getParam());
    }
    
    @Override
    public void onEvtVideoSwitchNotify(TsdkOnEvtVideoSwitchNotify notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtVideoSwitchNotify notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtVideoSwitchNotify_notify:" + notify.getParam().toString());
        tsdkNotify.onEvtVideoSwitchNotify(notify.getParam());
    }
    
    /**
     * Moves a registered call from preCallId to the new call id before forwarding. A null param
     * returns without a log line. An unknown preCallId is logged and the listener is not notified.
     */
    @Override
    public void onEvtDeviceStateNotify(TsdkOnEvtDeviceStateNotify notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtDeviceStateNotify notify is null");
            return;
        }
        TsdkOnEvtDeviceStateNotify.Param param = notify.getParam();
        if (null == param) {
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtDeviceStateNotify_notify:" + param.toString());
        int preCallId = param.getPreCallId();
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(preCallId);
        if (null == call) {
            TsdkLogUtil.iLog(TAG, "onEvtDeviceStateNotify call is not exit!");
            return;
        }
        // re-register the call under its new call id
        TsdkManager.getInstance().getCallManager().removeCallFromMap(call);
        TsdkCallInfo callInfo = call.getCallInfo();
        if (null == callInfo) {
            TsdkLogUtil.iLog(TAG, "onEvtDeviceStateNotify callInfo is null!");
            return;
        }
        callInfo.setCallId(param.getCallId());
        TsdkManager.getInstance().getCallManager().putCallMap(call);
        tsdkNotify.onEvtDeviceStateNotify(param);
    }
    
    /**
     * The acceleration capability param is forwarded as delivered.
     */
    @Override
    public void onEvtAccelerationCapability(TsdkOnEvtAccelerationCapability notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtAccelerationCapability notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtAccelerationCapability_notify:" + notify.param.toString());
        tsdkNotify.onEvtAccelerationCapability(notify.param);
    }
    
    /**
     * A null param is dropped without any log line, unlike the getParam() handlers above.
     */
    @Override
    public void onEvtIsSupportBackgroundReplace(TsdkOnEvtIsSupportBackgroundReplace notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtIsSupportBackgroundReplace notify is null");
            return;
        }
        TsdkOnEvtIsSupportBackgroundReplace.Param param = notify.getParam();
        if (null == param) {
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtIsSupportBackgroundReplace_notify:" + param.toString());
        tsdkNotify.onEvtIsSupportBackgroundReplace(param);
    }
    
    /**
     * Only handUpAttendee is forwarded.
     */
    @Override
    public void onEvtHandUpInd(TsdkOnEvtHandUpInd notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtHandUpInd notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtHandUpInd_notify:" + notify.param.toString());
        tsdkNotify.onEvtHandUpInd(notify.param.handUpAttendee);
    }
    
    /**
     * Only attendeeInfo, the new auxiliary-share owner, is forwarded.
     */
    @Override
    public void onEvtUpdateAuxShareOwnerInd(TsdkOnEvtAuxTokenOwnerInd notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtUpdateAuxShareOwnerInd notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtUpdateAuxShareOwnerInd_notify:" + notify.param.toString());
        tsdkNotify.onEvtUpdateAuxShareOwnerInd(notify.param.attendeeInfo);
    }
    
    @Override
    public void onEvtBroadcastInd(TsdkOnEvtBroadcastInd notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtBroadcastInd notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtBroadcastInd_notify:" + notify.param.toString());
        tsdkNotify.onEvtBroadcastInd(notify.param);
    }
    
    /**
     * Passes the attendee info obtained through getAttendeeInfo().
     */
    @Override
    public void onEvtAvcWatchingAttendeeInd(TsdkOnEvtAvcWatchingAttendeeInd notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtAvcWatchingAttendeeInd notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtAvcWatchingAttendeeInd_notify:" + notify.param.toString());
        tsdkNotify.onEvtAvcWatchingAttendeeInd(notify.param.getAttendeeInfo());
    }
    
    /**
     * Conference password existence and verification results forward their param as delivered; the
     * verify handler below does the same.
     */
    @Override
    public void onEvtCheckConfPwdExistedResult(TsdkOnEvtChcekConfpwdExistedResult notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtCheckConfPwdExistedResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtCheckConfPwdExistedResult_notify:" + notify.param.toString());
        tsdkNotify.onEvtCheckConfPwdExistedResult(notify.param);
    }
    
    @Override
    public void onEvtVerifyConfPwdResult(TsdkOnEvtVerifyConfPwdResult notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtVerifyConfPwdResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtVerifyConfPwdResult_notify:" + notify.param.toString());
        tsdkNotify.onEvtVerifyConfPwdResult(notify.param);
    }
    
    /**
     * The conference lock indication param is forwarded as delivered.
     */
    @Override
    public void onEvtLockConfInd(TsdkOnEvtLockConfInd notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtLockConfInd notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtLockConfInd_notify:" + notify.param.toString());
        tsdkNotify.onEvtLockConfInd(notify.param);
    }
    
    /**
     * Subtitle capability and subtitle content events forward their param without changes.
     */
    @Override
    public void onEvtSubtitleCapabilityInd(TsdkOnEvtSubtitleCapabilityInd notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtSubtitleCapabilityInd notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtSubtitleCapabilityInd_notify:" + notify.param.toString());
        tsdkNotify.onEvtSubtitleCapabilityInd(notify.param);
    }
    
    @Override
    public void onEvtSubtitleContentInfo(TsdkOnEvtSubtitleContentInfo notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtSubtitleContentInfo notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtSubtitleContentInfo_notify:" + notify.param.toString());
        tsdkNotify.onEvtSubtitleContentInfo(notify.param);
    }
    
    /**
     * The site-name modification toggle and its result are forwarded as param objects.
     */
    @Override
    public void onEvtEnableSitenameModifyInd(TsdkOnEvtEnableSitenameModifyInd notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "OnEvtEnableSitenameModifyInd notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "OnEvtEnableSitenameModifyInd:" + notify.param.toString());
        tsdkNotify.onEvtEnableSitenameModifyInd(notify.param);
    }
    
    @Override
    public void onEvtModifySitenameResult(TsdkOnEvtModifySitenameResult notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtModifySitenameResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "OnEvtModifySitenameResult:" + notify.param.toString());
        tsdkNotify.onEvtModifySitenameResult(notify.param);
    }
    
    /**
     * Forwarded to the listener's onEvtEnableUnmuteByGuest, whose name lacks the Ind suffix of
     * this callback.
     */
    @Override
    public void onEvtEnableUnmuteByGuestInd(TsdkOnEvtEnableUnmuteByGuestInd notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtEnableUnmuteByGuest notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtEnableUnmuteByGuest:" + notify.param.toString());
        tsdkNotify.onEvtEnableUnmuteByGuest(notify.param);
    }
    
    /**
     * The scan-code result param is forwarded without wrapping it in TsdkCommonResult.
     */
    @Override
    public void onEvtAddAttendeeByScanCodeResult(TsdkOnEvtAddAttendeeByScanCodeResult notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtAddAttendeeByScanCodeResult notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtAddAttendeeByScanCodeResult:" + notify.param.toString());
        tsdkNotify.onEvtAddAttendeeByScanCodeResult(notify.param);
    }
    
    /**
     * Per-attendee subtitle status is passed through as delivered.
     */
    @Override
    public void onEvtAttendeeSubtitleStatusInd(TsdkOnEvtAttendeeSubtitleStatusInd notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtAttendeeSubtitleStatusInd notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtAttendeeSubtitleStatusInd:" + notify.param.toString());
        tsdkNotify.onEvtAttendeeSubtitleStatusInd(notify.param);
    }
    
    /**
     * SVC video lock and multi-picture set indications forward their param objects.
     */
    @Override
    public void onEvtSvcVideoLockInd(TsdkOnEvtSvcVideoLockInd notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtSvcVideoLockInd notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtSvcVideoLockInd:" + notify.param.toString());
        tsdkNotify.onEvtSvcVideoLockInd(notify.param);
    }
    
    @Override
    public void onEvtSvcMulPicSetInd(TsdkOnEvtSvcMulPicSetInd notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtSvcMulPicSetInd notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtSvcMulPicSetInd:" + notify.param.toString());
        tsdkNotify.onEvtSvcMulPicSetInd(notify.param);
    }
    
    /**
     * User volume and user mute-volume events forward their param objects without any call or
     * conference lookup.
     */
    @Override
    public void onEvtUserVolume(TsdkOnEvtUserVolume notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtUserVolume notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtUserVolume:" + notify.param.toString());
        tsdkNotify.onEvtUserVolume(notify.param);
    }
    
    @Override
    public void onEvtUserMuteVolume(TsdkOnEvtUserMuteVolume notify) {
        if (null == notify) {
            TsdkLogUtil.eLog(TAG, "onEvtUserMuteVolume notify is null");
            return;
        }
        TsdkLogUtil.iLog(TAG, "onEvtUserMuteVolume:" + notify.param.toString());
        tsdkNotify.onEvtUserMuteVolume(notify.param);
    }
    
    /**
     * The parameter is named aidns rather than notify, but the same null check, logging and param
     * forwarding apply.
     */
    @Override
    public void onEvtIsSupportAIDNS(TsdkOnEvtIsSupportAIDNS aidns) {
        if (null == aidns) {
            TsdkLogUtil.eLog(TAG, "onEvtIsSupportAIDNS notify is null");
            return;
        }
        
        TsdkLogUtil.iLog(TAG, "onEvtIsSupportAIDNS:" + aidns.param.toString());
        tsdkNotify.onEvtIsSupportAIDNS(aidns.param);
    }
}
