/*
 * Two groups of tags for call handling: CallEvent names the call notifications a listener switches
 * on, from incoming and outgoing through connection, video, hold and transfer failures to device
 * and local-view changes, while CallStatus marks a call as audio, video or unknown.
 */
package com.talnolin.cloundlink.utils.contact;

/**
 * 呼叫相关常量：呼叫事件与呼叫状态
 */
public class CallConstant {

    /**
     * 呼叫管理通知界面的事件
     */
    public enum CallEvent {
        CALL_COMING,
        CALL_GOING,
        CALL_CONNECTED,
        CALL_ENDED,
        CALL_ENDED_FAILED,
        PLAY_RING_BACK_TONE,
        RTP_CREATED,
        RECEIVED_REMOTE_ADD_VIDEO_REQUEST,
        REMOTE_REFUSE_ADD_VIDEO_SREQUEST,
        OPEN_VIDEO,
        CLOSE_VIDEO,
        VIDEO_HOLD_FAILED,
        AUDIO_HOLD_FAILED,
        UN_HOLD_FAILED,
        DIVERT_FAILED,
        BLD_TRANSFER_FAILED,
        REFRESH_ROUTE,
        DEVICE_CHANGED,
        ADD_LOCAL_VIEW,
        DEL_LOCAL_VIEW
    }

    /**
     * 呼叫状态
     */
    public enum CallStatus {
        UNKNOWN,
        AUDIO_CALLING,
        VIDEO_CALLING
    }
}
