/*
 * Builds the request that sends one DTMF tone in a call.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Sends one DTMF tone in a call.
 */
public class TsdkSendDtmf implements TsdkCmdBase {
    private int cmd = 67554;

    private String description = "tsdk_send_dtmf";

    private Param param = new Param();

    public TsdkSendDtmf(int callId, TsdkDtmfTone tone) {
        param.callId = callId;
        // Only the tone's int index is stored, not the enum itself, and a null tone throws
        // NullPointerException here.
        param.tone = tone.getIndex();
    }

    static class Param {
        private int callId;
        private int tone;
    }
}
