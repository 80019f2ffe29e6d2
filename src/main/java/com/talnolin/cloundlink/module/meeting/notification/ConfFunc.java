/*
 * Shared listener for conference events. It looks up each event in a fixed table of local
 * broadcast actions and, when the event is found, resends the event data under that action. Events
 * not in the table are only logged. An incoming conference that becomes an incoming call also
 * opens the invited-call screen, after its broadcast, using CallMgrV2's call info for the
 * conference's call.
 */
package com.talnolin.cloundlink.module.meeting.notification;

import com.huawei.ecterminalsdk.models.conference.TsdkConference;
import com.talnolin.cloundlink.modulev2.common.constant.BroadcastConstant;
import com.talnolin.cloundlink.modulev2.manager.CallMgrV2;
import com.talnolin.cloundlink.receiver.LocalBroadcast;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.NotifyUtil;
import com.talnolin.cloundlink.utils.constant.ConfConstant;

import java.util.EnumMap;
import java.util.Map;

/**
 * 会议事件处理：把 MeetingMgrV2 的会议事件转成界面监听的本地广播，数据原样带上
 */
public class ConfFunc implements IConfNotification {
    private static final String TAG = ConfFunc.class.getSimpleName();

    /**
     * Created with the class; getInstance always returns this one object.
     */
    private static final ConfFunc INSTANCE = new ConfFunc();

    /**
     * Filled once in the static block and only read afterwards, so lookups need no locking.
     */
    private static final Map<ConfConstant.CONF_EVENT, String> ACTIONS = new EnumMap<>(ConfConstant.CONF_EVENT.class);

