package com.huawei.ecterminalsdk.base;

/**
 * Sends a picture instead of the camera image in a call.
 */
public class TsdkSetCameraPicture implements TsdkCmdBase {
    private int cmd = 67568;

    private String description = "tsdk_set_camera_picture";

    private Param param = new Param();

    public TsdkSetCameraPicture(int callId, String fileName) {
        param.callId = callId;
        param.fileName = fileName;
    }

    static class Param {
        private int callId;
        private String fileName;
    }
}
