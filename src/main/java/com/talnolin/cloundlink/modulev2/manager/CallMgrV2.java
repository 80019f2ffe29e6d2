/*
 * Bridges the terminal SDK's call manager and the app's call UI. SDK events such as incoming,
 * outgoing, connected, ended and destroyed calls, video upgrades, hold failures and view refreshes
 * arrive through the handle methods. Each is turned into a CallInfo or a state change and passed
 * on to one registered ICallNotification. Command methods from ICallMgr look up a Session in an
 * id-keyed map and delegate to it, returning false when no session exists. mCallId records the
 * connected call: handleCallConnected sets it, handleCallEnded and handleCallDestroy reset it to
 * 0, and QoS lookups and getTSdkCallByCallMgr read it. regCallServiceNotification must run before
 * SDK events are delivered, because most handlers call the listener without checking it for null.
 */
package com.talnolin.cloundlink.modulev2.manager;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.ecterminalsdk.base.TsdkCallInfo;
import com.huawei.ecterminalsdk.base.TsdkCallStreamInfo;
import com.huawei.ecterminalsdk.base.TsdkLableSsrcData;
import com.huawei.ecterminalsdk.base.TsdkMobileAuidoRoute;
import com.huawei.ecterminalsdk.base.TsdkVideoOrientation;
import com.huawei.ecterminalsdk.base.TsdkVideoViewRefresh;
import com.huawei.ecterminalsdk.base.TsdkVideoViewRefreshEvent;
import com.huawei.ecterminalsdk.base.TsdkVideoViewType;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.huawei.ecterminalsdk.models.call.TsdkCallManager;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.bean.meeting.Session;
import com.talnolin.cloundlink.manager.SwitchAudioRouteManager;
import com.talnolin.cloundlink.module.meeting.manger.ICallMgr;
import com.talnolin.cloundlink.module.meeting.manger.VideoMgr;
import com.talnolin.cloundlink.module.meeting.notification.ICallNotification;
import com.talnolin.cloundlink.modulev2.common.constant.ConstantsV2;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.modulev2.ui.controller.SvcWatchStatus;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.service.CloudLinkService;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.MediaUtil;
import com.talnolin.cloundlink.utils.NotifyUtil;
import com.talnolin.cloundlink.utils.UIUtil;
import com.talnolin.cloundlink.utils.contact.CallConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lazily created singleton, so all callers share the session map, the listener and the call-id
 * fields below.
 */
public class CallMgrV2 implements ICallMgr {
    private static final String TAG = CallMgrV2.class.getSimpleName();

    /**
     * Sessions are keyed by Session.getCallID(). A put with an existing id replaces the old
     * session. Entries are added by handleCallComing, by startCall, and by handleCallConnected
     * when the id is absent, and are removed only in handleCallDestroy.
     */
    private Map<Integer, Session> callSessionMap = new HashMap();
    /**
     * Captured once in the constructor and never fetched again. It stays null if the SDK manager
     * or its call manager was not available when getInstance first ran, so the SDK must be
     * initialised before that first call.
     */
    private TsdkCallManager mTsdkCallManager;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CallMgrV2 mInstance;
    /**
     * Only one listener is held; each registration replaces the previous one.
     */
    private ICallNotification mCallNotification;
    /**
     * Only stored and returned by setReferCall and getReferCall; nothing else in this class reads
     * it.
     */
    private boolean isReferCall;
    /**
     * Starts at 0 and is only read or written through its getter and setter.
     */
    private int originalCallId = 0;
    /**
     * 0 means no connected call. It is set in handleCallConnected and reset to 0 when a call ends
     * or is destroyed.
     */
    private int mCallId = 0;

    public int getCallId() {
        return mCallId;
    }

    /**
     * Plain flag kept for other classes; nothing in this class changes behaviour based on it.
     */
    private boolean resumeHold = false;

    private CallMgrV2() {
        // Both lookups are guarded so that construction does not throw before the SDK is ready; in
        // that case mTsdkCallManager stays null.
        if (TsdkManager.getInstance() != null && TsdkManager.getInstance().getCallManager() != null) {
            mTsdkCallManager = TsdkManager.getInstance().getCallManager();
        }
    }
    public static CallMgrV2 getInstance() {
        // The first check avoids locking on every call. The second check, made inside the lock,
        // stops two threads that both saw null from creating two instances.
        if (mInstance == null) {
            synchronized (CallMgrV2.class) {
                if (mInstance == null) {
                    mInstance = new CallMgrV2();
                }
            }
        }
        return mInstance;
    }

    public boolean isResumeHold() {
        return resumeHold;
    }

    public void setResumeHold(boolean resumeHold) {
        this.resumeHold = resumeHold;
    }


    public int getOriginalCallId() {
        return originalCallId;
    }

    public void setOriginalCallId(int originalCallId) {
        this.originalCallId = originalCallId;
    }

    public void putCallSessionToMap(Session callSession) {
        // The key comes from the session itself, so registering a second session with the same
        // call id silently replaces the first.
        callSessionMap.put(callSession.getCallID(), callSession);
    }

    public void removeCallSessionFromMap(Session callSession) {
        // Removal goes by the session's call id, so whatever session is stored under that id is
        // removed, even if it is a different object.
        callSessionMap.remove(callSession.getCallID());
    }

    public Session getCallSessionByCallID(int callID) {
        // Returns null when no session is stored for the id; every command method below treats
        // that as failure.
        return callSessionMap.get(callID);
    }

    public void videoDestroy(){
        VideoMgr.getInstance().clearCallVideo();
    }

