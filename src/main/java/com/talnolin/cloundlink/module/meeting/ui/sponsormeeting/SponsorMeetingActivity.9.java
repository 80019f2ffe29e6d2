package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.huawei.ecterminalsdk.base.TsdkConfRole;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.bean.meeting.MyTsdkCallInfo;
import com.talnolin.cloundlink.manager.ProvideCallInfoManager;
import com.talnolin.cloundlink.module.meeting.contract.SponsorMeetingContract;
import com.talnolin.cloundlink.module.meeting.presenter.SponsorMeetingPresenter;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.ui.activity.WatchAllTextActivityV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.ui.controller.view.IMeetingSignalController;
import com.talnolin.cloundlink.modulev2.ui.controller.view.IMeetingTitleController;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.service.AuxSendService;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.MYSPUtils;
import com.talnolin.cloundlink.utils.PhoneUtil;
import com.talnolin.cloundlink.utils.SystemUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.utils.constant.ConfConstant;
import com.talnolin.cloundlink.view.FloatNormalView;
import com.talnolin.cloundlink.view.MeetingSubtitleView;

import java.util.ArrayList;
import java.util.List;

public class SponsorMeetingActivity extends BaseMvpActivityV2 implements SponsorMeetingContract.SponsorMeetingView, ViewPager.OnPageChangeListener,
        FloatNormalView.OnFloatClickListener {

    private static final String TAG = SponsorMeetingActivity.class.getSimpleName();
    private String confID;
    private boolean isMule;
    @BindView(R.id.tv_voice_displayName)
    TextView tvVoiceDisplayName;
    @BindView(R.id.tv_voice_userNumber)
    TextView tvVoiceUserNumber;
    @BindView(R.id.rl_footer)
    ConstraintLayout rlFooter;
    @BindView(R.id.rl_footer_audit_dir)
    ConstraintLayout rl_footer_audit_dir;
    Intent MinimizeService;
    Intent mData;
    int mResultCode;
    @BindView(R.id.ll_record)
    LinearLayout llrecord;
    @BindView(R.id.conf_control)
    FrameLayout mConfControl;
    @BindView(R.id.rl_meeting_subtitle)
    MeetingSubtitleView mSubtitleView;
    private IMeetingSignalController signalController;
    private IMeetingTitleController titleController;
    private SponsorMeetingPresenter mPresenter;
    private CallInfo callInfo;
    private Member temp_broad_member;
    private Member watch_member;
    private List<Member> svcMemberList = new ArrayList<>();
    private List<Member> svcVideoMemberList = new ArrayList<>();
    private boolean isConfConnect = false;
    private boolean isConf = false;
    /**
     * volatile so a write from any thread is visible to the refresh on the UI thread.
     */
    private volatile boolean isAuxData = false;
    private Intent mAuxIntent;
    private MyTsdkCallInfo myTsdkCallInfo;
    public int tempRedusChecked = 0;
    private boolean isSVCMeeting = false;
    private boolean isEvtJoinConfResult = false;
    private String meetingTitle = "";
    private String meetingId = "";
    private boolean cancle_broading = false;
    private boolean mIsSubtitleEnable;
    private boolean mIsConfSubtitleEnable;
    @Override
    public void refreshMemberList(List<Member> memberList) {
        LogUtil.logTaggedObjects(TAG, "refreshMemberList", LogUtil.getInstance().getSimpleExtraInfo());
        if (null != memberList) {
            LogUtil.logTagged(TAG + "refreshMemberList", "刷新与会者列表" + memberList.size());
            if (memberList.size() == 1) {
                //只有自己时，判断是否在静音，自己是静音取消自己是静音
                updateView(13, memberList.get(0).isMute(), "");
            }
        } else {
            LogUtil.logTagged("refreshMemberList", "与会者列表为空");
        }
        runOnUiThread(() -> {
            refreshSvcMemberList(memberList);
            try{
                titleController.displayMeetingName(meetingTitle);
                titleController.displayMeetingCount(String.valueOf(svcMemberList.size()));
                if (llrecord!=null){
                    llrecord.setVisibility(MeetingController.getInstance().isRecord() ? View.VISIBLE : View.GONE);
                }
                if(UIUtil.isService3()){
                    // The peer number is preferred as the displayed meeting id; the stored
                    // meetingId is used only when the peer number is empty.
                    if(TextUtils.isEmpty(MeetingMgrV2.getInstance().getPeerNum())){
                        convertMeetingId(meetingId);
                    }else{
                        convertMeetingId(MeetingMgrV2.getInstance().getPeerNum());
                    }
                }
            }catch (NullPointerException e){
                Log.e(TAG, "refreshMemberList: "+e.getMessage() );
            }
            // Cleared first, and set back to true only after a passive broadcast cancel has
            // restored the watch target.
            MeetingController.getInstance().setCancelBroadWatch(false);
            // cancle_broading stays true once a remote broadcaster has been seen, while
            // is_cancle_broading is reset on each pass. True together with false means the
            // broadcast ended since the last refresh, so the watch target is restored once and the
            // sticky flag is cleared.
            if (cancle_broading && !is_cancle_broading) {
                LogUtil.logTagged(TAG, "被动取消广播");
                cancle_broading = false;
                temp_broad_member = null;
                if (MeetingController.getInstance().isWatchMember()) {
                    LogUtil.logTagged(TAG, "被动取消广播 选看");
                    watchAttendee(MeetingController.getInstance().getWatchingMember(),false);
                } else {
                    LogUtil.logTagged(TAG, "被动取消广播 返回原广播之前对象");
                    watchAttendee(null,false);
                }
                MeetingController.getInstance().setCancelBroadWatch(true);
            }
            // tempList holds the video member list from the previous refresh. It is updated before
            // initData so an unchanged list does not rebuild the views again. initData runs only
            // for SVC meetings that are not SFU.
            if (!UIUtil.compareList(svcVideoMemberList, tempList)) {
                LogUtil.logTagged("refreshMemberList", "与会者列表发生改变");
                tempList.clear();
                tempList.addAll(svcVideoMemberList);
                if (isSVCMeeting && svcMemberList != null && !MeetingController.getInstance().isSVCVideoSFU()) {
                    LogUtil.logTagged(TAG, "refreshMemberList: initData ---------");
                    initData();
                }
            }
            // With more than one member, the app in the foreground and the flag off, false is
            // passed only when tempRedusChecked is 1 with aux data (0 without) and the float-gone
            // flag is not set.
            if (SystemUtil.isRunningForeground(this) && MeetingController.getInstance().isInMeetingPage && !MeetingMgrV2.getInstance().isFlag()) {
                if (svcMemberList.size() > 1) {
                    if (isAuxData) {
                        closeOrOpenFloat(tempRedusChecked != 1|| MeetingController.getInstance().getFloatViewGone());
                    } else {
                        closeOrOpenFloat(tempRedusChecked != 0|| MeetingController.getInstance().getFloatViewGone());
                    }
                } else {
                    closeOrOpenFloat(true);
                }
            } else if (MeetingMgrV2.getInstance().isFlag() && MeetingController.getInstance().isInMeetingPage) {
                if(isAuxData && tempRedusChecked == 1 && MeetingController.getInstance().isAuditDirSpeak) {
                    closeOrOpenFloat(false);
                } else if (!isAuxData && tempRedusChecked == 0 && MeetingController.getInstance().isAuditDirSpeak) {
                    closeOrOpenFloat(false);
                } else {
                    closeOrOpenFloat(true);
                }
            } else {
                closeOrOpenFloat(true);
            }
            if (MeetingController.getInstance().isVideoOpen) {
                closeCamera();
            } else {
                openCamera();
            }
            if (!UIUtil.isEmpty(MeetingMgrV2.getInstance().getSubject())) {
                meetingTitle = MeetingMgrV2.getInstance().getSubject();
                titleController.displayMeetingName(meetingTitle);
                if(UIUtil.isService3()){
                    // meetingId is filled from the current call's peer number only while it is
                    // still empty.
                    if(TextUtils.isEmpty(meetingId)){
                        String numberSubject = ProvideCallInfoManager.getInstance().getCurrentCallInfo().getPeerNumber();
                        if(!TextUtils.isEmpty(numberSubject))
                        meetingId = numberSubject;
                    }
                }
            }
        });

    }

    private List<Member> tempList = new ArrayList<>();
    private boolean is_cancle_broading = false;
    /**
     * Rebuilds both member lists from scratch on every call, and is synchronized because it
     * mutates shared lists and broadcast fields. Only in-conference, non-read-only members are
     * counted, and those that are not audio-only also go into the video list. A null list just
     * leaves both lists empty.
     */
    private synchronized void refreshSvcMemberList(List<Member> memberList) {
        LogUtil.logTaggedObjects(TAG, "refreshSvcMemberList", LogUtil.getInstance().getSimpleExtraInfo());
        is_cancle_broading = false;
        svcMemberList.clear();
        svcVideoMemberList.clear();
        if (null != memberList) {
            boolean isWatchDisplay = false;
            int videoIds = 0;
            for (Member member : memberList) {
                if (member == null) {
                    continue;
                }
                if (member.getStatus() == ConfConstant.ParticipantStatus.IN_CONF && !member.isReadOnly()) {
                    svcMemberList.add(member);
                    if (!member.getIsAudio()) {
                        svcVideoMemberList.add(member);
                        videoIds++;
                    }
                    if (!isWatchDisplay && MeetingController.getInstance().isWatchMember() && member.getNumber() != null && MeetingController.getInstance().getWatchingMember() != null && MeetingController.getInstance().getWatchingMember().getNumber() != null && member.getNumber().equals(MeetingController.getInstance().getWatchingMember().getNumber())) {
                        isWatchDisplay = true;
                    }
                    if (member.isBroadcastSelf () && !member.isSelf()) {
                        // Remembering the broadcaster makes scrolltomain run only when the
                        // broadcasting member changes. The broadcast to listeners is still sent on
                        // every pass.
                        if (null == temp_broad_member ||!temp_broad_member.getNumber().equals(member.getNumber())){
                            temp_broad_member = member;
                            LogUtil.logTagged(TAG,"scrolltomain");
                            scrolltomain();
                        }
                        watch_member = member;
                        is_cancle_broading = true;
                        cancle_broading = true;
                        LocalBroadcast.getInstance().sendBroadcast("sponsor_meeting_reflushed",watch_member);
                    }
                }
                // Self is checked outside the in-conference filter, so role and mute are refreshed
                // even when self is read-only or not yet in the conference.
                if (member != null && member.isSelf()) {
                    refreshDataForSelf(member);
                    refreshMorePopView();
                }
            }
            // Counts in-conference members that are not audio-only.
            MeetingController.getInstance().videoJoinMeeting=videoIds;
            // Watch selection is dropped only when video is not locked, the watched member was not
            // found among in-conference members, and the raw list has more than two entries. The
            // raw size also counts null and out-of-conference entries.
            if (!MeetingController.getInstance().isSvcVideoLock() && !isWatchDisplay && MeetingController.getInstance().isWatchMember() && memberList.size() > 2) {
                LogUtil.logTagged(TAG, "清除选看对象");
                MeetingController.getInstance().setWatchMember(false);
                MeetingController.getInstance().setWatchingMember(null);
                App.getInstance().setMember(null);
            }
        }
    }

    /**
     * 刷新自己的信息
     *
     * @param member 自己成员
     */
    private void refreshDataForSelf(Member member) {
        // 更新自己角色
        if (member.getRole() == TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN) {
            MeetingController.getInstance().setChairman(true);
        } else {
            MeetingController.getInstance().setChairman(false);
        }
        // 大会议选看状态下，自己不是主持人时
        // 给界面发送解除选看广播
        if (member.getRole() != TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN) {
            // In a big SVC conference a non-chairman loses the watch selection, and listeners are
            // notified with a null payload.
            if (MeetingController.getInstance().isSvcBigConf() && MeetingController.getInstance().isWatchMember()) {
                LocalBroadcast.getInstance().sendBroadcast("sponsor_meeting_watch_member", null);
                MeetingController.getInstance().setWatchMember(false);
                MeetingController.getInstance().setWatchingMember(null);
            }
        }
        // update self mute status
        if (EncryptedSPTool.getInt(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_" + Constant.MICROPHONE_SETTING, 0) == 0) {
            updateView(10, member.isMute(), confID);
        } else {
            updateView(10, MeetingMgrV2.getInstance().getLocalMicStatus() == 1, confID);

        }

        if (PhoneUtil.isTelephonyCalling() && MeetingMgrV2.getInstance().getCurrentConference() != null) {
            if (isConf) {
                mPresenter.receivedMobileCall(true, true);
            }
        }
        // While the flag is set and audit dir speak is off, the alternate footer replaces the
        // normal one.
        if (MeetingMgrV2.getInstance().isFlag() && !MeetingController.getInstance().isAuditDirSpeak) {
            rl_footer_audit_dir.setVisibility(View.VISIBLE);
            rlFooter.setVisibility(View.GONE);
            MeetingController.getInstance().meetingBottomChanged(View.GONE);
        }
    }


    @Override
    public void confEnd() {
        LogUtil.logTagged(TAG, "confEnd");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stops the minimize service before finishing so it does not outlive the meeting
                // screen. 1003 closes any activity this one started with that request code.
                if (MinimizeService != null) {
                    stopService(MinimizeService);
                }
                isEvtJoinConfResult = false;
                finishActivity(1003);
                finish();
                // Called after finish so the exit uses the dialog-out animation with no enter
                // animation.
                overridePendingTransition(0, R.anim.dialog_out_anim);
                if (MeetingController.getInstance().isNotHaveNet() && isConf) {
                    showNoNetDialog(getString(R.string.cloudLink_meeting_tls_error));
                }
            }
        });
    }

    @Override
    public void toBackStartService() {
        goBackgroundAndStartService();
    }

    private void goBackgroundAndStartService() {
        LogUtil.d("enter goBackgroundAndStartService()");
        Boolean isOpenCameraShareScreen = (Boolean) MYSPUtils.get("is_open_camera_share_screen", false);
        MeetingController.getInstance().setAux(true);
        // The task goes to the back before the service starts and the activity finishes. The
        // service receives the screen state through the extras below.
        moveTaskToBack(true);
        // The second argument is 1 when cameraIndex is false and 0 when it is true.
        mPresenter.closeOrOpenCamera(!isOpenCameraShareScreen, !MeetingController.getInstance().cameraIndex ? 1 : 0);
        LogUtil.logTaggedObjects(TAG, "goBackgroundAndStartService()", "isOpenCameraShareScreen：" + !isOpenCameraShareScreen);
        mAuxIntent = new Intent(SponsorMeetingActivity.this, AuxSendService.class);
        mAuxIntent.putExtra("type", "video_call");
        mAuxIntent.putExtra("isConf", isConf);//当前会议类型
        mAuxIntent.putExtra("isSVC", isSVCMeeting);
        mAuxIntent.putExtra("callInfo", callInfo);
        mAuxIntent.putExtra("isHasAux", isAuxData);
        mAuxIntent.putExtra("isConfConnect", isConfConnect);
        mAuxIntent.putExtra("called_name", getIntent().getStringExtra("called_name"));
        mAuxIntent.putExtra("isMute", isMule);
        mAuxIntent.putExtra("SponsorMeetingConfID", titleController.getMeetingId());
        mAuxIntent.putExtra("voice_display_name", tvVoiceDisplayName.getText().toString());
        mAuxIntent.putExtra("voice_number", tvVoiceUserNumber.getText().toString());
        mAuxIntent.putExtra("mResultCode", mResultCode);
        mAuxIntent.putExtra("mData", mData);
        if (isSVCMeeting) {
            if (watch_member != null) mAuxIntent.putExtra("watchMember", watch_member);
        }
        // Elapsed time is rebuilt in seconds from the title timer fields. For example, hours "01",
        // minutes "02" and seconds "03" give 3 + 120 + 3600 = 3723. A field that is not a number
        // makes Long.parseLong throw.
        long localTime = 0;
        localTime = localTime + (titleController.getSeconds() == null ? 0 : Long.parseLong(titleController.getSeconds()));
        localTime = localTime + (titleController.getMinutes() == null ? 0 : Long.parseLong(titleController.getMinutes()) * 60);
        localTime = localTime + (titleController.getHours() == null ? 0 : Long.parseLong(titleController.getHours()) * 60 * 60);
        // A zero total, such as when all fields are null, falls back to the time the activity was
        // started with.
        if (localTime == 0) {
            long time = getIntent().getLongExtra("time", 0);
            mAuxIntent.putExtra("time", time);
        } else {
            mAuxIntent.putExtra("time", localTime);
        }
        mAuxIntent.putExtra("my_conf_info", myTsdkCallInfo);
        mAuxIntent.putExtra("isSubtitleEnable", mIsSubtitleEnable);
        mAuxIntent.putExtra("isConfSubtitleEnable",mIsConfSubtitleEnable);
        mAuxIntent.putExtra("isSubtitleShowing",mSubtitleView.isEnable());
        mAuxIntent.putExtra("isConfControlEnable",mConfControl.getVisibility() == View.VISIBLE);
        // A service started this way must call startForeground shortly after starting, or the
        // system stops it.
        startForegroundService(mAuxIntent);
        finish();
        LogUtil.d("leave goBackgroundAndStartService()");
    }

    @Override
    public void showStreamDialog(boolean isEnable) {
        // Returns without showing anything until the signal controller exists.
        if (signalController == null) {
            return;
        }
        // Aux is treated as present if either this screen or the controller has it.
        signalController.showDialog(isEnable,isAuxData||MeetingController.getInstance().isAux());
    }

    @Override
    public void watchText(String messageContent) {
        Intent intent = new Intent(this, WatchAllTextActivityV2.class);
        intent.putExtra("all_text", messageContent);
        startActivityForResult(intent,121);
    }
}
