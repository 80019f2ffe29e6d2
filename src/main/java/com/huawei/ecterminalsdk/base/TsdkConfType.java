package com.huawei.ecterminalsdk.base;

/**
 * Conference type.
 */
public enum TsdkConfType {
    /**
     * Instant conference, starting now.
     */
    TSDK_E_CONF_INSTANT(0),

    /**
     * Booked conference, starting at its start time.
     */
    TSDK_E_CONF_RESERVED(1);

    private int index;

    TsdkConfType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns the constant with this code, or null when none has it.
     */
    public static TsdkConfType enumOf(int index) {
        for (TsdkConfType type : TsdkConfType.values()) {
            if (type.index == index) {
                return type;
            }
        }
        return null;
    }
}
