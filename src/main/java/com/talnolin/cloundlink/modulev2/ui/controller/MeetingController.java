/*
 * Holds the shared state of one multi-party conference call on Android: status flags, call and
 * conference ids, conference info strings, the active SDK call and conference objects, and SVC
 * video-watching choices. One lazily created instance is reached through getInstance, and other
 * code reads and writes it through getters and setters or directly through its public fields.
 * reset() puts the per-meeting fields back to their starting values between meetings, but it
 * leaves several fields as they are. getSSrc and getMiniSSrc pick a stream id that alternates
 * between the end and the start of an SSRC range on successive calls, while getVideoSize picks a
 * resolution from the current watch status and bandwidth. Layout listeners are held as weak
 * references and are told of bottom-height changes through meetingBottomChanged.
 */
package com.talnolin.cloundlink.modulev2.ui.controller;

import android.content.Intent;

import com.huawei.ecterminalsdk.base.TsdkCallInfo;
import com.huawei.ecterminalsdk.base.TsdkLableSsrcData;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSvcMulPicSetInd;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.huawei.ecterminalsdk.models.conference.TsdkConference;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.ui.controller.view.IMeetingBottomChanged;
import com.talnolin.cloundlink.modulev2.utils.BandWidthUtils;
import com.talnolin.cloundlink.modulev2.utils.ListTools;
import com.talnolin.cloundlink.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @description: 多方通话状态控制
 */
public class MeetingController {
    /**
     * Log tag used by every log call in this class.
     */
    private static final String TAG = MeetingController.class.getSimpleName();
    /**
     * Codec flag stored only by setBandWidth together with the bandwidth. getVideoSize passes it
     * to the aux-data and gallery size lookups, and reset does not clear it.
     */
    private boolean isSvcH265;
    private int cacheCallId;
    private int callId;
    /**
     * Raw mute value from the caller. getMuteState treats only 1 as muted, so 0, 2 or a negative
     * value all read as unmuted.
     */
    private int muteState;
    private int screenWidth;
    private int screenHeight;
    private int evtSvcWatchUserId;
    private int broadUserId;
    private int currentMeetingUserRole;
    /**
     * Dropped to null by reset, so an intent from one meeting does not carry over to the next.
     */
    private Intent auxServiceIntent;
    private CallInfo tempCallInfo;
    /**
     * Selects the branch in getVideoSize. While it is null, or holds any value other than
     * AUX_DATA, MINI_WATCH or GALLERY_WATCH, picture-in-picture sizing is used.
     */
    private SvcWatchStatus svcWatchStatus;
    private TsdkCall call;
    private Member voiceWatchMember;
    private Member watchingMember;
    /**
     * Cleared to null by reset.
     */
    private Member isPassiveWatchingMember;
    /**
     * Starts true and reset sets it back to true rather than false.
     */
    private boolean isShowAuxZoomTips = true;
    private boolean isConfSubtitleEnable;
    private boolean isSubtitleEnable;
    private boolean meetingIsLock;
    private boolean isSvcWatchDone;
    private boolean isCancelBroadWatch;
    private boolean isSelectMember;
    /**
     * Switches isOpenMicHeightSetting and isOpenCameraHeightSetting from mirroring isVoiceOpen and
     * isVideoOpen to returning their own stored values. reset does not clear it.
     */
    private boolean hasSetting;

    /**
     * Cleared by reset, and also by refreshSFUState, but only when SFU mode was on.
     */
    private boolean isWaitRoom;

    private boolean hasExecutedRefreshView;
    private boolean meetingActivityIsFinish;
    private boolean isAllowChangeName;
    private boolean isDoublePlaneBroad;
    private boolean isAllowAutoMute;
    private boolean isClickMute;
    private boolean isQuestLocalMri;
    private boolean isSvcVideoLock;   //false 可滑动； true 则局部放大。
    private boolean isSVCVideoSFU;
    private boolean isSFUBroading;
    public boolean auxFragmentIsVisible;  //是否是数据共享界面
    public boolean sfuFragmentIsVisible;  // 是否是滑动界面

    /**
     * When false, getSSrc and getMiniSSrc take the start-plus-one branch on every call. When true,
     * they alternate between the end and the start of the range.
     */
    private boolean isSvcBigConf;

    /**
     * Flipped at the end of every getMiniSSrc call, whichever branch that call took.
     */
    public boolean svcBigConfMiniFlag = false;// 左右交替出来小画面
    /**
     * Flipped at the end of every getSSrc call, independently of svcBigConfMiniFlag.
     */
    public boolean svcBigConfPipFlag = false;// 左右交替处理画中画
    public boolean svcBigConfListFlag = false;// 左右交替处理列表

