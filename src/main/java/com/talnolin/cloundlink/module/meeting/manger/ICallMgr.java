/*
 * Call-control contract. A listener is registered for call events, and calls are then started,
 * answered and steered by the id that startCall returns. Every per-call method takes that id, and
 * most report success as a boolean. Audio route and the ringing and ring-back tones take no call
 * id.
 */
package com.talnolin.cloundlink.module.meeting.manger;

import com.huawei.ecterminalsdk.base.TsdkMobileAuidoRoute;
import com.talnolin.cloundlink.module.meeting.notification.ICallNotification;
import com.talnolin.cloundlink.utils.contact.CallConstant;

/**
 * 呼叫管理接口（CallMgrV2 实现）
 */
public interface ICallMgr {

    void regCallServiceNotification(ICallNotification callNotification);

    void configCallServiceParam();

    TsdkMobileAuidoRoute switchAudioRoute();

    int getCurrentAudioRoute();

    CallConstant.CallStatus getCallStatus(int callId);

    /**
     * @return 呼叫ID，失败时为0
     */
    int startCall(String number, boolean isVideoCall, String extInfo);

    boolean answerCall(int callId, boolean isVideo);

    boolean endCall(int callId);

    boolean divertCall(int callId, String divertNumber);

    boolean blindTransfer(int callId, String number);

    boolean holdCall(int callId);

    boolean holdVideoCall(int callId);

    boolean unHoldCall(int callId);

    boolean reDial(int callId, int code);

    boolean addVideo(int callId);

    boolean delVideo(int callId);

    boolean rejectAddVideo(int callId);

    boolean acceptAddVideo(int callId);

    boolean muteMic(int callId, boolean isMuteAudio);

    boolean muteSpeak(int callId, boolean muted);

    /**
     * Returns nothing, unlike the other per-call operations, so callers get no success result.
     */
    void switchLocalView(int callId, boolean isSmallVideoWnd);

    boolean switchCamera(int callId, int cameraIndex);

    void startPlayRingingTone(String path);

    void stopPlayRingingTone();

    void startPlayRingBackTone(String path);
}
