/*
 * Maps two send modes to the int codes 0 and 4, read through getIndex. No method turns a code back
 * into a constant.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Media send mode
 */
public enum TsdkMediaSendMode {
    /**
     * Invalid
     */
    TSDK_E_MEDIA_SEND_MODE_INVALID(0),

    /**
     * Inactive
     */
    TSDK_E_MEDIA_SEND_MODE_INACTIVE(4);

    private int index;

    TsdkMediaSendMode(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
