/*
 * Builds the request that places a call and defines the shape of its reply. Response holds a
 * result code and, in RspParam, the id of the new call.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Places a call.
 */
public class TsdkStartCall implements TsdkCmdBase {
    private int cmd = 67551;

    private String description = "tsdk_start_call";

    private Param param = new Param();

    /**
     * All three values go into Param unchecked, and isVideo is an int flag rather than a boolean.
     */
    public TsdkStartCall(String calleeNumber, int isVideo, String displayName) {
        param.calleeNumber = calleeNumber;
        param.isVideo = isVideo;
        param.displayName = displayName;
    }

    static class Param {
        private String calleeNumber;
        private int isVideo;
        private String displayName;
    }

    /**
     * The fields are public and have only Java's defaults, so an unset param is null and an unset
     * result is 0.
     */
    public static class Response {
        public int result;

        public RspParam param;

        public static class RspParam {
            /**
             * Id of the new call.
             */
            public int callId;
        }
    }
}
