/*
 * Command with a preset code and name; Param pairs the conference handle with the user id of the
 * attendee to drop.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Hangs up an attendee.
 */
public class TsdkHangUpAttendee implements TsdkCmdBase {
    private int cmd = 68592;

    private String description = "tsdk_hang_up_attendee";

    private Param param = new Param();

    public TsdkHangUpAttendee(int confHandle, int userId) {
        param.confHandle = confHandle;
        param.userId = userId;
    }

    static class Param {
        private int confHandle;
        private int userId;
    }
}
