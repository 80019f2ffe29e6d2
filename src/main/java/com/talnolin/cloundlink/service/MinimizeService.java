/*
 * Keeps an ongoing call or conference alive in a draggable system overlay while the full meeting
 * screen is closed. onStartCommand reads the call state from its Intent, sizes and inflates the
 * overlay, attaches remote, SVC, auxiliary and hidden local video surfaces, and usually promotes
 * the service to the foreground; a one-second timer drives the elapsed-time label. A receiver
 * registered in onCreate handles local broadcasts that switch the layout, re-select SVC video,
 * follow mobile phone calls or end the call. A tap on the overlay, or some broadcasts, run
 * layoutClick, which rebuilds an Intent from the saved start Intent and opens the meeting screen
 * before the service stops itself; onDestroy undoes what onCreate set up.
 */
package com.talnolin.cloundlink.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.ecterminalsdk.base.TsdkCallInfo;
import com.huawei.ecterminalsdk.base.TsdkWatchSvcAttendees;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.bean.meeting.MyTsdkCallInfo;
import com.talnolin.cloundlink.manager.ProvideCallInfoManager;
import com.talnolin.cloundlink.module.meeting.manger.VideoMgr;
import com.talnolin.cloundlink.module.meeting.notification.CallFunc;
import com.talnolin.cloundlink.module.meeting.ui.InvitedPointCallActivity;
import com.talnolin.cloundlink.module.meeting.ui.sponsormeeting.SponsorMeetingActivity;
import com.talnolin.cloundlink.modulev2.manager.CallMgrV2;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingTitleBarController;
import com.talnolin.cloundlink.modulev2.ui.controller.SvcWatchStatus;
import com.talnolin.cloundlink.modulev2.utils.BackgroundTasks;
import com.talnolin.cloundlink.modulev2.utils.ScreenUtils;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.receiver.ToMeetingActivityBroadcastReceiver;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.DeviceManager;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.NotifyUtil;
import com.talnolin.cloundlink.utils.Platform;
import com.talnolin.cloundlink.utils.ScreenUtil;
import com.talnolin.cloundlink.utils.TimerUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.common.utils.ToastUtil;
import com.talnolin.share_lib.wx.WXHelper;

public class MinimizeService extends Service {
    private static final String TAG = "MinimizeService";
    /**
     * Root of the inflated overlay; showFloatingWindow replaces it on each call, and it reaches
     * the WindowManager only when overlay drawing is allowed.
     */
    public View floatWindow;
    /**
     * Container for the local hidden view from VideoMgr, so the local stream keeps a surface while
     * minimized.
     */
    private FrameLayout hideView;
    private TextView tvTime;
    /**
     * Container that receives the remote, SVC big or auxiliary surface, depending on isSVC and
     * isHasAux.
     */
    private FrameLayout flRemoteVideo;
    private WindowManager windowManager;
    /**
     * Shared by every inflation of the overlay and moved in place by the drag listener, so the
     * window keeps its position when the layout is rebuilt.
     */
    private WindowManager.LayoutParams layoutParams;
    /**
     * Layout kind: "voice_call" and "video_voice_layout_call" give a 90x160 dp portrait voice box,
     * and any other value gives a 160x90 dp video box.
     */
    private String type;
    /**
     * Member whose SVC stream the overlay watches; taken from the start Intent, or from
     * MeetingController's voice watch member when the Intent has none.
     */
    private Member temp_member;
    private TsdkCall tsdkCall;
    private boolean isConf = false;
    private PowerManager.WakeLock wakeLock;
    /**
     * Elapsed call time in seconds, seeded from the start Intent and raised by one on each timer
     * tick; it is handed back to the meeting screen in layoutClick.
     */
    private long time;
    /**
     * Set by the voice-to-video broadcast and passed on as is_voice_to_video_form_minimize when
     * the meeting screen reopens.
     */
    boolean isVoiceToVideo = false;
    private boolean isSVC = false;
    /**
     * Once true, layoutClick returns at once, so an ended call can no longer reopen the meeting
     * screen.
     */
    private boolean isConfEnd = false;
    private boolean isHasAux = false;
    /**
     * Set by action_conf_rejoin; afterwards conference state updates re-watch temp_member, and
     * layoutClick builds call info from the live call instead of the start Intent.
     */
    private boolean isRejoin = false;
    /**
     * Last resolution used for a bandwidth-driven re-watch; a bandChangedWatch broadcast with the
     * same width is ignored.
     */
    private int[] bandVideoSize;

    /**
     * Value read from the start Intent and returned unchanged to the meeting screen in
     * layoutClick.
     */
    private int bfcpErrorCodeFlag = 0;

