package com.huawei.ecterminalsdk.base;

/**
 * Video view type
 */
public enum TsdkVideoViewType {
    /**
     * Local preview
     */
    TSDK_E_VIEW_LOCAL_PREVIEW(0),

    /**
     * Remote video
     */
    TSDK_E_VIEW_VIDEO_VIEW(1),

    /**
     * Auxiliary data (shared screen)
     */
    TSDK_E_VIEW_AUX_DATA_VIEW(2);

    private int index;

    TsdkVideoViewType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns null for a code no constant has.
     */
    public static TsdkVideoViewType enumOf(int index) {
        for (TsdkVideoViewType type : TsdkVideoViewType.values()) {
            if (type.index == index) {
                return type;
            }
        }
        return null;
    }
}
