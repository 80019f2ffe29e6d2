/*
 * Keeps the state of one conference session on top of the Tsdk conference SDK and routes work both
 * ways. UI-facing methods (book, join, leave, mute, lock, chairman requests, SVC stream watching)
 * mostly forward to the held TsdkConference or to the SDK conference manager and return the SDK's
 * int result; they return -1 or 0 without calling the SDK when nothing is held. SDK callbacks
 * enter through the handle* and onEvt* methods. These update the shared fields here and in
 * MeetingController, then pass results on through the registered IConfNotification or
 * LocalBroadcast. A conference becomes current on join success, rejoin or an incoming-conference
 * indication, and resetCurrentConference clears it. regConfServiceNotification must run before SDK
 * events arrive, because most handlers call the notification object without checking it for null.
 */
package com.talnolin.cloundlink.modulev2.manager;

import android.content.ContentValues;
import android.media.projection.MediaProjection;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.huawei.ecterminalsdk.base.TsdkAddAttendeesInfo;
import com.huawei.ecterminalsdk.base.TsdkAttendee;
import com.huawei.ecterminalsdk.base.TsdkAttendeeBaseInfo;
import com.huawei.ecterminalsdk.base.TsdkBookConfAttendeeInfo;
import com.huawei.ecterminalsdk.base.TsdkBookConfInfo;
import com.huawei.ecterminalsdk.base.TsdkBookConfParticipantInfo;
import com.huawei.ecterminalsdk.base.TsdkConfAttendeeInfo;
import com.huawei.ecterminalsdk.base.TsdkConfAttendeeUpdateType;
import com.huawei.ecterminalsdk.base.TsdkConfBaseInfo;
import com.huawei.ecterminalsdk.base.TsdkConfEnvType;
import com.huawei.ecterminalsdk.base.TsdkConfJoinParam;
import com.huawei.ecterminalsdk.base.TsdkConfLanguage;
import com.huawei.ecterminalsdk.base.TsdkConfListInfo;
import com.huawei.ecterminalsdk.base.TsdkConfOperationResult;
import com.huawei.ecterminalsdk.base.TsdkConfOperationType;
import com.huawei.ecterminalsdk.base.TsdkConfParam;
import com.huawei.ecterminalsdk.base.TsdkConfRecordStatus;
import com.huawei.ecterminalsdk.base.TsdkConfRole;
import com.huawei.ecterminalsdk.base.TsdkConfSpeaker;
import com.huawei.ecterminalsdk.base.TsdkConfSpeakerInfo;
import com.huawei.ecterminalsdk.base.TsdkConfType;
import com.huawei.ecterminalsdk.base.TsdkJoinConfIndInfo;
import com.huawei.ecterminalsdk.base.TsdkNotifyHandUpAttendee;
import com.huawei.ecterminalsdk.base.TsdkOnEvtBroadcastInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtChcekConfpwdExistedResult;
import com.huawei.ecterminalsdk.base.TsdkOnEvtConfBaseInfoInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtDeviceStateNotify;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSvcMulPicSetInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtVerifyConfPwdResult;
import com.huawei.ecterminalsdk.base.TsdkQueryConfListReq;
import com.huawei.ecterminalsdk.base.TsdkSubtitleContentInfo;
import com.huawei.ecterminalsdk.base.TsdkSubtitleService;
import com.huawei.ecterminalsdk.base.TsdkSvcWatchInfo;
import com.huawei.ecterminalsdk.base.TsdkTimeZoneInfoList;
import com.huawei.ecterminalsdk.base.TsdkVmrInfo;
import com.huawei.ecterminalsdk.base.TsdkWatchList;
import com.huawei.ecterminalsdk.base.TsdkWatchSvcAttendees;
import com.huawei.ecterminalsdk.base.TsdkWatchSvcAttendeesInfo;
import com.huawei.ecterminalsdk.base.TsdkonEvtAuditDir;
import com.huawei.ecterminalsdk.models.TsdkCommonResult;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.huawei.ecterminalsdk.models.call.TsdkCallManager;
import com.huawei.ecterminalsdk.models.conference.TsdkConference;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.BookConferenceInfo;
import com.talnolin.cloundlink.bean.meeting.ConfBaseInfo;
import com.talnolin.cloundlink.bean.meeting.ControlOperationsResults;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.bean.meeting.Session;
import com.talnolin.cloundlink.module.meeting.manger.ConfConvertUtil;
import com.talnolin.cloundlink.module.meeting.manger.VideoMgr;
import com.talnolin.cloundlink.module.meeting.notification.IConfNotification;
import com.talnolin.cloundlink.modulev2.common.constant.TSDKErrorConstant;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.utils.AppUtil;
import com.talnolin.cloundlink.modulev2.utils.ListTools;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.JoinMeetingHistoryUtils;
import com.talnolin.cloundlink.utils.LocContext;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.NotifyUtil;
import com.talnolin.cloundlink.utils.TimerUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.utils.constant.ConfConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

public class MeetingMgrV2 {
    /**
     * Written as the "version" column of join-history rows by setMeetingHistory; which one is used
     * depends on UIUtil.isService3().
     */
    private static final String VERSION_THREE = "3";
    /**
     * Delay handed to TimerUtil.delay before the base-info broadcast in onEvtConfBaseInfoInd, so
     * that broadcast and the clearing of the call-coming and outgoing flags happen after the
     * synchronous handling.
     */
    private static final int DELAY_TIME = 500;
    private static final String VERSION_TWO = "2";

    private static final String TAG = MeetingMgrV2.class.getSimpleName();

    /**
     * Created lazily by getInstance, with no synchronization, so callers are expected to reach it
     * from one thread.
     */
    private static MeetingMgrV2 mInstance;

    /**
     * Target of almost every onConfEventNotify call below, set by regConfServiceNotification; most
     * callers use it without a null check.
     */
    private IConfNotification mConfNotification;

    /**
     * Replaced wholesale by upMemberList on every info update. It is null before the first update
     * and after setCallEnded, and getMemberList turns that null into an empty list.
     */
    private List<Member> memberList;

    /**
     * The attendee flagged as self in the latest upMemberList pass; resetCurrentConference sets it
     * back to null.
     */
    private Member self;

    /**
     * Loudest speaker who is not the local terminal, derived in speakMember; null when no one
     * speaks or only the local user does.
     */
    private Member speakMember;

    /**
     * Up to two speaker display names, loudest first. handleSpeakerInd allocates a fresh two-slot
     * array on each indication, so unused slots stay null.
     */
    private String[] speakers;

    /**
     * Members currently being watched, in watch-list order, rebuilt by diffMemberName on each
     * call.
     */
    private List<Member> watchMember = new ArrayList<>();

    /**
     * Last self entry found by removeMember while filtering members for watchFourSvcAttendee; it
     * keeps its old value when a filter pass finds no self.
     */
    private Member selfAttendee;

    /**
     * Cleared when leaveConf or endConf succeeds.
     */
    private List<Integer> documentId = new ArrayList<>();

    /**
     * Null means no conference is held; nearly every control method checks it first and bails out
     * with a local result.
     */
    private TsdkConference currentConference;

    /**
     * Allocated in the constructor and then refreshed in place by updateConfInfo, so references
     * handed out earlier see later updates.
     */
    private ConfBaseInfo confBaseInfo;

    private TsdkOnEvtConfBaseInfoInd baseInfoInd;

    /**
     * Set to true by joinConf whether or not the join call succeeds; no method here sets it back
     * to false.
     */
    private boolean isJoinConf = false;

    private TsdkConfEnvType confEnvType;

    private ConfConstant.ConfProtocol confProtocol;

    private boolean isAnonymous = false;

    private String meetingId;

    private String meetingScheduserAccount;

    private boolean getTempUserSuccess = false;

    /**
     * When true, a failed booking or join un-holds the original call found through CallMgrV2, and
     * a successful booking sends CALL_TRANSFER_TO_CONFERENCE instead of BOOK_CONF_SUCCESS.
     * leaveConf and endConf reset it to false.
     */
    private boolean callTransferToConference = false;

    /**
     * Set to true when an audit-direction result arrives in
     * handleUnidirectLiveBroadcastConfResult, and set to false by setCallEnded.
     */
    private boolean flag = false;

    private boolean isDisconnection = false;

    /**
     * Number of members that were in the conference with video (not audio-only) during the latest
     * upMemberList pass.
     */
    private int memberVideoSize = 0;

    private TsdkTimeZoneInfoList tsdkTimeZoneInfoList;
    private boolean mIsAuxData = false;

    /**
     * Mute-all state recorded from operation results. updateConfInfo uses it instead of the SDK
     * flag except in the hosted convergent environment.
     */
    private boolean isMuteConf;
    private MediaProjection mediaProjection;
    /**
     * Built in onEvtConfBaseInfoInd for service 3 as access number, "*", then guest password.
     */
    String peerNum = "";
    /**
     * Filled from the VMR name or from the conference base-info indication; setCallEnded resets it
     * to an empty string.
     */
    String subject = "";

    public IConfNotification getConfNotification() {
        return mConfNotification;
    }

    public TsdkConference getCurrentConference() {
        return currentConference;
    }

    private MeetingMgrV2() {
        confBaseInfo = new ConfBaseInfo();
    }

    public boolean isJoinConf() {
        return isJoinConf;
    }

    public int getMemberVideoSize() {
        return memberVideoSize;
    }

