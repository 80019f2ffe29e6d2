package com.huawei.ecterminalsdk.base;

/**
 * Authentication used to join a conference without an account.
 */
public enum TsdkConfAnonymousAuthType {
    /**
     * The random code carried by a conference link.
     */
    TSDK_E_CONF_ANONYMOUS_AUTH_RANDOM(1);

    private int index;

    TsdkConfAnonymousAuthType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns the constant with this code, or null when none has it.
     */
    public static TsdkConfAnonymousAuthType enumOf(int index) {
        for (TsdkConfAnonymousAuthType type : TsdkConfAnonymousAuthType.values()) {
            if (type.index == index) {
                return type;
            }
        }
        return null;
    }
}
