/*
 * Holds a single login error constant with code 0x2000001, read through getIndex. No lookup maps a
 * code back to the constant.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Login error code
 */
public enum TsdkLoginErrId {
    /**
     * Parameter error
     */
    TSDK_E_LOGIN_ERR_PARAM_ERROR(0x2000001);

    private int index;

    TsdkLoginErrId(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