    /**
     * Only stored and returned here. reset leaves it in place.
     */
    private TsdkConference conference;

    /**
     * Optional override for the SSRC table bounds. When ListTools.isThan(list, 1) holds, entry 0
     * replaces the table start and entry 1 replaces the table end.
     */
    private ArrayList<TsdkLableSsrcData> svcLableSsrc;
    /**
     * Dropped to null by refreshSFUState when SFU mode ends.
     */
    private TsdkOnEvtSvcMulPicSetInd.Param svcMulPicParam;

    private boolean currentInMeeting;

    private boolean isRealInConf;   //是否真的在会议中（会议服务器是否无限呼叫后没有选择人员进入）

    private boolean isEnableRecord; //主持人端画面合成是否开启
    private boolean isRecord;   //主持人端是否开启录制
    public boolean isMeetingDuration;  //是否会议时长

    /**
     * Holds the single instance. The field is not final, and getInstance fills it on first use.
     */
    public static class ControllerHolder {
        private static MeetingController instance;
    }

    /**
     * Listeners are held as weak references so this long-lived controller does not keep views
     * reachable. The list is created on the first registration.
     */
    private List<WeakReference<IMeetingBottomChanged>> iMeetingBottomChangedList;

    private boolean isCallComing;
    private boolean isCallOutGoing;
    private boolean isConversation;
    private boolean isSponsorConf;
    private boolean isSilentUnlock;

    public final static int MEETING_TITLE_MAX_LENGTH = 64;

    /**
     * Private constructor, so the only instance is the one made by getInstance.
     */
    private MeetingController() {
    }

    /**
     * sfu广播状态
     */
    public boolean isSFUBroading() {
        return isSFUBroading;
    }

    public void setSFUBroading(boolean SFUBroading) {
        isSFUBroading = SFUBroading;
    }

    /**
     * 参会成员是否可以滑动
     */
    public boolean isCanScroll() {
        // Logs the current value on every read, before returning it.
        LogUtil.logTaggedObjects(
                TAG,
                "isCanScroll" + isCanScroll,
                new Object[]{LogUtil.getInstance().getSimpleExtraInfo()});
        return isCanScroll;
    }

    /**
     * 设置是否可以滑动，点到为止
     */
    public void setCanScroll(boolean canScroll) {
        LogUtil.logTaggedObjects(
                TAG, "isCanScroll" + canScroll, new Object[]{LogUtil.getInstance().getSimpleExtraInfo()});
        isCanScroll = canScroll;
    }

    /**
     * 等待房间
     */
    public boolean isWaitRoom() {
        return isWaitRoom;
    }

    public void setWaitRoom(boolean waitRoom) {
        isWaitRoom = waitRoom;
    }

    /**
     * SVC视频 SFU   是否可以滑动
     */
    public boolean isSVCVideoSFU() {
        // Logs the current value on every read.
        LogUtil.logTagged(TAG, "isSVCVideoSFU" + isSVCVideoSFU);
        return isSVCVideoSFU;
    }

    /**
     * SVC视频 SFU   是否可以滑动
     */
    public void setSVCVideoSFU(boolean SVCVideoSFU) {
        // Assigns the new value first and then logs it, so the log shows the value now in effect.
        isSVCVideoSFU = SVCVideoSFU;
        LogUtil.logTagged(TAG, "setSVCVideoSFU" + isSVCVideoSFU);
    }

    public boolean isShownRedialog() {
        return isShownRedialog;
    }

    public void setShownRedialog(boolean shownRedialog) {
        isShownRedialog = shownRedialog;
    }

    public TsdkOnEvtSvcMulPicSetInd.Param getSvcMulPicParam() {
        return svcMulPicParam;
    }

    /**
     * Replaced with null by refreshSFUState when SFU mode is left.
     */
    public void setSvcMulPicParam(TsdkOnEvtSvcMulPicSetInd.Param svcMulPicParam) {
        this.svcMulPicParam = svcMulPicParam;
    }

    public void refreshSFUState() {
        // Does nothing when SFU mode is already off. In that case isWaitRoom and isCanScroll keep
        // their current values.
        if (isSVCVideoSFU) {
            // Goes through the setter so that leaving SFU mode is logged.
            setSVCVideoSFU(false);
            svcMulPicParam = null;
            isWaitRoom = false;
            // Scrolling is turned back on whenever SFU mode ends.
            isCanScroll = true;
        }
    }

    public boolean isSvcVideoLock() {
        return isSvcVideoLock;
    }

    public void setSvcVideoLock(boolean svcVideoLock) {
        isSvcVideoLock = svcVideoLock;
    }

