package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.bean.meeting.MyTsdkCallInfo;
import com.talnolin.cloundlink.listener.NoDoubleClickListener;
import com.talnolin.cloundlink.manager.SwitchAudioRouteManager;
import com.talnolin.cloundlink.module.meeting.contract.SponsorMeetingContract;
import com.talnolin.cloundlink.module.meeting.manger.VideoMgr;
import com.talnolin.cloundlink.module.meeting.presenter.SponsorMeetingPresenter;
import com.talnolin.cloundlink.modulev2.common.enums.CertsTriggerScenarioEnum;
import com.talnolin.cloundlink.modulev2.manager.CallMgrV2;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingTitleBarController;
import com.talnolin.cloundlink.modulev2.ui.controller.view.IMeetingTitleController;
import com.talnolin.cloundlink.modulev2.utils.AppUtil;
import com.talnolin.cloundlink.modulev2.utils.ScreenUtils;
import com.talnolin.cloundlink.modulev2.widget.certificate.CertUpdateHintPopHelp;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.PhoneUtil;
import com.talnolin.cloundlink.utils.ScreenUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.utils.contact.FirstLetterUtil;
import com.talnolin.cloundlink.view.CustomViewPager;
import com.talnolin.cloundlink.view.FloatNormalView;
import com.talnolin.cloundlink.view.MeetingSubtitleView;

import org.greenrobot.eventbus.EventBus;

