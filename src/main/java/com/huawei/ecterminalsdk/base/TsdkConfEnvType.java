package com.huawei.ecterminalsdk.base;

/**
 * Conference environment.
 */
public enum TsdkConfEnvType {
    /**
     * Hosted convergent conference.
     */
    TSDK_E_CONF_ENV_HOSTED_CONVERGENT_CONFERENCE(2);

    private int index;

    TsdkConfEnvType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns the constant with this code, or null when none has it.
     */
    public static TsdkConfEnvType enumOf(int index) {
        for (TsdkConfEnvType type : TsdkConfEnvType.values()) {
            if (type.index == index) {
                return type;
            }
        }
        return null;
    }
}