    public VideoMgr getVideoDevice() {
        return VideoMgr.getInstance();
    }

    /**
     * Builds a standalone TsdkCall around a fresh TsdkCallInfo with call id 0, only to hand the
     * bitmap at ConstantsV2.BMP_FILE_PATH to setCameraPicture. startCall runs this before every
     * outgoing call.
     */
    public static void setDefPicture() {
        TsdkCallInfo tsdkCallInfo = new TsdkCallInfo();
        tsdkCallInfo.setCallId(0);
        TsdkCall tsdkCall = new TsdkCall(tsdkCallInfo);
        String pitrurePath = ConstantsV2.BMP_FILE_PATH;
        tsdkCall.setCameraPicture(pitrurePath);
        LogUtil.logTagged(TAG, "setDefPicture" );

    }

    public boolean openCamera(int callId, int cameraIndex){
        LogUtil.logTagged(TAG, "openCamera" );
        // If the SDK has no call for this id, the current call held by MeetingController is used
        // instead. The method returns false only when both are null, and true does not mean
        // VideoMgr actually opened the camera.
        TsdkCall call = mTsdkCallManager.getCallByCallId(callId);
        if(call == null){
            LogUtil.logTagged(TAG, "closeCamera call is null " );
            TsdkCall call1 = MeetingController.getInstance().getCall();
            if(call1 == null){
                LogUtil.logTagged(TAG, "closeCamera call1 is null " );
                return false;
            }
            VideoMgr.getInstance().openCamera(call1, cameraIndex);
        }else {
            VideoMgr.getInstance().openCamera(call, cameraIndex);
        }
        return true;
    }

    /**
     * 获取video通话的质量信息
     */
    public TsdkCallStreamInfo getCallQuality(int callID){
        // Passes the SDK's stream info through unchanged; it can be null for an unknown or idle
        // call id.
        return mTsdkCallManager.getCallStreamInfo(callID);
    }

    /**
     * Tries the connected call first and falls back to the conference call id. For example, with
     * mCallId 5 and no stream info for call 5, but a conference call id of 7, the info for call 7
     * is returned. With mCallId 0 and a conference id of 0, the result is null.
     */
    public TsdkCallStreamInfo getQosInfo() {
        int callId;
        callId = getCallId();
        if (callId == 0) {
            int callID = MeetingMgrV2.getInstance().getCurrentConferenceCallID();
            if (callID == 0) {
                LogUtil.logTaggedObjects(TAG, "getQosInfo", new Object[]{"CallId is null"});
                return null;
            } else {
                return getCallQuality(callID);
            }
        } else {
            TsdkCallStreamInfo mCallQuality = getCallQuality(callId);
            if (mCallQuality == null) {
                // On this fallback path the conference id is not checked for 0 before querying,
                // unlike the mCallId == 0 branch above.
                callId = MeetingMgrV2.getInstance().getCurrentConferenceCallID();
                mCallQuality = getCallQuality(callId);
                if (mCallQuality == null) {
                    LogUtil.logTaggedObjects(TAG, "getQosInfo", new Object[]{"mQosInfo is null"});
                    return null;
                }}
            return mCallQuality;
        }
    }

    /**
     * 当前设置的扬声器音量等级
     *
     * @return 音量大小
     */
    public int getMediaSpeakVolume() {
        // Reads the SDK's current level; switchAudioRoute writes this same value back before
        // moving to the loudspeaker.
        return mTsdkCallManager.getSpeakVolume();
    }

    /**
     * 获取当前通话信息
     */
    public CallInfo getCallInfo(TsdkCall call) {
        LogUtil.logTagged(TAG, "getCallInfo" );
        // call and its call info must be non-null, because every field below is read from them
        // without checks.
        String peerNum = call.getCallInfo().getPeerNumber();
        String peerID = call.getCallInfo().getPeerDisplayName();
        // The SDK reports these flags as ints. Only 1 becomes true; 0 and any other value become
        // false.
        boolean callerFlag = call.getCallInfo().getIsCaller() == 1 ? true : false;
        boolean FocusFlag = call.getCallInfo().getIsFocus() == 1 ? true : false;
        boolean VideoCallFrag = call.getCallInfo().getIsVideoCall() == 1 ? true : false;
        CallInfo callInfo = new CallInfo.Builder()
                .setCallID(call.getCallInfo().getCallId())
                .setConfID(call.getCallInfo().getConfId())
                .setPeerNumber(peerNum)
                .setPeerDisplayName(peerID)
                .setVideoCall(VideoCallFrag)
                .setFocus(FocusFlag)
                .setCaller(callerFlag)
                .setReasonCode(call.getCallInfo().getReasonCode())
                .build();
        return callInfo;
    }

    public void onEvtCallRouteChange(int audioRoute) {
        LogUtil.logTagged(TAG, "onEvtCallRouteChange");
        // Forwards the raw route index as REFRESH_ROUTE. A listener must already be registered,
        // because there is no null check here.
        this.mCallNotification.onCallEventNotify(CallConstant.CallEvent.REFRESH_ROUTE, audioRoute);
    }

    public void handleAudioDeviceChanged(int audioRoute) {
        LogUtil.logTagged(TAG, "handleAudioDeviceChanged");
        // Same pattern as the route change, but the event is DEVICE_CHANGED.
        this.mCallNotification.onCallEventNotify(CallConstant.CallEvent.DEVICE_CHANGED, audioRoute);
    }

