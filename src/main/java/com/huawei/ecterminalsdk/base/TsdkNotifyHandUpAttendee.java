/*
 * Pairs an attendee's base information with its status information, both read-only through
 * getters. Nothing in this class assigns them, so both start null.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Attendee whose hand was raised or lowered.
 */
public class TsdkNotifyHandUpAttendee {
    private TsdkAttendeeBaseInfo baseInfo;

    private TsdkAttendeeStatusInfo statusInfo;

    public TsdkAttendeeBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public TsdkAttendeeStatusInfo getStatusInfo() {
        return statusInfo;
    }
}
