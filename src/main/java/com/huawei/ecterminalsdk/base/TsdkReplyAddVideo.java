/*
 * Builds the answer to a peer's request to add video to one call.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Answers the other side's request to add video.
 */
public class TsdkReplyAddVideo implements TsdkCmdBase {
    private int cmd = 67560;

    private String description = "tsdk_reply_add_video";

    private Param param = new Param();

    /**
     * isAccept is an int flag rather than a boolean, and its value is not checked here.
     */
    public TsdkReplyAddVideo(int isAccept, int callId) {
        param.isAccept = isAccept;
        param.callId = callId;
    }

    static class Param {
        private int isAccept;
        private int callId;
    }
}
