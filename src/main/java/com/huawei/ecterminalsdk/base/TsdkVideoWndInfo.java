package com.huawei.ecterminalsdk.base;

/**
 * A video window of a call. The enum values are kept as their indexes.
 */
public class TsdkVideoWndInfo {
    /**
     * Window, see TsdkVideoWndType.
     */
    private int videoWndType;

    /**
     * Renderer index from ViERenderer.getIndexOfSurface.
     */
    private int render;

    /**
     * Scaling, see TsdkVideoWndDisplayMode.
     */
    private int displayMode;

    public void setVideoWndType(TsdkVideoWndType videoWndType) {
        this.videoWndType = videoWndType.getIndex();
    }

    public void setRender(int render) {
        this.render = render;
    }

    public void setDisplayMode(TsdkVideoWndDisplayMode displayMode) {
        this.displayMode = displayMode.getIndex();
    }

    @Override
    public String toString() {
        return "TsdkVideoWndInfo{videoWndType=" + videoWndType + ", render=" + render
                + ", displayMode=" + displayMode + '}';
    }
}
