package com.huawei.ecterminalsdk.base;

/**
 * How an attendee status update relates to the list held before.
 */
public enum TsdkConfAttendeeUpdateType {
    /**
     * The update carries the whole attendee list.
     */
    TSDK_E_CONF_ATTENDEE_UPDATE_ALL(0);

    private int index;

    TsdkConfAttendeeUpdateType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns the constant with this code, or null when none has it.
     */
    public static TsdkConfAttendeeUpdateType enumOf(int index) {
        for (TsdkConfAttendeeUpdateType type : TsdkConfAttendeeUpdateType.values()) {
            if (type.index == index) {
                return type;
            }
        }
        return null;
    }
}
