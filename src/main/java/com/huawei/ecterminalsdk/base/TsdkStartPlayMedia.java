/*
 * Builds a request that plays a media file a number of times. Its Response returns a handle, and
 * TsdkStopPlayMedia takes that handle to stop the playback.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Plays a media file.
 */
public class TsdkStartPlayMedia implements TsdkCmdBase {
    private int cmd = 67569;

    private String description = "tsdk_start_play_media";

    private Param param = new Param();

    /**
     * loops is stored as given, and this class does not decide what zero or a negative value
     * means.
     */
    public TsdkStartPlayMedia(int loops, String playFile) {
        param.loops = loops;
        param.playFile = playFile;
    }

    static class Param {
        private int loops;
        private String playFile;
    }

    public static class Response {
        public int result;

        public RspParam param;

        public static class RspParam {
            /**
             * Handle of the playback, for stopping it.
             */
            public int playHandle;
        }
    }
}
