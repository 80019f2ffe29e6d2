package com.huawei.ecterminalsdk.base;

/**
 * Result of a conference control operation. operationType is a TsdkConfOperationType index.
 */
public class TsdkConfOperationResult {
    private int operationType;
    private int reasonCode;

    public int getOperationType() {
        return operationType;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    @Override
    public String toString() {
        return "TsdkConfOperationResult{operationType=" + operationType
                + ", reasonCode=" + reasonCode
                + '}';
    }
}
