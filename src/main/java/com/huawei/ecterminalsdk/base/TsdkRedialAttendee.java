/*
 * Builds the redial request for one attendee. The constructor puts the conference handle and user
 * id into Param, beside a fixed command code and name.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Calls an attendee again.
 */
public class TsdkRedialAttendee implements TsdkCmdBase {
    private int cmd = 68593;

    private String description = "tsdk_redial_attendee";

    private Param param = new Param();

    public TsdkRedialAttendee(int confHandle, int userId) {
        param.confHandle = confHandle;
        param.userId = userId;
    }

    static class Param {
        private int confHandle;
        private int userId;
    }
}
