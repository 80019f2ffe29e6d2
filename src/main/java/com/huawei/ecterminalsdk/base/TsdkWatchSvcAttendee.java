package com.huawei.ecterminalsdk.base;

/**
 * Watches SVC attendees.
 */
public class TsdkWatchSvcAttendee implements TsdkCmdBase {
    private int cmd = 68601;

    private String description = "tsdk_watch_svc_attendee";

    private Param param = new Param();

    public TsdkWatchSvcAttendee(int confHandle, TsdkWatchSvcAttendeesInfo watchAttendeesInfo) {
        param.confHandle = confHandle;
        param.watchAttendeesInfo = watchAttendeesInfo;
    }

    static class Param {
        private int confHandle;
        private TsdkWatchSvcAttendeesInfo watchAttendeesInfo;
    }
}
