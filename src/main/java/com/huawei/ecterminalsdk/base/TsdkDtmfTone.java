package com.huawei.ecterminalsdk.base;

/**
 * DTMF tone
 */
public enum TsdkDtmfTone {
    ;

    private int index;

    TsdkDtmfTone(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
