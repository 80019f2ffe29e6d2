package com.huawei.ecterminalsdk.base;

/**
 * Video view refresh event
 */
public enum TsdkVideoViewRefreshEvent {
    /**
     * Local view added
     */
    TSDK_E_VIDEO_LOCAL_VIEW_ADD(0);

    private int index;

    TsdkVideoViewRefreshEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns null for a code no constant has.
     */
    public static TsdkVideoViewRefreshEvent enumOf(int index) {
        for (TsdkVideoViewRefreshEvent type : TsdkVideoViewRefreshEvent.values()) {
            if (type.index == index) {
                return type;
            }
        }
        return null;
    }
}
