package com.huawei.ecterminalsdk.base;

/**
 * Attendee role.
 */
public enum TsdkConfRole {
    /**
     * Ordinary attendee.
     */
    TSDK_E_CONF_ROLE_ATTENDEE(0),

    /**
     * Chairman (host).
     */
    TSDK_E_CONF_ROLE_CHAIRMAN(1);

    private int index;

    TsdkConfRole(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns the constant with this code, or null when none has it.
     */
    public static TsdkConfRole enumOf(int index) {
        for (TsdkConfRole type : TsdkConfRole.values()) {
            if (type.index == index) {
                return type;
            }
        }
        return null;
    }
}
