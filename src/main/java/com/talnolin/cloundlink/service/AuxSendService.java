/*
 * Runs as a foreground service while the local side is sending an auxiliary screen-share stream.
 * On each start it copies the call and meeting extras from the start intent, posts its
 * notification and passes the result code and data extras to HarmonyCaptureScreen. After 700 ms it
 * adds a draggable overlay. A tap on the overlay stops the stream through the call session,
 * reopens the meeting screen with the saved extras and stops the service. Local broadcasts,
 * registered in onCreate and removed in onDestroy, handle phone-call state, call or meeting end,
 * aux-state changes and device-state sync. onDestroy cancels the two delayed jobs before it tears
 * down the overlay.
 */
package com.talnolin.cloundlink.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.app.NotificationCompat;

import com.huawei.ecterminalsdk.base.TsdkDeviceState;
import com.huawei.ecterminalsdk.base.TsdkOnEvtDeviceStateNotify;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.huawei.videoengine.HarmonyCaptureScreen;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.bean.meeting.Session;
import com.talnolin.cloundlink.module.meeting.manger.VideoMgr;
import com.talnolin.cloundlink.module.meeting.ui.sponsormeeting.SponsorMeetingActivity;
import com.talnolin.cloundlink.modulev2.manager.CallMgrV2;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.receiver.LocalBroadcastReceiver;
import com.talnolin.cloundlink.utils.ConfigAppUtil;
import com.talnolin.cloundlink.utils.DeviceManager;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.NotifyUtil;
import com.talnolin.cloundlink.utils.Platform;
import com.talnolin.common.utils.ToastUtil;

import kotlinx.coroutines.Job;

/**
 * 辅流方通知开始辅流的时候，会调用该Service，
 * 此Service主要进行创建悬浮框
 * */
