/*
 * Builds the attendee mute command with a fixed code and name. The constructor stores the
 * conference handle, the attendee user id and the isMute flag in Param without checking them.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Mutes or unmutes an attendee.
 */
public class TsdkMuteAttendee implements TsdkCmdBase {
    private int cmd = 68594;

    private String description = "tsdk_mute_attendee";

    private Param param = new Param();

    public TsdkMuteAttendee(int confHandle, int userId, int isMute) {
        param.confHandle = confHandle;
        param.userId = userId;
        param.isMute = isMute;
    }

    static class Param {
        private int confHandle;
        private int userId;
        private int isMute;
    }
}
