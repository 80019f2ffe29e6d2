package com.huawei.ecterminalsdk.base;

/**
 * Video window mirror type
 */
public enum TsdkVideoWndMirrorType {
    /**
     * No mirroring
     */
    TSDK_E_VIDEO_WND_MIRROR_DEFAULE(0),

    /**
     * Horizontal mirroring
     */
    TSDK_E_VIDEO_WND_MIRROR_HORIZONTAL(2);

    private int index;

    TsdkVideoWndMirrorType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
