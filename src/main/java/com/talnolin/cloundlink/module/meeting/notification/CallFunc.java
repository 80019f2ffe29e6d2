/*
 * Shared listener for call events. onCallEventNotify logs each event and, for most, resends the
 * event object as a local broadcast for the UI. An incoming call also opens the invited-call
 * screen, and a ring-back request starts the tone. A connected call goes through callConnected,
 * which tells point-to-point calls from conference calls. The only state is the microphone mute
 * flag, reset when a call comes in or goes out and otherwise set through setMuteStatus.
 */
package com.talnolin.cloundlink.module.meeting.notification;

import android.content.Intent;

import com.huawei.ecterminalsdk.base.TsdkCallInfo;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.bean.meeting.CallInfo;
import com.talnolin.cloundlink.bean.meeting.MyTsdkCallInfo;
import com.talnolin.cloundlink.module.meeting.ui.InvitedPointCallActivity;
import com.talnolin.cloundlink.module.meeting.ui.sponsormeeting.SponsorMeetingActivity;
import com.talnolin.cloundlink.modulev2.common.constant.BroadcastConstant;
import com.talnolin.cloundlink.modulev2.common.constant.ConstantsV2;
import com.talnolin.cloundlink.modulev2.manager.CallMgrV2;
import com.talnolin.cloundlink.modulev2.manager.MeetingMgrV2;
import com.talnolin.cloundlink.modulev2.utils.AppUtil;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.NotifyUtil;
import com.talnolin.cloundlink.utils.contact.CallConstant;

/**
 * 呼叫事件处理：把 CallMgrV2 的呼叫事件转成界面监听的本地广播，并缓存本端麦克风静音状态
 */
public class CallFunc implements ICallNotification {
    private static final String TAG = CallFunc.class.getSimpleName();

    /**
     * Created with the class, and the private constructor leaves getInstance as the only way in,
     * so registration and mute reads share one object.
     */
    private static final CallFunc INSTANCE = new CallFunc();

    /**
     * 点对点通话中本端麦克风是否静音
     */
    private boolean muteStatus;

    private CallFunc() {
    }

    public static CallFunc getInstance() {
        return INSTANCE;
    }

    public boolean isMuteStatus() {
        return muteStatus;
    }

    public void setMuteStatus(boolean muteStatus) {
        this.muteStatus = muteStatus;
    }

