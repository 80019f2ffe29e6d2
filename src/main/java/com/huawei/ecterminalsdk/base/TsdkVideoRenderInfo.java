package com.huawei.ecterminalsdk.base;

/**
 * How a video window is rendered. The enum values are kept as their indexes.
 */
public class TsdkVideoRenderInfo {
    /**
     * Window, see TsdkVideoWndType.
     */
    private int renderType;

    /**
     * Mirroring, see TsdkVideoWndMirrorType.
     */
    private int mirrorType;

    /**
     * Scaling, see TsdkVideoWndDisplayMode.
     */
    private int displayType;

    public void setRenderType(TsdkVideoWndType renderType) {
        this.renderType = renderType.getIndex();
    }

    public void setMirrorType(TsdkVideoWndMirrorType mirrorType) {
        this.mirrorType = mirrorType.getIndex();
    }

    public void setDisplayType(TsdkVideoWndDisplayMode displayType) {
        this.displayType = displayType.getIndex();
    }

    @Override
    public String toString() {
        return "TsdkVideoRenderInfo{renderType=" + renderType + ", mirrorType=" + mirrorType
                + ", displayType=" + displayType + '}';
    }
}
