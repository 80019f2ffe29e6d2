package com.huawei.ecterminalsdk.models;

import com.huawei.ecterminalsdk.base.TsdkAttendee;
import com.huawei.ecterminalsdk.base.TsdkAudioNetQuality;
import com.huawei.ecterminalsdk.base.TsdkAuxTokenOwnerInd;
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
import com.huawei.ecterminalsdk.base.TsdkTimeZoneInfoList;
import com.huawei.ecterminalsdk.base.TsdkVideoNetQuality;
import com.huawei.ecterminalsdk.base.TsdkVideoOrientation;
import com.huawei.ecterminalsdk.base.TsdkVideoViewRefresh;
import com.huawei.ecterminalsdk.base.TsdkVmrInfo;
import com.huawei.ecterminalsdk.base.TsdkVoipAccountInfo;
import com.huawei.ecterminalsdk.base.TsdkonEvtAuditDir;
import com.huawei.ecterminalsdk.base.TsdkonEvtReferNotify;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.huawei.ecterminalsdk.models.conference.TsdkConference;

/**
 * 核心通知类。与底层交互的核心通知
 */
public interface TsdkNotify {

    /**
     * 登录成功指示信息，同时返回该成功响应所对应的登录模式
     *
     * @param reason        结果码
     * @param accountType   登录模式，详见{@link TsdkServiceAccountType}
     * @param eventInfo     消息详情，详见{@link TsdkLoginSuccessInfo}
     */
    void onEvtLoginSuccess(int reason, TsdkServiceAccountType accountType, TsdkLoginSuccessInfo eventInfo);

    /**
     * 登录失败指示信息，同时返回该失败响应所对应的登陆模式
     *
     * @param reason        结果码，登录失败结果码
     * @param accountType   登录模式，详见{@link TsdkServiceAccountType}
     * @param eventInfo     消息详情，详见{@link TsdkLoginFailedInfo}
     */
    void onEvtLoginFailed(int reason, TsdkServiceAccountType accountType, TsdkLoginFailedInfo eventInfo);

    /**
     * 退出登录成功指示信息，同时返回该登出所对应的登录模式
     */
    void onEvtLogoutSuccess(int reason, TsdkServiceAccountType accountType, TsdkLogoutSuccessInfo state);

    /**
     * 退出登录失败指示信息
     *
     * @param reason     结果码
     * @param commonInfo 消息详情，详见{@link TsdkCommonResult}
     */
    void onEvtLogoutFailed(int reason, TsdkCommonResult commonInfo);

    /**
     * 首次登录修改密码通知
     *
     * @param reason     结果码
     * @param commonInfo 通用信息结构体
     */
    void onEvtChangeFirstPasswordNotify(int reason, TsdkCommonResult commonInfo);

    /**
     * 软终端下载路径通知
     *
     * @param eventInfo 软终端下载路径
     */
    void onEvtGetSoftTerminalDownloadPathResult(TsdkCommonResult commonInfo, String eventInfo);

    /**
     * 获取软终端信息结果通知
     */
    void onEvtGetSTerminalInfoResult(TsdkCommonResult commonInfo, TsdkSoftTerminalInfo info);

    /**
     * 强制下线
     *
     * @param reason      原因码
     * @param accountType 登录模式，详见{@link TsdkServiceAccountType}
     * @param eventInfo   消息详情，详见{@link TsdkForceLogoutInfo}
     */
    void onEvtForceLogout(int reason, TsdkServiceAccountType accountType, TsdkForceLogoutInfo eventInfo);

    /**
     * 获取临时账户结果通知
     *
     * @param reason     原因码
     * @param commonInfo 消息详情，详见{@link TsdkCommonResult}
     */
    void onEvtGetTempUserResult(int reason, TsdkCommonResult commonInfo);

    /**
     * 鉴权刷新失败通知
     *
     * @param reason 原因码
     * @param info   消息详情，详见{@link TsdkCommonResult}
     */
    void onEvtAuthRefreshFailed(int reason, TsdkCommonResult info);

