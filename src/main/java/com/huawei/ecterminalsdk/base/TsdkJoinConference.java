/*
 * Request/reply pair for joining: the request holds the join number, a video flag and join
 * options; Response returns a result and the call id.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Joins a conference.
 */
public class TsdkJoinConference implements TsdkCmdBase {
    private int cmd = 68580;

    private String description = "tsdk_join_conference";

    private Param param = new Param();

    /**
     * Stores all three as given: isVideo is an unchecked int and confJoinParam is kept by
     * reference.
     */
    public TsdkJoinConference(String joinNumber, int isVideo, TsdkConfJoinParam confJoinParam) {
        param.joinNumber = joinNumber;
        param.isVideo = isVideo;
        param.confJoinParam = confJoinParam;
    }

    static class Param {
        private String joinNumber;
        private int isVideo;
        private TsdkConfJoinParam confJoinParam;
    }

    public static class Response {
        public int result;

        public RspParam param;

        public static class RspParam {
            /**
             * Id of the call carrying the conference.
             */
            public int callId;
        }
    }
}
