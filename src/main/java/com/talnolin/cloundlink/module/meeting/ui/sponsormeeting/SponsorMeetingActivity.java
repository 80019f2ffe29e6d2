/*
 * Runs the in-meeting screen for both point-to-point calls and multi-party conferences. It reads
 * the launch intent, or the extras written by the minimize and screen-share services when the
 * screen is restored, then builds a ViewPager of video pages from the member list. It keeps the
 * title bar, footers, the floating local-video window and the page indicator in step with call
 * state. Most state changes arrive as named actions on the LocalBroadcast receiver or as presenter
 * callbacks through the SponsorMeetingView contract; many of them pass through updateView's
 * numeric cases on the UI thread. Shared meeting state lives in the MeetingController and
 * MeetingMgrV2 singletons, so flags such as isVideoOpen, isFloatWindowOpen and the chairman flag
 * are read and written both here and elsewhere. tempRedusChecked holds the selected page, and it
 * must be set before initData or refreshAdapter run, because both reuse it.
 */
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
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import com.huawei.ecterminalsdk.base.TsdkNotifyHandUpAttendee;
import com.huawei.ecterminalsdk.base.TsdkOnEvtConfBaseInfoInd;
import com.huawei.ecterminalsdk.base.TsdkOnEvtDeviceStateNotify;
import com.huawei.ecterminalsdk.base.TsdkOnEvtSvcMulPicSetInd;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.bean.meeting.ControlOperationsResults;
import com.talnolin.cloundlink.manager.ProvideCallInfoManager;
import com.talnolin.cloundlink.manager.SwitchAudioRouteManager;
import com.talnolin.cloundlink.module.meeting.manger.VideoMgr;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingTitleBarController;
import com.talnolin.cloundlink.modulev2.utils.AppUtil;
import com.talnolin.cloundlink.modulev2.utils.BackgroundTasks;
import com.talnolin.cloundlink.modulev2.utils.UiUtils;
import com.talnolin.cloundlink.modulev2.widget.CustomToast;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.common.utils.ToastUtil;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import com.huawei.ecterminalsdk.base.TsdkOnEvtCertVerifyFailedResult;
import com.talnolin.cloundlink.listener.OnDragTouchListener;
import com.talnolin.cloundlink.modulev2.manager.CallMgrV2;
import com.talnolin.cloundlink.modulev2.ui.activity.ParticipantsActivityV2;
import com.talnolin.cloundlink.modulev2.utils.ListTools;
import com.talnolin.cloundlink.utils.DeviceManager;
import com.talnolin.cloundlink.utils.DialogUtil;
import com.talnolin.cloundlink.utils.constant.ConfConstant;
import java.util.Iterator;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import com.talnolin.cloundlink.listener.NoDoubleClickListener;
import com.talnolin.cloundlink.modulev2.common.enums.CertsTriggerScenarioEnum;
import com.talnolin.cloundlink.modulev2.utils.ScreenUtils;
import com.talnolin.cloundlink.modulev2.widget.certificate.CertUpdateHintPopHelp;
import com.talnolin.cloundlink.utils.PhoneUtil;
import com.talnolin.cloundlink.utils.ScreenUtil;
import com.talnolin.cloundlink.utils.contact.FirstLetterUtil;
import org.greenrobot.eventbus.EventBus;
import com.talnolin.cloundlink.bean.meeting.MeetingTitleInfoBean;
import com.talnolin.cloundlink.module.meeting.ui.InvitedPointCallActivity;
import com.talnolin.cloundlink.modulev2.bean.SubtitleViewConfigChangeEvent;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingSignalController;
import com.talnolin.cloundlink.utils.DateUtil;
import com.talnolin.cloundlink.utils.TimerUtil;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import butterknife.OnClick;
import com.talnolin.cloundlink.permission.camera.CameraFactory;
import com.talnolin.cloundlink.permission.phone_state.PhoneStateFactory;
import com.talnolin.cloundlink.utils.MYSPUtils;
import com.huawei.ecterminalsdk.base.TsdkMobileAuidoRoute;
import com.huawei.ecterminalsdk.base.TsdkonEvtAuditDir;
import com.talnolin.cloundlink.module.meeting.notification.CallFunc;
import com.talnolin.cloundlink.service.AuxSendService;
import com.talnolin.cloundlink.bean.LiveData.TsdkConferenceLiveData;
import com.talnolin.cloundlink.service.MinimizeService;
import com.huawei.ecterminalsdk.base.TsdkConfRole;
import com.talnolin.cloundlink.modulev2.ui.activity.WatchAllTextActivityV2;
import com.talnolin.cloundlink.utils.SystemUtil;
import android.view.Gravity;
import androidx.core.util.Pair;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.talnolin.cloundlink.utils.MathUtil;
import com.talnolin.cloundlink.utils.TimeSelectUtils;
import android.graphics.Point;
import com.talnolin.cloundlink.GlideLoadEngine;
import com.talnolin.cloundlink.modulev2.common.constant.TSDKErrorConstant;
import android.view.KeyEvent;
import com.talnolin.cloundlink.modulev2.common.event.MeetingNoStreamDestroyEvent;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Meeting screen for both point-to-point calls and multi-party conferences; isConf selects which
 * data and controls are shown.
 * @Description: 召开会议
 * 创建会议、加入会议页面
 * 发起人进入会议界面
 */
public class SponsorMeetingActivity extends BaseMvpActivityV2 implements SponsorMeetingContract.SponsorMeetingView, ViewPager.OnPageChangeListener, FloatNormalView.OnFloatClickListener {


    private static final String TAG = SponsorMeetingActivity.class.getSimpleName();
    private static final int OVERLAY_PERMISSION_REQ_CODE = 1002;
    /**
     * Request code for the system screen-capture consent screen. onActivityResult handles only
     * this code, and confEnd and the share-state handler pass it to finishActivity so that a
     * consent screen still open is closed along with the share flow.
     */
    private static final int CAPTURE_PERMISSION_REQ_CODE = 1003;


    /**
     * Created in initView rather than by createPresenter. Camera, mute, dialog and network actions
     * go through it. closeOrOpenCamera takes true to close and false to open, as
     * mandatoryCloseCamera and openCamera show.
     */
    private SponsorMeetingPresenter mPresenter;
    /** Cleared by SvcVideoFragment when its page loads. */
    boolean remote;
    @BindView(R.id.cl_video)
    ConstraintLayout clVideo;
    @BindView(com.talnolin.cloundlink.global.R.id.tv_name)
    TextView tv_name; // called name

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

    /**
     * 会议字幕组件
     */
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
    /**
     * Intent for AuxSendService. goBackgroundAndStartService builds it, or initMiniData takes it
     * back from MeetingController after a restore. minimize parks it in MeetingController again,
     * and onResume uses it to stop the service once is_close_aux is set.
     */
    private Intent mAuxIntent;

    /**
     * Extension-time picker built by postponeConf; onConfigurationChanged dismisses it if it is
     * showing, so it is never left laid out for the old orientation.
     */
    OptionsPickerView<Integer> pvTime;


    /**
     * Screen-capture consent result saved by onActivityResult together with mResultCode, then
     * forwarded unchanged to AuxSendService as the mData and mResultCode extras.
     */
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
     * Members currently in the conference (status IN_CONF and not read-only), rebuilt from scratch
     * on every refreshSvcMemberList call. Its size drives the participants button, the member
     * count in the title, the "more" menu and most decisions about the local float.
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

    /**
     * Pager adapter. Callers set it to null before initData to force a full rebuild; when it is
     * non-null, initData only refreshes its members and page count through refreshAdapter.
     */
    private MySponsorPageAdapter adapter;

    /**
     * Whether the floating local preview is meant to be shown. closeOrOpenFloat sets it directly,
     * while openFloat and closeFloat toggle it. wait-room cleanup copies it into
     * MeetingController.isFloatWindowOpen.
     */
    private boolean showLocalVideo = true;

    @BindView(R.id.local_video)
    FrameLayout localVideo;

    /**
     * Singleton obtained in initFloatWindow; onDestroy removes this activity's normal view from it
     * and drops the reference.
     */
    MyWindowManager myWindowManager;

    /**
     * Set when the share button is tapped and cleared by onStop, a cancelled capture or a capture
     * with no data. onStop leaves the camera running only while both this flag and the saved
     * is_open_camera_share_screen flag are true.
     */
    private boolean isClickShareScreenBtn = false;

    /**
     * Chairman-password dialog. It is dismissed on resume, on any activity result and on most
     * chairman results, and showRequestChairmanDialog does not open a second one while it is
     * showing.
     */
    CloudLinkDialog LinkDialog;
    /**
     * Last intent used to start the minimize service; confEnd stops that service with it before
     * finishing.
     */
    Intent MinimizeService;
    //共享遮罩
    private CloudLinkDialog shareCloudLinkDialog;

    /**
     * 转视频状态
     */
    private boolean isVoice2Video;  // 语音转视频

    /**
     * Minutes last chosen in postponeConf; also copied to MeetingController.duration.
     */
    private int duration;

    /**
     * Conference call descriptor. It comes from the my_conf_info extra, is replaced in onNewIntent
     * and is rebuilt on action_conf_rejoin. setWatchLableSsrc overwrites its SSRC range before
     * every page build, and the adapter receives it on each build or refresh.
     */
    private MyTsdkCallInfo myTsdkCallInfo;

    private IMeetingSignalController signalController;
    /**
     * 会议标题栏控制器
     */
    private IMeetingTitleController titleController;

    /**
     * Whether subtitles are currently on. The subtitle-switch handler flips it on success, and
     * status events overwrite it while mIsConfSubtitleEnable is true.
     */
    private boolean mIsSubtitleEnable;
    /**
     * Whether the conference allows subtitles at all. While it is false, subtitle status and
     * visibility events are ignored.
     */
    private boolean mIsConfSubtitleEnable;

    /**
     * Time of the last weak-network toast, used to show at most one such toast every 30 seconds.
     */
    private long mLastNetLevelToastTime;

    /**
     * Point-to-point call data. It is often null in conference paths, so every use is either
     * null-checked or sits in a branch that runs only for calls.
     */
    private CallInfo callInfo;

    /**
     * Set by updateView case 12 from the call's conf id or the conference handle; passed to the
     * participants screen.
     */
    private String confID;
    private List<LazyloadFragment> fragments;
    /**
     * Last mic state passed through updateView's mic cases; forwarded to the minimize and share
     * services as isMute.
     */
    private boolean isMute;

    /**
     * Bar-toggle task run by the scheduled executor every 5 seconds. It is used only as a
     * Runnable; the scheduler's own thread runs it.
     */
    private MyScheduleThread myScheduleThread;
    /**
     * The "more" menu. A new one is built on each tap of tv_more, refreshMorePopView updates it
     * while it shows, and rotation and onDestroy dismiss it.
     */
    private SponsorMorePopWindow popWindow;

    /**
     * The same view as localVideo, looked up again in initFloatWindow. It is the draggable
     * local-preview window.
     */
    private FrameLayout rootFloatView;
    /**
     * Single-thread scheduler for the bar toggle. stopTimer shuts it down and sets it to null, so
     * startTimer always creates a fresh one.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Last member seen broadcasting in refreshSvcMemberList. The pager jumps to the main page only
     * when the broadcaster's number changes, not on every refresh.
     */
    private Member temp_broad_member;

    /**
     * Conference taken from updateView case 12 and handed to MeetingController.
     */
    private TsdkConference tsdkConference;

    /**
     * 传递到界面上的ConfId
     */
    private String vmrNumber;
    private Member watch_member;  //选看的会议成员
    /**
     * Text after '*' in the peer number. updataBaseInfo appends it back to the access number; it
     * is empty when the peer number has no second part.
     */
    private String VMRPwd = "";
    /**
     * 横竖屏:1为竖屏，2为横屏
     */
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * True until the first bar-toggle tick or onStop. The first tick always hides the bars, and
     * setData starts the timers only while it is still true.
     */
    private boolean isFirstStart = true;
    /**
     * Whether the title and bottom bars are shown; each timer tick chooses between hideButton and
     * showButton by this flag.
     */
    private boolean isShowBar = true;

    /**
     * Set by isShowConfControl. While it is false, showButton keeps rlFooter hidden even when it
     * reveals the title.
     */
    private boolean isShowButtomBar = true;

    /**
     * Conference media is connected. It comes from the conf_is_connect launch extra, the
     * isConfConnect restore extra, or updateView case 12.
     */
    private boolean isConfConnect = false;


    /**
     * True for multi-party conferences and false for point-to-point calls. It is read from
     * my_conf_info, or from the isConf extra on restore.
     */
    private boolean isConf = false;
    /**
     * Once this is true, setData no longer starts the outgoing point-to-point call.
     */
    private boolean isCallConnect = false;
    /**
     * When true, page indexes shift by one: the page picked as main becomes 1 instead of 0, and
     * the following pages move up too.
     */
    private volatile boolean isAuxData = false;//当前是否有辅流数据

    private boolean isRemote = true;
    /**
     * While this is true, every setData call ends by running initData.
     */
    private boolean AuxStateChange = false;//屏幕变化时 辅流状态有改变
    int currentMillers = 0;


    /**
     * Index of the selected pager page. refreshIndicator, the float decisions, the "more" menu and
     * each adapter rebuild read it, so it must be updated before initData is called.
     */
    public int tempRedusChecked = 0;  //保存辅流和设置画廊按钮状态


    /**
     * Number of gallery pages after the first member. SvcMeetingInit and refreshAdapter compute it
     * at three members per page, and refreshAdapter forces it to 0 outside SVC meetings.
     */
    private int svcPages = 0;
    private boolean isSVCMeeting = false;  //是否是SVC会议

    private boolean isEvtJoinConfResult = false;//是否已加入会议
    /**
     * Error code kept by showConfFailed and carried through the minimize service, so that
     * initMiniData can show the same certificate dialog after a restore.
     */
    private int bfcpErrorCodeFlag = 0;
    /**
     * Subject shown in the title bar; refreshMemberList updates it from MeetingMgrV2 whenever a
     * subject is available.
     */
    private String meetingTitle = "";

    /**
     * Peer number from my_conf_info, possibly in number*password form. It is the fallback id for
     * convertMeetingId on service3.
     */
    private String meetingId = "";
    /**
     * Set while another member is broadcasting. Together with is_cancle_broading it lets
     * refreshMemberList notice the refresh in which a broadcast has just ended.
     */
    private boolean cancle_broading = false;

    /**
     * Set for point-to-point calls in initView. showLabel starts the bar timer for a call only
     * when this is true.
     */
    private boolean callConnection = false;

    private boolean manualDrag = false; //记录是否是用户手动滑动
    /**
     * Actions the receiver below is registered for. onDestroy unregisters with the same array, so
     * a new case in the receiver also needs its action added here to be delivered at all.
     */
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
     * Bar auto-hide task. Example: after isShowConfControl(true), the first tick shows the bars;
     * five seconds later the next tick hides them and stops the timer.
     */
    class MyScheduleThread extends Thread {
        private String threadName;

        public MyScheduleThread(String name) {
            threadName = name;
        }

        @Override
        public void run() {
            // Each tick posts to the UI thread, because the scheduler runs it on its own
            // background thread.
            runOnUiThread(() -> {
                // The very first tick only hides the bars and stops the timer, so the screen opens
                // clean once; later ticks alternate between the two states.
                if (isFirstStart) {
                    hideButton();
                    isFirstStart = false;
                    stopTimer();
                } else {
                    if (isShowBar) {
                        hideButton();
                        stopTimer();
                    } else {
                        showButton();
                    }
                }
            });
        }
    }

    /**
     * Speaker volume in 0..100 for the hardware volume keys, seeded from CallMgrV2 in initData.
     */
    private int voiceNum = 0;


    /**
     * Snapshot of the last video-member list. refreshMemberList compares it with
     * svcVideoMemberList to detect a change in who sends video.
     */
    private List<Member> tempList = new ArrayList<>();

    /**
     * Set when sharing stops while the video source is locked and the share page is visible. The
     * next settling drag then rebuilds the pager instead of the share handler.
     */
    private boolean isVideoClockAuxFinish = false;

