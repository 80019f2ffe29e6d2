/*
 * Exposes the reason code and remaining attempts through getters only. Nothing in this class
 * assigns them, so on a new instance both read 0.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Login failure details.
 */
public class TsdkLoginFailedInfo {
    /**
     * Reason code.
     */
    private int reasonCode;

    /**
     * Attempts left.
     */
    private int residualRetryTimes;

    public int getReasonCode() {
        return reasonCode;
    }

    public int getResidualRetryTimes() {
        return residualRetryTimes;
    }
}