    public void handleCallComing(TsdkCall call, Boolean VideoCall) {
        LogUtil.logTagged(TAG, "handleCallComing");
        // The session is registered before anything else so that answerCall, which looks it up by
        // id, can find it on the auto-answer path.
        if (call == null) {
            LogUtil.logTagged(TAG, "handleCallComing call is null");
            return;
        }
        // For a video call the local camera is closed while the call is still ringing.
        if (call.getCallInfo().getIsVideoCall() == 1) {
            closeCamera(call.getCallInfo().getCallId());
        }
        Session callSession = new Session(call);
        putCallSessionToMap(callSession);
        // Auto-answer applies only when the caller number matches the pending meeting id stored in
        // MeetingMgrV2, and either the stored login account or the stored SIP number matches that
        // meeting's scheduler account.
        if (call.getCallInfo().getPeerNumber().equals(MeetingMgrV2.getInstance().getMeetingId()) &&
                (EncryptedSPTool.getString(Constant.LOGIN_ACCOUNT).equals(MeetingMgrV2.getInstance().getMeetingScheduserAccount()) ||
                EncryptedSPTool.getString("sipnumber").equals(MeetingMgrV2.getInstance().getMeetingScheduserAccount()))) {
            // Any nonzero video flag answers with video. Both pending values are cleared right
            // after, so a later call from the same number rings normally instead of being answered
            // again.
            getInstance().answerCall(call.getCallInfo().getCallId(), call.getCallInfo().getIsVideoCall() == 0 ? false : true);
            MeetingMgrV2.getInstance().setMeetingId("");
            MeetingMgrV2.getInstance().setMeetingScheduserAccount("");
            // Tells other components that the self-created conference has been joined. The user
            // sees no CALL_COMING for this call.
            LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.conf.createselfconf", 0);
        } else {
            CallInfo callInfo = getCallInfo(call);
            // The caller's Boolean hint is stored separately from the SDK's own video flag, which
            // getCallInfo already set.
            callInfo.setMaybeVideoCall(VideoCall);

            // The temporary conference marker is cleared only when it matches this caller's
            // number; other values are left untouched.
            if(EncryptedSPTool.getString("conf_temporary").equals(call.getCallInfo().getPeerNumber())) {
                EncryptedSPTool.putString("conf_temporary", "");
            }
            // Marks ringing state for audio routing; handleCallConnected clears it again.
            SwitchAudioRouteManager.Companion.getInstance().setCallComing(true);
            this.mCallNotification.onCallEventNotify(CallConstant.CallEvent.CALL_COMING, callInfo);
        }
    }

    public void handleCallGoing(TsdkCall call) {
        LogUtil.logTagged(TAG, "handleCallGoing");
        if (call == null) {
            LogUtil.logTagged(TAG, "handleCallGoing call is null");
            return;
        }
        // Mirrors handleCallComing: for an outgoing video call the camera is closed first, then
        // CALL_GOING is sent. No session is created here.
        if (call.getCallInfo().getIsVideoCall() == 1) {
            closeCamera(call.getCallInfo().getCallId());
        }
        CallInfo callInfo = getCallInfo(call);
        this.mCallNotification.onCallEventNotify(CallConstant.CallEvent.CALL_GOING, callInfo);
    }

    public void handleCallConnected(TsdkCall call, int mType) {
        LogUtil.logTagged(TAG, "handleCallConnected");
        if (call == null) {
            LogUtil.logTagged(TAG, "handleCallConnected call is null");
            return;
        }
        // mType 0 takes the normal path: conference state is reset, mute is applied and
        // CALL_CONNECTED is sent. Any other value skips those steps and takes the rejoin branch at
        // the end.
        if (mType == 0) {
            //设置Mute
            MeetingMgrV2.getInstance().resetCurrentConference();
            MeetingMgrV2.getInstance().setMute(call);
        }
        Session callSession = getCallSessionByCallID(call.getCallInfo().getCallId());
        // Covers calls that reach the connected state without going through handleCallComing or
        // startCall; a session is created on the spot.
        if (callSession == null) {
            LogUtil.logTagged(TAG, "handleCallConnected callSession is null");
            callSession = new Session(call);
            CallMgrV2.getInstance().putCallSessionToMap(callSession);
        }
        if (call.getCallInfo().getIsVideoCall() == 1) {
            callSession.setCallStatus(CallConstant.CallStatus.VIDEO_CALLING);
        } else {
            callSession.setCallStatus(CallConstant.CallStatus.AUDIO_CALLING);
        }
        SwitchAudioRouteManager.Companion.getInstance().setCallComing(false);
        LogUtil.logTaggedObjects(TAG, "handleCallConnected isVideoCall", new Object[] {(call.getCallInfo().getIsVideoCall() == 1)});
        // Recorded before the waiting-room check, so mCallId is set even when that branch returns
        // early.
        mCallId = call.getCallInfo().getCallId();

        if (call.getCallInfo().getIsVideoCall() == 1) {
            // The SSRC label ranges are pushed only for video calls whose SVC flag is nonzero.
            if (call.getCallInfo().getIsSvcCall() != 0) {
                setSvcLableSsrc(call.getCallInfo());
            }
        }
        // While in the waiting room, multi-picture viewing is cancelled, the watch list is emptied
        // and no connected or rejoin event is sent.
        if (MeetingController.getInstance().isWaitRoom()) {
            LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.broadcast.meeting_video_svc_cancel_mul_pic", null);
            if (!MeetingMgrV2.getInstance().getWatchMember().isEmpty()) {
                MeetingMgrV2.getInstance().getWatchMember().clear();
            }
            return;
        }
        if (mType == 0) {
            this.mCallNotification.onCallEventNotify(CallConstant.CallEvent.CALL_CONNECTED, call);
        } else {
            // Rejoin path: VideoMgr is pointed at the new call id, and the id is broadcast under
            // action_conf_rejoin instead of notifying the listener.
            VideoMgr.getInstance().setCurrentCallId(mCallId);
            LocalBroadcast.getInstance().sendBroadcast("action_conf_rejoin", call.getCallInfo().getCallId());
        }
    }

