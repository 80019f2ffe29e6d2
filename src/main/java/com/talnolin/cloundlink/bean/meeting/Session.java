package com.talnolin.cloundlink.bean.meeting;

import com.huawei.ecterminalsdk.base.TsdkDtmfTone;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.talnolin.cloundlink.module.meeting.manger.VideoMgr;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.contact.CallConstant;

/**
 * One call as CallMgrV2 keeps it (by call id): the SDK call, its audio/video status and the
 * operations on it. Each operation returns true when the SDK accepted it.
 */
public class Session {
    private static final String TAG = Session.class.getSimpleName();

    private final TsdkCall tsdkCall;
    private CallConstant.CallStatus callStatus = CallConstant.CallStatus.UNKNOWN;
    /** Video was closed to hold the call; the hold follows once video is off. */
    private boolean videoHold;

    public Session(TsdkCall tsdkCall) {
        this.tsdkCall = tsdkCall;
    }

    public TsdkCall getTsdkCall() {
        return tsdkCall;
    }

    public int getCallID() {
        return tsdkCall.getCallInfo().getCallId();
    }

    public CallConstant.CallStatus getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(CallConstant.CallStatus callStatus) {
        this.callStatus = callStatus;
    }

    public boolean isVideoHold() {
        return videoHold;
    }

    public void setVideoHold(boolean videoHold) {
        this.videoHold = videoHold;
    }

    public void initVideoWindow() {
        VideoMgr.getInstance().initVideoWindow(getCallID());
    }

    public boolean answerCall(boolean isVideo) {
        return tsdkCall.answerCall(isVideo) == 0;
    }

    public boolean addVideo() {
        return tsdkCall.addVideo() == 0;
    }

    public boolean delVideo() {
        return tsdkCall.delVideo() == 0;
    }

    public boolean acceptAddVideo() {
        return tsdkCall.replyAddVideo(true) == 0;
    }

    public boolean rejectAddVideo() {
        return tsdkCall.replyAddVideo(false) == 0;
    }

    public boolean muteMic(boolean isMute) {
        return tsdkCall.muteMic(isMute) == 0;
    }

    public boolean muteSpeak(boolean isMute) {
        return tsdkCall.muteSpeaker(isMute) == 0;
    }

    /**
     * The SDK offers no hold, divert or transfer of a call, so these report failure.
     */
    public boolean holdCall() {
        return unsupported("holdCall");
    }

    public boolean unHoldCall() {
        return unsupported("unHoldCall");
    }

    public boolean divertCall(String divertNumber) {
        return unsupported("divertCall");
    }

    public boolean blindTransfer(String number) {
        return unsupported("blindTransfer");
    }

    /** Sends the keypad key code as a DTMF tone. */
    public boolean reDial(int code) {
        return tsdkCall.sendDtmf(TsdkDtmfTone.enumOf(code)) == 0;
    }

    private boolean unsupported(String operation) {
        LogUtil.logTagged(TAG, operation + " is not supported by the SDK, call " + getCallID());
        return false;
    }
}