    public void setMemberVideoSize(int memberVideoSize) {
        this.memberVideoSize = memberVideoSize;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isDisconnection() {
        return isDisconnection;
    }

    public void setDisconnection(boolean disconnection) {
        isDisconnection = disconnection;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getMeetingScheduserAccount() {
        return meetingScheduserAccount;
    }

    public void setMeetingScheduserAccount(String meetingScheduserAccount) {
        this.meetingScheduserAccount = meetingScheduserAccount;
    }

    public TsdkTimeZoneInfoList getTsdkTimeZoneInfoList() {
        return tsdkTimeZoneInfoList;
    }

    public TsdkOnEvtConfBaseInfoInd getBaseInfoInd() {
        return baseInfoInd;
    }

    public void setBaseInfoInd(TsdkOnEvtConfBaseInfoInd baseInfoInd) {
        this.baseInfoInd = baseInfoInd;
    }

    public boolean isAuxData() {
        return mIsAuxData;
    }

    public void setIsAuxData(boolean isAuxData) {
        mIsAuxData = isAuxData;
    }

    /**
     * Lazy singleton; two threads racing here could each build an instance, so callers are
     * expected to stay on one thread.
     */
    public static MeetingMgrV2 getInstance() {
        if (mInstance == null) {
            mInstance = new MeetingMgrV2();
        }
        return mInstance;
    }

    public void regConfServiceNotification(IConfNotification notification) {
        mConfNotification = notification;
    }

    /**
     * 获取当前会议的通话ID
     *
     * @return 通话ID，无通话时为0
     */
    public int getCurrentConferenceCallID() {
        // Reads the call held by MeetingController, not the call of currentConference, so the two
        // can differ while a conference is switching; 0 stands for no call.
        TsdkCall call = MeetingController.getInstance().getCall();
        if (null != call) {
            LogUtil.logTagged(TAG, "tsdkCall is not null");
            return call.getCallInfo().getCallId();
        } else {
            return 0;
        }
    }

    /**
     * Returns an empty list whenever no conference is held, even if memberList still holds members
     * from an earlier session.
     */
    public List<Member> getCurrentConferenceMemberList() {
        if (currentConference == null) {
            return Collections.emptyList();
        }
        return getMemberList();
    }

    public Member getCurrentConferenceSelf() {
        if (currentConference == null) {
            return null;
        }
        return getSelf();
    }

    public ConfBaseInfo getCurrentConferenceBaseInfo() {
        if (currentConference == null) {
            return null;
        }
        return getConfBaseInfo();
    }

    public Member getSpeakMember() {
        return speakMember;
    }

    public Member getSelf() {
        return self;
    }

    public void setSelf(Member self) {
        this.self = self;
    }

    public List<Member> getMemberList() {
        return memberList == null ? Collections.emptyList() : memberList;
    }

    public void setMemberList(List<Member> memberList) {
        this.memberList = memberList;
    }

    public ConfBaseInfo getConfBaseInfo() {
        return confBaseInfo;
    }

    public void setConfBaseInfo(ConfBaseInfo confBaseInfo) {
        this.confBaseInfo = confBaseInfo;
    }

    /**
     * Linear scan matching on the attendee number string; member.getNumber() must be non-null or
     * equals throws.
     */
    private boolean judgeMemberWhetherOnline(Member member, List<TsdkAttendee> memberList) {
        for (TsdkAttendee tsdkAttendee : memberList) {
            if (member.getNumber().equals(tsdkAttendee.getBaseInfo().getNumber())) {
                return true;
            }
        }
        return false;
    }

    public TsdkConfEnvType getConfEnvType() {
        return confEnvType;
    }

    public void setConfEnvType(TsdkConfEnvType confEnvType) {
        this.confEnvType = confEnvType;
    }

    public ConfConstant.ConfProtocol getConfProtocol() {
        return confProtocol;
    }

    public void setConfProtocol(ConfConstant.ConfProtocol confProtocol) {
        this.confProtocol = confProtocol;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    public void setAnonymous(boolean anonymous) {
        isAnonymous = anonymous;
    }

    public boolean isGetTempUserSuccess() {
        return getTempUserSuccess;
    }

    public void setGetTempUserSuccess(boolean getTempUserSuccess) {
        this.getTempUserSuccess = getTempUserSuccess;
    }

    public String[] getSpeakers() {
        return speakers != null ? speakers.clone() : new String[0];
    }

    /**
     * Copies the conference's scalar fields into the shared confBaseInfo and then rebuilds the
     * member list. The mute-all value comes from the SDK only for the hosted convergent
     * environment; in every other environment it comes from isMuteConf, which the mute operation
     * results maintain.
     */
    public void updateConfInfo(TsdkConference conference) {
        LogUtil.logTagged(TAG, "updateConfInfo");
        confEnvType = conference.getConfEnvType();
        confBaseInfo.setSize(conference.getSize());
        confBaseInfo.setConfID(conference.getConfId());
        confBaseInfo.setSubject(conference.getSubject());
        confBaseInfo.setSchedulerName(conference.getScheduserName());
        confBaseInfo.setConfState(ConfConvertUtil.convertConfctrlConfState(conference.getConfState()));
        confBaseInfo.setMediaType(conference.getConfMediaType());
        confBaseInfo.setLock(conference.isLock());
        confBaseInfo.setRecord(conference.isRecord());
        confBaseInfo.setSupportRecord(conference.isSupportRecordBroadcast());
        confBaseInfo.setRemainTime(conference.getRemainTime());
        if (TsdkConfEnvType.TSDK_E_CONF_ENV_HOSTED_CONVERGENT_CONFERENCE == conference.getConfEnvType()) {
            confBaseInfo.setMuteAll(conference.isAllMute());
        } else {
            confBaseInfo.setMuteAll(isMuteConf);
        }
        if (memberList == null) {
            memberList = new ArrayList<>();
        }
        // A fresh list is passed in, so the member list is rebuilt rather than merged, and Member
        // objects from the previous update are dropped together with any local changes such as
        // decode SSRCs.
        upMemberList(conference, new ArrayList<>());
    }

    /**
     *  预定会议
     * reservation meeting
     *
     * @param bookConferenceInfo
     * @return
     */
    public int bookConference(BookConferenceInfo bookConferenceInfo) {
        // Builds a TsdkBookConfInfo with fixed choices: auto-prolong, auto-mute and auto-end off;
        // multi-stream and HD on; default language. It returns -1 for null input or when the SDK
        // manager is missing, otherwise the SDK's immediate result. The booking outcome itself
        // arrives later in handleBookConfResult.
        LogUtil.logTagged(TAG, "bookConference");
        if (bookConferenceInfo == null) {
            LogUtil.logTagged(TAG, "bookConference bookConferenceInfo is null");
            return -1;
        }
        TsdkBookConfInfo info = new TsdkBookConfInfo();
        info.setIsAutoProlong(0);
        // Instant conferences map to TSDK_E_CONF_INSTANT; everything else is booked as reserved
        // with the given start time and duration.
        if (bookConferenceInfo.isInstantConference()) {
            info.setConfType(TsdkConfType.TSDK_E_CONF_INSTANT);
        } else {
            info.setConfType(TsdkConfType.TSDK_E_CONF_RESERVED);
        }
        if (bookConferenceInfo.getIs_auto()) {
            info.setIsAutoRecord(1);
        } else {
            info.setIsAutoRecord(0);
        }
        info.setIsMultiStreamConf(1);
        info.setSubject(bookConferenceInfo.getSubject());
        info.setConfMediaType(bookConferenceInfo.getMediaType());
        info.setConfMediaTypeV3(bookConferenceInfo.getMediaTypeV3());
        info.setStartTime(bookConferenceInfo.getStartTime());
        info.setDuration(bookConferenceInfo.getDuration());
        info.setRecordMode(bookConferenceInfo.getRecordType());
        info.setConfPassword(bookConferenceInfo.getConfPassword());// 访客密码
        info.setChairmanPwd(bookConferenceInfo.getChairmanPwd());// 主持人密码
        info.setTimeZoneId(bookConferenceInfo.getTimeZoneId());
        info.setTimeOffset(bookConferenceInfo.getTimeOffset());
        info.setVmrNumber(bookConferenceInfo.getVmrNumber());

        TsdkSubtitleService subtitleService = new TsdkSubtitleService();
        subtitleService.setIsSubtitleEnable(bookConferenceInfo.getSupportSubtitle());
        subtitleService.setSrcLang(bookConferenceInfo.getSupportSrcLang());// 源语言
        info.setSubtitleService(subtitleService);
        // Service 3 sends the members as participants with a participant count; other services
        // send them as attendees with an attendee count. The count is taken from the converted
        // list, so it always matches the list that is sent.
        if (UIUtil.isService3()) {
            List<TsdkBookConfParticipantInfo> participantList = ConfConvertUtil.memberListToParticipantList(bookConferenceInfo.getMemberList());
            info.setParticipantList(participantList);
            info.setParticipantNum(participantList.size());
        } else {
            List<TsdkBookConfAttendeeInfo> attendeeList = ConfConvertUtil.memberListToAttendeeList(bookConferenceInfo.getMemberList());
            info.setAttendeeList(attendeeList);
            info.setAttendeeNum(attendeeList.size());
        }

        info.setIsAutoMute(0);
        info.setIsAutoEnd(0);

        info.setLanguage(TsdkConfLanguage.TSDK_E_CONF_LANGUAGE_DEFAULT);
        info.setIsHdConf(1);
        // The subject and both passwords go through LogUtil.commonDisplay before logging, while
        // time zone, start time and duration are logged as they are.
        LogUtil.logTaggedObjects("bookConference subject:" + LogUtil.commonDisplay(info.getSubject()), "timeZoneId:" + info.getTimeZoneId(), "startTime:" + info.getStartTime(),
        "chairmanPwd:" + LogUtil.commonDisplay(info.getChairmanPwd()), "confPassword:" + LogUtil.commonDisplay(info.getConfPassword()), "duration:" + info.getDuration(),
        "vmrNumber" + bookConferenceInfo.getVmrNumber());
        if (null != TsdkManager.getInstance() && null != TsdkManager.getInstance().getConferenceManager()
                ) {
            int result = TsdkManager.getInstance().getConferenceManager().bookConference(info);
            LogUtil.logResult(TAG, "bookConference result", result);
            return result;
        } else {
            LogUtil.logTagged(TAG, "bookConference TsdkManager or TsdkConferenceManager is null");
            return -1;
        }
    }

    /**
     * 取消会议
     * cancel meeting
     *
     * @param conferenceId
     * @return
     */
    public int cancelConference(String conferenceId) {
        // Returns 0 without calling the SDK when TsdkManager is missing, so a 0 here does not
        // prove that a cancel request went out.
        LogUtil.logTagged(TAG, "cancelConference");
        int result = 0;
        if (TsdkManager.getInstance() != null) {
            result = TsdkManager.getInstance().getConferenceManager().cancelConference(conferenceId);
        }
        LogUtil.logTagged(TAG, "cancelConference result " + result);
        return result;
    }

    /**
     * 查询我的会议
     * Query My Meeting
     *
     * @param confRight
     * @param pageIndex
     * @return
     */
    public int queryMyConfList(ConfConstant.ConfRight confRight, int pageIndex) {
        // Requests one page of eight conferences; pageIndex is passed through unchanged, and the
        // query end time is a fixed far-future bound. Results arrive asynchronously in
        // handleQueryConfListResult. The method returns 0 without querying when the SDK is
        // unavailable.
        TsdkQueryConfListReq req = new TsdkQueryConfListReq();
        req.setPageSize(8);
        req.setPageIndex(pageIndex);
        req.setQueryEndTime("2037-12-31 23:59:59");
        int result = 0;
        if (TsdkManager.getInstance() != null && TsdkManager.getInstance().getConferenceManager() != null) {
            result = TsdkManager.getInstance().getConferenceManager().queryConferenceList(req);
        } else {
            LogUtil.logTagged(TAG, "queryMyConfList TsdkManager.getInstance() or TsdkManager.getInstance().getConferenceManager() is null ");
        }
        LogUtil.logTagged(TAG, "queryMyConfList queryConferenceList result " + result);
        return result;
    }

    /**
     * 加入会议
     *
     * @param confJoinParam 加入会议所需的基本信息
     * @param isVoiceCall
     * @param joinNumber
     * @return 函数执行结果 0：成功 非0：失败
     */

    public int joinConf(TsdkConfJoinParam confJoinParam, boolean isVoiceCall, String joinNumber) {
        // Calls CallMgrV2.setDefPicture before asking the SDK to join. An immediate non-zero
        // result clears any held conference. The real outcome arrives in handleJoinConfResult, and
        // -1 is returned when TsdkManager is missing.
        LogUtil.logTaggedObjects(TAG, "joinConf confJoinParam joinNumber ", confJoinParam, joinNumber);
        CallMgrV2.setDefPicture();
        int result = -1;
        if (TsdkManager.getInstance() != null) {
            result = TsdkManager.getInstance().getConferenceManager().joinConference(confJoinParam, isVoiceCall, joinNumber);
            LogUtil.logResult(TAG, "joinConf result ", result);
            if (result != 0) {
                resetCurrentConference();
            }
        }
        isJoinConf = true;
        return result;
    }

    /**
     * 查询有无会议密码，如果有，则需要输入密码
     * @param accessCode
     * @return
     */
    public int queryConfPw(String accessCode) {
        // Only starts the check; the answer arrives through onEvtCheckConfPwdExistedResult and is
        // forwarded as QUERY_CONF_PWD.
        LogUtil.logTaggedObjects(TAG, "queryConfPw accessCode = ", accessCode);
        int result = -1;
        if (TsdkManager.getInstance() != null) {
            result = TsdkManager.getInstance().getConferenceManager().checkConferencePwdExisted(accessCode);
            LogUtil.logResult(TAG, "queryConfPw result ", result);
        }
        return result;
    }

    /**
     * 校验输入的会议密码
     * @param tsdkConfJoinParam
     * @return
     */
    public int verifyConfPw(TsdkConfJoinParam tsdkConfJoinParam) {
        // The argument is dereferenced for logging before anything else, so it must be non-null;
        // the verdict arrives through onEvtVerifyConfPwdResult as VERIFY_CONF_PWD.
        LogUtil.logTaggedObjects(TAG, "verifyConfPw tsdkConfJoinParam = ", tsdkConfJoinParam.toString());
        int result = -1;
        if (TsdkManager.getInstance() != null) {
            result = TsdkManager.getInstance().getConferenceManager().verifyConferencePwd(tsdkConfJoinParam);
            LogUtil.logResult(TAG, "verifyConfPw result ", result);
        }
        return result;
    }

    /**
     *  拒绝会议
     * reject meeting
     *
     * @return
     */
    public int rejectConf() {
        // Ends the call behind the offered conference and forgets the conference only if ending
        // succeeded. It returns 0 when nothing is held, so a missing conference counts as already
        // rejected.
        LogUtil.logTagged(TAG, "rejectConf");
        if (currentConference == null) {
            LogUtil.logTagged(TAG, "rejectConf, currentConference is null ");
            return 0;
        }
        int result = currentConference.getCall().endCall();
        if (result == 0) {
            resetCurrentConference();
        }
        return result;
    }

    /**
     * Clears only the conference and self; memberList, confBaseInfo and the speaker state survive
     * until setCallEnded or the next update replaces them.
     */
    public void resetCurrentConference() {
        currentConference = null;
        self = null;
    }

    /**
     * 离开会议
     * leave meeting
     *
     * @return
     */
    public int leaveConf() {
        // Leaves the held conference only when its call id equals the id of the call
        // MeetingController holds; otherwise it ends that call directly. The anonymous,
        // temporary-user and transfer flags are reset even if leaving fails, but the conference
        // and documentId are cleared only on success.
        LogUtil.logTagged(TAG, "leaveConf");

        TsdkCall call = MeetingController.getInstance().getCall();

        // -1 marks that MeetingController holds no call, so the id comparison below is made
        // against that marker.
        int callId = -1;// invalid

        if (call != null) {
            callId = call.getCallInfo().getCallId();
        }

        if (currentConference != null && currentConference.getCall().getCallInfo().getCallId() == callId) {
            int result = currentConference.leaveConference();
            LogUtil.logTagged(TAG, "leaveConf result=" + result);
            if (result == 0) {
                resetCurrentConference();
                documentId.clear();
            }
            setAnonymous(false);
            setGetTempUserSuccess(false);
            callTransferToConference = false;

            return result;
        } else {
            LogUtil.logTagged(TAG, "leave conf, currentConference is null");
        }
        return MeetingController.getInstance().getCall().endCall();
    }

    /**
     *  结束会议
     * end meeting
     *
     * @return
     */
    public int endConf() {
        // Unlike leaveConf, this ends the conference for everyone through the SDK. The session
        // flags are reset whatever the result, while the held conference is cleared only when the
        // SDK returns 0.
        LogUtil.logTagged(TAG, "endConf");
        if (currentConference == null) {
            LogUtil.logTagged(TAG, "endConf, currentConference is null ");
            return 0;
        }
        int result = currentConference.endConference();
        LogUtil.logTagged(TAG, "endConf result=" + result);
        if (result == 0) {
            resetCurrentConference();
            documentId.clear();
        }
        setAnonymous(false);
        setGetTempUserSuccess(false);
        callTransferToConference = false;
        return result;
    }

    /**
     *  增加与会者
     * Adding attendees
     *
     * @param member
     * @return
     */
    public int addAttendee(Member member) {
        // Wraps one member in a single-entry add request. The member's terminal type string is
        // parsed as an int, so a non-numeric value throws NumberFormatException before the SDK is
        // called.
        if (currentConference == null) {
            LogUtil.logTagged(TAG, "addAttendee failed, currentConference is null");
            return -1;
        }
        TsdkConfAttendeeInfo attendee = new TsdkConfAttendeeInfo();
        attendee.setNumber(member.getNumber());
        attendee.setDisplayName(member.getDisplayName());
        attendee.setTerminalType(Integer.parseInt(member.getTerminalType()));
        List<TsdkConfAttendeeInfo> list = new ArrayList<>();
        list.add(attendee);
        TsdkAddAttendeesInfo addAttendeesInfo = new TsdkAddAttendeesInfo();
        addAttendeesInfo.setAttendeeList(list);
        addAttendeesInfo.setAttendeeNum(list.size());
        int result = currentConference.addAttendee(addAttendeesInfo);
        LogUtil.logResult(TAG, "addAttendee result ", result);

        return result;   }

    /**
     *  增加与会者
     * Adding attendees
     *
     * @param tsdkConfAttendeeInfoList
     * @return
     */


    public int addAttendees(List<TsdkConfAttendeeInfo> tsdkConfAttendeeInfoList) {
        // The attendee count is taken from the list itself, so the list must be non-null; the SDK
        // result is returned as is.
        if (currentConference == null) {
            LogUtil.logTagged(TAG, "addAttendees currentConference is null");
            return -1;
        }
        TsdkAddAttendeesInfo tsdkAddAttendeesInfo = new TsdkAddAttendeesInfo();
        tsdkAddAttendeesInfo.setAttendeeList(tsdkConfAttendeeInfoList);
        tsdkAddAttendeesInfo.setAttendeeNum(tsdkConfAttendeeInfoList.size());
        int result = currentConference.addAttendee(tsdkAddAttendeesInfo);
        LogUtil.logResult(TAG, "addAttendees result ", result);
        return result;
    }

    /**
     *  Delete subscribers
     *
     * @param member
     * @return
     */
    public int removeAttendee(Member member) {
        // On success the member is also removed from the local list by userId, so the UI can drop
        // it before the next attendee update rebuilds the list.
        LogUtil.logTagged(TAG, "removeAttendee");
        if (currentConference == null) {
            LogUtil.logTagged(TAG, "removeAttendee currentConference is null");
            return -1;
        }
        int result = currentConference.removeAttendee(member.getUserId());
        LogUtil.logTaggedObjects(TAG, "removeAttendee", "result == " + result);
        if (result == 0 && !ListTools.isNull(memberList)) {
            memberList.removeIf(removeMember -> member.getUserId() == removeMember.getUserId());
        }
        return result;
    }

    /**
     *  hang up
     *
     * @param member
     * @return
     */
    public int hangupAttendee(Member member) {
        // Routes through the SDK's handupAttendee call with the member's userId; the asynchronous
        // outcome comes back as the hang-up case in handleConfctrlOperationResultOther.
        LogUtil.logTagged(TAG, "hangupAttendee");
        if (currentConference == null) {
            LogUtil.logTagged(TAG, "hangupAttendee currentConference is null");
            return -1;
        }
        int result = currentConference.handupAttendee(member.getUserId());
        LogUtil.logTagged(TAG, "hangupAttendee result " + result);
        return result;
    }

    /**
     *  动屏刷新页面
     */
    public void scChangeRefreshView() {
        // Tells listeners to redraw for a screen change; mConfNotification must already be
        // registered.
        mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.SCCHANGEREFRESH, null);
    }

    /**
     *  重新邀请成员
     * Reinvite members
     *
     * @param member
     * @return
     */
    public int redialAttendee(Member member) {
        if (currentConference == null) {
            LogUtil.logTagged(TAG, "redialAttendee currentConference is null");
            return -1;
        }
        int result = currentConference.redialAttendee(member.getUserId());
        LogUtil.logTagged(TAG, "redialAttendee result " + result);
        return result;
    }

    /**
     *  录制会议
     * recording
     *
     * @param isRecording
     * @return
     */
    public int recordConf(boolean isRecording) {
        // Maps the boolean to the SDK's start or stop record status; the asynchronous outcome is
        // reported as START_RECORD_RESULT or STOP_RECORD_RESULT.
        if (currentConference == null) {
            LogUtil.logTagged(TAG, "recordConf currentConference is null");
            return -1;
        }
        int result;
        if (isRecording) {
            result = currentConference.setRecordBroadcast(TsdkConfRecordStatus.TSDK_E_CONF_RECORD_START);

        } else {
            result = currentConference.setRecordBroadcast(TsdkConfRecordStatus.TSDK_E_CONF_RECORD_STOP);
        }
        LogUtil.logTagged(TAG, "recordConf result is ：" + result);
        return result;
    }

    /**
     * 上报TsdkonEvtAuditDir
     * @param commonResult
     * @param tsdkonEvtAuditDir
     */
    public void handleUnidirectLiveBroadcastConfResult(TsdkCommonResult commonResult , TsdkonEvtAuditDir tsdkonEvtAuditDir) {
        // Drops the event when the result object is null; otherwise it sets flag and broadcasts
        // the audit-direction payload without looking at the result code.
        LogUtil.logObjects("handleUnidirectLiveBroadcastConfResult" ,commonResult);
        if (commonResult == null) {
            LogUtil.logTagged(TAG, "handleUnidirectLiveBroadcastConfResult result is null");
            return;
        }
        setFlag(true);
        LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.call.confauditdir", tsdkonEvtAuditDir);
    }

    /**
     *  全体静音
     *
     * @param isMuteConf
     * @return
     */
    public int muteConf(boolean isMuteConf) {
        // Only starts the request; isMuteConf changes later, when TSDK_E_CONF_MUTE_CONF or
        // TSDK_E_CONF_UNMUTE_CONF arrives in handleConfctrlOperationResult. Failures are logged,
        // successes are not.
        if (currentConference == null) {
            LogUtil.logTagged(TAG, "muteConf currentConference is null");
            return -1;
        }
        int result = currentConference.muteConference(isMuteConf);
        if(result != 0){
            LogUtil.logTagged(TAG, "muteConf result " + result);
        }
        return result;
    }

    /**
     *  静音与会者
     * Quiet participants
     *
     * @param member
     * @param isMuted
     * @return
     */
    public int muteAttendee(Member member, boolean isMuted) {
        // A null member means the local user. When self has not been learned from an attendee
        // update yet, -1 is returned without calling the SDK.
        if (currentConference == null) {
            LogUtil.logTagged(TAG, "muteAttendee currentConference is null");
            return -1;
        }
        int userId;//传入对应参会者userId
        if (member != null) {
            userId = member.getUserId();
        } else {
            if (self == null) {
                return -1;
            }
            userId = self.getUserId();
        }
        LogUtil.logTagged(TAG, "muteAttendee begin " + isMuted);
        int result = currentConference.muteAttendee(userId, isMuted);
        if(result != 0){
            LogUtil.logTagged(TAG, "muteAttendee fail result " + result);
        }
        return result;
    }

    /**
     *  释放主席权限
     *Release the Chairman Privilege
     */
    public int releaseChairman() {
        // When the release succeeds, MeetingController is told to unlock silently; the
        // asynchronous result is reported through notifyReleaseChairmanResult.
        if (currentConference == null) {
            LogUtil.logTagged(TAG, "releaseChairman currentConference is null");
            return -1;
        }
        int result = currentConference.releaseChairman();
        LogUtil.logTagged(TAG, "releaseChairman result " + result);
        if (result == 0) {
            MeetingController.getInstance().setSilentUnlock(true);
        }
        return result;
    }

    /**
     *  申请主席权限
     * Apply for the right of chairman
     */
    public int requestChairman(String password) {
        if (currentConference == null) {
            LogUtil.logTagged(TAG, "requestChairman currentConference is null");
            return -1;
        }
        // The password goes straight to the SDK; the result arrives later and is reported through
        // notifyRequestChairmanResult.
        int result = currentConference.requestChairman(password);
        LogUtil.logTagged(TAG, "requestChairman result " + result);
        return result;
    }



    /**
     * 会议锁定
     *
     * @param isLock
     * @return
     */
    public int setMeetingLock(boolean isLock) {
        if (currentConference == null) {
            LogUtil.logTagged(TAG, "meetingLock currentConference is null");
            return -1;
        }

        int result = currentConference.lockConference(isLock);
        LogUtil.logTagged(TAG, "meetingLock result " + result);
        return result;
    }

    /**
     * In SVC SFU mode the watch info is broadcast so the SFU view can set up its playback windows;
     * otherwise VideoMgr applies it directly.
     */
    public void onEvtSvcWatchInd(TsdkSvcWatchInfo tsdkSvcWatchInfo) {
        LogUtil.logTagged(TAG, "onEvtSvcWatchInd");

        if (MeetingController.getInstance().isSVCVideoSFU()) {
            //初始化播放窗口
            LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.broadcast.meeting_video_svc_sfu_init_window", tsdkSvcWatchInfo);
        } else {
            VideoMgr.getInstance().setSvcWatchIndUpdateSetAll(tsdkSvcWatchInfo);
        }


    }

    /**
     *  举手
     * hand up
     *
     * @param isHandup
     * @param member
     * @return
     */

    public int handup(boolean isHandup, Member member) {
        if (currentConference == null) {
            LogUtil.logTagged(TAG, "handup currentConference is null");
            return -1;
        }
        // The member's userId is dereferenced without a null check, so a member must be passed
        // even when raising the local hand.
        int result = currentConference.setHandup(member.getUserId(), isHandup);
        LogUtil.logTagged(TAG, "handup result " + result);
        return result;
    }

    /**
     *  延后会议
     * Postpone Meeting
     *
     * @param duration
     * @return
     */
    public int postpone(int duration) {
        if (currentConference == null) {
            LogUtil.logTagged(TAG, "postpone currentConference is null");
            return -1;
        }
        // Returns the SDK result without logging. The asynchronous outcome is forwarded with the
        // whole operation result object rather than just the code.
        return currentConference.postpone(duration);
    }

    /**
     *  广播
     * broadcast
     *
     * @param member
     * @param isBroadcast
     * @return
     */
    public int broadcastAttendee(Member member, boolean isBroadcast) {
        if (currentConference == null) {
            LogUtil.logTagged(TAG, "broadcastAttendee currentConference is null");
            return -1;
        }
        int result = currentConference.broadcastAttendee(member.getUserId(), isBroadcast);
        LogUtil.logTagged(TAG, "broadcastAttendee result " + result);
        return result;
    }

    /**
     *选看与会者
     * @param member
     * @return
     */
    public int watchAttendee(Member member) {
        // A null member makes userId 0, which is passed on to the SDK as it is.
        if (currentConference == null) {
            LogUtil.logTagged(TAG, "watchAttendee currentConference is null");
            return -1;
        }
        int userId = 0;
        if (member != null) {
            userId = member.getUserId();
        }
        LogUtil.logTagged(TAG, "watchAttendee userId " + userId);
        int result = currentConference.watchAttendee(userId);
        LogUtil.logTagged(TAG, "watchAttendee result " + result);
        return result;
    }

    /**
     *  选看SVC流
     * Select to watch SVC streams
     *
     * @return
     */
    public int watchFourSvcAttendee(List<TsdkWatchSvcAttendees> tsdkWatchSvcAttendees, int pageState) {
        // Copies the member list and strips every entry that is audio-only, not in the conference,
        // or the local user (removeMember records the latter in selfAttendee). It then takes one
        // page of three from what remains, writes those userIds into the caller's SVC slots and
        // sends the request through watchSvcSvcAttendeeSift, which refuses while the SFU view is
        // visible. The caller's TsdkWatchSvcAttendees objects are changed in place.
        if (currentConference == null) {
            LogUtil.logInfo("watchFourSvcAttendee currentConference is null");
            return -1;
        }
        String myself = LoginMangerV2.getInstance().getTerminal();

        // Works on a copy so that removals through the iterator never touch the shared memberList.
        List<Member> memberList1 = getMemberList() == null ? new ArrayList<>() : new ArrayList<>(getMemberList());

        // 剔除自己及无视频的成员
        Iterator<Member> iterator = memberList1.iterator();
        this.removeMember(myself, iterator);
        List<TsdkWatchSvcAttendees> tsdkWatchSvcAttendeeList = getTsdkWatchSvcAttendees(tsdkWatchSvcAttendees, pageState, memberList1);

        TsdkWatchSvcAttendeesInfo tsdkWatchSvcAttendeesInfo = new TsdkWatchSvcAttendeesInfo(tsdkWatchSvcAttendeeList.size(), tsdkWatchSvcAttendeeList);

        int result = watchSvcSvcAttendeeSift(tsdkWatchSvcAttendeesInfo);
        // The copy from LogUtil.getNewObject is used only to build the log line; the request has
        // already been sent.
        TsdkWatchSvcAttendeesInfo tsdkWatchSvcAttendeesInfo1 = LogUtil.getNewObject(tsdkWatchSvcAttendeesInfo, TsdkWatchSvcAttendeesInfo.class);
        if (tsdkWatchSvcAttendeesInfo1 != null && tsdkWatchSvcAttendeesInfo1.getWatchAttendeeList() != null) {
            for (TsdkWatchSvcAttendees tsdkWatchSvcAttendees1 : tsdkWatchSvcAttendeesInfo1.getWatchAttendeeList()) {
                tsdkWatchSvcAttendees1.setUserId(tsdkWatchSvcAttendees1.getUserId());
            }
        }

        LogUtil.logTagged(TAG, tsdkWatchSvcAttendeesInfo1 + " watchSvcAttendee result " + result);
        return result;
    }

    /**
     * 选看锁定的svc流
     * @param tsdkWatchSvcAttendees
     * @return
     */
    public int watchSvcVideoLock(List<TsdkWatchSvcAttendees> tsdkWatchSvcAttendees) {
        // Sends the caller's slots unchanged, with a count equal to the list size, through the
        // same SFU-visibility gate; the callers must make sure a conference is held.
        TsdkWatchSvcAttendeesInfo tsdkWatchSvcAttendeesInfo = new TsdkWatchSvcAttendeesInfo(tsdkWatchSvcAttendees.size(), tsdkWatchSvcAttendees);
        int result = watchSvcSvcAttendeeSift(tsdkWatchSvcAttendeesInfo);
        TsdkWatchSvcAttendeesInfo tsdkWatchSvcAttendeesInfo1 = LogUtil.getNewObject(tsdkWatchSvcAttendeesInfo, TsdkWatchSvcAttendeesInfo.class);
        LogUtil.logTagged(TAG, tsdkWatchSvcAttendeesInfo1 + " watchSvcVideoLock result " + result);
        return result;
    }

    /**
     *  多画面选看SVC流
     *
     * @return
     */
    public int watchSvcMulPic(TsdkOnEvtSvcMulPicSetInd.Param tsdkWatchSvcSetInd) {
        // Builds one slot per site in the SDK's multi-picture indication. Label ids run
        // consecutively from the call's SSRC table start; for example, a start of 10 and cnt 3
        // give labels 10, 11 and 12. The request goes straight to the SDK, skipping the
        // SFU-visibility gate, and siteList must hold at least cnt entries.
        if (currentConference == null) {
            LogUtil.logInfo("watchFourSvcAttendee currentConference is null");
            return -1;
        }
        // Uses the call from MeetingController, which must be non-null here.
        int svcStartLableId = MeetingController.getInstance().getCall().getCallInfo().getSsrcTableStart();
        List<TsdkWatchSvcAttendees> listSvc = new ArrayList<>();
        for (int i = 0; i < tsdkWatchSvcSetInd.cnt; i++) {
            TsdkWatchSvcAttendees svcAttendees = new TsdkWatchSvcAttendees();
            // The size depends only on the picture count, so every slot in one request gets the
            // same width and height.
            int[] videoSize = MeetingController.getInstance().getVideoSize(tsdkWatchSvcSetInd.cnt);
            svcAttendees.setWidth(videoSize[0]);
            svcAttendees.setHeight(videoSize[1]);
            svcAttendees.setLableId(svcStartLableId);
            svcAttendees.setUserId(tsdkWatchSvcSetInd.siteList.get(i).userId);
            listSvc.add(svcAttendees);
            svcStartLableId++;
        }
        TsdkWatchSvcAttendeesInfo watchAttendeesInfo = new TsdkWatchSvcAttendeesInfo(tsdkWatchSvcSetInd.cnt, listSvc);
        int result = currentConference.watchSvcAttendee(watchAttendeesInfo);
        LogUtil.logTagged(TAG, "watchSvcMulPic result=" + result);
        return result;
    }


    /**
     * Shared sender for the watch requests: while the SFU fragment is visible it returns -1 and
     * sends nothing. Callers must have checked currentConference first, because it is used
     * directly.
     */
    private int watchSvcSvcAttendeeSift(TsdkWatchSvcAttendeesInfo watchAttendeesInfo) {
        LogUtil.logTaggedObjects(TAG, "watchSvcSvcAttendeeSift", LogUtil.getInstance().getSimpleExtraInfo());
        if (MeetingController.getInstance().isSfuFragmentIsVisible()) {
            //页面是sfu页面，
            LogUtil.logTagged(TAG, "当前SFU 可见 拦截其他页面的选看动作");
            return -1;
        }

        int result = currentConference.watchSvcAttendee(watchAttendeesInfo);
        LogUtil.logTagged(TAG, "总的选看" + result);
        return result;
    }


    /**
     * 从memberlist 和 svclist 拿到列表
     * @param tsdkWatchSvcAttendees
     * @param pageState
     * @param memberList1
     * @return
     */
    private List<TsdkWatchSvcAttendees> getTsdkWatchSvcAttendees(List<TsdkWatchSvcAttendees> tsdkWatchSvcAttendees, int pageState, List<Member> memberList1) {

        // Pages are 1-based with three members each. With seven members, page 2 becomes indices 3
        // to 5 through the first test, and page 3 becomes index 6 through the second test. With
        // three or fewer members no paging happens, whatever pageState is. The slot list is then
        // cut down to the member count, and slot i takes member i's userId. If a subList call
        // throws, for example page 4 of seven members or fewer slots than members, the exception
        // is logged and the slots are returned without the userIds that were not yet written.
        try {
            // 一页取3人
            if (memberList1.size() > 3 && memberList1.size() >= pageState * 3) {
                memberList1 = memberList1.subList((pageState - 1) * 3, pageState * 3);
            }

            if (memberList1.size() > 3 && memberList1.size() < pageState * 3) {
                memberList1 = memberList1.subList((pageState - 1) * 3, memberList1.size());
            }
            // 已经剔除自己了 。所以我们不需要再加自己
            tsdkWatchSvcAttendees = tsdkWatchSvcAttendees.subList(0, memberList1.size());
            for (int i = 0; i < memberList1.size(); i++) {
                Member attendee = memberList1.get(i);
                int memberUserId = attendee.getUserId();
                tsdkWatchSvcAttendees.get(i).setUserId(memberUserId);
            }
        } catch (Exception e) {
            LogUtil.logTagged(TAG, "watchFourSvcAttendee error" + e.getMessage());
            e.printStackTrace();
        }
        return tsdkWatchSvcAttendees;
    }

    /**
     * Rebuilds watchMember by walking the watch list in order and matching userIds against a copy
     * of the members; each match takes the entry's label id as its decode SSRC. Only the first
     * entry of a default watch list becomes App's member, and only when the user neither watches
     * nor broadcasts a specific member.
     */
    public void diffMemberName(List<TsdkWatchList> watchListInfo, boolean isDefault) {
        if (getMemberList() == null) {
            LogUtil.logTagged(TAG, "diffMemberName getMemberList is null");
            return;
        }

        watchMember.clear();
        List<Member> memberList = new ArrayList<>(getMemberList());
        for (int i = 0; i < watchListInfo.size(); i++) {
            int userId = watchListInfo.get(i).getUserId();
            int labId = watchListInfo.get(i).getLableId();
            for (Member member : memberList) {
                if (userId == member.getUserId()) {
                    if (i == 0 && isDefault && !MeetingController.getInstance().isWatchMember() && !MeetingController.getInstance().isBroadMember()) {
                        App.getInstance().setMember(member);
                        LogUtil.logTagged(TAG, "diffMemberName SVC UserId ==" + member.getUserId());
                    }
                    // 解码的 SSRC
                    member.setDecodeSsrc(labId);
                    watchMember.add(member);
                }
            }
        }
    }

    public List<Member> getWatchMember() {
        return watchMember;
    }

    public Member getSelfAttendee() {
        return selfAttendee;
    }

    /**
     * Picks a userId to watch from members in the conference with video. One candidate is used
     * directly; otherwise the requested member or a fallback chosen by the helpers is used, and
     * self's id when nothing qualifies. For example, with no video members the result is self's
     * userId, or 0 if self is unknown; with no conference or no member list it is also 0.
     */
    public int getWatchSingleUserId(Member member) {
        // 找到现在有视频的人
        if (currentConference == null) {
            LogUtil.logTagged(TAG, "getWatchSingleUserId currentConference is null");
            return 0;
        }
        if (memberList == null) {
            LogUtil.logTagged(TAG, "getWatchSingleUserId memberList is null");
            return 0;
        }
        // 筛选出有视频的
        List<Member> remotes = new ArrayList<>();
        remotes.addAll(memberList);
        remotes.removeIf(member1 -> ConfConstant.ParticipantStatus.IN_CONF != member1.getStatus() || member1.getIsAudio());
        int newFindUserId = 0;
        if (remotes.size() == 1 && remotes.get(0) != null) {
            newFindUserId = remotes.get(0).getUserId();
        } else {
            if (member == null) {
                newFindUserId = getUserId(newFindUserId, remotes);
            } else {
                newFindUserId = getUserId(member, newFindUserId, remotes);
            }
            if (newFindUserId == 0 && self != null) {
                newFindUserId = self.getUserId();
            }
        }
        return newFindUserId;
    }

    /**
     * With several candidates the loop keeps overwriting the result, so the last entry in list
     * order that is neither flagged self nor equal to the local terminal number wins, for example
     * B from the list [self, A, B].
     */
    private int getUserId(int newFindUserId, List<Member> remotes) {
        if (remotes.size() == 1) {
            newFindUserId = remotes.get(0).getUserId();
        } else {
            for (Member m : remotes) {
                if (m.isSelf() || UIUtil.getFormatNumber(m.getNumber()).equals(LoginMangerV2.getInstance().getTerminal())) {
                    continue;
                }
                newFindUserId = m.getUserId();
            }
        }
        return newFindUserId;
    }

    /**
     * The requested member wins if it is still among the video candidates; membership goes through
     * Member.equals.
     */
    private int getUserId(Member member, int newFindUserId, List<Member> remotes) {
        if (remotes.contains(member)) {
            newFindUserId = member.getUserId();
        } else if (remotes.size() == 1) {
            newFindUserId = remotes.get(0).getUserId();
        } else {
            newFindUserId = memberGetUserId(newFindUserId, remotes);
        }
        return newFindUserId;
    }

    /**
     * Skips an entry only when it is flagged self and its formatted number also equals the local
     * terminal; the last remaining entry in list order is returned.
     */
    private int memberGetUserId(int newFindUserId, List<Member> remotes) {
        for (Member mem : remotes) {
            boolean tmpNotMyself = !UIUtil.getFormatNumber(mem.getNumber()).equals(LoginMangerV2.getInstance().getTerminal());
            if (mem.isSelf() && !tmpNotMyself) {
                continue;
            }
            newFindUserId = mem.getUserId();
        }
        return newFindUserId;
    }

    /**
     * 单画面选看SVC流
     * @param tsdkWatchSvcAttendees
     * @param userId
     * @return
     */
    public int watchSingleSvcAttendee(TsdkWatchSvcAttendees tsdkWatchSvcAttendees, int userId) {
        // Overwrites the caller's slot userId in place and sends a one-entry request through the
        // SFU-visibility gate.
        if (currentConference == null) {
            LogUtil.logTagged(TAG, "watchSingleSvcAttendee, currentConference is null ");
            return -1;
        }
        List<TsdkWatchSvcAttendees> list = new ArrayList<>();
        list.add(tsdkWatchSvcAttendees);
        list.get(0).setUserId(userId);
        TsdkWatchSvcAttendeesInfo tsdkWatchSvcAttendeesInfo = new TsdkWatchSvcAttendeesInfo(1, list);
        int result = watchSvcSvcAttendeeSift(tsdkWatchSvcAttendeesInfo);
        TsdkWatchSvcAttendeesInfo watchSvcAttendeesInfoTemp = LogUtil.getNewObject(tsdkWatchSvcAttendeesInfo, TsdkWatchSvcAttendeesInfo.class);
        if (watchSvcAttendeesInfoTemp != null && watchSvcAttendeesInfoTemp.getWatchAttendeeList() != null) {
            for (TsdkWatchSvcAttendees watchSvcAttendees : watchSvcAttendeesInfoTemp.getWatchAttendeeList()) {
                watchSvcAttendees.setUserId(watchSvcAttendees.getUserId());
            }
        }
        LogUtil.logTagged(TAG,
                "watchSingleSvcAttendee" + watchSvcAttendeesInfoTemp + " watchSingleSvcAttendee watchSvcAttendee result " + result);
        return result;
    }

    /**
     * Goes through the same steps as watchSingleSvcAttendee; only the log text differs.
     */
    public int watchAuxSingleSvcAttendee(TsdkWatchSvcAttendees tsdkWatchSvcAttendees, int userId) {
        if (currentConference == null) {
            LogUtil.logTagged(TAG, "watchAuxSingleSvcAttendee, currentConference is null ");
            return -1;
        }
        List<TsdkWatchSvcAttendees> list = new ArrayList<>();
        list.add(tsdkWatchSvcAttendees);
        list.get(0).setUserId(userId);
        TsdkWatchSvcAttendeesInfo tsdkWatchSvcAttendeesInfo = new TsdkWatchSvcAttendeesInfo(1, list);
        int result = watchSvcSvcAttendeeSift(tsdkWatchSvcAttendeesInfo);
        TsdkWatchSvcAttendeesInfo watchSvcAttendeesInfoTemp = LogUtil.getNewObject(tsdkWatchSvcAttendeesInfo, TsdkWatchSvcAttendeesInfo.class);
        if (watchSvcAttendeesInfoTemp != null && watchSvcAttendeesInfoTemp.getWatchAttendeeList() != null) {
            for (TsdkWatchSvcAttendees watchSvcAttendees : watchSvcAttendeesInfoTemp.getWatchAttendeeList()) {
                watchSvcAttendees.setUserId(watchSvcAttendees.getUserId());
            }
        }
        LogUtil.logTagged(TAG,
                "watchAuxSingleSvcAttendee" + watchSvcAttendeesInfoTemp + " watchAuxSingleSvcAttendee watchSvcAttendee result " + result);
        return result;
    }

    /**
     * voiceMode
     * @param tsdkWatchSvcAttendees
     * @param member
     * @return
     */
    public int watchSVCVoiceAttendee(TsdkWatchSvcAttendees tsdkWatchSvcAttendees, Member member) {

        // A null member is rejected with -1 before the conference check; otherwise the single slot
        // takes that member's userId and goes through the SFU-visibility gate.
        int result;

        if (member == null) {
            LogUtil.logTagged(TAG, "watchSVCVoiceAttendee member is null");
            return -1;
        }

        if (currentConference != null) {
            List<TsdkWatchSvcAttendees> list = new ArrayList<>();
            list.add(tsdkWatchSvcAttendees);
            list.get(0).setUserId(member.getUserId());
            TsdkWatchSvcAttendeesInfo tsdkWatchSvcAttendeesInfo = new TsdkWatchSvcAttendeesInfo(1, list);
            result = watchSvcSvcAttendeeSift(tsdkWatchSvcAttendeesInfo);
            TsdkWatchSvcAttendeesInfo watchSvcAttendeesInfoTemp = LogUtil.getNewObject(tsdkWatchSvcAttendeesInfo, TsdkWatchSvcAttendeesInfo.class);
            if (watchSvcAttendeesInfoTemp != null && watchSvcAttendeesInfoTemp.getWatchAttendeeList() != null) {
                for (TsdkWatchSvcAttendees watchSvcAttendees : watchSvcAttendeesInfoTemp.getWatchAttendeeList()) {
                    watchSvcAttendees.setUserId(watchSvcAttendees.getUserId());
                }
            }
            LogUtil.logTagged(TAG, "watchSVCVoiceAttendee" + watchSvcAttendeesInfoTemp + " watchSVCVoiceAttendee watchSvcAttendee result " + result);
        } else {
            result = -1;
            LogUtil.logTagged(TAG, "watchSVCVoiceAttendee currentConference is null");
        }
        return result;

    }

    /**
     * 选看小窗口视频
     * @param tsdkWatchSvcAttendees
     * @param userId
     * @return
     */
    public int watchSVCMiniAttendee(TsdkWatchSvcAttendees tsdkWatchSvcAttendees, int userId) {
        // Same single-slot path as watchSingleSvcAttendee, used for the small window; the caller's
        // slot object is changed.
        if (currentConference == null) {
            LogUtil.logTagged(TAG, "watchSVCMiniAttendee, currentConference is null ");
            return -1;
        }
        List<TsdkWatchSvcAttendees> list = new ArrayList<>();
        list.add(tsdkWatchSvcAttendees);
        list.get(0).setUserId(userId);
        TsdkWatchSvcAttendeesInfo tsdkWatchSvcAttendeesInfo = new TsdkWatchSvcAttendeesInfo(1, list);
        int result = watchSvcSvcAttendeeSift(tsdkWatchSvcAttendeesInfo);
        TsdkWatchSvcAttendeesInfo watchSvcAttendeesInfoTemp = LogUtil.getNewObject(tsdkWatchSvcAttendeesInfo, TsdkWatchSvcAttendeesInfo.class);
        if (watchSvcAttendeesInfoTemp != null && watchSvcAttendeesInfoTemp.getWatchAttendeeList() != null) {
            for (TsdkWatchSvcAttendees watchSvcAttendees : watchSvcAttendeesInfoTemp.getWatchAttendeeList()) {
                watchSvcAttendees.setUserId(watchSvcAttendees.getUserId());
            }
        }
        LogUtil.logTagged(TAG,
                "watchSVCMiniAttendee" + watchSvcAttendeesInfoTemp + " watchSVCMiniAttendee watchSvcAttendee result " + result);
        return result;
    }

    /**
     * 判断邀请的会议是否为当前会议
     * @param uri
     * @return
     */
    public boolean judgeInviteFormMySelf(String uri) {
        // Null or empty uris are never the current conference; otherwise the uri must equal the
        // conference id stored in confBaseInfo.
        if (uri == null) {
            return false;
        } else if (uri.equals("")) {
            return false;
        }

        if (currentConference != null && getCurrentConferenceBaseInfo().getConfID().equals(uri)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     *  处理预定会议
     *
     * @param commonResult
     * @param confBaseInfo
     */
    public void handleBookConfResult(TsdkCommonResult commonResult, TsdkConfBaseInfo confBaseInfo) {

        // A null result is reported as BOOK_CONF_FAILED with -1, and a non-zero result with its
        // own code; in both cases a call that was being moved into a conference is taken off hold.
        // On success, service 3 records the new access number and scheduler account and persists
        // the access number under "conf_temporary" before the UI is told.
        if (commonResult == null) {
            LogUtil.logTagged(TAG, "handleBookConfResult result is null");
            if (callTransferToConference) {
                Session session = CallMgrV2.getInstance().getCallSessionByCallID(
                        CallMgrV2.getInstance().getOriginalCallId());
                if (session != null) {
                    session.unHoldCall();
                }
            }
            mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.BOOK_CONF_FAILED, -1);
            return;
        }
        if (commonResult.getResult() != 0) {
            LogUtil.logTagged(TAG, "handleBookConfResult result " + commonResult.getResult());
            if (callTransferToConference) {
                Session session = CallMgrV2.getInstance().getCallSessionByCallID(
                        CallMgrV2.getInstance().getOriginalCallId());
                if (session != null) {
                    session.unHoldCall();
                }
            }
            mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.BOOK_CONF_FAILED, commonResult.getResult());
            return;
        }
        LogUtil.logTagged(TAG, "book conference is success");
        if (UIUtil.isService3()) {
            // getInstance() returns this same singleton, so these calls set this object's
            // meetingId and scheduler account.
            MeetingMgrV2.getInstance().setMeetingId( confBaseInfo.getAccessNumber());
            MeetingMgrV2.getInstance().setMeetingScheduserAccount(confBaseInfo.getScheduserAccount());
            EncryptedSPTool.putString("conf_temporary", confBaseInfo.getAccessNumber());
        }
        // 预约成功通知UI显示
        if (callTransferToConference) {
            CallMgrV2.getInstance().setResumeHold(true);
            mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.CALL_TRANSFER_TO_CONFERENCE,
                    commonResult.getResult());
        } else {
            mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.BOOK_CONF_SUCCESS, confBaseInfo);
        }
    }


