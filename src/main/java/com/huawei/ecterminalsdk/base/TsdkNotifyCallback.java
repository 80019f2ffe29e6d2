/*
 * Declares the callback contract that hands events to application code. Each method takes one
 * event object, in most cases a TsdkOnEvt type whose Param carries that event's fields. An
 * implementer gets one call per event kind and reads the payload from the argument. The interface
 * holds no state and sets no order between calls. None of the methods has a default body, so every
 * implementing class must define all of them, and adding a method here forces a change in each
 * implementation.
 */
package com.huawei.ecterminalsdk.base;

/**
 * A class implementing this must give every method a body, even for events it does not handle; an
 * empty body is enough to ignore an event.
 */
public interface TsdkNotifyCallback {
    void onEvtLoginSuccess(TsdkOnEvtLoginSuccess notify);

    void onEvtLoginFailed(TsdkOnEvtLoginFailed notify);

    void onEvtCallOutgoing(TsdkOnEvtCallOutgoing notify);

    void onEvtCallRingback(TsdkOnEvtCallRingback notify);

    void onEvtCallIncoming(TsdkOnEvtCallIncoming notify);

    void onEvtCallConnected(TsdkOnEvtCallConnected notify);

    /**
     * TsdkOnEvtCallReject extends TsdkNotifyBase, so this handler gets whatever that base class
     * provides on top of the callId and TsdkCallInfo in its Param.
     */
    void onEvtCallReject(TsdkOnEvtCallReject notify);

    void onEvtCallEnded(TsdkOnEvtCallEnded notify);

    void onEvtCallStartResult(TsdkOnEvtCallStartResult notify);

    void onEvtCallDestroy(TsdkOnEvtCallDestroy notify);

    void onEvtLogoutSuccess(TsdkOnEvtLogoutSuccess notify);

    void onEvtLogoutFailed(TsdkOnEvtLogoutFailed notify);

    void onEvtCallRtpCreated(TsdkOnEvtCallRtpCreated notify);

    void onEvtSessionModified(TsdkOnEvtSessionModified notify);

    void onEvtInfoAndStatusUpdate(TsdkOnEvtInfoAndStatusUpdate notify);

    void onEvtCallDeviceStatusChange(TsdkOnEvtCallDeviceStatusChange notify);

    void onEvtRefuseOpenVideoInd(TsdkOnEvtRefuseOpenVideoInd notify);

    void onEvtSessionCodec(TsdkOnEvtSessionCodec notify);

    void onEvtLoginStatus(TsdkOnEvtLoginStatus notify);

    void onEvtJoinConfResult(TsdkOnEvtJoinConfResult notify);

    void onEvtQueryConfListResult(TsdkOnEvtQueryConfListResult notify);

    void onEvtSendVerificationCodeResult(TsdkOnEvtSendVerificationCodeResult notify);

    void onEvtVerificationCodeResult(TsdkOnEvtVerificationCodeResult notify);

    void onEvtBookConfResult(TsdkOnEvtBookConfResult notify);

    void onEvtRequestConfRightFailed(TsdkOnEvtRequestConfRightFailed notify);

    void onEvtDecodeSuccess(TsdkOnEvtDecodeSuccess notify);

    void onEvtAuxDataRecving(TsdkOnEvtAuxDataRecving notify);

    void onEvtAuxDataStopped(TsdkOnEvtAuxDataStopped notify);

    void onEvtAuxSending(TsdkOnEvtAuxSending notify);

    void onEvtEndcallFailed(TsdkOnEvtEndcallFailed notify);

    void onEvtDeviceStateNotify(TsdkOnEvtDeviceStateNotify notify);

    void onEvtAuxShareFailed(TsdkOnEvtAuxShareFailed notify);

    /**
     * This method and the next take TsdkAudioNetQuality and TsdkVideoNetQuality directly, not a
     * TsdkOnEvt event class named after the method.
     */
    void onEvtAudioNetQualityResult(TsdkAudioNetQuality notify);

    void onEvtVideoNetQualityResult(TsdkVideoNetQuality notify);

