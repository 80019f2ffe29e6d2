/*
 * Drives the default conference screen by turning user actions into MeetingMgrV2, CallMgrV2 and
 * VideoMgr calls: hand-up, mute, camera toggle and switch, recording, screen sharing, subtitles
 * and chairman requests. Outcomes are reported through toasts or updateView calls on the view. A
 * proximity-sensor listener holds a screen-off wake lock while something is near; registerSenor
 * sets it up and detachView tears it down. Camera on/off state is mirrored into MeetingController.
 * The release-chairman and start-recording confirmations share one dialog instance.
 */
package com.talnolin.cloundlink.module.meeting.presenter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.ecterminalsdk.base.TsdkDeviceState;
import com.huawei.ecterminalsdk.base.TsdkOnEvtDeviceStateNotify;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.module.meeting.contract.SponsorMeetingContract;
import com.talnolin.cloundlink.module.meeting.manger.VideoMgr;
import com.talnolin.cloundlink.modulev2.common.constant.Constant;
import com.talnolin.cloundlink.modulev2.common.constant.TSDKErrorConstant;
import com.talnolin.cloundlink.modulev2.manager.CallMgrV2;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.widget.CloudLinkDialog;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.Platform;

/**
 * Function: 默认会议的presenter
 */

public class SponsorMeetingPresenter extends BaseConfPresenter implements SponsorMeetingContract.SponsorPresenter, SensorEventListener {


    private static final String TAG = "SponsorMeetingPresenter";
    private SponsorMeetingContract.SponsorMeetingView meetingView;
    /**
     * Proximity wake lock level: while the lock is held, the screen turns off when the proximity
     * sensor reports something near.
     */
    private final int LEVEL_AND_FLAGS = PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK;
    /**
     * Created in registerSenor; null before that and after detachView, and onSensorChanged checks
     * for this.
     */
    private PowerManager.WakeLock wakeLock;
    private SensorManager sensorManager;
    private Sensor mSensor;

    public SponsorMeetingPresenter(SponsorMeetingContract.SponsorMeetingView meetingView, Context mContext) {
        super(meetingView, mContext);
        this.meetingView = meetingView;
    }


    @Override
    public void handUpSelf(boolean isHandUp) {

        Member member = MeetingMgrV2.getInstance().getCurrentConferenceSelf();

        if (null == member) return;

        int result = MeetingMgrV2.getInstance().handup(isHandUp, member);
        LogUtil.i(TAG, "handUpSelf()", "isHandUp is " + isHandUp + "; result is " + result);
        if (isHandUp) {
            if (result == TSDKErrorConstant.TSDK_MEETING_NOT_CHAIN_CODE) {
                mView.showCustomToast(R.string.cloudLink_meeting_notChainmanHandupFail);
            } else if (result == 0) {
                mView.showCustomToast(R.string.cloudLink_meeting_handupSuccess);
            } else if (result == TSDKErrorConstant.TSDK_MEETING_HAND_UP_FIT_CODE) {
                // 此结果不提示
            } else {
                mView.showCustomToast(R.string.cloudLink_meeting_handupFail);
            }
        } else {
            if (result == 0) {
                mView.showCustomToast(R.string.cloudLink_meeting_handDownSuccess);
            } else if (result == TSDKErrorConstant.TSDK_MEETING_HAND_UP_FIT_CODE) {
                // 此结果不提示
            } else {
                mView.showCustomToast(R.string.cloudLink_meeting_cancelHandupFail);
            }
        }
    }


    @Override
    public void detachView() {
        // Unregistering stops sensor callbacks, and nulling the lock makes any late callback
        // return early in onSensorChanged.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        }

        super.detachView();
    }

    @Override
    public void setHideViewContainer(ViewGroup hideContainer) {

        // Placement runs on the UI thread after a 100 ms delay, and the hide view is fetched when
        // the delay ends, not at call time.
        Platform.runUiDelay(() -> {
            addSurfaceView(hideContainer, getHideVideoView());
        }, 100);

    }

