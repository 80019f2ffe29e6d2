/*
 * Builds a request that sets the capture rotation of one camera in a call.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Sets the capture rotation of a camera.
 */
public class TsdkSetCaptureRotation implements TsdkCmdBase {
    private int cmd = 67566;

    private String description = "tsdk_set_capture_rotation";

    private Param param = new Param();

    /**
     * All three ints are stored as given, and no check here limits rotation to any set of angles.
     */
    public TsdkSetCaptureRotation(int callId, int cameraIndex, int rotation) {
        param.callId = callId;
        param.cameraIndex = cameraIndex;
        param.rotation = rotation;
    }

    static class Param {
        private int callId;
        private int cameraIndex;
        private int rotation;
    }
}
