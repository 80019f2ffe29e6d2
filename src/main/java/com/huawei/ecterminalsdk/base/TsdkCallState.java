package com.huawei.ecterminalsdk.base;

/**
 * Call state.
 */
public enum TsdkCallState {
    /**
     * Incoming call, not yet answered.
     */
    TSDK_E_CALL_STATE_IN(1),

    /**
     * Outgoing call, not yet answered.
     */
    TSDK_E_CALL_STATE_OUT(2),

    /**
     * Call connected.
     */
    TSDK_E_CALL_STATE_LIVE(3);

    private int index;

    TsdkCallState(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns the constant with this code, or null when none has it.
     */
    public static TsdkCallState enumOf(int index) {
        for (TsdkCallState type : TsdkCallState.values()) {
            if (type.index == index) {
                return type;
            }
        }
        return null;
    }
}