    @Override
    public SurfaceView getHideVideoView() {
        return VideoMgr.getInstance().getLocalHideView();
    }

    /**
     * add hideVideoview
     *
     * @param vGroup
     * @param child
     */
    public void addSurfaceView(ViewGroup vGroup, SurfaceView child) {
        if (child == null || vGroup == null) {
            LogUtil.i(TAG, "LocalHideView", "addSurfaceView view == null");
            return;
        }
        ViewGroup vicevideo = (ViewGroup) child.getParent();
        // The child is hidden while it is re-parented and shown again at the end, even when it
        // already sat in vGroup.
        child.setVisibility(View.GONE);

        if (vicevideo == null) {
            // The target is cleared of all children first, so vGroup ends up holding only this
            // view. When moving, the old parent also loses every child.
            vGroup.removeAllViews();
            vGroup.addView(child);
        } else {
            if (vGroup != vicevideo) {
                vGroup.removeAllViews();
                vicevideo.removeAllViews();
                vGroup.addView(child);
            }
        }
        vGroup.setVisibility(View.VISIBLE);
        child.setVisibility(View.VISIBLE);

        LogUtil.i(TAG, "LocalHideView", "localHideView  add localHideView");
    }

    @Override
    public boolean closeOrOpenCamera(boolean isClose, int cameraIndex) {
        LogUtil.i(TAG, "closeOrOpenCamera2", isClose, LogUtil.getInstance().getSimpleExtraInfo());
        // Returns false only when there is no conference call id. Otherwise it returns true, even
        // if the camera call throws, since the exception is only printed.
        int id = MeetingMgrV2.getInstance().getCurrentConferenceCallID();
        if (id == 0) return false;
        try {
            if (isClose) {
                CallMgrV2.getInstance().closeCamera(id);
            } else {
                CallMgrV2.getInstance().openCamera(id, cameraIndex);
                VideoMgr.getInstance().setVideoOrient(id, cameraIndex);
            }
            // The view is updated after either branch without checking the CallMgrV2 result,
            // unlike the three-argument overload below.
            mView.updateView(22, isClose, "");
        } catch (Exception e) {
            e.printStackTrace();
        }


        return true;
    }

    @Override
    public void syncState(TsdkOnEvtDeviceStateNotify.Param deviceStateNotify) {
        LogUtil.i(TAG, "Switching SC State obj = " + deviceStateNotify);
        TsdkDeviceState deviceState = deviceStateNotify.getDeviceState();
        // Camera state 1 reopens the camera with the reported index. The orientation gets 0 for
        // index 0 and 1 for any other index.
        if (deviceState.getCameraState() == 1) {
            LogUtil.i(TAG, "Switching SC State", "open camera");
            CallMgrV2.getInstance().openCamera(deviceStateNotify.getCallId(), deviceState.getCameraIndex());
            VideoMgr.getInstance().setVideoOrient(deviceStateNotify.getCallId(), deviceState.getCameraIndex() == 0 ? 0 : 1);
        } else {
            LogUtil.i(TAG, "Switching SC State", "close camera");
            CallMgrV2.getInstance().closeCamera(deviceStateNotify.getCallId());
        }

        // Mic state 1 makes isMuteMic true, so muteMic receives false. The view is updated with
        // that same value only when muteMic returns true.
        boolean isMuteMic = deviceState.getMicState() == 1;
        boolean muted = CallMgrV2.getInstance().muteMic(deviceStateNotify.getCallId(), !isMuteMic);
        if (muted) {
            mView.updateView(13, !isMuteMic, "");

        }

    }

    @Override
    public void openOrCloseRecord(boolean isStop) {

        // Stopping calls recordConf(false) at once. Starting goes through the confirmation dialog
        // while isShownRedialog is true, and that dialog clears the flag on Yes, so later starts
        // skip it.
        if (isStop) {
            MeetingMgrV2.getInstance().recordConf(!isStop);
        } else {
            if (MeetingController.getInstance().isShownRedialog()) {
                openRecordDialog();
            } else {
                MeetingMgrV2.getInstance().recordConf(!isStop);
            }

        }
    }


