/*
 * Command 68543 built from three ints in one constructor call. The conference handle, user id and
 * broadcast flag are stored without checks, so any int is accepted.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Broadcasts an attendee to every site (isBroadcast 1) or stops it (0).
 */
public class TsdkBroadcastAttendee implements TsdkCmdBase {
    private int cmd = 68543;

    private String description = "tsdk_broadcast_attendee";

    private Param param = new Param();

    public TsdkBroadcastAttendee(int confHandle, int userId, int isBroadcast) {
        param.confHandle = confHandle;
        param.userId = userId;
        param.isBroadcast = isBroadcast;
    }

    static class Param {
        private int confHandle;
        private int userId;
        private int isBroadcast;
    }
}