    /**
     * Actions registered in onCreate and unregistered in onDestroy; an action has effect only if
     * it also has a case in the receiver switch below.
     */
    private String[] broadcastNames = {"com.talnolin.cloundlink.call.end",
            "com.talnolin.cloundlink.call.end.service",
            "com.talnolin.cloundlink.conf.dateconferenceauxdatastate",
            "com.talnolin.cloundlink.conf.confstateupdate",
            "com.talnolin.cloundlink.backtodesk",
            "com.talnolin.cloundlink.backtoapp",
            "com.talnolin.cloundlink.action_aux_stop",
            "com.talnolin.cloundlink.minimize_Service_voice_to_video",
            "com.talnolin.cloundlink.minimize_service_video_to_voice",
            "com.talnolin.cloundlink.mutesuccessandupdateui",
            "com.talnolin.cloundlink.call_state_offhook",
            "com.talnolin.cloundlink.call_state_idle",
            "com.talnolin.cloundlink.call_state_ringing",
            "com.talnolin.cloundlink.minimize_service_open_video",
            "com.talnolin.cloundlink.UPDATE_SERVER_NET_LEVEL",
            "com.talnolin.cloundlink.aux_failed",
            "com.talnolin.cloundlink.bandChangedWatch",
            "action_conf_rejoin",
            "com.talnolin.cloundlink.call.addlocalview",
            "action_update_local_camera_status",
            "meeting_destory",
            "com.talnolin.cloundlink.meeting_click_broadcast"};

