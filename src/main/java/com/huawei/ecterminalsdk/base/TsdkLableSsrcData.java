package com.huawei.ecterminalsdk.base;

/**
 * One SVC label (SSRC) value.
 */
public class TsdkLableSsrcData {
    /**
     * Label value.
     */
    private int lableSsrcData;

    public int getLableSsrcData() {
        return lableSsrcData;
    }

    public void setLableSsrcData(int lableSsrcData) {
        this.lableSsrcData = lableSsrcData;
    }
}
