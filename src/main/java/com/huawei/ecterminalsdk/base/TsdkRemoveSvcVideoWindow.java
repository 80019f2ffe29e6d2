/*
 * Builds a request that removes the given SVC windows from a call, keyed by its call id.
 */
package com.huawei.ecterminalsdk.base;

import java.util.ArrayList;

/**
 * Removes SVC video windows from a call.
 */
public class TsdkRemoveSvcVideoWindow implements TsdkCmdBase {
    private int cmd = 67556;

    private String description = "tsdk_remove_svc_video_window";

    private Param param = new Param();

    public TsdkRemoveSvcVideoWindow(int callId, ArrayList<TsdkSvcVideoWndInfo> window) {
        param.callId = callId;
        // The list is kept by reference, so later changes the caller makes to it show in this
        // request.
        param.window = window;
    }

    static class Param {
        private int callId;
        private ArrayList<TsdkSvcVideoWndInfo> window;
    }
}
