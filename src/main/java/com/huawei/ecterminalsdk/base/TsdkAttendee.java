package com.huawei.ecterminalsdk.base;

/**
 * An attendee of a running conference: who it is and its state.
 */
public class TsdkAttendee {
    private TsdkAttendeeBaseInfo baseInfo;
    private TsdkAttendeeStatusInfo statusInfo;

    public TsdkAttendeeBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public TsdkAttendeeStatusInfo getStatusInfo() {
        return statusInfo;
    }

    @Override
    public String toString() {
        return "TsdkAttendee{baseInfo=" + baseInfo
                + ", statusInfo=" + statusInfo
                + '}';
    }
}
