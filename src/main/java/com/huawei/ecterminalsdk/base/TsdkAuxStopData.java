package com.huawei.ecterminalsdk.base;

/**
 * Stops sending the auxiliary stream on a call.
 */
public class TsdkAuxStopData implements TsdkCmdBase {
    private int cmd = 67544;

    private String description = "tsdk_stop_aux_data";

    private Param param = new Param();

    public TsdkAuxStopData(int callId) {
        param.callId = callId;
    }

    static class Param {
        private int callId;
    }
}
