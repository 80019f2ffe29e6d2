package com.huawei.ecterminalsdk.base;

/**
 * Reason of a forced logout.
 */
public class TsdkForceLogoutInfo {
    /**
     * Reason: 0 logged in elsewhere, 1 disabled, 2 expired.
     */
    private int reason;

    public int getReason() {
        return reason;
    }
}
