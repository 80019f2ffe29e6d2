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

    /**
     * Microphone state of the site as the server holds it.
     */
    private int siteMicState;

    public int getMicState() {
        return micState;
    }

    public int getCameraState() {
        return cameraState;
    }

    public int getCameraIndex() {
        return cameraIndex;
    }

    public int getSiteMicState() {
        return siteMicState;
    }
}