    /**
     * Sends MeetingController a two-element list, always in the order start table then end table,
     * both taken from the call info.
     */
    private void setSvcLableSsrc(TsdkCallInfo callInfo) {
        LogUtil.logTagged(TAG, "setSvcLableSsrc" );
        ArrayList<TsdkLableSsrcData> lableSsrcDatas = new ArrayList<TsdkLableSsrcData>();
        TsdkLableSsrcData tsdkLableSsrcDataStart = new TsdkLableSsrcData();
        tsdkLableSsrcDataStart.setLableSsrcData(callInfo.getSsrcTableStart());
        lableSsrcDatas.add(tsdkLableSsrcDataStart);

        TsdkLableSsrcData tsdkLableSsrcDataEnd = new TsdkLableSsrcData();
        tsdkLableSsrcDataEnd.setLableSsrcData(callInfo.getSsrcTableEnd());
        lableSsrcDatas.add(tsdkLableSsrcDataEnd);
        MeetingController.getInstance().setSvcLableSsrc(lableSsrcDatas);

    }
    public void handleCallRingback(TsdkCall call) {
        LogUtil.logTagged(TAG, "handleCallRingback");
        if (call == null) {
            LogUtil.logTagged(TAG, "handleCallRingback call is null");
            return;
        }
        // The only handler here that tolerates a missing listener; it returns quietly instead of
        // throwing.
        if (this.mCallNotification == null) {
            return;
        }
        this.mCallNotification.onCallEventNotify(CallConstant.CallEvent.PLAY_RING_BACK_TONE, null);
    }

    public void setReferCall(boolean isReferCall) {
        LogUtil.logTagged(TAG, "setReferCall");
        this.isReferCall = isReferCall;
    }

    public boolean getReferCall() {
        LogUtil.logTagged(TAG, "getReferCall");
        return this.isReferCall;
    }

    public void handleCallEnded(TsdkCall call) {
        LogUtil.logTagged(TAG, "handleCallEnded");
        if (call == null) {
            LogUtil.logTagged(TAG, "handleCallEnded call is null");
            return;
        }
        // Removes the stored VMR id under the key that matches the service version UIUtil reports;
        // the other key is left alone.
        if (UIUtil.isService3()) {
            EncryptedSPTool.remove("is_vmr_3.0_id");
        } else {
            EncryptedSPTool.remove("is_vmr_2.0_id");
        }
        // The CallInfo is built before mCallId is reset. The session stays in the map until
        // handleCallDestroy removes it.
        CallInfo callInfo = getCallInfo(call);
        mCallId = 0;
        MeetingController.getInstance().setSponsorConf(false);
        LogUtil.logTagged(TAG, "onEvtCallEnded");
        this.mCallNotification.onCallEventNotify(CallConstant.CallEvent.CALL_ENDED, callInfo);
    }

    public void handleCallDestroy(TsdkCall call) {
        LogUtil.logTagged(TAG, "handleCallDestroy");
        // Shared meeting state is reset before the null check, so it is cleared even when the SDK
        // delivers no call object.
        mCallId = 0;
        MeetingMgrV2.getInstance().getWatchMember().clear();
        MeetingMgrV2.getInstance().resetCurrentConference();
        // 重置SVC的观看状态
        MeetingController.getInstance().setSvcWatchStatus(SvcWatchStatus.None);

        if (call == null) {
            LogUtil.logTagged(TAG, "handleCallDestroy call is null");
            return;
        }
        Session callSession = getCallSessionByCallID(call.getCallInfo().getCallId());
        // 广播会议销毁,关闭会议界面
        LocalBroadcast.getInstance().sendBroadcast("meeting_destory", null);
        NotifyUtil.StopBeforeService(App.getContext());
        if (null == callSession) {
            LogUtil.logTagged(TAG, "handleCallDestroy callSession obj is null");
            return;
        }
        removeCallSessionFromMap(callSession);
        LogUtil.logTagged(TAG, "stop CloudLinkService ");
        App.getContext().stopService(new Intent(App.getContext(), CloudLinkService.class));
    }

    public void handleCallRtpCreated(TsdkCall call) {
        LogUtil.logTagged(TAG, "handleCallRtpCreated");
        if (call == null) {
            LogUtil.logTagged(TAG, "handleCallRtpCreated call is null");
            return;
        }
        CallInfo callInfo = getCallInfo(call);
        this.mCallNotification.onCallEventNotify(CallConstant.CallEvent.RTP_CREATED, callInfo);
    }

    /**
     * The orientation argument is not used; only the CallInfo is forwarded with
     * RECEIVED_REMOTE_ADD_VIDEO_REQUEST.
     */
    public void handleOpenVideoReq(TsdkCall call, TsdkVideoOrientation videoOrientation) {
        LogUtil.logTagged(TAG, "handleOpenVideoReq");
        if (call == null) {
            LogUtil.logTagged(TAG, "handleOpenVideoReq call is null");
            return;
        }
        CallInfo callInfo = getCallInfo(call);
        this.mCallNotification.onCallEventNotify(CallConstant.CallEvent.RECEIVED_REMOTE_ADD_VIDEO_REQUEST, callInfo);
    }