    /**
     * Dispatches each local broadcast by action string; msg carries an action-specific payload
     * (CallInfo, Boolean, Integer or TsdkCall) and is cast without type checks, except for the
     * call end case.
     */
    LocalBroadcastReceiver receiver = (action, msg) -> {
        LogUtil.logTagged(TAG, "receiver:" + action);
        switch (action) {
            // meeting_destory and call.end show a toast for one specific reason code, then fall
            // through with no break into the shared teardown of call.end.service.
            case "meeting_destory":
            case "com.talnolin.cloundlink.call.end":
                if (msg instanceof CallInfo) {
                    CallInfo callInfo = (CallInfo) msg;
                    if (callInfo.getReasonCode() == 50331844) {
                        ToastUtil.toast(getString(R.string.cloudLink_meeting_callend_eer));
                    }
                }
            // Teardown: marks the conference ended so layoutClick is blocked, removes the overlay
            // and stops the service, which triggers onDestroy.
            case "com.talnolin.cloundlink.call.end.service":
                isConfEnd = true;
                removeView();
                stopSelf();
                break;
            // The payload tells whether auxiliary content is present; the surfaces are swapped on
            // the UI thread because they belong to the overlay views.
            case "com.talnolin.cloundlink.conf.dateconferenceauxdatastate":
                isHasAux = (boolean) msg;
                Platform.runUi(() -> {
                    if (!isSVC) {
                        addSurfaceView(flRemoteVideo, VideoMgr.getInstance().getRemoteVideoView());
                    } else {
                        addSurfaceView(flRemoteVideo, VideoMgr.getInstance().getSvcBigView());
                        watchSvcAttendees(temp_member);
                    }
                    // With auxiliary content, the aux send service is stopped and the aux view is
                    // appended to the remote container after the main video view.
                    if (isHasAux) {
                        Intent serviceIntent = new Intent(MinimizeService.this, AuxSendService.class);
                        stopService(serviceIntent);
                        addSurfaceView(flRemoteVideo, VideoMgr.getInstance().getAuxDataView());
                    }
                });
                break;
            case "com.talnolin.cloundlink.meeting_click_broadcast":
                layoutClick();
                break;
            // After a rejoin the stored member is watched again; otherwise the first member
            // flagged isBroadcastSelf becomes the watched member.
            case "com.talnolin.cloundlink.conf.confstateupdate": {
                if (isRejoin) {
                    LogUtil.logTagged(TAG, "watchSvcAttendee\u91cd\u65b0\u5165\u4f1a\u5237\u65b0\u9009\u770b");
                    watchSvcAttendees(temp_member);
                } else {
                    for (Member member : MeetingMgrV2.getInstance().getCurrentConferenceMemberList()) {
                        if (member.isBroadcastSelf()) {
                            watchMember(member);
                            break;
                        }
                    }

                }
                break;
            }
            case "com.talnolin.cloundlink.backtodesk":
                break;
            case "com.talnolin.cloundlink.backtoapp":
            case "com.talnolin.cloundlink.action_aux_stop":
                WXHelper.Companion.getInstance().setWXShareIng(false);
                layoutClick();
                break;
            // Resets the camera stream of the current call; the camera index is 1 when
            // MeetingController.cameraIndex is false and 0 when it is true.
            case "action_update_local_camera_status":
                try {
                    BackgroundTasks.getInstance().runOnUiThread(() -> {
                        int callId = ProvideCallInfoManager.getInstance().getCurrentCallInfo().getCallId();
                        VideoMgr.getInstance().resetCameraStream(callId, !MeetingController.getInstance().cameraIndex ? 1 : 0);
                    });
                } catch (Exception e) {
                    LogUtil.logTaggedObjects(TAG, "ACTION_UPDATE_LOCAL_CAMERA_STATUS", e.getMessage());
                }
                break;
            // The preference key is the logged-in account plus "_howl_auto_mute" and defaults to
            // true; only when it is on are isVoiceOpen and the call mute status set to true.
            case "com.talnolin.cloundlink.mutesuccessandupdateui":
                UIUtil.runUI(() -> {
                    if (EncryptedSPTool.getBoolean(EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT) + "_howl_auto_mute", true)) {
                        MeetingController.getInstance().isVoiceOpen = true;
                        CallFunc.getInstance().setMuteStatus(true);
                        ToastUtil.toast(getString(R.string.cloudLink_mine_howlautomutetoast));
                    } else {
                        ToastUtil.toast(getString(R.string.cloudLink_mine_howlautomutetoastna));
                    }
                });
                break;
            case "com.talnolin.cloundlink.call_state_offhook":
                break;
            // The two mobile call states pair up: ringing saves and applies mute in
            // receivedMobileCall, and idle restores it in endMobileCall.
            case "com.talnolin.cloundlink.call_state_idle":
                endMobileCall();
                break;
            case "com.talnolin.cloundlink.call_state_ringing":
                receivedMobileCall();
                break;
            case "com.talnolin.cloundlink.minimize_Service_voice_to_video": {
                // 语音转视频
                isVoiceToVideo = true;
                UIUtil.runUI(this::layoutClick);
                break;
            }
            // Rebuilds the overlay as the 90x160 dp portrait voice box; removeView runs first so
            // the old window is detached before showFloatingWindow inflates a new one.
            case "com.talnolin.cloundlink.minimize_service_video_to_voice":
                // 视频转语音
                UIUtil.runUI(() -> {
                    removeView();
                    type = "video_voice_layout_call";
                    layoutParams.width = ScreenUtil.dp2ps(MinimizeService.this, 90);
                    layoutParams.height = ScreenUtil.dp2ps(MinimizeService.this, 160);
                    showFloatingWindow();
                });
                break;
            // Switches to the 160x90 dp video box and opens camera 1 for the call carried in msg,
            // but only when the call's getIsFocus() returns 0.
            case "com.talnolin.cloundlink.minimize_service_open_video":  //入会或者接到视频电话

                UIUtil.runUI(() -> {
                    TsdkCall tsdkCall = (TsdkCall) msg;
                    if (tsdkCall != null && tsdkCall.getCallInfo() != null) {
                        if (tsdkCall.getCallInfo().getIsFocus() == 0) {
                            removeView();
                            type = "video_call";
                            layoutParams.width = ScreenUtil.dp2ps(MinimizeService.this, 160);
                            layoutParams.height = ScreenUtil.dp2ps(MinimizeService.this, 90);
                            showFloatingWindow();
                            MeetingController.getInstance().isFloatWindowOpen = true;
                            MeetingController.getInstance().isVideoOpen = true;
                            CallMgrV2.getInstance().openCamera(tsdkCall.getCallInfo().getCallId(), 1);
                            VideoMgr.getInstance().setVideoOrient(tsdkCall.getCallInfo().getCallId(), 1);
                        }
                    }
                });
                break;
            // Stores the Integer payload in a static field of MeetingTitleBarController, which the
            // title bar can read when the meeting screen returns.
            case "com.talnolin.cloundlink.UPDATE_SERVER_NET_LEVEL":
                int msgNum = (Integer) msg;
                LogUtil.logResult(TAG, "net state Level = ", msgNum);
                MeetingTitleBarController.mCurrentNetLevel = msgNum;
                break;
            // Registered but has no effect here, like call_state_offhook and backtodesk.
            case "com.talnolin.cloundlink.aux_failed":

                break;
            // Only the width, element 0 of the size array, is compared; example: previous
            // {640,360} and current {640,480} count as the same and return early. The return only
            // leaves the lambda.
            case "com.talnolin.cloundlink.bandChangedWatch":
                final int[] currentVideoSize = MeetingController.getInstance().getVideoSize(1);
                if (bandVideoSize != null && bandVideoSize[0] == currentVideoSize[0]) {
                    LogUtil.logTaggedObjects(TAG, "BAND_WATCH", "the same resolution");
                    return;
                }
                bandVideoSize = currentVideoSize;
                watchSvcAttendees(temp_member);
                break;
            // On rejoin the camera is reopened if video was on: cameraIndex true opens camera 0
            // with orientation 0, false opens camera 1 with orientation 1. The break inside the
            // try skips closeCamera, which runs only when video was off.
            case "action_conf_rejoin":
                isRejoin = true;
                int callId = (int) msg;
                try {
                    if (MeetingController.getInstance().isVideoOpen) {
                        CallMgrV2.getInstance().openCamera(callId, MeetingController.getInstance().cameraIndex ? 0 : 1);
                        VideoMgr.getInstance().setVideoOrient(callId, !MeetingController.getInstance().cameraIndex ? 1 : 0);
                        break;
                    }
                    CallMgrV2.getInstance().closeCamera(callId);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logTagged(TAG, "ACTION_CONF_REJOIN" + e.getMessage());
                }
                break;
            // Clears MeetingController's refresh flag, then re-attaches the local hidden view
            // after a 100 ms delay on the UI thread.
            case "com.talnolin.cloundlink.call.addlocalview": {
                MeetingController.getInstance().setHasExecutedRefreshView(false);
                Platform.runUiDelay(() -> {
                    addSurfaceView(hideView, VideoMgr.getInstance().getLocalHideView());
                }, 100);
                break;
            }
            default:
                break;
        }
    };

    /**
     * Remembers the member for later re-watches and asks for its SVC stream only in SVC mode; in
     * non-SVC mode it just stores it.
     */
    private void watchMember(Member member) {
        this.temp_member = member;
        if (isSVC) {
            watchSvcAttendees(member);
        }
    }

    long createTime = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.logTagged(TAG, "onCreate");
        createTime = System.currentTimeMillis();
        // Registered before any overlay exists, so handlers that touch layoutParams or the views
        // depend on onStartCommand having run.
        LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);
        // Flags the meeting as minimized until onDestroy clears it.
        MeetingController.getInstance().setMinimize(true);
        // create WindowManager
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);

        if (powerManager != null) {
            // A full wake lock, released in onDestroy, keeps the screen and CPU awake while the
            // overlay is shown.
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, MinimizeService.class.getSimpleName());
            wakeLock.acquire();
        }

        layoutParams = new WindowManager.LayoutParams();
        // set WindowManager
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;

        layoutParams.gravity = Gravity.START | Gravity.TOP;
        int sreenWidth = windowManager.getDefaultDisplay().getWidth();
        int sreenHeight = windowManager.getDefaultDisplay().getHeight();
        // Starts at the top, offset left from the shorter screen side by dp2ps(150), so the window
        // sits near the right edge in portrait; on a 1080x2400 screen x is 1080 minus that offset.
        layoutParams.x = Math.min(sreenWidth, sreenHeight) - ScreenUtils.dp2ps(this, 150);
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Reset here because the service object starts fresh for each minimize.
        isConfEnd = false;
    }

    /**
     * After rotation the stored position may lie off screen; each coordinate beyond the new width
     * or height is pulled back by 150 dp or 90 dp. Example: x = 2000 in landscape becomes 1080
     * minus dp2ps(150) on a 1080-wide portrait screen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int sreenWidth = windowManager.getDefaultDisplay().getWidth();
        int sreenHeight = windowManager.getDefaultDisplay().getHeight();
        if (layoutParams.x > sreenWidth) {
            layoutParams.x = sreenWidth - ScreenUtils.dp2ps(this, 150);
        }
        if (layoutParams.y > sreenHeight) {
            layoutParams.y = sreenHeight - ScreenUtils.dp2ps(this, 90);
        }
        // the floating window may not be attached, e.g. without overlay permission
        if (floatWindow != null && floatWindow.isShown()) {
            windowManager.updateViewLayout(floatWindow, layoutParams);
        }
    }

    /**
     * Fills the video containers: the remote or SVC big view first, the aux view on top when
     * present, and the local hidden view last; any exception is only logged.
     */
    private void initVideo() {
        try {
            if (!isSVC) {
                addSurfaceView(flRemoteVideo, VideoMgr.getInstance().getRemoteVideoView());
            } else {
                addSurfaceView(flRemoteVideo, VideoMgr.getInstance().getSvcBigView());
                watchSvcAttendees(temp_member);
            }
            if (isHasAux) {
                addSurfaceView(flRemoteVideo, VideoMgr.getInstance().getAuxDataView());
            }
            addSurfaceView(hideView, VideoMgr.getInstance().getLocalHideView());
        } catch (Exception e) {
            LogUtil.logTagged(TAG, "initVideo tsdkCall fail");
        }
    }

    /**
     * Moves a surface into a container, doing nothing when either is null.
     */
    private void addSurfaceView(ViewGroup viewGroup, SurfaceView surfaceView) {
        if (viewGroup == null || surfaceView == null) {
            return;
        }
        // A view can have only one parent; all children of the current parent are removed, so
        // re-adding to the same container clears it before the add.
        if (surfaceView.getParent() != null) {
            ViewGroup pareent = (ViewGroup) surfaceView.getParent();
            pareent.removeAllViews();
        }
        viewGroup.addView(surfaceView);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    /**
     * Lets bound clients reach this service instance directly.
     */
    public class MyBinder extends Binder {
        public MinimizeService getService() {
            return MinimizeService.this;
        }
    }

    /**
     * Start Intent kept for layoutClick, which copies many of its extras back into the meeting
     * screen Intent.
     */
    Intent dataIntent;

    /**
     * Each start re-reads the state from the Intent, resizes, shows the overlay and returns
     * START_REDELIVER_INTENT, so after the process is killed the same Intent is delivered again.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        dataIntent = intent;

        // Existing SVC video windows are cleared before the overlay attaches its own surfaces.
        VideoMgr.getInstance().removeAllSvcVideoWindow();

        if (intent != null) {
            isConf = intent.getBooleanExtra("isConf", false);
            type = intent.getStringExtra("type");
            isSVC = intent.getBooleanExtra("isSVC", false);
            isHasAux = intent.getBooleanExtra("isHasAux", false);
            temp_member = (Member) intent.getSerializableExtra("watchMember");
            time = intent.getLongExtra("time", 0);
            bfcpErrorCodeFlag = intent.getIntExtra("meeting_bfcp_error_code_flag", 0);
        }

        // Voice layouts are tall at 90x160 dp and video layouts wide at 160x90 dp; a null type
        // falls into the video size.
        if ("voice_call".equals(type) || "video_voice_layout_call".equals(type)) {
            layoutParams.width = ScreenUtil.dp2ps(this, 90);
            layoutParams.height = ScreenUtil.dp2ps(this, 160);
        } else {
            layoutParams.width = ScreenUtil.dp2ps(this, 160);
            layoutParams.height = ScreenUtil.dp2ps(this, 90);
        }

        // When the Intent names a member, MeetingController's stored voice watch member is
        // cleared; otherwise it is taken over as the watched member.
        if (temp_member == null) {
            LogUtil.logTagged(TAG, "onStartCommand temp_member is null");
            temp_member = MeetingController.getInstance().getVoiceWatchMember();
        } else {
            MeetingController.getInstance().setVoiceWatchMember(null);
        }

        // Tells other components the minimize service has started.
        LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.meeting_click_minservice", null);

        showFloatingWindow();
        // While auxiliary content is shared, the foreground notification is not posted from here.
        if(!MeetingController.getInstance().isAux()){
            initBeferService();
        }
        return START_REDELIVER_INTENT;
    }

    /**
     * Posts a notification whose tap sends a broadcast to ToMeetingActivityBroadcastReceiver, then
     * makes this a foreground service under notification id 110; a failure is only logged.
     */
    private void initBeferService() {
        Intent toMeetingActivityIntent = new Intent(this, ToMeetingActivityBroadcastReceiver.class);
        // The current time truncated to int serves as the request code and as an extra, so each
        // start gets its own PendingIntent.
        int notificationId = (int) System.currentTimeMillis();
        toMeetingActivityIntent.putExtra("notificationId", notificationId);
        PendingIntent toMeetingActivityPendingIntent;
        // From API 31 a mutability flag is required, so FLAG_IMMUTABLE is used there and
        // FLAG_UPDATE_CURRENT on older versions.
        if (Build.VERSION.SDK_INT >= 31) {
            toMeetingActivityPendingIntent = PendingIntent.getBroadcast(this, notificationId, toMeetingActivityIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            toMeetingActivityPendingIntent = PendingIntent.getBroadcast(this, notificationId, toMeetingActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        Notification notify = NotifyUtil.getNotificationBuilder(this, "HWCloudLink",
                        App.getContext().getString(R.string.cloudLink_meeting_confWaiting), "111")
                .setContentIntent(toMeetingActivityPendingIntent).build();
        try {
            // From API R the three-argument startForeground passes a foreground service type value
            // as well.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                startForeground(110, notify, 194);
            } else {
                startForeground(110, notify);
            }
        } catch (Exception e) {
            LogUtil.e("MinimizeService", "Error starting foreground service");
        }
    }

    /**
     * Without overlay permission nothing is inflated or added, and the service runs with no
     * window.
     */
    private void showFloatingWindow() {
        if (Settings.canDrawOverlays(this)) {
            // Detaches the previous overlay before a new one is inflated, so two windows never
            // show at once.
            removeView();
            floatWindow = View.inflate(this, R.layout.minimize, null);
            flRemoteVideo = floatWindow.findViewById(R.id.fl_remote_video);
            hideView = floatWindow.findViewById(R.id.fl_hideview);
            FrameLayout llVoice = floatWindow.findViewById(R.id.ll_voice);
            tvTime = floatWindow.findViewById(R.id.tv_time);
            // A global flag marks that the app went to the background through the minimized
            // window.
            Constant.IS_BACK_MINIMIZE = true;
            updateTime(time);

            // Every second the elapsed time is incremented and the label redrawn;
            // TimerUtil.stopTimer in onDestroy ends it.
            TimerUtil.startTimer(1000, () -> {
                time++;
                updateTime(time);
            });

            if ("voice_call".equals(type) || "video_voice_layout_call".equals(type)) {
                llVoice.setVisibility(View.VISIBLE);
            } else {
                llVoice.setVisibility(View.GONE);
                floatWindow.setBackgroundColor(Color.BLACK);
                flRemoteVideo.setVisibility(View.VISIBLE);
                initVideo();
            }

            floatWindow.setOnTouchListener(new FloatingOnTouchListener());

            // addView attaches the window with the shared layoutParams, and updateViewLayout
            // applies them again at once.
            windowManager.addView(floatWindow, layoutParams);
            windowManager.updateViewLayout(floatWindow, layoutParams); // 刷新显示
        }
    }

    /**
     * Turns a count of seconds into hours, minutes and seconds using unitFormat; below one hour
     * the hour part is the literal "00". Example: 3725 gives minute 62, hour 1, minute 2, second
     * 3725-3600-120 = 5. Above 99 hours the label stays at 99:59:59.
     */
    public void updateTime(long time) {

        if (this.time < 0) {
            tvTime.setText("00:00:00");
        } else {
            int minute;
            minute = (int) (time / 60);
            if (minute < 60) {
                int second = (int) (time % 60);
                tvTime.setText("00:" + InvitedPointCallActivity.unitFormat(minute) + ":"
                        + InvitedPointCallActivity.unitFormat(second));
            } else {
                int hour = minute / 60;
                if (hour > 99) {
                    tvTime.setText("99:59:59");
                    return;
                }
                minute = minute % 60;
                int second = (int) (time - hour * 3600 - minute * 60);
                tvTime.setText(InvitedPointCallActivity.unitFormat(hour) + ":" + InvitedPointCallActivity.unitFormat(minute)
                        + ":" + InvitedPointCallActivity.unitFormat(second));
            }
        }
    }

    /**
     * Requests the chosen attendee's SVC stream into the mini window, with the resolution from
     * getVideoSize(1) and a label id picked from the call's SSRC range.
     */
    private void watchSvcAttendees(Member member) {
        int ssrc = 0;
        TsdkCallInfo callInfo = ProvideCallInfoManager.getInstance().getCurrentCallInfo();
        if (null != callInfo) {
            // Without current call info the label id stays 0.
            ssrc = MeetingController.getInstance().getMiniSSrc(callInfo.getSsrcTableStart(), callInfo.getSsrcTableEnd());
        } else {
            LogUtil.logTagged(TAG, "callInfo is null");
        }

        TsdkWatchSvcAttendees watchSvcAttendees = new TsdkWatchSvcAttendees();
        MeetingController.getInstance().setSvcWatchStatus(SvcWatchStatus.MINI_WATCH);

        int videoSize[] = MeetingController.getInstance().getVideoSize(1);
        watchSvcAttendees.setWidth(videoSize[0]);
        watchSvcAttendees.setHeight(videoSize[1]);

        watchSvcAttendees.setLableId(ssrc);
        int attendeeId = MeetingMgrV2.getInstance().getWatchSingleUserId(member);
        LogUtil.logTagged(TAG, "watchSvcAttendee : " + attendeeId);
        // An attendee id of 0 from the member lookup falls back to the user id saved from the last
        // SVC watch event; a non-zero result code is only logged.
        if (attendeeId == 0) {
            attendeeId = MeetingController.getInstance().getEvtSvcWatchUserId();
            LogUtil.logTagged(TAG, "getEvtSvcWatchUserId : " + attendeeId);
        }
        int resultCode = MeetingMgrV2.getInstance().watchSVCMiniAttendee(watchSvcAttendees, attendeeId);
        if (resultCode != 0) {
            LogUtil.logTagged(TAG, "watchSvcAttendee fail result : " + resultCode);
        }
    }

    /**
     * Set once layoutClick proceeds, so repeated taps or broadcasts open the meeting screen only
     * once before the service stops.
     */
    boolean isJump = false;

    /**
     * 从小窗口返回
     */
    private void layoutClick() {

        // Returns while a jump is already under way, after the call ended, and while the meeting
        // activity is still running.
        if (isJump || isConfEnd) {
            return;
        }

        if (!MeetingController.getInstance().isMeetingActivityIsFinish()) {
            return;
        }

        // Without overlay permission the jump proceeds only when the app is in the foreground;
        // otherwise a toast is shown and nothing happens.
        if (!Settings.canDrawOverlays(this) && !UIUtil.isForeground()) {
            ToastUtil.toast("\u8bf7\u5f00\u542f\u60ac\u6d6e\u7a97\u6743\u9650");
            return;
        }
        isJump = true;
        LogUtil.userAction("MinimizeTest \u4ece\u5c0f\u7a97\u53e3\u8fd4\u56de " + LogUtil.getInstance().getSimpleExtraInfo());
        // Drops the listeners so further touches cannot re-enter while the activity starts.
        if (floatWindow != null) {
            floatWindow.setOnTouchListener(null);
            floatWindow.setOnClickListener(null);
        }

        Intent intent;

        // Plain voice calls return to InvitedPointCallActivity; every other type, conference
        // layouts included, returns to SponsorMeetingActivity with the full meeting state.
        if ("voice_call".equals(type)) {
            intent = new Intent(MinimizeService.this, InvitedPointCallActivity.class);
            intent.putExtra("is_mini_back", true);
            intent.putExtra("time", time);
            intent.putExtra("tvConfId", dataIntent.getStringExtra("tvConfId"));
            intent.putExtra("tvConfName", dataIntent.getStringExtra("tvConfName"));

        } else {
            intent = new Intent(MinimizeService.this, SponsorMeetingActivity.class);
            intent.putExtra("is_mini_back", true);
            intent.putExtra("isHasAux", isHasAux);
            intent.putExtra("isConf", isConf);
            intent.putExtra("time", time);
            intent.putExtra("isConfConnect", dataIntent.getBooleanExtra("isConfConnect", false));
            intent.putExtra("isSVC", dataIntent.getBooleanExtra("isSVC", false));

            // After a rejoin the call info in the start Intent is stale, so both call info extras
            // are built from MeetingController's current call.
            if (isRejoin) {
                TsdkCall call = MeetingController.getInstance().getCall();
                MyTsdkCallInfo info;
                intent.putExtra("callInfo", CallMgrV2.getInstance().getCallInfo(call));
                info = new MyTsdkCallInfo(call.getCallInfo().getConfId(), "", call.getCallInfo().getPeerNumber(),
                        true, call.getCallInfo().getIsSvcCall() != 0, call.getCallInfo().getSsrcTableStart(),
                        call.getCallInfo().getSsrcTableEnd(), call.getCallInfo().getCallId());
                intent.putExtra("my_conf_info", info);
            } else {
                intent.putExtra("callInfo", dataIntent.getSerializableExtra("callInfo"));
                intent.putExtra("my_conf_info", dataIntent.getSerializableExtra("my_conf_info"));
            }
            intent.putExtra("type", type);
            intent.putExtra("called_name", dataIntent.getStringExtra("called_name"));
            // isVoiceOpen goes out as the isMute extra; the mute handlers here set it to true
            // together with mute status true.
            intent.putExtra("isMute", MeetingController.getInstance().isVoiceOpen);
            intent.putExtra("SponsorMeetingConfID", dataIntent.getStringExtra("SponsorMeetingConfID"));
            intent.putExtra("voice_display_name", dataIntent.getStringExtra("voice_display_name"));
            intent.putExtra("voice_number", dataIntent.getStringExtra("voice_number"));
            intent.putExtra("is_voice_to_video_form_minimize", isVoiceToVideo);
        }
        intent.putExtra("isSubtitleEnable", dataIntent.getBooleanExtra("isSubtitleEnable", false));
        intent.putExtra("isConfSubtitleEnable", dataIntent.getBooleanExtra("isConfSubtitleEnable", false));
        intent.putExtra("isSubtitleShowing", dataIntent.getBooleanExtra("isSubtitleShowing", false));
        intent.putExtra("isConfControlEnable", dataIntent.getBooleanExtra("isConfControlEnable", false));
        intent.putExtra("meeting_bfcp_error_code_flag", bfcpErrorCodeFlag);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Clears SVC windows before the activity starts so the meeting screen can attach its own
        // surfaces.
        VideoMgr.getInstance().removeAllSvcVideoWindow();
        startActivity(intent);
        // Stopping the service runs onDestroy, which removes the overlay and releases the wake
        // lock.
        stopSelf();
    }

    /**
     * Drags the overlay by moving layoutParams with each raw move delta, and treats a release near
     * the press point as a tap.
     */
    private class FloatingOnTouchListener implements View.OnTouchListener {
        private int x = 0;
        private int y = 0;
        private int downX = 0;
        private int downY = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    downX = x;
                    downY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    int xSpace = rawX - x;
                    int ySpace = rawY - y;
                    x = rawX;
                    y = rawY;
                    layoutParams.x += xSpace;
                    layoutParams.y += ySpace;
                    windowManager.updateViewLayout(v, layoutParams);
                    break;
                case MotionEvent.ACTION_UP:
                    // Compares the last move position with the press position, within 5 px on each
                    // axis. Example: press at (100,200), last move at (103,198) counts as a tap;
                    // any move of 5 px or more is a drag only.
                    if (Math.abs(x - downX) < 5 && Math.abs(y - downY) < 5) {
                        layoutClick();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Unregisters the receiver first so no broadcast can touch the views during teardown, then
     * removes the overlay and the foreground notification, releases the wake lock, stops the timer
     * and clears the minimize flag.
     */
    @Override
    public void onDestroy() {
        LogUtil.logTagged(TAG, "onDestroy");
        WXHelper.Companion.getInstance().setWXShareIng(false);
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
        removeView();
        stopForeground(true);
        if (wakeLock != null) {
            wakeLock.release();
        }
        TimerUtil.stopTimer();
        MeetingController.getInstance().setMinimize(false);
        super.onDestroy();
    }

    /**
     * Removes the overlay only while it is shown, so calling it with no window attached, as
     * showFloatingWindow does first, has no effect.
     */
    private void removeView() {
        if (windowManager != null && floatWindow != null && floatWindow.isShown()) {
            windowManager.removeView(floatWindow);
        }
    }

    /**
     * 接到手机电话
     */
    public void receivedMobileCall() {
        // Saves the current mute state in DeviceManager.isSilentState and mutes the microphone if
        // it was open; endMobileCall reads that saved state, so the two must run in this order.
        // Conferences use the meeting manager and point calls the call manager.
        LogUtil.logTagged(TAG, "receivedMobileCall");
        if (isConf) {
            TsdkCall tsdkCall = MeetingMgrV2.getInstance().getTSdkCallByMeetingMgr();
            if (tsdkCall != null) {
                tsdkCall.muteSpeaker(false);
            } else {
                LogUtil.logTagged(TAG, "sdk call is null");
            }
            Member self = MeetingMgrV2.getInstance().getCurrentConferenceSelf();
            if (self == null) {
                return;
            }
            // For conferences the saved state comes from the self member; with no self member the
            // method returns after the speaker call.
            DeviceManager.isSilentState = self.isMute();
            // 移动切断前，如果PC处于不静音状态，则设置为静音，此时APP显示为不静音。
            if (!DeviceManager.isSilentState) {
                // Here isSilentState is false, so muteAttendee gets true and isVoiceOpen becomes
                // true.
                MeetingMgrV2.getInstance().muteAttendee(self, !DeviceManager.isSilentState);
                MeetingController.getInstance().isVoiceOpen = !DeviceManager.isSilentState;
            } else {
                // 移动切断前，如果PC处于静音状态，则APP静音显示
                MeetingController.getInstance().isVoiceOpen = DeviceManager.isSilentState;
            }
        } else {
            TsdkCall call = CallMgrV2.getInstance().getTSdkCallByCallMgr();
            if (call != null) {
                call.muteSpeaker(false);
            } else {
                LogUtil.logTagged(TAG, "sdk call is null");
            }
            CallFunc callFunc = CallFunc.getInstance();
            // For point calls the saved state is CallFunc's mute status.
            DeviceManager.isSilentState = callFunc.isMuteStatus();

            if (!DeviceManager.isSilentState) {
                // The mute status and isVoiceOpen are updated only when muteMic reports success.
                boolean muteResult = CallMgrV2.getInstance().muteMic(CallMgrV2.getInstance().getCallId(), !DeviceManager.isSilentState);
                if (muteResult) {
                    callFunc.setMuteStatus(!DeviceManager.isSilentState);
                    MeetingController.getInstance().isVoiceOpen = !DeviceManager.isSilentState;
                }
            } else {
                // 移动切断前，如果PC处于静音状态，则APP静音显示
                MeetingController.getInstance().isVoiceOpen = DeviceManager.isSilentState;
            }
        }
    }

    /**
     * 手机电话结束
     */
    public void endMobileCall() {
        // Undoes receivedMobileCall with the saved isSilentState: if the user was not muted before
        // the phone call, the microphone is unmuted again; otherwise the mute stays and
        // isVoiceOpen is set from the saved state.
        LogUtil.logTagged(TAG, "endMobileCall");
        if (isConf) {
            TsdkCall tsdkCall = MeetingMgrV2.getInstance().getTSdkCallByMeetingMgr();
            if (tsdkCall != null) {
                tsdkCall.muteSpeaker(true);
            } else {
                LogUtil.logTagged(TAG, "sdk call is null");
            }
            Member self = MeetingMgrV2.getInstance().getCurrentConferenceSelf();
            if (self == null) {
                return;
            }

            // Here isSilentState is false, so muteAttendee gets false and isVoiceOpen becomes
            // false.
            if (!DeviceManager.isSilentState) {
                MeetingMgrV2.getInstance().muteAttendee(self, DeviceManager.isSilentState);
                MeetingController.getInstance().isVoiceOpen = DeviceManager.isSilentState;
            } else {
                MeetingController.getInstance().isVoiceOpen = DeviceManager.isSilentState;
            }

        } else {
            TsdkCall call = CallMgrV2.getInstance().getTSdkCallByCallMgr();
            if (call != null) {
                call.muteSpeaker(true);
            } else {
                LogUtil.logTagged(TAG, "sdk call is null");
            }
            CallFunc callFunc = CallFunc.getInstance();
            // For point calls the unmute goes through muteMic, and CallFunc and isVoiceOpen change
            // only when it succeeds.
            if (!DeviceManager.isSilentState) {
                boolean muteResult = CallMgrV2.getInstance().muteMic(CallMgrV2.getInstance().getCallId(), DeviceManager.isSilentState);
                if (muteResult) {
                    callFunc.setMuteStatus(DeviceManager.isSilentState);
                    MeetingController.getInstance().isVoiceOpen = DeviceManager.isSilentState;
                }
            } else {
                MeetingController.getInstance().isVoiceOpen = DeviceManager.isSilentState;
            }
        }
    }

}
