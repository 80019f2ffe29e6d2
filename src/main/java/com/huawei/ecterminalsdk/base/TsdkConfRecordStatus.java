package com.huawei.ecterminalsdk.base;

/**
 * Conference recording switch.
 */
public enum TsdkConfRecordStatus {
    /**
     * Start recording.
     */
    TSDK_E_CONF_RECORD_START(1),

    /**
     * Stop recording.
     */
    TSDK_E_CONF_RECORD_STOP(0);

    private int index;

    TsdkConfRecordStatus(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns the constant with this code, or null when none has it.
     */
    public static TsdkConfRecordStatus enumOf(int index) {
        for (TsdkConfRecordStatus type : TsdkConfRecordStatus.values()) {
            if (type.index == index) {
                return type;
            }
        }
        return null;
    }
}
