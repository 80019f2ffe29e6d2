package com.huawei.ecterminalsdk.base;

/**
 * Starts sending the auxiliary (shared screen) stream on a call.
 */
public class TsdkAuxStartData implements TsdkCmdBase {
    private int cmd = 67543;

    private String description = "tsdk_start_aux_data";

    private Param param = new Param();

    public TsdkAuxStartData(int callId) {
        param.callId = callId;
    }

    static class Param {
        private int callId;
    }
}