    public boolean muteSelf(boolean isMute) {

        Member member = MeetingMgrV2.getInstance().getCurrentConferenceSelf();
        if (null == member) {
            LogUtil.i(TAG, "Mute fail self = null");
            return false;
        }

        // Returns true only when muteAttendee returns 0, and only then is the view updated.
        int result = MeetingMgrV2.getInstance().muteAttendee(member, isMute);

        if (result == 0) {
            mView.updateView(13, isMute, "");
        }

        return result == 0;
    }

    /**
     * Unlike the two-argument form, the caller supplies the call id. The view and
     * MeetingController.isVideoOpen change only when CallMgrV2 reports success.
     */
    public void closeOrOpenCamera(boolean isClose, int callId, int cameraIndex) {
        LogUtil.i(TAG, "closeOrOpenCamera1", isClose, LogUtil.getInstance().getSimpleExtraInfo());

        try {
            if (isClose) {
                boolean b = CallMgrV2.getInstance().closeCamera(callId);
                if (b) {

                    mView.updateView(22, isClose, "");
                    MeetingController.getInstance().isVideoOpen = false;

                }
            } else {
                boolean b = CallMgrV2.getInstance().openCamera(callId, cameraIndex);
                if (b) {
                    mView.updateView(22, isClose, "");
                    MeetingController.getInstance().isVideoOpen = true;
                    // Index 0 maps to orientation 0 and any other index to 1; for example, index 2
                    // gives 1.
                    VideoMgr.getInstance().setVideoOrient(callId, cameraIndex == 0 ? 0 : 1);
                }
            }
        } catch (Exception e) {
            LogUtil.i(TAG, "closeCallOrOpenLocalVideo: " + e.getMessage());
        }
    }

    @Override
    public boolean floatIsClose() {

        // With no sponsor view, this reports false, meaning not closed.
        if (meetingView != null) {
            return meetingView.floatIsClose();
        }
        return false;
    }

