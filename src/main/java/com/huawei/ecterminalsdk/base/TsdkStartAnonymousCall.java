package com.huawei.ecterminalsdk.base;

/**
 * Places a call without an account; the reply has the shape of TsdkStartCall.Response.
 */
public class TsdkStartAnonymousCall implements TsdkCmdBase {
    private int cmd = 67552;

    private String description = "tsdk_start_anonymous_call";

    private Param param = new Param();

    public TsdkStartAnonymousCall(String calleeNumber, int isVideo) {
        param.calleeNumber = calleeNumber;
        param.isVideo = isVideo;
    }

    static class Param {
        private String calleeNumber;
        private int isVideo;
    }
}
