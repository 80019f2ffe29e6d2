package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCertVerifyFailedResult;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.LiveData.TsdkConferenceLiveData;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.bean.meeting.MyTsdkCallInfo;
import com.talnolin.cloundlink.module.meeting.contract.SponsorMeetingContract;
import com.talnolin.cloundlink.module.meeting.manger.VideoMgr;
import com.talnolin.cloundlink.module.meeting.presenter.SponsorMeetingPresenter;
import com.talnolin.cloundlink.modulev2.manager.CallMgrV2;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.ui.controller.view.IMeetingTitleController;
import com.talnolin.cloundlink.permission.camera.CameraFactory;
import com.talnolin.cloundlink.permission.phone_state.PhoneStateFactory;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.service.MinimizeService;
import com.talnolin.cloundlink.utils.DeviceManager;
import com.talnolin.cloundlink.utils.DialogUtil;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.PhoneUtil;
import com.talnolin.cloundlink.utils.TimerUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.utils.constant.ConfConstant;
import com.talnolin.cloundlink.view.FloatNormalView;
import com.talnolin.cloundlink.view.MeetingSubtitleView;

public class SponsorMeetingActivity extends BaseMvpActivityV2 implements SponsorMeetingContract.SponsorMeetingView, ViewPager.OnPageChangeListener, FloatNormalView.OnFloatClickListener {

    @BindView(R.id.tv_mute)
    TextView tvMute;
    private static final String TAG = SponsorMeetingActivity.class.getSimpleName();
    Intent MinimizeService;
    private SponsorMeetingPresenter mPresenter;
    private boolean isFirstStart = true;
    private boolean isVoice2Video;  // 语音转视频
    private boolean isMule;
    private CallInfo callInfo;
    private boolean isConfConnect = false;
    private boolean isConf = false;
    private volatile boolean isAuxData = false;//当前是否有辅流数据
    private Intent mAuxIntent;
    @BindView(R.id.rl_footer)
    ConstraintLayout rlFooter;
    @BindView(R.id.img_voice_minimize)
    ImageView mini;
    public int tempRedusChecked = 0;  //保存辅流和设置画廊按钮状态
    private boolean isSVCMeeting = false;  //是否是SVC会议
    private Member watch_member;  //选看的会议成员
    private boolean isEvtJoinConfResult = false;//是否已加入会议
    private int bfcpErrorCodeFlag = 0;
    private boolean mIsSubtitleEnable;
    private boolean mIsConfSubtitleEnable;
    private MyTsdkCallInfo myTsdkCallInfo;
    private IMeetingTitleController titleController;
    @BindView(R.id.conf_control)
    FrameLayout mConfControl;
    @BindView(R.id.rl_meeting_subtitle)
    MeetingSubtitleView mSubtitleView;
    @BindView(R.id.frbg)
    FrameLayout frbg;
    @BindView(R.id.rl_voice)
    RelativeLayout rlVoice;
    @BindView(com.talnolin.cloundlink.global.R.id.tv_name)
    TextView tv_name; // called name
    @BindView(R.id.tv_voice_displayName)
    TextView tvVoiceDisplayName;
    @BindView(R.id.tv_voice_userNumber)
    TextView tvVoiceUserNumber;
    @BindView(R.id.tv_mute_voice)
    TextView tv_mute_voice;

