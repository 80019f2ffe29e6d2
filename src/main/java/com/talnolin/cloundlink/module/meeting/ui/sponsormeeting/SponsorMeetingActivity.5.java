package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.huawei.ecterminalsdk.models.conference.TsdkConference;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.bean.meeting.MeetingTitleInfoBean;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.module.meeting.contract.SponsorMeetingContract;
import com.talnolin.cloundlink.module.meeting.manger.VideoMgr;
import com.talnolin.cloundlink.module.meeting.presenter.SponsorMeetingPresenter;
import com.talnolin.cloundlink.module.meeting.ui.InvitedPointCallActivity;
import com.talnolin.cloundlink.modulev2.bean.SubtitleViewConfigChangeEvent;
import com.talnolin.cloundlink.modulev2.manager.CallMgrV2;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingSignalController;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingTitleBarController;
import com.talnolin.cloundlink.modulev2.ui.controller.view.IMeetingSignalController;
import com.talnolin.cloundlink.modulev2.ui.controller.view.IMeetingTitleController;
import com.talnolin.cloundlink.modulev2.widget.SponsorMorePopWindow;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.utils.DateUtil;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.TimerUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.view.CustomViewPager;
import com.talnolin.cloundlink.view.FloatNormalView;
import com.talnolin.common.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Meeting screen for both point-to-point calls and multi-party conferences; isConf selects which
 * data and controls are shown.
 */
