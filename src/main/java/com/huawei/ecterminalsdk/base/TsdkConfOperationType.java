package com.huawei.ecterminalsdk.base;

/**
 * Conference operation
 *
 */
public enum TsdkConfOperationType {
    /**
     * Smart conference operation:Start position.
     */
    TSDK_E_CONF_OPERATION_BEGIN(0),

    /**
     * Smart conference operation: Upgrade the conference.
     */
    TSDK_E_CONF_UPGRADE_CONF(1),

    /**
     * Smart conference operation: Mute the conference.
     */
    TSDK_E_CONF_MUTE_CONF(2),

    /**
     * Smart conference operation: Unmute the conference.
     */
    TSDK_E_CONF_UNMUTE_CONF(3),

    /**
     * Smart conference operation: Lock the conference.
     */
    TSDK_E_CONF_LOCK_CONF(4),

    /**
     * Smart conference operation: Unlock the conference.
     */
    TSDK_E_CONF_UNLOCK_CONF(5),

    /**
     * Smart conference operation: Add participants.
     */
    TSDK_E_CONF_ADD_ATTENDEE(6),

    /**
     * Smart conference operation: Delete participants.
     */
    TSDK_E_CONF_REMOVE_ATTENDEE(7),

    /**
     * Smart conference operation: Redial the participants.
     */
    TSDK_E_CONF_REDIAL_ATTENDEE(8),

    /**
     * Smart conference operation: Hang up a participant.
     */
    TSDK_E_CONF_HANG_UP_ATTENDEE(9),

    /**
     * Smart conference operation: Mute a participant.
     */
    TSDK_E_CONF_MUTE_ATTENDEE(10),

    /**
     * Smart conference operation: Unmute a participant.
     */
    TSDK_E_CONF_UNMUTE_ATTENDEE(11),

    /**
     * Smart conference operation: Attendee raise hand.
     */
    TSDK_E_CONF_SET_HANDUP(12),

    /**
     * Smart conference operation: Attendee lower hand.
     */
    TSDK_E_CONF_CANCLE_HANDUP(13),

    /**
     * Smart conference operation: Set the conference video mode
     */
    TSDK_E_CONF_SET_VIDEO_MODE(14),

    /**
     * Smart conference operation: Watch a participant.
     */
    TSDK_E_CONF_WATCH_ATTENDEE(15),

    /**
     * Smart conference operation: Broadcast a participant.
     */
    TSDK_E_CONF_BROADCAST_ATTENDEE(16),

    /**
     * Smart conference operation: Cancel broadcasting a participant.
     */
    TSDK_E_CONF_CANCEL_BROADCAST_ATTENDEE(17),

    /**
     * Smart conference operation: Request conference chairman.
     */
    TSDK_E_CONF_REQUEST_CHAIRMAN(18),

    /**
     * Smart conference operation: Release conference chairman.
     */
    TSDK_E_CONF_RELEASE_CHAIRMAN(19),

    /**
     * Smart conference operation: Postpone the conference.
     */
    TSDK_E_CONF_POSTPONE_CONF(20),

    /**
     * Smart conference operation: Request presenter role.
     */
    TSDK_E_CONF_REQUEST_PRESENTER(21),

    /**
     * Smart conference operation: Set the presenter.
     */
    TSDK_E_CONF_SET_PRESENTER(22),

    /**
     * Smart conference operation: Start record broad conference.
     */
    TSDK_E_CONF_START_RECORD_BROADCAST(23),

    /**
     * Smart conference operation: Stop Record broad conference.
     */
    TSDK_E_CONF_STOP_RECORD_BROADCAST(24),

    /**
     * Smart conference operation: Start live broad conference.
     */
    TSDK_E_CONF_START_LIVE_BROADCAST(25),

    /**
     * Smart conference operation: Stop Live broad conference.
     */
    TSDK_E_CONF_STOP_LIVE_BROADCAST(26),

    /**
     * Smart conference operation: Roll call in a conference.
     */
    TSDK_E_CONF_ROLL_CALL(27),

    /**
     * Smart conference operation: Set the mixed picture.
     */
    TSDK_E_CONF_SET_MIXED_PICTRUE(28),

    /**
     * Smart conference operation: Watch an SVC participant.
     */
    TSDK_E_CONF_WATCH_SVC_ATTENDEE(29),

    /**
     * Switch the conference subtitles.
     */
    TSDK_E_CONF_CONF_SUBTITLE_SWITCH(30),

    /**
     * Smart conference operation: Cancel a roll call.
     */
    TSDK_E_CONF_CANCEL_ROLL_CALL(31),

    /**
     * Modify the site name.
     */
    TSDK_E_CONF_MODIFY_SITENAME(32),

    /**
     * Controlling whether a site name can be edited.
     */
    TSDK_E_CONF_ENABLE_SITENAME_EDIT(33),

    /**
     * Conference control: switch to enable unmute by guests.
     */
    TSDK_E_CONF_ENABLE_UNMUTE_BY_GUEST(34),

    /**
     * Smart conference operation: End position.
     */
    TSDK_E_CONF_OPERATION_BUTT(38);

    /**
     * Numeric code for each constant. enumOf matches on it, so codes must stay unique, or the
     * first declared constant wins.
     */
    private int index;

    TsdkConfOperationType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns the code rather than the constant name, so TSDK_E_CONF_MUTE_CONF prints as "2". Use
     * name() when the identifier is needed.
     */
    public String toString() {
        return String.valueOf(this.index);
    }

    /**
     * Linear scan over all constants. Codes 35 to 37 have no constant, and neither do values below
     * 0 or above 38.
     */
    public static TsdkConfOperationType enumOf(int index) {
        for (TsdkConfOperationType type : TsdkConfOperationType.values()) {
            if (type.index == index) {
                return type;
            }
        }
        // Null for any unmatched code, so callers must check before use. The marker constants for
        // 0 and 38 are still returned for those codes.
        return null;
    }
}
