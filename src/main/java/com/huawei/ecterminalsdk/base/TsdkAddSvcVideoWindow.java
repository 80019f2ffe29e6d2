/*
 * Builds command 67542 from a call id and an ArrayList of window descriptions. The list is stored
 * by reference, not copied, so entries added after construction are part of the command.
 */
package com.huawei.ecterminalsdk.base;

import java.util.ArrayList;

/**
 * Adds SVC video windows to a call.
 */
public class TsdkAddSvcVideoWindow implements TsdkCmdBase {
    private int cmd = 67542;

    private String description = "tsdk_add_svc_video_window";

    private Param param = new Param();

    public TsdkAddSvcVideoWindow(int callId, ArrayList<TsdkSvcVideoWndInfo> svcVideoWndInfo) {
        param.callId = callId;
        param.svcVideoWndInfo = svcVideoWndInfo;
    }

    static class Param {
        private int callId;
        private ArrayList<TsdkSvcVideoWndInfo> svcVideoWndInfo;
    }
}