    public boolean isAuxFragmentIsVisible() {
        return auxFragmentIsVisible;
    }

    public void setAuxFragmentIsVisible(boolean auxFragmentIsVisible) {
        this.auxFragmentIsVisible = auxFragmentIsVisible;
    }

    public boolean isSfuFragmentIsVisible() {
        return sfuFragmentIsVisible;
    }

    public void setSfuFragmentIsVisible(boolean sfuFragmentIsVisible) {
        // Logs the new visibility before storing it.
        LogUtil.logTagged(TAG, "SFU 可见" + sfuFragmentIsVisible);
        this.sfuFragmentIsVisible = sfuFragmentIsVisible;
    }

    public boolean isQuestLocalMri() {
        return isQuestLocalMri;
    }

    public void setQuestLocalMri(boolean questLocalMri) {
        isQuestLocalMri = questLocalMri;
    }

    private boolean isFirstUnMute;

    public boolean isFirstUnMute() {
        return isFirstUnMute;
    }

    public void setFirstUnMute(boolean firstUnMute) {
        isFirstUnMute = firstUnMute;
    }

    public boolean isAllowAutoMute() {
        return isAllowAutoMute;
    }

    public void setAllowAutoMute(boolean allowAutoMute) {
        isAllowAutoMute = allowAutoMute;
    }

    private boolean isAdServiceType;

    public boolean isAdServiceType() {
        return isAdServiceType;
    }

    public void setAdServiceType(boolean adServiceType) {
        isAdServiceType = adServiceType;
    }

    public boolean isFirstUpdateName() {
        return isFirstUpdateName;
    }

    public void setFirstUpdateName(boolean firstUpdateName) {
        isFirstUpdateName = firstUpdateName;
    }

    private boolean isFirstUpdateName;

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public boolean isShowFooterView() {
        return showFooterView;
    }

    public void setShowFooterView(boolean showFooterView) {
        this.showFooterView = showFooterView;
    }

    private boolean showFooterView;

    /**
     * 上一个广播用户Id
     */
    public int getBroadUserId() {
        return broadUserId;
    }

    public void setBroadUserId(int broadUserId) {
        this.broadUserId = broadUserId;
    }

    public boolean isDoublePlaneBroad() {
        return isDoublePlaneBroad;
    }

    public void setDoublePlaneBroad(boolean doublePlaneBroad) {
        isDoublePlaneBroad = doublePlaneBroad;
    }

    public boolean isAllowChangeName() {
        return isAllowChangeName;
    }

    public void setAllowChangeName(boolean allowChangeName) {
        isAllowChangeName = allowChangeName;
    }

    public boolean isMeetingActivityIsFinish() {
        return meetingActivityIsFinish;
    }

    public void setMeetingActivityIsFinish(boolean meetingActivityIsFinish) {
        this.meetingActivityIsFinish = meetingActivityIsFinish;
    }

    public boolean isCancelBroadWatch() {
        return isCancelBroadWatch;
    }

    public void setCancelBroadWatch(boolean cancelBroadWatch) {
        isCancelBroadWatch = cancelBroadWatch;
    }

    public boolean isSelectMember() {
        return isSelectMember;
    }

    public void setSelectMember(boolean selectMember) {
        // The requested selection is honoured only when MeetingMgrV2 reports more than one member
        // video. Example: with a count of 1, setSelectMember(true) clears the App-level member and
        // leaves isSelectMember false.
        if (MeetingMgrV2.getInstance().getMemberVideoSize() > 1) {
            isSelectMember = selectMember;
        } else {
            // With one video or none there is nothing to choose between, so any member held on the
            // App object is dropped as well.
            App.getInstance().setMember(null);
            isSelectMember = false;
        }

    }

    public int getEvtSvcWatchUserId() {
        return evtSvcWatchUserId;
    }

    public void setEvtSvcWatchUserId(int evtSvcWatchUserId) {
        this.evtSvcWatchUserId = evtSvcWatchUserId;
    }

    public boolean isSvcWatchDone() {
        return isSvcWatchDone;
    }

    public void setSvcWatchDone(boolean svcWatchDone) {
        isSvcWatchDone = svcWatchDone;
    }

    public boolean isSvcsReJoinConf() {
        return isSvcsReJoinConf;
    }

    public void setSvcsReJoinConf(boolean svcsReJoinConf) {
        isSvcsReJoinConf = svcsReJoinConf;
    }

    private boolean isSvcsReJoinConf;
    private boolean isConfResultError;

    public boolean isConfResultError() {
        return isConfResultError;
    }

    public void setConfResultError(boolean confResultError) {
        this.isConfResultError = confResultError;
    }

