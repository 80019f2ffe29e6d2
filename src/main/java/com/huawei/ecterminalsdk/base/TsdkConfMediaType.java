package com.huawei.ecterminalsdk.base;

/**
 * Conference media type.
 */
public enum TsdkConfMediaType {
    /**
     * Voice only.
     */
    TSDK_E_CONF_MEDIA_VOICE(0),

    /**
     * Voice and video.
     */
    TSDK_E_CONF_MEDIA_VIDEO(1),

    /**
     * Voice, video and data sharing.
     */
    TSDK_E_CONF_MEDIA_VIDEO_DATA(3);

    private int index;

    TsdkConfMediaType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns the constant with this code, or null when none has it.
     */
    public static TsdkConfMediaType enumOf(int index) {
        for (TsdkConfMediaType type : TsdkConfMediaType.values()) {
            if (type.index == index) {
                return type;
            }
        }
        return null;
    }
}