public class SponsorMeetingActivity extends BaseMvpActivityV2 implements SponsorMeetingContract.SponsorMeetingView, ViewPager.OnPageChangeListener, FloatNormalView.OnFloatClickListener {
    private static final String TAG = SponsorMeetingActivity.class.getSimpleName();

    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.vedio_vp)
    CustomViewPager vedioVp;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;
    @BindView(R.id.rlBottomView)
    FrameLayout rlBottomView;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_speaker)
    TextView tvSpeaker;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_participants)
    TextView tvParticipants;
    @BindView(R.id.rl_voice)
    RelativeLayout rlVoice;
    @BindView(R.id.tv_method)
    TextView tv_method;
    @BindView(R.id.iv_keyboard)
    ImageView iv_keyboard;
    @BindView(R.id.iv_voice_setting)
    ImageView ivVoiceSetting;
    @BindView(R.id.cl_video)
    ConstraintLayout clVideo;
    @BindView(R.id.frbg)
    FrameLayout frbg;
    @BindView(com.talnolin.cloundlink.global.R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.rl_footer)
    ConstraintLayout rlFooter;

    @BindView(R.id.rl_footer_audit_dir)
    ConstraintLayout rl_footer_audit_dir;
    OptionsPickerView<Integer> pvTime;
    private SponsorMorePopWindow popWindow;
    private FrameLayout rootFloatView;

    private IMeetingTitleController titleController;
    private IMeetingSignalController signalController;
    private SponsorMeetingPresenter mPresenter;

    private MySponsorPageAdapter adapter;

    private String vmrNumber;
    private CallInfo callInfo;
    /**
     * Assumed portrait until the first configuration change.
     */
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    private boolean isFirstStart = true;
    private boolean isConfConnect = false;
    private boolean isConf = false;
    private boolean isCallConnect = false;
    /**
     * volatile so a write from another thread is seen here without locking.
     */
    private volatile boolean isAuxData = false;//辅流标识
    private boolean AuxStateChange = false;//屏幕变化时 辅流状态有改变
    /**
     * Page index saved before an aux change; scrolltomain only handles 0 and 1.
     */
    public int tempRedusChecked = 0;//辅流改变前的页签状态
    private boolean isSVCMeeting = false;
    private Member watch_member;

    private void initTitleController() {
        titleController = new MeetingTitleBarController(this);
        titleController.inflaterRoot(clVideo);
        titleController.setTitleClickListener(new IMeetingTitleController.TitleClickListener() {
            @Override
            public void titleInfoClick() {
                showTitleInfoDialog(false);
            }

            @Override
            public void minimizeClick() {
                minimize("video_call", true, false);
            }

            @Override
            public void exit() {
                LogUtil.userAction("点击右上角离会");
                // In a conference, leaving is blocked with a toast while aux sharing is active.
                // Outside a conference, nothing happens if callInfo is null.
                if (isConf) {
                    if (MeetingController.getInstance().isAux()) {
                        ToastUtil.toast(getResources().getString(R.string.cloudLink_meeting_auxingError));
                    } else {
                        mPresenter.showLandLeaveConfBottomSheetDialog();
                    }
                } else {
                    if (callInfo != null) {
                        CallMgrV2.getInstance().endCall(callInfo.getCallID());
                    }
                }
            }

            @Override
            public void timerCall(int hh, int mm, int ss) {//单人会时间
                // Shown as the waiting label, a space, then hh:mm:ss from unitFormat.
                String time = getResources().getString(R.string.cloudLink_meeting_callWaiting) + " "
                        + InvitedPointCallActivity.unitFormat(hh) + ":" + InvitedPointCallActivity.unitFormat(mm) + ":" + InvitedPointCallActivity.unitFormat(ss);
                tv_method.setText(time);
            }

            @Override
            public void switchCameraClick() {
                if (mPresenter != null) {
                    LogUtil.userAction("user click switchCamera");
                    mPresenter.switchCamera();
                } else {
                    LogUtil.logTagged(TAG, "user click switchCamera,mPresenter is null");
                }
            }
        });
    }

    private void showTitleInfoDialog(boolean isVoice) {
        LogUtil.logTagged(TAG, "showTitleInfoDialog" + isVoice);
        MeetingTitleInfoBean meetingTitleInfoBean = new MeetingTitleInfoBean();
        // The video flag passed to the dialog comes only from orientation: landscape gives true,
        // anything else false.
        boolean isVideo = mOrientation == Configuration.ORIENTATION_LANDSCAPE ? true : false;
        if (isConf) {
            // 会议
            meetingTitleInfoBean.setSubject(MeetingMgrV2.getInstance().getSubject());
            // The VMR number is shown only off service 3 and when it equals the stored VMR 2.0 id.
            // An empty vmrNumber still falls back to the conference id.
            if (!UIUtil.isService3() && EncryptedSPTool.getString("is_vmr_2.0_id").equals(vmrNumber)) {
                if (TextUtils.isEmpty(vmrNumber)) {
                    LogUtil.logTagged("showTitleInfoDialog", "vmrNumber is empty "
                            + MeetingController.getInstance().getConfId());
                    meetingTitleInfoBean.setConfID(MeetingController.getInstance().getConfId());
                } else {
                    meetingTitleInfoBean.setConfID(vmrNumber);
                    LogUtil.logTagged("showTitleInfoDialog", "vmrNumber" + vmrNumber);
                }
            } else {
                LogUtil.logTagged("showTitleInfoDialog", "MeetingController.getInstance().getConfID()"
                        + MeetingController.getInstance().getConfId());
                meetingTitleInfoBean.setConfID(MeetingController.getInstance().getConfId());
            }
            meetingTitleInfoBean.setTime(DateUtil.fromMeetingTime(MeetingController.getInstance().getStartTime(), MeetingController.getInstance().getEndTime()));
            meetingTitleInfoBean.setChairmanPwd(MeetingController.getInstance().getChairmanPwd());
            meetingTitleInfoBean.setGuestPwd(MeetingController.getInstance().getGuestPwd());
            meetingTitleInfoBean.setScheduleUserName(MeetingController.getInstance().getScheduleUserName());
            LogUtil.logTagged(TAG, "showTitleInfoDialog_isConf_bean" + meetingTitleInfoBean.toString());
            // Dialog type 4 is used for conferences and 2 for point-to-point calls.
            mPresenter.meetingTitleInfoDialog(4, isVideo, meetingTitleInfoBean, isVoice);

        } else {
            // 点对点
            meetingTitleInfoBean.setSubject(titleController.getMeetingName());
            meetingTitleInfoBean.setTerminal(MeetingController.getInstance().getTerminal());
            LogUtil.logTagged(TAG, "showTitleInfoDialog_!isConf_bean" + meetingTitleInfoBean.toString());
            mPresenter.meetingTitleInfoDialog(2, isVideo, meetingTitleInfoBean, isVoice);

        }
    }

    private void initSignalController() {
        signalController = new MeetingSignalController();
        signalController.initView(this);
        signalController.setAuxChangeListener(new IMeetingSignalController.IAuxChangeListener() {
            @Override
            public boolean isAux() {
                // Aux counts as active if either this screen's flag or the shared
                // MeetingController reports it.
                return isAuxData || MeetingController.getInstance().isAux();
            }

            @Override
            public boolean isAudio() {
                return rlVoice.getVisibility() == View.VISIBLE;
            }

            @Override
            public boolean isSvc() {
                return isSVCMeeting;
            }
        });
    }

    private void initAuditDirView() {
        LogUtil.logInfo("更新单向直播UI");
        rl_footer_audit_dir.setVisibility(View.VISIBLE);
        rlFooter.setVisibility(View.GONE);
        tvMore.setVisibility(View.GONE);
        UIUtil.setVisibility(this, R.id.tv_audit_dir_cancel_speak, true);

        //调整底部按键的位置
        int bottomHeight = rlBottomView.getHeight();
        // Lifts the bottom view above its own height. If it is 120 px tall, the margins become
        // left 15 and bottom 135. Before the first layout getHeight returns 0, so the bottom
        // margin is only 15.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rlBottomView.getLayoutParams();
        layoutParams.setMargins(15, 0, 0, bottomHeight + 15);
        rlBottomView.setLayoutParams(layoutParams);
    }

    void setLayoutToVoice() {
        signalController.dismissDialog();
        rlVoice.setVisibility(View.VISIBLE);
        setHorizontal(false);
        // The shared isVoicePage flag must change together with rlVoice visibility.
        MeetingController.getInstance().isVoicePage = true;
        clVideo.setVisibility(View.GONE);
        closeOrOpenFloat(true);
    }

    void setLayoutToVideo() {
        signalController.dismissDialog();
        rlVoice.setVisibility(View.GONE);
        setHorizontal(true);
        MeetingController.getInstance().isVoicePage = false;
        clVideo.setVisibility(View.VISIBLE);
        // Only when restored from minimized is the float state derived from isFloatWindowOpen (its
        // inverse is passed); otherwise false is passed.
        if (isMiniback()) {
            closeOrOpenFloat(!MeetingController.getInstance().isFloatWindowOpen);
        } else {
            closeOrOpenFloat(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            LogUtil.logTagged(TAG, "页面开始销毁");
        }
        LogUtil.logTagged(TAG, "onPause");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Posted before mOrientation is updated; subscribers get the orientation from the event,
        // not from this field.
        EventBus.getDefault().post(new SubtitleViewConfigChangeEvent(newConfig.orientation));
        mOrientation = newConfig.orientation;
        changAiSubtitleView();
        VideoMgr.getInstance().changeRotation(mOrientation);
        LogUtil.logTaggedObjects(TAG, "onConfigurationChanged", new Object[]{"" + mOrientation});
        if (null != signalController) {
            signalController.onScreenRotation(rlVoice.getVisibility() == View.VISIBLE, (isAuxData || MeetingController.getInstance().isAux()));
        }

        if (null != pvTime && pvTime.isShowing()) {
            pvTime.dismiss();
        }
        if (rootFloatView != null) {
            // Exceptions from resizing the float window are swallowed so the rest of the rotation
            // handling still runs.
            try {
                if (rootFloatView.getVisibility() != View.VISIBLE) {
                    restLocWindow(true);//微小窗口 适配屏幕 大小
                } else {
                    setFloatWandH(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The current page is saved before setData runs, because setData can lead into initData
        // and scrolltomain, which read tempRedusChecked to decide which page to restore.
        tempRedusChecked = vedioVp.getCurrentItem();
        LogUtil.logTaggedObjects(TAG, "onConfigurationChanged", new Object[]{"isAuxData == " + isAuxData + "AuxStateChange == " + AuxStateChange});
        // With aux data, AuxStateChange is set so setData ends by calling initData. Without aux,
        // only conferences call setData; for a point-to-point call it would reset the call UI and
        // call startCall again if isCallConnect is false.
        if (isAuxData) {
            AuxStateChange = true;
            setData(isConf, null);
        } else {
            if (isConf) {
                setData(isConf, null);
            }
        }

        if (null != popWindow) {
            if (popWindow.isShowing()) {
                popWindow.dismiss();
            }
        }
        if (mPresenter.isShow()) {
            // Reopened after 200 ms, once mOrientation holds the new value, so the dialog's video
            // flag follows the new orientation. isVoice is read from rlVoice when the delay ends.
            TimerUtil.delay(200, () -> {
                showTitleInfoDialog(rlVoice.getVisibility() == View.VISIBLE);
            });
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void setData(boolean isConf, Object conf) {
        if (!isConf) {//点对点数据
            iv_keyboard.setVisibility(View.GONE);
            tvParticipants.setVisibility(View.GONE);
            ivVoiceSetting.setVisibility(View.GONE);
            titleController.setTimer("");

            titleController.displayMeetingCount("");//人数
            String called_name = getIntent().getStringExtra("called_name");
            if (called_name != null && !TextUtils.isEmpty(called_name)) {
                titleController.displayMeetingName(String.format(getString(R.string.cloudLink_meeting_calllWith), called_name));
                tv_name.setText(UIUtil.formName(called_name));
            } else if (callInfo != null) {
                titleController.displayMeetingName(String.format(getString(R.string.cloudLink_meeting_calllWith), getDisplayName(callInfo)));
                tv_name.setText(TextUtils.isEmpty(callInfo.getPeerDisplayName()) ? callInfo.getPeerNumber() : callInfo.getPeerDisplayName());
            }
            String callnum = getIntent().getStringExtra("video_call_num");
            // A call is started only before it connects. The display name is called_name, falling
            // back to the voice_call_num extra.
            if (!isCallConnect)
                CallMgrV2.getInstance().startCall(callnum, true, TextUtils.isEmpty(getIntent().getStringExtra("called_name")) ? getIntent().getStringExtra("voice_call_num") : getIntent().getStringExtra("called_name"));

            // Meeting id order: video_call_num extra, then the call's peer number, then the VMR
            // number under the same check as the title dialog. If none applies, no id is set.
            if (callnum != null && !TextUtils.isEmpty(callnum)) {
                titleController.displayMeetingId(UIUtil.splitString(callnum));
            } else if (callInfo != null) {
                titleController.displayMeetingId(UIUtil.splitString(callInfo.getPeerNumber()));
            } else {
                if (!UIUtil.isService3() && EncryptedSPTool.getString("is_vmr_2.0_id").equals(vmrNumber)) {
                    titleController.displayMeetingId(UIUtil.splitString(vmrNumber));
                }
            }

            titleController.setExitText(getString(R.string.cloudLink_meeting_hangUp));
            tvSpeaker.setVisibility(View.VISIBLE);
            tvShare.setVisibility(View.GONE);
            String tip = getString(R.string.cloudLink_meeting_callings) + called_name;
            tvTip.setText(tip);
            if (!isMiniback()) {
                frbg.setVisibility(View.VISIBLE);
            }
            setVoiceBackground(called_name);
        } else {//多人会
            if (isConfConnect) {
                if (conf != null) {
                    if (conf instanceof TsdkCall) {
                        TsdkCall call = (TsdkCall) conf;
                        convertMeetingId(call.getCallInfo().getPeerNumber());
                    } else if (conf instanceof TsdkConference) {
                        TsdkConference tsdkConference = (TsdkConference) conf;
                        String number = ((TsdkConference) conf).getCall().getCallInfo().getPeerNumber();
                        String vmr = EncryptedSPTool.getString("vmr_acceddnumber");
                        LogUtil.logTagged(TAG, "etData()");
                        // The meeting id is taken from the peer number only when that number is
                        // non-empty, does not contain the stored VMR access number, and the screen
                        // was not restored from minimized.
                        if (!TextUtils.isEmpty(number) && !number.contains(vmr)) {
                            if (!isMiniback()) {
                                convertMeetingId(tsdkConference.getCall().getCallInfo().getPeerNumber());
                            }
                        }
                    }
                }
                tvTip.setVisibility(View.GONE);
            }
        }
        // The label and timer start only while isFirstStart is true and only for conferences.
        if (isFirstStart && isConf) {
            showLabel();
            titleController.startTimer();
        }
        if (AuxStateChange) {
            LogUtil.logTagged(TAG, "initData: AuxStateChange");
            initData();
        }
    }

    private void watchAttendee(Member member, boolean isFirst) {
        // The scroll runs before the duplicate check, so it happens even when the member is
        // unchanged.
        if (isFirst) {
            scrolltomain();
        }

        // Watching the same user again returns early, so no duplicate broadcast is sent. A null
        // member is always stored and broadcast.
        if (watch_member != null) {
            if (member != null && member.getUserId() == watch_member.getUserId()) {
                return;
            }
        }
        watch_member = member;
        adapter.setWatchMember(member);
        LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.call.hwcloudlink.watchattendee", member);
    }

    private void scrolltomain() {
        // With aux data and a non-zero saved page, the view goes to page 1, not 0.
        if (isAuxData && tempRedusChecked != 0) {
            LogUtil.logInfo("有辅流 scrolltomain = 1");
            tempRedusChecked = 1;
            vedioVp.setCurrentItem(tempRedusChecked);
            rb2.setChecked(true);
            rb1.setChecked(false);
        } else {
            LogUtil.logInfo("没辅流 scrolltomain = 0");
            // Leaving a non-zero page without aux reattaches the adapter so pages are rebuilt
            // before jumping to page 0.
            if (tempRedusChecked != 0) {
                vedioVp.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            vedioVp.setCurrentItem(0);
            tempRedusChecked = 0;
            rb2.setChecked(false);
            rb1.setChecked(true);
        }
        // rb3 is cleared in both branches, so only rb1 or rb2 stays checked.
        rb3.setChecked(false);
    }

    private void scrollToFirstPage() {
        LogUtil.logTagged(TAG, "共享共享共享scrollToFirstPage: vedioVp = " + vedioVp);
        // Jumps to page 0 without the scroll animation.
        vedioVp.setCurrentItem(0, false);
        rb1.setChecked(true);
        rb2.setChecked(false);
        rb3.setChecked(false);
    }

}