    public ArrayList<TsdkLableSsrcData> getSvcLableSsrc() {
        return svcLableSsrc;
    }

    public void setSvcLableSsrc(ArrayList<TsdkLableSsrcData> svcLableSsrc) {
        this.svcLableSsrc = svcLableSsrc;
    }

    private boolean isMeetingSessionModified;

    public boolean isMeetingSessionModified() {
        return isMeetingSessionModified;
    }

    public void setMeetingSessionModified(boolean meetingSessionModified) {
        isMeetingSessionModified = meetingSessionModified;
    }

    public Member getIsPassiveWatchingMember() {
        return isPassiveWatchingMember;
    }

    public void setIsPassiveWatchingMember(Member isPassiveWatchingMember) {
        this.isPassiveWatchingMember = isPassiveWatchingMember;
    }

    public int getCacheCallId() {
        return cacheCallId;
    }

    public void setCacheCallId(int cacheCallId) {
        this.cacheCallId = cacheCallId;
    }

    public boolean isShowAuxZoomTips() {
        return isShowAuxZoomTips;
    }

    public void setShowAuxZoomTips(boolean showAuxZoomTips) {
        isShowAuxZoomTips = showAuxZoomTips;
    }

    /**
     * Creates the instance on the first call, while the holder field is still null, and returns
     * the stored one after that. reset does not touch it, so the same object is reused across
     * meetings.
     */
    public static MeetingController getInstance() {
        if (ControllerHolder.instance == null) {
            ControllerHolder.instance = new MeetingController();
        }
        return ControllerHolder.instance;
    }

    //是否静音第一次被动进入会议
    public boolean needUpdateMuteState = false;
    //是否是VMR
    public boolean isVMR;
    public boolean finishSp = false;
    //是否最小化
    private boolean isMinimize;
    //是否主席
    private boolean isChairman;
    //会议是否包含主席
    private boolean hasChairman;
    //记录进入会议时是否打开摄像头
    public int videoJoinMeeting;
    //是否收集到基本信息操作了
    public boolean isOnBaseInfoDo;
    //是否已经点击请求主席
    public boolean hasReqChairMan;
    //会议号
    private String confId = "";
    //会议开始时间
    private String startTime = "";
    //会议结束时间
    private String endTime = "";
    //会议主持人密码
    private String chairmanPwd = "";
    //3方主持人密码
    private String chairman3Pwd = "";
    //会议参会者密码
    private String guestPwd = "";
    //wap会议链接
    private String guestLin = "";
    //终端别名
    private String terminal = "";
    //预约者帐号
    private String scheduleUserName = "";
    //小会场是否显示弹出主席对话框
    public boolean isShowDialog;
    //会议时长
    public int duration = 0;
    private boolean isShowRequestAddVideo;
    //成员是否开启了视频
    public boolean isVideo;

    //记录会议开始进来的时间戳
    public long meetingStartTime;
    //是否开启的是后置摄像头，默认前置
    // 否就是前置
    // true是后置
    public boolean cameraIndex;
    //悬浮弹窗返回的界面，（true， 音频就直接进来时视图不可见）
    public boolean isVoicePage;
    //临时存调用权限
    public boolean conferenceRight;
    //网络问题
    public boolean haveNet = true;
    //是否显示重新拨打的弹窗
    public boolean isShownRedialog = true;
    public boolean joinConfSuccess;
    //是否登录
    private boolean isLogin;

    /**
     * Returns a stream id inside the call's SSRC table. In a big SVC conference, successive calls
     * alternate between end minus one and start plus one. Example with no label override, start 10
     * and end 20: the first call returns 19 and sets the flag, and the next call returns 11 and
     * clears it. If the label list holds 100 and 200, the results become 199 and 101. Outside a
     * big conference every call returns start plus one.
     */
    public int getSSrc(TsdkCallInfo tsdkCallInfo) {
        LogUtil.logTaggedObjects(TAG, "getSSrc", new Object[]{"svcBigConfPipFlag == " + svcBigConfPipFlag});
        // The starting value of 1 is overwritten in both branches below.
        int reSSrc = 1;
        if (isSvcBigConf && !svcBigConfPipFlag) {
            reSSrc = getSrcTableEnd(tsdkCallInfo.getSsrcTableEnd()) - 1;
        } else {
            reSSrc = getSrcTableStart(tsdkCallInfo.getSsrcTableStart()) + 1;
        }
        // The flag flips even when isSvcBigConf is false, so the parity seen after switching into
        // a big conference depends on how many calls came before.
        svcBigConfPipFlag = !svcBigConfPipFlag;
        return reSSrc;
    }