    /**
     * 获取个人信息结果
     *
     * @param eventInfo 个人信息
     */
    void onEvtGetUserInfoResult(TsdkOnEvtLoginGetUserInfoResult eventInfo);


    /**
     * 查询个人VMR列表结果
     *
     * @param commonResult 通用结果信息
     * @param vmrInfo      消息详情，详见{@link TsdkVmrInfo}
     */
    void onEvtGetVmrListResult(TsdkCommonResult commonResult, TsdkVmrInfo vmrInfo);


    /**
     * 更新VMR信息结果
     *
     * @param commonResult 通用结果信息
     */
    void onEvtUpdateVmrInfoResult(TsdkCommonResult commonResult);


    /**
     * 会议列表更新信息
     *
     * @param confListInfo      会议信息列表，详见{@link TsdkConfListInfo}
     * @param commonResult      公共运行结果，详见{@link TsdkCommonResult}
     */
    void onEvtQueryConfListResult(TsdkCommonResult commonResult, TsdkConfListInfo confListInfo);

    /**
     * 更新时区列表
     *
     * @param commonResult       成功或错误代码
     * @param tsdkTimeZoneInfoList 时区信息
     */
    void onEvtTimeZoneListResult(TsdkCommonResult commonResult, TsdkTimeZoneInfoList tsdkTimeZoneInfoList);

    /**
     * 预约会议响应上报
     *
     * @param conference 会议基本信息，详见{@link TsdkConfBaseInfo}
     */
    void onEvtBookConfResult(TsdkCommonResult commonResult, TsdkConfBaseInfo conference);

    /**
     * 取消会议结果上报
     *
     * @param commonResult 通用结果信息
     * @param info         消息详情，详见{@link TsdkOnEvtCancelConfResult}
     */
    void onEvtCancelConfResult(TsdkCommonResult commonResult, TsdkOnEvtCancelConfResult info);

    /**
     * 辅流共享失败
     *
     * @param error_code 失败错误码
     * @param reason     失败原因
     */
    void onEvtAuxShareFailed(int error_code, int reason);

    /**
     * 当前辅流无人使用
     */
    void onEvtAuxDataStopped(int reason);

    /**
     * 辅流开始发送
     */
    void onEvtAuxSending(int reason);

    /**
     * 主辅流编解码信息
     *
     * @param info 主辅流编解码信息，详见{@link TsdkSessionCodec}
     */
    void onEvtSessionCodec(TsdkCall call, TsdkSessionCodec info);

    /**
     * 主辅流状态变更信息上报
     *
     * @param info 主辅流状态信息，详见{@link TsdkSessionModified}
     */
    void onEvtSessionModified(TsdkCall call, TsdkSessionModified info);

    /**
     * 获取点播观看的终端信息
     */
    void onEvtAvcWatchingAttendeeInd(TsdkAttendee attendee);

    /**
     * 当前有人使用辅流
     */
    void onEvtAuxDataRecving(int reason);

    /**
     * 呼叫销毁指示
     *
     * @param call   会话对象，详见{@link TsdkCall}
     */
    void onEvtCallDestroy(TsdkCall call);

    /**
     * 结束呼叫失败
     */
    void onEvtEndcallFailed(TsdkCall call, TsdkCommonResult result);

    /**
     * 呼叫建立指示
     *
     * @param call 会话对象，详见{@link TsdkCall}
     */
    void onEvtCallConnected(TsdkCall call, int eventInfo);

    /**
     * TLS证书校验失败
     *
     * @param eventInfo 校验失败信息
     */
    void onEvtCertVerifyFailedResult(TsdkOnEvtCertVerifyFailedResult.Param eventInfo);

    /**
     * 获取证书信息结果
     *
     * @param info 处理结果
     */
    void onEvtGetCertVersionInfoResult(TsdkOnEvtCertVersionResult.Param info);

    /**
     * 发送验证码结果
     *
     * @param info 处理结果
     */
    void onEvtSendVerificationCodeResult(TsdkOnEvtSendVerificationCodeResult.Param info);

    /**
     * 验证码结果
     *
     * @param info 处理结果
     */
    void onEvtVerificationCodeResult(TsdkOnEvtVerificationCodeResult.Param info);

