package com.huawei.ecterminalsdk.base;

/**
 * Device state the conference server asks the terminal to take.
 */
public class TsdkDeviceState {
    /**
     * 1 when the microphone is to be muted.
     */
    private int micState;

    /**
     * 1 when the camera is to be opened.
     */
    private int cameraState;

    /**
     * Camera to use, 0 for the back camera.
     */
    private int cameraIndex;

    public int getMicState() {
        return micState;
    }

    public int getCameraState() {
        return cameraState;
    }

    public int getCameraIndex() {
        return cameraIndex;
    }
}
