/*
 * Holds a single manager error constant with code 0x1000001, read through getIndex. No lookup maps
 * a code back to the constant.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Manager error code
 */
public enum TsdkManagerErrId {
    /**
     * Parameter error
     */
    TSDK_E_MANAGER_ERR_PARAM_ERROR(0x1000001);

    private int index;

    TsdkManagerErrId(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