public class SponsorMeetingActivity extends BaseMvpActivityV2 implements SponsorMeetingContract.SponsorMeetingView, ViewPager.OnPageChangeListener,
        FloatNormalView.OnFloatClickListener {

    private static final String TAG = SponsorMeetingActivity.class.getSimpleName();

    @BindView(R.id.rl_footer)
    ConstraintLayout rlFooter;

    @BindView(R.id.tv_confId)
    TextView tv_confId;

    @BindView(com.talnolin.cloundlink.global.R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_method)
    TextView tv_method;

    @BindView(R.id.conf_control)
    FrameLayout mConfControl;

    @BindView(R.id.tv_mute)
    TextView tvMute;

    @BindView(R.id.tv_participants)
    TextView tvParticipants;

    @BindView(R.id.call_tool)
    LinearLayout linCallTool;

    @BindView(R.id.lin_calling_tool)
    LinearLayout linCallingTool;

    @BindView(R.id.rl_voice_title)
    RelativeLayout rlVoiceTitle;

    @BindView(R.id.tv_voice_displayName)
    TextView tvVoiceDisplayName;

    @BindView(R.id.tv_voice_userNumber)
    TextView tvVoiceUserNumber;

    @BindView(R.id.tv_tip)
    TextView tvTip;

    @BindView(R.id.vedio_vp)
    CustomViewPager vedioVp;

    @BindView(R.id.hide_video_view)
    FrameLayout hideVideoView;

    @BindView(R.id.bg_icon)
    ImageView bg_icon;

    @BindView(R.id.frbg)
    FrameLayout frbg;

    /**
     * 会议字幕组件
     */
    @BindView(R.id.rl_meeting_subtitle)
    MeetingSubtitleView mSubtitleView;

    /**
     * 传递到界面上的ConfId
     */
    private String vmrNumber;
    /**
     * This holds the part of the peer number after '*', or "" when there is none.
     */
    private String VMRPwd = "";
    private SponsorMeetingPresenter mPresenter;

    private MyTsdkCallInfo myTsdkCallInfo;

    private IMeetingTitleController titleController;

    /**
     * 横竖屏:1为竖屏，2为横屏
     */
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;

    private boolean isConfConnect = false;

    private boolean isConf = false;

    private boolean isSVCMeeting = false;

    private CallInfo callInfo;

    private String meetingId = "";

    /**
     * This is set only for point-to-point calls. Multipoint meetings leave it false.
     */
    private boolean callConnection = false;

    @Override
    public void initView() {
        LogUtil.UIAction("SponsorMeeting:initView()");
        EventBus.getDefault().register(this);

        LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.certs_trigger_scene_event_notify", CertsTriggerScenarioEnum.SCENES_PERFORMING_CONFERENCE_RELATED_OPERATION);

        // finishSp is cleared on every entry, so a value left from an earlier meeting is not
        // carried into this one.
        if (MeetingController.getInstance().finishSp) {
            MeetingController.getInstance().finishSp = false;
        }
        mConfControl.setOnClickListener(view -> {
            //拦截点击事件，不进行任何处理
            LogUtil.logTagged(TAG, "mConfControl is clicked");
        });
        mPresenter = new SponsorMeetingPresenter(this, this);
        mPresenter.registerBroadcast();
        MeetingController.getInstance().setMeetingActivityIsFinish(false);
        registerBroadcast();   //注册BroadCast
        MeetingController.getInstance().setScreenWidth(ScreenUtils.getScreenWidth(this));
        MeetingController.getInstance().setScreenHeight(ScreenUtils.getScreenHeight(this));
        //开启会议前，关掉证书pop框
        CertUpdateHintPopHelp.getInstance().closeCertPop();
        // The small-window state is restored before the network, title and intent data below are
        // applied.
        if (isMiniback() || isAuxBack()) {
            LogUtil.logTagged(TAG, "isAuxBack || isMiniBack");
            initMiniData();  // 初始化小窗数据
        }

        LogUtil.logTagged(TAG, "initView: start---------------");
        // This is the access number and the conference id joined with no separator, e.g. "8000" +
        // "123" gives "8000123". It is compared as one string further down.
        vmrNumber = EncryptedSPTool.getString("vmr_acceddnumber") + EncryptedSPTool.getString("vmr_conf_id");
        initSignalController();   //初始化信号
        initTitleController();    //初始化标题
        // With no network the level is forced to 0. With a network but a stored level of 0 it is
        // raised to 5, so a reconnect never shows an empty signal. The same level then goes to the
        // title bar, this activity and the presenter.
        if (!MeetingController.getInstance().isHaveNet()) {
            MeetingTitleBarController.mCurrentNetLevel = 0;
        } else {
            if (MeetingTitleBarController.mCurrentNetLevel == 0) {
                MeetingTitleBarController.mCurrentNetLevel = 5;
            }
        }
        titleController.updateNetworkQuality(MeetingTitleBarController.mCurrentNetLevel, true); // 更新网络状态
        updateNetworkQuality(MeetingTitleBarController.mCurrentNetLevel, true);
        mPresenter.updateNetworkQuality(MeetingTitleBarController.mCurrentNetLevel);
        isConfConnect = getIntent().getBooleanExtra("conf_is_connect", false);
        // The extras can be null when the activity is started without any, so the cast is guarded.
        // getBooleanExtra already falls back to its default.
        if (null != getIntent().getExtras()) {
            myTsdkCallInfo = (MyTsdkCallInfo) getIntent().getExtras().getSerializable("my_conf_info");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("dial"))) {
            callInfo = (CallInfo) getIntent().getSerializableExtra("call_info");
            updateView(14, false, callInfo);
            updateTsDkMobileAudioRoute(SwitchAudioRouteManager.Companion.getInstance().getAudioRoute());
        }
        if (myTsdkCallInfo != null) {
            boolean isConfControlEnable = getIntent().getBooleanExtra("isConfControlEnable", false);
            mConfControl.setVisibility(isConfControlEnable ? View.VISIBLE : View.GONE);
            meetingId = myTsdkCallInfo.getPeerNumber();
            // The peer number may carry a password after '*': "12345*678" gives VMRPwd "678" and
            // shows an empty meeting id. "12345*" splits to one element because Java drops
            // trailing empty strings, so VMRPwd stays "".
            if (!TextUtils.isEmpty(meetingId) && meetingId.contains("*")) {
                String[] splitRes = meetingId.split("\\*");
                if (splitRes != null && splitRes.length > 1) {
                    VMRPwd = meetingId.split("\\*")[1];
                } else {
                    VMRPwd = "";
                }
                convertMeetingId("");
            } else {
                convertMeetingId(meetingId);
            }
            isConf = myTsdkCallInfo.isConf();
            MeetingController.getInstance().isConf = isConf;
            isSVCMeeting = myTsdkCallInfo.isSVC();
            LogUtil.logObjects(TAG + "isSVCMeeting", isSVCMeeting);
        }
        // The orientation must be read before setData, the SVC layout branch and
        // changAiSubtitleView, which all use mOrientation.
        mOrientation = getResources().getConfiguration().orientation;
        // The video manager is told the starting rotation so the first frames match the screen.
        VideoMgr.getInstance().changeRotation(mOrientation);

        EncryptedSPTool.putBoolean("is_close_video", true);
        initFloatWindow();   // 初始化悬浮窗
        setData(isConf, null);
        boolean isCall2Voice = getIntent().getBooleanExtra("call_video_to_voice", false);
        if (!isConf) {
            callConnection = true;
            MeetingController.getInstance().setConversation(true);
            titleController.hideEncryptedImage();  //隐藏加密标志
            Drawable drawable = ContextCompat.getDrawable(SponsorMeetingActivity.this, R.drawable.ic_mic);
            Log.d(TAG, "静音调试 initView: 点对点设置为开音");
            if (null != drawable) {
                // setCompoundDrawables draws with the drawable's own bounds, so without setBounds
                // the mic icon would have zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            tvMute.setCompoundDrawables(null, drawable, null, null);
            CallInfo callInfo = (CallInfo) getIntent().getSerializableExtra("call_info");
            if (callInfo != null) {
                // If the display name is empty, the peer number is used instead.
                String diaplayName = String.format(getString(R.string.cloudLink_meeting_calllWith), getDisplayName(callInfo));
                String peerNumber = UIUtil.splitString(callInfo.getPeerNumber());
                MeetingController.getInstance().setTerminal(callInfo.getPeerNumber());
                tvVoiceDisplayName.setText(diaplayName);
                tvVoiceUserNumber.setText(peerNumber);
                titleController.displayMeetingName(diaplayName);
                // The peer number is shown unless service 3 is off and the stored VMR 2.0 id
                // equals vmrNumber. In that case the own VMR number is shown instead.
                if (UIUtil.isService3() || !EncryptedSPTool.getString("is_vmr_2.0_id").equals(vmrNumber)) {
                    titleController.displayMeetingId(peerNumber);
                } else {
                    String splitVMRNumber = UIUtil.splitString(vmrNumber);
                    titleController.displayMeetingId(splitVMRNumber);
                }
                titleController.startTimer();
                if (isCall2Voice) {
                    LogUtil.logTagged("点对点视频语音接听", "");
                    this.callInfo = callInfo;
                    MeetingController.getInstance().isVideo = this.callInfo.isVideoCall();
                    MeetingController.getInstance().setTerminal(callInfo.getPeerNumber());
                    tv_name.setText(getDisplayName(callInfo));
                    setLayoutToVoice();
                } else {
                    // Exactly one of these two branches runs, because both test the same
                    // isVideoCall value.
                    if (!callInfo.isVideoCall()) {
                        //点对点语音被叫
                        LogUtil.logTagged("点对点语音被叫", "");
                        this.callInfo = callInfo;
                        MeetingController.getInstance().isVideo = this.callInfo.isVideoCall();
                        tv_name.setText(getDisplayName(callInfo));
                        setLayoutToVoice();
                    }
                    if (callInfo.isVideoCall()) {
                        LogUtil.logTagged("点对点视频被叫", "");
                        this.callInfo = callInfo;
                        MeetingController.getInstance().isVideoOpen = true;
                        frbg.setVisibility(View.GONE);
                    }
                }
                setVoiceBackground(callInfo.getPeerDisplayName());
            }
        } else {
            //多点
            MeetingController.getInstance().setConversation(false);
            if (!isMiniback()) {
                titleController.setTitleInfoVisibility(View.GONE);   //隐藏主题
            } else {
                titleController.showMinBtn();
                titleController.setEnabledMinBtn(true);
            }
            if (TextUtils.isEmpty(MeetingMgrV2.getInstance().getSubject())) {
                titleController.setTitleInfoVisibility(View.GONE);   //隐藏主题
            } else {
                titleController.showMinBtn();
                titleController.setEnabledMinBtn(true);
                titleController.setTitleInfoVisibility(View.VISIBLE);   //显示主题
                titleController.setCameraBtnVisibility();
                titleController.displayMeetingName(MeetingMgrV2.getInstance().getSubject());
            }

            if (isSVCMeeting) {
                LogUtil.logTagged("SVC视频会议", "");
                // 2 equals Configuration.ORIENTATION_LANDSCAPE. SVC meetings follow the current
                // orientation, while AVC meetings are always laid out horizontally.
                setHorizontal(mOrientation == 2);
                restLocWindow(mOrientation == 2);
            } else {
                LogUtil.logTagged("AVC视频会议", "");
                setHorizontal(true);
                restLocWindow(true);
            }
        }
        int voiceJoinType = getIntent().getIntExtra("VOICE_JOIN_TYPE", 0);
        if (5 == voiceJoinType) {
            LogUtil.logTagged("点对点语音主叫", "");
            setLayoutToVoice();
            String call2Name = UIUtil.formName(getIntent().getStringExtra("called_name"));
            // The call is placed with called_name as the label, falling back to the number when
            // the name is empty. Any value other than 5 or 8, including the default 0, skips both
            // setups.
            CallMgrV2.getInstance().startCall(getIntent().getStringExtra("voice_call_num"), false, TextUtils.isEmpty(getIntent().getStringExtra("called_name")) ?
                    getIntent().getStringExtra("voice_call_num") : getIntent().getStringExtra("called_name"));
            // With no called_name, the name comes from callInfo, which is "" when there is no
            // call_info extra.
            if (TextUtils.isEmpty(call2Name)) {
                tv_name.setText(getDisplayName(callInfo));
            } else {
                tv_name.setText(call2Name);
                tvVoiceDisplayName.setText(call2Name);
                tvVoiceUserNumber.setText(UIUtil.formName(getIntent().getStringExtra("voice_call_num")));
                setVoiceBackground(call2Name);
            }
            tv_confId.setText(R.string.cloudLink_meeting_calling);
            tv_method.setVisibility(View.GONE);
            linCallTool.setVisibility(View.GONE);
            linCallingTool.setVisibility(View.VISIBLE);
            rlVoiceTitle.setVisibility(View.GONE);
        } else if (8 == voiceJoinType) {
            LogUtil.logTagged("点对点视频主叫", "");
            if (TextUtils.isEmpty(UIUtil.formName(getIntent().getStringExtra("called_name")))) {
                titleController.displayMeetingName(getDisplayName(callInfo));
                tvVoiceDisplayName.setText(getDisplayName(callInfo));
                tvVoiceUserNumber.setText(getPeerNumber(callInfo));
            } else {
                titleController.displayMeetingName(UIUtil.formName(getIntent().getStringExtra("called_name")));
                tvVoiceDisplayName.setText(UIUtil.formName(getIntent().getStringExtra("called_name")));
                tvVoiceUserNumber.setText(UIUtil.formName(getIntent().getStringExtra("video_call_num")));
            }
            tvTip.setVisibility(View.VISIBLE);
            rlFooter.setVisibility(View.GONE);
            MeetingController.getInstance().meetingBottomChanged(View.GONE);
            titleController.setTitleVisibility(View.VISIBLE);
            MeetingController.getInstance().isVideoOpen = true;
            closeOrOpenFloat(true);
        }
        if (MeetingMgrV2.getInstance().isFlag()) {
            initAuditDirView();   //初始化监控目录
        }
        vedioVp.addOnPageChangeListener(SponsorMeetingActivity.this);
        Log.d(TAG, "initView: end---------------");
        // When restored from the small window, this id replaces the one set from myTsdkCallInfo
        // earlier.
        if (isMiniback()) {
            convertMeetingId(getIntent().getStringExtra("SponsorMeetingConfID"));
        }
        // This runs only for a point-to-point call that is not being restored from the small
        // window. If a phone call is already active, the presenter is told at once.
        if (!isMiniback() && PhoneUtil.isTelephonyCalling() && !isConf) {
            mPresenter.receivedMobileCall(false, true);
        }
        tvParticipants.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                jumpParticipants(false);  //绑定与会方点击事件
            }
        });
        initViewPagerListener();   //设置ViewPager页面滑动监听事件
        AppUtil.hideStatusBar(this);
        Log.d(TAG, "onCreate: end----------------");
        // The footer stays visible only when the activity was started with a "dial" extra.
        if (TextUtils.isEmpty(getIntent().getStringExtra("dial"))) {
            rlFooter.setVisibility(View.GONE);
        }
        // This is a one-shot flag: it is cleared before the hidden video container is handed to
        // the presenter, so the handover happens once per set.
        if (MeetingController.getInstance( ).isHasExecutedRefreshView( )) {
            MeetingController.getInstance().setHasExecutedRefreshView(false);
            mPresenter.setHideViewContainer(hideVideoView);
        }
        updateTsDkMobileAudioRoute(SwitchAudioRouteManager.Companion.getInstance().getAudioRoute());
        EncryptedSPTool.putBoolean("join_meeting_nologin", false);
        changAiSubtitleView();
    }

    /**
     * 调整AI字幕区域尺寸
     */
    private void changAiSubtitleView() {
        ViewGroup.LayoutParams params = mSubtitleView.getLayoutParams();
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the subtitles take 60% of the screen width, e.g. 2400 px gives 1440 px,
            // and wrap their height. In portrait they span the full width at a fixed 64 sp.
            params.width = (int) (ScreenUtils.getScreenWidth(this) * 0.6);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ScreenUtil.sp2px(64f);
        }
        mSubtitleView.setLayoutParams(params);
        mSubtitleView.setChangeOrientation(mOrientation);
    }

    /**
     * 设置语音头像背景
     *
     * @param userName 用户名
     */
    private void setVoiceBackground(String userName) {
        if (!TextUtils.isEmpty(userName)) {
            // getFirstLetter must return a non-empty string, or charAt(0) throws. The level is the
            // character code times ten, e.g. 'a' (97) gives 970, so names with the same first
            // letter get the same level.
            String firstLetter = FirstLetterUtil.getFirstLetter(userName).toLowerCase();
            char firstChar = firstLetter.charAt(0);
            int iChar = (int) firstChar;
            int imgLevel = iChar * 10;
            bg_icon.setImageResource(R.drawable.profile_image_bg);
            bg_icon.setImageLevel(imgLevel);
        }
    }

    /**
     * 用户名
     *
     * @param info 通话信息
     * @return 用户名
     */
    private String getDisplayName(CallInfo info) {
        // A null call info gives an empty name, never null, so setText callers need no check.
        if (null == info) {
            return "";
        }
        return TextUtils.isEmpty(info.getPeerDisplayName()) ? info.getPeerNumber() : info.getPeerDisplayName();
    }

    /**
     * 用户号码
     *
     * @param info 通话信息
     * @return 用户号码
     */
    private String getPeerNumber(CallInfo info) {
        // A null call info gives "" rather than null.
        if (null == info) {
            return "";
        }
        return info.getPeerNumber();
    }

}
