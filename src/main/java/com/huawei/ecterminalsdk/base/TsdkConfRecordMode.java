package com.huawei.ecterminalsdk.base;

/**
 * Automatic recording of a booked conference.
 */
public enum TsdkConfRecordMode {
    /**
     * No automatic recording.
     */
    TSDK_E_CONF_RECORD_DISABLE(0);

    private int index;

    TsdkConfRecordMode(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns the constant with this code, or null when none has it.
     */
    public static TsdkConfRecordMode enumOf(int index) {
        for (TsdkConfRecordMode type : TsdkConfRecordMode.values()) {
            if (type.index == index) {
                return type;
            }
        }
        return null;
    }
}
