package com.huawei.ecterminalsdk.base;

/**
 * Attendee status in a conference.
 */
public enum TsdkConfParticipantStatus {
    /**
     * The attendee has left the conference.
     */
    TSDK_E_CONF_PARTICIPANT_STATUS_LEAVED(4);

    private int index;

    TsdkConfParticipantStatus(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns the constant with this code, or null when none has it.
     */
    public static TsdkConfParticipantStatus enumOf(int index) {
        for (TsdkConfParticipantStatus type : TsdkConfParticipantStatus.values()) {
            if (type.index == index) {
                return type;
            }
        }
        return null;
    }
}
