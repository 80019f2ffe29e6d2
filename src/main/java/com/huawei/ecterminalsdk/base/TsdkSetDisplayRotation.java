/*
 * Builds a request that rotates the display of one video window type in a call.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Sets the display rotation of a video window.
 */
public class TsdkSetDisplayRotation implements TsdkCmdBase {
    private int cmd = 67567;

    private String description = "tsdk_set_display_rotation";

    private Param param = new Param();

    public TsdkSetDisplayRotation(int callId, int rotation, TsdkVideoWndType windowType) {
        param.callId = callId;
        param.rotation = rotation;
        // The window type is reduced to its int index, so a null windowType throws
        // NullPointerException.
        param.windowType = windowType.getIndex();
    }

    static class Param {
        private int callId;
        private int rotation;
        private int windowType;
    }
}
