/*
 * Manages the SurfaceView renderers and SDK video windows for the active call, and keeps camera
 * capture and display rotation in step with how the device is held. A lazily created singleton
 * builds the renderers on the main-looper handler when initVideoWindow runs. It registers their
 * render indexes with the call through setVideoWindow, or through setAllSvcVideoWindow for SVC
 * watch updates. clearCallVideo drops them so the next call rebuilds them. Camera open, close and
 * switch calls record currentCameraIndex, which the nested OrientationDetector reads whenever
 * sensor angles or forced updates push new capture and display rotations to the call named by
 * currentCallId.
 */
package com.talnolin.cloundlink.module.meeting.manger;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.SystemClock;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.huawei.ecterminalsdk.base.TsdkAllSvcWndInfoBean;
import com.huawei.ecterminalsdk.base.TsdkCallInfo;
import com.huawei.ecterminalsdk.base.TsdkDeviceInfo;
import com.huawei.ecterminalsdk.base.TsdkDeviceType;
import com.huawei.ecterminalsdk.base.TsdkSvcWatchInfo;
import com.huawei.ecterminalsdk.base.TsdkVideoCtrlInfo;
import com.huawei.ecterminalsdk.base.TsdkVideoOrient;
import com.huawei.ecterminalsdk.base.TsdkVideoRenderInfo;
import com.huawei.ecterminalsdk.base.TsdkVideoWndDisplayMode;
import com.huawei.ecterminalsdk.base.TsdkVideoWndInfo;
import com.huawei.ecterminalsdk.base.TsdkVideoWndMirrorType;
import com.huawei.ecterminalsdk.base.TsdkVideoWndType;
import com.huawei.ecterminalsdk.base.TsdkWatchList;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.huawei.ecterminalsdk.models.call.TsdkCallManager;
import com.huawei.videoengine.ViERenderer;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.modulev2.common.constant.ConstantsV2;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.ui.controller.SvcWatchStatus;
import com.talnolin.cloundlink.modulev2.utils.ListTools;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.utils.DeviceManager;
import com.talnolin.cloundlink.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoMgr {
    private static final String TAG = VideoMgr.class.getSimpleName();
    /**
     * Starts at 1; set to the camera index after a successful open or switch, and to -1 after a
     * close, in which case setRotation pushes no local rotation.
     */
    private int currentCameraIndex = 1;
    private ArrayList<SurfaceView> sfuSurfaceList;
    private boolean isSvcInitVideo;
    private boolean isAvcInitVideo;
    /**
     * Call whose windows were last set; removeAllSvcVideoWindow and the orientation code look the
     * call up by this id.
     */
    private int currentCallId;
    /**
     * Gallery surfaces for SVC calls, filled with three renderers by initSvcVideoView and nulled
     * by clearCallVideo.
     */
    private ArrayList<SurfaceView> svcViewList = new ArrayList<>();

    /**
     * Container the local preview was last attached to, kept so clearLocGroup can detach that view
     * later.
     */
    public ViewGroup locGroup = null;

    /**
     * Runs once from getInstance. Field initializers such as context run before this body, so the
     * null check sees App.getContext(). If the SDK call manager is not ready yet, callManager and
     * cameraList stay null and isSupportVideo reports false.
     */
    private VideoMgr() {
        if (context == null) {
            throw new NullPointerException("BaseApp not initialized.");
        } else {
            this.handler = new Handler(this.context.getMainLooper());

            if (TsdkManager.getInstance() != null && TsdkManager.getInstance().getCallManager() != null) {
                callManager = TsdkManager.getInstance().getCallManager();
            }
            if (callManager != null) {
                cameraList = callManager.getDevices(TsdkDeviceType.TSDK_E_DEVICE_CAMERA);
            }

        }
    }

    /**
     * Detaches the current local video view from the remembered container, then forgets the
     * container, so a second call only logs.
     */
    public void clearLocGroup() {
        LogUtil.logTagged(TAG, "clearLocGroup");
        if (null != locGroup) {
            LogUtil.logTagged("clearLocGroup", "删除");
            locGroup.removeView(VideoMgr.getInstance().getLocalVideoView());
        }
        locGroup = null;
    }

    public void setLocGroup(ViewGroup group) {
        LogUtil.logTagged(TAG, "setLocGroup");
        locGroup = group;
    }

    /**
     * Creates the single instance on first use under a class lock; a second null check inside the
     * lock keeps two threads from both building one. The constructor throws NullPointerException
     * when the application context is missing.
     */
    public static VideoMgr getInstance() {
        if (ClassHolder.instance == null) {
            synchronized (VideoMgr.class) {
                if (ClassHolder.instance == null) {
                    // 第一次调用时初始化
                    ClassHolder.instance = new VideoMgr();
                }
            }
        }
        return ClassHolder.instance;
    }

    private static class ClassHolder {
        private static VideoMgr instance;
    }

    private OrientationDetector orientationDetector;
    private boolean isInitVideoRenderer;

    /**
     * Application context used to create every renderer and to check for a hub camera.
     */
    private Context context = App.getContext();

    /**
     * Camera devices read once in the constructor; isSupportVideo only looks at this snapshot.
     */
    List<TsdkDeviceInfo> cameraList;
    /**
     * Window descriptors rebuilt by initVideoWindow and sent again as-is by updateWindow.
     */
    List<TsdkVideoWndInfo> windowList;

    /**
     * Bound to the main looper, so every posted renderer and window step runs on the UI thread in
     * post order.
     */
    private Handler handler;
    private TsdkCallManager callManager;

    private SurfaceView localHideView;
    private SurfaceView localVideoView;
    private SurfaceView auxDataView;
    private SurfaceView svcBigView;
    private SurfaceView remoteVideoView;

    /**
     * Created alongside svcBigWatchInfo in initSvcVideoView; neither is read anywhere in this
     * class.
     */
    private Map<Integer, WatchInfo> svcIsAddList;
    private WatchInfo svcBigWatchInfo;

    /**
     * Broadcasts the SVC view refresh action with no extras; setSvcWatchIndUpdateSetAll schedules
     * it with a delay.
     */
    private final Runnable mRefreshMeetingView = new Runnable() {
        @Override
        public void run() {
            LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.conf.refreshsvcview", null);
        }
    };

    /**
     * Builds the three renderers shared by every call type: a hidden local renderer, the visible
     * local preview and the auxiliary data view. The local preview is raised to the media overlay
     * layer only when the call's focus flag is 0. The aux view's render index is registered as the
     * BFCP call index, so the aux view must exist before that call. Setting isInitVideoRenderer
     * stops initVideoWindow from building them again until clearCallVideo resets the flag.
     */
    private void createVideoRenderer(TsdkCallInfo callInfo) {
        LogUtil.logTagged(TAG, "createVideoRenderer");
        this.localHideView = ViERenderer.createLocalRenderer(this.context);
        LogUtil.logTagged(TAG, " 调试localHideView create  render" + ViERenderer.getIndexOfSurface(localHideView));
        this.localHideView.setZOrderOnTop(false);
        // The callbacks only log surface lifecycle events and change no state.
        this.localHideView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                LogUtil.logInfo("localHideView surfaceCreated");
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                LogUtil.logInfo("localHideView surfaceChanged");
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                LogUtil.logInfo("localHideView surfaceDestroyed");
            }
        });
        this.localVideoView = ViERenderer.createRenderer(this.context, true);
        LogUtil.logTagged("closeOrOpenFloat", "LocalVideoView創建,callInfo=" + callInfo.getIsFocus());
        LogUtil.logTagged(TAG, " 调试localVideoView create  render" + ViERenderer.getIndexOfSurface(localVideoView));
        this.localVideoView.setZOrderMediaOverlay(false);
        if (callInfo.getIsFocus() == 0) {
            this.localVideoView.setZOrderMediaOverlay(true);
        }
        this.auxDataView = ViERenderer.createRenderer(this.context, true);
        LogUtil.logTagged(TAG, " 调试auxDataView create  render" + ViERenderer.getIndexOfSurface(auxDataView));
        this.auxDataView.setZOrderMediaOverlay(true);
        int auxDataIndex = ViERenderer.getIndexOfSurface(this.auxDataView);
        TsdkManager.getInstance().getCallManager().setBfcpCallIndex(auxDataIndex);
        this.isInitVideoRenderer = true;
    }

    /**
     * Switching reuses setVideoOrient, which also records the new index and forces a rotation
     * update.
     */
    public int switchCamera(TsdkCall tsdkCall, int cameraType) {
        LogUtil.logResult(TAG, "switchCamera", cameraType);
        return setVideoOrient(tsdkCall.getCallInfo().getCallId() , cameraType);
    }

    /**
     * Opening passes true so controlLocalCameraMode1 applies a capture rotation to the requested
     * camera.
     */
    public int openCamera(TsdkCall tsdkCall, int cameraType) {
        LogUtil.logResult(TAG, "openCamera", cameraType);
        return controlLocalCameraMode1(tsdkCall, true, cameraType);
    }

    /**
     * Closing passes false; the camera type is ignored on that branch, which sends the default
     * picture instead.
     */
    public int closeCamera(TsdkCall tsdkCall) {
        LogUtil.logTagged(TAG, "closeCamera");
        return controlLocalCameraMode1(tsdkCall, false, 0);
    }

    /**
     * Looks the call up through the SDK manager, not the cached callManager, and does nothing when
     * no call matches the id.
     */
    public void reOpenRomteCameraStream(int callId) {
        LogUtil.logTagged(TAG, "reOpenRomteCameraStream");
        TsdkCall tsdkCall = TsdkManager.getInstance().getCallManager().getCallByCallId(callId);
        if (tsdkCall != null) {
            // 重新打开对端视频通道
            tsdkCall.videoControl(new TsdkVideoCtrlInfo(4, 4, 1));
        }
    }

    /**
     * Sends the default picture first, then reapplies the capture rotation. The rotation comes
     * from the detector when one exists, otherwise 3. The camera index is recorded only if the
     * rotation call returns 0, and the picture call's result is not checked.
     */
    public void resetCameraStream(int callId, int cameraDirection) {
        TsdkCall tsdkCall = TsdkManager.getInstance().getCallManager().getCallByCallId(callId);
        if (tsdkCall == null) {
            return;
        }
        int result = tsdkCall.setCameraPicture(ConstantsV2.BMP_FILE_PATH);
        if (orientationDetector == null) {
            result = tsdkCall.setCaptureRotation(cameraDirection, 3);
        } else {
            result = tsdkCall.setCaptureRotation(cameraDirection, orientationDetector.cameraCaptureRotation);
        }
        if (result == 0) {
            setCurrentCameraIndex(cameraDirection);
        }
    }
    /**
     * 摄像头打开关闭控制方法
     * 关闭时采用发送默认图片（setCameraPicture）方式
     * */
    private int controlLocalCameraMode1(TsdkCall tsdkCall, boolean videoStreamState, int cameraType) {
        int result = 0;
        LogUtil.logTaggedObjects(TAG, "controlLocalCameraMode1", videoStreamState, cameraType);
        if (videoStreamState) {
            int captureIndex = cameraType;
            // hub摄像头固定使用索引0
            if (DeviceManager.isHubCamera(this.context)) {
                captureIndex = 0;
            }
            // Without a detector, for example before setAutoRotation or after its last listener is
            // removed, rotation 3 is used.
            if (orientationDetector != null) {
                result = tsdkCall.setCaptureRotation(captureIndex, orientationDetector.cameraCaptureRotation);
            } else {
                result = tsdkCall.setCaptureRotation(captureIndex, 3);
            }
            LogUtil.logResult("setCaptureRotation", "重新设置摄像头采集角度", result);
            if (result != 0) {
                LogUtil.e(TAG, "setCaptureRotation is failed, result -->" + result);
            } else {
                // While the meeting view is minimized, the calling thread blocks 200 ms before the
                // index is recorded.
                if(MeetingController.getInstance().isMinimize()){
                    SystemClock.sleep(200);
                }
                setCurrentCameraIndex(captureIndex);
            }
        } else {
            LogUtil.logInfo("默认图片路径 = " + ConstantsV2.BMP_FILE_PATH);
            result = tsdkCall.setCameraPicture(ConstantsV2.BMP_FILE_PATH);
            LogUtil.logResult("setCameraPicture", "采用发送默认图版本方式", result);
            if(result != 0) {
                LogUtil.e(TAG, "setVideoCaptureFile is failed, result -->" + result);
            }
            setCurrentCameraIndex(-1);
        }
        LogUtil.logResult("setCaptureRotation", "是否打开摄像头:" + videoStreamState, result);
        return result;
    }

    /**
     * 通过视频码流控制摄像头打开关闭
     * */
    private int controlLocalCameraMode2(TsdkCall tsdkCall, boolean videoStreamState) {
        LogUtil.logTagged(TAG, "controlLocalCameraMode2");
        int result = 0;
        if (videoStreamState) {
            // 打开码流
            result = tsdkCall.videoControl(new TsdkVideoCtrlInfo(0, 4, 6));
            if(result != 0) {
                LogUtil.e(TAG, "videoControl is failed, result --> " + result);
                return result;
            }
        } else {
            // 关闭码流
            result = tsdkCall.videoControl(new TsdkVideoCtrlInfo(0, 8, 6));
            if (result != 0) {
                LogUtil.e(TAG, "videoControl is failed, result --> " + result);
                return result;
            }
            result = setVideoOrient(tsdkCall.getCallInfo().getCallId(), 1);
            if (result != 0) {
                LogUtil.e(TAG, "setVideoOrient is failed, result --> " + result);
                return result;
            }
        }
        return 0;
    }

    /**
     * Only camera types 1 and 0 are accepted; 1 gives video orientation 3, 0 gives 1, and any
     * other value returns -1 before any SDK call. The layout comes from the current resource
     * configuration, so a portrait screen sends LAYOUT_PORTRAIT. If no call matches the id, result
     * stays 0, nothing is applied and no index is recorded.
     */
    public int setVideoOrient(int callId,int cameraType) {
        LogUtil.logTaggedObjects(TAG, "setVideoOrient", callId, cameraType);
        int layout = (App.AppContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ?
                LAYOUT_PORTRAIT : LAYOUT_LANDSCAPE);
        int videoOrientation;
        if (cameraType == 1) {
            videoOrientation = 3;
        } else if (cameraType == 0) {
            videoOrientation = 1;
        } else {
            return -1;
        }
        TsdkVideoOrient videoOrient = new TsdkVideoOrient(videoOrientation,
                2, 0, layout);
        int result = 0;
        TsdkCall tsdkCall = this.callManager.getCallByCallId(callId);
        if (tsdkCall != null) {
            result = tsdkCall.setVideoOrient(cameraType, videoOrient);
            LogUtil.logTagged("setVideoOrient", "切换摄像头:result="+result);
            if(result != 0) {
                LogUtil.e(TAG, "set video orient is failed. result --> " + result);
            } else {
                setCurrentCameraIndex(cameraType);
            }
        }

        // 摄像头旋转后需要重新更新画面角度
        if(orientationDetector != null) {
            orientationDetector.updateRotation(true);
        }
        return result;
    }

    /**
     * Rebuilds the SVC big view, its watch bookkeeping and three more gallery surfaces. Repeated
     * calls append to a non-empty list, which is why callers check isSvcInitVideo or an empty list
     * first.
     */
    private void initSvcVideoView() {
        LogUtil.logTagged(TAG, "initSvcVideoView");
        this.svcIsAddList = new HashMap<>();
        this.svcBigWatchInfo = new WatchInfo();
        this.svcBigView = ViERenderer.createRenderer(this.context, true);
        this.svcBigView.setZOrderMediaOverlay(false);
        LogUtil.logTagged(TAG, " 调试svcBigView create  render" + ViERenderer.getIndexOfSurface(svcBigView));

        if (this.svcViewList == null) {
            svcViewList = new ArrayList<>();
        }
        for (int i = 0; i < 3; ++i) {
            SurfaceView surfaceView = ViERenderer.createRenderer(this.context, true);
            LogUtil.logTagged(TAG, " 调试 画廊surface create  render" + ViERenderer.getIndexOfSurface(surfaceView));
            surfaceView.setZOrderMediaOverlay(false);
            this.svcViewList.add(surfaceView);
        }
        this.isSvcInitVideo = true;
    }

    /**
     * Builds only the AVC remote renderer; initVideoWindow skips this while isAvcInitVideo is
     * true.
     */
    private void initAvcVideoView() {
        LogUtil.logTagged(TAG, "initAvcVideoView");
        this.remoteVideoView = ViERenderer.createRenderer(this.context, true);
        this.remoteVideoView.setZOrderMediaOverlay(false);
        this.isAvcInitVideo = true;
        LogUtil.logTagged(TAG, " 调试remoteVideoView create  render" + ViERenderer.getIndexOfSurface(remoteVideoView));
    }

    /**
     * The list is cleared on the calling thread right away and again inside the posted task.
     * Anything reading windowList before the task runs sees it empty. If the call id no longer
     * resolves when the task runs, the list stays empty and no window is sent.
     */
    public void initVideoWindow(final int callId) {
        LogUtil.logTaggedObjects(TAG,"initVideoWindow", "callId=" + callId);
        if (this.windowList == null) {
            this.windowList = new ArrayList<>();
        } else {
            this.windowList.clear();
        }

        this.handler.post(new Runnable() {
            public void run() {
                VideoMgr.this.windowList.clear();
                final TsdkCall tsdkCall = VideoMgr.this.callManager.getCallByCallId(callId);
                if (tsdkCall != null) {
                    TsdkCallInfo callInfo = tsdkCall.getCallInfo();
                    if (!VideoMgr.this.isInitVideoRenderer) {
                        VideoMgr.this.createVideoRenderer(callInfo);
                    }

                    // Removes the preview from its current parent so it can be attached again.
                    // Every other child of that parent is removed as well.
                    if (VideoMgr.this.localVideoView != null && VideoMgr.this.localVideoView.getParent() != null) {
                        ViewGroup parent = (ViewGroup) VideoMgr.this.localVideoView.getParent();
                        parent.removeAllViews();
                    }
                    if (callInfo.getIsSvcCall() == 0) {
                        if(!VideoMgr.this.isAvcInitVideo) {
                            VideoMgr.this.initAvcVideoView();
                        }
                    } else {
                        if(!VideoMgr.this.isSvcInitVideo) {
                            VideoMgr.this.initSvcVideoView();
                        }
                    }

                    // Must precede removeAllSvcVideoWindow, which looks the call up by the current
                    // call id.
                    VideoMgr.this.setCurrentCallId(callId);
                    VideoMgr.this.removeAllSvcVideoWindow();
                    // Order of the list: local window in full display mode, then the remote window
                    // (AVC only) in cut mode, then the aux data window in cut mode.
                    TsdkVideoWndInfo localWndInfo = new TsdkVideoWndInfo();
                    localWndInfo.setVideoWndType(TsdkVideoWndType.TSDK_E_VIDEO_WND_LOCAL);
                    localWndInfo.setRender(ViERenderer.getIndexOfSurface(VideoMgr.this.localVideoView));
                    localWndInfo.setDisplayMode(TsdkVideoWndDisplayMode.TSDK_E_VIDEO_WND_DISPLAY_FULL);
                    VideoMgr.this.windowList.add(localWndInfo);
                    if (callInfo.getIsSvcCall() == 0) {
                        TsdkVideoWndInfo wndInfo = new TsdkVideoWndInfo();
                        wndInfo.setVideoWndType(TsdkVideoWndType.TSDK_E_VIDEO_WND_REMOTE);
                        wndInfo.setRender(ViERenderer.getIndexOfSurface(VideoMgr.this.remoteVideoView));
                        wndInfo.setDisplayMode(TsdkVideoWndDisplayMode.TSDK_E_VIDEO_WND_DISPLAY_CUT);
                        VideoMgr.this.windowList.add(wndInfo);
                    }

                    TsdkVideoWndInfo dataWindInfo = new TsdkVideoWndInfo();
                    dataWindInfo.setVideoWndType(TsdkVideoWndType.TSDK_E_VIDEO_WND_AUX_DATA);
                    dataWindInfo.setRender(ViERenderer.getIndexOfSurface(VideoMgr.this.auxDataView));
                    dataWindInfo.setDisplayMode(TsdkVideoWndDisplayMode.TSDK_E_VIDEO_WND_DISPLAY_CUT);
                    VideoMgr.this.windowList.add(dataWindInfo);
                }

                if (tsdkCall != null) {
                    tsdkCall.setVideoWindow(VideoMgr.this.windowList);
                }

            }
        });
    }

    /**
     * Re-sends whatever windowList initVideoWindow last built, on the main thread, and makes
     * callId current even when the call no longer exists.
     */
    public void updateWindow(final int callId) {
        LogUtil.logTaggedObjects(TAG,"updateWindow", "callId=" + callId);
        this.handler.post(new Runnable() {
            public void run() {
                TsdkCall tsdkCall = VideoMgr.this.callManager.getCallByCallId(callId);
                VideoMgr.this.setCurrentCallId(callId);
                if (tsdkCall != null) {
                    tsdkCall.setVideoWindow(VideoMgr.this.windowList);
                }

            }
        });
    }

    /**
     * Posted to the main thread, so it runs after any earlier posted window setup. It frees the
     * renderer resources and drops every view reference. It also resets the init flags so the next
     * initVideoWindow or getter builds fresh renderers. isAvcInitVideo and isSvcInitVideo are
     * reset only when their views were non-null.
     */
    public void clearCallVideo() {
        LogUtil.logTagged(TAG, "clearCallVideo");
        this.handler.post(new Runnable() {
            public void run() {
                ViERenderer.freeLocalRenderResource();
                ViERenderer.setAllSurfaceNull();
                if (VideoMgr.this.localVideoView != null) {
                    VideoMgr.this.localVideoView = null;
                }

                if (VideoMgr.this.remoteVideoView != null) {
                    VideoMgr.this.remoteVideoView = null;
                    isAvcInitVideo = false;
                }

                if (VideoMgr.this.auxDataView != null) {
                    VideoMgr.this.auxDataView = null;
                }

                if (VideoMgr.this.localHideView != null) {
                    VideoMgr.this.localHideView = null;
                }
                if (VideoMgr.this.svcBigView != null) {
                    VideoMgr.this.svcBigView = null;
                }

                if (VideoMgr.this.svcViewList != null) {
                    VideoMgr.this.svcViewList.clear();
                    VideoMgr.this.svcViewList = null;
                    isSvcInitVideo = false;
                }

                VideoMgr.this.isInitVideoRenderer = false;

                // SFU surfaces are dropped too; initSFUSvcVideoView recreates any of them that are
                // null.
                if (VideoMgr.this.sfuBigSurfaceView != null) {
                    VideoMgr.this.sfuBigSurfaceView = null;
                }
                if (VideoMgr.this.sfuSmallSurfaceView != null) {
                    VideoMgr.this.sfuSmallSurfaceView = null;
                }
                if (VideoMgr.this.sfuSurfaceList != null) {
                    VideoMgr.this.sfuSurfaceList.clear();
                    VideoMgr.this.sfuSurfaceList = null;
                }

            }
        });
    }

    /**
     * Handles an SVC watch update and ignores AVC calls and updates with no watch entries. In
     * picture-in-picture, mini or aux-data watch mode only the first entry is bound to the big
     * view and its user id is recorded. In all other modes entry i is bound to gallery surface i,
     * so the count must not exceed the gallery size. Example: totalCount 2 in gallery mode binds
     * entries 0 and 1 to surfaces 0 and 1, each sized for two windows.
     */
    public void setSvcWatchIndUpdateSetAll(TsdkSvcWatchInfo tsdkSvcWatchInfo) {
        LogUtil.logTaggedObjects(TAG, "setSvcWatchIndUpdateSetAll", tsdkSvcWatchInfo);
        TsdkCall tsdkCall = MeetingController.getInstance().getCall();
        if(tsdkCall == null || tsdkCall.getCallInfo() == null) {
            LogUtil.logTaggedObjects(TAG, "setSvcWatchIndUpdateSetAll", "tsdkCall is null");
            return;
        }
        if(tsdkCall.getCallInfo().getIsSvcCall() == 0){
            return;
        }
        // The watch count gives both the loop bound and the window count used to size each window,
        // so a count of 1 in gallery mode requests single-window dimensions.
        int watchCount = tsdkSvcWatchInfo.getTotalCount();
        if (watchCount > 0) {
            ArrayList<TsdkAllSvcWndInfoBean> tsdkAllSvcWndInfos = new ArrayList<>();
            boolean isSingle = false;
            //这里有个根据悬浮窗还是大画面来 判断是否需要设置一路   大画面只要一路 SVC处理
            if (MeetingController.getInstance().getSvcWatchStatus() == SvcWatchStatus.PIP_WATCH
                    || MeetingController.getInstance().getSvcWatchStatus() == SvcWatchStatus.MINI_WATCH
                    || MeetingController.getInstance().getSvcWatchStatus() == SvcWatchStatus.AUX_DATA) {
                tsdkAllSvcWndInfos.add(svcVideoWindowInfo(tsdkSvcWatchInfo.getWatchList().get(0), svcBigView, watchCount));
                MeetingController.getInstance().setEvtSvcWatchUserId(tsdkSvcWatchInfo.getWatchList().get(0).getUserId());
                LogUtil.logTagged(TAG, "SVC 选看回调 大画面或者悬浮窗选看或辅流选看");
                isSingle = true;
            } else {
                LogUtil.logTagged(TAG, "SVC 选看回调多画面  ");
                for (int i = 0; i < watchCount; i++) {
                    TsdkWatchList tsdkWatchList = tsdkSvcWatchInfo.getWatchList().get(i);
                    SurfaceView surfaceView = VideoMgr.this.getSvcViewList().get(i);
                    TsdkAllSvcWndInfoBean bean = svcVideoWindowInfo(tsdkWatchList, surfaceView, watchCount);
                    tsdkAllSvcWndInfos.add(bean);
                }
            }

            int result = tsdkCall.setAllSvcVideoWindow(tsdkAllSvcWndInfos);

            MeetingMgrV2.getInstance().diffMemberName(tsdkSvcWatchInfo.getWatchList(), isSingle);
            // Removing before posting debounces the refresh, so a burst of updates yields one
            // broadcast 1500 ms after the last.
            handler.removeCallbacks(mRefreshMeetingView);
            handler.postDelayed(mRefreshMeetingView, 1500);
            LogUtil.logTagged(TAG, "SVC 选看回调 " + LogUtil.toJson(tsdkSvcWatchInfo) + "setAllSvcVideoWindow result == " + result);
        }
    }

    /**
     * Clears SVC windows on the current call by sending a list holding one default bean. It
     * returns early when there is no call manager, no matching call, or the call is AVC. SDK
     * exceptions are caught and logged rather than passed on.
     */
    public void removeAllSvcVideoWindow() {
        LogUtil.logTagged(TAG, "removeAllSvcVideoWindow");
        int currentCallId = getCurrentCallId();
        if (callManager == null) {
            LogUtil.logTagged(TAG, "removeAllSvcVideoWindow callManager == null");
            return;
        }
        TsdkCall tsdkCall = callManager.getCallByCallId(currentCallId);
        if (tsdkCall == null) {
            LogUtil.logTagged(TAG, "removeAllSvcVideoWindow tsdkCall == null");
            return;
        }

        if (tsdkCall.getCallInfo().getIsSvcCall() == 0) {
            LogUtil.logTagged(TAG, "removeAllSvcVideoWindow tsdkCall.getCallInfo().getIsSvcCall() == 0");
            return;
        }
        ArrayList<TsdkAllSvcWndInfoBean> tsdkAllSvcWndInfos = new ArrayList<>();
        TsdkAllSvcWndInfoBean bean = new TsdkAllSvcWndInfoBean();
        tsdkAllSvcWndInfos.add(bean);
        int result = 0;
        try {
            result = tsdkCall.setAllSvcVideoWindow(tsdkAllSvcWndInfos);
            LogUtil.logInfo("removeAllSvcVideoWindow: result = " + result);
        } catch (Exception e) {
            LogUtil.logInfo("setAllSvcVideoWindow Exception:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Dimensions come from MeetingController.getVideoSize for the window count: element 0 is
     * width, 1 is height, and 2 is the bandwidth cap. The cap is only set when it is positive, so
     * 0 keeps the SDK default. A watch entry flagged with no stream is marked as a black window.
     */
    public TsdkAllSvcWndInfoBean svcVideoWindowInfo(TsdkWatchList tsdkWatchList, SurfaceView surfaceView, int winSize) {
        LogUtil.logTaggedObjects(TAG, "svcVideoWindowInfo", LogUtil.getInstance().getSimpleExtraInfo());
        TsdkAllSvcWndInfoBean bean = new TsdkAllSvcWndInfoBean();
        bean.setLable(tsdkWatchList.getLableId());
        if (tsdkWatchList.getIsNoStream() == 1) {
            bean.setIsBlackWindow(1);
        }
        LogUtil.logTagged(TAG, "setSvcWatchInd  render" + ViERenderer.getIndexOfSurface(surfaceView));
        bean.setRender(ViERenderer.getIndexOfSurface(surfaceView));
        bean.setIsSharpness(1);
        int[] videoSize = MeetingController.getInstance().getVideoSize(winSize);
        bean.setWidth(videoSize[0]);
        bean.setHeight(videoSize[1]);
        if (videoSize[2] > 0) {
            bean.setMaxBandwidth(videoSize[2]);
        }
        return bean;
    }

    /**
     * Creates the gallery on demand when it is null or empty, for example after clearCallVideo.
     * That also replaces svcBigView and its bookkeeping.
     */
    public ArrayList<SurfaceView> getSvcViewList() {
        if(ListTools.isNull(svcViewList) || svcViewList.size() == 0) {
            initSvcVideoView();
        }
        LogUtil.logResult(TAG, "getSvcViewList", svcViewList.size());
        return svcViewList;
    }

    public SurfaceView getLocalHideView() {
        LogUtil.logTagged(TAG, "getLocalHideView");
        return this.localHideView;
    }

    /**
     * May return null before initVideoWindow has run on the handler or after clearCallVideo; the
     * null case is only logged.
     */
    public SurfaceView getLocalVideoView() {
        LogUtil.logTaggedObjects(TAG, "getLocalVideoView", LogUtil.getInstance().getSimpleExtraInfo());

        if (this.localVideoView == null) {
            LogUtil.logTagged("closeOrOpenFloat", "LocalVideoView=null");
        }
        return this.localVideoView;
    }

    public SurfaceView getAuxDataView() {
        LogUtil.logTagged(TAG, "getAuxDataView");
        return this.auxDataView;
    }


    /**
     * Recreated lazily after clearCallVideo nulls it, without touching isSvcInitVideo.
     */
    public SurfaceView getSvcBigView() {
        LogUtil.logTagged(TAG, "getSvcBigView");
        if (this.svcBigView == null) {
            LogUtil.logTagged(TAG, "SvcBigView is null  create again");
            this.svcBigView = ViERenderer.createRenderer(this.context, true);
            this.svcBigView.setZOrderMediaOverlay(false);
        }
        return this.svcBigView;
    }

    /**
     * Recreated lazily like the SVC big view; isAvcInitVideo is left unchanged, so initVideoWindow
     * may still build another renderer.
     */
    public SurfaceView getRemoteVideoView() {
        LogUtil.logTagged(TAG, "getRemoteVideoView");
        if (this.remoteVideoView == null) {
            LogUtil.logTagged(TAG, "remoteVideoView is null  create again");
            this.remoteVideoView = ViERenderer.createRenderer(this.context, true);
            this.remoteVideoView.setZOrderMediaOverlay(false);
        }
        return this.remoteVideoView;
    }

    public int getCurrentCameraIndex() {
        return currentCameraIndex;
    }

    public void setCurrentCameraIndex(int currentCameraIndex) {
        this.currentCameraIndex = currentCameraIndex;
    }

    public int getCurrentCallId() {
        return currentCallId;
    }

    public void setCurrentCallId(int currentCallId) {
        this.currentCallId = currentCallId;
    }

    /**
     * True only if the constructor found at least one camera.
     */
    public boolean isSupportVideo() {
        return this.cameraList != null && this.cameraList.size() > 0;
    }


    /**
     * Layout codes shared by setVideoOrient and the detector's layoutDirect; the detector treats
     * anything other than 1 as landscape.
     */
    public static final int LAYOUT_PORTRAIT = 1;
    public static final int LAYOUT_LANDSCAPE = 2;

    /**
     * Creates a detector if none exists, then registers or unregisters the listener. Unregistering
     * the last listener disables the sensor and drops the detector, so a later call starts from a
     * fresh one.
     */
    public void setAutoRotation(Object listener, boolean enable, int layout) {
        if (this.orientationDetector == null) {
            this.orientationDetector = new OrientationDetector();
        }

        this.orientationDetector.setLayoutDirect(layout);
        this.orientationDetector.autoOrientationAdjust(listener, enable);
    }

    /**
     * When set to 1, getOrientation stops updating its fallback value, so dead-zone angles keep
     * reusing the last bucket recorded before that.
     */
    private int tendorientation = -1;

    public void changeRotation(int tendorientation) {
        this.tendorientation = tendorientation;
    }

    /**
     * Clears every registered listener before destroying, so the detector goes away even with
     * listeners still registered.
     */
    public void cleanOrientationListener() {
        if (this.orientationDetector != null) {
            this.orientationDetector.orientationEventListenerList.clear();
            this.orientationDetector.destroyOrientationListener();
        }
    }

    /**
     * Maps sensor angles to one of four buckets (1, 8, 9, 0) and derives a capture rotation and
     * display rotation from the bucket, camera index and layout. Those values are pushed to the
     * current call. Updates happen on sensor changes only when the bucket changes, and on forced
     * calls every time.
     */
    private class OrientationDetector {
        private int layoutDirect = LAYOUT_PORTRAIT;
        private int lastOrientation = -1;
        private OrientationEventListener orientationEventListener;
        private final List<Object> orientationEventListenerList = new ArrayList();
        /**
         * Last capture rotation computed by updateRotation; the outer class also reads it when
         * opening or resetting a camera.
         */
        private int cameraCaptureRotation;
        private int windowsDisplayRotation;
        /**
         * Fallback bucket for angles in a dead zone; starts at 1.
         */
        private int temp = 1;

        public OrientationDetector() {
        }

        public void setLayoutDirect(int layout) {
            this.layoutDirect = layout;
        }

        /**
         * Enabling starts the sensor only for the first listener, ignores duplicate listeners and
         * forces an immediate update. Disabling resets lastOrientation to -1, so the next sensor
         * reading counts as a change.
         */
        public void autoOrientationAdjust(Object listener, boolean enable) {
            LogUtil.logTaggedObjects(TAG, "autoOrientationAdjust", enable);
            if (enable) {
                if (this.orientationEventListenerList.size() == 0) {
                    this.createOrientationListener();
                }

                if (!this.orientationEventListenerList.contains(listener)) {
                    this.orientationEventListenerList.add(listener);
                }

                this.updateRotation(true);
            } else {
                this.lastOrientation = -1;
                this.orientationEventListenerList.remove(listener);
                if (this.orientationEventListenerList.size() == 0) {
                    this.destroyOrientationListener();
                }
            }

        }

        /**
         * Latest raw sensor angle in degrees, written by the sensor callback and read on each
         * update.
         */
        private int curOriginalOrientation;

        /**
         * A bucket of -1 from a dead zone is replaced by temp. Example: after 100° set the bucket
         * to 8, a reading of 60° falls in a dead zone and reuses 8. Without force, nothing is sent
         * while the bucket equals lastOrientation.
         */
        public void updateRotation(boolean force) {
            int curRealOrientation = getOrientation(this.curOriginalOrientation);
            if (curRealOrientation == -1) {
                curRealOrientation = temp;
            }

            if (force || curRealOrientation != lastOrientation) {
                updateRotation(curRealOrientation);
                setRotation(cameraCaptureRotation, windowsDisplayRotation);
            }

        }

        private void createOrientationListener() {
            this.orientationEventListener = new OrientationEventListener(App.AppContext) {
                // Records the angle first so forced updates from other paths also use the latest
                // reading.
                public void onOrientationChanged(int orientation) {
                    curOriginalOrientation = orientation;
                    if (!orientationEventListenerList.isEmpty()) {
                        updateRotation(false);
                    }

                }
            };
            this.orientationEventListener.enable();
        }

        /**
         * Also clears the outer detector reference, so setVideoOrient and the camera methods fall
         * back to their defaults until setAutoRotation runs again.
         */
        private void destroyOrientationListener() {
            if (this.orientationEventListener != null) {
                this.orientationEventListener.disable();
            }

            this.orientationEventListener = null;
            orientationDetector = null;
        }

        /**
         * Width in degrees of the dead zone on each side of a bucket boundary.
         */
        public int blindSize = 25;

        /**
         * With blindSize 25, 0–20° and 340–360° give 1, 71–109° give 8, 160–200° give 9 and
         * 251–289° give 0. All other angles, including the sensor's -1 for an unknown angle,
         * return -1. For example, 30° returns -1.
         */
        private int getOrientation(int param) {
            if ((param >= 0 && param <= 45 - blindSize) || (param >= blindSize + 315 && param <= 360)) {
                if (tendorientation != 1) {
                    temp = 1;
                }
                return 1;
            } else if (param > blindSize + 45 && param < 135 - blindSize) {
                if (tendorientation != 1) {
                    temp = 8;
                }
                return 8;
            } else if (param >= blindSize + 135 && param <= 225 - blindSize) {
                if (tendorientation != 1) {
                    temp = 9;
                }
                return 9;
            } else if (param > blindSize + 225 && param < 315 - blindSize) {
                if (tendorientation != 1) {
                    temp = 0;
                }
                return 0;
            } else {
                return -1;
            }
        }

        /**
         * Computes rotations for the bucket but returns without updating lastOrientation when the
         * current call is missing. In buckets 1 and 9, a focus call that is not SVC gets a capture
         * rotation from the camera index alone, and the display rotation is left unchanged.
         */
        private void updateRotation(int orientation) {
            int currentCallId = VideoMgr.getInstance().getCurrentCallId();
            TsdkCall currentCall = callManager.getCallByCallId(currentCallId);
            if (currentCall == null) {
                return;
            }

            int isSvc = currentCall.getCallInfo().getIsSvcCall();
            int isFocus = currentCall.getCallInfo().getIsFocus();

            switch (orientation) {
                case 0:
                    this.setOrientationLandscapeLeft();
                    break;
                case 1:
                    // Camera 1 maps to capture rotation 3 and camera 0 to 1 here. Bucket 9 below
                    // uses the reverse, and other camera indexes keep the previous value.
                    if (isFocus == 1 && isSvc == 0) {
                        if (currentCameraIndex == 1) {
                            this.cameraCaptureRotation = 3;
                        } else if (currentCameraIndex == 0) {
                            this.cameraCaptureRotation = 1;
                        }
                        LogUtil.logTagged(TAG, "设备竖向，摄像头在上时的旋转角度设置 ， AVC会议 不旋转: " + orientation);
                    } else {
                        this.setOrientationPortraitUp();
                    }

                    break;
                case 9:
                    if (isFocus == 1 && isSvc == 0) {
                        if (currentCameraIndex == 1) {
                            this.cameraCaptureRotation = 1;
                        } else if (currentCameraIndex == 0) {
                            this.cameraCaptureRotation = 3;
                        }
                        LogUtil.logTagged(TAG, "设备反向竖向，摄像头在下时的旋转角度设置 ， AVC会议 不旋转: " + orientation);
                    } else {
                        this.setOrientationPortraitDown();
                    }

                    break;
                case 8:
                    this.setOrientationLandscapeRight();
            }
            lastOrientation = orientation;
        }

        //横向左侧朝上
        private void setOrientationLandscapeLeft() {
            LogUtil.logTagged(TAG, "setOrientationLandscapeLeft");

            if (this.isLayoutPortrait()) {
                this.cameraCaptureRotation = 0;
                this.windowsDisplayRotation = 0;
            } else {
                this.cameraCaptureRotation = 0;
                this.windowsDisplayRotation = 0;
            }
        }

        //横向右侧朝上
        private void setOrientationLandscapeRight() {
            LogUtil.logTagged(TAG, "setOrientationLandscapeRight");
            if (this.isLayoutPortrait()) {
                this.cameraCaptureRotation = 2;
                this.windowsDisplayRotation = 0;
            } else {
                this.cameraCaptureRotation = 2;
                this.windowsDisplayRotation = 0;
            }
        }

        //竖向顶部朝上
        private void setOrientationPortraitUp() {
            LogUtil.logTaggedObjects(TAG, "setOrientationPortraitUp", this.isLayoutPortrait());

            if (DeviceManager.isHubCamera(context)) {
                this.cameraCaptureRotation = 0;
                this.windowsDisplayRotation = 0;
            } else if (this.isLayoutPortrait()) {
                if (VideoMgr.getInstance().getCurrentCameraIndex() == 1) {
                    this.cameraCaptureRotation = 3;
                    this.windowsDisplayRotation = 0;
                } else {
                    this.cameraCaptureRotation = 1;
                    this.windowsDisplayRotation = 0;
                }
            } else if (VideoMgr.getInstance().getCurrentCameraIndex() == 1) {
                this.cameraCaptureRotation = 3;
                this.windowsDisplayRotation = 0;
            } else {
                this.cameraCaptureRotation = 1;
                this.windowsDisplayRotation = 0;
            }
        }

        //竖向底部朝上
        private void setOrientationPortraitDown() {
            LogUtil.logTaggedObjects(TAG, "setOrientationPortraitDown", this.isLayoutPortrait());
            if (this.isLayoutPortrait()) {
                if (VideoMgr.getInstance().getCurrentCameraIndex() == 1) {
                    this.cameraCaptureRotation = 1;
                    this.windowsDisplayRotation = 0;
                } else {
                    this.cameraCaptureRotation = 3;
                    this.windowsDisplayRotation = 0;
                }
            } else if (VideoMgr.getInstance().getCurrentCameraIndex() == 1) {
                this.cameraCaptureRotation = 1;
                this.windowsDisplayRotation = 0;
            } else {
                this.cameraCaptureRotation = 3;
                this.windowsDisplayRotation = 0;
            }
        }

        private boolean isLayoutPortrait() {
            return this.layoutDirect == (LAYOUT_PORTRAIT);
        }

        /**
         * Refreshes the outer current call id that the helper methods look up. Capture rotation is
         * sent only while the meeting reports video open, while the local display rotation is sent
         * for camera 0 or 1. With index -1 after a close, only the remote window is updated.
         */
        private void setRotation(int cameraCaptureRotation, int windowsDisplayRotation) {
            LogUtil.logTaggedObjects(TAG, "setRotation", cameraCaptureRotation, windowsDisplayRotation);
            currentCallId = VideoMgr.getInstance().getCurrentCallId();
            if (VideoMgr.getInstance().getCurrentCameraIndex() == 1) {
                if (MeetingController.getInstance().isVideoOpen) {
                    LogUtil.logTagged("HWCloudLink", "isAux" + MeetingController.getInstance().isAux());
                    this.setCaptureRotation(1, cameraCaptureRotation);
                }
                this.setLocalVideoDisplayRotation(1, windowsDisplayRotation);
            } else if (VideoMgr.getInstance().getCurrentCameraIndex() == 0) {
                if (MeetingController.getInstance().isVideoOpen) {
                    LogUtil.logTagged("HWCloudLink", "isAux" + MeetingController.getInstance().isAux());
                    this.setCaptureRotation(0, cameraCaptureRotation);
                }
                this.setLocalVideoDisplayRotation(0, windowsDisplayRotation);
            }

            this.setRemoteVideoDisplayRotation(windowsDisplayRotation);
        }

        /**
         * Returns false without any SDK call when the current call cannot be found; the SDK result
         * code is ignored.
         */
        public boolean setCaptureRotation(int cameraIndex, int cameraCaptureRotation) {
            LogUtil.logTaggedObjects(TAG, "setCaptureRotation", cameraIndex, cameraCaptureRotation);
            TsdkCall currentCall = TsdkManager.getInstance().getCallManager().getCallByCallId(currentCallId);
            if (currentCall == null) {
                return false;
            }

            LogUtil.logTagged("HWCloudLink", "setCaptureRotation");
            currentCall.setCaptureRotation(cameraIndex, cameraCaptureRotation);
            return true;
        }

        /**
         * Camera index 1 gets a horizontally mirrored local render and every other index the
         * default mirror, both in full display mode, before the rotation is applied.
         */
        public boolean setLocalVideoDisplayRotation(int cameraIndex, int windowsDisplayRotation) {
            LogUtil.logTaggedObjects(TAG, "setLocalVideoDisplayRotation", cameraIndex, windowsDisplayRotation);
            TsdkCall currentCall = TsdkManager.getInstance().getCallManager().getCallByCallId(currentCallId);
            if (currentCall == null) {
                return false;
            }

            if (1 == cameraIndex) {
                TsdkVideoRenderInfo renderInfo = new TsdkVideoRenderInfo();
                renderInfo.setRenderType(TsdkVideoWndType.TSDK_E_VIDEO_WND_LOCAL);
                renderInfo.setMirrorType(TsdkVideoWndMirrorType.TSDK_E_VIDEO_WND_MIRROR_HORIZONTAL);
                renderInfo.setDisplayType(TsdkVideoWndDisplayMode.TSDK_E_VIDEO_WND_DISPLAY_FULL);
                currentCall.setVideoRender(renderInfo);
            } else {
                TsdkVideoRenderInfo renderInfo = new TsdkVideoRenderInfo();
                renderInfo.setRenderType(TsdkVideoWndType.TSDK_E_VIDEO_WND_LOCAL);
                renderInfo.setMirrorType(TsdkVideoWndMirrorType.TSDK_E_VIDEO_WND_MIRROR_DEFAULE);
                renderInfo.setDisplayType(TsdkVideoWndDisplayMode.TSDK_E_VIDEO_WND_DISPLAY_FULL);
                currentCall.setVideoRender(renderInfo);
            }

            currentCall.setDisplayRotation(TsdkVideoWndType.TSDK_E_VIDEO_WND_LOCAL, windowsDisplayRotation);
            return true;
        }

        /**
         * The remote window always uses cut display and default mirroring whatever the layout, and
         * then gets the given display rotation.
         */
        public boolean setRemoteVideoDisplayRotation(int windowsDisplayRotation) {
            LogUtil.logResult(TAG, "setRemoteVideoDisplayRotation", windowsDisplayRotation);
            TsdkCall currentCall = TsdkManager.getInstance().getCallManager().getCallByCallId(currentCallId);
            if (currentCall == null) {
                return false;
            }

            TsdkVideoRenderInfo renderInfo = new TsdkVideoRenderInfo();
            if (isLayoutPortrait()) {
                renderInfo.setDisplayType(TsdkVideoWndDisplayMode.TSDK_E_VIDEO_WND_DISPLAY_CUT);
            } else {
                renderInfo.setDisplayType(TsdkVideoWndDisplayMode.TSDK_E_VIDEO_WND_DISPLAY_CUT);
            }

            renderInfo.setRenderType(TsdkVideoWndType.TSDK_E_VIDEO_WND_REMOTE);
            renderInfo.setMirrorType(TsdkVideoWndMirrorType.TSDK_E_VIDEO_WND_MIRROR_DEFAULE);
            currentCall.setVideoRender(renderInfo);
            currentCall.setDisplayRotation(TsdkVideoWndType.TSDK_E_VIDEO_WND_REMOTE, windowsDisplayRotation);
            return true;
        }

    }

    /**
     * SFU renderers are created only by initSFUSvcVideoView and stay null until then.
     */
    private SurfaceView sfuBigSurfaceView;
    private SurfaceView sfuSmallSurfaceView;

    public SurfaceView getSfuBigSurfaceView() {
        return sfuBigSurfaceView;
    }

    public SurfaceView getSfuSmallSurfaceView() {
        return sfuSmallSurfaceView;
    }

    public ArrayList<SurfaceView> getSfuSurfaceList() {
        return sfuSurfaceList;
    }

    /**
     * Creates only the SFU surfaces that are missing, so repeated calls keep existing renderers.
     * The list gets four surfaces when it is first built, and clearCallVideo nulls all three
     * fields so the next call recreates them.
     */
    public void initSFUSvcVideoView() {
        LogUtil.logTaggedObjects(TAG, "initSFUSvcVideoView", LogUtil.getInstance().getSimpleExtraInfo());
        if (sfuBigSurfaceView == null) {
            sfuBigSurfaceView = ViERenderer.createRenderer(this.context, true);
            this.sfuBigSurfaceView.setZOrderMediaOverlay(false);
            LogUtil.logTagged(TAG, " sfuBigSurfaceView create  render" + ViERenderer.getIndexOfSurface(sfuBigSurfaceView));
        }
        if (sfuSmallSurfaceView == null) {
            sfuSmallSurfaceView = ViERenderer.createRenderer(this.context, true);
            this.sfuSmallSurfaceView.setZOrderMediaOverlay(false);
            LogUtil.logTagged(TAG, " sfuSmallSurfaceView create  render" + ViERenderer.getIndexOfSurface(sfuSmallSurfaceView));
        }
        if (sfuSurfaceList == null) {
            sfuSurfaceList = new ArrayList<>();
            for (int i = 0; i < 4; ++i) {
                SurfaceView surfaceView = ViERenderer.createRenderer(this.context, true);
                LogUtil.logTagged(TAG, " sfuSurfaceList surface create  render" + ViERenderer.getIndexOfSurface(surfaceView));
                surfaceView.setZOrderMediaOverlay(false);
                sfuSurfaceList.add(surfaceView);
            }
        }
    }
}
