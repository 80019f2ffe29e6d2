package com.huawei.ecterminalsdk.base;

/**
 * Login authentication type.
 */
public enum TsdkAuthType {
    /**
     * Account and password.
     */
    TSDK_E_AUTH_NORMAL(0);

    private int index;

    TsdkAuthType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns the constant with this code, or null when none has it.
     */
    public static TsdkAuthType enumOf(int index) {
        for (TsdkAuthType type : TsdkAuthType.values()) {
            if (type.index == index) {
                return type;
            }
        }
        return null;
    }
}