    void onEvtVoipAccountStatus(TsdkOnEvtVoipAccountStatus notify);

    void onEvtCancelConfResult(TsdkOnEvtCancelConfResult notify);

    void onEvtHandUpInd(TsdkOnEvtHandUpInd notify);

    void onEvtSubtitleCapabilityInd(TsdkOnEvtSubtitleCapabilityInd notify);

    /**
     * The method name and the argument type differ here (TsdkOnEvtFirstLoginPasswordChange). They
     * also differ for onEvtTimeZoneListResult, onEvtUpdateAuxShareOwnerInd, onEvtAuthTypeNotify,
     * onEvtGetUserInfoResult and onEvtRealBandwidthChanged, so search by the type when tracing
     * where an event comes from.
     */
    void onEvtChangeFirstPasswordNotify(TsdkOnEvtFirstLoginPasswordChange notify);

    void onEvtForceLogout(TsdkOnEvtForceLogout notify);

    /**
     * The argument type is spelled TsdkOnEvtChcekConfpwdExistedResult, and onEvtAuditDir and
     * onEvtReferNotify take types that begin with a lowercase "on", so use these exact spellings
     * when searching.
     */
    void onEvtCheckConfPwdExistedResult(TsdkOnEvtChcekConfpwdExistedResult notify);

    void onEvtVerifyConfPwdResult(TsdkOnEvtVerifyConfPwdResult notify);

    void onEvtAuditDir(TsdkonEvtAuditDir notify);

    void onEvtRequestAuditSiteSwitchResult(TsdkOnEvtRequestAuditSiteSwitchResult notify);

    void onEvtAddAttendeeByScanCodeResult(TsdkOnEvtAddAttendeeByScanCodeResult notify);

    void onEvtIsSupportBackgroundReplace(TsdkOnEvtIsSupportBackgroundReplace notify);

    void onEvtStatisticLocalQos(TsdkOnEvtStatisticLocalQos notify);

    void onEvtTimeZoneListResult(TsdkOnEvtTimeZoneResult notify);

    void onEvtLoginChangePasswordResult(TsdkOnEvtLoginPasswordChangedResult notify);

    void onEvtCheckInResult(TsdkOnEvtCheckInResult notify);

    void onEvtRefreshViewInd(TsdkOnEvtRefreshViewInd notify);

    void onEvtOpenVideoInd(TsdkOnEvtOpenVideoInd notify);

    void onEvtGetConfParamInd(TsdkOnEvtGetConfParamInd notify);

    void onEvtAvcWatchingAttendeeInd(TsdkOnEvtAvcWatchingAttendeeInd notify);

    void onEvtConfBaseInfoInd(TsdkOnEvtConfBaseInfoInd notify);

    void onEvtCloseVideoInd(TsdkOnEvtCloseVideoInd notify);

    void onEvtOpenVideoReq(TsdkOnEvtOpenVideoReq notify);

    void onEvtConfIncomingInd(TsdkOnEvtConfIncomingInd notify);

    void onEvtBroadcastInd(TsdkOnEvtBroadcastInd notify);

    void onEvtLockConfInd(TsdkOnEvtLockConfInd notify);

    void onEvtSubtitleContentInfo(TsdkOnEvtSubtitleContentInfo notify);

    void onEvtUpdateAuxShareOwnerInd(TsdkOnEvtAuxTokenOwnerInd notify);

    void onEvtLogUploadResult(TsdkOnEvtLogUploadResult notify);

    void onEvtGetSoftTerminalDownloadPathResult(TsdkOnEvtGetSoftTerminalDownloadPathResult notify);

    void onEvtServiceDeviceInfo(TsdkOnEvtServiceDeviceInfo notify);

    void onEvtAttendeeSubtitleStatusInd(TsdkOnEvtAttendeeSubtitleStatusInd notify);

    void onEvtPlayMediaEnd(TsdkOnEvtPlayMediaEnd notify);

    void onEvtConfctrlOperationResult(TsdkOnEvtConfctrlOperationResult notify);