    /**
     * 重置密码结果
     *
     * @param info 处理结果
     */
    void onEvtResetPasswordResult(TsdkOnEvtResetPasswordResult.Param info);

    /**
     * 修改密码结果
     *
     * @param failedInfo 失败信息，详见{@link TsdkFailedInfo}
     * @param result     通用结果码，详见{@link TsdkCommonResult}
     */
    void onEvtPasswordChangedResult(TsdkFailedInfo failedInfo, TsdkCommonResult result);

    /**
     * 忘记密码结果
     *
     * @param info 处理结果
     */
    void onEvtForgetPasswordResult(TsdkOnEvtForgetPasswordResult.Param info);

    /**
     * 获取密码规则结果
     *
     * @param info 处理结果
     */
    void onEvtGetPasswordRuleResult(TsdkOnEvtGetPasswordRuleResult.Param info);

    /**
     * 更新证书信息结果
     *
     * @param info 处理结果
     */
    void onEvtUpdateCertInfoResult(TsdkOnEvtCertUpdateResult.Param info);

    /**
     * 查询LDAP联系人结果
     */
    void onEvtSearchLdapContactsResult(TsdkCommonResult result, TsdkOnEvtSearchLdapContactsResult.Param info);

    /**
     * 设备状态通知
     *
     * @param info 设备状态信息，详见{@link TsdkOnEvtDeviceStateNotify}
     */
    void onEvtDeviceStateNotify(TsdkOnEvtDeviceStateNotify.Param info);

    /**
     * 打开视频请求
     *
     * @param call      呼叫信息，详见{@link TsdkCall}
     * @param eventInfo 视频方向，详见{@link TsdkVideoOrientation}
     */
    void onEvtOpenVideoReq(TsdkCall call, TsdkVideoOrientation eventInfo);

    /**
     * 关闭视频指示信息
     *
     * @param call 呼叫信息，详见{@link TsdkCall}
     */
    void onEvtCloseVideoInd(TsdkCall call);

    /**
     * 打开视频指示信息
     *
     * @param call 呼叫信息，详见{@link TsdkCall}
     */
    void onEvtOpenVideoInd(TsdkCall call);

    /**
     * 拒绝打开视频指示信息
     *
     * @param call 呼叫信息，详见{@link TsdkCall}
     */
    void onEvtRefuseOpenVideoInd(TsdkCall call);

    /**
     * 刷新视图指示
     */
    void onEvtRefreshViewInd(TsdkCall call, TsdkVideoViewRefresh eventInfo);

    /**
     * 啸叫自动静音通知
     */
    void onEvtHowlAutoMute(boolean state);

    /**
     * 呼叫时设备状态改变
     *
     * @param state 设备状态
     */
    void onEvtCallDeviceStatusChange(int state);

    /**
     * 呼叫发起结果上报
     *
     * @param call   会话对象，详见{@link TsdkCall}
     * @param result 结果信息，详见{@link TsdkCommonResult}
     */
    void onEvtCallStartResult(TsdkCall call, TsdkCommonResult result);

    /**
     * 回铃指示
     *
     * @param call 会话对象，详见{@link TsdkCall}
     */
    void onEvtCallRingback(TsdkCall call);

    /**
     * 会议来电指示信息通知
     *
     * @param conference 会议管理对象
     */
    void onEvtConfIncomingInd(TsdkConference conference);

    /**
     * 呼叫拒绝
     *
     * @param call 会话对象，详见{@link TsdkCall}
     */
    void onEvtCallReject(TsdkCall call);

    /**
     * 呼叫响铃指示信息
     *
     * @param call      会话对象，详见{@link TsdkCall}
     */
    void onEvtCallIncoming(TsdkCall call, boolean eventInfo);

    /**
     * 创建呼叫RTP指示
     *
     * @param call 会话对象，详见{@link TsdkCall}
     */
    void onEvtCallRtpCreated(TsdkCall call);

    /**
     * 音频输出设备切换
     *
     * @param call        会话对象，详见{@link TsdkCall}
     * @param outputRoute 当前输出模式
     */
    void onEvtCallRouteChange(TsdkCall call, int outputRoute);

