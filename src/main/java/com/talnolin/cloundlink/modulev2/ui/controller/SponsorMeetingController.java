/*
 * Holds the changeable state of the current meeting or call as one process-wide object that
 * getInstance creates on first use. Other code writes flags and values through the setters while a
 * session is set up and runs, and reads them back later. reset returns every field to its starting
 * value so the next session begins clean. Only the creation step is synchronized; all other fields
 * are read and written without a lock.
 */
package com.talnolin.cloundlink.modulev2.ui.controller;

import android.content.res.Configuration;

import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.bean.meeting.Member;

import java.util.ArrayList;
import java.util.List;

/**
 * 发起会议
 */

public class SponsorMeetingController {

    /**
     * volatile lets the unlocked first check in getInstance see a fully built object.
     */
    private volatile static SponsorMeetingController instance;//单例对象
    private String VMRPwd = "";                                                     //vmr 密码
    /**
     * Starts as Configuration.ORIENTATION_PORTRAIT, and reset restores that value.
     */
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;                  //竖屏
    private boolean isFirstStart = true;                                            //第一次启动
    private boolean isShowBar = true;                                               //顶部 bar 默认显示状态
    /**
     * The list object itself is shared: getSvcMemberList hands it out, and reset clears it in
     * place.
     */
    private List<Member> svcMemberList = new ArrayList<>();                         //svc分页人数集合
    private boolean isConfConnect = false;                                          //会议成功
    private boolean isConf = false;                                                 //是会议还是呼叫
    private boolean isCallConnect = false;                                          //呼叫状态状态（true:呼叫中，false:非呼叫中）
    private boolean mAuxStateChange = false;                                        //辅流状态改变
    private boolean showLocalVideo = true;                                          //是否显示自己的视频   true显示，false不显示
    private boolean isAuxData = false;                                              //导数据会议
    private int svcPages = 0;                                                       //视频通话会控总数页数
    private boolean isSVCMeeting = false;                                           //是否为svc会议
    private String meetingTitle = "";                                               //会议主题
    private String meetingId = "";                                                  //会议的E164
    private boolean cancelBroadcast = false;                                        //是否取消广播状态
    private boolean callConnection = false;                                         //是否处于呼叫通话
    private int voiceNum;                                                           //视频成员总数
    private boolean manualDrag = false;
    /**
     * Public as well as reachable through getVpPageSelect and setVpPageSelect, so code can change
     * it without going through the setter.
     */
    public int vpPageSelect = 0;
    /**
     * -1 marks an unset value, outside RecyclerView's scroll states 0 to 2.
     */
    private int scrollState = -1;
    private boolean isCancelBroadIng = false;                                        //是否正在取消广播
    private long lastNetLevelToastTime = 0;                                          //上一次网络质量等级提示的时间
    private String vmrNumber;                                                        //视频会议号码
    private CallInfo mCallInfo;
    private boolean isVoice2Video = false;                                           //语音呼叫，是否被邀请到视频会议
    private boolean isLocVideoToVoice = false;                                       //本地视频是否转为语音
    private boolean floatIsReopen = false;                                          //悬浮窗是否是会议状态再次启动
    private boolean isRemote = true;                                                //是否显示远端
    private Member watchMember;