    @Override
    public void onCallEventNotify(CallConstant.CallEvent event, Object obj) {
        LogUtil.logTagged(TAG, "onCallEventNotify " + event);
        switch (event) {
            case CALL_COMING:
                // 来电：拉起来电界面（后台时发通知）
                muteStatus = false;
                LocalBroadcast.getInstance().sendBroadcast(BroadcastConstant.ACTION_CALL_COMING, obj);
                // Casts obj to CallInfo, so a CALL_COMING event must carry a CallInfo or this
                // throws ClassCastException.
                NotifyUtil.intentInvitedPointCall((CallInfo) obj);
                break;
            case CALL_GOING:
                // Reset for outgoing calls too, so a new call never inherits the previous call's
                // mute.
                muteStatus = false;
                LocalBroadcast.getInstance().sendBroadcast(BroadcastConstant.ACTION_CALL_GOING, obj);
                break;
            case CALL_CONNECTED:
                // This event must carry a TsdkCall, and unlike most events its object is not
                // broadcast as it is.
                callConnected((TsdkCall) obj);
                break;
            case CALL_ENDED:
                // The mute flag is left as it is when a call ends; it is only cleared when the
                // next call comes in or goes out.
                LocalBroadcast.getInstance().sendBroadcast(BroadcastConstant.ACTION_CALL_END, obj);
                break;
            case CALL_ENDED_FAILED:
                LocalBroadcast.getInstance().sendBroadcast(BroadcastConstant.ACTION_CALL_END_FAILED, obj);
                break;
            case PLAY_RING_BACK_TONE:
                // Plays the fixed ring-back file; no broadcast is sent for this event.
                CallMgrV2.getInstance().startPlayRingBackTone(ConstantsV2.RING_BACK_FILE);
                break;
            case RTP_CREATED:
                LocalBroadcast.getInstance().sendBroadcast(BroadcastConstant.ACTION_CALL_MEDIA_CONNECTED, obj);
                break;
            case RECEIVED_REMOTE_ADD_VIDEO_REQUEST:
                LocalBroadcast.getInstance().sendBroadcast(BroadcastConstant.ACTION_CALL_UPGRADE_ACTION, obj);
                break;
            case REMOTE_REFUSE_ADD_VIDEO_SREQUEST:
                LocalBroadcast.getInstance().sendBroadcast(BroadcastConstant.ACTION_REFUSE_OPEN_VIDEO, obj);
                break;
            case OPEN_VIDEO:
                LocalBroadcast.getInstance().sendBroadcast(BroadcastConstant.ACTION_OPEN_VIDEO, obj);
                break;
            case CLOSE_VIDEO:
                LocalBroadcast.getInstance().sendBroadcast(BroadcastConstant.ACTION_VIDEO_TO_AUDIO, obj);
                break;
            case VIDEO_HOLD_FAILED:
            case AUDIO_HOLD_FAILED:
            case UN_HOLD_FAILED:
                // Three hold-related failures share one action, so receivers can tell them apart
                // only through obj.
                LocalBroadcast.getInstance().sendBroadcast(BroadcastConstant.ACTION_HOLD_CALL_RESULT, obj);
                break;
            case DIVERT_FAILED:
                LocalBroadcast.getInstance().sendBroadcast(BroadcastConstant.ACTION_DIVERT_RESULT, obj);
                break;
            case BLD_TRANSFER_FAILED:
                LocalBroadcast.getInstance().sendBroadcast(BroadcastConstant.ACTION_BLD_TRANSFER_RESULT, obj);
                break;
            case REFRESH_ROUTE:
                LocalBroadcast.getInstance().sendBroadcast(BroadcastConstant.ACTION_CALL_ROUTE_CHANGE, obj);
                break;
            case DEVICE_CHANGED:
                LocalBroadcast.getInstance().sendBroadcast(BroadcastConstant.ACTION_CALL_DEVICES_STATUS_CHANGE, obj);
                break;
            case ADD_LOCAL_VIEW:
                LocalBroadcast.getInstance().sendBroadcast(BroadcastConstant.ACTION_ADD_LOCAL_VIEW, obj);
                break;
            case DEL_LOCAL_VIEW:
                LocalBroadcast.getInstance().sendBroadcast(BroadcastConstant.ACTION_DEL_LOCAL_VIEW, obj);
                break;
            default:
                // Events not listed here are only logged.
                break;
        }
    }

    /**
     * 点对点呼叫接通发 call_connected（带 CallInfo，通话界面按它显示）；会议呼叫接通发 confcallconnected，
     * 并打开会议界面，来电界面正在承载的语音会议除外
     */
    private void callConnected(TsdkCall call) {
        TsdkCallInfo info = call.getCallInfo();
        // Any value other than 1 takes the point-to-point path and returns at once.
        if (info.getIsFocus() != 1) {
            LocalBroadcast.getInstance().sendBroadcast(BroadcastConstant.ACTION_CALL_CONNECTED,
                    CallMgrV2.getInstance().getCallInfo(call));
            return;
        }
        // Example: a voice conference call while InvitedPointCallActivity is on top gives true, so
        // no meeting screen is started. A video call, or a voice call with another screen on top,
        // gives false and opens the meeting screen.
        boolean voiceInInvitedScreen = info.getIsVideoCall() != 1
                && AppUtil.isActivityTop(InvitedPointCallActivity.class, App.getContext());
        if (!voiceInInvitedScreen) {
            // Packs the conference id, the subject held by MeetingMgrV2, the peer number, the SVC
            // flag (any non-zero isSvcCall) and the SSRC range for the meeting screen.
            MyTsdkCallInfo confInfo = new MyTsdkCallInfo(info.getConfId(), MeetingMgrV2.getInstance().getSubject(),
                    info.getPeerNumber(), true, info.getIsSvcCall() != 0, info.getSsrcTableStart(),
                    info.getSsrcTableEnd(), info.getCallId());
            Intent intent = new Intent(App.getContext(), SponsorMeetingActivity.class);
            // Needed because the activity is started from the application context, not from an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("my_conf_info", confInfo);
            intent.putExtra("conf_is_connect", true);
            App.getContext().startActivity(intent);
        }
        // Sent in both branches, after the meeting screen is requested, and it carries the raw
        // TsdkCall.
        LocalBroadcast.getInstance().sendBroadcast(BroadcastConstant.ACTION_CONF_CALL_CONNECTED, call);
    }
}
