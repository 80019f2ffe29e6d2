/*
 * Packs a call id and a list of SVC windows into param, next to the fixed cmd code and its
 * description.
 */
package com.huawei.ecterminalsdk.base;

import java.util.ArrayList;

/**
 * Updates SVC video windows of a call.
 */
public class TsdkUpdateSvcVideoWindow implements TsdkCmdBase {
    private int cmd = 67557;

    private String description = "tsdk_update_svc_video_window";

    private Param param = new Param();

    public TsdkUpdateSvcVideoWindow(int callId, ArrayList<TsdkSvcVideoWndInfo> window) {
        param.callId = callId;
        // Keeps the caller's list itself, not a copy.
        param.window = window;
    }

    static class Param {
        private int callId;
        private ArrayList<TsdkSvcVideoWndInfo> window;
    }
}