    public void handleOpenVideoInd(TsdkCall call) {
        LogUtil.logTagged(TAG, "handleOpenVideoInd");
        // No null check here, so call must be non-null. A call without a session returns with no
        // notification.
        int isVideo = call.getCallInfo().getIsVideoCall();
        int callId = call.getCallInfo().getCallId();
        LogUtil.logTagged(TAG, "handleOpenVideoInd isVideo " + isVideo + "callId " + callId);
        Session callSession = getCallSessionByCallID(callId);
        if (null == callSession) {
            return;
        }
        CallInfo callInfo = getCallInfo(call);
        LogUtil.logTagged(TAG, "handleOpenVideoInd upgrade to video call");
        // The video orientation for the call is set to 1 only when MeetingController says local
        // video is open.
        if (MeetingController.getInstance().isVideoOpen) {
            VideoMgr.getInstance().setVideoOrient(callId, 1);
        }
        callSession.setCallStatus(CallConstant.CallStatus.VIDEO_CALLING);
        this.mCallNotification.onCallEventNotify(CallConstant.CallEvent.OPEN_VIDEO, callInfo);
    }

    /**
     * Downgrades the session to audio and clears its video. If holdVideoCall set the video-hold
     * flag, this close indication is the point where the audio hold is actually issued.
     */
    public void handleCloseVideoInd(TsdkCall call) {
        LogUtil.logTagged(TAG, "handleCloseVideoInd");
        if (call == null) {
            LogUtil.logTagged(TAG, "handleCloseVideoInd call is null");
            return;
        }
        Session callSession = getCallSessionByCallID(call.getCallInfo().getCallId());
        if (null == callSession) {
            LogUtil.logTagged(TAG, "handleCloseVideoInd callSession obj is null");
            return;
        } else {
            callSession.setCallStatus(CallConstant.CallStatus.AUDIO_CALLING);
            VideoMgr.getInstance().clearCallVideo();
            if (null != mCallNotification) {
                CallInfo callInfo = this.getCallInfo(call);
                mCallNotification.onCallEventNotify(CallConstant.CallEvent.CLOSE_VIDEO, callInfo);
            }
            if (callSession.isVideoHold()) {
                callSession.holdCall();
            }
        }
    }

    public void handleRefreshViewInd(TsdkCall call, TsdkVideoViewRefresh refreshview) {
        LogUtil.logTagged(TAG, "handleRefreshViewInd");

        // Both the local preview and the remote video view are sent to callEventNotify; any other
        // view type is ignored. call and refreshview must be non-null.
        TsdkVideoViewType viewtype = TsdkVideoViewType.enumOf(refreshview.getViewType());
        TsdkVideoViewRefreshEvent viewevent = TsdkVideoViewRefreshEvent.enumOf(refreshview
                .getEvent());
        int callId = call.getCallInfo().getCallId();

        switch (viewtype) {
            case TSDK_E_VIEW_LOCAL_PREVIEW: {
                this.callEventNotify(viewevent, callId);
                break;
            }
            case TSDK_E_VIEW_VIDEO_VIEW: {
                this.callEventNotify(viewevent, callId);
                break;
            }
            default:
                break;
        }
    }

    // hold/resume/divert/blindtransfer

    public void handleHoldFailed(TsdkCall call) {
        // For a failed video hold, the video-hold flag is cleared so that a later close-video
        // indication does not trigger a hold. A plain audio hold failure is only reported.
        LogUtil.logTagged(TAG, "handleHoldFailed");
        CallInfo callInfo = getCallInfo(call);
        Session callSession = CallMgrV2.getInstance().getCallSessionByCallID(callInfo.getCallID());
        if (null == callSession) {
            LogUtil.logTagged(TAG, "handleHoldFailed callSession obj is null");
            return;
        }
        if (callSession.isVideoHold()) {
            callSession.setVideoHold(false);
            mCallNotification.onCallEventNotify(CallConstant.CallEvent.VIDEO_HOLD_FAILED, callInfo);
        } else {
            mCallNotification.onCallEventNotify(CallConstant.CallEvent.AUDIO_HOLD_FAILED, callInfo);
        }
    }

    public void handleUnholdFailed(TsdkCall call) {
        // This handler and the two after it only forward a CallInfo with their own failure event;
        // none of them changes session state.
        LogUtil.logTagged(TAG, "handleUnholdFailed");
        CallInfo callInfo = getCallInfo(call);
        mCallNotification.onCallEventNotify(CallConstant.CallEvent.UN_HOLD_FAILED, callInfo);
    }

    public void handleDivertFailed(TsdkCall call) {
        LogUtil.logTagged(TAG, "handleDivertFailed");
        CallInfo callInfo = getCallInfo(call);
        mCallNotification.onCallEventNotify(CallConstant.CallEvent.DIVERT_FAILED, callInfo);
    }

    public void handleBldTransferFailed(TsdkCall call) {
        LogUtil.logTagged(TAG, "handleBldTransferFailed");
        CallInfo callInfo = getCallInfo(call);
        mCallNotification.onCallEventNotify(CallConstant.CallEvent.BLD_TRANSFER_FAILED, callInfo);
    }