    /**
     * 呼叫外拨指示信息
     *
     * @param call 会话对象，详见{@link TsdkCall}
     */
    void onEvtCallOutgoing(TsdkCall call);

    /**
     * 呼叫结束指示信息
     *
     * @param call 会话对象，详见{@link TsdkCall}
     */
    void onEvtCallEnded(TsdkCall call);

    /**
     * 音频通话质量评估结果
     *
     * @param audioNetQuality 音频网络质量，详见{@link TsdkAudioNetQuality}
     */
    void onEvtAudioNetQualityResult(TsdkAudioNetQuality audioNetQuality);

    /**
     * 视频通话质量评估结果
     *
     * @param videoNetQuality 视频质量
     */
    void onEvtVideoNetQualityResult(TsdkVideoNetQuality videoNetQuality);

    /**
     * 无码流持续时长通知
     *
     * @param time 无码流持续时长
     */
    void onEvtNoStreamDuration(int time);

    /**
     * 解码成功通知
     */
    void onEvtDecodeSuccess(TsdkDecodeInfo decodeInfo);

    /**
     * VoIP账号状态通知
     */
    void onEvtVoipAccountStatus(int callId, TsdkVoipAccountInfo infoScp);

    /**
     * 签到结果
     *
     * @param eventInfo 消息详情
     */
    void onEvtCheckInResult(TsdkCommonResult result, TsdkOnEvtCheckInResult eventInfo);

    /**
     * 更新辅流使用者状态指示信息
     *
     * @param eventInfo 消息详情
     */
    void onEvtUpdateAuxShareOwnerInd(TsdkAuxTokenOwnerInd eventInfo);

    /**
     * 授权类型通知
     *
     * @param commonResult SDK处理认证后通用结果码，详见{@link TsdkCommonResult}
     * @param info        服务授权返回的信息，详见{@link TsdkOnEvtAuthType}
     */
    void onEvtAuthTypeNotify(TsdkCommonResult commonResult, TsdkOnEvtAuthType info);

    /**
     * 会议信息（可能包括会议基本属性、通知列表和关联列表）和会议控制状态（会议、媒体、与会者、申请码流）上报
     *
     * @param conference 会议管理对象，详见{@link TsdkConference}
     */
    void onEvtInfoAndStatusUpdate(TsdkConference conference);

    /**
     * 登录回调通知
     *
     * @param info 登录回调详见{@link TsdkOnEvtLoginStatus}
     */
    void onEvtLoginStatus(TsdkOnEvtLoginStatus.Param info);

    /**
     * 日志上传回调通知
     *
     * @param info 日志上传结果上报，详见{@link TsdkOnEvtLogUploadResult}
     */
    void onEvtLogUploadResult(TsdkCommonResult commonResult, TsdkOnEvtLogUploadResult info);

    /**
     * 媒体播放结束通知
     */
    void onEvtPlayMediaEnd(int resultId);

    /**
     * 审计目录信息上报
     *
     * @param result     通用结果码，详见{@link TsdkCommonResult}
     * @param serverInfo 消息详情，详见{@link TsdkonEvtAuditDir}
     */
    void onEvtAuditDir(TsdkCommonResult result, TsdkonEvtAuditDir serverInfo);

    /**
     * 业务设备信息通知
     *
     * @param info 业务设备信息，详见{@link TsdkOnEvtServiceDeviceInfo}
     */
    void onEvtServiceDeviceInfo(TsdkOnEvtServiceDeviceInfo.Param info);

    /**
     * 修改用户邮箱回调通知
     *
     * @param info 返回修改用户邮箱结果，详见{@link TsdkOnEvtModifyEmailResult}
     */
    void onEvtModifyEmailResult(TsdkOnEvtModifyEmailResult.Param info);

    /**
     * 修改用户会场名称回调通知
     *
     * @param info 返回修改会场名称结果，详见{@link TsdkOnEvtModifySitenameResult}
     */
    void onEvtModifySitenameResult(TsdkOnEvtModifySitenameResult.Param info);

