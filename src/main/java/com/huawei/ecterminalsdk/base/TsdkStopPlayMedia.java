/*
 * Builds a request that stops one playback, named by the playHandle returned in
 * TsdkStartPlayMedia.Response.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Stops a playback.
 */
public class TsdkStopPlayMedia implements TsdkCmdBase {
    private int cmd = 67570;

    private String description = "tsdk_stop_play_media";

    private Param param = new Param();

    public TsdkStopPlayMedia(int playHandle) {
        param.playHandle = playHandle;
    }

    static class Param {
        private int playHandle;
    }
}
