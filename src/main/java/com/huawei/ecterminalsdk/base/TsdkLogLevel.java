package com.huawei.ecterminalsdk.base;

/**
 * Log level
 */
public enum TsdkLogLevel {
    /**
     * Errors
     */
    TSDK_E_LOG_ERROR(0),

    /**
     * Warnings
     */
    TSDK_E_LOG_WARN(1),

    /**
     * Information
     */
    TSDK_E_LOG_INFO(2),

    /**
     * Debug
     */
    TSDK_E_LOG_DEBUG(3);

    private int index;

    TsdkLogLevel(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns null for a code no constant has.
     */
    public static TsdkLogLevel enumOf(int index) {
        for (TsdkLogLevel type : TsdkLogLevel.values()) {
            if (type.index == index) {
                return type;
            }
        }
        return null;
    }
}
