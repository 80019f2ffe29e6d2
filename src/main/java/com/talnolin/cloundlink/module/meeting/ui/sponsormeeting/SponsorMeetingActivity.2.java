package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.huawei.ecterminalsdk.base.TsdkNotifyHandUpAttendee;
import com.huawei.ecterminalsdk.base.TsdkOnEvtConfBaseInfoInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtDeviceStateNotify;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSvcMulPicSetInd;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.bean.meeting.ControlOperationsResults;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.bean.meeting.MyTsdkCallInfo;
import com.talnolin.cloundlink.manager.ProvideCallInfoManager;
import com.talnolin.cloundlink.manager.SwitchAudioRouteManager;
import com.talnolin.cloundlink.module.meeting.contract.SponsorMeetingContract;
import com.talnolin.cloundlink.module.meeting.manger.VideoMgr;
import com.talnolin.cloundlink.module.meeting.presenter.SponsorMeetingPresenter;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingTitleBarController;
import com.talnolin.cloundlink.modulev2.ui.controller.view.IMeetingTitleController;
import com.talnolin.cloundlink.modulev2.utils.AppUtil;
import com.talnolin.cloundlink.modulev2.utils.BackgroundTasks;
import com.talnolin.cloundlink.modulev2.utils.UiUtils;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;
import com.talnolin.cloundlink.modulev2.widget.CustomToast;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.view.FloatNormalView;
import com.talnolin.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SponsorMeetingActivity extends BaseMvpActivityV2 implements SponsorMeetingContract.SponsorMeetingView,
        ViewPager.OnPageChangeListener, FloatNormalView.OnFloatClickListener {

    private static final String TAG = SponsorMeetingActivity.class.getSimpleName();
    private SponsorMeetingPresenter mPresenter;

    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;
    @BindView(R.id.hide_video_view)
    FrameLayout hideVideoView;
    @BindView(R.id.rl_voice)
    RelativeLayout rlVoice;
    @BindView(R.id.tv_mute_voice)
    TextView tv_mute_voice;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.rl_footer)
    ConstraintLayout rlFooter;
    @BindView(R.id.tv_mute)
    TextView tvMute;
    private CallInfo callInfo;
    private MySponsorPageAdapter adapter;
    private List<Member> svcMemberList = new ArrayList<>();
    private boolean isVoice2Video;
    private boolean isConf = false;
    private boolean isCallConnect = false;
    private MyTsdkCallInfo myTsdkCallInfo;
    private boolean mIsConfSubtitleEnable;
    private boolean mIsSubtitleEnable;
    private long mLastNetLevelToastTime;
    /**
     * Written on the UI thread and read in branches that run on the broadcasting thread.
     */
    private volatile boolean isAuxData = false;
    private IMeetingTitleController titleController;
    private CloudLinkDialog shareCloudLinkDialog;
    private Member watch_member;

    private boolean showLocalVideo = true;

    /**
     * Holds 0, 1 or 2, as set by the multi-picture and aux-data events below.
     */
    public int tempRedusChecked = 0;

    private boolean isSVCMeeting = false;

    /**
     * Set once the join result has arrived; it gates the watch-policy toasts.
     */
    private boolean isEvtJoinConfResult = false;


    private List<Member> tempList = new ArrayList<>();

    /**
     * Records that aux data ended while the video source lock kept the aux page in place.
     */
    private boolean isVideoClockAuxFinish = false;

    /**
     * Each action casts obj to the type that action carries, so a payload of another type throws
     * ClassCastException. Some branches run on the broadcasting thread and others post to the UI
     * thread.
     */
    LocalBroadcastReceiver receiver = (action, obj) -> {
        LogUtil.zzz(TAG, "BroadcastReceiver:" + action);
        switch (action) {
            case "meeting_destory":
                // The activity closes only while it is the top activity and the join result is not
                // an error. Resetting isEvtJoinConfResult stops later watch-policy toasts.
                if (AppUtil.isActivityTop(SponsorMeetingActivity.class, App.getContext())) {
                    if (!MeetingController.getInstance().isConfResultError()) {
                        isEvtJoinConfResult = false;
                        finish();
                    }
                }
                break;
            case "com.talnolin.cloundlink.conf.conf_call_failed":
                runOnUiThread(() -> {
                    if (obj != null) {
                        showConfFailed((int) obj);
                    }
                });

                break;

            case "action_update_local_camera_status":
                try {
                    BackgroundTasks.getInstance().runOnUiThread(() -> {
                        int currentLocalCallId = ProvideCallInfoManager.getInstance().getCurrentCallInfo().getCallId();
                        // A true cameraIndex maps to index 0, and false maps to 1.
                        int cameraIndex = MeetingController.getInstance().cameraIndex ? 0 : 1;
                        VideoMgr.getInstance().resetCameraStream(currentLocalCallId, cameraIndex);
                    });
                } catch (Exception e) {
                    LogUtil.zzz(TAG, "ACTION_UPDATE_LOCAL_CAMERA_STATUS", e.getMessage());
                }
                break;
            case "action_evt_svc_watch_policy_ind":
                try {
                    runOnUiThread(() -> {
                        // The hint appears only after the join result has arrived and the
                        // conference has a chairman. The chairman and role 1 get the chairman
                        // wording, and both toasts last 8000 ms.
                        if (isEvtJoinConfResult && MeetingController.getInstance().isHasChairman()) {
                            if (!MeetingController.getInstance().isChairman()
                                    && MeetingController.getInstance().getCurrentMeetingUserRole() != 1) {
                                CustomToast.showLongToast(SponsorMeetingActivity.this,
                                        R.string.cloudLink_svc_big_conf_hint, 8000);
                            } else {
                                CustomToast.showLongToast(SponsorMeetingActivity.this,
                                        R.string.cloudLink_svc_big_conf_chairman_hint, 8000);
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtil.zzz(TAG, "ACTION_EVT_SVC_WATCH_POLICY_IND", e.getMessage());
                }
                break;
            case "com.talnolin.cloundlink.evt_lock_screen_notification":
                // The camera is closed on screen off only when video closing is enabled and the
                // participants list is not shown.
                if (EncryptedSPTool.getBoolean("is_close_video")
                        && !Constant.IS_SHOW_PARTICIPANTS && UIUtil.isScreenOff()) {
                    mPresenter.closeOrOpenCamera(true, MeetingController.getInstance().cameraIndex ? 0 : 1);
                    LogUtil.zzz(TAG, "onReceive()", "The screen is off");
                }
                break;
            case "com.talnolin.cloundlink.joinconfsuccess__FINISH_SPONSOR":
                finish();
                break;
            case "com.talnolin.cloundlink.call.route.change":
                runOnUiThread(() -> {
                    LogUtil.d(TAG, "ACTION_CALL_ROUTE_CHANGE" + obj);
                    updateTsDkMobileAudioRoute(SwitchAudioRouteManager.Companion.getInstance().getAudioRoute());
                });
                break;
            case "sponsor_meeting_watch_member":
                MeetingController.getInstance().setSelectMember(true);
                // A Member payload starts watching that member and clears the passive watch. Any
                // other payload, including null, cancels watching.
                if (obj instanceof Member) {
                    Member member = (Member) obj;
                    LogUtil.zzz(TAG, "\u9009\u770b number == " + member.getUserId());
                    MeetingController.getInstance().setWatchMember(true);
                    MeetingController.getInstance().setWatchingMember(member);
                    MeetingController.getInstance().setIsPassiveWatchingMember(null);
                    watchAttendee(member, true);
                    // With aux data, page 1 is selected only while multi-picture is active
                    // (tempRedusChecked != 0). Without aux data, page 0 is always selected.
                    if (isAuxData) {
                        if (tempRedusChecked != 0) {
                            onPageSelected(1);
                        }
                    } else {
                        onPageSelected(0);
                    }
                } else {
                    LogUtil.zzz("SPONSOR_MEETING_WATCH_MEMBER", "\u53d6\u6d88\u9009\u770b");
                    MeetingController.getInstance().setWatchMember(false);
                    MeetingController.getInstance().setWatchingMember(null);
                    watchAttendee(null, true);
                }
                break;
            case "sponsor_meeting_broad_member":
                MeetingController.getInstance().setSelectMember(true);
                // In an SVC meeting the broadcast member is kept in watch_member. Any non-Member
                // payload clears it without calling watchAttendee, and both paths scroll to the
                // main page.
                if (isSVCMeeting) {
                    if (obj instanceof Member) {
                        Member member = (Member) obj;
                        LogUtil.zzz(TAG, "\u5e7f\u64ad number == " + LogUtil.commonDisplay(member.getNumber()));
                        watch_member = member;
                        watchAttendee(member, true);
                    } else {
                        LogUtil.zzz(TAG, "\u53d6\u6d88\u5e7f\u64ad");
                        watch_member = null;
                    }
                    scrolltomain();
                } else {
                    // Two-party AVC meeting: watch the other participant again
                    if (svcMemberList.size() == 2) {
                        for (Member member1 : svcMemberList) {
                            if (!member1.isSelf()) {
                                LogUtil.zzz("AVC2\u4eba\u53d6\u6d88\u5e7f\u64ad");
                                watchAttendee(member1, false);
                            }
                        }
                    }
                }
                break;
            case "sponsor_meeting_roll_member":
                MeetingController.getInstance().setSelectMember(true);
                if (obj instanceof Member) {
                    watchAttendee((Member) obj, true);
                } else {
                    watchAttendee(null, true);
                }
                break;
            case "com.talnolin.cloundlink.call.mediaconnected":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This local shadows the callInfo field and is dereferenced for logging
                        // before the field's null check, so this action must carry a non-null
                        // CallInfo.
                        CallInfo callInfo = (CallInfo) obj;
                        LogUtil.zzz(TAG, "CALL_MEDIA_CONNECTED: " + callInfo.isVideoCall());
                        // The check is on the activity's callInfo field, not on the one carried by
                        // the broadcast.
                        if (SponsorMeetingActivity.this.callInfo == null) {
                            LogUtil.zzz(TAG, "runOnUiThread callInfo is null");
                            return;
                        }
                        if (EncryptedSPTool.getBoolean(Constant.IS_LOGOUT)) {
                            Member member = MeetingMgrV2.getInstance().getCurrentConferenceSelf();
                            if (member != null) {
                                MeetingMgrV2.getInstance().muteAttendee(member, member.isMute());
                            }
                        }
                        if (rlVoice.getVisibility() == View.VISIBLE) {
                            closeOrOpenFloat(true);
                        }
                        // Without the flag the footer is always shown. With it, the float view is
                        // closed only for an audited director speaker.
                        if (!MeetingMgrV2.getInstance().isFlag()) {
                            rlFooter.setVisibility(View.VISIBLE);
                            MeetingController.getInstance().meetingBottomChanged(0);
                        } else {
                            if (MeetingController.getInstance().isAuditDirSpeak && (!MeetingMgrV2.getInstance().isFlag() || !isAuxData || tempRedusChecked != 0)) {
                                closeOrOpenFloat(false);
                            } else {
                                closeOrOpenFloat(true);
                            }
                        }
                        // Camera state is applied only when the call did not switch from voice to
                        // video.
                        if (SponsorMeetingActivity.this.callInfo != null && !isVoice2Video) {
                            mPresenter.closeOrOpenCamera(!MeetingController.getInstance().isVideoOpen,
                                    SponsorMeetingActivity.this.callInfo.getCallID(), MeetingController.getInstance().cameraIndex ? 0 : 1
                            );
                        }
                        titleController.setTitleVisibility(View.VISIBLE);
                        // The call timer starts only for incoming or outgoing calls.
                        if (MeetingController.getInstance().isCallComing() || MeetingController.getInstance().isCallOutGoing())
                        {
                            titleController.startTimer();
                        }
                    }
                });
                break;

            case "com.talnolin.cloundlink.conf.requestchairmanresult":
                ControlOperationsResults.ChairmanResult chairmanResult =
                        (ControlOperationsResults.ChairmanResult) obj;
                // A result of 0 means the request succeeded. Any other value is reported as a
                // failure with that code.
                if (chairmanResult.getResult() != 0) {
                    handleChairmanResult(Constant.ParticipantEvent.REQUEST_CHAIRMAN_FAILED,
                            chairmanResult.getName(), chairmanResult.getResult());
                } else {
                    handleChairmanResult(Constant.ParticipantEvent.REQUEST_CHAIRMAN_SUCCESS,
                            chairmanResult.getName(), chairmanResult.getResult());
                    MeetingController.getInstance().setChairman(true);
                }
                break;
            case "com.talnolin.cloundlink.conf.releasechairmanresult":
                ControlOperationsResults.ChairmanResult releaseResult =
                        (ControlOperationsResults.ChairmanResult) obj;
                if (releaseResult.getResult() != 0) {
                    // A failed release leaves the chairman flag set; only a result of 0 clears it.
                    MeetingController.getInstance().setChairman(true);
                    handleChairmanResult(Constant.ParticipantEvent.RELEASE_CHAIRMAN_FAILED,
                            releaseResult.getName(), releaseResult.getResult());
                } else {
                    MeetingController.getInstance().setChairman(false);
                    handleChairmanResult(Constant.ParticipantEvent.RELEASE_CHAIRMAN_SUCCESS,
                            releaseResult.getName(), releaseResult.getResult());
                }
                break;

            case "com.talnolin.cloundlink.UPDATE_USER_VOLUME":
                int userVolume = (int) obj;
                LogUtil.zzz(TAG, "onBroadcastReceiver()", "userVolume: " + userVolume);
                // The volume level goes to the mute view of whichever layout is visible: the voice
                // layout or the video footer.
                if (rlVoice.getVisibility()==View.VISIBLE) {
                    UiUtils.setVolumeLevel(this, userVolume, tv_mute_voice);
                }else {
                    UiUtils.setVolumeLevel(this, userVolume, tvMute);
                }
                break;

            case "com.talnolin.cloundlink.UPDATE_SERVER_NET_LEVEL":
                int netLevel = (int) obj;
                LogUtil.zzz(TAG, "onBroadcastReceiver()", "video netLevel: " + netLevel);
                // Network quality in the title, the presenter and this screen changes only while a
                // network is present; the stored level is updated in the same case.
                if (MeetingController.getInstance().isHaveNet()) {
                    if (null != titleController) {
                        titleController.updateNetworkQuality(netLevel, false);
                    }
                    if (mPresenter != null) {
                        mPresenter.updateNetworkQuality(netLevel);
                    }
                    updateNetworkQuality(netLevel, false);
                    MeetingTitleBarController.mCurrentNetLevel = netLevel;
                }
                // Warn about a weak network at most once every 30 seconds
                boolean showToast = System.currentTimeMillis() - mLastNetLevelToastTime > 30000L;
                if (showToast && netLevel <= 3) {
                    mLastNetLevelToastTime = System.currentTimeMillis();
                    runOnUiThread(() -> ToastUtil.toast(getResources().getString(R.string.cloudLink_net_work_weak)));
                    if (myTsdkCallInfo != null && !TextUtils.isEmpty(myTsdkCallInfo.getSubject())) {
                        titleController.setTitleInfoVisibility(View.VISIBLE);
                    }
                }
                break;

            case "com.talnolin.cloundlink.nostreamduration":
                int time = (int) obj;
                LogUtil.zzz("\u65e0\u7801\u6d41--\u89c6\u9891\uff1a",time);
                // Thirty or more reported seconds without a stream leaves the conference, and
                // isVideoOpen is reset to true even when this is not a conference. Below 30, a
                // toast appears on every multiple of 10 (0, 10 and 20), and other values are only
                // logged.
                if(time >= 30){
                    runOnUiThread(()->{
                        if (isConf) {
                            mPresenter.leaveConf();
                        }
                        MeetingController.getInstance().isVideoOpen = true;
                    });
                }else if(time%10 == 0){
                    runOnUiThread(()->{
                        ToastUtil.toast(getResources().getString(R.string.cloudLink_no_stream_duration_time));
                    });
                }
                break;

            case "com.talnolin.cloundlink.checkinresult":
                runOnUiThread(() -> ToastUtil.toast(getResources().getString(R.string.cloudLink_meeting_confCheckInSuccess)));
                break;

            case "com.talnolin.cloundlink.backtodesk":
                if (!MeetingController.getInstance().isAux() && !UIUtil.isScreenOff()) {
                    if (!MeetingController.getInstance().finishSp) {
                        // Without overlay permission the camera is closed before minimizing.
                        if (!Settings.canDrawOverlays(this)) {
                            mandatoryCloseCamera();
                        }
                        // The minimize layout key follows which layout is showing: the voice
                        // layout or the video call.
                        minimize(rlVoice.getVisibility() == View.VISIBLE ? "video_voice_layout_call" : "video_call", false, true);
                    }
                }
                break;

            case "com.talnolin.cloundlink.conf.dateconferenceauxdatastate":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isAuxData = (boolean) obj;
                        // Every change of aux-data state resets the radio group to the first
                        // button.
                        rb1.setChecked(true);
                        rb2.setChecked(false);
                        rb3.setChecked(false);
                        LogUtil.zzz(TAG, "\u662f\u5426\u6709\u8f85\u6d41 isAuxData= " + isAuxData);
                        MeetingController.getInstance().refreshSFUState();
                        if (isAuxData) {
                            VideoMgr.getInstance().clearLocGroup();
                            closeOrOpenFloat(true);
                            adapter = null;
                            tempRedusChecked = 0;
                            initData();
                        } else {
                            // When the video source is locked and the aux fragment is visible, the
                            // end of aux data is only recorded in isVideoClockAuxFinish. The
                            // return leaves this Runnable, so the share text, the dialog, the
                            // rebuild, finishActivity and scrollToFirstPage are all skipped.
                            if (MeetingController.getInstance().isSvcVideoLock() && MeetingController.getInstance().isAuxFragmentIsVisible()) {
                                LogUtil.zzz(TAG, "\u89c6\u9891\u6e90\u9501\u5b9a \u8f85\u6d41\u505c\u6b62 ");
                                isVideoClockAuxFinish = true;
                                return;
                            }
                            tvShare.setText(R.string.cloudLink_meeting_share);
                            if (shareCloudLinkDialog != null && shareCloudLinkDialog.isShowing()) {
                                shareCloudLinkDialog.dismiss();
                            }
                            isCallConnect = true;
                            adapter = null;
                            initData();
                            if (!MeetingController.getInstance().getFloatViewGone() && svcMemberList != null && svcMemberList.size() > 1 && MeetingController.getInstance().isInMeetingPage) {
                                if (MeetingMgrV2.getInstance().isFlag()) {
                                    closeOrOpenFloat(!MeetingController.getInstance().isAuditDirSpeak);
                                } else {
                                    closeOrOpenFloat(false);
                                }
                            } else {
                                closeOrOpenFloat((MeetingMgrV2.getInstance().isFlag() && MeetingController.getInstance().isAuditDirSpeak) ? false : true);
                            }
                        }
                        // This closes any activity started for result with request code 1003.
                        finishActivity(1003);
                        scrollToFirstPage();

                    }
                });
                break;

            case "com.talnolin.cloundlink.conf.confbaseinfo":
                updataBaseInfo((TsdkOnEvtConfBaseInfoInd) obj);
                break;

            case "com.talnolin.cloundlink.mutesuccessandupdateui":
                runOnUiThread(() -> closeVoiceUI((boolean) obj));
                break;
            case "com.talnolin.cloundlink.call_state_idle":
                // A conference ends the mobile call directly. A point call needs callInfo, and
                // without it the event is only logged.
                if (isConf) {
                    mPresenter.endMobileCall(true);
                } else {
                    if (callInfo != null) {
                        mPresenter.endMobileCall(false);
                    } else {
                        LogUtil.e(TAG, "tv_mute callInfo is null");
                    }
                }
                break;
            case "com.talnolin.cloundlink.call_state_ringing":
                if (isConf) {
                    mPresenter.receivedMobileCall(true, false);
                } else {
                    if (callInfo != null) {
                        mPresenter.receivedMobileCall(false, false);
                    } else {
                        LogUtil.e(TAG, "tv_mute callInfo is null");
                    }
                }
                break;

            case "com.talnolin.cloundlink.has_handup_member":
                if (obj instanceof TsdkNotifyHandUpAttendee) {
                    runOnUiThread(() -> {
                        TsdkNotifyHandUpAttendee tsdkNotifyHandUpAttendee = (TsdkNotifyHandUpAttendee) obj;
                        if (tsdkNotifyHandUpAttendee.getStatusInfo().getIsSelf() != 1
                                && tsdkNotifyHandUpAttendee.getStatusInfo().getIsHandup() == 1
                                && MeetingController.getInstance().isChairman()) {
                            ToastUtil.toast(tsdkNotifyHandUpAttendee.getBaseInfo().getDisplayName() + getString(R.string.cloudLink_meeting_raiseHanding));
                        }
                    });
                }
                break;
            case "com.talnolin.cloundlink.change_sc":
                runOnUiThread(() -> {
                    if (obj instanceof TsdkOnEvtDeviceStateNotify.Param) {
                        mPresenter.syncState((TsdkOnEvtDeviceStateNotify.Param) obj);
                    }
                });
                break;
            case "com.talnolin.cloundlink.call.addlocalview":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MeetingController.getInstance().setHasExecutedRefreshView(false);
                        LogUtil.zzz("LocalHideView", "case BroadcastConstant.ACTION_ADD_LOCAL_VIEW \u5237\u65b0\u672c\u5730\u753b\u9762");
                        mPresenter.setHideViewContainer(SponsorMeetingActivity.this.hideVideoView);
                    }
                });
                break;
            case "com.talnolin.cloundlink.evt_meeting_subtitle_switch":
                int result = (int) obj;
                LogUtil.zzz(TAG, "ACTION_MEETING_SUBTITLE_SWITCH result = " + result);
                // A result of 0 confirms the switch, so the local subtitle flag is toggled.
                if (result == 0) {
                    mIsSubtitleEnable = !mIsSubtitleEnable;
                    runOnUiThread(() -> refreshMorePopView());
                }
                break;
            case "com.talnolin.cloundlink.evt_meeting_subtitle_enable":
                int enable = (int) obj;
                LogUtil.zzz(TAG, "ACTION_EVT_MEETING_SUBTITLE_ENABLE enable = " + enable);
                // Only the value 1 turns conference subtitles on.
                mIsConfSubtitleEnable = enable == 1;
                runOnUiThread(() -> refreshMorePopView());
                break;
            case "com.talnolin.cloundlink.evt_meeting_subtitle_status":
                // Status reports are ignored while conference subtitles are off, and the view is
                // not refreshed when the state is unchanged.
                if (!mIsConfSubtitleEnable) {
                    return;
                }
                int status = (int) obj;
                LogUtil.zzz(TAG, "ACTION_EVT_MEETING_SUBTITLE_STATUS status = " + status);
                boolean isSubtitlePlaying = (status == 1);
                if (isSubtitlePlaying == mIsSubtitleEnable) {
                    return;
                }
                mIsSubtitleEnable = isSubtitlePlaying;
                runOnUiThread(() -> refreshMorePopView());
                break;
            case "session_modified_refresh":
                // Pages are rebuilt when multi-picture is active or when there is no aux data.
                if (tempRedusChecked != 0 || !MeetingMgrV2.getInstance().isAuxData()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter = null;
                            initData();
                        }
                    });
                }
                break;
            case "action_conf_rejoin":
                LogUtil.zzz(TAG, "ACTION_CONF_REJOIN" + obj);
                TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId((Integer) obj);
                // The subject is left empty here, so the title info is not re-shown at the
                // weak-network toast for this call info.
                myTsdkCallInfo = new MyTsdkCallInfo(
                        call.getCallInfo().getConfId(),
                        "",
                        call.getCallInfo().getPeerNumber(),
                        true,
                        call.getCallInfo().getIsSvcCall() != 0,
                        call.getCallInfo().getSsrcTableStart(),
                        call.getCallInfo().getSsrcTableEnd(),
                        call.getCallInfo().getCallId());
                break;
            case "watch_myself_camera_state":
                updateView(22, !MeetingController.getInstance().isVideoOpen, "");
                break;
            case "com.talnolin.cloundlink.conf.subtitles_statues":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!mIsConfSubtitleEnable) {
                            return;
                        }
                        setSubtitleViewVisibility((Boolean) obj);
                    }
                });
                break;
            case "com.talnolin.cloundlink.broadcast.meeting_video_svc_mul_pic":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TsdkOnEvtSvcMulPicSetInd.Param param = (TsdkOnEvtSvcMulPicSetInd.Param) obj;
                        if (param != null) {
                            if (param.cnt == 0) {
                                MeetingController.getInstance().refreshSFUState();
                                // tempRedusChecked encodes the multi-picture state shifted by the
                                // aux page. With no pictures (cnt 0) it is 1 with aux data and 0
                                // without. With pictures it is 2 with aux data and 1 without,
                                // except in the waiting room, which forces 0.
                                tempRedusChecked = isAuxData ? 1 : 0;
                            } else {
                                if (MeetingController.getInstance().isWaitRoom()){
                                    tempRedusChecked = 0;
                                    closeOrOpenFloat(true);
                                }else {
                                    tempRedusChecked = isAuxData ? 2 : 1;
                                    if (param.operateType == 1) {
                                        MeetingController.getInstance().setCanScroll(false);
                                    }
                                }
                            }
                            // Only the first multi-picture event switches to the SFU layout and
                            // rebuilds the pages. Later events are re-broadcast as
                            // sfu_svc_mul_pic, so the pages already built handle them.
                            if (!MeetingController.getInstance().isSVCVideoSFU()) {
                                MeetingController.getInstance().setSVCVideoSFU(true);
                                adapter = null;
                                initData();
                            } else {
                                LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.broadcast.sfu_svc_mul_pic", obj);
                            }
                        }
                    }
                });
                break;
            case "com.talnolin.cloundlink.broadcast.meeting_video_svc_cancel_mul_pic":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // After the waiting room, the adapter, local and global member lists are
                        // emptied, and the stored App member is cleared, before the pages are
                        // rebuilt.
                        if (MeetingController.getInstance().isWaitRoom()) {
                            tempList.clear();
                            if (adapter.memberList != null) {
                                LogUtil.zzz(TAG, "\u7b49\u5019\u4f1a\u8bae\u5ba4\u5165\u573a\u540e\uff0c\u6e05\u9664memberList\u524d" + adapter.memberList.size());
                                adapter.memberList = null;
                            }
                            svcMemberList.clear();
                            MeetingMgrV2.getInstance().getMemberList().clear();
                            App.getInstance().setMember(null);
                        }
                        MeetingController.getInstance().refreshSFUState();
                        adapter = null;
                        tempRedusChecked = isAuxData ? 1 : 0;
                        initData();
                        // The local video flag follows whether the float view is visible, and the
                        // same value is stored as the float window state.
                        showLocalVideo = !MeetingController.getInstance().getFloatViewGone();
                        MeetingController.getInstance().isFloatWindowOpen = showLocalVideo;
                        // In the waiting room tempList was cleared above, so this is always false
                        // there and the float view is always opened. Otherwise it depends on what
                        // tempList holds.
                        boolean isConfSelf = tempList.size() > 1;
                        closeOrOpenFloat(isConfSelf ? false : true);
                        refreshIndicator(tempRedusChecked);
                    }
                });
                break;
            case "com.talnolin.cloundlink.meeting_click_minservice":
                finish();
                break;
        }
    };

}