    static {
        // Several entries rename the event, for example JOIN_CONF_FAILED goes out as
        // ACTION_CONF_CALL_FAILED and LEAVE_CONF as ACTION_GET_CONF_END, so search by event when
        // tracing a broadcast.
        ACTIONS.put(ConfConstant.CONF_EVENT.BOOK_CONF_SUCCESS, BroadcastConstant.ACTION_BOOK_CONF_SUCCESS);
        ACTIONS.put(ConfConstant.CONF_EVENT.BOOK_CONF_FAILED, BroadcastConstant.ACTION_BOOK_CONF_FAILED);
        // A conference-list query has three outcomes with separate actions: success, failure and
        // an empty result.
        ACTIONS.put(ConfConstant.CONF_EVENT.QUERY_CONF_LIST_SUCCESS, BroadcastConstant.ACTION_GET_CONF_LIST_RESULT);
        ACTIONS.put(ConfConstant.CONF_EVENT.QUERY_CONF_LIST_FAILED, BroadcastConstant.ACTION_GET_CONF_LIST_FAILED);
        ACTIONS.put(ConfConstant.CONF_EVENT.QUERY_CONF_LIST_NULL, BroadcastConstant.ACTION_GET_CONF_LIST_NULL);
        ACTIONS.put(ConfConstant.CONF_EVENT.GET_VMR_LIST_SUCCESS, BroadcastConstant.ACTION_GET_VMR_LIST_RESULT);
        ACTIONS.put(ConfConstant.CONF_EVENT.GET_VMR_LIST_FAILED, BroadcastConstant.ACTION_GET_VMR_LIST_FAIL);
        ACTIONS.put(ConfConstant.CONF_EVENT.UPDATE_VMR_SUCCEED, BroadcastConstant.ACTION_CONF_UPDATE_VMR_SUCCEED);
        ACTIONS.put(ConfConstant.CONF_EVENT.GET_SUBJECT_SUCCEED, BroadcastConstant.ACTION_GET_SUBJECT_SUCCEED);
        ACTIONS.put(ConfConstant.CONF_EVENT.JOIN_CONF_FAILED, BroadcastConstant.ACTION_CONF_CALL_FAILED);
        ACTIONS.put(ConfConstant.CONF_EVENT.LEAVE_CONF, BroadcastConstant.ACTION_GET_CONF_END);
        ACTIONS.put(ConfConstant.CONF_EVENT.STATE_UPDATE, BroadcastConstant.ACTION_CONF_STATE_UPDATE);
        ACTIONS.put(ConfConstant.CONF_EVENT.SCCHANGEREFRESH, BroadcastConstant.ACTION_SCCHANGEREFRESH);
        ACTIONS.put(ConfConstant.CONF_EVENT.CHANGE_SC, BroadcastConstant.ACTION_CHANGE_SC);
        ACTIONS.put(ConfConstant.CONF_EVENT.CALL_TRANSFER_TO_CONFERENCE, BroadcastConstant.ACTION_CALL_TRANSFER_TO_CONFERENCE);
        // The extra screen handling in onConfEventNotify also depends on this event.
        ACTIONS.put(ConfConstant.CONF_EVENT.CONF_INCOMING_TO_CALL_INCOMING, BroadcastConstant.ACTION_CONF_INCOMING_TO_CALL_INCOMING);
        ACTIONS.put(ConfConstant.CONF_EVENT.GET_DATA_CONF_PARAM_RESULT, BroadcastConstant.ACTION_CONF_INFO_PARAM);
        ACTIONS.put(ConfConstant.CONF_EVENT.GET_TEMP_USER_RESULT, BroadcastConstant.ACTION_GET_TEMP_USER_RESULT);
        ACTIONS.put(ConfConstant.CONF_EVENT.UPGRADE_CONF_RESULT, BroadcastConstant.ACTION_UPGRADE_CONF_RESULT);
        ACTIONS.put(ConfConstant.CONF_EVENT.MUTE_CONF_RESULT, BroadcastConstant.ACTION_MUTE_CONF_RESULT);
        ACTIONS.put(ConfConstant.CONF_EVENT.UN_MUTE_CONF_RESULT, BroadcastConstant.ACTION_UN_MUTE_CONF_RESULT);
        ACTIONS.put(ConfConstant.CONF_EVENT.LOCK_CONF_RESULT, BroadcastConstant.ACTION_LOCK_CONF_RESULT);
        ACTIONS.put(ConfConstant.CONF_EVENT.UN_LOCK_CONF_RESULT, BroadcastConstant.ACTION_UN_LOCK_CONF_RESULT);
        ACTIONS.put(ConfConstant.CONF_EVENT.ADD_ATTENDEE_RESULT, BroadcastConstant.ACTION_ADD_ATTENDEE_RESULT);
        ACTIONS.put(ConfConstant.CONF_EVENT.DEL_ATTENDEE_RESULT, BroadcastConstant.ACTION_DEL_ATTENDEE_RESULT);
        ACTIONS.put(ConfConstant.CONF_EVENT.MUTE_ATTENDEE_RESULT, BroadcastConstant.ACTION_MUTE_ATTENDEE_RESULT);
        ACTIONS.put(ConfConstant.CONF_EVENT.UN_MUTE_ATTENDEE_RESULT, BroadcastConstant.ACTION_UN_MUTE_ATTENDEE_RESULT);
        ACTIONS.put(ConfConstant.CONF_EVENT.HAND_UP_RESULT, BroadcastConstant.ACTION_HAND_UP_RESULT);
        ACTIONS.put(ConfConstant.CONF_EVENT.CANCEL_HAND_UP_RESULT, BroadcastConstant.ACTION_CANCEL_HAND_UP_RESULT);
        ACTIONS.put(ConfConstant.CONF_EVENT.HAS_HANDUP_MEMBER, BroadcastConstant.ACTION_HAS_HANDUP_MEMBER);
        ACTIONS.put(ConfConstant.CONF_EVENT.SET_CONF_MODE_RESULT, BroadcastConstant.ACTION_SET_CONF_MODE_RESULT);
        // Normal and SVC watch results use different actions, so a screen must register for both
        // to see every watch result.
        ACTIONS.put(ConfConstant.CONF_EVENT.WATCH_ATTENDEE_RESULT, BroadcastConstant.ACTION_WATCH_ATTENDEE_CONF_RESULT);
        ACTIONS.put(ConfConstant.CONF_EVENT.WATCH_SVC_ATTENDEE_RESULT, BroadcastConstant.ACTION_WATCH_SVC_ATTENDEE_CONF_RESULT);
        ACTIONS.put(ConfConstant.CONF_EVENT.BROADCAST_ATTENDEE_RESULT, BroadcastConstant.ACTION_BROADCAST_ATTENDEE_CONF_RESULT);
        ACTIONS.put(ConfConstant.CONF_EVENT.CANCEL_BROADCAST_RESULT, BroadcastConstant.ACTION_CANCEL_BROADCAST_CONF_RESULT);
        ACTIONS.put(ConfConstant.CONF_EVENT.DOUBLE_PLANE_BROAD_CAST, BroadcastConstant.ACTION_DOUBLE_PLANE_BROAD_CAST);
        ACTIONS.put(ConfConstant.CONF_EVENT.START_RECORD_RESULT, BroadcastConstant.ACTION_START_RECORD_RESULT);
        ACTIONS.put(ConfConstant.CONF_EVENT.STOP_RECORD_RESULT, BroadcastConstant.ACTION_STOP_RECORD_RESULT);
        ACTIONS.put(ConfConstant.CONF_EVENT.POSTPONE_CONF_RESULT, BroadcastConstant.ACTION_POSTPONE_CONF_RESULT);
        ACTIONS.put(ConfConstant.CONF_EVENT.REQUEST_PRESENTER_RESULT, BroadcastConstant.ACTION_REQUEST_PRESENTER_RESULT);
        ACTIONS.put(ConfConstant.CONF_EVENT.REQUEST_CHAIRMAN_RESULT, BroadcastConstant.ACTION_REQUEST_CHAIRMAN_RESULT);
        ACTIONS.put(ConfConstant.CONF_EVENT.RELEASE_CHAIRMAN_RESULT, BroadcastConstant.ACTION_RELEASE_CHAIRMAN_RESULT);
        ACTIONS.put(ConfConstant.CONF_EVENT.CONF_ENABLE_BROADCAST_NOT_MUTE, BroadcastConstant.ACTION_CONF_ENABLE_BROADCAST_NOT_MUTE);
        ACTIONS.put(ConfConstant.CONF_EVENT.CONF_ENABLE_UPDATE_ATTENDEE_NAME, BroadcastConstant.ACTION_ENABLE_UPDATE_ATTENDEE_NAME);
        ACTIONS.put(ConfConstant.CONF_EVENT.CONF_ENABLE_AUTO_ATTENDEE_MUTE, BroadcastConstant.ACTION_ENABLE_AUTO_ATTENDEE_MUTE);
        ACTIONS.put(ConfConstant.CONF_EVENT.CONF_SUBTITLE_SWITCH, BroadcastConstant.ACTION_MEETING_SUBTITLE_SWITCH);
        ACTIONS.put(ConfConstant.CONF_EVENT.CONF_UPDATE_ATTENDEE_NAME, BroadcastConstant.ACTION_UPDATE_ATTENDEE_NAME);
        ACTIONS.put(ConfConstant.CONF_EVENT.CONF_ROLL_CALL, BroadcastConstant.ACTION_EVT_CONF_ROLL_CALL);
        ACTIONS.put(ConfConstant.CONF_EVENT.CONF_CANCEL_ROLL_CALL, BroadcastConstant.ACTION_EVT_CONF_CANCEL_ROLL_CALL);
        ACTIONS.put(ConfConstant.CONF_EVENT.SPEAKER_LIST_IND, BroadcastConstant.ACTION_SPEAKER_LIST_IND);
        ACTIONS.put(ConfConstant.CONF_EVENT.BAND_WATCH, BroadcastConstant.ACTION_BAND_CHANGED_WATCH);
        // The action name is used exactly as it is spelled; receivers must register with this
        // constant.
        ACTIONS.put(ConfConstant.CONF_EVENT.AUX_DATA_STATE, BroadcastConstant.ACTION_DATE_CONFERENCE_AUX_DATA_STATE);
        ACTIONS.put(ConfConstant.CONF_EVENT.AUX_DATA_SEND, BroadcastConstant.ACTION_CONF_AUX_DATA_SEND);
        ACTIONS.put(ConfConstant.CONF_EVENT.AUX_DATA_FAILED, BroadcastConstant.ACTION_CONF_AUX_DATA_FAILED);
        ACTIONS.put(ConfConstant.CONF_EVENT.MUTESUCCESS_AND_UPDATEUI, BroadcastConstant.ACTION_MUTESUCCESS_AND_UPDATEUI);
        // Password query and verification results are broadcast like any other result, with the
        // payload unchanged.
        ACTIONS.put(ConfConstant.CONF_EVENT.QUERY_CONF_PWD, BroadcastConstant.ACTION_QUERY_CONF_PWD);
        ACTIONS.put(ConfConstant.CONF_EVENT.VERIFY_CONF_PWD, BroadcastConstant.ACTION_VERIFY_CONF_PWD);
    }

    private ConfFunc() {
    }

    public static ConfFunc getInstance() {
        return INSTANCE;
    }

    @Override
    public void onConfEventNotify(ConfConstant.CONF_EVENT confEvent, Object params) {
        LogUtil.logTagged(TAG, "onConfEventNotify " + confEvent);
        // An unmapped event gives null here and sends no broadcast, so a new event type needs a
        // table entry before any screen sees it.
        String action = ACTIONS.get(confEvent);
        if (action != null) {
            LocalBroadcast.getInstance().sendBroadcast(action, params);
        }
        // 会议来电按来电处理：拉起来电界面
        if (confEvent == ConfConstant.CONF_EVENT.CONF_INCOMING_TO_CALL_INCOMING && params instanceof TsdkConference) {
            TsdkConference conference = (TsdkConference) params;
            // A conference without a call object is skipped, because the invited-call screen is
            // built from the call's info.
            if (conference.getCall() != null) {
                // Runs after the broadcast above, so listeners already know about the switch when
                // the screen is requested.
                NotifyUtil.intentInvitedPointCall(CallMgrV2.getInstance().getCallInfo(conference.getCall()));
            }
        }
    }
}
