package com.huawei.ecterminalsdk.base;

/**
 * Video window display mode
 */
public enum TsdkVideoWndDisplayMode {
    /**
     * Scale to fill, keeping nothing out
     */
    TSDK_E_VIDEO_WND_DISPLAY_FULL(0),

    /**
     * Scale and crop
     */
    TSDK_E_VIDEO_WND_DISPLAY_CUT(1);

    private int index;

    TsdkVideoWndDisplayMode(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
