package com.huawei.ecterminalsdk.base;

/**
 * Asks the far end to turn a voice call into a video call.
 */
public class TsdkAddVideo implements TsdkCmdBase {
    private int cmd = 67541;

    private String description = "tsdk_add_video";

    private Param param = new Param();

    public TsdkAddVideo(int callId) {
        param.callId = callId;
    }

    static class Param {
        private int callId;
    }
}