    public void handleRefuseOpenVideoInd(TsdkCall call) {
        LogUtil.logTagged(TAG, "handleRefuseOpenVideoInd");
        // Video is cleared before the session lookup, so local video is torn down even for a call
        // that has no session.
        VideoMgr.getInstance().clearCallVideo();
        Session callSession = getCallSessionByCallID(call.getCallInfo().getCallId());
        if (null == callSession) {
            LogUtil.logTagged(TAG, "handleRefuseOpenVideoInd callSession is null");
            return;
        }
        callSession.setCallStatus(CallConstant.CallStatus.AUDIO_CALLING);
        CallInfo callInfo = getCallInfo(call);
        mCallNotification.onCallEventNotify(CallConstant.CallEvent.REMOTE_REFUSE_ADD_VIDEO_SREQUEST, callInfo);
    }

    public TsdkCall getTSdkCallByCallMgr() {
        // Fetches the SDK managers again rather than using the cached field, and looks up mCallId,
        // which is 0 when no call is connected.
        LogUtil.logTagged(TAG, "getTSdkCallByCallMgr");
        TsdkCall tSdkcall = null;
        TsdkManager TSdkManager = TsdkManager.getInstance();
        if (null == TSdkManager) {
            LogUtil.logTagged(TAG, "TsdkManager is null");
            return null;
        }
        TsdkCallManager TsdkCallMgr = TSdkManager.getCallManager();
        if (null == TsdkCallMgr) {
            LogUtil.logTagged(TAG, "TsdkCallManager is null");
            return null;
        }
        tSdkcall = TsdkCallMgr.getCallByCallId(CallMgrV2.getInstance().getCallId());
        return tSdkcall;
    }

    /**
     * 注册Callservice更新
     *
     * @param ProCallNotification 通话事件回调
     */
    @Override
    public void regCallServiceNotification(ICallNotification ProCallNotification) {
        // Called before SDK events are delivered; passing null removes the listener, and most
        // handlers would then throw.
        LogUtil.logTagged(TAG, "regCallServiceNotification");
        this.mCallNotification = ProCallNotification;
    }

    /**
     * 配置通话参数，当前仅记录日志
     */
    @Override
    public void configCallServiceParam() {
        LogUtil.logTagged(TAG, "configCallServiceParam");
    }

    /**
     * 音频路由切换
     */
    @Override
    public TsdkMobileAuidoRoute switchAudioRoute() {
        // Works out the toggle but does not apply it. Loudspeaker maps to the default route, and
        // every other route maps to the loudspeaker. The caller must apply the returned route.
        LogUtil.logTagged(TAG, "switchAudioRoute");
        TsdkMobileAuidoRoute audioRoute;
        int currRoute = getCurrentAudioRoute();
        LogUtil.logTagged(TAG, "switchAudioRoute audioRoute is" + currRoute);
        if (currRoute == TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_LOUDSPEAKER.getIndex()) {
            audioRoute = TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_DEFAULT;
            LogUtil.logTagged(TAG, "switchAudioRoute DEFAULT");
        } else {
            // Before moving to the loudspeaker, the current speaker level is written back to the
            // SDK. The result is only logged and does not affect the returned route.
            int result = mTsdkCallManager.setSpeakVolume(getMediaSpeakVolume());
            LogUtil.logTagged(TAG, "switchAudioRoute setSpeakVolume result" + result);
            audioRoute = TsdkMobileAuidoRoute.TSDK_E_MOBILE_AUDIO_ROUTE_LOUDSPEAKER;
            LogUtil.logTagged(TAG, "switchAudioRoute LOUDSPEAKER");
        }
        return audioRoute;
    }

    /**
     * 获取当前音频路由状态
     *
     * @return 音频路由
     */

    @Override
    public int getCurrentAudioRoute() {
        // Reads the route index from SwitchAudioRouteManager rather than from the SDK call
        // manager.
        int route = SwitchAudioRouteManager.getCurrentRouteIndex();
        LogUtil.logTagged(TAG, "getCurrentAudioRoute() == " + route);
        return route;
    }

    /**
     * 会话状态查询
     */

    @Override
    public CallConstant.CallStatus getCallStatus(int callId) {
        LogUtil.logTagged(TAG, "getCallStatus");
        // An unknown call id yields UNKNOWN rather than null.
        CallConstant.CallStatus callStatus = CallConstant.CallStatus.UNKNOWN;
        Session callSession = getCallSessionByCallID(callId);
        if (null == callSession) {
            LogUtil.logTagged(TAG, "getCallStatus callSession is null");
            return callStatus;
        }
        callStatus = callSession.getCallStatus();
        return callStatus;
    }

    /**
     * 发起呼叫
     *
     * @return 呼叫ID，失败时为0
     */

    @Override
    public synchronized int startCall(String number0, boolean isVideoCall, String extInfo) {
        // synchronized so that concurrent dials cannot interleave picture setup, the SDK start and
        // session registration. A null or empty number returns 0 without touching the SDK.
        LogUtil.logTagged(TAG, "startCall");
        TsdkCall call = null;
        Session callSession = null;

        if (TextUtils.isEmpty(number0)) {
            LogUtil.logTagged(TAG, "startCall number is null!");
            return 0;
        }
        // The default camera picture is set before the SDK creates the call.
        setDefPicture();
        call = mTsdkCallManager.startCall(number0, isVideoCall, extInfo);
        if (call != null) {
            callSession = new Session(call);
            CallMgrV2.getInstance().putCallSessionToMap(callSession);
            if (isVideoCall) {
                // Only video calls get their video window prepared at dial time; audio calls
                // upgraded later rely on the add-video path.
                callSession.initVideoWindow();
            }
            LogUtil.logTagged(TAG, "startCall is success.");
            return call.getCallInfo().getCallId();
        } else {
            LogUtil.logTagged(TAG, "startCall is failed.");
            return 0;
        }
    }

