package com.huawei.ecterminalsdk.base;

/**
 * Service account type
 */
public enum TsdkServiceAccountType {
    /**
     * VoIP account
     */
    TSDK_E_VOIP_SERVICE_ACCOUNT(0);

    private int index;

    TsdkServiceAccountType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns null for a code no constant has.
     */
    public static TsdkServiceAccountType enumOf(int index) {
        for (TsdkServiceAccountType type : TsdkServiceAccountType.values()) {
            if (type.index == index) {
                return type;
            }
        }
        return null;
    }
}
