package com.huawei.ecterminalsdk.base;

/**
 * Watches an attendee.
 */
public class TsdkWatchAttendee implements TsdkCmdBase {
    private int cmd = 68596;

    private String description = "tsdk_watch_attendee";

    private Param param = new Param();

    public TsdkWatchAttendee(int confHandle, int userId) {
        param.confHandle = confHandle;
        param.userId = userId;
    }

    static class Param {
        private int confHandle;
        private int userId;
    }
}
