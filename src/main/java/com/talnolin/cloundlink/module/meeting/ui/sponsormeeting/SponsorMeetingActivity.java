package com.talnolin.cloundlink.module.meeting.ui.sponsormeeting;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.huawei.ecterminalsdk.models.conference.TsdkConference;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.bean.meeting.MyTsdkCallInfo;
import com.talnolin.cloundlink.module.meeting.contract.SponsorMeetingContract;
import com.talnolin.cloundlink.module.meeting.presenter.SponsorMeetingPresenter;
import com.talnolin.cloundlink.modulev2.mvp.BaseMvpActivityV2;
import com.talnolin.cloundlink.modulev2.ui.controller.view.IMeetingSignalController;
import com.talnolin.cloundlink.modulev2.ui.controller.view.IMeetingTitleController;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;
import com.talnolin.cloundlink.modulev2.widget.SponsorMorePopWindow;
import com.talnolin.cloundlink.view.CustomViewPager;
import com.talnolin.cloundlink.view.FloatNormalView;
import com.talnolin.cloundlink.view.MeetingSubtitleView;
import com.talnolin.cloundlink.view.MyWindowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public class SponsorMeetingActivity extends BaseMvpActivityV2 implements SponsorMeetingContract.SponsorMeetingView, ViewPager.OnPageChangeListener, FloatNormalView.OnFloatClickListener {
    private static final String TAG = SponsorMeetingActivity.class.getSimpleName();
    /**
     * These two request codes must stay distinct so the overlay and capture permission results can
     * be told apart when they come back.
     */
    private static final int OVERLAY_PERMISSION_REQ_CODE = 1002;
    private static final int CAPTURE_PERMISSION_REQ_CODE = 1003;
    private SponsorMeetingPresenter mPresenter;
    @BindView(R.id.cl_video)
    ConstraintLayout clVideo;
    /**
     * This id and tvVideo's come from the global module's R class, not this module's R, so each
     * must exist in that module's resources.
     */
    @BindView(com.talnolin.cloundlink.global.R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_confId)
    TextView tv_confId;
    @BindView(R.id.tv_method)
    TextView tv_method;
    @BindView(R.id.rl_voice)
    RelativeLayout rlVoice;
    @BindView(R.id.bg_icon)
    ImageView bg_icon;
    @BindView(R.id.rlBottomView)
    FrameLayout rlBottomView;
    @BindView(R.id.tv_voice_displayName)
    TextView tvVoiceDisplayName;
    @BindView(R.id.tv_voice_userNumber)
    TextView tvVoiceUserNumber;
    @BindView(R.id.btn_voiceToVideo)
    TextView btn_voiceToVideo;
    @BindView(R.id.conf_control)
    FrameLayout mConfControl;
    @BindView(R.id.rl_voice_title)
    RelativeLayout rlVoiceTitle;
    @BindView(R.id.rl_meeting_subtitle)
    MeetingSubtitleView mSubtitleView;


    @BindView(R.id.iv_keyboard)
    ImageView iv_keyboard;
    @BindView(R.id.tv_mute_voice)
    TextView tv_mute_voice;
    @BindView(R.id.tv_speaker_voice)
    TextView tv_speaker_voice;
    @BindView(R.id.rl_footer_audit_dir)
    ConstraintLayout rl_footer_audit_dir;
    private Intent mAuxIntent;

    OptionsPickerView<Integer> pvTime;

    Intent mData;
    int mResultCode;

    @BindView(R.id.ll_record)
    LinearLayout llrecord;

    @BindView(R.id.rv_virtual)
    RecyclerView rvVirtual;
    /**
     * 隐藏视频播放
     */
    @BindView(R.id.hide_video_view)
    FrameLayout hideVideoView;
    /**
     * 标题
     */
    @BindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * 功能列表axml
     */
    @BindView(R.id.call_tool)
    LinearLayout linCallTool;
    /**
     * 视频/录制功能列表axml
     */
    @BindView(R.id.lin_calling_tool)
    LinearLayout linCallingTool;

    /**
     * 参会成员
     */
    @BindView(R.id.tv_participants)
    TextView tvParticipants;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(com.talnolin.cloundlink.global.R.id.tv_video)
    TextView tvVideo;

    /**
     * Starts as an empty list rather than null, so it can be read before any member data arrives.
     */
    private List<Member> svcMemberList = new ArrayList<>();
    @BindView(R.id.tv_mute)
    TextView tvMute;
    @BindView(R.id.tv_speaker)
    TextView tvSpeaker;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.iv_voice_setting)
    ImageView ivVoiceSetting;
    @BindView(R.id.frbg)
    FrameLayout frbg;
    @BindView(R.id.img_Meeting_Signal)
    ImageView ivMeetingSignal;
    @BindView(R.id.vedio_vp)
    CustomViewPager vedioVp;

    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;
    @BindView(R.id.rl_footer)
    ConstraintLayout rlFooter;
    private boolean flag = true;
    @BindView(R.id.img_voice_minimize)
    ImageView mini;

    @BindView(R.id.rg)
    RadioGroup rg;
    private MySponsorPageAdapter adapter;
    private boolean showLocalVideo = true;

    @BindView(R.id.local_video)
    FrameLayout localVideo;

    MyWindowManager myWindowManager;
    private boolean isClickShareScreenBtn = false;

    CloudLinkDialog LinkDialog;
    Intent MinimizeService;
    //共享遮罩
    private CloudLinkDialog shareCloudLinkDialog;
    private boolean isVoice2Video;
    private int duration;

    private MyTsdkCallInfo myTsdkCallInfo;

    private IMeetingSignalController signalController;

    private IMeetingTitleController titleController;

    private boolean mIsSubtitleEnable;
    private boolean mIsConfSubtitleEnable;

    private long mLastNetLevelToastTime;

    private CallInfo callInfo;
    private String confID;
    private List<LazyloadFragment> fragments;
    private boolean isMule;
    private MyScheduleThread myScheduleThread;
    private SponsorMorePopWindow popWindow;
    private FrameLayout rootFloatView;
    private ScheduledExecutorService scheduledExecutorService;
    private Member temp_broad_member;
    private TsdkConference tsdkConference;
    private String vmrNumber;
    private Member watch_member;
    private String VMRPwd = "";
    private int mOrientation = 1;
    /**
     * True until the first timer tick, which then hides the bar whatever isShowBar says.
     */
    private boolean isFirstStart = true;
    /**
     * Starts true, matching a control bar that is visible when the screen opens.
     */
    private boolean isShowBar = true;
    private boolean isShowButtomBar = true;
    private boolean isConfConnect = false;
    private boolean isConf = false;
    private boolean isCallConnect = false;
    /**
     * Volatile is the only thread-visibility guarantee on these flags: a write from any thread is
     * seen by later reads on others without a lock.
     */
    private volatile boolean isAuxData = false;
    private boolean isRemote = true;
    private boolean AuxStateChange = false;
    int currentMillers = 0;
    public int tempRedusChecked = 0;
    private int svcPages = 0;
    private boolean isSVCMeeting = false;
    private boolean isEvtJoinConfResult = false;
    private int bfcpErrorCodeFlag = 0;
    private String meetingTitle = "";
    private String meetingId = "";
    private boolean cancle_broading = false;
    private boolean callConnection = false;
    private boolean manualDrag = false;
    private String[] broadcastNames = {"com.talnolin.cloundlink.call.route.change",
            "com.talnolin.cloundlink.checkinresult", "com.talnolin.cloundlink.call.devices.status.change",
            "sponsor_meeting_watch_member", "com.talnolin.cloundlink.call.mediaconnected",
            "com.talnolin.cloundlink.nostreamduration", "sponsor_meeting_broad_member", "sponsor_meeting_roll_member",
            "com.talnolin.cloundlink.conf.requestchairmanresult", "com.talnolin.cloundlink.UPDATE_SERVER_NET_LEVEL",
            "com.talnolin.cloundlink.UPDATE_USER_VOLUME", "com.talnolin.cloundlink.joinconfsuccess__FINISH_SPONSOR",
            "com.talnolin.cloundlink.backtodesk", "com.talnolin.cloundlink.conf.dateconferenceauxdatastate",
            "com.talnolin.cloundlink.conf.confbaseinfo", "com.talnolin.cloundlink.mutesuccessandupdateui",
            "com.talnolin.cloundlink.call_state_ringing", "com.talnolin.cloundlink.call_state_idle",
            "com.talnolin.cloundlink.call_state_offhook", "com.talnolin.cloundlink.has_handup_member",
            "com.talnolin.cloundlink.call.addlocalview", "com.talnolin.cloundlink.conf.releasechairmanresult",
            "com.talnolin.cloundlink.change_sc", "com.talnolin.cloundlink.evt_meeting_subtitle_switch",
            "com.talnolin.cloundlink.evt_meeting_subtitle_enable",
            "com.talnolin.cloundlink.evt_meeting_subtitle_status",
            "com.talnolin.cloundlink.evt_lock_screen_notification", "com.talnolin.cloundlink.conf.conf_call_failed",
            "session_modified_refresh", "meeting_destory", "action_update_local_camera_status",
            "action_evt_svc_watch_policy_ind", "action_conf_rejoin", "watch_myself_camera_state",
            "com.talnolin.cloundlink.conf.subtitles_statues",
            "com.talnolin.cloundlink.broadcast.meeting_video_svc_mul_pic",
            "com.talnolin.cloundlink.broadcast.meeting_video_svc_cancel_mul_pic",
            "com.talnolin.cloundlink.broadcast.meeting_from_wait_room",
            "com.talnolin.cloundlink.meeting_click_minservice"};

    /**
     * Timer task that hides the control bar on first start, otherwise toggles it.
     */
    class MyScheduleThread extends Thread {
        private String threadName;

        public MyScheduleThread(String name) {
            threadName = name;
        }

        /**
         * The work is posted to the UI thread because it touches views. The isFirstStart and
         * isShowBar flags are also only read and written there, so they need no locking.
         */
        @Override
        public void run() {
            runOnUiThread(() -> {
                // The first tick always hides the bar and stops the timer. It then clears
                // isFirstStart so later ticks toggle instead.
                if (isFirstStart) {
                    hideButton();
                    isFirstStart = false;
                    stopTimer();
                } else {
                    // When the bar is shown, the tick hides it and stops the timer.
                    if (isShowBar) {
                        hideButton();
                        stopTimer();
                    } else {
                        // When the bar is hidden, the tick shows it and does not call stopTimer.
                        showButton();
                    }
                }
            });
        }
    }

    private int voiceNum;

}
