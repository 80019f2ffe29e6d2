package com.huawei.ecterminalsdk.base;

/**
 * Answers a call. isVideo is 1 to answer with video, 0 for voice only.
 */
public class TsdkAcceptCall implements TsdkCmdBase {
    private int cmd = 67540;

    private String description = "tsdk_accept_call";

    private Param param = new Param();

    public TsdkAcceptCall(int callId, int isVideo) {
        param.callId = callId;
        param.isVideo = isVideo;
    }

    static class Param {
        private int callId;
        private int isVideo;
    }
}