    /**
     * 是否允许修改会场名称指示
     *
     * @param info 返回结果消息，详见{@link TsdkOnEvtEnableSitenameModifyInd}
     */
    void onEvtEnableSitenameModifyInd(TsdkOnEvtEnableSitenameModifyInd.Param info);

    /**
     * 是否支持AIDNS查询
     *
     * @param info 返回结果消息，详见{@link TsdkOnEvtIsSupportAIDNS}
     */
    void onEvtIsSupportAIDNS(TsdkOnEvtIsSupportAIDNS.Param info);

    /**
     * 是否允许来宾取消静音指示
     *
     * @param info 返回结果消息，详见{@link TsdkOnEvtEnableUnmuteByGuestInd}
     */
    void onEvtEnableUnmuteByGuest(TsdkOnEvtEnableUnmuteByGuestInd.Param info);

    /**
     * 查询会议密码是否存在结果回调通知
     *
     * @param info 返回查询结果消息，详见{@link TsdkOnEvtChcekConfpwdExistedResult}
     */
    void onEvtCheckConfPwdExistedResult(TsdkOnEvtChcekConfpwdExistedResult.Param info);

    /**
     * 进行入会密码验证结果回调通知
     *
     * @param info 返回是否验证成功消息，详见{@link TsdkOnEvtVerifyConfPwdResult}
     */
    void onEvtVerifyConfPwdResult(TsdkOnEvtVerifyConfPwdResult.Param info);

    /**
     * 扫码添加与会者结果
     *
     * @param info 返回添加结果消息，详见{@link TsdkOnEvtAddAttendeeByScanCodeResult}
     */
    void onEvtAddAttendeeByScanCodeResult(TsdkOnEvtAddAttendeeByScanCodeResult.Param info);

    /**
     * 获取会议参数指示
     */
    void onEvtGetConfParamInd(int result, TsdkConfParam confParam);

    /**
     * 用户音量指示信息
     *
     * @param info 用户音量信息，详见{@link TsdkOnEvtUserVolume}
     */
    void onEvtUserVolume(TsdkOnEvtUserVolume.Param info);

    /**
     * 静音状态下用户音量指示信息
     *
     * @param info 用户音量信息，详见TsdkOnEvtUserMuteVolume
     */
    void onEvtUserMuteVolume(TsdkOnEvtUserMuteVolume.Param info);

    /**
     * 会议锁定指示
     *
     * @param info 会议锁定信息，详见{@link TsdkOnEvtLockConfInd}
     */
    void onEvtLockConfInd(TsdkOnEvtLockConfInd.Param info);

    /**
     * 获取字幕功能状态上报
     *
     * @param info 返回获取字幕功能结果信息，详见{@link TsdkOnEvtSubtitleCapabilityInd}
     */
    void onEvtSubtitleCapabilityInd(TsdkOnEvtSubtitleCapabilityInd.Param info);

    /**
     * 与会者字幕状态上报
     *
     * @param info 与会者字幕状态信息，详见{@link TsdkOnEvtAttendeeSubtitleStatusInd}
     */
    void onEvtAttendeeSubtitleStatusInd(TsdkOnEvtAttendeeSubtitleStatusInd.Param info);

    /**
     * 字幕内容上报
     *
     * @param info 返回会议中产生的字幕信息，详见{@link TsdkOnEvtSubtitleContentInfo}
     */
    void onEvtSubtitleContentInfo(TsdkOnEvtSubtitleContentInfo.Param info);

    /**
     * 广播指示
     *
     * @param info 广播信息，详见{@link TsdkOnEvtBroadcastInd}
     */
    void onEvtBroadcastInd(TsdkOnEvtBroadcastInd.Param info);

    /**
     * SVC多画面设置指示
     *
     * @param udpCapList 多画面设置信息，详见{@link TsdkOnEvtSvcMulPicSetInd}
     */
    void onEvtSvcMulPicSetInd(TsdkOnEvtSvcMulPicSetInd.Param udpCapList);

    /**
     * 加速能力上报
     *
     * @param info 加速能力信息，详见{@link TsdkOnEvtAccelerationCapability}
     */
    void onEvtAccelerationCapability(TsdkOnEvtAccelerationCapability.Param info);