    /**
     * 接听来电
     */
    @Override
    public boolean answerCall(int callId, boolean isVideo) {
        LogUtil.logTagged(TAG, "answerCall");
        // Requires a session, which handleCallComing registers when the call arrives.
        Session callSession = getCallSessionByCallID(callId);
        if (null == callSession) {
            LogUtil.logTagged(TAG, "answerCall callSession is null");
            return false;
        }
        return callSession.answerCall(isVideo);
    }

    /**
     * 呼叫结束
     */
    @Override
    public boolean endCall(int callId) {
        // Goes through the SDK call directly rather than the session. A missing call is reported
        // to the listener as CALL_ENDED_FAILED with null data.
        LogUtil.logTaggedObjects(TAG, "endCall", new Object[] {LogUtil.getInstance().getSimpleExtraInfo()});
        boolean result = false;
        TsdkCall tSdkCall = mTsdkCallManager.getCallByCallId(callId);
        if (null == tSdkCall) {
            LogUtil.logTagged(TAG, "endCall tsdkCall is null");
            this.mCallNotification.onCallEventNotify(CallConstant.CallEvent.CALL_ENDED_FAILED, null);
            return false;
        }
        int iErr = tSdkCall.endCall();
        // The app's member reference is cleared whether or not the SDK accepted the hang-up. Only
        // an SDK result of 0 counts as success.
        App.getInstance().setMember(null);
        LogUtil.logResult(TAG, "endCall result ", iErr);
        if (iErr == 0) {
            result = true;
        }
        return result;
    }

    /**
     * 呼叫转移
     */

    @Override
    public boolean divertCall(int callId, String divertNumber) {
        // This method and the ones after it share one pattern: look up the session, return false
        // if it is missing, otherwise return the session's own result.
        LogUtil.logTagged(TAG, "divertCall");
        Session callSession = getCallSessionByCallID(callId);
        if (null == callSession) {
            LogUtil.logTagged(TAG, "divertCall callSession is null");
            return false;
        }
        return callSession.divertCall(divertNumber);
    }

    /**
     * 盲转/直接转接
     */

    @Override
    public boolean blindTransfer(int callId, String number) {
        LogUtil.logTagged(TAG, "blindTransfer");
        Session callSession = getCallSessionByCallID(callId);
        if (null == callSession) {
            LogUtil.logTagged(TAG, "blindTransfer callSession is null");
            return false;
        }
        return callSession.blindTransfer(number);
    }

    /**
     * 保留
     */
    @Override
    public boolean holdCall(int callId) {
        LogUtil.logTagged(TAG, "holdCall");
        Session callSession = getCallSessionByCallID(callId);
        if (null == callSession) {
            LogUtil.logTagged(TAG, "holdCall callSession is null");
            return false;
        }
        return callSession.holdCall();
    }

    /**
     * 视频保留
     */
    @Override
    public boolean holdVideoCall(int callId) {
        // The video-hold flag is set only if removing video succeeded. The hold itself is
        // completed later in handleCloseVideoInd, and handleHoldFailed clears the flag again.
        LogUtil.logTagged(TAG, "holdVideoCall");
        Session callSession = getCallSessionByCallID(callId);
        if (null == callSession) {
            LogUtil.logTagged(TAG, "holdVideoCall callSession is null");
            return false;
        }
        boolean result = callSession.delVideo();
        if (result) {
            callSession.setVideoHold(true);
        }
        return result;
    }

    /**
     * 取消保留
     */
    @Override
    public boolean unHoldCall(int callId) {
        LogUtil.logTagged(TAG, "unHoldCall");
        Session callSession = getCallSessionByCallID(callId);
        if (null == callSession) {
            LogUtil.logTagged(TAG, "unHoldCall callSession is null");
            return false;
        }
        return callSession.unHoldCall();
    }

    /**
     * 重拨通话
     */
    @Override
    public boolean reDial(int callId, int code) {
        // code is passed straight to Session.reDial; this class does not interpret it.
        LogUtil.logTagged(TAG, "reDial code " + code);
        Session callSession = getCallSessionByCallID(callId);
        if (null == callSession) {
            LogUtil.logTagged(TAG, "reDial callSession is null");
            return false;
        }
        return callSession.reDial(code);
    }

    /**
     * 请求视频转换
     */

    @Override
    public boolean addVideo(int callId) {
        LogUtil.logTagged(TAG, "addVideo");

        Session callSession = getCallSessionByCallID(callId);
        if (null == callSession) {
            LogUtil.logTagged(TAG, "addVideo callSession is null");
            return false;
        }
        return callSession.addVideo();
    }

    /**
     * 删除视频
     */

    @Override
    public boolean delVideo(int callId) {
        LogUtil.logTagged(TAG, "delVideo");
        Session callSession = getCallSessionByCallID(callId);
        if (null == callSession) {
            LogUtil.logTagged(TAG, "delVideo callSession is null");
            return false;
        }
        return callSession.delVideo();
    }

    /**
     * 拒绝请求加视频
     */

    @Override
    public boolean rejectAddVideo(int callId) {
        LogUtil.logTagged(TAG, "rejectAddVideo");
        Session callSession = getCallSessionByCallID(callId);
        if (null == callSession) {
            LogUtil.logTagged(TAG, "rejectAddVideo callSession is null");
            return false;
        }
        return callSession.rejectAddVideo();
    }