    private void initMiniData() {

        isConf = getIntent().getBooleanExtra("isConf", false);
        isSVCMeeting = getIntent().getBooleanExtra("isSVC", false);
        // In the waiting room the value is always 0. Otherwise: aux with SFU gives 2, aux without
        // SFU gives 1, no aux with SFU gives 1, no aux without SFU gives 0.
        if ((!MeetingController.getInstance().isWaitRoom())) {
            // isAuxData is refreshed from MeetingMgrV2 only further down, so this choice uses the
            // value the field holds on entry.
            if (isAuxData) {
                if (MeetingController.getInstance().isSVCVideoSFU()) {
                    tempRedusChecked = 2;
                } else {
                    tempRedusChecked = 1;
                }
            } else {
                if (!MeetingController.getInstance().isSVCVideoSFU()) {
                    tempRedusChecked = 0;
                } else {
                    tempRedusChecked = 1;
                }
            }
        } else {
            tempRedusChecked = 0;
        }
        try {
            bfcpErrorCodeFlag = getIntent().getIntExtra("meeting_bfcp_error_code_flag", 0);
            // The certificate dialog appears only when returning from the minimized window and the
            // carried flag equals this exact code. Any other value skips it.
            if (isMiniback() && (bfcpErrorCodeFlag == 67109106)) {
                DialogUtil.tipsDialog(this, getString(R.string.cloudLink_conf_certificate_failed), getString(R.string.cloudLink_sure), () -> {
                    // Read the stored protocol type before removing the keys. Once they are
                    // removed the value is gone.
                    int type = EncryptedSPTool.getInt("meeting_cert_protocol_type", -1);
                    EncryptedSPTool.remove("cert_bfcp_key");
                    EncryptedSPTool.remove("cert_bfcp_failed_protocol_type");
                    EncryptedSPTool.remove("meeting_cert_protocol_type");
                    //证书校验失败
                    if (type != -1) {
                        TsdkOnEvtCertVerifyFailedResult.Param param = new TsdkOnEvtCertVerifyFailedResult.Param();
                        param.failedProtocolType = type;
                        LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.certs_verify_failed", param);
                    }
                    // Confirming the dialog ends the call and closes this screen.
                    MeetingMgrV2.getInstance().setCallEnded();
                    finish();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logTaggedObjects(TAG, "initMiniData()", new Object[]{e.getMessage()});
        }
        isAuxData = MeetingMgrV2.getInstance().isAuxData();
        // Take over the aux service intent and clear it in the controller. minimize() hands it
        // back.
        mAuxIntent = MeetingController.getInstance().getAuxServiceIntent();
        isFirstStart = false;
        MeetingController.getInstance().setAuxServiceIntent(null);
        // minimize() sets this to true. Restoring the screen resets it.
        EncryptedSPTool.putBoolean("is_minimize_click", false);

        if (MeetingMgrV2.getInstance().isFlag()) {
            rlFooter.setVisibility(View.GONE);
            MeetingController.getInstance().meetingBottomChanged(View.GONE);
        }

        if (isConf) {
            CallInfo data = (CallInfo) getIntent().getSerializableExtra("callInfo");
            if (data != null) {
                callInfo = data;
            }
            isConfConnect = getIntent().getBooleanExtra("isConfConnect", false);
            TsdkConferenceLiveData.getInstance().setValue(MeetingMgrV2.getInstance().getCurrentConference());
            // This work runs 200 ms later, so the conference may already be gone. Hence the null
            // check before using it.
            TimerUtil.delay(200, () -> {
                rlFooter.setVisibility(View.VISIBLE);
                if (MeetingMgrV2.getInstance().getCurrentConference() == null){
                    LogUtil.logInfo("MeetingMgr.getInstance().getCurrentConference() = null");
                    return;
                }
                updateView(12, false, MeetingMgrV2.getInstance().getCurrentConference());
                updateSystemCallStatus();
                if (MeetingMgrV2.getInstance().getCurrentConference() != null) {
                    String conf_handle = MeetingMgrV2.getInstance().getCurrentConference().getHandle()+"";
                    LogUtil.logTaggedObjects(TAG, "initMiniData", new Object[]{LogUtil.getInstance().getSimpleExtraInfo()});
                    MeetingMgrV2.getInstance().getConfNotification().onConfEventNotify(ConfConstant.CONF_EVENT.STATE_UPDATE, conf_handle);
                }
                if (!isSVCMeeting) {
                    // This assumes getCall() and its call info are present once the conference is
                    // non-null.
                    VideoMgr.getInstance().initVideoWindow(MeetingMgrV2.getInstance().getCurrentConference().getCall().getCallInfo().getCallId());
                } else {
                    if (MeetingController.getInstance().getWatchingMember() != null && !MeetingController.getInstance().isSFUBroading()) {
                        watchAttendee(MeetingController.getInstance().getWatchingMember(), true);
                    }
                }
                if (MeetingController.getInstance().meetingStartTime != 0) {
                    // Elapsed seconds since start. For example, 90 000 ms elapsed gives 90.
                    titleController.setOldTime((System.currentTimeMillis() - MeetingController.getInstance().meetingStartTime) / 1000);
                }
                titleController.updateTime();
                titleController.startTimer();
                if (MeetingMgrV2.getInstance().isFlag() && MeetingController.getInstance().isAuditDirSpeak) {
                    auditDirSpeak(true);
                }
            });
        } else {
            // A plain call cannot restore without callInfo. Returning here also skips the subtitle
            // restore and leaves isEvtJoinConfResult false.
            callInfo = (CallInfo) getIntent().getSerializableExtra("callInfo");
            if (callInfo == null) {
                LogUtil.e(TAG, "initMiniData callInfo is null");
                return;
            }
            VideoMgr.getInstance().initVideoWindow(callInfo.getCallID());
            closeOrOpenFloat(MeetingController.getInstance().getFloatViewGone());

            TsdkConferenceLiveData.getInstance().setValue(MeetingMgrV2.getInstance().getCurrentConference());
            TimerUtil.delay(200, () -> {
                // Re-shows the add-video request that was pending when the screen was minimized.
                if (MeetingController.getInstance().isShowRequestAddVideo()) {
                    LogUtil.logInfo("isShowRequestAddVideo=" + MeetingController.getInstance().isShowRequestAddVideo());
                    requestAddVideo(callInfo);
                }
                rlFooter.setVisibility(View.VISIBLE);
                updateView(14, false, callInfo);
                isMule = getIntent().getBooleanExtra("isMute", false);
                updateView(10, isMule, null);
                updateSystemCallStatus();

                // The "type" extra decides whether to restore the voice layout or the video
                // layout.
                if ("video_voice_layout_call".equals(getIntent().getStringExtra("type"))) {  //语音界面最小化恢复到语音页面
                    setLayoutToVoice();
                } else {  //语音界面最小化恢复到视频页面
                    setLayoutToVideo();
                }

                String call_info;
                call_info = getIntent().getStringExtra("called_name");

                if (callInfo != null) {
                    // Name fallback order: the called_name extra, then the peer display name, then
                    // the peer number.
                    if (TextUtils.isEmpty(call_info)) {
                        call_info = TextUtils.isEmpty(callInfo.getPeerDisplayName()) ? callInfo.getPeerNumber() : callInfo.getPeerDisplayName();
                    }
                    tv_name.setText(UIUtil.formName(call_info));
                } else {
                    LogUtil.logTagged(TAG, "getSerializableExtra callInfo is null");
                    return;
                }
                tvVoiceDisplayName.setText(getIntent().getStringExtra("voice_display_name"));
                tvVoiceUserNumber.setText(getIntent().getStringExtra("voice_number"));

                setVoiceBackground(call_info);

                // "time" is in seconds and resumes the call timer from where it stood.
                titleController.setOldTime(getIntent().getLongExtra("time", 0));
                titleController.updateTime();
                titleController.startTimer();
                // 最小化恢复通话时，处理语音转视频的流程
                if (getIntent().getBooleanExtra("is_voice_to_video_form_minimize", false)) {
                    int tempCallId = CallMgrV2.getInstance().getCallId();
                    TsdkCall tsdkCall = TsdkManager.getInstance().getCallManager().getCallByCallId(tempCallId);
                    CallMgrV2.getInstance().handleOpenVideoReq(tsdkCall, null);
                }

                // 从最小化页面恢复后对开关麦的状态进行处理
                if(MeetingController.getInstance().isVoiceOpen) {
                    Drawable drawableOpenVoice;
                    if (!PhoneUtil.isTelephonyCalling()) {
                        drawableOpenVoice = ContextCompat.getDrawable(this, R.drawable.ic_mic_close);
                    }else {
                        drawableOpenVoice = ContextCompat.getDrawable(this, R.drawable.ic_mic_close_gray);
                    }
                    // setCompoundDrawables draws with the drawable's own bounds, so they must be
                    // set first.
                    if (drawableOpenVoice != null)
                        drawableOpenVoice.setBounds(0, 0, drawableOpenVoice.getMinimumWidth(), drawableOpenVoice.getMinimumHeight());
                    if(rlVoice.getVisibility() == View.VISIBLE)
                        tv_mute_voice.setCompoundDrawables(null, drawableOpenVoice, null, null);
                    else
                        tvMute.setCompoundDrawables(null, drawableOpenVoice, null, null);
                }
                else {
                    Drawable drawableOpenVoice = ContextCompat.getDrawable(this, R.drawable.ic_mic);
                    if (drawableOpenVoice != null)
                        drawableOpenVoice.setBounds(0, 0, drawableOpenVoice.getMinimumWidth(), drawableOpenVoice.getMinimumHeight());
                    if(rlVoice.getVisibility() == View.VISIBLE)
                        tv_mute_voice.setCompoundDrawables(null, drawableOpenVoice, null, null);
                    else
                        tvMute.setCompoundDrawables(null, drawableOpenVoice, null, null);
                }
            });
        }
        mIsSubtitleEnable = getIntent().getBooleanExtra("isSubtitleEnable", false);
        mIsConfSubtitleEnable = getIntent().getBooleanExtra("isConfSubtitleEnable", false);
        if (getIntent().getBooleanExtra("isSubtitleShowing", false)) {
            mSubtitleView.show();
        }
        isEvtJoinConfResult = true;
    }

    /**
     * 更新系统通话时静音状态
     */
    private void updateSystemCallStatus() {
        // Nothing changes unless a telephony call is active. Both silent-state branches end up
        // passing true, so during such a call updateView(200, true, "") is always called. In a
        // plain call this also requires callInfo.
        boolean isMainCall = PhoneUtil.isTelephonyCalling();
        if (isMainCall) {
            if (isConf) {
                if (!DeviceManager.isSilentState) {
                    updateView(200, !DeviceManager.isSilentState, "");
                } else {
                    updateView(200, DeviceManager.isSilentState, "");
                }
            } else {
                if (callInfo != null) {
                    if (!DeviceManager.isSilentState) {
                        updateView(200, !DeviceManager.isSilentState, "");
                    } else {
                        updateView(200, DeviceManager.isSilentState, "");
                    }
                } else {
                    LogUtil.e(TAG, "tv_mute callInfo is null");
                }
            }
        }
    }

    private void minimize(String type, boolean isPressHome, boolean isMiniback) {
        // Without overlay permission nothing is minimized. The permission dialog is shown only
        // when this is not a return from the minimized window.
        if (!Settings.canDrawOverlays(this)) {
            if (!isMiniback) {
                showOpenPermissionDialog();
            }
        } else {
            // Returns early when isClickMini is set.
            if (isClickMini) {
                return;
            }
            LogUtil.userAction("点击最小化");
            // initMiniData resets this to false when the screen is restored.
            EncryptedSPTool.putBoolean("is_minimize_click", true);
            // The button stays disabled after minimizing, so the service is started only once from
            // it.
            mini.setEnabled(false);
            EncryptedSPTool.putBoolean("is_close_video", false);
            MinimizeService = new Intent(this, MinimizeService.class);
            MinimizeService.putExtra("type", type);
            MinimizeService.putExtra("isConf", isConf);
            MinimizeService.putExtra("isSVC", isSVCMeeting);
            MinimizeService.putExtra("callInfo", callInfo);
            MinimizeService.putExtra("isHasAux", isAuxData);
            MinimizeService.putExtra("isConfConnect", isConfConnect);
            MinimizeService.putExtra("called_name", getIntent().getStringExtra("called_name"));
            MinimizeService.putExtra("isMute", isMule);
            MinimizeService.putExtra("SponsorMeetingConfID", titleController.getMeetingId());
            MinimizeService.putExtra("voice_display_name", tvVoiceDisplayName.getText().toString());
            MinimizeService.putExtra("voice_number", tvVoiceUserNumber.getText().toString());

            // A watched member is carried only for SVC meetings.
            if (isSVCMeeting && (watch_member != null)) {
                MinimizeService.putExtra("watchMember", watch_member);
            }

            long time = 0;

            // Elapsed time in seconds from the title's hour, minute and second strings. For
            // example, "01", "02", "03" gives 3600 + 120 + 3 = 3723. A non-numeric string makes
            // parseLong throw.
            long seconds = titleController.getSeconds() == null ? 0 : Long.parseLong(titleController.getSeconds());
            long minutes = titleController.getMinutes() == null ? 0 : Long.parseLong(titleController.getMinutes()) * 60;
            long hours = titleController.getHours() == null ? 0 : Long.parseLong(titleController.getHours()) * 3600;

            time += seconds + minutes + hours;

            // A total of 0, for example before the timer has ticked, falls back to the time this
            // screen was started with.
            if (time == 0) {
                MinimizeService.putExtra("time", getIntent().getLongExtra("time", 0));
            } else {
                MinimizeService.putExtra("time", time);
            }
            MinimizeService.putExtra("my_conf_info", myTsdkCallInfo);
            MinimizeService.putExtra("isSubtitleEnable", mIsSubtitleEnable);
            MinimizeService.putExtra("isConfSubtitleEnable", mIsConfSubtitleEnable);
            MinimizeService.putExtra("isSubtitleShowing", mSubtitleView.isEnable());
            MinimizeService.putExtra("isConfControlEnable", mConfControl.getVisibility() == View.VISIBLE);
            MinimizeService.putExtra("meeting_bfcp_error_code_flag", bfcpErrorCodeFlag);
            // A service started this way must call startForeground within the platform's time
            // limit.
            startForegroundService(MinimizeService);
            // Gives the aux intent back, mirroring initMiniData, which took it and cleared it.
            MeetingController.getInstance().setAuxServiceIntent(mAuxIntent);
            // Skip the transition animation unless the minimize came from the Home key.
            if (!isPressHome) {
                overridePendingTransition(0, 0);
            }
        }
    }

    boolean isClickMini = false;
    private void requestAddVideo(CallInfo callInfo1) {
        LogUtil.logTagged("isShowRequestAddVideo", LogUtil.getInstance().getSimpleExtraInfo());
        // The flag stays true while the dialog is open, so a restore from the minimized window
        // asks again. Accept and reject both clear it.
        MeetingController.getInstance().setShowRequestAddVideo(true);
        DialogUtil.requestAddVideo(this, getString(R.string.cloudLink_meeting_request_open_camera), mView -> {
            // Accepting needs camera and phone-state permissions. Without them the request stays
            // open.
            checkPermission(() -> {
                DialogUtil.cancelRequestAddVideo();
                MeetingController.getInstance().setShowRequestAddVideo(false);
                LogUtil.logInfo("同意");

                frbg.setVisibility(View.GONE);
                if (callInfo1 == null) {
                    LogUtil.e(TAG, "requestAddVideo callInfo is null");
                    return;
                }
                // 首先打开本地窗口
                VideoMgr.getInstance().initVideoWindow(callInfo1.getCallID());
                TsdkCall tsdkCall = TsdkManager.getInstance().getCallManager().getCallByCallId(callInfo1.getCallID());
                // The call is looked up before the 500 ms delay. If it is null, no answer is sent.
                TimerUtil.delay(500, () -> {
                    if (tsdkCall != null) {
                        tsdkCall.replyAddVideo(true);
                        isVoice2Video = true;
                        initData();
                        setLayoutToVideo();
                        MeetingController.getInstance().isVideo = true;
                        MeetingController.getInstance().isVideoOpen = true;
                        setLayoutToVideo();

                        // cameraIndex true selects camera 0, otherwise camera 1.
                        mPresenter.closeOrOpenCamera(false, callInfo1.getCallID(), MeetingController.getInstance().cameraIndex ? 0 : 1);
                    }
                });
            }, (permissions, hasDenied) -> permissionReconfirm(permissions, hasDenied), new Class[]{CameraFactory.class, PhoneStateFactory.class});

        }, mView -> {
            MeetingController.getInstance().setShowRequestAddVideo(false);
            LogUtil.logInfo("拒绝");
            // The refusal is sent only if the call can still be found.
            if (callInfo1 != null) {
                TsdkCall mCall = TsdkManager.getInstance().getCallManager().getCallByCallId(callInfo1.getCallID());
                if (mCall != null) {
                    mCall.replyAddVideo(false);
                    isVoice2Video = false;
                }
            }
        });

        // This runs as soon as the dialog is shown, not after the user answers.
        setHorizontal(false);
    }
}