public class AuxSendService extends Service {
    private static final String TAG = "AuxSendService";
    /**
     * Pending 100 ms return task from actionStopAux; it is cancelled and replaced on each new call
     * and cancelled in onDestroy.
     */
    private Job mStopJob;
    /**
     * Delayed overlay-creation task, set on every start; onDestroy cancels it so no window is
     * added after the service is gone.
     */
    private Job mFloatJob;
    /**
     * Read from the start intent and handed back unchanged to the meeting screen in stopAux.
     */
    private boolean isConf = false;
    /**
     * The same array is passed to register in onCreate and to unregister in onDestroy, so both
     * calls cover exactly the same names.
     */
    private String[] broadcastNames = {
            "com.talnolin.cloundlink.networkstate",
            "com.talnolin.cloundlink.call_state_ringing",
            "com.talnolin.cloundlink.call_state_idle",
            "com.talnolin.cloundlink.call_state_offhook",
            "com.talnolin.cloundlink.call.end",
            "com.talnolin.cloundlink.evt_video_switch_notify",
            "com.talnolin.cloundlink.conf.dateconferenceauxdatastate",
            "meeting_destory",
            "action_conf_rejoin",
            "com.talnolin.cloundlink.change_sc",
    };
    /**
     * Null until createFloatView runs; onDestroy removes the window only when this is set.
     */
    private LinearLayout mFloatLayout;
    private WindowManager mWindowManager;
    /**
     * Shared by the overlay window and the touch listener; drags rewrite x and y in place and
     * re-apply them to the window.
     */
    private WindowManager.LayoutParams wmParams;
    /**
     * Last start intent; stopAux reads most of the extras it forwards straight from here.
     */
    Intent dataIntent;
    private long time;
    private String type;
    /**
     * Starting distance in pixels from the bottom edge, because the gravity set in onCreate is
     * BOTTOM.
     */
    private final int INITIAL_Y = 150;
    /**
     * Defaults to 0 with a null intent when the start intent lacks the extras; both are passed
     * as-is to the capture engine.
     */
    int auxResultCode = 0;
    Intent auxIntent = null;
    //是否有辅流数据
    private boolean isHasAux = false;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.logTagged(TAG, "onCreate:");
        wmParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) getApplication().getSystemService(Context
                .WINDOW_SERVICE);

        // From API 26 apps must use TYPE_APPLICATION_OVERLAY for windows over other apps; older
        // releases use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        wmParams.format = PixelFormat.RGBA_8888;
        // With LEFT|BOTTOM gravity, x grows rightward from the left edge and y grows upward from
        // the bottom, which is why dragging subtracts the vertical finger delta.
        wmParams.gravity = Gravity.LEFT | Gravity.BOTTOM;

        wmParams.x = 0;
        wmParams.y = INITIAL_Y;
        // 设置悬浮窗口长宽数据
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 悬浮窗不获取焦点、不拦截窗口外的触摸，保持屏幕常亮并可在锁屏上显示
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager
                .LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams
                .FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;

        // Matched by unRegisterBroadcast in onDestroy; from here until then, receiver handles the
        // listed events.
        LocalBroadcast.getInstance().registerBroadcast(receiver, broadcastNames);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        LogUtil.logTagged(TAG, "onStartCommand()flags = " + flags + "startId = " + startId);
        // A non-zero flag means a redelivery or retry start, that is, the system restarted the
        // service after it was killed.
        if (flags > 0) {
            LogUtil.logTagged(TAG, "onStartCommand: Meeting Exit Unexpectedly Service restart");
        }
        dataIntent = intent;
        // With a null intent the fields keep their earlier values, or their defaults on a first
        // start.
        if (null != dataIntent) {
            isConf = dataIntent.getBooleanExtra("isConf", false);
            type = dataIntent.getStringExtra("type");
            isHasAux = dataIntent.getBooleanExtra("isHasAux", false);
            time = dataIntent.getLongExtra("time", 0);
            auxResultCode = dataIntent.getIntExtra("mResultCode", 0);
            auxIntent = dataIntent.getParcelableExtra("mData");
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Posts the foreground notification right away, before the delayed overlay, so the service
        // is in the foreground from its first start; the pending intent argument is passed as
        // null.
        startForegroundService(null, notificationManager);
        HarmonyCaptureScreen.setProjectionResult(auxResultCode, auxIntent);

        NotifyUtil.StopBeforeService(App.getContext());
        // The overlay is added 700 ms later. If the service is destroyed first, onDestroy cancels
        // this task, so mFloatLayout stays null and onDestroy skips removeView.
        mFloatJob = Platform.runUiDelay(() -> {
            createFloatView();
        }, 700);
        // Asks the system to restart the service with this same intent if it is killed, so the
        // extras above are read again.
        return START_REDELIVER_INTENT;
    }

    /**
     * Builds the sharing notification and promotes the service with notification id 1; the channel
     * id and name both come from the same string resource.
     */
    private void startForegroundService(PendingIntent pendingIntent, NotificationManager
            notificationManager) {
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = getString(R.string.cloudLink_meeting_share);
            String name = getString(R.string.cloudLink_meeting_share);
            NotificationChannel mChannel = null;
            mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            // Creating a channel that already exists has no effect, so repeated starts can run
            // this safely.
            notificationManager.createNotificationChannel(mChannel);
            Notification.Builder builder = new Notification.Builder(this, id)
                    .setCategory(Notification.CATEGORY_MESSAGE)
                    .setContentTitle(getString(R.string.cloudLink_meeting_AuxSharing))
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap
                            .ic_launcher))
                    .setAutoCancel(true)
                    .setStyle(new Notification.BigTextStyle().bigText(getString(R.string
                            .cloudLink_meeting_AuxSharing)));
            notification = builder.build();
        } else {
            // Before API 26 there are no channels, so importance comes from the maximum priority
            // plus the default sound, vibration and lights.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setContentTitle(getString(R.string.cloudLink_meeting_AuxSharing))
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap
                            .ic_launcher))
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(getString(R.string
                            .cloudLink_meeting_AuxSharing)))
                    .setPriority(Notification.PRIORITY_MAX);
            notification = builder.build();
        }
        startForeground(1, notification);
    }

    /**
     * 创建悬浮框
     * */
    private void createFloatView() {
        LogUtil.logTagged(TAG,"createFloatView start");
        mFloatLayout = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.share_stop, null);

        // 添加mFloatLayout
        mWindowManager.addView(mFloatLayout, wmParams);

        FloatingOnTouchListener onTouchListener = new FloatingOnTouchListener();
        mFloatLayout.setOnTouchListener(onTouchListener);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Moves the overlay with the finger and treats a release that barely moved the window as a tap
     * that stops sharing.
     */
    private class FloatingOnTouchListener implements View.OnTouchListener {

        private float rawX;
        private float rawY;
        /**
         * The value 30 is only a fallback; the constructor replaces it with the device's scaled
         * touch slop.
         */
        private int mTouchSlop = 30;
        /**
         * Captured when the listener is created (x 0, y 150 on first creation) and updated to the
         * window position after each release.
         */
        private int mLastParamsX = wmParams.x;
        private int mLastParamsY = wmParams.y;

        public FloatingOnTouchListener() {
            ViewConfiguration viewConfiguration = ViewConfiguration.get(AuxSendService.this);
            mTouchSlop = viewConfiguration.getScaledTouchSlop();
            LogUtil.logTaggedObjects(TAG, "FloatingOnTouchListener", "mTouchSlop = " +
                    mTouchSlop);
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            final int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mFloatLayout.setBackgroundResource(R.color.share_stop_touched);

                    rawX = event.getRawX();
                    rawY = event.getRawY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    // The locals shadow the fields and hold the movement since the previous event.
                    // Example: down at (100,500), move to (110,480) gives 10 and -20, so x goes
                    // from 0 to 10 and y from 150 to 170, and the window rises with the finger.
                    final int rawX = (int) (event.getRawX() - this.rawX);
                    final int rawY = (int) (event.getRawY() - this.rawY);
                    wmParams.x = wmParams.x + rawX;
                    wmParams.y = wmParams.y - rawY;

                    if (mFloatLayout != null && mWindowManager != null) {
                        mWindowManager.updateViewLayout(mFloatLayout, wmParams);
                    }

                    // Resets the reference point so that each move applies only its own increment
                    // and not the total since the press.
                    this.rawX = event.getRawX();
                    this.rawY = event.getRawY();
                    break;

                case MotionEvent.ACTION_UP:
                    // 位移未超过阈值时视为点击，停止辅流
                    if ((Math.abs(wmParams.x - mLastParamsX) < mTouchSlop) && Math.abs(wmParams
                            .y - mLastParamsY)
                            < mTouchSlop) {
                        onStopEvent();
                    }
                    mLastParamsX = wmParams.x;
                    mLastParamsY = wmParams.y;
                    mFloatLayout.setBackgroundResource(R.color.share_stop);
                    break;

                case MotionEvent.ACTION_CANCEL:
                    mFloatLayout.setBackgroundResource(R.color.share_stop);
                    break;

                default:
                    break;
            }
            return false;
        }
    }

    /**
     * 点击悬浮框时调用
     * */
    private void onStopEvent() {
        // A call id of 0 is only logged; stopAuxData still runs and falls through to stopAux when
        // no session matches.
        int callId = MeetingMgrV2.getInstance().getCurrentConferenceCallID();
        if (callId == 0) {
            LogUtil.logTagged(TAG, "onStopEvent callId == 0");
        }
        stopAuxData(callId);
    }

    /**
     * If a session exists, the call is asked to stop the aux stream, and a non-zero result returns
     * early, leaving the overlay and service running. With no session it goes straight to stopAux.
     */
    private void stopAuxData(int callId) {
        Session session = CallMgrV2.getInstance().getCallSessionByCallID(callId);
        if (session != null) {
            TsdkCall sdkCall = session.getTsdkCall();
            // 发起端调用停止接口
            int result = sdkCall.stopAuxData();
            LogUtil.logTaggedObjects(TAG,"screen share","stop aux data failed. result = " + result);
            if (result != 0) {
                return;
            }
        } else {
            LogUtil.logTagged(TAG, "stopAuxData session is null");
        }
        stopAux();
    }

    /**
     * Rebuilds the meeting-screen intent from the saved fields and start-intent extras with
     * isHasAux forced to false, then stops this service. It relies on dataIntent having been set
     * by onStartCommand.
     */
    private void stopAux() {
        Intent intent = new Intent(this, SponsorMeetingActivity.class);
        intent.putExtra("is_mini_back", true);
        intent.putExtra("aux", true);
        intent.putExtra("isHasAux", false);
        intent.putExtra("isConf", isConf);
        intent.putExtra("time", time);
        intent.putExtra("isConfConnect", dataIntent.getBooleanExtra("isConfConnect", false));
        intent.putExtra("isSVC", dataIntent.getBooleanExtra("isSVC", false));
        intent.putExtra("callInfo", dataIntent.getSerializableExtra("callInfo"));
        intent.putExtra("my_conf_info", dataIntent.getSerializableExtra("my_conf_info"));
        intent.putExtra("type", type);
        intent.putExtra("called_name", dataIntent.getStringExtra("called_name"));
        intent.putExtra("isMute", MeetingController.getInstance().isVoiceOpen);
        intent.putExtra("SponsorMeetingConfID", dataIntent.getStringExtra
                ("SponsorMeetingConfID"));
        intent.putExtra("voice_display_name", dataIntent.getStringExtra("voice_display_name"));
        intent.putExtra("voice_number", dataIntent.getStringExtra("voice_number"));
        intent.putExtra("is_voice_to_video_form_minimize", false);
        intent.putExtra("isSubtitleEnable", dataIntent.getBooleanExtra("isSubtitleEnable", false));
        intent.putExtra("isConfSubtitleEnable", dataIntent.getBooleanExtra("isConfSubtitleEnable", false));
        intent.putExtra("isSubtitleShowing", dataIntent.getBooleanExtra("isSubtitleShowing", false));
        intent.putExtra("isConfControlEnable", dataIntent.getBooleanExtra("isConfControlEnable", false));
        // Required because the activity is started from a service context, which has no task of
        // its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Clears the SVC video windows before the meeting screen opens.
        VideoMgr.getInstance().removeAllSvcVideoWindow();
        startActivity(intent);
        // Leads to onDestroy, which cancels the jobs, unregisters broadcasts and removes the
        // overlay.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        LogUtil.logTagged(TAG, "onDestroy");
        // Cancelling here keeps a pending stopAux or createFloatView from running after
        // destruction, which would relaunch the meeting screen or add a window that nothing
        // removes.
        if (mStopJob != null && mStopJob.isActive()) {
            mStopJob.cancel(null);
        }
        if (mFloatJob != null && mFloatJob.isActive()) {
            mFloatJob.cancel(null);
        }
        LocalBroadcast.getInstance().unRegisterBroadcast(receiver, broadcastNames);
        // Publishes that sharing has ended to the controller and the app config before the
        // notification and overlay are removed.
        MeetingController.getInstance().setAux(false);
        stopForeground(true);
        ConfigAppUtil.setIsAuxServiceStopped(true);
        if (mFloatLayout != null && mWindowManager != null) {
            mWindowManager.removeView(mFloatLayout);
            LogUtil.logTagged(TAG, "removeView mFloatLayout");
        }
        super.onDestroy();
    }

    /**
     * 停止辅流
     */
    private void actionStopAux() {
        LogUtil.logTagged(TAG, "actionStopAux");
        if (mStopJob != null) {
            mStopJob.cancel(null);
        }
        //延迟返回会议界面并停止本服务
        mStopJob = Platform.runUiDelay(() -> {
            stopAux();
        }, 100);
    }

    /**
     * 本地广播的回调
     *
     * */
    private LocalBroadcastReceiver receiver = (broadcastName, obj) -> {
        LogUtil.logTaggedObjects(TAG,TAG,"broadcastName == " + broadcastName);
        switch (broadcastName) {
            case "com.talnolin.cloundlink.call_state_ringing":
                //手机来电
                receivedMobileCall();
                break;
            case "com.talnolin.cloundlink.call_state_idle":

                //通知挂电话
                endMobileCall();
                break;
            case "com.talnolin.cloundlink.call.end":
                stopSelf();
                break;
            case "com.talnolin.cloundlink.conf.dateconferenceauxdatastate":
                //辅流发送状态通知，lTsdkConfAuxDataState：true 开始辅流发送 false：辅流发送结束
                isHasAux=(boolean)obj;
                LogUtil.logTagged(TAG, "AuxSendService: share = " + isHasAux);
                actionStopAux();
                break;
            case "com.talnolin.cloundlink.evt_video_switch_notify":
                // The payload is taken as the id of the call whose video stopped; the toast is
                // posted to the UI thread and the stop runs on the current thread.
                int callId = (int)obj;
                LogUtil.logTagged(TAG, "EVT_VIDEO_STOP: callId" + callId);
                Platform.runUi(() -> ToastUtil.toast(getString(R.string.cloudLink_evt_stop)));
                stopAuxData(callId);
                break;
            case "meeting_destory":
                stopSelf();
                break;
            case "com.talnolin.cloundlink.change_sc":
                // Payloads of any other type are ignored.
                if (obj instanceof TsdkOnEvtDeviceStateNotify.Param) {
                    syncState((TsdkOnEvtDeviceStateNotify.Param) obj);
                }
                break;
            default:
                break;
        }
    };

    /**
     * Mirrors a device-state event onto the call. Camera state 1 opens the given camera and sets
     * orientation 0 for camera index 0 and 1 for any other index, while any other state closes the
     * camera. Mic state 1 unmutes and any other value mutes, so mic state 0 gives muteMic(id,
     * true).
     */
    public void syncState(TsdkOnEvtDeviceStateNotify.Param obj) {
        LogUtil.logTagged(TAG, "Switching SC State obj = " + obj);
        TsdkDeviceState tsdkDeviceState = obj.getDeviceState();

        int openCameraState = tsdkDeviceState.getCameraState();
        if (openCameraState == 1) {
            LogUtil.logTaggedObjects(TAG,"Switching SC State","open camera");
            CallMgrV2.getInstance().openCamera(obj.getCallId(), tsdkDeviceState.getCameraIndex());
            VideoMgr.getInstance().setVideoOrient(obj.getCallId(),
                    tsdkDeviceState.getCameraIndex() == 0 ? 0 : 1);
        } else {
            LogUtil.logTaggedObjects(TAG,"Switching SC State","close camera");
            CallMgrV2.getInstance().closeCamera(obj.getCallId());
        }

        int openVoiceState = tsdkDeviceState.getMicState();
        boolean isOpen = false;
        if (openVoiceState == 1) {
            isOpen = true;
        }
        CallMgrV2.getInstance().muteMic(obj.getCallId(), !isOpen);
    }




    /**
     * 手机来电通知
     *
     * */
    public void receivedMobileCall() {
        LogUtil.logTagged(TAG, "receivedMobileCall");
        TsdkCall sdkCall = MeetingMgrV2.getInstance().getTSdkCallByMeetingMgr();
        if (sdkCall != null) {
            //解除会议静音
            sdkCall.muteSpeaker(false);
        } else {
            LogUtil.logTagged(TAG, "sdk call is null");
        }
        Member currentUserContact = MeetingMgrV2.getInstance().getCurrentConferenceSelf();
        if (currentUserContact == null) {
            return;
        }
        DeviceManager.isSilentState = currentUserContact.isMute();
        if (!DeviceManager.isSilentState) {
            MeetingMgrV2.getInstance().muteAttendee(currentUserContact, !DeviceManager.isSilentState);
            //取消本地麦克风静音
            MeetingController.getInstance().isVoiceOpen = !DeviceManager.isSilentState;
        } else {
            MeetingController.getInstance().isVoiceOpen = DeviceManager.isSilentState;
        }
    }

    /**
     * 手机挂断通知
     * */
    public void endMobileCall() {
        LogUtil.logTagged(TAG, "endMobileCall");
        TsdkCall sdkCall = MeetingMgrV2.getInstance().getTSdkCallByMeetingMgr();
        if (sdkCall != null) {
            sdkCall.muteSpeaker(true);
        } else {
            LogUtil.logTagged(TAG, "sdk call is null");
        }
        Member currentUserContact = MeetingMgrV2.getInstance().getCurrentConferenceSelf();
        if (currentUserContact == null) {
            return;
        }
        if (!DeviceManager.isSilentState) {
            MeetingMgrV2.getInstance().muteAttendee(currentUserContact,
                    DeviceManager.isSilentState);
            MeetingController.getInstance().isVoiceOpen = DeviceManager.isSilentState;
        } else {
            MeetingController.getInstance().isVoiceOpen = DeviceManager.isSilentState;
        }
    }
}
