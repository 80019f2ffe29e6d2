package com.huawei.ecterminalsdk.base;

/**
 * HTTPS TLS verification mode
 */
public enum TsdkHttpsTlsVerifyMode {
    /**
     * No verification
     */
    TSDK_E_VERIFY_MODE_NONE(0),

    /**
     * Verify the server certificate
     */
    TSDK_E_VERIFY_MODE_SERVER(1);

    private int index;

    TsdkHttpsTlsVerifyMode(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