    /**
     *  处理获取到的会议列表
     *
     * @param commonResult
     * @param confListInfo
     */
    public void handleQueryConfListResult(TsdkCommonResult commonResult, TsdkConfListInfo confListInfo) {
        // A null result is treated as an expired account and triggers the logout broadcast rather
        // than a query failure. Each SDK entry is copied into a new ConfBaseInfo, and service 3
        // adds type, time, activity and attendee fields. The whole list is delivered in one
        // QUERY_CONF_LIST_SUCCESS event.
        LogUtil.logTagged(TAG, "handleQueryConfListResult");
        if (commonResult == null) {
            LogUtil.logTagged(TAG, "handleQueryConfListResult result is null");
            LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.login.logout", LocContext.getString(R.string.cloudLink_accountExpired));
            return;
        }
        if (commonResult.getResult() != 0) {
            LogUtil.logTagged(TAG,
                    "handleQueryConfListResult result.getResult() != 0, reasonDescription " + commonResult.getReasonDescription());
            mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.QUERY_CONF_LIST_FAILED, commonResult.getResult());
            return;
        }
        if (confListInfo.getConfInfoList() == null) {
            mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.QUERY_CONF_LIST_NULL, commonResult.getResult());
            return;
        }
        List<ConfBaseInfo> confBaseInfoList = new ArrayList<>();
        List<TsdkConfBaseInfo> arrList = confListInfo.getConfInfoList();
        if (null != arrList) {
            for (TsdkConfBaseInfo tsdkConfBaseInfo : arrList) {
                ConfBaseInfo confBaseInfo = new ConfBaseInfo();
                confBaseInfo.setConfID(tsdkConfBaseInfo.getConfId());
                confBaseInfo.setSubject(tsdkConfBaseInfo.getSubject());
                // Calls length() on the subject, so an entry with a null subject throws here.
                LogUtil.logTagged(TAG, "ConfBaseInfo length " + tsdkConfBaseInfo.getSubject().length() + ", subject: " + LogUtil.commonDisplay(tsdkConfBaseInfo.getSubject()));
                confBaseInfo.setAccessNumber(tsdkConfBaseInfo.getAccessNumber());
                confBaseInfo.setChairmanPwd(tsdkConfBaseInfo.getChairmanPwd());
                confBaseInfo.setGuestPwd(tsdkConfBaseInfo.getGuestPwd());
                confBaseInfo.setConfIdV3(tsdkConfBaseInfo.getConfIdV3());
                confBaseInfo.setScheduleUserAccount(tsdkConfBaseInfo.getScheduleUserAccount());
                confBaseInfo.setScheduleUserName(tsdkConfBaseInfo.getScheduleUserName());
                confBaseInfo.setStartTime(tsdkConfBaseInfo.getStartTime());
                confBaseInfo.setEndTime(tsdkConfBaseInfo.getEndTime());
                confBaseInfo.setGuestLink(tsdkConfBaseInfo.getGuestLink());


                if (UIUtil.isService3()) {
                    confBaseInfo.setGuestPwd(tsdkConfBaseInfo.getGuestPwd());
                    confBaseInfo.setChairmanPwd(tsdkConfBaseInfo.getChairmanPwd());
                    confBaseInfo.setActive(tsdkConfBaseInfo.getActive());
                    confBaseInfo.setConferenceType(tsdkConfBaseInfo.getConferenceType());
                    confBaseInfo.setConferenceTimeType(tsdkConfBaseInfo.getConferenceTimeType());
                    confBaseInfo.setAttendeesNum(tsdkConfBaseInfo.getAttendeesNum());
                    confBaseInfo.setAttendees(tsdkConfBaseInfo.getAttendees());
                    confBaseInfo.setScheduleUserName(tsdkConfBaseInfo.getScheduleUserName());
                    // With service 3 the schedule account is also taken from the list entry.
                    confBaseInfo.setScheduleUserAccount(tsdkConfBaseInfo.getScheduleUserAccount());
                }

                confBaseInfoList.add(confBaseInfo);
            }
        }

        mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.QUERY_CONF_LIST_SUCCESS, confBaseInfoList);
    }

    /**
     * Fails with -1 on a null result, with the SDK code on an error, and with the (zero) result
     * code when the VMR has no access number. On success it persists the VMR fields through
     * EncryptedSPTool. A non-null password also turns its switch preference on, while a null
     * password stores an empty string and leaves the switch preference as it was.
     */
    public void handleGetVmrListResult(TsdkCommonResult commonResult, TsdkVmrInfo tsdkVmrInfo) {
        LogUtil.logTagged(TAG, "handleGetVmrListResult");
        if (commonResult == null) {
            LogUtil.logTagged(TAG, "handleGetVmrListResult result is null");
            mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.GET_VMR_LIST_FAILED, -1);
            return;
        }
        if (commonResult.getResult() != 0) {
            LogUtil.logTagged(TAG,
                    "handleGetVmrListResult result reasonDescription " + commonResult.getReasonDescription());
            mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.GET_VMR_LIST_FAILED, commonResult.getResult());
            return;
        }
        if (TextUtils.isEmpty(tsdkVmrInfo.getAccessNumber())) {
            mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.GET_VMR_LIST_FAILED, commonResult.getResult());
            return;
        }
        if (!TextUtils.isEmpty(tsdkVmrInfo.getName())) {
            MeetingMgrV2.getInstance().setSubject(tsdkVmrInfo.getName());
        }
        EncryptedSPTool.putString("vmr_acceddnumber", tsdkVmrInfo.getAccessNumber());
        EncryptedSPTool.putString("vmr_conf_id", tsdkVmrInfo.getConfId());
        EncryptedSPTool.putString("vmr_sip_number", tsdkVmrInfo.getConfId());

        if (tsdkVmrInfo.getChairmanPwd() == null) {
            EncryptedSPTool.putString("vmr_chairmanpwd", "");
        } else {
            EncryptedSPTool.putString("vmr_chairmanpwd", tsdkVmrInfo.getChairmanPwd());
            EncryptedSPTool.putBoolean("is_chairman_switch_open", true);
        }

        if (tsdkVmrInfo.getGuestPwd() == null) {
            EncryptedSPTool.putString("vmr_guestpwd", "");
        } else {
            EncryptedSPTool.putBoolean("is_guest_switch_open", true);
            EncryptedSPTool.putString("vmr_guestpwd", tsdkVmrInfo.getGuestPwd());
        }

        EncryptedSPTool.putBoolean("isVmr", true);
        if (null != mConfNotification) {
            mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.GET_VMR_LIST_SUCCESS, null);
        }
    }

    /**
     *  处理加入会议结果
     *
     * @param conference
     * @param commonResult
     * @param joinConfIndInfo
     */
    public void handleJoinConfResult(TsdkConference conference, TsdkCommonResult commonResult,
                                     TsdkJoinConfIndInfo joinConfIndInfo) {
        // Null arguments are ignored without any notification. The resume-hold flag is cleared
        // first, whatever the result.
        if (conference == null || commonResult == null) {
            return;
        }

        CallMgrV2.getInstance().setResumeHold(false);
        int res = commonResult.getResult();
        if (res == 0) {
            if (conference != null && conference.getCall().getCallInfo() != null) {
                LogUtil.logTagged("join conf result  callInfo", conference.getCall().getCallInfo().toString());
            }

            // Listeners receive a pair of the call's SVC flag and the rejoin flag.
            Pair<Integer, Integer> result = new Pair<>(conference.getCall().getCallInfo().getIsSvcCall(),
                    joinConfIndInfo.getIsRejoinConf());
            LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.conf.option.successs", result);

            int callId = conference.getCall().getCallInfo().getCallId();

            // A join result for the call id already cached is treated as an MCU switchover: the
            // conference is adopted and the method returns early, skipping meetingJoining and the
            // service start.
            if (MeetingController.getInstance().getCacheCallId() == callId) {
                this.currentConference = conference;
                LogUtil.logTagged(TAG, "会议ID相同，MCU倒换");
                return;
            } else {
                if (joinConfIndInfo.getIsRejoinConf() == 1) {
                    // 重入 更新当前会议
                    this.currentConference = conference;
                }
            }

            // The order of the tests keeps Integer.valueOf safe: empty and non-integer ids stop
            // first. Only a positive id such as "123" caches the call id, while "0" or "abc" leave
            // the cache unchanged.
            if (!TextUtils.isEmpty(joinConfIndInfo.getConfId()) && AppUtil.isInt(joinConfIndInfo.getConfId()) && Integer.valueOf(joinConfIndInfo.getConfId()) > 0) {
                MeetingController.getInstance().setCacheCallId(callId);
            }
            meetingJoining(conference, joinConfIndInfo);

            // 拉起后台service
            NotifyUtil.StartBeforeService(App.getContext());
        } else {
            // On failure a call being moved into a conference is taken off hold, and
            // MeetingController records the error before JOIN_CONF_FAILED carries the SDK code.
            if (callTransferToConference) {
                Session session = CallMgrV2.getInstance().getCallSessionByCallID(
                        CallMgrV2.getInstance().getOriginalCallId());
                if (session != null) {
                    session.unHoldCall();
                }
            }
            MeetingController.getInstance().setConfResultError(true);
            LogUtil.logTagged(TAG, "handleJoinConfResult joining meeting failed");
            mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.JOIN_CONF_FAILED, res);
        }
    }

    /**
     * Makes the conference current and switches to anonymous mode if a temporary user was obtained
     * earlier. It then makes sure CallMgrV2 has a Session for the conference call, reusing an
     * existing one but putting it into the map again either way.
     */
    private void meetingJoining(TsdkConference conference, TsdkJoinConfIndInfo joinConfIndInfo) {
        LogUtil.logTagged(TAG, "meetingJoining");
        currentConference = conference;
        if (isGetTempUserSuccess()) {
            setAnonymous(true);
        }

        TsdkCall call = conference.getCall();
        Session callSession;
        if (call != null) {
            callSession = CallMgrV2.getInstance().getCallSessionByCallID(
                    call.getCallInfo().getCallId());
            LogUtil.logTagged(TAG, "handleJoinConfResult getCallSessionByCallID");
            if (callSession == null) {
                callSession = new Session(call);
            }
            CallMgrV2.getInstance().putCallSessionToMap(callSession);
        }
    }

    /**
     *  处理获取数据会议参数结果
     *
     * @param conference
     * @param result
     */
    public void handleGetDataConfParamsResult(TsdkConference conference,
                                              TsdkCommonResult result) {
        // Forwards only the result code; null arguments are dropped silently.
        if (conference == null || result == null) {
            return;
        }
        int res = result.getResult();
        LogUtil.logTagged(TAG, "handleGetDataConfParamsResult result " + res);
        mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.GET_DATA_CONF_PARAM_RESULT, res);
    }

    /**
     *  会议控制接口响应
     *
     * @param conference
     * @param tsdkConfOperationResult
     */
    public void handleConfctrlOperationResult(TsdkConference conference,
                                              TsdkConfOperationResult tsdkConfOperationResult) {
        // Maps SDK operation types to UI events and passes the reason code as the payload. Types
        // not handled here fall through to handleConfctrlOperationResultOther, which drops those
        // it does not know either.
        LogUtil.logTagged(TAG, "handleConfctrlOperationResult");
        if (conference == null || tsdkConfOperationResult == null) {
            return;
        }
        int res = tsdkConfOperationResult.getReasonCode();
        LogUtil.logTagged(TAG, "handleConfctrlOperationResult ret " + res);
        LogUtil.logTagged(TAG,
                "handleConfctrlOperationResult getOperationType " + tsdkConfOperationResult.getOperationType());
        switch (TsdkConfOperationType.enumOf(tsdkConfOperationResult.getOperationType())) {
            case TSDK_E_CONF_UPGRADE_CONF:
                mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.UPGRADE_CONF_RESULT, res);
                break;
            // 全场静音
            case TSDK_E_CONF_MUTE_CONF:
                // The flag is set only when the mute-all succeeds, and is used by
                // updateConfInfo.
                if (res == 0) {
                    isMuteConf = true;
                }
                mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.MUTE_CONF_RESULT, res);
                break;
            // 取消全体静音
            case TSDK_E_CONF_UNMUTE_CONF:
                // Unlike the mute case, the flag is cleared whatever the result code.
                isMuteConf = false;
                mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.UN_MUTE_CONF_RESULT, res);
                break;
            case TSDK_E_CONF_LOCK_CONF:
                mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.LOCK_CONF_RESULT, res);
                break;
            case TSDK_E_CONF_UNLOCK_CONF:
                mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.UN_LOCK_CONF_RESULT, res);
                break;
            case TSDK_E_CONF_ADD_ATTENDEE:
                mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.ADD_ATTENDEE_RESULT, res);
                break;
            case TSDK_E_CONF_REMOVE_ATTENDEE:
                mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.DEL_ATTENDEE_RESULT, res);
                break;
            // 静音指定与会者
            case TSDK_E_CONF_MUTE_ATTENDEE:
                mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.MUTE_ATTENDEE_RESULT, res);
                break;
            // 取消静音指定与会者
            case TSDK_E_CONF_UNMUTE_ATTENDEE:
                mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.UN_MUTE_ATTENDEE_RESULT, res);
                break;
            // 字幕开关
            case TSDK_E_CONF_CONF_SUBTITLE_SWITCH:
                mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.CONF_SUBTITLE_SWITCH, res);
                break;
            // 更新名字
            case TSDK_E_CONF_MODIFY_SITENAME:
                mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.CONF_UPDATE_ATTENDEE_NAME, res);
                break;
            //点名
            case TSDK_E_CONF_ROLL_CALL:
                mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.CONF_ROLL_CALL, res);
                break;
            //取消点名
            case TSDK_E_CONF_CANCEL_ROLL_CALL:
                mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.CONF_CANCEL_ROLL_CALL, res);
                break;
            default:
                handleConfctrlOperationResultOther(conference, tsdkConfOperationResult);
                break;
        }
    }

    private void handleConfctrlOperationResultOther(TsdkConference conference,
                                                    TsdkConfOperationResult tsdkConfOperationResult) {
        // Completes the dispatch for hand-raising, video mode, watching, broadcasting, chairman,
        // recording, postponing, presenter and hang-up results.
        int res = tsdkConfOperationResult.getReasonCode();
        switch (TsdkConfOperationType.enumOf(tsdkConfOperationResult.getOperationType())) {
            // 举手
            case TSDK_E_CONF_SET_HANDUP:
                mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.HAND_UP_RESULT, res);
                break;
            // 放手
            case TSDK_E_CONF_CANCLE_HANDUP:
                mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.CANCEL_HAND_UP_RESULT, res);
                break;
            // 设置会议轮询模式和选看模式
            case TSDK_E_CONF_SET_VIDEO_MODE:
                mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.SET_CONF_MODE_RESULT, res);
                break;
            // 选看
            case TSDK_E_CONF_WATCH_ATTENDEE:
                mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.WATCH_ATTENDEE_RESULT, res);
                break;
            // 选看SVC
            case TSDK_E_CONF_WATCH_SVC_ATTENDEE:
                mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.WATCH_SVC_ATTENDEE_RESULT, res);
                break;
            // 广播
            case TSDK_E_CONF_BROADCAST_ATTENDEE:
                mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.BROADCAST_ATTENDEE_RESULT, res);
                break;
            // 取消广播
            case TSDK_E_CONF_CANCEL_BROADCAST_ATTENDEE:
                mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.CANCEL_BROADCAST_RESULT, res);
                break;
            // 申请主席
            case TSDK_E_CONF_REQUEST_CHAIRMAN:
                notifyRequestChairmanResult(res, conference);
                break;
            // 释放主席
            case TSDK_E_CONF_RELEASE_CHAIRMAN:
                notifyReleaseChairmanResult(res);
                break;
            // 开始录制
            case TSDK_E_CONF_START_RECORD_BROADCAST:
                mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.START_RECORD_RESULT, res);
                break;
            // 停止录制
            case TSDK_E_CONF_STOP_RECORD_BROADCAST:
                mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.STOP_RECORD_RESULT, res);
                break;
            // 延长会议时间
            case TSDK_E_CONF_POSTPONE_CONF:
                // Postponing passes the whole operation result object instead of just the reason
                // code.
                mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.POSTPONE_CONF_RESULT,
                        tsdkConfOperationResult);
                break;
            case TSDK_E_CONF_REQUEST_PRESENTER:
                mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.REQUEST_PRESENTER_RESULT, res);
                break;
            case TSDK_E_CONF_HANG_UP_ATTENDEE:
                mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.CONF_HANG_UP_ATTENDEE, res);
                break;
            case TSDK_E_CONF_ENABLE_UNMUTE_BY_GUEST:
                // Only this one error code produces an event; every other outcome of enabling
                // guest unmute is silent.
                if (res == TSDKErrorConstant.TSDK_CONF_BROADCAST_NOT_MUTE) {
                    mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.CONF_ENABLE_BROADCAST_NOT_MUTE, res);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Always reports an empty name, because a release names no new chairman.
     */
    private void notifyReleaseChairmanResult(int res) {
        // 释放主席结果
        LogUtil.logTagged(TAG, "notifyReleaseChairmanResult" + res);
        ControlOperationsResults.ChairmanResult chairmanResult = new ControlOperationsResults.ChairmanResult();
        chairmanResult.setResult(res);
        chairmanResult.setName("");
        mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.RELEASE_CHAIRMAN_RESULT,
                chairmanResult);
    }

    /**
     * On success the name is the conference self's display name, falling back to "" when any link
     * in the chain is null. On failure the name setter is never called.
     */
    private void notifyRequestChairmanResult(int res, TsdkConference conference) {
        // 申请主席结果
        ControlOperationsResults.ChairmanResult chairmanResult = new ControlOperationsResults.ChairmanResult();
        chairmanResult.setResult(res);
        if (res == 0) {
            chairmanResult.setName(Optional.ofNullable(conference)
                    .map(TsdkConference::getSelf)
                    .map(TsdkAttendee::getBaseInfo)
                    .map(TsdkAttendeeBaseInfo::getDisplayName)
                    .orElse(""));
        }
        mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.REQUEST_CHAIRMAN_RESULT,
                chairmanResult);
    }

    /**
     *  处理会议结束
     *
     * @param conference
     */
    public void handleConfEndInd(TsdkConference conference) {
        // conference must be non-null. Clearing the conference first means listeners handling
        // LEAVE_CONF already see no current conference.
        LogUtil.logTagged(TAG, "handleConfEndInd" + conference.getHandle());
        // The handle passed to listeners is read from the argument, so it is still available after
        // the current conference is cleared.
        resetCurrentConference();
        mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.LEAVE_CONF, conference.getHandle());
    }

    /**
     *  处理会议基本信息和状态更新
     *
     * @param conference
     */
    public void handleInfoAndStatusUpdate(TsdkConference conference) {
        // Nothing happens unless a conference is held. The chairman and record flags are copied to
        // MeetingController before the handle comparison, so they are also taken from indications
        // for a different conference handle.
        if (currentConference == null || conference == null) {
            LogUtil.logTagged(TAG, "handleInfoAndStatusUpdate currentConference is null");
            return;
        }
        LogUtil.logTagged(TAG, "handleInfoAndStatusUpdate isHasChairman " + conference.isHasChairman());
        MeetingController.getInstance().setHasChairman(conference.isHasChairman());
        MeetingController.getInstance().setRecord(conference.isRecord());
        LogUtil.logTagged(TAG, "handleInfoAndStatusUpdate isRecord " + conference.isRecord());
        //判断会议handle是否与当前会议的handle一致
        if (currentConference.getHandle() != conference.getHandle()) {
            return;
        }
        String subject = conference.getSubject();
        LogUtil.logTagged(TAG, "handleInfoAndStatusUpdate subject : " + subject);
        try {
            if (null != conference.getSelf()) {
                TsdkAttendeeBaseInfo info = conference.getSelf().getBaseInfo();
                if (null != info) {
                    // A role value of 1 is treated as chairman; the raw role is stored as well.
                    // Exceptions while reading self info are logged and do not stop the update
                    // below.
                    MeetingController.getInstance().setChairman(info.getRole() == 1);
                    MeetingController.getInstance().setCurrentMeetingUserRole(info.getRole());
                }
            }
        } catch (Exception ep) {
            LogUtil.logTaggedObjects(TAG, "handleInfoAndStatusUpdate()", ep.getMessage());
        }
        // Rebuilds the member list, then broadcasts the subtitle state as 1 or 0.
        updateConfInfo(conference);
        handleEvtConfctrlStatusInfoInd(conference.isSubtitleEnable() ? 1 : 0);
    }

    public void handleSpeakerInd(TsdkConfSpeakerInfo info) {
        // The array is replaced on every indication, so names from the previous indication never
        // linger. With no speakers speakMember becomes null, and listeners still receive the raw
        // info, which may be null.
        speakers = new String[2];
        if (info == null || info.getSpeakerNum() == 0) {
            speakMember = null;
        } else {
            speakMember(info);
        }
        mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.SPEAKER_LIST_IND, info);
    }

    private void speakMember(TsdkConfSpeakerInfo info) {
        // Sorts the SDK's list in place, loudest first. The first min(2, speakerNum) names go into
        // speakers; with speakerNum 5, for example, only the two loudest are kept. The list must
        // hold at least that many entries.
        List<TsdkConfSpeaker> speakers1 = info.getSpeakers();
        Collections.sort(speakers1,
                (o1, o2) -> o2.getSpeakingVolume() - o1.getSpeakingVolume());
        int num = Math.min(2, info.getSpeakerNum());
        for (int i = 0; i < num; ++i) {
            speakers[i] = speakers1.get(i).getBaseInfo().getDisplayName();
        }
        if (ListTools.isThan(info.getSpeakers(), 0)) {
            Member speakerMember = new Member();
            String myTerminal = LoginMangerV2.getInstance().getTerminal();
            String formatNumber = UIUtil.getFormatNumber(speakers1.get(0).getBaseInfo().getNumber());
            // The local user is recognised by the raw or the formatted number matching the
            // terminal. If the loudest speaker is the local user, the second loudest is used; if
            // no second speaker exists, speakMember becomes null.
            if (!myTerminal.equals(speakers1.get(0).getBaseInfo().getNumber()) && !formatNumber.equals(myTerminal)) {
                speakerMember.setNumber(speakers1.get(0).getBaseInfo().getNumber());
                speakerMember.setDisplayName(speakers1.get(0).getBaseInfo().getDisplayName());
                speakerMember.setUserId(speakers1.get(0).getBaseInfo().getUserId());
            } else if (speakers1.size() > 1) {
                speakerMember.setNumber(speakers1.get(1).getBaseInfo().getNumber());
                speakerMember.setDisplayName(speakers1.get(1).getBaseInfo().getDisplayName());
                speakerMember.setUserId(speakers1.get(1).getBaseInfo().getUserId());
            } else {
                speakerMember = null;
            }
            speakMember = speakerMember;
        }
    }

    public void handleBandChanged() {
        mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.BAND_WATCH, null);
    }

    /**
     * Adopts the conference as current as soon as it is offered, before the user answers, so
     * rejectConf has something to end. A Session is created and stored only when CallMgrV2 has
     * none for this call.
     */
    public void handleConfIncomingInd(TsdkConference conference) {
        LogUtil.logTagged(TAG, "handleConfIncomingInd");
        if (conference == null) {
            return;
        }
        currentConference = conference;

        TsdkCall call = conference.getCall();
        if (call != null) {
            Session callSession = CallMgrV2.getInstance().getCallSessionByCallID(
                    call.getCallInfo().getCallId());
            if (callSession == null) {
                callSession = new Session(call);
                CallMgrV2.getInstance().putCallSessionToMap(callSession);
            }
        }
        mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.CONF_INCOMING_TO_CALL_INCOMING,
                conference);

    }

    /**
     *  处理获取匿名用户结果
     *
     * @param reason
     * @param commonResult
     */
    public void handleGetTempUserResult(int reason, TsdkCommonResult commonResult) {
        // A null result is dropped without notifying. Success sets the flag that meetingJoining
        // later turns into anonymous mode.
        LogUtil.logTagged(TAG, "handleGetTempUserResult");
        if (commonResult == null) {
            return;
        }
        if (commonResult.getResult() == 0) {
            setGetTempUserSuccess(true);
        }
        mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.GET_TEMP_USER_RESULT, commonResult);
    }

    public void handleAuxDataStateChange(boolean isAuxData) {
        LogUtil.logTagged(TAG, "handleAuxDataStateChange");
        // The flag is stored before listeners are notified, so they can read isAuxData() during
        // the event.
        setIsAuxData(isAuxData);
        mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.AUX_DATA_STATE, isAuxData);
    }

    public void onEvtAuxSending(int call) {
        LogUtil.logTagged(TAG, "onEvtAuxSending");
        mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.AUX_DATA_SEND, call);
    }

    public void onEvtAuxShareFailed(int callId) {
        LogUtil.logTagged(TAG, "onEvtAuxShareFailed errorType " + callId);
        mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.AUX_DATA_FAILED, callId);
    }

    public void onEvtHowlAutoMute(boolean mute) {
        LogUtil.logTagged(TAG, "onEvtHowlAutoMute");
        mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.MUTESUCCESS_AND_UPDATEUI, mute);
    }

    public void setMediaProjection(MediaProjection mediaProjection) {
        this.mediaProjection = mediaProjection;
    }

    public MediaProjection getMediaProjection() {
        return mediaProjection;
    }

    /**
     *  切换主页和合流
     *
     * @param tsdkDir
     * @return
     */
    public int switchAuditSitesDir(int tsdkDir) {
        LogUtil.logTagged(TAG, "switchAuditSitesDir");
        if (currentConference == null) {
            LogUtil.logTagged(TAG, "switchAuditSitesDir currentConference is null");
            return -1;
        }
        // Passes the direction value through unchanged; -1 means no conference is held.
        return currentConference.switchAuditSitesDir(tsdkDir);
    }

    /**
     * Joins at the SDK's request with the indicated access code and password, as a voice call,
     * using the local terminal as join number. Unlike joinConf, it neither clears the conference
     * on failure nor sets isJoinConf, and the result is only logged.
     */
    public void onEvtGetConfParamInd(TsdkConfParam param) {
        String joinNumber = param.getAccessCode();
        String confPwd = param.getConfPwd();
        String terminal = LoginMangerV2.getInstance().getTerminal();
        TsdkConfJoinParam tsdkConfJoinParam = new TsdkConfJoinParam();
        tsdkConfJoinParam.setConfPassword(confPwd);
        tsdkConfJoinParam.setAccessNumber(joinNumber);
        CallMgrV2.setDefPicture();
        if (TsdkManager.getInstance() != null) {
            int result = TsdkManager.getInstance().getConferenceManager().joinConference(tsdkConfJoinParam, true, terminal);
            LogUtil.logTagged(TAG, "joinConf result " + result);
        }
    }

    public void handleTimeZoneListResult(TsdkCommonResult commonResult,
                                         TsdkTimeZoneInfoList tsdkTimeZoneInfoList) {
        // commonResult must be non-null. A failed query keeps the previously stored time-zone
        // list.
        int res = commonResult.getResult();
        LogUtil.logTagged(TAG, "handleTimeZoneListResult result " + res);
        if (res == 0) {
            this.tsdkTimeZoneInfoList = tsdkTimeZoneInfoList;
        }
    }

    public void handleCheckInResult(TsdkCommonResult commonResult) {
        LogUtil.logTagged(TAG, "handleCheckInResult result " + commonResult.getResult());
        // Only success is broadcast, with payload 0; failures are only logged.
        if (commonResult.getResult() == 0) {
            LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.checkinresult",0);
        }
    }

    public void setPeerNum(String peerNum) {
        this.peerNum = peerNum;

    }

    public String getPeerNum() {
        return peerNum;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void onEvtUpdateVmrInfoSucceed(TsdkCommonResult tsdkCommonResult) {
        LogUtil.logTagged(TAG, "onEvtUpdateVmrInfoSucceed");
        mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.UPDATE_VMR_SUCCEED,
                tsdkCommonResult);

    }

    /**
     * Handles the conference base-info indication in a set order. It refreshes watch views, with a
     * modified session taking priority over a finished SVC watch. It then copies subject, ids,
     * times and passwords into MeetingController, may request the chairman role automatically, and
     * broadcasts the info after DELAY_TIME. Finally it records join history and, for service 3,
     * builds peerNum.
     */
    public void onEvtConfBaseInfoInd(TsdkOnEvtConfBaseInfoInd confBaseInfoInd) {

        LogUtil.logTagged(TAG, "onEvtConfBaseInfoInd " + confBaseInfoInd.param.toString());
        // 根据标志位 刷新选看成员列表
        if (MeetingController.getInstance().isMeetingSessionModified()) {
            LogUtil.logTagged(TAG, "onEvtConfBaseInfoInd 刷新选看");
            LocalBroadcast.getInstance().sendBroadcast("session_modified_refresh",null);
            // 刷新完成后重置标志位
            MeetingController.getInstance().setMeetingSessionModified(false);
        } else if (MeetingController.getInstance().isSvcWatchDone()) {
            LogUtil.logTagged(TAG, "onEvtConfBaseInfoInd SVC刷新选看");
            getInstance().scChangeRefreshView();
        }
        LogUtil.logTagged(TAG, "ConfServerType == " + confBaseInfoInd.param.confBaseInfo.getConfServerType());
        if (!UIUtil.isService3()) { // 非三代
            // For non-service-3 servers the AD flag only ever goes from false to true here; once
            // set, later indications do not clear it.
            if (!MeetingController.getInstance().isAdServiceType()) {
                MeetingController.getInstance().setAdServiceType(confBaseInfoInd.param.confBaseInfo.getConfServerType() == 4);
            }
        }

        MeetingController.getInstance().setRealInConf(true);
        MeetingController.getInstance().setEnableRecord(confBaseInfoInd.param.confBaseInfo.getEnableRecord() == 1);

        setSubject(confBaseInfoInd.param.confBaseInfo.getSubject());
        // setSubject has just stored the SDK value, so a null subject from the server skips the
        // notification.
        if (this.subject != null) {
            mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.GET_SUBJECT_SUCCEED,
                    this.subject);
        }

        MeetingController.getInstance().setConfId(confBaseInfoInd.param.confBaseInfo.getAccessNumber());
        MeetingController.getInstance().setStartTime(confBaseInfoInd.param.confBaseInfo.getStartTime());
        MeetingController.getInstance().setEndTime(confBaseInfoInd.param.confBaseInfo.getEndTime());
        MeetingController.getInstance().setScheduleUserName(confBaseInfoInd.param.confBaseInfo.getScheduserName());
        // An empty chairman password is not stored, so a value learned from an earlier indication
        // is not overwritten.
        if (!TextUtils.isEmpty(confBaseInfoInd.param.confBaseInfo.getChairmanPwd())) {
            // 申请主持权限时使用
            MeetingController.getInstance().setChairmanPwd(confBaseInfoInd.param.confBaseInfo.getChairmanPwd());
            EncryptedSPTool.putString("meeting_chairman", confBaseInfoInd.param.confBaseInfo.getChairmanPwd());
        }
        MeetingController.getInstance().setGuestPwd(confBaseInfoInd.param.confBaseInfo.getGuestPwd());
        MeetingController.getInstance().setGuestLin(confBaseInfoInd.param.confBaseInfo.getGuestLink());

        // ack is whatever EncryptedSPTool stores under a key equal to the login account;
        // hasReqChairMan proceeds only when it is non-empty.
        String account = EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT);
        String ack = EncryptedSPTool.getString(account);
        hasReqChairMan(confBaseInfoInd, account, ack);
        // Must be set after hasReqChairMan, whose service-2 branch runs only while this flag is
        // still false, so that branch fires for the first indication of a session at most.
        MeetingController.getInstance().isOnBaseInfoDo = true;


        // The call-coming and outgoing flags are cleared only in this delayed task, after
        // hasReqChairMan has run synchronously; indications arriving after the delay no longer
        // trigger the automatic chairman request.
        TimerUtil.delay(DELAY_TIME, () -> {
            LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.conf.confbaseinfo",confBaseInfoInd);
            MeetingController.getInstance().setCallComing(false);
            MeetingController.getInstance().setCallOutGoing(false);
        });

        // 添加历史会议记录
        setMeetingHistory(confBaseInfoInd);

        try {
            if (UIUtil.isService3()) {
                // For example, access number 123 and guest password 456 give "123*456"; a null
                // password is concatenated as the text "null".
                setPeerNum(confBaseInfoInd.param.confBaseInfo.getAccessNumber() + "*" + confBaseInfoInd.param.confBaseInfo.getGuestPwd());
            }
        } catch (Exception e) {
            LogUtil.logTaggedObjects(TAG, "onEvtConfBaseInfoInd getAccessNumber getGuestPwd Exception ", e.toString());
        }


    }

    /**
     * Runs only while MeetingController marks the call as outgoing or incoming, and suppresses the
     * dialog. If the local account scheduled the conference and the stored value is non-empty, it
     * requests the chairman role with the conference password and keeps that password whatever the
     * result. The service-2 branch is one-shot: it uses the password saved at creation and then
     * clears both stored keys.
     */
    private void hasReqChairMan(TsdkOnEvtConfBaseInfoInd confBaseInfoInd, String account, String eadVal) {
        if (MeetingController.getInstance().isCallOutGoing() || MeetingController.getInstance().isCallComing()) {
            MeetingController.getInstance().isShowDialog = false;
            if (account.equals(confBaseInfoInd.param.confBaseInfo.getScheduserAccount())
                    && !TextUtils.isEmpty(eadVal)) {
                if (requestChairman(confBaseInfoInd.param.confBaseInfo.getChairmanPwd()) == 0) {
                    MeetingController.getInstance().hasReqChairMan = true;
                }
                MeetingController.getInstance().setChairman3Pwd(confBaseInfoInd.param.confBaseInfo.getChairmanPwd());
            }

            if (!UIUtil.isService3() && EncryptedSPTool.getBoolean("create_meeting_smc_2", false)) {
                if (!MeetingController.getInstance().isOnBaseInfoDo) {
                    if (requestChairman(EncryptedSPTool.getString("chairmanpwd_smc_2")) == 0) {
                        MeetingController.getInstance().hasReqChairMan = true;
                    }
                    EncryptedSPTool.putString("chairmanpwd_smc_2", "");
                    EncryptedSPTool.putBoolean("create_meeting_smc_2", false);
                }
            }
        }
    }

    /**
     * Skips conferences with an empty subject or the subject "IvrCenter". Deleting the row with
     * the same access number first keeps one history entry per conference, with the newest
     * timestamp.
     */
    private void setMeetingHistory(TsdkOnEvtConfBaseInfoInd confBaseInfoInd) {
        if (!TextUtils.isEmpty(confBaseInfoInd.param.confBaseInfo.getSubject())
                && !confBaseInfoInd.param.confBaseInfo.getSubject().equals("IvrCenter")) {
            TsdkConfBaseInfo baseInfo = confBaseInfoInd.param.confBaseInfo;
            JoinMeetingHistoryUtils.deleteItemMeetingHistory(App.getContext(), baseInfo.getAccessNumber());
            ContentValues values = new ContentValues();
            values.put("account", LoginMangerV2.getInstance().getAccount());
            if (UIUtil.isService3()) {
                values.put("version", VERSION_THREE);
            } else {
                values.put("version", VERSION_TWO);
            }
            values.put("title", confBaseInfoInd.param.confBaseInfo.getSubject());
            values.put("accountnumber", confBaseInfoInd.param.confBaseInfo.getAccessNumber());
            values.put("meetingpassword", confBaseInfoInd.param.confBaseInfo.getGuestPwd());
            values.put("addtime", System.currentTimeMillis());
            JoinMeetingHistoryUtils.addJoinMeetingHistory(App.getContext(), values);
            values.clear();
        }
    }


    /**
     * Looks up the SDK call by the id of the call MeetingController holds; with no such call the
     * id is 0 and the lookup result for that id is returned.
     */
    public TsdkCall getTSdkCallByMeetingMgr() {
        TsdkManager tsdkManager = TsdkManager.getInstance();

        if (tsdkManager == null) {
            LogUtil.logTagged(TAG, "TsdkManager is null");
            return null;
        }

        TsdkCallManager tsdkCallManager = tsdkManager.getCallManager();

        if (tsdkCallManager == null) {
            LogUtil.logTagged(TAG, "TsdkCallManager is null");
            return null;
        }

        TsdkCall tsdkCall = tsdkCallManager.getCallByCallId(MeetingMgrV2.getInstance().getCurrentConferenceCallID());
        return tsdkCall;
    }

    public void onEvtHandUpInd(TsdkNotifyHandUpAttendee handUpAttendee) {
        mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.HAS_HANDUP_MEMBER, handUpAttendee);
    }

    public void onEvtDeviceStateNotify(TsdkOnEvtDeviceStateNotify.Param param) {
        // The mic state is copied only when param is present, but listeners are notified even for
        // a null param.
        if (param != null) {
            MeetingController.getInstance().setMuteState(param.getDeviceState().getSiteMicState());
        }

        mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.CHANGE_SC, param);
    }

    /**
     * Every indication marks a selected member and resets the broadcast user id to 0 before the
     * branch below. A broadcast that names an attendee stores that member. A broadcast without one
     * is treated as a double-plane broadcast, keeping only the userId. Cancelling clears all of
     * this, notifies double-plane listeners only if one was active, and ends SFU broadcasting when
     * SFU is in use.
     */
    public void onEvtBroadcastInd(final TsdkOnEvtBroadcastInd.Param param) {
        MeetingController.getInstance().setSelectMember(true);
        LogUtil.logTagged(TAG, "onEvtBroadcastInd = " + param.toString());
        MeetingController.getInstance().setBroadUserId(0);
        // 是否被广播为1 ，取消广播为0
        if (param.getIsBroadcast() == 1) {
            MeetingController.getInstance().setBroadMember(true);
            if (param.getBroadcastAttendee() != null) {
                MeetingController.getInstance().setDoublePlaneBroad(false);
                MeetingController.getInstance().setBroadIngMember(ConfConvertUtil.convertAttendeeInfo(param.getBroadcastAttendee()));
            } else {
                MeetingController.getInstance().setBroadUserId(param.getUserId());
                MeetingController.getInstance().setDoublePlaneBroad(true);
                MeetingController.getInstance().setBroadIngMember(null);
                mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.DOUBLE_PLANE_BROAD_CAST, null);
            }
        } else {
            if (MeetingController.getInstance().isSVCVideoSFU()) {
                MeetingController.getInstance().setSFUBroading(false);
                LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.broadcast.meeting_video_svc_cancel_mul_pic", null);
            }

            if (MeetingController.getInstance().isDoublePlaneBroad()) {
                mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.DOUBLE_PLANE_BROAD_CAST, null);
            }
            MeetingController.getInstance().setDoublePlaneBroad(false);
            MeetingController.getInstance().setBroadMember(false);
            MeetingController.getInstance().setBroadIngMember(null);
            if (MeetingController.getInstance().getIsPassiveWatchingMember() != null) {
                MeetingController.getInstance().setIsPassiveWatchingMember(null);
            }
        }
    }

    /**
     * Converts every SDK attendee into a Member, marks and stores self, and counts the members in
     * the conference with video. A chairman is inserted at the head, so attendees [A, chairman C,
     * B] become [C, A, B]; with several chairmen the last one processed ends up first. Exactly one
     * video member turns off member selection in MeetingController, and listeners get STATE_UPDATE
     * with the handle as a string.
     */
    private void upMemberList(TsdkConference conference, List<Member> memberList) {
        memberVideoSize = 0;
        for (TsdkAttendee tsdkAttendee : conference.getAttendeeList()) {
            Member member = ConfConvertUtil.convertAttendeeInfo(tsdkAttendee);
            if (tsdkAttendee.getStatusInfo().getIsSelf() == 1) {
                member.setSelf(true);
                setSelf(member);
            }
            // 主席排在首位
            if (member.getRole() == TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN) {
                memberList.add(0, member);
            } else {
                memberList.add(member);
            }
            if (member.getStatus() == ConfConstant.ParticipantStatus.IN_CONF && !member.getIsAudio()) {
                memberVideoSize++;
            }
        }
        if (memberVideoSize == 1) {
            MeetingController.getInstance().setSelectMember(false);
        }
        this.memberList = memberList;
        mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.STATE_UPDATE,
                String.valueOf(conference.getHandle()));
        LogUtil.logTagged(TAG, "upMemberList memberList = " + this.memberList.size());
        // Runs only for a full attendee update. Members whose number is absent from the SDK
        // attendees are marked as left, demoted to attendee, and set not host and not present.
        if (conference.getConfAttendeeUpdateType() == TsdkConfAttendeeUpdateType.TSDK_E_CONF_ATTENDEE_UPDATE_ALL) {
            for (Member member : this.memberList) {
                if (!judgeMemberWhetherOnline(member, conference.getAttendeeList())) {
                    member.setStatus(ConfConstant.ParticipantStatus.LEAVED);
                    member.setRole(TsdkConfRole.TSDK_E_CONF_ROLE_ATTENDEE);
                    member.setHost(false);
                    member.setPresent(false);
                }
            }
        }
    }

    /**
     * 剔除无视频或不在会的成员，以及自己（自己记为selfAttendee）
     */
    private void removeMember(String myself, Iterator<Member> iterator) {
        // Keeps only members that are in the conference, have video and are not the local user.
        // The local user, recognised by the self flag or by a formatted number equal to the
        // terminal, is stored in selfAttendee before it is removed. Everything else is removed
        // through the iterator, so the list passed in shrinks in place.
        while (iterator.hasNext()) {
            Member member = iterator.next();
            if (!member.getIsAudio() && member.getStatus() == ConfConstant.ParticipantStatus.IN_CONF) {
                if (!member.isSelf() && !UIUtil.getFormatNumber(member.getNumber()).equals(myself)) {
                    continue;
                }
                selfAttendee = member;
                iterator.remove();
                continue;
            }
            iterator.remove();
        }
    }

    private void insetSFUMemberList() {
    }

    public void onEvtCheckConfPwdExistedResult(TsdkOnEvtChcekConfpwdExistedResult.Param param) {
        mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.QUERY_CONF_PWD, param);
    }

    public void onEvtVerifyConfPwdResult(TsdkOnEvtVerifyConfPwdResult.Param param) {
        mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.VERIFY_CONF_PWD, param);
    }

    /**
     * Drops null events and events with empty text, so listeners only receive displayable subtitle
     * lines.
     */
    public void handleEvtSubtitleContentInfo(TsdkSubtitleContentInfo info) {
        if (info == null) {
            return;
        }

        if (TextUtils.isEmpty(info.getText())) {
            return;
        }

        LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.evt_meeting_subtitle_info", info);
    }

    public void handleEvtSubtitleCapabilityInd(int reason) {
        LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.evt_meeting_subtitle_enable", reason);
    }

    /**
     * Receives 1 or 0 from handleInfoAndStatusUpdate, derived from the conference's subtitle flag.
     */
    private void handleEvtConfctrlStatusInfoInd(int isSubtitleEnable) {
        LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.evt_meeting_subtitle_status", isSubtitleEnable);
    }

    /**
     * Returns 0, not -1, when no conference is held, so callers cannot tell a skipped call from a
     * successful one.
     */
    public int setConfSubtitle(boolean isEnable) {
        LogUtil.logTagged(TAG, "setConfSubtitle isEnable = " + isEnable);
        if (currentConference == null) {
            LogUtil.logTagged(TAG, "setConfSubtitle, currentConference is null ");
            return 0;
        }
        return currentConference.setConfSubtitle(isEnable);
    }

    /**
     * The member's userId goes straight to the SDK; a null member throws.
     */
    public int rollCallAttendee(Member member, boolean rollCall) {
        if (currentConference == null) {
            LogUtil.logTagged(TAG, "broadcastAttendee currentConference is null");
            return -1;
        }
        return currentConference.rollCallAttendee(member.getUserId(), rollCall);
    }

    /**
     * Tears down session state: member list, flag and subject, the held conference and self, the
     * refer-call flag, all MeetingController data, the orientation listener, the call video and
     * the aux-data flag. confBaseInfo, speakers and isJoinConf are left as they are.
     */
    public void setCallEnded() {
        MeetingMgrV2.getInstance().setMemberList(null);
        MeetingMgrV2.getInstance().setFlag(false);
        MeetingMgrV2.getInstance().setSubject("");
        MeetingMgrV2.getInstance().resetCurrentConference();
        CallMgrV2.getInstance().setReferCall(false);
        // 清空meetingController数据
        MeetingController.getInstance().reset();

        VideoMgr.getInstance().cleanOrientationListener();
        CallMgrV2.getInstance().videoDestroy();

        // 关闭辅流共享
        setIsAuxData(false);
    }

    public int updateMemberName(Member member, String displayName) {
        if (currentConference == null) {
            LogUtil.logTagged(TAG, "updateMemberName currentConference is null");
            return -1;
        }

        // Renames the member by userId; the asynchronous result arrives as the site-name case in
        // handleConfctrlOperationResult.
        int result = currentConference.modifySiteName(member.getUserId(), displayName);
        LogUtil.logTagged(TAG, "updateMemberName result " + result);
        return result;
    }

    /**
     * 控制与会者是否可以修改名字
     * @param isEnable
     * @return
     */
    public int setEnableSiteNameModify(boolean isEnable) {
        if (currentConference == null) {
            LogUtil.logTagged(TAG, "setEnableSiteNameModify currentConference is null");
            return -1;
        }

        // Only changes the permission; the change comes back through setEnableSiteNameModifyInd.
        int result = currentConference.setEnableSiteNameModify(isEnable);
        LogUtil.logTagged(TAG, "setEnableSiteNameModify result " + result);
        return result;
    }

    /**
     * "允许修改名字"状态变更通知，状态有变化时通知界面
     * @param resultId
     */
    public void setEnableSiteNameModifyInd(int resultId) {
        // Repeated states are stored silently and only real changes notify listeners. For example,
        // stored true and resultId 0 reach the end, store false and notify. Values other than 0
        // and 1 also reach the end and are stored as false.
        if (resultId == 1 && MeetingController.getInstance().isAllowChangeName()) {
            MeetingController.getInstance().setAllowChangeName(resultId == 1);
            return;
        }
        if (resultId == 0 && !MeetingController.getInstance().isAllowChangeName()) {
            MeetingController.getInstance().setAllowChangeName(resultId == 1);
            return;
        }

        MeetingController.getInstance().setAllowChangeName(resultId == 1);
        if (mConfNotification != null)
            mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.CONF_ENABLE_UPDATE_ATTENDEE_NAME,
                    resultId);
    }

    /**
     * 与会者是否可以解除静音
     * @param isEnable
     * @return
     */
    public int setEnableAllowAutoMute(boolean isEnable) {
        if (currentConference == null) {
            LogUtil.logTagged(TAG, "setEnableAllowAutoMute currentConference is null");
            return -1;
        }

        // Goes through the SDK's unmute-by-guest switch; the new state comes back through
        // setEnableAutoMuteModifyInd.
        int result = currentConference.setEnableUnmuteByGuest(isEnable);
        LogUtil.logTagged(TAG, "setEnableAllowAutoMute result " + result);
        return result;
    }

    /**
     * "允许取消自动静音"状态变更通知，状态有变化时通知界面
     * @param resultId
     */
    public void setEnableAutoMuteModifyInd(int resultId) {
        // Same change detection as setEnableSiteNameModifyInd: repeating the stored state updates
        // silently, while a change or any value other than 0 and 1 notifies listeners.
        if (resultId == 1 && MeetingController.getInstance().isAllowAutoMute()) {
            MeetingController.getInstance().setAllowAutoMute(resultId == 1);
            return;
        }
        if (resultId == 0 && !MeetingController.getInstance().isAllowAutoMute()) {
            MeetingController.getInstance().setAllowAutoMute(resultId == 1);
            return;
        }

        MeetingController.getInstance().setAllowAutoMute(resultId == 1);
        if (mConfNotification != null)
            mConfNotification.onConfEventNotify(ConfConstant.CONF_EVENT.CONF_ENABLE_AUTO_ATTENDEE_MUTE,
                    resultId);
    }

    // 获取本地的麦克风状态
    public int getLocalMicStatus() {
        // Returns -1 when TsdkManager is missing; otherwise the call manager must be present,
        // because it is used unchecked.
        TsdkManager tsdkManager = TsdkManager.getInstance();

        if (tsdkManager == null) {
            LogUtil.logTagged(TAG, "TsdkManager is null");
            return -1;
        }

        TsdkCallManager tsdkCallManager = tsdkManager.getCallManager();
        return tsdkCallManager.getLocalMicStatus();
    }

    public void setAttendeeSubtitleStatusInd(boolean isEnable) {
        LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.conf.subtitles_statues",isEnable);

    }

    public void svcVideoLock(boolean isSvcVideoLock){
        LogUtil.logTagged(TAG, "svcVideoLock isSvcVideoLock="+isSvcVideoLock);
        // The lock state is stored in MeetingController before the broadcast, so receivers read
        // the new value.
        MeetingController.getInstance().setSvcVideoLock(isSvcVideoLock);
        LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.broadcast.meeting_video_svc_lock",isSvcVideoLock);
    }

    public void svcMulPicSetInd(TsdkOnEvtSvcMulPicSetInd.Param param) {
        // The emptiness checks guard the get(0) call. The waiting-room flag is only ever set here,
        // never cleared, and SFU broadcasting is on exactly when operateType is 1.
        if (param.siteList != null && !param.siteList.isEmpty() && param.siteList.get(0).userId == 0xFF00FD) {
            // 等候室
            MeetingController.getInstance().setWaitRoom(true);
        }
        MeetingController.getInstance().setSvcMulPicParam(param);
        LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.broadcast.meeting_video_svc_mul_pic", param);
        MeetingController.getInstance().setSFUBroading(param.operateType == 1);
    }

    public void addAttendeeByScanCodeResult(int res) {

        LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.conf.add_attendee_by_scan_code",res);
    }

    public void setMute(TsdkCall tsdkCall) {
        if (null != tsdkCall) {
            // A call with isFocus 0 is left untouched. A participant who did not start the
            // conference is always muted. The sponsor is muted unless the per-account preference
            // "<account>_AUDIO" is true, for example the key "u1_AUDIO" for account u1.
            if (tsdkCall.getCallInfo().getIsFocus() == 0) {
                LogUtil.d(TAG, "setMute: reture");
                return;
            }
            if (!MeetingController.getInstance().isSponsorConf()) {
                tsdkCall.muteMic(true);
            } else {
                tsdkCall.muteMic(!(EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_AUDIO")));
            }
        } else {
            LogUtil.logInfo("sdkCall is null");
        }
    }
}
