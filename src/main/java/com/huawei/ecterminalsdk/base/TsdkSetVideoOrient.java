/*
 * Builds a request that sets the video orientation of one camera in a call.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Sets the video orientation of a camera.
 */
public class TsdkSetVideoOrient implements TsdkCmdBase {
    private int cmd = 67562;

    private String description = "tsdk_set_video_orient";

    private Param param = new Param();

    public TsdkSetVideoOrient(int callId, TsdkVideoOrient orient, int index) {
        param.callId = callId;
        // The TsdkVideoOrient object is stored by reference rather than reduced to an int index.
        param.orient = orient;
        param.index = index;
    }

    static class Param {
        private int callId;
        private TsdkVideoOrient orient;
        private int index;
    }
}