    void onEvtEnableSitenameModifyInd(TsdkOnEvtEnableSitenameModifyInd notify);

    void onEvtModifySitenameResult(TsdkOnEvtModifySitenameResult notify);

    void onEvtSvcVideoLockInd(TsdkOnEvtSvcVideoLockInd notify);

    void onEvtSvcMulPicSetInd(TsdkOnEvtSvcMulPicSetInd notify);

    void onEvtNoStreamDuration(TsdkOnEvtNoStreamDuration notify);

    void onEvtUserMuteVolume(TsdkOnEvtUserMuteVolume notify);

    void onEvtUserVolume(TsdkOnEvtUserVolume notify);

    void onEvtSvcWatchPolicyInd(TsdkOnEvtSvcWatchPolicyInd notify);

    void onEvtCallRouteChange(TsdkOnEvtCallRouteChange notify);

    void onEvtEnableUnmuteByGuestInd(TsdkOnEvtEnableUnmuteByGuestInd notify);

    void onEvtLdapStartServiceResult(TsdkOnEvtLdapStartServiceResult notify);

    void onEvtGetVmrListResult(TsdkOnEvtGetVmrListResult notify);

    void onEvtUpdateVmrInfoResult(TsdkOnEvtUpdateVmrInfoResult notify);

    void onEvtGetSTerminalInfoResult(TsdkOnEvtGetSTerminalInfoResult notify);

    void onEvtAuthRefreshFailed(TsdkOnEvtAuthRefreshFailed notify);

    void onEvtAuthTypeNotify(TsdkOnEvtAuthType notify);

    void onEvtGetUserInfoResult(TsdkOnEvtLoginGetUserInfoResult notify);

    void onEvtSearchLdapContactsResult(TsdkOnEvtSearchLdapContactsResult notify);

    /**
     * Takes TsdkHowlMuteInfo rather than an event class named after the method.
     */
    void onEvtHowlAutoMute(TsdkHowlMuteInfo notify);

    void onEvtModifyEmailResult(TsdkOnEvtModifyEmailResult notify);

    void onEvtVideoSwitchNotify(TsdkOnEvtVideoSwitchNotify tsdkOnEvtVideoSwitchNotify);

    void onEvtChangePwdCap(TsdkOnEvtChangePwdCap notify);

    void onEvtSpeakerInd(TsdkOnEvtSpeakerInd notify);

    void onEvtRealBandwidthChanged(TsdkOnEvtRealTimeBandWidth notify);

    void onEvtUpdateCertInfoResult(TsdkOnEvtCertUpdateResult notify);

    void onEvtGetCertVersionInfoResult(TsdkOnEvtCertVersionResult notify);

    void onEvtReferNotify(TsdkonEvtReferNotify notify);

    void onEvtCertVerifyFailedResult(TsdkOnEvtCertVerifyFailedResult notify);

    /**
     * The argument keeps its Param behind getParam, and that Param's fields are private with
     * getters, whereas several event classes in this package expose public fields.
     */
    void onEvtGetPasswordRuleResult(TsdkOnEvtGetPasswordRuleResult notify);

    void onEvtAccelerationCapability(TsdkOnEvtAccelerationCapability notify);

    void onEvtResetPasswordResult(TsdkOnEvtResetPasswordResult notify);

    /**
     * TsdkOnEvtGeneralCapReport exposes param both as a public field and through
     * getParam/setParam, and both paths read and write the same field.
     */
    void onEvtGeneralCapReport(TsdkOnEvtGeneralCapReport notify);

    void onEvtForgetPasswordResult(TsdkOnEvtForgetPasswordResult notify);

    void onEvtGetTempUserResult(TsdkOnEvtGetTempUserResult notify);

    void onEvtSvcWatchInd(TsdkOnEvtSvcWatchInd notify);

    /**
     * The value is read through TsdkOnEvtIsSupportAIDNS.Param.getIsSupportAIDNS, the only accessor
     * that Param has.
     */
    void onEvtIsSupportAIDNS(TsdkOnEvtIsSupportAIDNS notify);
}
