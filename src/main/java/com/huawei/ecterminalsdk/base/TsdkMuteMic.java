/*
 * Builds the microphone mute command for one call, keyed by call id rather than by conference
 * handle. It stores callId and isMute in Param unchanged.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Mutes or unmutes the microphone of a call.
 */
public class TsdkMuteMic implements TsdkCmdBase {
    private int cmd = 67563;

    private String description = "tsdk_mute_mic";

    private Param param = new Param();

    public TsdkMuteMic(int callId, int isMute) {
        param.callId = callId;
        param.isMute = isMute;
    }

    static class Param {
        private int callId;
        private int isMute;
    }
}
