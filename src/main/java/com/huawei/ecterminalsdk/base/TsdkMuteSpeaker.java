/*
 * Builds the speaker mute command with a fixed code and name, keyed by call id. The constructor
 * stores callId and isMute in Param unchanged.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Mutes or unmutes the speaker of a call.
 */
public class TsdkMuteSpeaker implements TsdkCmdBase {
    private int cmd = 67564;

    private String description = "tsdk_mute_speaker";

    private Param param = new Param();

    public TsdkMuteSpeaker(int callId, int isMute) {
        param.callId = callId;
        param.isMute = isMute;
    }

    static class Param {
        private int callId;
        private int isMute;
    }
}
