/*
 * Builds the conference-wide mute command with a fixed code and name. The constructor stores the
 * conference handle and the isMute flag in Param unchanged.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Mutes or unmutes the whole conference.
 */
public class TsdkMuteConference implements TsdkCmdBase {
    private int cmd = 68589;

    private String description = "tsdk_mute_conference";

    private Param param = new Param();

    public TsdkMuteConference(int confHandle, int isMute) {
        param.confHandle = confHandle;
        param.isMute = isMute;
    }

    static class Param {
        private int confHandle;
        private int isMute;
    }
}
