package com.huawei.videoengine;

/**
 * One capture mode of a camera: size, pixel format and frame rate.
 */
public class DeviceLayerCapabilityInfo {
    private int width;

    private int height;

    /**
     * Preview format, an android.graphics.ImageFormat value.
     */
    private int format;

    private int fps;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }
}
