/*
 * Request for command 67561 pairing a video control request with its call id.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Controls the video of a call.
 */
public class TsdkVideoControl implements TsdkCmdBase {
    private int cmd = 67561;

    private String description = "tsdk_video_control";

    private Param param = new Param();

    /**
     * Takes the control info before the call id, the reverse of the other call commands here.
     */
    public TsdkVideoControl(TsdkVideoCtrlInfo videoCtrlInfo, int callId) {
        param.videoCtrlInfo = videoCtrlInfo;
        param.callId = callId;
    }

    static class Param {
        private TsdkVideoCtrlInfo videoCtrlInfo;
        private int callId;
    }
}