    /**
     * Same alternation as getSSrc, but the caller supplies the bounds and the flag is
     * svcBigConfMiniFlag. Mini and picture-in-picture picks therefore alternate independently.
     * Example with bounds 10 and 20 in a big conference: 19, then 11, then 19.
     */
    public int getMiniSSrc(int tableStart, int tableEnd) {
        LogUtil.logTaggedObjects(TAG, "getMiniSSrc()", new Object[]{" svcBigConfMiniFlag == " + svcBigConfMiniFlag});
        int reSSrc = 1;
        if (isSvcBigConf && !svcBigConfMiniFlag) {
            reSSrc = getSrcTableEnd(tableEnd) - 1;
        } else {
            reSSrc = getSrcTableStart(tableStart) + 1;
        }
        svcBigConfMiniFlag = !svcBigConfMiniFlag;
        return reSSrc;
    }

    /**
     * Reads the label list through getInstance, which is this same object because the constructor
     * is private. Returns entry 0's value when the override applies, otherwise the value passed
     * in.
     */
    public int getSrcTableStart(int tableStart) {

        if (ListTools.isThan(getInstance().getSvcLableSsrc(), 1)) {
            return getInstance().getSvcLableSsrc().get(0).getLableSsrcData();
        }

        return tableStart;
    }

    /**
     * Mirror of getSrcTableStart that uses the entry at index 1 for the end of the range.
     */
    public int getSrcTableEnd(int tableEnd) {
        if (ListTools.isThan(getInstance().getSvcLableSsrc(), 1)) {
            return getInstance().getSvcLableSsrc().get(1).getLableSsrcData();
        }

        return tableEnd;
    }

    public void setSvcBigConf(boolean svcBigConf) {
        this.isSvcBigConf = svcBigConf;
    }

    /**
     * Before setHasSetting(true) this mirrors isVoiceOpen. After it, the value stored by
     * setOpenMicHeightSetting is returned. Because reset keeps hasSetting, the stored value stays
     * in use in later meetings.
     */
    public boolean isOpenMicHeightSetting() {
        return hasSetting ? isOpenMicHeightSetting : isVoiceOpen;
    }

    public void setOpenMicHeightSetting(boolean openMicHeightSetting) {
        isOpenMicHeightSetting = openMicHeightSetting;
    }

    /**
     * Same switch as the microphone check, choosing between isVideoOpen and the stored camera
     * setting.
     */
    public boolean isOpenCameraHeightSetting() {
        return hasSetting ? isOpenCameraHeightSetting : isVideoOpen;
    }

    public void setOpenCameraHeightSetting(boolean openCameraHeightSetting) {
        isOpenCameraHeightSetting = openCameraHeightSetting;
    }

    public int getBandWidth() {
        return bandWidth;
    }

    /**
     * Bandwidth and codec flag are always stored together, because the aux-data and gallery size
     * lookups in getVideoSize need both.
     */
    public void setBandWidth(int bandWidth, boolean isSvcH265) {
        this.bandWidth = bandWidth;
        this.isSvcH265 = isSvcH265;
    }

    private int bandWidth;

    public int getCurrentMeetingUserRole() {
        return currentMeetingUserRole;
    }

    public void setCurrentMeetingUserRole(int currentMeetingUserRole) {
        this.currentMeetingUserRole = currentMeetingUserRole;
    }

    /**
     * 根据当前所处的svc类型设置视频的分辨率
     */
    public int[] getVideoSize(final int item) {
        // The local variable shadows the field but reads the same singleton. AUX_DATA and
        // GALLERY_WATCH sizes depend on bandWidth and isSvcH265, MINI_WATCH depends only on
        // bandWidth, and gallery and picture-in-picture sizes also take the item index. After
        // reset bandWidth is 0 until setBandWidth is called again.
        SvcWatchStatus svcWatchStatus = MeetingController.getInstance().getSvcWatchStatus();
        int param[];
        if (svcWatchStatus == SvcWatchStatus.AUX_DATA) {
            param = BandWidthUtils.geAuxDataVideoSize(bandWidth, isSvcH265);
        } else if (svcWatchStatus == SvcWatchStatus.MINI_WATCH) {
            param = BandWidthUtils.getMiniVideoSize(bandWidth);
        } else if (svcWatchStatus == SvcWatchStatus.GALLERY_WATCH) {
            param = BandWidthUtils.getGalleryVideoSize(item, bandWidth, isSvcH265);
        } else {
            param = BandWidthUtils.getPipVideoSize(item, bandWidth);
        }
        return param;
    }

    public boolean hasSyncVoiceState;

    public boolean isShowRequestAddVideo() {
        return isShowRequestAddVideo;
    }

