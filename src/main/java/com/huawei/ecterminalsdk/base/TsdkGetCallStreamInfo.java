/*
 * Request/reply pair: the request holds a preset code, name and the call id; Response receives the
 * result and stream statistics.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Gets the stream statistics of a call.
 */
public class TsdkGetCallStreamInfo implements TsdkCmdBase {
    private int cmd = 67583;

    private String description = "tsdk_get_call_stream_info";

    private Param param = new Param();

    public TsdkGetCallStreamInfo(int callId) {
        param.callId = callId;
    }

    static class Param {
        private int callId;
    }

    /**
     * Public fields stay null or 0 until filled, so check param for null before reading
     * callStreamInfo.
     */
    public static class Response {
        public int result;

        public RspParam param;

        public static class RspParam {
            /**
             * Stream statistics.
             */
            public TsdkCallStreamInfo callStreamInfo;
        }
    }
}