    /**
     * Single handler for every action in broadcastNames. Not every branch posts to the UI thread;
     * some run on whatever thread delivers the broadcast.
     */
    LocalBroadcastReceiver receiver = (action, obj) -> {
        LogUtil.logTagged(TAG, "BroadcastReceiver:" + action);
        switch (action) {
            case "meeting_destory":
                // Finishes only when this screen is on top and MeetingController reports no
                // join-result error; otherwise the destroy signal is ignored here.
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
                        // obj carries the integer error code that showConfFailed switches on.
                        showConfFailed((int) obj);
                    }
                });

                break;

            case "action_update_local_camera_status":
                try {
                    BackgroundTasks.getInstance().runOnUiThread(() -> {
                        // Resets the camera stream of the current call. cameraIndex true maps to 0
                        // and false to 1, the same mapping used by every camera call in this
                        // class.
                        int currentLocalCallId = ProvideCallInfoManager.getInstance().getCurrentCallInfo().getCallId();
                        int cameraIndex = MeetingController.getInstance().cameraIndex ? 0 : 1;
                        VideoMgr.getInstance().resetCameraStream(currentLocalCallId, cameraIndex);
                    });
                } catch (Exception e) {
                    LogUtil.logTaggedObjects(TAG, "ACTION_UPDATE_LOCAL_CAMERA_STATUS", e.getMessage());
                }
                break;
            case "action_evt_svc_watch_policy_ind":
                try {
                    runOnUiThread(() -> {
                        // Shown only after the join result and when the conference has a chairman.
                        // A member who is not chairman and whose role is not 1 gets the ordinary
                        // hint; everyone else gets the chairman hint. Both stay for 8 seconds.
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
                    LogUtil.logTaggedObjects(TAG, "ACTION_EVT_SVC_WATCH_POLICY_IND", e.getMessage());
                }
                break;
            case "com.talnolin.cloundlink.evt_lock_screen_notification":
                // Closes the camera when the screen turns off, unless the participants screen is
                // open or is_close_video has been cleared (minimize clears it).
                if (EncryptedSPTool.getBoolean("is_close_video")
                        && !Constant.IS_SHOW_PARTICIPANTS && UIUtil.isScreenOff()) {
                    mPresenter.closeOrOpenCamera(true, MeetingController.getInstance().cameraIndex ? 0 : 1);
                    LogUtil.logTaggedObjects(TAG, "onReceive()", "The screen is off");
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
                // A Member payload selects that member and any other payload cancels the
                // selection. After a selection, onPageSelected is re-run for page 0 when there is
                // no share, or for page 1 when there is share and page 0 is not selected, so the
                // float and the indicator follow the jump that watchAttendee made.
                MeetingController.getInstance().setSelectMember(true);
                if (obj instanceof Member) {
                    Member member = (Member) obj;
                    LogUtil.logTagged(TAG, "\u9009\u770b number == " + member.getUserId());
                    MeetingController.getInstance().setWatchMember(true);
                    MeetingController.getInstance().setWatchingMember(member);
                    MeetingController.getInstance().setIsPassiveWatchingMember(null);
                    watchAttendee(member, true);
                    if (isAuxData) {
                        if (tempRedusChecked != 0) {
                            onPageSelected(1);
                        }
                    } else {
                        onPageSelected(0);
                    }
                } else {
                    LogUtil.logTagged("SPONSOR_MEETING_WATCH_MEMBER", "\u53d6\u6d88\u9009\u770b");
                    MeetingController.getInstance().setWatchMember(false);
                    MeetingController.getInstance().setWatchingMember(null);
                    watchAttendee(null, true);
                }
                break;
            case "sponsor_meeting_broad_member":
                MeetingController.getInstance().setSelectMember(true);
                // In SVC meetings the broadcast member becomes watch_member, and a non-Member
                // payload clears it. In AVC meetings with exactly two members, the other member is
                // watched again.
                if (isSVCMeeting) {
                    if (obj instanceof Member) {
                        Member member = (Member) obj;
                        LogUtil.logTagged(TAG, "\u5e7f\u64ad number == " + LogUtil.commonDisplay(member.getNumber()));
                        watch_member = member;
                        watchAttendee(member, true);
                    } else {
                        LogUtil.logTagged(TAG, "\u53d6\u6d88\u5e7f\u64ad");
                        watch_member = null;
                    }
                    scrolltomain();
                } else {
                    // Two-party AVC meeting: watch the other participant again
                    if (svcMemberList.size() == 2) {
                        for (Member member1 : svcMemberList) {
                            if (!member1.isSelf()) {
                                LogUtil.logInfo("AVC2\u4eba\u53d6\u6d88\u5e7f\u64ad");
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
                        CallInfo callInfo = (CallInfo) obj;
                        LogUtil.logTagged(TAG, "CALL_MEDIA_CONNECTED: " + callInfo.isVideoCall());
                        if (SponsorMeetingActivity.this.callInfo == null) {
                            LogUtil.logTagged(TAG, "runOnUiThread callInfo is null");
                            return;
                        }
                        // After logout, self's current mute flag is pushed back to the conference.
                        if (EncryptedSPTool.getBoolean(Constant.IS_LOGOUT)) {
                            Member member = MeetingMgrV2.getInstance().getCurrentConferenceSelf();
                            if (member != null) {
                                MeetingMgrV2.getInstance().muteAttendee(member, member.isMute());
                            }
                        }
                        // The voice layout never shows the float.
                        if (rlVoice.getVisibility() == View.VISIBLE) {
                            closeOrOpenFloat(true);
                        }
                        // Outside isFlag mode (the mode that shows the audit-dir footer) the
                        // normal footer appears. In isFlag mode the float opens only when self has
                        // speaking rights and either there is no share or page 0 is not selected.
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
                        // Skipped once isVoice2Video is set, because the voice-to-video paths open
                        // the camera themselves.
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
                // A result of 0 means success; any other value is the error code that
                // handleChairmanResult switches on.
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
                // A failed release restores the chairman flag to true.
                if (releaseResult.getResult() != 0) {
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
                LogUtil.logTaggedObjects(TAG, "onBroadcastReceiver()", "userVolume: " + userVolume);
                // The volume level is drawn on whichever mute button is currently on screen.
                if (rlVoice.getVisibility()==View.VISIBLE) {
                    UiUtils.setVolumeLevel(this, userVolume, tv_mute_voice);
                }else {
                    UiUtils.setVolumeLevel(this, userVolume, tvMute);
                }
                break;

            case "com.talnolin.cloundlink.UPDATE_SERVER_NET_LEVEL":
                int netLevel = (int) obj;
                LogUtil.logTaggedObjects(TAG, "onBroadcastReceiver()", "video netLevel: " + netLevel);
                // Quality is passed on only while MeetingController reports a network.
                // updateNetworkQuality runs before mCurrentNetLevel is overwritten, because it
                // compares the two values.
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
                // Example: level 3 arriving 40 s after the last toast shows the warning and
                // restarts the 30-second window; level 4 or 5 never shows it.
                if (showToast && netLevel <= 3) {
                    mLastNetLevelToastTime = System.currentTimeMillis();
                    runOnUiThread(() -> ToastUtil.toast(getResources().getString(R.string.cloudLink_net_work_weak)));
                    // A known subject also makes the subject row visible.
                    if (myTsdkCallInfo != null && !TextUtils.isEmpty(myTsdkCallInfo.getSubject())) {
                        titleController.setTitleInfoVisibility(View.VISIBLE);
                    }
                }
                break;

            case "com.talnolin.cloundlink.nostreamduration":
                int time = (int) obj;
                LogUtil.logObjects("\u65e0\u7801\u6d41--\u89c6\u9891\uff1a",time);
                // obj is seconds without media. From 30 on, a conference is left; below that, a
                // toast appears at every multiple of 10 (0, 10, 20).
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
                // Minimizes only when not sharing, the screen is on and finishSp is unset. Without
                // overlay permission the camera is closed, and minimize is called with isMiniback
                // true, which skips the permission dialog and starts no service.
                if (!MeetingController.getInstance().isAux() && !UIUtil.isScreenOff()) {
                    if (!MeetingController.getInstance().finishSp) {
                        if (!Settings.canDrawOverlays(this)) {
                            mandatoryCloseCamera();
                        }
                        minimize(rlVoice.getVisibility() == View.VISIBLE ? "video_voice_layout_call" : "video_call", false, true);
                    }
                }
                break;

            case "com.talnolin.cloundlink.conf.dateconferenceauxdatastate":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // obj is the new share state, and the indicator is reset to the first
                        // page.
                        isAuxData = (boolean) obj;
                        rb1.setChecked(true);
                        rb2.setChecked(false);
                        rb3.setChecked(false);
                        LogUtil.logTagged(TAG, "\u662f\u5426\u6709\u8f85\u6d41 isAuxData= " + isAuxData);
                        MeetingController.getInstance().refreshSFUState();
                        // Share started: the local group is cleared, the float closes and the
                        // pager is rebuilt from page 0.
                        if (isAuxData) {
                            VideoMgr.getInstance().clearLocGroup();
                            closeOrOpenFloat(true);
                            adapter = null;
                            tempRedusChecked = 0;
                            initData();
                        } else {
                            // Share stopped while the video source is locked and the share page is
                            // visible: the rebuild is deferred through isVideoClockAuxFinish.
                            if (MeetingController.getInstance().isSvcVideoLock() && MeetingController.getInstance().isAuxFragmentIsVisible()) {
                                LogUtil.logTagged(TAG, "\u89c6\u9891\u6e90\u9501\u5b9a \u8f85\u6d41\u505c\u6b62 ");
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
                            // The float opens only if the user has not hidden it, there are at
                            // least two members and the meeting page is showing; in isFlag mode it
                            // also needs speaking rights.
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
                        // This closes any activity started for result with CAPTURE_PERMISSION_REQ_CODE.
                        finishActivity(CAPTURE_PERMISSION_REQ_CODE);
                        scrollToFirstPage();

                    }
                });
                break;

            case "com.talnolin.cloundlink.conf.confbaseinfo":
                // obj must be a TsdkOnEvtConfBaseInfoInd; updataBaseInfo checks each nested level
                // for null.
                updataBaseInfo((TsdkOnEvtConfBaseInfoInd) obj);
                break;

            case "com.talnolin.cloundlink.mutesuccessandupdateui":
                // obj is a boolean: true applies the auto-mute when it is enabled, false only
                // shows a toast.
                runOnUiThread(() -> closeVoiceUI((boolean) obj));
                break;
            // Phone-call state from the system. The presenter is told whether this is a
            // conference; the point-to-point branch needs callInfo.
            case "com.talnolin.cloundlink.call_state_idle":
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
                        // Toasts only for raised hands of other members, and only when self is
                        // chairman.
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
                        // Clears the refresh marker and re-attaches the hidden local-view
                        // container through the presenter.
                        MeetingController.getInstance().setHasExecutedRefreshView(false);
                        LogUtil.logTagged("LocalHideView", "case BroadcastConstant.ACTION_ADD_LOCAL_VIEW \u5237\u65b0\u672c\u5730\u753b\u9762");
                        mPresenter.setHideViewContainer(SponsorMeetingActivity.this.hideVideoView);
                    }
                });
                break;
            case "com.talnolin.cloundlink.evt_meeting_subtitle_switch":
                int result = (int) obj;
                LogUtil.logTagged(TAG, "ACTION_MEETING_SUBTITLE_SWITCH result = " + result);
                // A result of 0 means the switch succeeded, so the local subtitle flag flips.
                if (result == 0) {
                    mIsSubtitleEnable = !mIsSubtitleEnable;
                    runOnUiThread(() -> refreshMorePopView());
                }
                break;
            case "com.talnolin.cloundlink.evt_meeting_subtitle_enable":
                int enable = (int) obj;
                LogUtil.logTagged(TAG, "ACTION_EVT_MEETING_SUBTITLE_ENABLE enable = " + enable);
                mIsConfSubtitleEnable = enable == 1;
                runOnUiThread(() -> refreshMorePopView());
                break;
            case "com.talnolin.cloundlink.evt_meeting_subtitle_status":
                // Ignored while the conference disallows subtitles, and again below when the
                // status already matches the current flag.
                if (!mIsConfSubtitleEnable) {
                    return;
                }
                int status = (int) obj;
                LogUtil.logTagged(TAG, "ACTION_EVT_MEETING_SUBTITLE_STATUS status = " + status);
                boolean isSubtitlePlaying = (status == 1);
                if (isSubtitlePlaying == mIsSubtitleEnable) {
                    return;
                }
                mIsSubtitleEnable = isSubtitlePlaying;
                runOnUiThread(() -> refreshMorePopView());
                break;
            case "session_modified_refresh":
                // Rebuilds the pager only when page 0 is not selected or there is no share.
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
                LogUtil.logTagged(TAG, "ACTION_CONF_REJOIN" + obj);
                // obj is the call id of the rejoined call; myTsdkCallInfo is rebuilt from that
                // call's info, including its SVC flag and SSRC range.
                TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId((Integer) obj);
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
                // Refreshes the camera icon from isVideoOpen (passed negated, since isShow true
                // means closed).
                updateView(22, !MeetingController.getInstance().isVideoOpen, "");
                break;
            case "com.talnolin.cloundlink.conf.subtitles_statues":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!mIsConfSubtitleEnable) {
                            return;
                        }
                        // obj is the Boolean show flag.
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
                            // cnt 0 means multi-picture was cleared, so the main page is selected.
                            // Otherwise the page after main is selected, except in the wait room,
                            // where page 0 stays and the float closes. Example: with share and cnt
                            // above 0, the page becomes 2.
                            if (param.cnt == 0) {
                                MeetingController.getInstance().refreshSFUState();
                                tempRedusChecked = isAuxData ? 1 : 0;
                            } else {
                                if (MeetingController.getInstance().isWaitRoom()){
                                    tempRedusChecked = 0;
                                    closeOrOpenFloat(true);
                                }else {
                                    tempRedusChecked = isAuxData ? 2 : 1;
                                    // operateType 1 locks pager scrolling.
                                    if (param.operateType == 1) {
                                        MeetingController.getInstance().setCanScroll(false);
                                    }
                                }
                            }
                            // The first multi-picture event switches to SFU and rebuilds the
                            // pager; later ones are forwarded as sfu_svc_mul_pic for the pages to
                            // apply.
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
                        // Leaving the wait room empties every cached member list, so the next
                        // refresh starts from an empty meeting.
                        if (MeetingController.getInstance().isWaitRoom()) {
                            tempList.clear();
                            if (adapter.memberList != null) {
                                LogUtil.logTagged(TAG, "\u7b49\u5019\u4f1a\u8bae\u5ba4\u5165\u573a\u540e\uff0c\u6e05\u9664memberList\u524d" + adapter.memberList.size());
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
                        showLocalVideo = !MeetingController.getInstance().getFloatViewGone();
                        MeetingController.getInstance().isFloatWindowOpen = showLocalVideo;
                        // With fewer than two cached video members the float closes; the wait-room
                        // case has just emptied tempList, so it always closes there.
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
    /**
     * Limits the camera reopen from the SVC float to once; updateConfView also sets it for members
     * who are not sponsors.
     */
    boolean floatIsReopen = false;
    /**
     * Makes updateConfView apply the initial camera state only once.
     */
    boolean firstSetCamera = false;
    /**
     * First mic state recorded by updateView when its conditions hold; index counts that this has
     * happened.
     */
    private boolean isFirstMic = false;

    private int index = 0;

    /**
     * minimize returns early while this is true.
     */
    boolean isClickMini = false;
    /**
     * Reset at each refreshSvcMemberList and set again only if someone is still broadcasting.
     */
    private boolean is_cancle_broading = false;

    /**
     * Page that was current when a drag started. At idle, the adapter is notified only if the page
     * has changed.
     */
    int tempSelect = -1;

    /**
     * The certificate-failure code shows a dialog that clears the saved certificate keys, reports
     * the failed protocol type if one was stored, ends the call and finishes. Two known join
     * errors show a message; any other code does nothing.
     */
    private void showConfFailed(int errorCode) {
        // This code gets its own dialog and is remembered in bfcpErrorCodeFlag so that a restored
        // screen can show it again.
        if (errorCode == 67109106) {
            this.bfcpErrorCodeFlag = errorCode;
            DialogUtil.tipsDialog(SponsorMeetingActivity.this, getString(R.string.cloudLink_conf_certificate_failed), getString(R.string.cloudLink_sure), () -> {
                int protocolType = EncryptedSPTool.getInt("cert_bfcp_failed_protocol_type", -1);
                EncryptedSPTool.remove("cert_bfcp_key");
                EncryptedSPTool.remove("cert_bfcp_failed_protocol_type");
                EncryptedSPTool.remove("meeting_cert_protocol_type");
                // -1 is the default when no protocol type was saved, so nothing is broadcast then.
                if (protocolType != -1) {
                    TsdkOnEvtCertVerifyFailedResult.Param param = new TsdkOnEvtCertVerifyFailedResult.Param();
                    param.failedProtocolType = protocolType;
                    LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.certs_verify_failed", param);
                }
                MeetingMgrV2.getInstance().setCallEnded();
                finish();
            });
        } else {
            String message = "";
            switch (errorCode) {
                case TSDKErrorConstant.TSDK_JOIN_CONF_BFCP_FAILED:
                    message = getString(R.string.cloudLink_conf_bfcp_failed);
                    break;
                case TSDKErrorConstant.TSDK_JOIN_CONF_CONTROL_FAILED:
                    message = getString(R.string.cloudLink_conf_control_failed);
                    break;
                default:
                    break;
            }

            // Unknown codes leave message empty, so no dialog appears.
            if (!TextUtils.isEmpty(message)) {
                DialogUtil.tipsDialog(SponsorMeetingActivity.this, message, getString(R.string.cloudLink_sure), () -> {
                    MeetingMgrV2.getInstance().setCallEnded();
                    finish();
                });
            }
        }
    }


    private List<Member> svcVideoMemberList = new ArrayList<>();

    /**
     * Each nested level of the event is checked for null before use. The access number, '*' and
     * VMRPwd are joined and shown through convertMeetingId on the UI thread, which also reveals
     * the title info, the minimize and camera buttons and the footer.
     */
    private void updataBaseInfo(TsdkOnEvtConfBaseInfoInd tsdkOnEvtConfBaseInfoInd) {
        if (tsdkOnEvtConfBaseInfoInd == null) {
            LogUtil.logInfo("tsdkOnEvtConfBaseInfoInd is null");
            return;
        }
        if (tsdkOnEvtConfBaseInfoInd.param == null) {
            LogUtil.logInfo("tsdkOnEvtConfBaseInfoInd.param is null");
            return;
        }
        if (tsdkOnEvtConfBaseInfoInd.param.confBaseInfo == null) {
            LogUtil.logInfo("tsdkOnEvtConfBaseInfoInd.param.confBaseInfo is null");
            return;
        }
        // Example: access number 9001 and VMRPwd 77 give "9001*77", which convertMeetingId splits
        // back into 9001 and 77. With VMRPwd empty the text ends in '*', and split drops the empty
        // trailing part, leaving only 9001.
        String tempAccessNumber = tsdkOnEvtConfBaseInfoInd.param.confBaseInfo.getAccessNumber() + "*" + VMRPwd;
        myTsdkCallInfo.setSubject(tsdkOnEvtConfBaseInfoInd.param.confBaseInfo.getSubject());
        UIUtil.runUI(() -> {
            convertMeetingId(tempAccessNumber);
            titleController.displayMeetingName(tsdkOnEvtConfBaseInfoInd.param.confBaseInfo.getSubject());
            titleController.setEnabledMinBtn(true);
            titleController.showMinBtn();
            titleController.setTitleInfoVisibility(View.VISIBLE);
            titleController.setCameraBtnVisibility();
            MeetingController.getInstance().setJoinConfSuccess(true);
            rlFooter.setVisibility(View.VISIBLE);
        });
    }

    private int currentPosition = 0;

    private boolean isScrollLeft = false;

    /**
     * AVC conferences are locked to landscape. SVC meetings, calls and every non-landscape request
     * go through setDeviceManagerOrientation.
     */
    public void setHorizontal(boolean isHorizontal) {
        LogUtil.logTaggedObjects(TAG, "setHorizontal ==" + isHorizontal, new Object[]{LogUtil.getInstance().getSimpleExtraInfo()});
        if (isHorizontal) {
            if (isSVCMeeting) {
                setDeviceManagerOrientation();
            } else {
                if (isConf) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setDeviceManagerOrientation();
                }
            }
        } else {
            setDeviceManagerOrientation();
        }
    }

    /**
     * Calls super directly so that the override below cannot filter the request: portrait for a
     * phone call on the voice layout, sensor-driven otherwise.
     */
    public void setDeviceManagerOrientation() {
        if (!isConf && DeviceManager.isPhone() && rlVoice != null && rlVoice.getVisibility() == View.VISIBLE) {
            super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * Filters orientation requests. Calls and SVC meetings pass them through only on phones,
     * forcing portrait on the voice layout; AVC conferences accept only the two landscape values
     * and drop everything else.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        LogUtil.logResult("requestedOrientation","横竖屏",requestedOrientation);
        if (!isConf || isSVCMeeting) {
            if (!isConf && DeviceManager.isPhone() && rlVoice != null && rlVoice.getVisibility() == View.VISIBLE) {
                super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return;
            }
            if (DeviceManager.isPhone()) {
                super.setRequestedOrientation(requestedOrientation);
            }
            return;
        }
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * True when the screen was restored from the minimize service.
     */
    boolean isMiniback() {
        return getIntent().getBooleanExtra("is_mini_back", false);
    }

    /**
     * Keeps the screen on and wakes it while the meeting window is shown.
     */
    @Override
    protected void initIntent() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * True when returning from screen sharing; closeOrOpenFloat clears this extra after it reopens
     * the camera.
     */
    private boolean isAuxBack() {
        return getIntent().getBooleanExtra("aux", false);
    }

    /**
     * Recurses into groups and enables only leaf views, so the group's own enabled state is left
     * unchanged.
     */
    private void setEnable(View view, Boolean enabled) {
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View child = vp.getChildAt(i);
                setEnable(child, enabled);
            }
        } else {
            view.setEnabled(enabled);
        }
    }

    /**
     * Opens the participant list only when there are members. The global IS_SHOW_PARTICIPANTS flag
     * is set, which makes onStop and the screen-off handler leave the camera on, and the meeting
     * page is marked as left.
     */
    public void jumpParticipants(boolean isAutoJump) {
        Log.d(TAG, "initListener: memberList = ");
        if (svcMemberList != null && svcMemberList.size() > 0) {
            Intent intent = new Intent(this, ParticipantsActivityV2.class);
            intent.putExtra("conf_id", confID);
            intent.putExtra("watch_member", watch_member);
            intent.putExtra("is_video_conf", true);
            intent.putExtra("isAuxData", isAuxData);
            intent.putExtra("isAutoJump", isAutoJump);
            intent.putExtra("is_svc_meeting", isSVCMeeting);
            Constant.IS_SHOW_PARTICIPANTS = true;
            intent.putExtra("camera_index", MeetingController.getInstance().cameraIndex ? 0 : 1);
            LogUtil.logInfo("open ParticipantsActivity");
            startActivityForResult(intent, Constant.WATCH_ATTENDEE_REQUEST_CODE);
            MeetingController.getInstance().isInMeetingPage = false;
        }
    }

    private void initViewPagerListener() {
        // The callback returns true to block a scroll to the right. Example: with share data, a
        // non-chairman in a large SVC conference is blocked once the current page is 2 or more;
        // without share, once it is 1 or more. A negative offset also shows the hint.
        vedioVp.setCanRightScrollListener((offset) -> {
            int temp = isAuxData ? 2 : 1;
            boolean isRightScroll = vedioVp.getCurrentItem() >= temp;
            // In a large SVC conference only the chairman may scroll past the first video pages
            boolean isCanRightScroll = MeetingController.getInstance().isSvcBigConf() && !MeetingController.getInstance().isChairman() && isRightScroll;
            if (isCanRightScroll && offset < 0) {
                CustomToast.showToast(this, R.string.cloudLink_svc_big_conf_hint, 1800);
            }
            return isCanRightScroll;
        });
    }

    private void registerBroadcast() {
        LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);
    }


    /**
     * Refreshes in place when an adapter exists. Otherwise it builds one (SVC through
     * SvcMeetingInit, AVC with the full member list and no gallery pages), installs it, updates
     * the indicator and selects tempRedusChecked.
     */
    @Override
    public void initData() {
        LogUtil.logTaggedObjects(TAG, "initData", new Object[]{LogUtil.getInstance().getSimpleExtraInfo()});
        LogUtil.logTaggedObjects(TAG, "initData", new Object[]{"isAuxData=", isAuxData});

        // The SSRC range must be updated first, because both build paths hand myTsdkCallInfo to
        // the adapter.
        setWatchLableSsrc();

        if (adapter != null) {
            refreshAdapter();
            return;
        } else {
            if (isSVCMeeting) {
                SvcMeetingInit();
            } else {
                boolean isSVCVideoSFU = MeetingController.getInstance().isSVCVideoSFU();
                adapter = new MySponsorPageAdapter(getSupportFragmentManager(), isAuxData, svcMemberList, 0, false, myTsdkCallInfo, null, isSVCVideoSFU);
            }
        }

        vedioVp.setAdapter(adapter);
        rbGoneOrVisible();
        vedioVp.setCurrentItem(tempRedusChecked);
        LogUtil.logInfo("initData tempRedusChecked = " + tempRedusChecked);
        voiceNum = CallMgrV2.getInstance().getMediaSpeakVolume();

    }

    /**
     * Copies label entries 0 and 1 into the SSRC start and end of myTsdkCallInfo.
     */
    private void setWatchLableSsrc() {
        LogUtil.logTagged(TAG, "setWatchLableSsrc");
        if (myTsdkCallInfo != null && ListTools.isThan(MeetingController.getInstance().getSvcLableSsrc(), 0)) {
            myTsdkCallInfo.setSsrcTableStart(MeetingController.getInstance().getSvcLableSsrc().get(0).getLableSsrcData());
            myTsdkCallInfo.setSsrcTableEnd(MeetingController.getInstance().getSvcLableSsrc().get(1).getLableSsrcData());
        }
    }


    /**
     * 刷新adapter
     */
    private void refreshAdapter() {
        // Filters a copy of the members: those not in the conference are removed, and audio-only
        // ones stay but do not count toward pages. joinSize ends as the number of video members,
        // and it is also checked whether watch_member is still present.
        LogUtil.logTagged(TAG, "refreshAdapter");
        List<Member> memberList = new ArrayList<>(svcMemberList);
        int joinSize = memberList.size();
        boolean isHasMember = false;
        Iterator<Member> iterator = memberList.iterator();
        while (iterator.hasNext()) {
            Member member = iterator.next();
            if (member.getStatus() != ConfConstant.ParticipantStatus.IN_CONF) {
                iterator.remove();
                joinSize--;
            } else if (member.getIsAudio()) {
                joinSize--;
            } else if (!isHasMember && watch_member != null && watch_member.getNumber().equals(member.getNumber())) {
                isHasMember = true;
            }
        }
        // A watched member who left is forgotten only when more than two members remain, so a
        // two-party meeting keeps its target.
        if (!isHasMember && memberList.size() > 2) {
            watch_member = null;
        }
        // One page for the first member and three per page after it. Example: joinSize 1 gives 0,
        // 4 gives 1, 5 gives 2, 8 gives 3.
        if (joinSize > 0) {
            if (joinSize == 1) {
                svcPages = 0;
            } else if ((joinSize - 1) % 3 == 0) {
                svcPages = (joinSize - 1) / 3;
            } else {
                svcPages = (joinSize - 1) / 3 + 1;
            }
            // The highest page index is svcPages, plus one when auxiliary data is shown and one
            // for the SFU page. The selected page is clamped to it so the indicator never points
            // past the end.
            int maxPage = svcPages + (isAuxData ? 1 : 0) + (MeetingController.getInstance().isSVCVideoSFU() ? 1 : 0);
            // Example: with share and SFU and svcPages 1, maxPage is 3, so a stored 5 becomes 3.
            if (tempRedusChecked > maxPage) {
                tempRedusChecked = maxPage;
            }
            refreshIndicator(tempRedusChecked);
        }
        // AVC meetings get no gallery pages, whatever was computed above.
        svcPages = isSVCMeeting ? svcPages : 0;
        LogUtil.logObjects(TAG, isSVCMeeting);
        adapter.refreshMemberListAndPage(isAuxData, memberList, svcPages, isSVCMeeting, myTsdkCallInfo, watch_member);
        rbGoneOrVisible();
    }


    /**
     * SVC会议初始化adapter
     */
    private void SvcMeetingInit() {
        // Same page formula as refreshAdapter, but over all listed members, audio-only ones
        // included. Example: 1 member gives 0, 4 give 1, 6 give 2. An empty list still builds an
        // adapter with no members.
        LogUtil.logTagged(TAG, "SvcMeetingInit: ---start---");
        LogUtil.logTagged(TAG, "SvcMeetingInit: svcPages=" + svcPages);
        List<Member> memberList = new ArrayList<>(svcMemberList);
        boolean isSVCVideoSFU = MeetingController.getInstance().isSVCVideoSFU();
        if (memberList.size() > 0) {
            if (memberList.size() == 1) {
                svcPages = 0;
            } else if ((memberList.size() - 1) % 3 == 0) {
                svcPages = (memberList.size() - 1) / 3;
            } else {
                svcPages = (memberList.size() - 1) / 3 + 1;
            }
            adapter = new MySponsorPageAdapter(getSupportFragmentManager(), isAuxData, memberList, svcPages, true, myTsdkCallInfo, watch_member, isSVCVideoSFU);
        } else {
            adapter = new MySponsorPageAdapter(getSupportFragmentManager(), isAuxData, new ArrayList<>(), 0, true, myTsdkCallInfo, watch_member, isSVCVideoSFU);
        }
    }

    /**
     * Makes the float draggable and gives it its initial size and bottom-right anchoring through
     * restLocWindow.
     */
    private void initFloatWindow() {
        myWindowManager = MyWindowManager.getInstance();
        rootFloatView = findViewById(R.id.local_video);
        rootFloatView.setOnTouchListener(new OnDragTouchListener());
        restLocWindow(false);
    }


    /**
     * Adopts the new my_conf_info. When its SVC flag differs from the held one, or none was held,
     * the meeting type switches: AVC conferences reset rotation, and SVC meetings re-evaluate
     * orientation and float size. A null info in the extras clears myTsdkCallInfo.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.logTagged(TAG, "onNewIntent");


        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                MyTsdkCallInfo newTsdkCallInfo = (MyTsdkCallInfo) extras.getSerializable("my_conf_info");
                if (newTsdkCallInfo != null && (myTsdkCallInfo == null || newTsdkCallInfo.isSVC() != myTsdkCallInfo.isSVC())) {
                    myTsdkCallInfo = newTsdkCallInfo;
                    isSVCMeeting = newTsdkCallInfo.isSVC();
                    LogUtil.logObjects(TAG + "isSVCMeeting", isSVCMeeting);
                    if (!isSVCMeeting && isConf) {
                        VideoMgr.getInstance().changeRotation(0);
                    }
                    if (isSVCMeeting) {
                        setDeviceManagerOrientation();
                        restLocWindow(false);
                    }

                } else {
                    myTsdkCallInfo = newTsdkCallInfo;
                }
            }
        }


        // For every new intent, the audit-dir footer is re-enabled and the audio-route icon is
        // refreshed.
        setEnable(rl_footer_audit_dir, true);

        updateTsDkMobileAudioRoute(SwitchAudioRouteManager.Companion.getInstance().getAudioRoute());
        LogUtil.logInfo("收到会控结果回调");

    }

    /**
     * Registers the presenter, the broadcasts and EventBus first, then reads restore data.
     * initMiniData runs before the title controller exists, and its title work is placed in 200 ms
     * delayed blocks. After that the controllers, the meeting id, the meeting type, the float and
     * the layouts for each join type are set up.
     */
    @Override
    public void initView() {
        LogUtil.UIAction("SponsorMeeting:initView()");
        EventBus.getDefault().register(this);

        LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.certs_trigger_scene_event_notify", CertsTriggerScenarioEnum.SCENES_PERFORMING_CONFERENCE_RELATED_OPERATION);

        // A finishSp flag left by an earlier screen is cleared here, so that onResume does not
        // close this one.
        if (MeetingController.getInstance().finishSp) {
            MeetingController.getInstance().finishSp = false;
        }
        // Consumes taps on the conference-control overlay so they do not reach the views beneath
        // it.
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
        if (isMiniback() || isAuxBack()) {
            LogUtil.logTagged(TAG, "isAuxBack || isMiniBack");
            initMiniData();  // 初始化小窗数据
        }

        LogUtil.logTagged(TAG, "initView: start---------------");
        vmrNumber = EncryptedSPTool.getString("vmr_acceddnumber") + EncryptedSPTool.getString("vmr_conf_id");
        initSignalController();   //初始化信号
        initTitleController();    //初始化标题
        // Without a network the level is 0. With a network, a stored 0 becomes 5, the value
        // showNetConnectStatus uses for a connection.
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
        if (null != getIntent().getExtras()) {
            myTsdkCallInfo = (MyTsdkCallInfo) getIntent().getExtras().getSerializable("my_conf_info");
        }
        // A dial extra means a connected call is being shown: callInfo comes from call_info, and
        // case 14 sets up the connected layout.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("dial"))) {
            callInfo = (CallInfo) getIntent().getSerializableExtra("call_info");
            updateView(14, false, callInfo);
            updateTsDkMobileAudioRoute(SwitchAudioRouteManager.Companion.getInstance().getAudioRoute());
        }
        if (myTsdkCallInfo != null) {
            boolean isConfControlEnable = getIntent().getBooleanExtra("isConfControlEnable", false);
            mConfControl.setVisibility(isConfControlEnable ? View.VISIBLE : View.GONE);
            meetingId = myTsdkCallInfo.getPeerNumber();
            // Example: peer number 12345*678 sets VMRPwd to 678. convertMeetingId("") then shows
            // nothing; the id appears later when base info arrives.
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
        // Configuration orientation: 1 is portrait and 2 is landscape.
        mOrientation = getResources().getConfiguration().orientation;
        VideoMgr.getInstance().changeRotation(mOrientation);

        // While is_close_video is true, onStop and screen-off close the camera; minimize sets it
        // to false.
        EncryptedSPTool.putBoolean("is_close_video", true);
        initFloatWindow();   // 初始化悬浮窗
        // For calls, setData may start the outgoing call here.
        setData(isConf, null);
        boolean isCall2Voice = getIntent().getBooleanExtra("call_video_to_voice", false);
        if (!isConf) {
            callConnection = true;
            MeetingController.getInstance().setConversation(true);
            titleController.hideEncryptedImage();  //隐藏加密标志
            Drawable drawable = ContextCompat.getDrawable(SponsorMeetingActivity.this, R.drawable.ic_mic);
            Log.d(TAG, "静音调试 initView: 点对点设置为开音");
            if (null != drawable) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            tvMute.setCompoundDrawables(null, drawable, null, null);
            CallInfo callInfo = (CallInfo) getIntent().getSerializableExtra("call_info");
            if (callInfo != null) {
                String diaplayName = String.format(getString(R.string.cloudLink_meeting_calllWith), getDisplayName(callInfo));
                String peerNumber = UIUtil.splitString(callInfo.getPeerNumber());
                MeetingController.getInstance().setTerminal(callInfo.getPeerNumber());
                tvVoiceDisplayName.setText(diaplayName);
                tvVoiceUserNumber.setText(peerNumber);
                titleController.displayMeetingName(diaplayName);
                // The VMR id is shown only when service3 is off and the stored is_vmr_2.0_id
                // equals vmrNumber; otherwise the peer number is shown.
                if (UIUtil.isService3() || !EncryptedSPTool.getString("is_vmr_2.0_id").equals(vmrNumber)) {
                    titleController.displayMeetingId(peerNumber);
                } else {
                    String splitVMRNumber = UIUtil.splitString(vmrNumber);
                    titleController.displayMeetingId(splitVMRNumber);
                }
                titleController.startTimer();
                // call_video_to_voice means a video call was answered as voice, so the voice
                // layout is used.
                if (isCall2Voice) {
                    LogUtil.logTagged("点对点视频语音接听", "");
                    this.callInfo = callInfo;
                    MeetingController.getInstance().isVideo = this.callInfo.isVideoCall();
                    MeetingController.getInstance().setTerminal(callInfo.getPeerNumber());
                    tv_name.setText(getDisplayName(callInfo));
                    setLayoutToVoice();
                } else {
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

            // SVC conferences follow the current orientation, while AVC conferences are pushed to
            // landscape with a landscape-sized float.
            if (isSVCMeeting) {
                LogUtil.logTagged("SVC视频会议", "");
                setHorizontal(mOrientation == 2);
                restLocWindow(mOrientation == 2);
            } else {
                LogUtil.logTagged("AVC视频会议", "");
                setHorizontal(true);
                restLocWindow(true);
            }
        }
        // VOICE_JOIN_TYPE 5 starts an outgoing voice call and shows the calling state. 8 shows an
        // outgoing video call with the tip, no footer and the float closed.
        int voiceJoinType = getIntent().getIntExtra("VOICE_JOIN_TYPE", 0);
        if (5 == voiceJoinType) {
            LogUtil.logTagged("点对点语音主叫", "");
            setLayoutToVoice();
            String call2Name = UIUtil.formName(getIntent().getStringExtra("called_name"));
            // The display name passed to startCall falls back to the dialled number when
            // called_name is empty.
            CallMgrV2.getInstance().startCall(getIntent().getStringExtra("voice_call_num"), false, TextUtils.isEmpty(getIntent().getStringExtra("called_name")) ?
                    getIntent().getStringExtra("voice_call_num") : getIntent().getStringExtra("called_name"));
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
        if (isMiniback()) {
            convertMeetingId(getIntent().getStringExtra("SponsorMeetingConfID"));
        }
        // A phone call already in progress when a point-to-point screen opens is handled at once.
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
        // Without a dial extra the footer starts hidden until a connect or base-info event shows
        // it.
        if (TextUtils.isEmpty(getIntent().getStringExtra("dial"))) {
            rlFooter.setVisibility(View.GONE);
        }
        // A pending refresh request left in MeetingController is applied now that the presenter
        // exists.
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
        // Landscape uses 60% of the screen width with wrapped height; portrait uses full width and
        // a 64sp height. Example: a 2000px-wide landscape screen gives 1200px.
        ViewGroup.LayoutParams params = mSubtitleView.getLayoutParams();
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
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
        // The image level comes from the first letter's char code times 10. Example: 'a' (97)
        // gives level 970. An empty name leaves the image unchanged.
        if (!TextUtils.isEmpty(userName)) {
            String firstLetter = FirstLetterUtil.getFirstLetter(userName).toLowerCase();
            char firstChar = firstLetter.charAt(0);
            int imgLevel = firstChar * 10;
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
        // Returns the display name, or the number when the name is empty; returns an empty string
        // for null.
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
        if (null == info) {
            return "";
        }
        return info.getPeerNumber();
    }

    /**
     * Title-bar callbacks. Minimize uses type video_call as if from home. Exit leaves a conference
     * through the leave sheet unless sharing is active, and ends the call for point-to-point
     * calls.
     */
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

    /**
     * Conferences fill subject, id, time range, passwords and organizer; calls fill name and
     * terminal. The dialog type passed is 4 or 2, and isVideo is true in landscape.
     */
    private void showTitleInfoDialog(boolean isVoice) {
        LogUtil.logTagged(TAG, "showTitleInfoDialog" + isVoice);
        MeetingTitleInfoBean meetingTitleInfoBean = new MeetingTitleInfoBean();
        boolean isVideo = mOrientation == Configuration.ORIENTATION_LANDSCAPE ? true : false;
        if (isConf) {
            // 会议
            meetingTitleInfoBean.setSubject(MeetingMgrV2.getInstance().getSubject());
            // The VMR number replaces the conference id only when service3 is off and the stored
            // VMR id matches; an empty vmrNumber falls back to the controller's id.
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
            mPresenter.meetingTitleInfoDialog(4, isVideo, meetingTitleInfoBean, isVoice);

        } else {
            // 点对点
            meetingTitleInfoBean.setSubject(titleController.getMeetingName());
            meetingTitleInfoBean.setTerminal(MeetingController.getInstance().getTerminal());
            LogUtil.logTagged(TAG, "showTitleInfoDialog_!isConf_bean" + meetingTitleInfoBean.toString());
            mPresenter.meetingTitleInfoDialog(2, isVideo, meetingTitleInfoBean, isVoice);

        }
    }

    /**
     * The signal controller asks back through these callbacks whether sharing, the voice layout or
     * SVC is active.
     */
    private void initSignalController() {
        signalController = new MeetingSignalController();
        signalController.initView(this);
        signalController.setAuxChangeListener(new IMeetingSignalController.IAuxChangeListener() {
            @Override
            public boolean isAux() {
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

    /**
     * Swaps in the audit-dir footer and lifts rlBottomView above it. getHeight is 0 before the
     * first layout, so the bottom margin is then only 15px.
     */
    private void initAuditDirView() {
        LogUtil.logInfo("更新单向直播UI");
        rl_footer_audit_dir.setVisibility(View.VISIBLE);
        rlFooter.setVisibility(View.GONE);
        tvMore.setVisibility(View.GONE);
        UIUtil.setVisibility(this, R.id.tv_audit_dir_cancel_speak, true);

        //调整底部按键的位置
        int bottomHeight = rlBottomView.getHeight();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rlBottomView.getLayoutParams();
        layoutParams.setMargins(15, 0, 0, bottomHeight + 15);
        rlBottomView.setLayoutParams(layoutParams);
    }

    /**
     * Shows the voice layout, re-evaluates orientation through setHorizontal(false) and always
     * hides the float.
     */
    void setLayoutToVoice() {
        signalController.dismissDialog();
        rlVoice.setVisibility(View.VISIBLE);
        setHorizontal(false);
        MeetingController.getInstance().isVoicePage = true;
        clVideo.setVisibility(View.GONE);
        closeOrOpenFloat(true);
    }

    /**
     * A fresh screen opens the float; a restored one follows the saved isFloatWindowOpen.
     */
    void setLayoutToVideo() {
        signalController.dismissDialog();
        rlVoice.setVisibility(View.GONE);
        setHorizontal(true);
        MeetingController.getInstance().isVoicePage = false;
        clVideo.setVisibility(View.VISIBLE);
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

    /**
     * Resizes subtitles and the float, reapplies rotation, keeps the current page, redraws data
     * for conferences or share, and re-shows the info dialog after 200 ms if it was open.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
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
        // A hidden float only gets new dimensions; a shown one is resized and moved to the
        // bottom-right corner.
        if (rootFloatView != null) {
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
        // Keeps the visible page so that the following rebuilds land on it.
        tempRedusChecked = vedioVp.getCurrentItem();
        LogUtil.logTaggedObjects(TAG, "onConfigurationChanged", new Object[]{"isAuxData == " + isAuxData + "AuxStateChange == " + AuxStateChange});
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
            TimerUtil.delay(200, () -> {
                showTitleInfoDialog(rlVoice.getVisibility() == View.VISIBLE);
            });
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * For calls, fills names and ids from called_name, callInfo or the VMR number, and starts the
     * outgoing call unless one is connected. For connected conferences, shows the id from the
     * TsdkCall or conference peer number. Peer numbers that contain the VMR access number, and
     * restored screens, are skipped.
     */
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
            if (!isCallConnect)
                CallMgrV2.getInstance().startCall(callnum, true, TextUtils.isEmpty(getIntent().getStringExtra("called_name")) ? getIntent().getStringExtra("voice_call_num") : getIntent().getStringExtra("called_name"));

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
        // On the first start of a conference, the bar timer and the call timer begin.
        if (isFirstStart && isConf) {
            showLabel();
            titleController.startTimer();
        }
        if (AuxStateChange) {
            LogUtil.logTagged(TAG, "initData: AuxStateChange");
            initData();
        }
    }

    /**
     * A repeat of the same user id is ignored; null always passes, so a cancel is always sent. The
     * adapter is updated and watchattendee is broadcast. isFirst jumps to the main page first.
     */
    private void watchAttendee(Member member, boolean isFirst) {
        if (isFirst) {
            scrolltomain();
        }

        if (watch_member != null) {
            if (member != null && member.getUserId() == watch_member.getUserId()) {
                return;
            }
        }
        watch_member = member;
        adapter.setWatchMember(member);
        LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.call.hwcloudlink.watchattendee", member);
    }

    /**
     * With share and page 0 not selected, the main page is 1. Otherwise it is page 0, and the
     * adapter is reinstalled when leaving another page.
     */
    private void scrolltomain() {
        if (isAuxData && tempRedusChecked != 0) {
            LogUtil.logInfo("有辅流 scrolltomain = 1");
            tempRedusChecked = 1;
            vedioVp.setCurrentItem(tempRedusChecked);
            rb2.setChecked(true);
            rb1.setChecked(false);
        } else {
            LogUtil.logInfo("没辅流 scrolltomain = 0");
            if (tempRedusChecked != 0) {
                vedioVp.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            vedioVp.setCurrentItem(0);
            tempRedusChecked = 0;
            rb2.setChecked(false);
            rb1.setChecked(true);
        }
        rb3.setChecked(false);
    }

    /**
     * Jumps without animation and resets all three indicator buttons.
     */
    private void scrollToFirstPage() {
        LogUtil.logTagged(TAG, "共享共享共享scrollToFirstPage: vedioVp = " + vedioVp);
        vedioVp.setCurrentItem(0, false);
        rb1.setChecked(true);
        rb2.setChecked(false);
        rb3.setChecked(false);
    }



    /**
     * ButterKnife sends clicks on each listed id to viewClick; the switch below matches them by
     * R.id, so a new button needs both an entry here and a case.
     */
    @OnClick({2131296653, 2131297300, 2131297357, 2131297337, 2131297338, 2131297301, 2131296699, 2131297374,
            2131297335, 2131296678, 2131296407, 2131296669, 2131297302, 2131297239, 2131297336, 2131296408, 2131296721
    })
    public void viewClick(View v) {
        // Every button is inert while the outgoing-call tip is shown.
        if (tvTip.getVisibility() == View.VISIBLE) return;
        switch (v.getId()) {
            case R.id.btn_voiceToVideo:
                // Voice to video needs camera and phone-state permission. It prepares the local
                // window, rebuilds the pages, then asks the peer to add video.
                checkPermission(() -> {
                    if (callInfo != null) {
                        LogUtil.logInfo("\u70b9\u51fb\u97f3\u9891\u8f6c\u89c6\u9891");
                        btn_voiceToVideo.setEnabled(false);
                        isVoice2Video = true;
                        VideoMgr.getInstance().initVideoWindow(callInfo.getCallID());
                        initData();
                        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(callInfo.getCallID());
                        if (call != null) {
                            call.addVideo();
                            ToastUtil.toast(getString(R.string.cloudLink_meeting_waitingRemoteOpenCamera));
                        }
                    } else {
                        LogUtil.e(TAG, "viewClick callInfo is null");
                    }
                }, (permissions, neverAsk) -> permissionReconfirm(permissions, neverAsk),
                        new Class[]{CameraFactory.class, PhoneStateFactory.class});
                break;
            case R.id.img_voice_minimize:
                // 影藏主窗口
                rootFloatView.setVisibility(View.GONE);
                minimize("video_voice_layout_call", true, false);
                break;
            case R.id.iv_center_red_call:
            case R.id.btn_voice_title_exit:
                if (callInfo != null) {
                    CallMgrV2.getInstance().endCall(callInfo.getCallID());
                }
                break;
            case R.id.iv_keyboard:
                if(null!=mPresenter){
                    isShowConfControl(false);
                    mPresenter.showDialogKeyboard();
                }
                break;
            //切换扬声器
            case R.id.tv_speaker:
            case R.id.iv_voice_setting:
            case R.id.tv_speaker_voice:
                // switchAudioRoute returns the next route. It is applied and remembered as the
                // user's choice only if the route manager accepts it.
                setAudioRoute(mPresenter.switchAudioRoute());
                break;
            case R.id.lin_voice_titleInfo:
                showTitleInfoDialog(true);
                break;
            case R.id.tv_audit_dir_cancel_speak:
                auditDirCancelSpeak(true);
                break;
            case R.id.tv_more:
                // A new menu is built for each tap with the current page, share, SVC flag, member
                // count and orientation.
                releasePopping();
                LogUtil.logTaggedObjects(TAG, "OnClick()", "isChairman = " + MeetingController.getInstance().isChairman()
                        + "isEnableRecord = " + MeetingController.getInstance().isEnableRecord() + "isRecord = " + MeetingController.getInstance().isRecord());
                popWindow = new SponsorMorePopWindow(this, isConf, MeetingController.getInstance().isEnableRecord(), MeetingController.getInstance().isRecord(),
                        mPresenter, tempRedusChecked, isAuxData, isRemote, isSVCMeeting, svcMemberList.size(), mOrientation);
                popWindow.setRecycleVirtual(rvVirtual);
                popWindow.setSubtitleStatus(mIsConfSubtitleEnable,mIsSubtitleEnable);
                popWindow.setPlaceSubtitleIsOpen(mSubtitleView.isEnable());
                popWindow.show();
                break;
            //静音开关
            case R.id.tv_mute_voice:
            case R.id.tv_mute:
                if (isConf) {
                    mPresenter.muteLocalMri();
                } else {
                    if (callInfo != null) {
                        mPresenter.muteCall(callInfo.getCallID());
                    } else {
                        LogUtil.e(TAG, "tv_mute callInfo is null");
                    }
                }
                break;
            case com.talnolin.cloundlink.global.R.id.tv_video:
                // 摄像头测试
                LogUtil.logTagged(TAG, "\u6444\u50cf\u5934\u6d4b\u8bd5" + MeetingController.getInstance().isVideoOpen);
                // isVideoOpen is flipped first and the presenter gets its negation, so false
                // (camera now off) closes the camera.
                MeetingController.getInstance().isVideoOpen = !MeetingController.getInstance().isVideoOpen;
                if (isConf) {
                    if (callInfo == null) {
                        mPresenter.closeOrOpenCamera(!MeetingController.getInstance().isVideoOpen, MeetingController.getInstance().cameraIndex ? 0 : 1);
                        LogUtil.logInfo("\u6444\u50cf\u5934\u5f00\u5173  isConf callInfo is null");
                    } else {
                        mPresenter.closeOrOpenCamera(!MeetingController.getInstance().isVideoOpen, MeetingController.getInstance().cameraIndex ? 0 : 1);
                    }
                    // When the camera goes off, the float shows a placeholder background.
                    if (!MeetingController.getInstance().isVideoOpen)
                        setFloatBG();
                } else {
                    if (callInfo != null) {
                        mPresenter.closeOrOpenCamera(!MeetingController.getInstance().isVideoOpen, callInfo.getCallID(), MeetingController.getInstance().cameraIndex ? 0 : 1);
                    }
                    if (!MeetingController.getInstance().isVideoOpen)
                        setFloatBG();
                }
                break;
            case R.id.tv_share:
                // While sharing is already active, a confirm dialog asks before a new share is
                // started.
                if (isAuxData) {
                    replaceAuxData();
                } else {
                    screenSharingCameraOperation();
                }
                break;
            case R.id.tv_speak_audit_dir:
                auditDirSpeak(true);
                break;
        }

    }

    private void releasePopping() {
        if (popWindow != null) {
            if (popWindow.isShowing()) {
                popWindow.dismiss();
            }
            popWindow = null;
        }
    }

    /**
     * switchAuditSitesDir(1) asks for speaking rights. On result 0 the normal footer replaces the
     * audit-dir footer and the camera opens if video is enabled. showToast is false for changes
     * the server announces through case 101.
     */
    private void auditDirSpeak(boolean showToast) {
        int result = MeetingMgrV2.getInstance().switchAuditSitesDir(1);
        LogUtil.logResult("auditDirSpeak", "\u5355\u5411\u76f4\u64ad\u7533\u8bf7\u53d1\u8a00", result);
        if (result == 0) {
            tvMore.setVisibility(View.GONE);
            UIUtil.setVisibility(this, R.id.tv_audit_dir_cancel_speak, true);
            MeetingController.getInstance().isAuditDirSpeak = true;
            rlFooter.setVisibility(View.VISIBLE);
            MeetingController.getInstance().meetingBottomChanged(View.VISIBLE);
            rl_footer_audit_dir.setVisibility(View.GONE);

            //开启视频
            if (MeetingController.getInstance().isVideoOpen) {
                openCamera();
            }

            if (!isMiniback() && showToast)
                ToastUtil.toast(getString(R.string.cloudLink_meeting_auditDirSpeakSuccess));
        } else {
            if (showToast)
                ToastUtil.toast(getString(R.string.cloudLink_meeting_auditDirSpeakFail));
        }
    }

    /**
     * Reverse of auditDirSpeak: closes the camera, restores the audit-dir footer and hides the
     * float through closeFloat, which records it as hidden by the user.
     */
    private void auditDirCancelSpeak(boolean showToast) {
        int result = MeetingMgrV2.getInstance().switchAuditSitesDir(0);
        LogUtil.logResult("auditDirSpeak", "\u5355\u5411\u76f4\u64ad\u53d6\u6d88\u53d1\u8a00", result);
        if (result == 0) {
            MeetingController.getInstance().isAuditDirSpeak = false;
            rlFooter.setVisibility(View.GONE);
            mPresenter.closeOrOpenCamera(true, MeetingController.getInstance().cameraIndex ? 0 : 1);
            MeetingController.getInstance().meetingBottomChanged(View.GONE);
            rl_footer_audit_dir.setVisibility(View.VISIBLE);
            closeFloat();
            if (showToast)
                ToastUtil.toast(getString(R.string.cloudLink_meeting_auditDirCancelSpeakSuccess));
        } else {
            if (showToast)
                ToastUtil.toast(getString(R.string.cloudLink_meeting_auditDirCancelSpeakFail));
        }
    }

    //关闭或者打开Float
    private void closeOrOpenFloat(boolean isClose) {

        LogUtil.logTaggedObjects(TAG,"closeOrOpenFloat", LogUtil.getInstance().getSimpleExtraInfo());

        // The float is not touched while the screen is minimized during sharing.
        if (MeetingController.getInstance().isMinimize() && MeetingController.getInstance().isAux())
            return;
        try {
            if (isClose) {
                LogUtil.logTagged(TAG, "closeOrOpenFloat close");
                rootFloatView.setVisibility(View.GONE);
                // The local view leaves the media-overlay Z order when hidden and takes it when
                // shown, so it draws above remote video only while the float is visible.
                if (null != VideoMgr.getInstance().getLocalVideoView())
                    VideoMgr.getInstance().getLocalVideoView().setZOrderMediaOverlay(false);
                showLocalVideo = false;
                MeetingController.getInstance().isFloatWindowOpen = false;
                // The local view is also hidden only when the conference-right and member flags
                // are set and isRemote is true.
                if ((MeetingController.getInstance().conferenceRight&&MeetingController.getInstance().isHasMember)&&VideoMgr.getInstance().getLocalVideoView() != null && isRemote) {
                    VideoMgr.getInstance().getLocalVideoView().setVisibility(View.GONE);
                }
            } else {
                LogUtil.logTagged(TAG, "closeOrOpenFloat open");
                rootFloatView.setVisibility(View.VISIBLE);
                if (null != VideoMgr.getInstance().getLocalVideoView())
                    VideoMgr.getInstance().getLocalVideoView().setZOrderMediaOverlay(true);
                LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.float_visibility", null);
                showLocalVideo = true;
                MeetingController.getInstance().isFloatWindowOpen = true;
                if ((MeetingController.getInstance().conferenceRight&&MeetingController.getInstance().isHasMember)&&VideoMgr.getInstance().getLocalVideoView() != null) {
                    VideoMgr.getInstance().getLocalVideoView().setVisibility(View.VISIBLE);
                }
                // An empty float means no preview is attached, so the camera is reopened to create
                // one; otherwise only the camera icon is refreshed.
                if (MeetingController.getInstance().isVideoOpen && rootFloatView.getChildCount() == 0) {
                    if (isSVCMeeting) {
                        // SVC会议只重新打开一次摄像头
                        if (!floatIsReopen) {
                            reopenCamera();
                            floatIsReopen = true;
                        }
                    } else {
                        reopenCamera();
                    }
                } else {
                    updateView(22, !MeetingController.getInstance().isVideoOpen, "");
                }
                // Returning from share with the camera on reopens it once and clears the aux
                // extra, so the reopen is not repeated.
                if (MeetingController.getInstance().isVideoOpen && isAuxBack()) {
                    getIntent().putExtra("aux", false);
                    reopenCamera();
                }
                // In landscape a float that is not landscape-shaped goes through setFloatWandH.
                if (mOrientation == Configuration.ORIENTATION_LANDSCAPE && !isLocWindHorizontal()) {
                    setFloatWandH(false); //浮动窗宽高重置为横屏模式
                }
            }
        } catch (Exception e) {
            LogUtil.logTaggedObjects(TAG,"closeOrOpenFloat", "error = " + e.getMessage());
        }
    }

    //判断浮窗方向
    public boolean isLocWindHorizontal(){
        if(null != rootFloatView){
            return (rootFloatView.getWidth() >0 && rootFloatView.getWidth() > rootFloatView.getHeight()) ? true : false;
        }
        LogUtil.logTaggedObjects(TAG,"isLocWindHorizontal","rootFloatView is null");
        return false;
    }

    /**
     * Reuses one dialog; confirming starts the same share flow as a first share.
     */
    private void replaceAuxData() {
        if (shareCloudLinkDialog == null) {
            shareCloudLinkDialog = new CloudLinkDialog(this);
        }
        shareCloudLinkDialog.setStr_message(getResources().getString(R.string.cloudLink_meeting_replaceAux), null);
        shareCloudLinkDialog.setYes(getString(R.string.cloudLink_sure), null, () -> {
            shareCloudLinkDialog.dismiss();
            screenSharingCameraOperation();
        });
        shareCloudLinkDialog.setNo(getString(R.string.cloudLink_cancel), null, () -> {
            shareCloudLinkDialog.dismiss();
        });

        if (!shareCloudLinkDialog.isShowing())
            shareCloudLinkDialog.show();
    }

    /**
     * With the camera on, the user chooses whether it stays on during sharing. The answer is
     * stored as is_open_camera_share_screen (confirm false, cancel true) and read by
     * goBackgroundAndStartService and onStop.
     */
    private void screenSharingCameraOperation() {
        isClickShareScreenBtn = true;
        if (MeetingController.getInstance().isVideoOpen) {
            CloudLinkDialog dialog = new CloudLinkDialog(this);
            dialog.setStr_message(getString(R.string.cloudLink_tip_share_screen_camera_tips), null);
            dialog.setYes(getString(R.string.cloudLink_sure), null, () -> {
                dialog.dismiss();
                MYSPUtils.put("is_open_camera_share_screen", false);
                requestPermission();
            });
            dialog.setNo(getString(R.string.cloudLink_cancel), null, () -> {
                dialog.dismiss();
                MYSPUtils.put("is_open_camera_share_screen", true);
                requestPermission();
            });
            dialog.show();
        } else {
            MYSPUtils.put("is_open_camera_share_screen", false);
            requestPermission();
        }
    }

    /**
     * Overlay permission is required before screen capture is requested; without it the permission
     * dialog is shown instead. Below API 23 nothing happens.
     */
    private void requestPermission(){
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查该权限是否已经获取,true表示具有权限
            boolean hasPermission = Settings.canDrawOverlays(this);
            // 有权限，则开启,,,,没有 申请权限
            if (hasPermission) {
                requestCapturePermission();
            } else {
                showOpenPermissionDialog();
            }
        }
    }

    /**
     * Starts the system capture consent screen, limited to this package, after marking the share
     * flow as active.
     */
    public void requestCapturePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ToastUtil.toast(getString(R.string.cloudLink_meeting_noShare));
        } else {
            isClickShareScreenBtn = true;
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
            captureIntent.setPackage(getPackageName());
            // CAPTURE_PERMISSION_REQ_CODE is the request code matched in onActivityResult.
            startActivityForResult(captureIntent, CAPTURE_PERMISSION_REQ_CODE);
        }
    }

    /**
     * Only capture results are handled. A cancel or missing data resets the share flag; success
     * stores the result and asks the presenter to send share data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (LinkDialog != null && LinkDialog.isShowing())
            LinkDialog.dismiss();
        if (requestCode == CAPTURE_PERMISSION_REQ_CODE) {
            if (resultCode != RESULT_OK) {
                isClickShareScreenBtn = false;
                return;
            }
            if (null == data) {
                ToastUtil.toast(getString(R.string.cloudLink_meeting_AUX_ERROR_CODE_1));
                isClickShareScreenBtn = false;
                return;
            }
            LogUtil.logTagged(TAG, "\u7533\u8bf7\u5171\u4eab" + data);
            mResultCode = resultCode;
            mData = data;
            mPresenter.sendAuxData();
        }
    }

    @Override
    public void showCustomToast(int id) {
        UiUtils.runUI(() -> {
            ToastUtil.toast(getString(id));
        });
    }

    @Override
    public void showCustomToast(String message) {
        UiUtils.runUI(() -> {
            ToastUtil.toast(message);
        });
    }

    /**
     * Stops the share service and clears the share flag before finishing.
     */
    @Override
    public void leaveConfSuccess() {
        stopService(new Intent(this, AuxSendService.class));
        LogUtil.logTagged(TAG, "stopService leaveConfSuccess: ");
        MeetingController.getInstance().setAux(false);
        finish();
    }


    /**
     * Runs on the UI thread. 10 and 13 set the mic icon; 101 applies speaking rights; 200 and 201
     * disable or enable all audio controls; 12 means conference connected; 14 means call
     * connected; 15 and 16 hide minimize and the float and store the call; 19 returns to voice; 20
     * shows the video request; 21 switches to video; 22 sets the camera icon; 23 reports a failed
     * switch.
     */
    @Override
    public void updateView(int what, boolean isShow, Object data) {
        runOnUiThread(() -> {
            LogUtil.logTaggedObjects("updateView", "what=" + what + ",isShow=" + isShow,
                    new Object[]{LogUtil.getInstance().getSimpleExtraInfo()});
            switch (what) {
                case 10:
                case 13:
                    LogUtil.logTagged("updateView", "what=" + what + ",isShow=" + isShow);

                    // During a phone call the mic icon is always the gray closed one and every
                    // audio control is disabled, whatever isShow says. isMute still records
                    // isShow.
                    if (PhoneUtil.isTelephonyCalling()) {
                        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_mic_close_gray);
                        this.isMute = isShow;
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
                        this.isMute = isShow;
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
                    // Same gray, disabled look as the phone-call branch above;
                    // updateSystemCallStatus uses it.
                    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_mic_close_gray);
                    this.isMute = isShow;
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
                    Drawable drawable;
                    if (!isShow) {
                        drawable = ContextCompat.getDrawable(this, R.drawable.ic_mic);
                    } else {
                        drawable = ContextCompat.getDrawable(this, R.drawable.ic_mic_close);
                    }
                    this.isMute = isShow;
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
                    if (!isConf) {
                        titleController.showMinBtn();
                        titleController.setEnabledMinBtn(true);
                    }
                    isConfConnect = true;
                    // confID comes from the call's conf id or from the conference handle.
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
                    if (info != null) {
                        // The peer asks to add video: the float closes and the accept/decline
                        // dialog opens.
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
                    // Same camera-index mapping as elsewhere, written the other way round:
                    // cameraIndex false gives 1.
                    if (info != null) {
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

                    // After a restore, MeetingController.isVideo already holds the restored mode.
                    if (!isMiniback())
                        MeetingController.getInstance().isVideo = callInfo.isVideoCall();
                    boolean noRemoteVideo = getIntent().getBooleanExtra("call_video_to_voice", false);
                    tvTip.setVisibility(View.GONE);
                    setData(false, callInfo);

                    frbg.setVisibility(View.GONE);
                    currentMillers = 0;
                    titleController.setTimer("00:00");
                    // The video layout is used unless the call was answered as voice; calls with
                    // isFocus true skip the page build here.
                    if (MeetingController.getInstance().isVideo && !noRemoteVideo) {
                        initSenor();
                        setLayoutToVideo();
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
                // Video was removed: any pending video request dialog and the menu close, and the
                // voice layout returns.
                case 19:
                    releasePopping();
                    DialogUtil.cancelRequestAddVideo();
                    btn_voiceToVideo.setVisibility(View.VISIBLE);
                    btn_voiceToVideo.setEnabled(true);
                    MeetingController.getInstance().isVideo = false;
                    setLayoutToVoice();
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
                    // isShow true means the camera is closed, so the presenter receives the
                    // opposite as the open state.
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

    /**
     * true mutes only when the account's _howl_auto_mute setting is on (the default), marking the
     * mic closed; false only shows the other toast.
     */
    private void closeVoiceUI(boolean isOpen) {
        if (isOpen) {
            if (EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_howl_auto_mute", true)) {
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_mic_close);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                if (rlVoice.getVisibility() == View.VISIBLE){
                    tv_mute_voice.setCompoundDrawables(null, drawable, null, null);
                }else {
                    tvMute.setCompoundDrawables(null, drawable, null, null);
                }
                MeetingController.getInstance().isVoiceOpen = true;
                CallFunc.getInstance().setMuteStatus(true);
                ToastUtil.toast(getString(R.string.cloudLink_mine_howlautomutetoast));
            }
        } else {
            ToastUtil.toast(getString(R.string.cloudLink_mine_howlautomutetoastna));
        }
    }

    private void setAudioRoute(TsdkMobileAuidoRoute route) {
        if (SwitchAudioRouteManager.Companion.getInstance().setAudioRoute(route)) {
            LogUtil.d("setUserSettingAudioRoute", "用户设置声音路由为 = " + route);
            SwitchAudioRouteManager.Companion.getInstance().setUserSettingAudioRoute(route);
            SwitchAudioRouteManager.Companion.getInstance().setSettingAudioRoute(true);
        }
    }

    /**
     * Restores state from the extras written by minimize or goBackgroundAndStartService. The page
     * follows share and SFU: share with SFU gives 2, either one alone gives 1, neither gives 0,
     * and the wait room is always 0.
     */
    private void initMiniData() {

        isConf = getIntent().getBooleanExtra("isConf", false);
        isSVCMeeting = getIntent().getBooleanExtra("isSVC", false);
        isAuxData = MeetingMgrV2.getInstance().isAuxData();
        if ((!MeetingController.getInstance().isWaitRoom())) {
            // isAuxData is refreshed from MeetingMgrV2 just above, so this choice follows the
            // current share state.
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
            // A certificate error carried from before the minimize shows its dialog again.
            if (isMiniback() && (bfcpErrorCodeFlag == 67109106)) {
                DialogUtil.tipsDialog(this, getString(R.string.cloudLink_conf_certificate_failed), getString(R.string.cloudLink_sure), () -> {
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
                    MeetingMgrV2.getInstance().setCallEnded();
                    finish();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logTaggedObjects(TAG, "initMiniData()", new Object[]{e.getMessage()});
        }
        isAuxData = MeetingMgrV2.getInstance().isAuxData();
        // The share service intent is taken back from MeetingController and cleared there.
        mAuxIntent = MeetingController.getInstance().getAuxServiceIntent();
        isFirstStart = false;
        MeetingController.getInstance().setAuxServiceIntent(null);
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
            // Delayed 200 ms, so the title controller and views created later in initView exist
            // when it runs.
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
                    // Re-emits a state update for the current conference so that its listeners
                    // refresh.
                    MeetingMgrV2.getInstance().getConfNotification().onConfEventNotify(ConfConstant.CONF_EVENT.STATE_UPDATE, conf_handle);
                }
                if (!isSVCMeeting) {
                    // AVC reattaches the video window; SVC re-watches the saved member unless an
                    // SFU broadcast is active.
                    VideoMgr.getInstance().initVideoWindow(MeetingMgrV2.getInstance().getCurrentConference().getCall().getCallInfo().getCallId());
                } else {
                    if (MeetingController.getInstance().getWatchingMember() != null && !MeetingController.getInstance().isSFUBroading()) {
                        watchAttendee(MeetingController.getInstance().getWatchingMember(), true);
                    }
                }
                if (MeetingController.getInstance().meetingStartTime != 0) {
                    // Elapsed seconds since meetingStartTime seed the title timer. Example: a
                    // start 125 000 ms ago gives 125.
                    titleController.setOldTime((System.currentTimeMillis() - MeetingController.getInstance().meetingStartTime) / 1000);
                }
                titleController.updateTime();
                titleController.startTimer();
                if (MeetingMgrV2.getInstance().isFlag() && MeetingController.getInstance().isAuditDirSpeak) {
                    auditDirSpeak(true);
                }
            });
        } else {
            callInfo = (CallInfo) getIntent().getSerializableExtra("callInfo");
            if (callInfo == null) {
                LogUtil.e(TAG, "initMiniData callInfo is null");
                return;
            }
            VideoMgr.getInstance().initVideoWindow(callInfo.getCallID());
            // Float visibility follows the user's last hide or show choice.
            closeOrOpenFloat(MeetingController.getInstance().getFloatViewGone());

            TsdkConferenceLiveData.getInstance().setValue(MeetingMgrV2.getInstance().getCurrentConference());
            TimerUtil.delay(200, () -> {
                if (MeetingController.getInstance().isShowRequestAddVideo()) {
                    LogUtil.logInfo("isShowRequestAddVideo=" + MeetingController.getInstance().isShowRequestAddVideo());
                    requestAddVideo(callInfo);
                }
                rlFooter.setVisibility(View.VISIBLE);
                updateView(14, false, callInfo);
                isMute = getIntent().getBooleanExtra("isMute", false);
                updateView(10, isMute, null);
                updateSystemCallStatus();

                // type records which layout was minimized.
                if ("video_voice_layout_call".equals(getIntent().getStringExtra("type"))) {  //语音界面最小化恢复到语音页面
                    setLayoutToVoice();
                } else {  //语音界面最小化恢复到视频页面
                    setLayoutToVideo();
                }

                String call_info;
                call_info = getIntent().getStringExtra("called_name");

                if (callInfo != null) {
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
        // Subtitle flags and subtitle visibility come back from the extras.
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

    /**
     * Without overlay permission it asks for it, unless called from the back-to-desk path.
     * Otherwise it bundles the current state into extras under the names initMiniData reads and
     * starts the minimize service in the foreground.
     */
    private void minimize(String type, boolean isPressHome, boolean isMiniback) {
        if (!Settings.canDrawOverlays(this)) {
            if (!isMiniback) {
                showOpenPermissionDialog();
            }
        } else {
            if (isClickMini) {
                return;
            }
            LogUtil.userAction("点击最小化");
            EncryptedSPTool.putBoolean("is_minimize_click", true);
            // The button is disabled against repeat taps; is_close_video false keeps onStop from
            // closing the camera.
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
            MinimizeService.putExtra("isMute", isMute);
            MinimizeService.putExtra("SponsorMeetingConfID", titleController.getMeetingId());
            MinimizeService.putExtra("voice_display_name", tvVoiceDisplayName.getText().toString());
            MinimizeService.putExtra("voice_number", tvVoiceUserNumber.getText().toString());

            if (isSVCMeeting && (watch_member != null)) {
                MinimizeService.putExtra("watchMember", watch_member);
            }

            long time = 0;

            // Elapsed time from the title timer in seconds. Example: 01:02:03 gives 3 + 120 + 3600
            // = 3723. A total of zero falls back to the time extra this screen was started with.
            long seconds = titleController.getSeconds() == null ? 0 : Long.parseLong(titleController.getSeconds());
            long minutes = titleController.getMinutes() == null ? 0 : Long.parseLong(titleController.getMinutes()) * 60;
            long hours = titleController.getHours() == null ? 0 : Long.parseLong(titleController.getHours()) * 3600;

            time += seconds + minutes + hours;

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
            startForegroundService(MinimizeService);
            // The share service intent is parked in MeetingController for the restored screen.
            MeetingController.getInstance().setAuxServiceIntent(mAuxIntent);
            if (!isPressHome) {
                overridePendingTransition(0, 0);
            }
        }
    }
    /**
     * Shows the accept/decline dialog for the peer's video request. Accepting needs camera and
     * phone-state permission, sets up the local window, then after 500 ms replies yes and switches
     * to video with the camera on. Declining replies no. The showing flag lets a restored screen
     * reopen the dialog.
     */
    private void requestAddVideo(CallInfo callInfo1) {
        LogUtil.logTagged("isShowRequestAddVideo", LogUtil.getInstance().getSimpleExtraInfo());
        MeetingController.getInstance().setShowRequestAddVideo(true);
        DialogUtil.requestAddVideo(this, getString(R.string.cloudLink_meeting_request_open_camera), mView -> {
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
                TimerUtil.delay(500, () -> {
                    if (tsdkCall != null) {
                        tsdkCall.replyAddVideo(true);
                        isVoice2Video = true;
                        initData();
                        setLayoutToVideo();
                        MeetingController.getInstance().isVideo = true;
                        MeetingController.getInstance().isVideoOpen = true;
                        setLayoutToVideo();

                        mPresenter.closeOrOpenCamera(false, callInfo1.getCallID(), MeetingController.getInstance().cameraIndex ? 0 : 1);
                    }
                });
            }, (permissions, hasDenied) -> permissionReconfirm(permissions, hasDenied), new Class[]{CameraFactory.class, PhoneStateFactory.class});

        }, mView -> {
            MeetingController.getInstance().setShowRequestAddVideo(false);
            LogUtil.logInfo("拒绝");
            if (callInfo1 != null) {
                TsdkCall mCall = TsdkManager.getInstance().getCallManager().getCallByCallId(callInfo1.getCallID());
                if (mCall != null) {
                    mCall.replyAddVideo(false);
                    isVoice2Video = false;
                }
            }
        });

        // Re-evaluates orientation through the non-landscape path while the dialog is up.
        setHorizontal(false);
    }
    /**
     * A lone member is self, so the mic icon follows its mute flag. On the UI thread it rebuilds
     * the member lists, the title and the count, notices a broadcast that has just ended, rebuilds
     * SVC pages when video members change, decides the float and syncs the camera.
     */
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
                    if(TextUtils.isEmpty(MeetingMgrV2.getInstance().getPeerNum())){
                        convertMeetingId(meetingId);
                    }else{
                        convertMeetingId(MeetingMgrV2.getInstance().getPeerNum());
                    }
                }
            }catch (NullPointerException e){
                Log.e(TAG, "refreshMemberList: "+e.getMessage() );
            }
            MeetingController.getInstance().setCancelBroadWatch(false);
            // cancle_broading carries over from the previous refresh, while is_cancle_broading is
            // set only if someone broadcasts now, so the pair marks the refresh in which a
            // broadcast ended.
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
            if (!UIUtil.compareList(svcVideoMemberList, tempList)) {
                LogUtil.logTagged("refreshMemberList", "与会者列表发生改变");
                tempList.clear();
                tempList.addAll(svcVideoMemberList);
                if (isSVCMeeting && svcMemberList != null && !MeetingController.getInstance().isSVCVideoSFU()) {
                    LogUtil.logTagged(TAG, "refreshMemberList: initData ---------");
                    initData();
                }
            }
            // In normal mode, in the foreground and on the meeting page, the float needs at least
            // two members, the main page (1 with share, 0 without) and no user hide.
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
            // closeCamera acts only when video is off and openCamera only when it is on, so
            // exactly one of them matches isVideoOpen.
            if (MeetingController.getInstance().isVideoOpen) {
                closeCamera();
            } else {
                openCamera();
            }
            if (!UIUtil.isEmpty(MeetingMgrV2.getInstance().getSubject())) {
                meetingTitle = MeetingMgrV2.getInstance().getSubject();
                titleController.displayMeetingName(meetingTitle);
                if(UIUtil.isService3()){
                    if(TextUtils.isEmpty(meetingId)){
                        String numberSubject = ProvideCallInfoManager.getInstance().getCurrentCallInfo().getPeerNumber();
                        if(!TextUtils.isEmpty(numberSubject))
                        meetingId = numberSubject;
                    }
                }
            }
        });

    }
    /**
     * Keeps in-conference, non-read-only members, with video senders in a second list. It notes
     * whether the watched member is still present, follows a member other than self who
     * broadcasts, and updates self's role and mute state.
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
                        // Only a new broadcaster moves the pager, so repeated refreshes for the
                        // same one do not.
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
                if (member != null && member.isSelf()) {
                    refreshDataForSelf(member);
                    refreshMorePopView();
                }
            }
            MeetingController.getInstance().videoJoinMeeting=videoIds;
            // A watch target who left is cleared unless the video source is locked or there are
            // two or fewer members.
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
            // The chairman flag mirrors self's role on every refresh.
            MeetingController.getInstance().setChairman(true);
        } else {
            MeetingController.getInstance().setChairman(false);
        }
        // 大会议选看状态下，自己不是主持人时
        // 给界面发送解除选看广播
        if (member.getRole() != TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN) {
            // In large SVC conferences only the chairman keeps a selected view, so others cancel
            // it.
            if (MeetingController.getInstance().isSvcBigConf() && MeetingController.getInstance().isWatchMember()) {
                LocalBroadcast.getInstance().sendBroadcast("sponsor_meeting_watch_member", null);
                MeetingController.getInstance().setWatchMember(false);
                MeetingController.getInstance().setWatchingMember(null);
            }
        }
        // update self mute status
        if (EncryptedSPTool.getInt(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_" + Constant.MICROPHONE_SETTING, 0) == 0) {
            // Microphone setting 0 uses self's mute flag from the member list; other values use
            // the local mic status, where 1 shows the mic as closed.
            updateView(10, member.isMute(), confID);
        } else {
            updateView(10, MeetingMgrV2.getInstance().getLocalMicStatus() == 1, confID);

        }

        // An ongoing phone call is passed to the presenter for the conference.
        if (PhoneUtil.isTelephonyCalling() && MeetingMgrV2.getInstance().getCurrentConference() != null) {
            if (isConf) {
                mPresenter.receivedMobileCall(true, true);
            }
        }
        // In isFlag mode without speaking rights, the audit-dir footer replaces the normal one.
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
                // screen. finishActivity(CAPTURE_PERMISSION_REQ_CODE) closes any activity this one
                // started with that request code.
                if (MinimizeService != null) {
                    stopService(MinimizeService);
                }
                isEvtJoinConfResult = false;
                finishActivity(CAPTURE_PERMISSION_REQ_CODE);
                finish();
                overridePendingTransition(0, R.anim.dialog_out_anim);
                // A lost network in a conference adds an error dialog after finishing.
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

    /**
     * Moves the task to the background, applies the camera choice for sharing, packs the same
     * extras as minimize plus the capture result, starts AuxSendService in the foreground and
     * finishes.
     */
    private void goBackgroundAndStartService() {
        LogUtil.d("enter goBackgroundAndStartService()");
        Boolean isOpenCameraShareScreen = (Boolean) MYSPUtils.get("is_open_camera_share_screen", false);
        MeetingController.getInstance().setAux(true);
        moveTaskToBack(true);
        // is_open_camera_share_screen true keeps the camera on; false closes it.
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
        mAuxIntent.putExtra("isMute", isMute);
        mAuxIntent.putExtra("SponsorMeetingConfID", titleController.getMeetingId());
        mAuxIntent.putExtra("voice_display_name", tvVoiceDisplayName.getText().toString());
        mAuxIntent.putExtra("voice_number", tvVoiceUserNumber.getText().toString());
        mAuxIntent.putExtra("mResultCode", mResultCode);
        mAuxIntent.putExtra("mData", mData);
        if (isSVCMeeting) {
            if (watch_member != null) mAuxIntent.putExtra("watchMember", watch_member);
        }
        long localTime = 0;
        // Same seconds total as in minimize, with the launch time extra as the fallback for zero.
        localTime = localTime + (titleController.getSeconds() == null ? 0 : Long.parseLong(titleController.getSeconds()));
        localTime = localTime + (titleController.getMinutes() == null ? 0 : Long.parseLong(titleController.getMinutes()) * 60);
        localTime = localTime + (titleController.getHours() == null ? 0 : Long.parseLong(titleController.getHours()) * 60 * 60);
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
        startForegroundService(mAuxIntent);
        finish();
        LogUtil.d("leave goBackgroundAndStartService()");
    }

    @Override
    public void showStreamDialog(boolean isEnable) {
        if (signalController == null) {
            return;
        }
        signalController.showDialog(isEnable,isAuxData||MeetingController.getInstance().isAux());
    }

    @Override
    public void watchText(String messageContent) {
        Intent intent = new Intent(this, WatchAllTextActivityV2.class);
        intent.putExtra("all_text", messageContent);
        startActivityForResult(intent,121);
    }


    /**
     * Sets the icon and label for each route. Any route other than loudspeaker, Bluetooth or
     * headset gets the listen label with the headset icon.
     */
    @Override
    public void updateTsDkMobileAudioRoute(TsdkMobileAuidoRoute audioRoute) {
        LogUtil.logInfo("updateTsDkMobileAudioRoute audioRoute = " + audioRoute);
        Drawable drawable = null;
        if (audioRoute == TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_LOUDSPEAKER) {
            ivVoiceSetting.setBackgroundResource(R.drawable.ic_voice);
            drawable = ContextCompat.getDrawable(this, R.drawable.ic_speaker);
            tvSpeaker.setText(getResources().getString(R.string.cloudLink_meeting_speaker));

            tv_speaker_voice.setText(getResources().getString(R.string.cloudLink_meeting_speaker));


        } else if (audioRoute == TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_BLUETOOTH) {
            ivVoiceSetting.setBackgroundResource(R.drawable.ic_bluetooth_default);
            drawable = ContextCompat.getDrawable(this, R.drawable.ic_baseline_bluetooth_connected_24);
            tvSpeaker.setText(getResources().getString(R.string.cloudLink_bluetooth));

            tv_speaker_voice.setText(getResources().getString(R.string.cloudLink_bluetooth));


        } else if (audioRoute == TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_HEADSET) {

            ivVoiceSetting.setBackgroundResource(R.mipmap.mic);
            drawable = ContextCompat.getDrawable(this, R.drawable.ic_hearing_24);
            tvSpeaker.setText(getResources().getString(R.string.cloudLink_headset));

            tv_speaker_voice.setText(getResources().getString(R.string.cloudLink_headset));


        } else {
            ivVoiceSetting.setBackgroundResource(R.mipmap.mic);
            drawable = ContextCompat.getDrawable(this,R.drawable.ic_hearing_24);
            tvSpeaker.setText(getResources().getString(R.string.cloudLink_listen));

            tv_speaker_voice.setText(getResources().getString(R.string.cloudLink_listen));

        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        tvSpeaker.setCompoundDrawables(null, drawable, null, null);

        tv_speaker_voice.setCompoundDrawables(null, drawable, null, null);

    }



    /**
     * Minute picker. A pick whose hour entry and minute entry are both 0 is refused with a toast;
     * otherwise the value read from timeList is stored and sent to postpone.
     */
    @Override
    public void postponeConf() {
        List<Integer> timeList = new TimeSelectUtils().getMinute2();
        pvTime = new OptionsPickerBuilder(this, (options1, options2, option3, v) -> {
            if (TimeSelectUtils.getHour().get(options1) == 0 && timeList.get(options2) == 0) {
                showCustomToast(R.string.cloudLink_meeting_extendConfTimeErr);
                return;
            }
            //返回的分别是三个级别的选中位置
            duration = timeList.get(options1);
            MeetingController.getInstance().duration = duration;

            MeetingMgrV2.getInstance().postpone(duration);
        })
                .setLabels(" " + getString(R.string.cloudLink_min), "", "").isCenterLabel(false)
                .setCancelText(getResources().getString(R.string.cloudLink_meeting_selectConfAddTime))
                .setSubmitText(getString(R.string.cloudLink_sure))
                .setTextColorCenter(getResources().getColor(R.color.saveButtonBackground))
                .setCancelColor(getResources().getColor(R.color.contact_text))
                .setItemVisibleCount(5).isDialog(true).build();
        pvTime.setPicker(timeList);
        pvTime.show();
    }

    /**
     * The user reopens the float: the local view is restored, the camera reopens and a surface is
     * attached if the float is empty while video is on, the float is recorded as not hidden, and
     * it is resized when its shape disagrees with the orientation.
     */
    @Override
    public void openFloat() {
        rootFloatView.setVisibility(View.VISIBLE);
        if (MeetingController.getInstance().conferenceRight && MeetingController.getInstance().isHasMember && VideoMgr.getInstance().getLocalVideoView() != null) {
            VideoMgr.getInstance().getLocalVideoView().setVisibility(View.VISIBLE);
        }
        showLocalVideo = !showLocalVideo;
        LogUtil.logTagged("openFloat", " rootFloatView.getChildCount()=" + rootFloatView.getChildCount());
        if(MeetingController.getInstance().isVideoOpen&&rootFloatView.getChildCount()==0){
            reopenCamera();
            mPresenter.addSurfaceView(localVideo, VideoMgr.getInstance().getLocalVideoView());
        }
        MeetingController.getInstance().setFloatViewGone(false);
        MeetingController.getInstance().isFloatWindowOpen = true;

        boolean isWOrientationHorizontal = mOrientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isWOrientationHorizontal != isLocWindHorizontal()) {
            setFloatWandH(false);
        }
    }

    /**
     * Closes and then opens the camera on the same index, rebuilding the local stream. Calls use
     * call id 0 when callInfo is missing.
     */
    void reopenCamera(){
        LogUtil.logTaggedObjects(TAG, "reopenCamera", new Object[]{LogUtil.getInstance().getSimpleExtraInfo()});
        if (isConf) {
            mPresenter.closeOrOpenCamera(true, MeetingController.getInstance().cameraIndex ? 0 : 1);
            mPresenter.closeOrOpenCamera(false, MeetingController.getInstance().cameraIndex ? 0 : 1);
        } else {
            mPresenter.closeOrOpenCamera(true, callInfo == null ? 0 : callInfo.getCallID(), MeetingController.getInstance().cameraIndex ? 0 : 1);
            mPresenter.closeOrOpenCamera(false, callInfo == null ? 0 : callInfo.getCallID(), MeetingController.getInstance().cameraIndex ? 0 : 1);
        }
    }

    /**
     * The user hides the float. getFloatViewGone then keeps the automatic paths from reopening it.
     */
    @Override
    public void closeFloat() {
        rootFloatView.setVisibility(View.GONE);
        if (MeetingController.getInstance().conferenceRight && MeetingController.getInstance().isHasMember && VideoMgr.getInstance().getLocalVideoView() != null&&isRemote) {
            VideoMgr.getInstance().getLocalVideoView().setVisibility(View.GONE);
        }
        showLocalVideo = !showLocalVideo;
        MeetingController.getInstance().setFloatViewGone(true);
        MeetingController.getInstance().isFloatWindowOpen = false;
    }

    /**
     * Runs on the UI thread: it sets the chairman flag and shows a toast for each event, then
     * refreshes the menu.
     */
    @Override
    public void handleChairmanResult(Constant.ParticipantEvent event, String fail, int error_code) {
        runOnUiThread(() -> {
            switch (event) {
                case RELEASE_CHAIRMAN_SUCCESS:
                    if (mPresenter != null) {
                        mPresenter.closeLeaveConfBottomSheetDialog();
                    }
                    showCustomToast(R.string.cloudLink_meeting_releaseChairmanSuccess);
                    EncryptedSPTool.putString("meeting_chairman", "");
                    break;
                case RELEASE_CHAIRMAN_FAILED:
                    if (MeetingController.getInstance().isInMeetingPage) {
                        showCustomToast(R.string.cloudLink_meeting_releaseChairmanFailed);
                        MeetingController.getInstance().setChairman(true);
                    }
                    break;
                case REQUEST_CHAIRMAN_SUCCESS:
                    MeetingController.getInstance().setChairman(true);
                    if (LinkDialog != null && LinkDialog.isShowing()) {
                        LinkDialog.dismiss();
                    }
                    ToastUtil.delayToast(getString(R.string.cloudLink_meeting_requestChairmanSuccess), 1200L);
                    break;
                case REQUEST_CHAIRMAN_FAILED:
                    MeetingController.getInstance().setChairman(false);
                    EncryptedSPTool.putString("meeting_chairman", "");
                    // This error code, with isShowDialog set, asks for the chairman password, but
                    // only while the meeting page is showing.
                    if (error_code == 67109017 && MeetingController.getInstance().isShowDialog) {
                        if (MeetingController.getInstance().isInMeetingPage) {
                            showRequestChairmanDialog();
                        }
                    } else if (error_code == TSDKErrorConstant.TSDK_MEETING_EXIST_CHAIN_MAN_CODE) {
                        showCustomToast(R.string.cloudLink_meeting_requestChairmanFailed);
                    } else if (error_code == 67109023) {
                        showCustomToast(R.string.cloudLink_meeting_requestChairmanPasswordFailed);
                        if (LinkDialog != null && LinkDialog.isShowing()) {
                            LinkDialog.dismiss();
                        }
                    } else {
                        showCustomToast(R.string.cloudLink_meeting_releaseChairmanFailedPsw);
                        if (LinkDialog != null && LinkDialog.isShowing()) {
                            LinkDialog.dismiss();
                        }
                    }

                    break;
                default:
                    break;
            }

            refreshMorePopView();
        });
    }

    /**
     * Maps reasons 1 to 8 to messages; 4 and 5 reuse message 1, and any other reason gets the
     * generic share failure.
     */
    @Override
    public void auxFailed(int reason) {
        switch (reason) {
            case 1:
                runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_AUX_ERROR_CODE_1)));
                break;
            case 2:
                runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_AUX_ERROR_CODE_2)));
                break;
            case 3:
                runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_AUX_ERROR_CODE_3)));
                break;
            case 4:
                runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_AUX_ERROR_CODE_1)));
                break;
            case 5:
                runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_AUX_ERROR_CODE_1)));
                break;
            case 6:
                runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_AUX_ERROR_CODE_6)));
                break;
            case 7:
                runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_AUX_ERROR_CODE_7)));
                break;
            case 8:
                runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_AUX_ERROR_CODE_8)));
                break;
            default:
                runOnUiThread(() -> ToastUtil.toast(getString(R.string.cloudLink_meeting_shareFailed)));
                break;
        }
    }


    @Override
    public void updateViewEnable() {
        runOnUiThread(() -> {
            try {
                if (titleController != null) {
                    titleController.showMinBtn();
                    titleController.setEnabledMinBtn(true);
                    titleController.setCameraBtnVisibility();
                }

                if (mConfControl != null)
                    mConfControl.setVisibility(View.GONE);

                if (mPresenter != null)
                    mPresenter.dismissDialogKeyboard();


            } catch (Exception e) {
                LogUtil.logTaggedObjects(TAG, "updateViewEnable()", new Object[]{e.getMessage()});
            }

        });
    }

    /**
     * data.first 1 means SVC. The initial camera state is applied once: sponsors use isVideoOpen
     * when data.second is 1, else the account's saved _VIDEO setting; others use isVideoOpen or
     * the _turn_on_camerar setting (default false).
     */
    @Override
    public void updateConfView(Pair<Integer, Integer> data) {
        isEvtJoinConfResult = true;
        updateViewEnable();
        runOnUiThread(() -> {
            isSVCMeeting = (data.first == 1);
            LogUtil.logObjects(TAG + "isSVCMeeting", isSVCMeeting);
            if (myTsdkCallInfo != null)
                myTsdkCallInfo.setSVC(isSVCMeeting);
            if (isConf) {
                if (myTsdkCallInfo == null) {
                    LogUtil.e(TAG, "initListener isConf myTsdkCallInfo is null ");

                    return;
                }
                if (firstSetCamera) {
                    LogUtil.d(TAG, "firstSetCamera  is true ");
                    return;
                }
                boolean isOpen = false;
                boolean status = data.second == 1;
                if (MeetingController.getInstance().isSponsorConf()) {
                    isOpen = status ? MeetingController.getInstance().isVideoOpen : EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_VIDEO");
                    MeetingController.getInstance().isVideoOpen = isOpen;
                    mPresenter.closeOrOpenCamera(!isOpen, myTsdkCallInfo.getCallId(), MeetingController.getInstance().cameraIndex ? 0 : 1);

                    if (!isOpen) {
                        setFloatBG();
                    }
                } else {
                    boolean isReopen = EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_turn_on_camerar", false);
                    floatIsReopen = true;
                    if (status) {
                        mPresenter.closeOrOpenCamera(!MeetingController.getInstance().isVideoOpen, myTsdkCallInfo.getCallId(), MeetingController.getInstance().cameraIndex ? 0 : 1);
                    } else {
                        mPresenter.closeOrOpenCamera(!isReopen, myTsdkCallInfo.getCallId(), MeetingController.getInstance().cameraIndex ? 0 : 1);
                    }

                    setFloatBG();

                }
                firstSetCamera = true;
            }
        });
    }

    /**
     * Clears the bundle after the base class saves it, so nothing from it is restored on
     * re-creation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    @Override
    public FrameLayout getHideContainer() {
        return hideVideoView;
    }

    /**
     * True when the float is visible.
     */
    @Override
    public boolean floatIsClose() {
        return rootFloatView != null && rootFloatView.getVisibility() == View.VISIBLE;
    }

    /**
     * An empty password is replaced with MathUtil.getRandom6Int() before the chairman request is
     * sent.
     */
    private void showRequestChairmanDialog() {
        if (LinkDialog != null && LinkDialog.isShowing()) {
            return;
        }
        LinkDialog = new CloudLinkDialog(this);
        LinkDialog.setStr_message(getString(R.string.cloudLink_meeting_chairmanpwd), Gravity.START);
        LinkDialog.editText_message(true, getString(R.string.cloudLink_login_inputPwd));
        LinkDialog.setYes(getString(R.string.cloudLink_sure), null, () -> {
            String pwd = LinkDialog.getEditTextMessage();
            if (TextUtils.isEmpty(pwd)) {

                pwd = MathUtil.getRandom6Int();
            }
            mPresenter.requestChairman(pwd);
            LinkDialog.dismiss();
        });
        LinkDialog.setNo(getString(R.string.cloudLink_cancel), null, () -> {
            LinkDialog.dismiss();
        });
        LinkDialog.show();
    }


    /**
     * Finishes if finishSp was set. Otherwise it re-syncs the mic, the phone-call state, the float
     * and the camera, and stops the share service when is_close_aux is set during sharing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.logTagged(TAG, "onResume()");
        if (MeetingController.getInstance().finishSp) {
            LogUtil.logTagged(TAG, "onResume: finish");
            finish();
        }
        updateView(10, MeetingMgrV2.getInstance().getLocalMicStatus() == 1, "");


        updateSystemCallStatus();
        onResumeCloseOrOpenFloat();
        MeetingController.getInstance().isInMeetingPage = true;

        if (isConf) {
            if (!isMiniback() && !isAuxBack()) {
                mPresenter.closeOrOpenCamera(!MeetingController.getInstance().isVideoOpen, myTsdkCallInfo.getCallId(),
                        MeetingController.getInstance().cameraIndex ? 0 : 1);
            } else if (myTsdkCallInfo != null) {
                LogUtil.logTaggedObjects(TAG, "onResume()", new Object[]{"closeOrOpenCamera = " + MeetingController
                        .getInstance().isVideoOpen});
                mPresenter.closeOrOpenCamera(!MeetingController.getInstance().isVideoOpen,myTsdkCallInfo.getCallId(),
                        MeetingController.getInstance().cameraIndex ? 0 : 1);
            } else {
                updateView(22,!MeetingController.getInstance().isVideoOpen,null);
            }
        }

        if (LinkDialog != null && LinkDialog.isShowing()) {
            LinkDialog.dismiss();
        }
        mPresenter.reflushSensor();

        // 停止共享辅流服务
        if (MeetingController.getInstance().isAux() && (boolean) MYSPUtils.get("is_close_aux", false)) {
            stopService(mAuxIntent);
            LogUtil.d(TAG, "onResume: stopService");
        }
        if (!isSVCMeeting &&isConf) {
            VideoMgr.getInstance().changeRotation( 0);
        }
    }

    /**
     * In isFlag mode the float opens when not speaking, or on the main page while speaking. With
     * share it needs page 1. Conferences reopen it if it was open on page 0, else need page 0, two
     * members and no user hide. Calls need the video layout and no user hide.
     */
    private void onResumeCloseOrOpenFloat() {
        if (MeetingMgrV2.getInstance().isFlag()) {
            if (!MeetingController.getInstance().isAuditDirSpeak) {
                closeOrOpenFloat(false);
            } else if (isAuxData && tempRedusChecked == 1 && MeetingController.getInstance().isAuditDirSpeak) {
                closeOrOpenFloat(false);
            } else if (!isAuxData && tempRedusChecked == 0 && MeetingController.getInstance().isAuditDirSpeak) {
                closeOrOpenFloat(false);
            } else {
                closeOrOpenFloat(true);
            }
        } else if (isAuxData) {
            closeOrOpenFloat((MeetingController.getInstance().getFloatViewGone() || tempRedusChecked != 1));
        } else if (isConf) {
            if (MeetingController.getInstance().isFloatWindowOpen && tempRedusChecked == 0) {
                closeOrOpenFloat(false);
            } else {
                closeOrOpenFloat((MeetingController.getInstance().getFloatViewGone() || tempRedusChecked != 0 || svcMemberList == null || svcMemberList.size() <= 1));
            }
        } else {
            closeOrOpenFloat((MeetingController.getInstance().getFloatViewGone() || rlVoice.getVisibility() == View.VISIBLE));
        }
    }

    /**
     * Back never closes a conference: sharing shows a toast, otherwise the leave sheet opens. A
     * call is ended unless minimized and not sharing, then the screen finishes.
     */
    @Override
    public void onBackPressed() {
        if (isConf) {
            if (MeetingController.getInstance().isAux()) {
                ToastUtil.toast(getResources().getString(R.string.cloudLink_meeting_auxingError));
            } else {
                mPresenter.showLandLeaveConfBottomSheetDialog();
            }
        } else {
            if (callInfo != null) {
                if (!MeetingController.getInstance().isMinimize() || MeetingController.getInstance().isAux()) {
                    CallMgrV2.getInstance().endCall(callInfo.getCallID());
                }
            }
            finish();
        }
    }

    /**
     * Saves the failed certificate type for a restore, stops the bar timer and marks the meeting
     * page as left. Unless the participants screen is open or is_close_video is cleared, the float
     * closes and, while sharing in a conference, the camera too, unless the user kept it on for
     * sharing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.UIAction("SponsorMeeting:onStop()");
        stopTimer();
        int type = EncryptedSPTool.getInt("cert_bfcp_failed_protocol_type", -1);
        if (type != -1) {
            EncryptedSPTool.putInt("meeting_cert_protocol_type", type);
        }
        isFirstStart = false;
        MeetingController.getInstance().isInMeetingPage = false;

        // 冻结推流
        if (EncryptedSPTool.getBoolean("is_close_video") && !Constant.IS_SHOW_PARTICIPANTS) {
            boolean isOpenCameraShareScreen = (boolean) MYSPUtils.get("is_open_camera_share_screen", false);
            LogUtil.logTaggedObjects(TAG, " onStop()", new Object[]{"isOpenCameraShareScreen：" + isOpenCameraShareScreen});
            LogUtil.logTaggedObjects(TAG, " onStop()", new Object[]{"isClickShareScreenBtn：" + isClickShareScreenBtn});

            if (!isOpenCameraShareScreen || !isClickShareScreenBtn) {
                LogUtil.logTaggedObjects(TAG, " onStop()", new Object[]{"关闭摄像头"});

                closeOrOpenFloat(true);
                if (isConf && MeetingController.getInstance().isAux()) {
                    //辅流页面会议界面需要关闭本地视频
                    mPresenter.closeOrOpenCamera(true, MeetingController.getInstance().cameraIndex ? 0 : 1);
                }
            }
        }

        isClickShareScreenBtn = false;

        // A multi-picture parameter with operateType 0 refreshes the SFU state.
        if (MeetingController.getInstance().getSvcMulPicParam()!=null && MeetingController.getInstance().getSvcMulPicParam().operateType==0){
            MeetingController.getInstance().refreshSFUState();
        }
    }

    /**
     * Closes the camera whatever isVideoOpen says; a call without callInfo is skipped.
     */
    private void mandatoryCloseCamera() {
        if (isConf) {
            mPresenter.closeOrOpenCamera(true, MeetingController.getInstance().cameraIndex ? 0 : 1);
        } else {
            if (callInfo == null) {
                LogUtil.e(TAG, "closeCamera is callInfo null");
                return;
            }
            mPresenter.closeOrOpenCamera(true, callInfo.getCallID(), MeetingController.getInstance().cameraIndex ? 0 : 1);
        }
    }


    /**
     * Acts only when video is meant to be off.
     */
    private void closeCamera() {
        if (!MeetingController.getInstance().isVideoOpen) {
            if (isConf) {
                mPresenter.closeOrOpenCamera(true, MeetingController.getInstance().cameraIndex ? 0 : 1);
            } else {
                if (callInfo == null) {
                    LogUtil.e(TAG, "closeCamera is callInfo null");
                    return;
                }
                mPresenter.closeOrOpenCamera(true, callInfo.getCallID(), MeetingController.getInstance().cameraIndex ? 0 : 1);
            }
        }
    }

    /**
     * Acts only when video is meant to be on; a call without callInfo is skipped.
     */
    private void openCamera() {
        if (MeetingController.getInstance().isVideoOpen) {
            if (isConf) {
                mPresenter.closeOrOpenCamera(false, MeetingController.getInstance().cameraIndex ? 0 : 1);
            } else {
                if (callInfo != null) {
                    mPresenter.closeOrOpenCamera(false,callInfo.getCallID(), MeetingController.getInstance().cameraIndex ? 0 : 1);
                }
            }
        }
    }


    /**
     * Unregisters with the same action array, detaches the presenter, removes the float view,
     * clears the certificate keys and marks the activity finished. EventBus is unregistered after
     * super.
     */
    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy: SponsorMeetingActivity");
        releasePopping();
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
        isSVCMeeting = false;
        MeetingController.getInstance().isVoicePage = false;
        MeetingController.getInstance().isVMR = false;
        mPresenter.detachView();
        EncryptedSPTool.remove("initiate_vmr");
        if (myWindowManager != null) {
            myWindowManager.removeNormalView(this);
            myWindowManager = null;
        }
        if (titleController != null) {
            titleController.onDestroy();
        }
        EncryptedSPTool.remove("cert_bfcp_key");
        EncryptedSPTool.remove("cert_bfcp_failed_protocol_type");
        MeetingController.getInstance().setMeetingActivityIsFinish(true);
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }


    /**
     * 设置floatviewbg
     */
    private void setFloatBG() {
        LogUtil.logTaggedObjects(TAG, "setFloatBG", new Object[]{LogUtil.getInstance().getSimpleExtraInfo()});

        if (rootFloatView != null) {
            int bgRes;
            if (mOrientation == 2) {
                bgRes = R.mipmap.camerablack2;
            } else {
                bgRes = R.mipmap.camera_default;
            }
            GlideLoadEngine.getInstance().loadBackgroundRes(this, rootFloatView, bgRes);
        }
    }

    /**
     * 设置floatview的宽高
     */
    private void setFloatWandH(boolean isOther) {
        if (tvMore != null) {
            LogUtil.logTaggedObjects(TAG, "setFloatWandH", new Object[]{"mOrientation: ", mOrientation, LogUtil.getInstance().getSimpleExtraInfo()});
            if (null != rootFloatView && rootFloatView.getVisibility() == View.VISIBLE) {
                UIUtil.runUI(() -> {
                    if (isOther && rootFloatView != null) {

                        restLocWindow(mOrientation == 2);

                        setFloatBG();
                        Point screen = new Point();
                        getWindow().getWindowManager().getDefaultDisplay().getSize(screen);
                        int fWidth = rootFloatView.getWidth();
                        int fHeight = rootFloatView.getHeight();
                        float x = screen.x - fWidth
                                        - ScreenUtil.dp2ps(this, 10);
                        float y = screen.y - fHeight -
                                ScreenUtil.dp2ps(this, 90);
                        LogUtil.logTaggedObjects(TAG, "rootFloatView", new Object[]{"" + mOrientation, "x=" + x + ",y=" + y});
                        rootFloatView.animate().x(x).y(y).setDuration(0).start();
                    }
                });
            }
        }
    }

    /**
     * The shape comes from comparing screen width and height: 160×90dp when wider, 90×160dp
     * otherwise, anchored bottom-right with a 90dp bottom margin and a 10dp right margin.
     */
    void restLocWindow(boolean isHorizontal) {
        if (rootFloatView != null) {
            int screenWith = ScreenUtils.getScreenWidth(this);
            int screenHeight = ScreenUtils.getScreenHeight(this);
            boolean isHorizontal2 = screenWith > screenHeight;


            LogUtil.logTaggedObjects(TAG, "restLocWindow()",
                    new Object[]{"isHorizontal=" + isHorizontal2 + " screenWith=" + screenWith + " screenHeight=" + screenHeight,
                    LogUtil.getInstance().getSimpleExtraInfo()});

            ConstraintLayout.LayoutParams fl = null;


            if (isHorizontal2) {
                fl = new ConstraintLayout.LayoutParams(ScreenUtil.dp2ps(this, 160), ScreenUtil.dp2ps(this, 90));
            } else {
                fl = new ConstraintLayout.LayoutParams(ScreenUtil.dp2ps(this, 90), ScreenUtil.dp2ps(this, 160));
            }
            fl.bottomMargin = ScreenUtil.dp2ps(this, 90);
            fl.rightMargin = ScreenUtil.dp2ps(this, 10);
            fl.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            fl.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            rootFloatView.setLayoutParams(fl);
        }
    }


    /**
     * 根据页数显示或隐藏页面指示器
     */
    private void rbGoneOrVisible() {
        int size =0;
        if (isAuxData || MeetingController.getInstance().isSVCVideoSFU()) {
            if (MeetingController.getInstance().isWaitRoom()){
                size = 0;
            }else {
                size = 2;
            }
        } else {
            size = 1;
        }
        if (size+svcPages < 2) {
            rb1.setVisibility(View.GONE);
            rb2.setVisibility(View.GONE);
            rb3.setVisibility(View.GONE);
        } else if (size+svcPages == 2) {
            rb1.setVisibility(View.VISIBLE);
            rb2.setVisibility(View.VISIBLE);
            rb3.setVisibility(View.GONE);
        } else {
            rb1.setVisibility(View.VISIBLE);
            rb2.setVisibility(View.VISIBLE);
            rb3.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Records the drag direction by comparing position with the last one; settling in SFU mode
     * reads it.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LogUtil.logTagged(TAG, "onPageScrolled：" + position + ";" + positionOffset + ";" + positionOffsetPixels);
        if (position > currentPosition) {
            isScrollLeft = false;
            currentPosition = position;
            LogUtil.logTagged(TAG, "viewPager 右滑");
        } else if (position < currentPosition) {
            LogUtil.logTagged(TAG, "viewPager 左滑");
            currentPosition = position;
            isScrollLeft = true;
        }
    }

    /**
     * A non-chairman in a large SVC conference who moves back to a gallery page past the main page
     * is snapped to the main page. Example: with share (auxPos 1), going from page 3 to 2 snaps to
     * 1, while going to 1 is allowed. Otherwise the page is stored and the float is decided.
     */
    @Override
    public void onPageSelected(int position) {

        if (manualDrag) {
            LogUtil.userAction("滑动翻页,page=" + position);
        } else {
            LogUtil.userAction("非用户滑动翻页,page=" + position);
        }
        int auxPos = (isAuxData ? 1 : 0);
        if (tempRedusChecked > position) {
            if (MeetingController.getInstance().isSvcBigConf() && !MeetingController.getInstance().isChairman() && position > auxPos) {
                // 大会模式只能左滑，不能右滑；
                LogUtil.logTagged("onPageSelected", "大会模式禁止右划");
                if(isAuxData  && tempRedusChecked!=0){
                    tempRedusChecked = 1;
                    vedioVp.setCurrentItem(1, false);
                    rb2.setChecked(true);
                    rb1.setChecked(false);
                }else {
                    tempRedusChecked = 0;
                    vedioVp.setCurrentItem(0, false);
                    rb2.setChecked(false);
                    rb1.setChecked(true);
                }
                rb3.setChecked(false);
                return;
            }
        }

        tempRedusChecked = position;
        refreshIndicator(position);
        if (isAuxData) {
            if (position == 1) {
                // 共享辅流页面
                if (MeetingMgrV2.getInstance().isFlag()) {
                    if (MeetingController.getInstance().isAuditDirSpeak) {
                        VideoMgr.getInstance().clearLocGroup();
                        closeOrOpenFloat(false);
                    } else {
                        closeOrOpenFloat(true);
                    }
                } else {
                    if (!MeetingController.getInstance().getFloatViewGone()) {
                        VideoMgr.getInstance().clearLocGroup();
                        closeOrOpenFloat(false);
                    }
                }
            } else {
                closeOrOpenFloat(true);
            }
        } else if (position == 0 && !MeetingController.getInstance().getFloatViewGone()) {

            VideoMgr.getInstance().clearLocGroup();
            closeOrOpenFloat(!ListTools.isThan(svcMemberList, 1));

        } else {
            closeOrOpenFloat(true);
        }
    }

    /**
     * The three dots stand for first, middle and last. Example: share with 2 gallery pages gives 4
     * pages; position 3 checks rb3, and 1 or 2 check rb2. With two pages two dots are used, and
     * one page hides the group.
     */
    private void refreshIndicator(int position) {

        int pageCount = isAuxData ? 2 : 1;
        if (pageCount + svcPages > 2) {
            rg.setVisibility(View.VISIBLE);
            if (position == 0) {
                rb1.setChecked(true);
                rb2.setChecked(false);
            } else if (position == pageCount + svcPages - 1) {
                rb3.setChecked(true);
            } else {
                rb2.setChecked(true);
            }
        } else if (pageCount + svcPages == 2) {
            rg.setVisibility(View.VISIBLE);
            if (position == 0) {
                rb1.setChecked(true);
                rb2.setChecked(false);
            } else {
                rb1.setChecked(false);
                rb2.setChecked(true);
            }

        } else {
            rg.setVisibility(View.GONE);
        }
    }


    /**
     * Returns null; mPresenter is built in initView instead.
     */
    @Override
    protected BasePresenterV2 createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spponaor_meeting;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetworkError() {

    }

    /**
     * ViewPager states are 0 idle, 1 dragging and 2 settling. Idle notifies the adapter if the
     * page changed outside SFU. Settling in SFU rebuilds the pager on the main page, or on the
     * page after it, depending on drag direction.
     */
    @Override
    public void onPageScrollStateChanged(int i) {
        switch (i) {
            case 0://静止
                manualDrag = false;
                LogUtil.logTagged(TAG, "onPageScrollStateChanged: manualDrag = false");
                if (!MeetingController.getInstance().isSVCVideoSFU()) {
                    if (adapter != null && vedioVp.getCurrentItem() != tempSelect) {
                        adapter.notifyDataSetChanged();
                    }
                }
                tempSelect = -1;
                break;
            case 1:
                LogUtil.logTagged(TAG, "onPageScrollStateChanged: manualDrag=true;");
                manualDrag = true;
                tempSelect = vedioVp.getCurrentItem();
                break;
            case 2://滑动
                if (MeetingController.getInstance().isSVCVideoSFU()) {
                    MeetingController.getInstance().refreshSFUState();
                    if (isScrollLeft) {
                        tempRedusChecked = isAuxData ? 1 : 0;
                        adapter = null;
                        initData();
                    } else {
                        tempRedusChecked = isAuxData ? 2 : 1;
                        adapter = null;
                        initData();
                    }
                }
                if (isVideoClockAuxFinish) {
                    LogUtil.logTagged(TAG, "isVideoClockAuxFinish 滑动");
                    isVideoClockAuxFinish = false;
                    adapter = null;
                    initData();
                }
                break;
        }
    }

    @Override
    public void onClick() {
        LogUtil.logTagged(TAG, "悬浮窗 onClick");
    }


    /**
     * Level 5 is used for a connection and 0 for none.
     */
    @Override
    public void showNetConnectStatus(boolean isConnected) {

        int level = 5;
        if (!isConnected) { // 无网络
            level = 0;
        }

        if (mPresenter != null)
            mPresenter.updateNetworkQuality(level);

        updateNetworkQuality(level, false);
        if (titleController != null)
            titleController.updateNetworkQuality(level, false);

        MeetingTitleBarController.mCurrentNetLevel = level;
    }

    /**
     * isShow true allows the footer and starts the timer, whose first tick shows the bars. false
     * shows the title at once but keeps the footer hidden, as the keypad button does.
     */
    @Override
    public void isShowConfControl(boolean isShow) {
        isShowButtomBar = isShow;
        isShowBar = !isShow;
        if (isShow) {
            showLabel();
        } else {
            showButton();
        }
    }

    /**
     * Starts the bar timer for conferences and for connected calls.
     */
    public void showLabel() {
        if (isConf) {
            startTimer();
        } else {
            if (callConnection) {
                startTimer();
            }
        }
    }

    public FrameLayout getFloatWindow() {

        return localVideo;
    }


    public Member getWatchMember() {
        return watch_member;
    }

    /**
     * Restarts the timer: the first tick comes after 200 ms, then each next one 5 s after the
     * previous one ends.
     */
    private void startTimer() {
        stopTimer();
        if (scheduledExecutorService == null) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }
        if (myScheduleThread == null) {
            myScheduleThread = new MyScheduleThread("BottomLabel");
        }
        scheduledExecutorService.scheduleWithFixedDelay(myScheduleThread,
                200L, 5000L, TimeUnit.MILLISECONDS);
    }

    /**
     * shutdownNow cancels pending ticks; the next start creates a fresh executor.
     */
    private void stopTimer() {
        if (myScheduleThread != null) {
            myScheduleThread.interrupt();
            myScheduleThread = null;
        }
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
    }


    /**
     * Acts only when something is hidden. In isFlag mode the normal footer needs speaking rights;
     * otherwise the audit-dir footer shows.
     */
    private void showButton() {

        if (titleController.getTitleVisibility() == View.GONE || rlFooter.getVisibility() == View.GONE ||
                (isConf && ivVoiceSetting.getVisibility() == View.GONE)) {
            titleController.setTitleVisibility(View.VISIBLE);
            if (isShowButtomBar) {
                if (!MeetingMgrV2.getInstance().isFlag()) {
                    rlFooter.setVisibility(View.VISIBLE);
                    MeetingController.getInstance().meetingBottomChanged(View.VISIBLE);
                } else {
                    if (MeetingController.getInstance().isAuditDirSpeak) {
                        rlFooter.setVisibility(View.VISIBLE);
                        MeetingController.getInstance().meetingBottomChanged(View.VISIBLE);
                    } else {
                        rl_footer_audit_dir.setVisibility(View.VISIBLE);
                    }
                }

            }
            if (isConf) {
                ivVoiceSetting.setVisibility(View.VISIBLE);
                iv_keyboard.setVisibility(View.VISIBLE);
            }
            isShowBar = true;
        }
        if (!isShowButtomBar) {
            rlFooter.setVisibility(View.GONE);
            MeetingController.getInstance().meetingBottomChanged(View.GONE);
        }
    }

    /**
     * Hides the title, both footers and the conference icons whenever any of them is visible.
     */
    public void hideButton() {
        if (titleController.getTitleVisibility() == View.VISIBLE ||
                rlFooter.getVisibility() == View.VISIBLE || rl_footer_audit_dir.getVisibility() == View.VISIBLE) {
            titleController.setTitleVisibility(View.GONE);
            rlFooter.setVisibility(View.GONE);
            MeetingController.getInstance().meetingBottomChanged(View.GONE);
            rl_footer_audit_dir.setVisibility(View.GONE);
            ivVoiceSetting.setVisibility(View.GONE);
            iv_keyboard.setVisibility(View.GONE);
            isShowBar = false;
        }
    }

    public void setRemote(boolean isRemote) {
        this.isRemote = isRemote;
    }

    /**
     * Restored screens show the saved id. Otherwise the text is split at '*': conferences show
     * "ID: " plus the first part, or the VMR number when service3 is off and the stored VMR id
     * matches, storing the second part as chairman password. Calls show the first part without the
     * prefix.
     */
    private void convertMeetingId(String str) {

        if (!TextUtils.isEmpty(str)) {
            if (isMiniback() || isAuxBack()) {
                titleController.displayMeetingId(getIntent().getStringExtra("SponsorMeetingConfID"));
                return;
            }

            String[] bb = str.split("\\*");
            if (bb.length > 1 && MeetingController.getInstance().isChairman()) {
                if (isConf) {
                    if (UIUtil.isService3() || !EncryptedSPTool.getString("is_vmr_2.0_id").equals(vmrNumber)) {
                        titleController.displayMeetingId("ID: " + UIUtil.splitString(bb[0]));
                    } else {
                        if (TextUtils.isEmpty(vmrNumber)) {
                            titleController.displayMeetingId("ID: " + UIUtil.splitString(bb[0]));
                        } else {
                            titleController.displayMeetingId("ID: " + UIUtil.splitString(vmrNumber));
                            MeetingController.getInstance().setChairmanPwd(bb[1]);
                        }
                    }
                } else {
                    titleController.displayMeetingId(UIUtil.splitString(bb[0]));
                }
            } else {
                if (bb.length > 0) {
                    if (isConf) {
                        if (UIUtil.isService3() || !EncryptedSPTool.getString("is_vmr_2.0_id").equals(vmrNumber)) {
                            titleController.displayMeetingId("ID: " + UIUtil.splitString(bb[0]));
                        } else {
                            if (TextUtils.isEmpty(vmrNumber)) {
                                if (bb.length > 0)
                                    titleController.displayMeetingId("ID: " + UIUtil.splitString(bb[0]));
                            } else {
                                titleController.displayMeetingId("ID: " + UIUtil.splitString(vmrNumber));
                                if (bb.length > 1)
                                    MeetingController.getInstance().setChairmanPwd(bb[1]);
                            }
                        }
                    } else {
                        titleController.displayMeetingId(UIUtil.splitString(bb[0]));
                    }
                }
            }
        }
    }

    /**
     * Volume moves in steps of 10 within 0..100. Example: 95 up gives 100; 5 down sends 0 but
     * voiceNum stays 5. The key still reaches super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (voiceNum >= 10) {
                    voiceNum = voiceNum - 10;
                    TsdkManager.getInstance().getCallManager().setSpeakVolume(voiceNum);
                } else {
                    TsdkManager.getInstance().getCallManager().setSpeakVolume(0);
                }

                break;
            case KeyEvent.KEYCODE_VOLUME_UP:

                if (voiceNum <= 90) {
                    voiceNum = voiceNum + 10;
                } else {
                    voiceNum = 100;
                }
                TsdkManager.getInstance().getCallManager().setSpeakVolume(voiceNum);
                break;
            default:
                break;

        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * isSendNetLevel forces a redraw; otherwise the icon is redrawn only when the level differs
     * from the stored mCurrentNetLevel, so callers must run this before updating that value.
     */
    private void updateNetworkQuality(int netLevel, boolean isSendNetLevel) {
        LogUtil.logTagged("update Network Quality sp", "current NetLevel: " + MeetingTitleBarController.mCurrentNetLevel
                + " net Level: " + netLevel);

        if (ivMeetingSignal == null)
            return;

        if (isSendNetLevel) {
            UiUtils.setNetLevel(netLevel, ivMeetingSignal);

        } else {
            if (MeetingTitleBarController.mCurrentNetLevel != netLevel)
                UiUtils.setNetLevel(netLevel, ivMeetingSignal);
        }
    }


    private void initSenor() {
    }


    /**
     * EventBus delivers this on the main thread; the screen finishes unless it is already
     * finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeetingNoStreamDestroyEvent(MeetingNoStreamDestroyEvent event) {
        try {
            if (!isFinishing()) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logTaggedObjects(TAG, "onMeetingNoStreamDestroyEvent()", e.getMessage());
        }
    }

    /**
     * Updates the open menu and pushes the current subtitle flag to the subtitle view.
     */
    private void refreshMorePopView() {
        if (null != popWindow && popWindow.isShowing()) {
            popWindow.refreshView();
            popWindow.setSubtitleStatus(mIsConfSubtitleEnable, mIsSubtitleEnable);
        }
        if (null != mSubtitleView) {
            mSubtitleView.setSubtitleEnable(mIsSubtitleEnable);
        }
    }

    public void setSubtitleViewVisibility(boolean isShow) {
        if (isShow) {
            mSubtitleView.show();
        } else {
            mSubtitleView.hide();
        }
    }

    /**
     * The first event after joining only sets MeetingController's first flag; later ones show a
     * toast, and only for the chairman.
     */
    @Override
    public void disAllowUpdateName(int cmd) {
        try {
            runOnUiThread(() -> {
                refreshMorePopView();
                if (isEvtJoinConfResult) {
                    if (!MeetingController.getInstance().isFirstUpdateName()) {
                        MeetingController.getInstance().setFirstUpdateName(true);
                        return;
                    }
                    if (MeetingController.getInstance().isChairman()) {
                        if (cmd == 1) {
                            ToastUtil.toast(getString(R.string.cloudLink_allow_participant_name_changed));
                        } else {
                            ToastUtil.toast(getString(R.string.cloudLink_disallow_participant_name_changed));
                        }
                    }
                }
            });
        } catch (Exception ex) {
            LogUtil.logTaggedObjects(TAG, "CONF_ENABLE_UPDATE_ATTENDEE_NAME", ex.getMessage());
        }
    }

    /**
     * Same pattern as disAllowUpdateName, using the unmute first flag.
     */
    @Override
    public void disAllowUnmute(int cmd) {
        try {
            runOnUiThread(() -> {
                refreshMorePopView();
                if (isEvtJoinConfResult) {
                    if (!MeetingController.getInstance().isFirstUnMute()) {
                        MeetingController.getInstance().setFirstUnMute(true);
                        return;
                    }
                    if (MeetingController.getInstance().isChairman()) {
                        if (cmd == 1) {
                            ToastUtil.toast(getString(R.string.cloudLink_allow_participant_auto_mute));
                        } else {
                            ToastUtil.toast(getString(R.string.cloudLink_disallow_participant_auto_mute));
                        }
                    }
                }
            });
        } catch (Exception ex) {
            LogUtil.logTaggedObjects(TAG, "disAllowUnmute", ex.getMessage());
        }
    }

    /**
     * Runs only when this screen is on top.
     */
    @Override
    public void handupDialog() {
        try {
            runOnUiThread(() -> {
                if (AppUtil.isActivityTop(SponsorMeetingActivity.class, App.getContext())) {
                    mPresenter.handupDialog();
                }
            });
        } catch (Exception e) {
            LogUtil.logTaggedObjects(TAG, "handupDialog", e.getMessage());
        }
    }

    @Override
    public void meetingVideoSvcLock(boolean isLock) {
        runOnUiThread(() -> {
            ToastUtil.toast(getString(isLock ? R.string.cloudLink_meeting_video_svc_lock : R.string.cloudLink_meeting_video_svc_unlock));
        });
    }
}