    public void setShowRequestAddVideo(boolean showRequestAddVideo) {
        // Logs the requested value before storing it.
        LogUtil.logTaggedObjects(TAG, "setShowRequestAddVideo", new Object[]{"showRequestAddVideo =" + showRequestAddVideo});
        isShowRequestAddVideo = showRequestAddVideo;
    }

    public boolean isClickMute() {
        return isClickMute;
    }

    public void setClickMute(boolean clickMute) {
        isClickMute = clickMute;
    }

    //开启语音、视频空白页
    public boolean isVideoOpen;
    public boolean isFloatWindowOpen;
    public boolean isVoiceOpen;
    //主席动听征集状态
    public boolean isAuditDirSpeak;
    //是否成员辅流广播和数据共享广播
    private boolean isAux;
    //是否成员广播
    private boolean isBroadMember;
    //成员辅流广播和数据共享正在进行
    private Member broadIngMember;
    //观看不是被广播的成员
    private boolean isWatchMember;
    //是否在会议界面
    public boolean isInMeetingPage = true;

    /**
     * Returns per-meeting state to its starting values. Several fields are left as they are, among
     * them call, conference, callId, muteState, screen size, svcWatchStatus, watchingMember,
     * hasSetting, isLogin, haveNet, isSvcBigConf and the three svcBigConf flags, so code that
     * reads those must not assume a fresh value after reset.
     */
    public void reset() {

        needUpdateMuteState = false;
        isVMR = false;
        isMinimize = false;
        isChairman = false;
        isVideoOpen = false;
        isVoiceOpen = false;
        isWatchMember = false;
        isAuditDirSpeak = false;
        isBroadMember = false;
        isInMeetingPage = true;
        hasChairman = false;
        videoJoinMeeting = 0;
        isOnBaseInfoDo = false;
        isFloatViewGone = false;
        isHasMember = false;
        isConf = false;
        isFloatWindowOpen = false;
        cameraIndex = false;
        chairman3Pwd = "";
        hasReqChairMan = false;
        hasSyncVoiceState = false;
        duration = 0;
        broadIngMember = null;
        meetingStartTime = 0L;
        bandWidth = 0;
        isShowDialog = false;
        conferenceRight = false;
        auxServiceIntent = null;
        confId = "";
        startTime = "";
        endTime = "";
        chairmanPwd = "";
        guestPwd = "";
        terminal = "";
        scheduleUserName = "";
        joinConfSuccess = false;
        isShowRequestAddVideo = false;
        // The list object is kept and only emptied, so listeners from the previous meeting stop
        // receiving bottom-change callbacks until they register again.
        if (iMeetingBottomChangedList != null) {
            iMeetingBottomChangedList.clear();
        }
        voiceWatchMember = null;
        meetingIsLock = false;
        isConfSubtitleEnable = false;
        isSubtitleEnable = false;
        isSilentUnlock = false;
        isInMeetingPage = true;
        isShowAuxZoomTips = true;
        isRealInConf = false;
        isEnableRecord = false;
        currentInMeeting = false;
        isRecord = false;

        cacheCallId = 0;
        isPassiveWatchingMember = null;
        isMeetingSessionModified = false;
        // Empties the list in place instead of dropping it, which also empties any list object
        // previously passed to setSvcLableSsrc.
        if (svcLableSsrc != null) {
            svcLableSsrc.clear();
        }
        isConfResultError = false;
        isSvcWatchDone = false;
        isSvcsReJoinConf = false;
        evtSvcWatchUserId = 0;
        isCancelBroadWatch = false;
        isSelectMember = false;
        isDoublePlaneBroad = false;
        broadUserId = 0;
        isFirstUpdateName = false;
        isAdServiceType = false;
        isFirstUnMute = false;
        isMeetingDuration = false;
        isClickMute = false;
        isQuestLocalMri = false;

        isCallComing=false;
        // isWaitRoom is cleared here because refreshSFUState below only clears it when SFU mode is
        // on.
        isWaitRoom=false;

        // refreshSFUState only acts if SFU mode was on. The setters that follow clear the video
        // lock, SFU visibility and SFU broadcast flags in either case, and setSfuFragmentIsVisible
        // logs the change.
        refreshSFUState();
        setSvcVideoLock(false);
        setSfuFragmentIsVisible(false);
        setSFUBroading(false);

    }

    /**
     * 是否真的在会议中（会议服务器是否无限呼叫后没有选择人员进入）
     */
    public boolean isRealInConf() {
        return isRealInConf;
    }

    public void setRealInConf(boolean realInConf) {
        isRealInConf = realInConf;
    }

    public boolean isEnableRecord() {
        return isEnableRecord;
    }