    /**
     * Has no initializer, so it is false until setMute is called; reset sets it false again.
     */
    private boolean isMute;     //是否静音

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public static SponsorMeetingController getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (SponsorMeetingController.class) {
                if (instance == null) {
                    instance = new SponsorMeetingController();
                }
            }
        }
        return instance;
    }

    /**
     * 复位
     */
    public void reset() {
        // The chained assignment sets both confId and VMRPwd to an empty string. Because confId
        // starts as null, it holds empty text instead of null after reset; every other field
        // returns to its declared starting value.
        confId =
        VMRPwd = "";
        watchMember = null;
        mOrientation = Configuration.ORIENTATION_PORTRAIT;
        isFirstStart = true;
        isShowBar = true;
        // The list is cleared in place, not replaced, so any list a caller passed to
        // setSvcMemberList or got from getSvcMemberList is emptied too; the null check covers an
        // earlier setSvcMemberList(null).
        if (svcMemberList != null) {
            svcMemberList.clear();
    }
        isConfConnect = false;
        isConf = false;
        isCallConnect = false;
        mAuxStateChange = false;
        showLocalVideo = true;
        isAuxData = false;
        svcPages = 0;
        isSVCMeeting = false;
        meetingTitle = "";
        meetingId = "";
        cancelBroadcast = false;
        callConnection = false;
        voiceNum = 0;
        manualDrag = false;
        vpPageSelect = 0;
        // Back to the -1 unset marker.
        scrollState = -1;
        lastNetLevelToastTime = 0;
        // vmrNumber and mCallInfo go back to null, so callers of getVmrNumber and getCallInfo have
        // to handle null after reset.
        vmrNumber = null;
        mCallInfo = null;
        isVoice2Video = false;
        isLocVideoToVoice = false;
        floatIsReopen = false;
        isRemote = true;
        isMute = false;
        isCancelBroadIng = false;
    }

    /**
     * 是否正在取消广播
     * @return
     */
    public boolean isCancelBroadIng(){
        return isCancelBroadIng;
    }

    /**
     * 设置是否正在取消广播
     * @param cancelBroadIng
     */
    public void setCancelBroadIng(boolean cancelBroadIng){
        // A separate flag from cancelBroadcast; reset clears both of them.
        this.isCancelBroadIng = cancelBroadIng;
    }

    private String confId;

    /**
     * 获取会议confId
     */
    public String getConfId() {
        // Null before the first setConfId or reset, and an empty string after reset.
        return confId;
    }

    /**
     * 设置会议confId
     */
    public void setConfId(String confId) {
        this.confId = confId;
    }

    /**
     * 获取视频观看成员
     * @return
     */
    public Member getWatchMember() {
        // Null until set, and null again after reset.
        return watchMember;
    }

    /**
     * 设置视频观看成员
     * @param watchMember
     */
    public void setWatchMember(Member watchMember) {
        this.watchMember = watchMember;
    }

    /**
     * 获取vmr密码
     * @return
     */
    public String getVmrPwd() {
        return VMRPwd;
    }

    /**
     * 设置vrm 密码
     * @param VMRPwd
     */
    public void setVmrPwd(String VMRPwd) {
        this.VMRPwd = VMRPwd;
    }

    /**
     * 获取当前馈屏变化
     * @return
     */
    public int getmOrientation() {
        return mOrientation;
    }

    /**
     * 设置当前馈屏变化
     * @param mOrientation
     */
    public void setmOrientation(int mOrientation) {
        // Accepts any int; nothing here checks it against the Configuration orientation constants.
        this.mOrientation = mOrientation;
    }

    /**
     * 判断是否是第一次启动程序
     * @return
     */
    public boolean isFirstStart() {
        return isFirstStart;
    }

    /**
     * 设置是否是第一个启动
     * @param firstStart
     */
    public void setFirstStart(boolean firstStart) {
        isFirstStart = firstStart;
    }

    /**
     * 当前是否显示bar
     * @return
     */
    public boolean isShowBar() {
        return isShowBar;
    }

    /**
     * 设置bar的显示状态
     * @param showBar
     */
    public void setShowBar(boolean showBar) {
        isShowBar = showBar;
    }

    /**
     * 获取svc强制观看成员集合
     * @return
     */
    public List<Member> getSvcMemberList() {
        // Returns the live list, not a copy, so any change the caller makes alters this object's
        // state.
        return svcMemberList;
    }

    /**
     * 设置svc强制观看成员
     * @param svcMemberList
     */
    public void setSvcMemberList(List<Member> svcMemberList) {
        // Keeps the caller's own list object, so a later reset clears that list for the caller as
        // well.
        this.svcMemberList = svcMemberList;
    }

    /**
     * 是否收到会议建立成功
     * @return
     */
    public boolean isConfConnect() {
        return isConfConnect;
    }

    /**
     * 设置会议成功状态标志位
     * @param confConnect
     */
    public void setConfConnect(boolean confConnect) {
        isConfConnect = confConnect;
    }

    /**
     * 判断是会议还是呼叫
     * @return
     */
    public boolean isConf() {
        return isConf;
    }

    /**
     * 设置会议或呼叫标识
     * @param conf
     */
    public void setIsConf(boolean conf) {
        isConf = conf;
    }

    /**
     * 是否处于呼叫状态
     * @return
     */
    public boolean isCallConnect() {
        return isCallConnect;
    }

    /**
     * 设置是否处于呼叫状态
     * @param callConnect
     */
    public void setCallConnect(boolean callConnect) {
        isCallConnect = callConnect;
    }

    /**
     * 辅流是否处于改变中
     * @return
     */
    public boolean isAuxStateChange() {
        return mAuxStateChange;
    }

    /**
     * 设置辅流是否处于改变中
     * @param auxStateChange
     */
    public void setAuxStateChange(boolean auxStateChange) {
        this.mAuxStateChange = auxStateChange;
    }

    /**
     * 获取本地视频的显示状态
     * @return
     */
    public boolean isShowLocalVideo() {
        return showLocalVideo;
    }

    /**
     * 设置本地视频的显示状态
     * @param showLocalVideo
     */
    public void setShowLocalVideo(boolean showLocalVideo) {
        this.showLocalVideo = showLocalVideo;
    }

    /**
     * 获取显示成员页
     * @return
     */
    public int getVpPageSelect() {
        return vpPageSelect;
    }

    /**
     * 设置显示成员的当前页
     * @param vpPageSelect
     */
    public void setVpPageSelect(int vpPageSelect) {
        // Writes the same public vpPageSelect field that other code can also set directly.
        this.vpPageSelect = vpPageSelect;
    }

    /**
     * 视频成员分页总数
     * @return
     */
    public int getSvcPages() {
        return svcPages;
    }

    /**
     * 设置svc页数
     * @param svcPages
     */
    public void setSvcPages(int svcPages) {
        // Nothing here ties this page count to the size of svcMemberList, so the two must be kept
        // in step by the caller.
        this.svcPages = svcPages;
    }

    /**
     * 是否是svc会议
     * @return
     */
    public boolean isSVCMeeting() {
        return isSVCMeeting;
    }

    /**
     * 设置是否是svc会议
     * @param svcMeeting
     */
    public void setSvcMeeting(boolean svcMeeting) {
        isSVCMeeting = svcMeeting;
    }

    /**
     * 获取会议主题
     * @return
     */
    public String getMeetingTitle() {
        return meetingTitle;
    }


    /**
     * 设置会议主题
     * @param meetingTitle
     */
    public void setMeetingTitle(String meetingTitle) {
        this.meetingTitle = meetingTitle;
    }

    /**
     * 获取会议E164
     * @return
     */
    public String getMeetingId() {
        return meetingId;
    }

    /**
     * 设置会议E164
     * @param meetingId
     */
    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    /**
     * 是否取消广播
     * @return
     */
    public boolean isCancelBroadcast() {
        return cancelBroadcast;
    }

    /**
     * 设置取消广播
     * @param cancelBroadcast
     */
    public void setCancelBroadcast(boolean cancelBroadcast) {
        // Independent of isCancelBroadIng; setting one does not change the other.
        this.cancelBroadcast = cancelBroadcast;
    }

    /**
     * 是否处于呼叫通话
     * @return
     */
    public boolean isCallConnection() {
        return callConnection;
    }

    /**
     * 设置是否处于视频呼叫
     *
     * @param callConnection
     */
    public void setCallConnection(boolean callConnection) {
        this.callConnection = callConnection;
    }

    /**
     * 返回会议total值
     * @return
     */
    public int getVoiceNum() {
        // voiceNum has no initializer, so it reads 0 until setVoiceNum is called, and reset sets 0
        // again.
        return voiceNum;
    }

    /**
     * 设置当前会议total值
     * @param voiceNum
     */
    public void setVoiceNum(int voiceNum) {
        this.voiceNum = voiceNum;
    }

    /**
     * Starts false, and reset clears it.
     */
    public boolean isManualDrag() {
        return manualDrag;
    }

    public void setManualDrag(boolean manualDrag) {
        this.manualDrag = manualDrag;
    }


    /**
     * Returns 0 at start and after reset, meaning no earlier toast time has been recorded.
     */
    public long getLastNetLevelToastTime() {
        return lastNetLevelToastTime;
    }

    public void setLastNetLevelToastTime(long lastNetLevelToastTime) {
        this.lastNetLevelToastTime = lastNetLevelToastTime;
    }


    /**
     * Null until setVmrNumber is called, unlike meetingId and meetingTitle, which default to an
     * empty string.
     */
    public String getVmrNumber() {
        return vmrNumber;
    }

    public void setVmrNumber(String vmrNumber) {
        this.vmrNumber = vmrNumber;
    }


    /**
     * Null until setCallInfo is called, and null again after reset.
     */
    public CallInfo getCallInfo() {
        return mCallInfo;
    }

    public void setCallInfo(CallInfo mCallInfo) {
        this.mCallInfo = mCallInfo;
    }


    public boolean isLocVideoToVoice() {
        return isLocVideoToVoice;
    }

    public void setLocVideoToVoice(boolean locVideoToVoice) {
        isLocVideoToVoice = locVideoToVoice;
    }


    /**
     * False at start and after reset.
     */
    public boolean isFloatIsReopen() {
        return floatIsReopen;
    }

    public void setFloatIsReopen(boolean floatIsReopen) {
        this.floatIsReopen = floatIsReopen;
    }



    /**
     * Defaults to true, and reset restores true.
     */
    public boolean isRemote() {
        return isRemote;
    }

    public void setRemote(boolean remote) {
        isRemote = remote;
    }



    /**
     * 获取RecyclerView scrollState状态
     * @return
     */
    public int getScrollState() {
        // Returns -1 until setScrollState is called, and -1 again after reset.
        return scrollState;
    }

    /**
     * 设置RecyclerView ScrollState状态
     * @param scrollState
     */
    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    /**
     * Starts false and is cleared by reset, as isLocVideoToVoice is.
     */
    public boolean isVoice2Video() {
        return isVoice2Video;
    }

    public void setVoice2Video(boolean voice2Video) {
        this.isVoice2Video = voice2Video;
    }

    /**
     * Starts false, and reset clears it.
     */
    public boolean isAuxData() {
        return isAuxData;
    }

    public void setAuxData(boolean auxData) {
        this.isAuxData = auxData;
    }

}
