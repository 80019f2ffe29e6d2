package com.huawei.ecterminalsdk.base;

/**
 * Failure details of a password change.
 */
public class TsdkFailedInfo {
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
