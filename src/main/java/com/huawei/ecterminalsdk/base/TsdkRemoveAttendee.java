/*
 * Builds the request that removes one attendee, identified by user id, from the conference with
 * the given handle. Both ints are stored in Param unchecked.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Removes an attendee from a conference.
 */
public class TsdkRemoveAttendee implements TsdkCmdBase {
    private int cmd = 68591;

    private String description = "tsdk_remove_attendee";

    private Param param = new Param();

    public TsdkRemoveAttendee(int confHandle, int userId) {
        param.confHandle = confHandle;
        param.userId = userId;
    }

    static class Param {
        private int confHandle;
        private int userId;
    }
}
