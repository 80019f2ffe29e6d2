package com.huawei.ecterminalsdk.base;

/**
 * Video window type
 */
public enum TsdkVideoWndType {
    /**
     * Local window
     */
    TSDK_E_VIDEO_WND_LOCAL(0),

    /**
     * Remote window
     */
    TSDK_E_VIDEO_WND_REMOTE(1),

    /**
     * Auxiliary data window
     */
    TSDK_E_VIDEO_WND_AUX_DATA(2);

    private int index;

    TsdkVideoWndType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
