/*
 * Pairs command code 68542 with a conference handle and an attendee set. The constructor keeps the
 * caller's TsdkAddAttendeesInfo reference, so later edits to it show here.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Invites attendees into a running conference.
 */
public class TsdkAddAttendee implements TsdkCmdBase {
    private int cmd = 68542;

    private String description = "tsdk_add_attendee";

    private Param param = new Param();

    public TsdkAddAttendee(int confHandle, TsdkAddAttendeesInfo attendeeInfo) {
        param.confHandle = confHandle;
        param.attendeeInfo = attendeeInfo;
    }

    static class Param {
        private int confHandle;
        private TsdkAddAttendeesInfo attendeeInfo;
    }
}
