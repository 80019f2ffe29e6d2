/*
 * Command with a preset code and name; the constructor puts the call id to end into its Param,
 * unchecked.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Ends a call.
 */
public class TsdkEndCall implements TsdkCmdBase {
    private int cmd = 67553;

    private String description = "tsdk_end_call";

    private Param param = new Param();

    public TsdkEndCall(int callId) {
        param.callId = callId;
    }

    static class Param {
        private int callId;
    }
}
