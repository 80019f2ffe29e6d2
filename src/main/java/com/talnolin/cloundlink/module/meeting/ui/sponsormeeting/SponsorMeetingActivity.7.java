package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.huawei.ecterminalsdk.base.TsdkMobileAuidoRoute;
import com.huawei.ecterminalsdk.base.TsdkonEvtAuditDir;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.huawei.ecterminalsdk.models.conference.TsdkConference;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.manager.SwitchAudioRouteManager;
import com.talnolin.cloundlink.module.meeting.contract.SponsorMeetingContract;
import com.talnolin.cloundlink.module.meeting.notification.CallFunc;
import com.talnolin.cloundlink.module.meeting.presenter.SponsorMeetingPresenter;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.ui.controller.view.IMeetingTitleController;
import com.talnolin.cloundlink.service.AuxSendService;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.DialogUtil;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.PhoneUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.view.FloatNormalView;
import com.talnolin.common.utils.ToastUtil;

public class SponsorMeetingActivity extends BaseMvpActivityV2
        implements SponsorMeetingContract.SponsorMeetingView, ViewPager.OnPageChangeListener, FloatNormalView.OnFloatClickListener {
    private static final String TAG = SponsorMeetingActivity.class.getSimpleName();
    @BindView(R.id.tv_confId)
    TextView tv_confId;
    @BindView(R.id.tv_method)
    TextView tv_method;
    @BindView(R.id.rl_voice)
    RelativeLayout rlVoice;
    @BindView(R.id.call_tool)
    LinearLayout linCallTool;
    @BindView(R.id.tv_mute_voice)
    TextView tv_mute_voice;
    @BindView(R.id.tv_speaker_voice)
    TextView tv_speaker_voice;
    @BindView(R.id.img_voice_minimize)
    ImageView mini;
    @BindView(R.id.lin_calling_tool)
    LinearLayout linCallingTool;
    @BindView(com.talnolin.cloundlink.global.R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.rl_footer)
    ConstraintLayout rlFooter;
    @BindView(R.id.frbg)
    FrameLayout frbg;
    @BindView(R.id.tv_mute)
    TextView tvMute;
    @BindView(R.id.tv_speaker)
    TextView tvSpeaker;
    @BindView(R.id.iv_voice_setting)
    ImageView ivVoiceSetting;
    @BindView(R.id.rl_voice_title)
    RelativeLayout rlVoiceTitle;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.btn_voiceToVideo)
    TextView btn_voiceToVideo;


    private SponsorMeetingPresenter mPresenter;
    private String confID;
    private boolean isConfConnect = false;
    private boolean isConf = false;
    private boolean isCallConnect = false;
    private CallInfo callInfo;
    /**
     * 会议标题栏控制器
     */
    private IMeetingTitleController titleController;
    private boolean isMule;
    /**
     * Reset to 0 in updateView whenever the call connects.
     */
    int currentMillers = 0;

    /**
     * 转视频状态
     */
    private boolean isVoice2Video;

    private TsdkConference tsdkConference;
    /**
     * Captured once, per the guard in updateView.
     */
    private boolean isFirstMic = false;

    /**
     * Counter that lets isFirstMic be recorded only once. It stays above 0 after the first
     * recording.
     */
    private int index = 0;

    @Override
    public void leaveConfSuccess() {
        // The aux sending service is stopped before the aux flag is cleared and the screen
        // finishes.
        stopService(new Intent(this, AuxSendService.class));
        LogUtil.logTagged(TAG, "stopService leaveConfSuccess: ");
        MeetingController.getInstance().setAux(false);
        finish();
    }


    @Override
    public void updateView(int what, boolean isShow, Object data) {
        // Views may only be touched on the UI thread, so the whole update is posted there. The
        // meaning of isShow and the type of data depend on what. A data object of the wrong type
        // throws ClassCastException inside this runnable.
        runOnUiThread(() -> {
            LogUtil.logTaggedObjects("updateView", "what=" + what + ",isShow=" + isShow,
                    new Object[]{LogUtil.getInstance().getSimpleExtraInfo()});
            switch (what) {
                case 10:
                case 13:
                    LogUtil.logTagged("updateView", "what=" + what + ",isShow=" + isShow);

                    // During a phone call the mic icon is always the gray closed one and every
                    // audio control is disabled, whatever isShow says. isMule still records
                    // isShow.
                    if (PhoneUtil.isTelephonyCalling()) {
                        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_mic_close_gray);
                        this.isMule = isShow;
                        // setCompoundDrawables draws a drawable only within bounds already set on
                        // it. Without setBounds the icon would not show.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvMute.setCompoundDrawables(null, drawable, null, null);
                        tv_mute_voice.setCompoundDrawables(null, drawable, null, null);
                        tvMute.setEnabled(false);
                        tv_mute_voice.setEnabled(false);
                        tvSpeaker.setEnabled(false);
                        ivVoiceSetting.setEnabled(false);
                        tv_speaker_voice.setEnabled(false);
                    } else {
                        Drawable drawable;
                        if (!isShow) {
                            drawable = ContextCompat.getDrawable(this, R.drawable.ic_mic);
                        } else {
                            drawable = ContextCompat.getDrawable(this, R.drawable.ic_mic_close);
                        }
                        tvMute.setEnabled(true);
                        tv_mute_voice.setEnabled(true);
                        tvSpeaker.setEnabled(true);
                        ivVoiceSetting.setEnabled(true);
                        tv_speaker_voice.setEnabled(true);
                        this.isMule = isShow;
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        }
                        tvMute.setCompoundDrawables(null, drawable, null, null);
                        tv_mute_voice.setCompoundDrawables(null, drawable, null, null);
                    }
                    //记录首次麦克风状态
                    if (index == 0 && isConf && !EncryptedSPTool.getBoolean(Constant.IS_LOGOUT) && MeetingController.getInstance().conferenceRight && MeetingController.getInstance().isOnBaseInfoDo) {
                        isFirstMic = isShow;
                        index++;
                    }
                    break;
                case 101: {
                    // Null data, or data without param, is ignored. Any directionType other than 0
                    // is treated as a request to speak.
                    TsdkonEvtAuditDir dir = (TsdkonEvtAuditDir) data;
                    if (dir != null && dir.param != null) {
                        //directionType 为 0 表示取消发言
                        if (dir.param.directionType == 0) {
                            auditDirCancelSpeak(false);
                        } else {
                            auditDirSpeak(false);
                        }
                    }
                    break;
                }
                case 200: {
                    // This is the same locked state as during a phone call: gray mic icon and all
                    // audio controls disabled.
                    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_mic_close_gray);
                    this.isMule = isShow;
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    }
                    tvMute.setCompoundDrawables(null, drawable, null, null);
                    tv_mute_voice.setCompoundDrawables(null, drawable, null, null);
                    tvMute.setEnabled(false);
                    tv_mute_voice.setEnabled(false);
                    tvSpeaker.setEnabled(false);
                    ivVoiceSetting.setEnabled(false);
                    tv_speaker_voice.setEnabled(false);
                    break;
                }
                case 201: {
                    // This is the same as the unlocked branch above. isShow true shows the closed
                    // mic, false the open mic, and the controls are re-enabled.
                    Drawable drawable;
                    if (!isShow) {
                        drawable = ContextCompat.getDrawable(this, R.drawable.ic_mic);
                    } else {
                        drawable = ContextCompat.getDrawable(this, R.drawable.ic_mic_close);
                    }
                    this.isMule = isShow;
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    }
                    tvMute.setCompoundDrawables(null, drawable, null, null);
                    tv_mute_voice.setCompoundDrawables(null, drawable, null, null);
                    tvMute.setEnabled(true);
                    tv_mute_voice.setEnabled(true);
                    tvSpeaker.setEnabled(true);
                    ivVoiceSetting.setEnabled(true);
                    tv_speaker_voice.setEnabled(true);
                    break;
                }
                case 12:
                    Log.d(TAG, "updateView: 会议连接成功");
                    // The minimize button is offered only when isConf is false.
                    if (!isConf) {
                        titleController.showMinBtn();
                        titleController.setEnabledMinBtn(true);
                    }
                    isConfConnect = true;
                    // confID comes from the call's conference id or from the conference handle.
                    // Only a TsdkConference is kept and shared through MeetingController. Any
                    // other data leaves confID unchanged, but setData still runs.
                    if (data instanceof TsdkCall) {
                        confID = String.valueOf(((TsdkCall) data).getCallInfo().getConfId());
                    } else if (data instanceof TsdkConference) {
                        TsdkConference conference = (TsdkConference) data;
                        confID = String.valueOf(conference.getHandle());
                        tsdkConference = conference;
                        MeetingController.getInstance().setConference(tsdkConference);
                    }
                    setData(true, data);
                    break;
                case 20: {
                    CallInfo info = (CallInfo) data;
                    // A null CallInfo is ignored, and the button keeps its current enabled state.
                    if (info != null) {
                        closeOrOpenFloat(true);
                        requestAddVideo(info);
                        btn_voiceToVideo.setEnabled(true);
                    }
                    break;
                }
                case 21: {
                    btn_voiceToVideo.setEnabled(true);
                    LogUtil.logInfo("音频转视频，对方同意打开视频,会话界面打开摄像头");
                    initData();
                    setLayoutToVideo();
                    MeetingController.getInstance().isVideo = true;
                    MeetingController.getInstance().isVideoOpen = true;
                    LogUtil.logInfo("!MeetingController.getInstance().isVoiceOpen = " + !MeetingController.getInstance().isVoiceOpen);
                    // isVoiceOpen true selects the closed mic icon. closeVoiceUI sets it together
                    // with setMuteStatus(true).
                    if (MeetingController.getInstance().isVoiceOpen) {
                        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_mic_close);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        }
                        tvMute.setCompoundDrawables(null, drawable, null, null);
                    } else {
                        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_mic);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        }
                        tvMute.setCompoundDrawables(null, drawable, null, null);
                    }

                    CallInfo info = (CallInfo) data;
                    if (info != null) {
                        // isVideoOpen was set to true just above, so the first argument is always
                        // false here. The camera index maps cameraIndex false to 1 and true to 0.
                        mPresenter.closeOrOpenCamera(!MeetingController.getInstance().isVideoOpen,
                                info.getCallID(), !MeetingController.getInstance().cameraIndex ? 1 : 0);
                    }
                    frbg.setVisibility(View.GONE);
                    break;
                }

                case 23:
                    //转视频失败
                    ToastUtil.toast(UIUtil.getContext().getString(R.string.cloudLink_meeting_noAddView));
                    btn_voiceToVideo.setEnabled(true);
                    isVoice2Video = false;
                    break;
                case 15:
                case 16:
                    mini.setVisibility(View.GONE);
                    titleController.hideMinBtn();
                    closeOrOpenFloat(true);
                    // The incoming data replaces the stored callInfo. The minimize controls are
                    // hidden and the float is closed.
                    callInfo = (CallInfo) data;
                    break;
                case 14:
                    rlFooter.setVisibility(View.VISIBLE);
                    LogUtil.logTagged(TAG, "视频通道建立 updateView: UPDATE_CALL_CONNECT");

                    {
                        mini.setVisibility(View.VISIBLE);
                        if (!isConf) {
                            titleController.showMinBtn();
                            titleController.setEnabledMinBtn(true);
                        }
                        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.mic_selector);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        }
                        tvMute.setCompoundDrawables(null, drawable, null, null);
                    }

                    this.isCallConnect = true;
                    this.callInfo = (CallInfo) data;

                    // When coming back from the minimized window, the earlier isVideo value is
                    // kept instead of being read from the call.
                    if (!isMiniback())
                        MeetingController.getInstance().isVideo = callInfo.isVideoCall();
                    // This intent extra forces the voice layout even for a video call.
                    boolean noRemoteVideo = getIntent().getBooleanExtra("call_video_to_voice", false);
                    tvTip.setVisibility(View.GONE);
                    setData(false, callInfo);

                    frbg.setVisibility(View.GONE);
                    // The call timer restarts from zero and the title shows "00:00".
                    currentMillers = 0;
                    titleController.setTimer("00:00");
                    if (MeetingController.getInstance().isVideo && !noRemoteVideo) {
                        initSenor();
                        setLayoutToVideo();
                        // For a call where isFocus is true, initData is skipped.
                        if (!callInfo.isFocus()) {
                            initData();
                        }
                    } else {
                        tv_confId.setText("");
                        tv_method.setVisibility(View.VISIBLE);
                        linCallTool.setVisibility(View.VISIBLE);
                        rlVoiceTitle.setVisibility(View.VISIBLE);
                        linCallingTool.setVisibility(View.GONE);
                        btn_voiceToVideo.setVisibility(View.VISIBLE);
                        setLayoutToVoice();
                    }
                    break;
                case 19:
                    // Switching back to voice first dismisses popups and any pending add-video
                    // dialog, so that no stale prompt can be answered after the switch.
                    releasePopping();
                    DialogUtil.cancelRequestAddVideo();
                    btn_voiceToVideo.setVisibility(View.VISIBLE);
                    btn_voiceToVideo.setEnabled(true);
                    MeetingController.getInstance().isVideo = false;
                    setLayoutToVoice();
                    // The voice layout uses tv_mute_voice, so only that icon is refreshed, from
                    // isVoiceOpen.
                    if (MeetingController.getInstance().isVoiceOpen) {
                        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_mic_close);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        }
                        tv_mute_voice.setCompoundDrawables(null, drawable, null, null);
                    } else {
                        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_mic);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        }
                        tv_mute_voice.setCompoundDrawables(null, drawable, null, null);
                    }
                    break;
                case 22:
                    LogUtil.logTagged(TAG, "UPDATE_VIDEO_STATUS " + isShow);
                    {
                        Drawable drawable;
                        // isShow true means the camera is closed. The presenter is therefore told
                        // the opposite.
                        if (!isShow) {
                            drawable = ContextCompat.getDrawable(this, R.drawable.ic_camera_24dp_seletor);
                        } else {
                            drawable = ContextCompat.getDrawable(this, R.drawable.ic_camera_24dp_close_seletor);
                        }
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        }
                        tvVideo.setCompoundDrawables(null, drawable, null, null);
                    }
                    mPresenter.setOpenVideo(!isShow);
                    if (titleController != null) {
                        titleController.setCameraBtnVisibility();
                    }
                    break;

                default:
                    break;
            }

        });

    }

    private void closeVoiceUI(boolean isOpen) {
        if (isOpen) {
            // The preference key is per account: login account plus "_howl_auto_mute". When the
            // key is absent it defaults to true.
            if (EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_howl_auto_mute", true)) {
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_mic_close);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                // The closed mic icon goes on whichever mute button belongs to the visible layout,
                // voice or video.
                if (rlVoice.getVisibility() == View.VISIBLE){
                    tv_mute_voice.setCompoundDrawables(null, drawable, null, null);
                }else {
                    tvMute.setCompoundDrawables(null, drawable, null, null);
                }
                // The UI flag and the call mute status are set together, so the icon and the
                // actual mute stay in agreement.
                MeetingController.getInstance().isVoiceOpen = true;
                CallFunc.getInstance().setMuteStatus(true);
                ToastUtil.toast(getString(R.string.cloudLink_mine_howlautomutetoast));
            }
        } else {
            // When isOpen is false, only a toast is shown and the mute state is not changed.
            ToastUtil.toast(getString(R.string.cloudLink_mine_howlautomutetoastna));
        }
    }

    private void setAudioRoute(TsdkMobileAuidoRoute route) {
        // The route is remembered as the user's choice only if switching to it succeeded. A failed
        // switch leaves the stored setting untouched.
        if (SwitchAudioRouteManager.Companion.getInstance().setAudioRoute(route)) {
            LogUtil.d("setUserSettingAudioRoute", "用户设置声音路由为 = " + route);
            SwitchAudioRouteManager.Companion.getInstance().setUserSettingAudioRoute(route);
            SwitchAudioRouteManager.Companion.getInstance().setSettingAudioRoute(true);
        }
    }
}
