/*
 * Command holding a preset code, name and a Param with only the call id.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Removes video from a call.
 */
public class TsdkDelVideo implements TsdkCmdBase {
    private int cmd = 67559;

    private String description = "tsdk_del_video";

    private Param param = new Param();

    /**
     * Any int is accepted as the call id.
     */
    public TsdkDelVideo(int callId) {
        param.callId = callId;
    }

    static class Param {
        private int callId;
    }
}