    public void setEnableRecord(boolean enableRecord) {
        isEnableRecord = enableRecord;
    }

    public boolean isRecord() {
        return isRecord;
    }

    public void setRecord(boolean record) {
        isRecord = record;
    }

    public boolean isConversation() {
        return isConversation;
    }

    public void setConversation(boolean conversation) {
        isConversation = conversation;
    }

    public boolean isSilentUnlock() {
        return isSilentUnlock;
    }

    public void setSilentUnlock(boolean silentUnlock) {
        isSilentUnlock = silentUnlock;
    }

    /**
     * 会议是否被锁
     */
    public boolean isMeetingIsLock() {
        return meetingIsLock;
    }

    public void setMeetingIsLock(boolean meetingIsLock) {
        this.meetingIsLock = meetingIsLock;
    }


    /**
     * 会议状态 是否开始字幕
     */
    public boolean isConfSubtitleEnable() {
        return isConfSubtitleEnable;
    }

    public void setIsConfSubtitleEnable(boolean isConfSubtitleEnable) {
        this.isConfSubtitleEnable = isConfSubtitleEnable;
    }

    public TsdkConference getConference() {
        return conference;
    }

    public void setConference(TsdkConference conference) {
        this.conference = conference;
    }

    public boolean isSubtitleEnable() {
        return isSubtitleEnable;
    }

    public void setIsSubtitleEnable(boolean isSubtitleEnable) {
        this.isSubtitleEnable = isSubtitleEnable;
    }