    /**
     * SVC选看指示
     *
     * @param udpCapList 选看相关的信息，详见{@link TsdkSvcWatchInfo}
     */
    void onEvtSvcWatchInd(int resultId, TsdkSvcWatchInfo udpCapList);

    /**
     * SVC选看策略指示
     */
    void onEvtSvcWatchPolicyInd(int policy);

    /**
     * SVC视频锁定指示
     *
     * @param info 视频锁定结果，详见{@link TsdkOnEvtSvcVideoLockInd}
     */
    void onEvtSvcVideoLockInd(TsdkOnEvtSvcVideoLockInd.Param info);

    /**
     * 通用能力上报
     *
     * @param info 能力信息，{@link TsdkOnEvtGeneralCapReport}
     */
    void onEvtGeneralCapReport(TsdkOnEvtGeneralCapReport.Param info);

    /**
     * 实时码流上报
     *
     * @param info 实时码流详情，{@link TsdkOnEvtRealTimeBandWidth}
     */
    void onEvtRealBandwidthChanged(TsdkOnEvtRealTimeBandWidth.Param info);

    /**
     * 是否支持背景替换查询
     */
    void onEvtIsSupportBackgroundReplace(TsdkOnEvtIsSupportBackgroundReplace.Param param);

    /**
     * 加入会议结果上报
     *
     * @param failedInfo 入会指示信息
     */
    void onEvtJoinConfResult(TsdkConference conference, TsdkCommonResult info , TsdkJoinConfIndInfo failedInfo);

    /**
     * 申请会控权限失败上报
     *
     * @param info 结果信息，详见{@link TsdkCommonResult}
     */
    void onEvtRequestConfRightFailed(TsdkConference conference, TsdkCommonResult info);

    /**
     * 会控操作结果通知
     *
     * @param resultInfo 操作结果，详见{@link TsdkConfOperationResult}
     */
    void onEvtConfctrlOperationResult(TsdkConference conference, TsdkConfOperationResult resultInfo);

    /**
     * 发言人指示
     *
     * @param conference 会议管理对象，详见{@link TsdkConference}
     */
    void onEvtSpeakerInd(TsdkConference conference, TsdkConfSpeakerInfo info);

    /**
     * LDAP启动服务结果
     *
     * @param confLink 结果信息，详见{@link TsdkCommonResult}
     */
    void onEvtLdapStartServiceResult(TsdkCommonResult confLink);

    /**
     * 会议信息
     *
     * @param info 会议信息，详见{@link TsdkOnEvtConfBaseInfoInd}
     */
    void onEvtConfBaseInfoInd(TsdkOnEvtConfBaseInfoInd info);

    /**
     * 本地QoS统计
     *
     * @param info 统计结果，详见{@link TsdkOnEvtStatisticLocalQos}
     */
    void onEvtStatisticLocalQos(TsdkOnEvtStatisticLocalQos info);

    /**
     * 请求审计会场切换结果
     *
     * @param info 切换结果，详见{@link TsdkOnEvtRequestAuditSiteSwitchResult}
     */
    void onEvtRequestAuditSiteSwitchResult(TsdkCommonResult result, TsdkOnEvtRequestAuditSiteSwitchResult info);

    /**
     * Refer 消息通知
     *
     * @param dstCallInfo 目标呼叫信息
     */
    void onEvtReferNotify(TsdkCommonResult result, TsdkonEvtReferNotify dstCallInfo);

    /**
     * 是否修改密码能力的通知
     *
     * @param info 修改密码能力信息，详见{@link TsdkOnEvtChangePwdCap}
     */
    void onEvtChangePwdCap(TsdkOnEvtChangePwdCap.Param info);

    /**
     * 视频切换通知
     *
     * @param info 视频切换信息，详见{@link TsdkOnEvtVideoSwitchNotify}
     */
    void onEvtVideoSwitchNotify(TsdkOnEvtVideoSwitchNotify.Param info);

    /**
     * 举手指示
     *
     * @param attendee 返回举手者
     */
    void onEvtHandUpInd(TsdkNotifyHandUpAttendee attendee);
}
