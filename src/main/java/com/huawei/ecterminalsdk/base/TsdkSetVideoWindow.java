/*
 * Builds a request that binds video windows to a call.
 */
package com.huawei.ecterminalsdk.base;

import java.util.List;

/**
 * Binds the video windows of a call.
 */
public class TsdkSetVideoWindow implements TsdkCmdBase {
    private int cmd = 67555;

    private String description = "tsdk_set_video_window";

    private Param param = new Param();

    /**
     * count is taken separately from window and is not compared with the list's size. The list
     * itself is stored by reference.
     */
    public TsdkSetVideoWindow(int count, int callId, List<TsdkVideoWndInfo> window) {
        param.count = count;
        param.callId = callId;
        param.window = window;
    }

    static class Param {
        private int count;
        private int callId;
        private List<TsdkVideoWndInfo> window;
    }
}
