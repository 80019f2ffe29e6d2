package com.huawei.ecterminalsdk.base;

/**
 * Sets all SVC video windows of a call in one request.
 */
public class TsdkSetAllSvcVideoWindow implements TsdkCmdBase {
    private int cmd = 67558;

    private String description = "tsdk_set_all_svc_video_window";

    private Param param = new Param();

    public TsdkSetAllSvcVideoWindow(int callId, TsdkAllSvcVideoWindow allSvcVideoWindow) {
        param.callId = callId;
        param.allSvcVideoWindow = allSvcVideoWindow;
    }

    static class Param {
        private int callId;
        private TsdkAllSvcVideoWindow allSvcVideoWindow;
    }
}
