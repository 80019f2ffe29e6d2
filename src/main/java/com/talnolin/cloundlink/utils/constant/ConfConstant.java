/*
 * Groups the enum tags of the conference module: CONF_EVENT names the notifications for conference
 * management, from booking and list queries through each conference control result to auxiliary
 * data and password checks, while ParticipantStatus, ConfRight and ConfProtocol each name a small
 * closed set of states. The constants carry no fields, so code tells them apart by identity alone.
 */
package com.talnolin.cloundlink.utils.constant;

/**
 * 会议相关常量：会控事件、与会者状态、会议查询范围、会控协议
 */
public class ConfConstant {

    /**
     * 会议管理通知界面的事件
     */
    public enum CONF_EVENT {
        /**
         * Order matters only to code using ordinal() or values(); appending new constants at the
         * end leaves existing ordinals unchanged, while renaming one changes what name() returns.
         */
        BOOK_CONF_SUCCESS,
        BOOK_CONF_FAILED,
        QUERY_CONF_LIST_SUCCESS,
        QUERY_CONF_LIST_FAILED,
        QUERY_CONF_LIST_NULL,
        GET_VMR_LIST_SUCCESS,
        GET_VMR_LIST_FAILED,
        UPDATE_VMR_SUCCEED,
        GET_SUBJECT_SUCCEED,
        JOIN_CONF_FAILED,
        LEAVE_CONF,
        STATE_UPDATE,
        SCCHANGEREFRESH,
        CHANGE_SC,
        CALL_TRANSFER_TO_CONFERENCE,
        CONF_INCOMING_TO_CALL_INCOMING,
        GET_DATA_CONF_PARAM_RESULT,
        GET_TEMP_USER_RESULT,
        UPGRADE_CONF_RESULT,
        MUTE_CONF_RESULT,
        UN_MUTE_CONF_RESULT,
        LOCK_CONF_RESULT,
        UN_LOCK_CONF_RESULT,
        ADD_ATTENDEE_RESULT,
        DEL_ATTENDEE_RESULT,
        MUTE_ATTENDEE_RESULT,
        UN_MUTE_ATTENDEE_RESULT,
        HAND_UP_RESULT,
        CANCEL_HAND_UP_RESULT,
        HAS_HANDUP_MEMBER,
        SET_CONF_MODE_RESULT,
        WATCH_ATTENDEE_RESULT,
        WATCH_SVC_ATTENDEE_RESULT,
        BROADCAST_ATTENDEE_RESULT,
        CANCEL_BROADCAST_RESULT,
        DOUBLE_PLANE_BROAD_CAST,
        START_RECORD_RESULT,
        STOP_RECORD_RESULT,
        POSTPONE_CONF_RESULT,
        REQUEST_PRESENTER_RESULT,
        REQUEST_CHAIRMAN_RESULT,
        RELEASE_CHAIRMAN_RESULT,
        CONF_HANG_UP_ATTENDEE,
        CONF_ENABLE_BROADCAST_NOT_MUTE,
        CONF_ENABLE_UPDATE_ATTENDEE_NAME,
        CONF_ENABLE_AUTO_ATTENDEE_MUTE,
        CONF_SUBTITLE_SWITCH,
        CONF_UPDATE_ATTENDEE_NAME,
        CONF_ROLL_CALL,
        CONF_CANCEL_ROLL_CALL,
        SPEAKER_LIST_IND,
        BAND_WATCH,
        AUX_DATA_STATE,
        AUX_DATA_SEND,
        AUX_DATA_FAILED,
        MUTESUCCESS_AND_UPDATEUI,
        QUERY_CONF_PWD,
        VERIFY_CONF_PWD
    }

    /**
     * 与会者状态
     */
    public enum ParticipantStatus {
        /**
         * Exactly two states: still in the conference, or having left it.
         */
        IN_CONF,
        LEAVED
    }

    /**
     * 会议列表查询范围
     */
    public enum ConfRight {
        /**
         * The single scope defined; querying any other scope needs a new constant here.
         */
        MY_CREATE_AND_JOIN
    }

    /**
     * 会控协议
     */
    public enum ConfProtocol {
        /**
         * Two choices for how conference control is carried.
         */
        IDO_PROTOCOL,
        REST_PROTOCOL
    }
}