    /**
     * 是否登陆
     */
    public boolean isLogin() {
        return isLogin;
    }


    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }


    public Intent getAuxServiceIntent() {
        return auxServiceIntent;
    }

    public void setAuxServiceIntent(Intent auxServiceIntent) {
        this.auxServiceIntent = auxServiceIntent;
    }

    public boolean isJoinConfSuccess() {
        return joinConfSuccess;
    }

    public void setJoinConfSuccess(boolean joinConfSuccess) {
        this.joinConfSuccess = joinConfSuccess;
    }

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    /**
     * @return true 表明本地被静音了
     */
    public boolean getMuteState() {
        // Any muteState other than exactly 1 reports false.
        return muteState == 1;
    }

    public void setMuteState(int muteState) {
        this.muteState = muteState;
    }

    public boolean isHasChairman() {
        return hasChairman;
    }

    public void setHasChairman(boolean hasChairman) {
        this.hasChairman = hasChairman;
    }

    //会议是否含有主席，用于区分小会场和座席会场（大会场会销 含有主席）
    public boolean isConf;

    public boolean isAux() {
        return isAux;
    }

    public void setAux(boolean aux) {
        isAux = aux;
    }

    public boolean isHaveNet() {
        return haveNet;
    }

    public boolean isNotHaveNet() {
        // Negated form of isHaveNet, so callers can test for a lost network without writing the
        // negation themselves.
        return !haveNet;
    }

    public void setHaveNet(boolean haveNet) {
        this.haveNet = haveNet;
    }

    public TsdkCall getCall() {
        return call;
    }

    public void setCall(TsdkCall call) {
        this.call = call;
    }

    public boolean isCallComing() {
        return isCallComing;
    }

    public void setCallComing(boolean callComing) {
        isCallComing = callComing;
    }

    public boolean isCallOutGoing() {
        return isCallOutGoing;
    }

    public void setCallOutGoing(boolean callOutGoing) {
        isCallOutGoing = callOutGoing;
    }

    public Member getBroadIngMember() {
        return broadIngMember;
    }

    public void setBroadIngMember(Member broadIngMember) {
        this.broadIngMember = broadIngMember;
    }

    public boolean isHasExecutedRefreshView() {
        return hasExecutedRefreshView;
    }

    public void setHasExecutedRefreshView(boolean hasExecutedRefreshView) {
        this.hasExecutedRefreshView = hasExecutedRefreshView;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getChairmanPwd() {
        return chairmanPwd;
    }

    public void setChairmanPwd(String chairmanPwd) {
        this.chairmanPwd = chairmanPwd;
    }

    public String getChairman3Pwd() {
        return chairman3Pwd;
    }

    public void setChairman3Pwd(String chairman3Pwd) {
        this.chairman3Pwd = chairman3Pwd;
    }

    public String getGuestPwd() {
        return guestPwd;
    }

    public void setGuestPwd(String guestPwd) {
        this.guestPwd = guestPwd;
    }

    public String getGuestLin() {
        return guestLin;
    }

    public void setGuestLin(String guestLin) {
        this.guestLin = guestLin;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getScheduleUserName() {
        return scheduleUserName;
    }

    public void setScheduleUserName(String scheduleUserName) {
        this.scheduleUserName = scheduleUserName;
    }

    public boolean isSponsorConf() {
        return isSponsorConf;
    }

    public void setSponsorConf(boolean sponsorConf) {
        isSponsorConf = sponsorConf;
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public SvcWatchStatus getSvcWatchStatus() {
        return svcWatchStatus;
    }

    public void setSvcWatchStatus(SvcWatchStatus svcWatchStatus) {
        this.svcWatchStatus = svcWatchStatus;
    }

    public Member getVoiceWatchMember() {
        return voiceWatchMember;
    }

    public void setVoiceWatchMember(Member voiceWatchMember) {
        this.voiceWatchMember = voiceWatchMember;
    }

    public boolean getFloatViewGone() {
        return isFloatViewGone;
    }

    public void setFloatViewGone(boolean floatViewGone) {
        isFloatViewGone = floatViewGone;
    }

    private boolean isFloatViewGone;
    //是否有人员入会
    public boolean isHasMember;

    public boolean isBroadMember() {
        return isBroadMember;
    }

    public void setBroadMember(boolean broadMember) {
        isBroadMember = broadMember;
    }

    public boolean isWatchMember() {
        return isWatchMember;
    }

    public void setWatchMember(boolean watchMember) {
        isWatchMember = watchMember;
    }

    public Member getWatchingMember() {
        return watchingMember;
    }

    public void setWatchingMember(Member watchingMember) {
        this.watchingMember = watchingMember;
    }

    public boolean isMinimize() {
        return isMinimize;
    }

    public void setMinimize(boolean minimize) {
        isMinimize = minimize;
    }

    public boolean isChairman() {
        return isChairman;
    }

    public void setChairman(boolean chairman) {
        // Logs each chairman change before storing it.
        LogUtil.logTaggedObjects(TAG, "setChairman", new Object[]{" chairman = " + chairman});
        isChairman = chairman;
    }

    public CallInfo getTempCallInfo() {
        return tempCallInfo;
    }

    public void setTempCallInfo(CallInfo tempCallInfo) {
        this.tempCallInfo = tempCallInfo;
    }

    public void setHasSetting(boolean hasSetting) {
        this.hasSetting = hasSetting;
    }

    public boolean isSvcBigConf() {
        return isSvcBigConf;
    }

    private boolean isOpenMicHeightSetting;
    private boolean isOpenCameraHeightSetting;

    /**
     * Starts true. The getter and setter both log, and refreshSFUState sets it back to true when
     * SFU mode ends.
     */
    private boolean isCanScroll = true;

    /**
     * Adds a new weak reference on every call without checking for duplicates. A listener
     * registered twice is notified twice per change, and unRegisterBottomChanged removes both
     * entries.
     */
    public void registerBottomChanged(IMeetingBottomChanged bottomChanged) {
        if (iMeetingBottomChangedList == null) {
            iMeetingBottomChangedList = new ArrayList<>();
        }
        WeakReference<IMeetingBottomChanged> weakReference =
                new WeakReference<IMeetingBottomChanged>(bottomChanged);
        iMeetingBottomChangedList.add(weakReference);
    }

    /**
     * Removes every entry whose referent is the given listener, compared by identity, and uses the
     * iterator so removal during traversal is allowed. Entries whose referent has been collected
     * are skipped and stay in the list. Passing null removes nothing.
     */
    public void unRegisterBottomChanged(IMeetingBottomChanged bottomChanged) {
        if (iMeetingBottomChangedList == null) {
            return;
        }
        Iterator<WeakReference<IMeetingBottomChanged>> iterator =
                iMeetingBottomChangedList.iterator();
        while (iterator.hasNext()) {
            WeakReference<IMeetingBottomChanged> weakReference = iterator.next();
            // Cleared references are skipped here, so an identity match is only checked against
            // live listeners.
            if (weakReference != null && weakReference.get() != null) {
                if (weakReference.get() == bottomChanged) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Passes h to each live listener in registration order and skips collected references.
     * Listeners must not register or unregister from inside bottomChanged, because the for-each
     * loop over the ArrayList would then throw ConcurrentModificationException.
     */
    public void meetingBottomChanged(int h) {
        if (iMeetingBottomChangedList == null) {
            return;
        }
        for (WeakReference<IMeetingBottomChanged> weakReference : iMeetingBottomChangedList) {
            if (weakReference != null && weakReference.get() != null) {
                weakReference.get().bottomChanged(h);
            }
        }
    }

    public boolean isCurrentInMeeting() {
        return currentInMeeting;
    }

    public void setCurrentInMeeting(boolean currentInMeeting) {
        this.currentInMeeting = currentInMeeting;
    }

}
