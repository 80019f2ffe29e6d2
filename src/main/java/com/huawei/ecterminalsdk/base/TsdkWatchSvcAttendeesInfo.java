package com.huawei.ecterminalsdk.base;

import java.util.List;

/**
 * Attendees to watch over SVC.
 */
public class TsdkWatchSvcAttendeesInfo {
    /**
     * Number of attendees in the list.
     */
    private int watchAttendeeNum;

    private List<TsdkWatchSvcAttendees> watchAttendeeList;

    public TsdkWatchSvcAttendeesInfo(int watchAttendeeNum, List<TsdkWatchSvcAttendees> watchAttendeeList) {
        this.watchAttendeeNum = watchAttendeeNum;
        this.watchAttendeeList = watchAttendeeList;
    }

    public List<TsdkWatchSvcAttendees> getWatchAttendeeList() {
        return watchAttendeeList;
    }

    @Override
    public String toString() {
        return "TsdkWatchSvcAttendeesInfo{watchAttendeeNum=" + watchAttendeeNum + ", watchAttendeeList="
                + TsdkLogHelper.listMakeUp(watchAttendeeList) + '}';
    }
}
