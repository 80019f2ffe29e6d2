/*
 * Maps the single server type to its int code, which is read back through getIndex.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Server type
 */
public enum TsdkServerType {
    /**
     * SMC server
     */
    TSDK_E_SERVER_TYEP_SMC(1);

    private int index;

    TsdkServerType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