    /**
     * 接受请求加视频
     */

    @Override
    public boolean acceptAddVideo(int callId) {
        // On a successful local accept, the session is switched to video and OPEN_VIDEO is sent
        // right away, without waiting for an SDK indication.
        LogUtil.logTagged(TAG, "acceptAddVideo");
        Session callSession = getCallSessionByCallID(callId);
        if (null == callSession) {
            LogUtil.logTagged(TAG, "acceptAddVideo callSession is null");
            return false;
        }
        boolean result = callSession.acceptAddVideo();
        if (result) {
            callSession.setCallStatus(CallConstant.CallStatus.VIDEO_CALLING);
            CallInfo callInfo = getCallInfo(callSession.getTsdkCall());
            mCallNotification.onCallEventNotify(CallConstant.CallEvent.OPEN_VIDEO, callInfo);
        }
        return result;
    }

    /**
     * 麦克风静音和取消静音
     */

    @Override
    public boolean muteMic(int callId, boolean isMuteAudio) {
        LogUtil.logTagged(TAG, "muteMic");
        Session callSession = getCallSessionByCallID(callId);
        if (null == callSession) {
            LogUtil.logTagged(TAG, "muteMic callSession is null");
            return false;
        }
        return callSession.muteMic(isMuteAudio);
    }

    /**
     * 扬声器静音/取消静音
     */
    @Override
    public boolean muteSpeak(int callId, boolean muted) {
        LogUtil.logTagged(TAG, "muteSpeak");
        Session callSession = getCallSessionByCallID(callId);
        if (null == callSession) {
            LogUtil.logTagged(TAG, "muteSpeak callSession is null");
            return false;
        }
        return callSession.muteSpeak(muted);
    }

    /**
     * 切换本地视图，当前仅记录日志
     */
    @Override
    public void switchLocalView(int callId, boolean isSmallVideoWnd) {
        // Does nothing beyond logging; both parameters are ignored.
        LogUtil.logTagged(TAG, "switchLocalView");
    }

    @Override
    public boolean switchCamera(int callId, int cameraIndex) {
        LogUtil.logTagged(TAG, "switchCamera");
        // Unlike openCamera and closeCamera, there is no fallback to MeetingController's call; an
        // unknown id simply returns false.
        TsdkCall call = mTsdkCallManager.getCallByCallId(callId);
        if (null == call) {
            LogUtil.logTagged(TAG, "switchCamera callSession is null");
            return false;
        }
        VideoMgr.getInstance().switchCamera(call, cameraIndex);
        return true;
    }

    public boolean closeCamera(int callId) {
        LogUtil.logTagged(TAG, "closeCamera");
        // Falls back to MeetingController's current call when the SDK has no call for this id. It
        // returns false only when neither is available.
        TsdkCall call = mTsdkCallManager.getCallByCallId(callId);
        if (null == call) {
            LogUtil.logTagged(TAG, "closeCamera call is null ");
            TsdkCall call1 = MeetingController.getInstance().getCall();
            if (call1 == null) {
                LogUtil.logTagged(TAG, "closeCamera call1 is null ");
                return false;
            } else {
                VideoMgr.getInstance().closeCamera(call1);
            }
        } else {
            VideoMgr.getInstance().closeCamera(call);
        }
        return true;
    }

    /**
     * 来电铃声播放
     *
     * @param path 铃声文件路径
     */
    @Override
    public void startPlayRingingTone(String path) {
        LogUtil.logTagged(TAG, "startPlayRingingTone");
        // The system default ring is prepared, then the given file is played through the same
        // MediaUtil instance; stopPlayRingingTone stops that instance.
        MediaUtil.getInstance().showSystemDefaultRing();
        MediaUtil.getInstance().play(path);
    }

    /**
     * 停止来电铃声播放
     */
    @Override
    public void stopPlayRingingTone() {
        LogUtil.logTagged(TAG, "stopPlayRingingTone");
        MediaUtil.getInstance().stop();
    }

    /**
     * 回铃音播放
     *
     * @param path 回铃音文件路径
     */
    @Override
    public void startPlayRingBackTone(String path) {
        LogUtil.logTagged(TAG, "startPlayRingBackTone");
        // The first argument is passed as given, and only the -1 result is logged. Nothing is
        // returned or sent to the listener on failure.
        int result = mTsdkCallManager.startPlayMedia(1, path);
        if (result == -1) {
            LogUtil.logResult(TAG, "startPlayRingBackTone  startPlayMedia ringBackToneHandle", result);
        }
    }

    /**
     * Only LOCAL_VIEW_ADD is treated as an addition; every other refresh event is reported as
     * DEL_LOCAL_VIEW. An add also marks in MeetingController that a view refresh has happened.
     */
    private void callEventNotify(TsdkVideoViewRefreshEvent viewevent, int callId) {
        if (viewevent == TsdkVideoViewRefreshEvent.TSDK_E_VIDEO_LOCAL_VIEW_ADD) {
            LogUtil.logTagged(TAG, "handleRefreshViewInd LocalHideView LOCAL_VIEW_ADD");
            MeetingController.getInstance().setHasExecutedRefreshView(true);
            this.mCallNotification.onCallEventNotify(CallConstant.CallEvent.ADD_LOCAL_VIEW, callId);
        } else {
            LogUtil.logTagged(TAG, "handleRefreshViewInd LocalHideView LOCAL_VIEW_REMOVE");
            this.mCallNotification.onCallEventNotify(CallConstant.CallEvent.DEL_LOCAL_VIEW, callId);
        }
    }
}
