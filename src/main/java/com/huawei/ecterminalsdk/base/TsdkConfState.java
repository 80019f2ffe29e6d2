package com.huawei.ecterminalsdk.base;

/**
 * Conference state.
 */
public enum TsdkConfState {
    /**
     * Booked, not started.
     */
    TSDK_E_CONF_STATE_SCHEDULE(0),

    /**
     * Being created.
     */
    TSDK_E_CONF_STATE_CREATING(1),

    /**
     * In progress.
     */
    TSDK_E_CONF_STATE_GOING(2),

    /**
     * Ended.
     */
    TSDK_E_CONF_STATE_DESTROYED(3);

    private int index;

    TsdkConfState(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns the constant with this code, or null when none has it.
     */
    public static TsdkConfState enumOf(int index) {
        for (TsdkConfState type : TsdkConfState.values()) {
            if (type.index == index) {
                return type;
            }
        }
        return null;
    }
}