    @Override
    public void registerSenor() {
        // Must run before reflushSensor or onSensorChanged can do anything. Each call creates a
        // new wake lock and registers the listener again.
        PowerManager powerManager = (PowerManager) (context.getSystemService(Context.POWER_SERVICE));
        sensorManager = (SensorManager) (context.getSystemService(Context.SENSOR_SERVICE));
        wakeLock = powerManager.newWakeLock(LEVEL_AND_FLAGS, "MyPower");
        mSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        sensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void reflushSensor() {

        // Re-registers with the sensor kept from registerSenor, and does nothing if registerSenor
        // never ran.
        if (sensorManager != null) {
            sensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

    }

    @Override
    public void closeOrOpenFloat(boolean isOpen) {

        if (isOpen) {
            meetingView.openFloat();
        } else {
            meetingView.closeFloat();
        }
    }


    @Override
    public void locVideoToVoice() {
        // Does nothing once the call has ended, as CallMgrV2 then holds no call for its id.
        TsdkCall call = TsdkManager.getInstance().getCallManager().getCallByCallId(CallMgrV2.getInstance().getCallId());
        if (call != null) {
            call.delVideo();
        }
    }


    @Override
    public void requestChairman(String conferenceId) {
        LogUtil.i(TAG, "requestChairman");
        // An existing-chairman response clears the local chairman flag and shows a toast. A zero
        // response stores the conference id under meeting_chairman, which releaseTheHost later
        // overwrites.
        int response = MeetingMgrV2.getInstance().requestChairman(conferenceId);
        if (response == TSDKErrorConstant.TSDK_MEETING_EXIST_CHAIN_MAN_CODE) {
            MeetingController.getInstance().setChairman(false);
            meetingView.showCustomToast(R.string.cloudLink_meeting_requestChairmanFailed);
        } else if (response == 0) {
            EncryptedSPTool.putString("meeting_chairman", conferenceId);
        }
    }

    @Override
    public void releaseChairman() {
        releaseChairmanDialog();
    }

    @Override
    public void setAutoRotation(Object sender, boolean enable, int rotate) {
        VideoMgr.getInstance().setAutoRotation(sender, enable, rotate);
    }

    /**
     * switch camera
     */
    public void switchCamera() {
        LogUtil.i(TAG, "switchCamera");
        final int id = MeetingMgrV2.getInstance().getCurrentConferenceCallID();
        int currentCallId = CallMgrV2.getInstance().getCallId();
        // The flag set through setOpenVideo overwrites MeetingController.isVideoOpen before the
        // check, so switching follows this presenter's own camera state.
        if (isOpenVideo != MeetingController.getInstance().isVideoOpen) {
            MeetingController.getInstance().isVideoOpen = isOpenVideo;
        }

        if (!MeetingController.getInstance().isVideoOpen) {
            LogUtil.i(TAG, "Don't switch when the camera is off");
            return;
        }

        // With no conference call id, the plain call from CallMgrV2 is switched instead if one
        // exists. With neither id, the method returns and cameraIndex is unchanged.
        if (id == 0) {
            if (currentCallId != 0) {
                MeetingController.getInstance().cameraIndex = !MeetingController.getInstance().cameraIndex;
                CallMgrV2.getInstance().switchCamera(currentCallId, MeetingController.getInstance().cameraIndex ? 0 : 1);

            }
            return;
        }
        // cameraIndex is a boolean flipped on every switch, with true meaning index 0. Example: if
        // it was true, it becomes false and index 1 is requested.
        MeetingController.getInstance().cameraIndex = !MeetingController.getInstance().cameraIndex;
        CallMgrV2.getInstance().switchCamera(id, MeetingController.getInstance().cameraIndex ? 0 : 1);


    }

    /**
     * send aux data
     */
    public int sendAuxData() {
        LogUtil.i(TAG, "sendAuxData: screen share");
        int id = MeetingMgrV2.getInstance().getCurrentConferenceCallID();
        // Returns -1 when no call matches the conference call id. Otherwise it returns the
        // startAuxData result, and any non-zero value also shows a toast.
        TsdkCall tsdkCall = TsdkManager.getInstance().getCallManager().getCallByCallId(id);
        if (tsdkCall == null) {
            meetingView.showCustomToast(R.string.cloudLink_meeting_shareFailed);
            LogUtil.i(TAG, "sendAuxData", "send aux data failed. tsdkCall = null");
            return -1;
        }

        int result = tsdkCall.startAuxData();
        if (result != 0) {
            LogUtil.i(TAG, "sendAuxData", "send aux data exception result = " + result);
            meetingView.showCustomToast(R.string.cloudLink_share_state_exception);
        }
        return result;
    }

    /**
     * 显示 码率相关对话框
     */
    public void showBitStream(boolean isOnlyAudio) {
        mView.showStreamDialog(isOnlyAudio);
    }

    public void showAudioBitStream() {
        showBitStream(true);
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events are ignored until registerSenor has created the lock.
        if (wakeLock == null) {
            LogUtil.i(TAG, "onSensorChanged", "wakeLock is null");
            return;
        }
        if (event.values == null) {

            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // A reading of exactly 0.0 counts as near and acquires the lock if it is not held. Any
            // other reading releases the lock if it is held.
            if (event.values[0] == 0.0) {//贴近手机
                if (wakeLock.isHeld()) {//判断是否持有的wake lock

                    return;
                } else {
                    wakeLock.acquire();//申请设备电源锁
                }
            } else {//远离手机
                if (!wakeLock.isHeld()) {
                    return;
                } else {

                    // Turning reference counting off before release lets a single release free the
                    // lock however many times it was acquired.
                    wakeLock.setReferenceCounted(false);
                    wakeLock.release();//释放设备电源锁
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        LogUtil.i(TAG, "onAccuracyChanged");
    }

    /**
     * Set from the view through setOpenVideo and copied into MeetingController by switchCamera.
     */
    private boolean isOpenVideo;

    public void setOpenVideo(boolean openVideo) {
        isOpenVideo = openVideo;
        LogUtil.i(TAG, "setOpenVideo  isOpenVideo : ", isOpenVideo);
    }

    public void recordConf() {
        MeetingController.getInstance().isChairman();


    }

    private CloudLinkDialog releaseChairmanDialog;

    //主持人放弃主持人权限的确认框
    private void releaseChairmanDialog() {
        // The dialog is created lazily and shared with openRecordDialog, so a request for either
        // is ignored while either is showing. Each call resets the message and button actions.
        if (releaseChairmanDialog == null) {
            releaseChairmanDialog = new CloudLinkDialog(context);
        }
        if (releaseChairmanDialog.isShowing()) {
            return;
        }
        releaseChairmanDialog.setStr_message(context.getString(R.string.cloudLink_meeting_releaseChairmanTip), null);
        releaseChairmanDialog.setYes(context.getString(R.string.cloudLink_sure), null, () -> {
            LogUtil.i(TAG, "releaseChairmanDialog Yes");
            releaseTheHost();
            releaseChairmanDialog.dismiss();
        });
        releaseChairmanDialog.setNo(context.getString(R.string.cloudLink_cancel), null, () -> {
            LogUtil.i(TAG, "releaseChairmanDialog No");
            releaseChairmanDialog.dismiss();
        });
        releaseChairmanDialog.show();
    }

    //开启会议录制，确认框
    private void openRecordDialog() {
        if (releaseChairmanDialog == null) {
            releaseChairmanDialog = new CloudLinkDialog(context);
        }
        if (releaseChairmanDialog.isShowing()) {
            return;
        }
        releaseChairmanDialog.setStr_message(context.getString(R.string.cloudLink_meeting_openRecordTip), null);
        releaseChairmanDialog.setYes(context.getString(R.string.cloudLink_sure), null, () -> {
            LogUtil.i(TAG, "openRecordDialog Yes");

            // Clearing the flag makes later recording starts skip this confirmation.
            MeetingController.getInstance().setShownRedialog(false);

            MeetingMgrV2.getInstance().recordConf(true);
            releaseChairmanDialog.dismiss();
        });
        releaseChairmanDialog.setNo(context.getString(R.string.cloudLink_cancel), null, () -> {
            LogUtil.i(TAG, "openRecordDialog No");
            releaseChairmanDialog.dismiss();
        });
        releaseChairmanDialog.show();
    }


    private void releaseTheHost() {
        // Local chairman state is cleared only when releaseChairman returns 0.
        if (MeetingMgrV2.getInstance().releaseChairman() == 0) {
            //主持人放弃主持人权限时，清空主持人信息
            MeetingController.getInstance().setChairman(false);
            EncryptedSPTool.putString("meeting_chairman", Constant.TEMP_CONF_INFO);

            //放弃主持人之前正在选看与会者
            if (MeetingController.getInstance().isSvcBigConf() && MeetingController.getInstance().isWatchMember()) {
                LocalBroadcast.getInstance().sendBroadcast("sponsor_meeting_watch_member", null);
                MeetingController.getInstance().setWatchMember(false);
                MeetingController.getInstance().setWatchingMember(null);
            }
        }
    }


    /**
     * 开启或关闭会议字幕
     */
    public void setConfSubtitle(boolean isDisableSubtitle) {

        // The SDK gets the inverted flag, so isDisableSubtitle true sends false. Success and
        // failure each pick a toast matching the requested direction.
        if (MeetingMgrV2.getInstance().setConfSubtitle(!isDisableSubtitle) == 0) {
            mView.showCustomToast(isDisableSubtitle ? R.string.cloudLink_meeting_caption_disabled : R.string.cloudLink_meeting_caption_enabled);
        } else {
            mView.showCustomToast(isDisableSubtitle ? R.string.cloudLink_meeting_disabled_caption_failed : R.string.cloudLink_meeting_caption_enable_failed);
        }

    }

}
