/*
 * Holds the invite list and its count, which are set through two independent setters. toString
 * passes the list to TsdkLogHelper.listMakeUp.
 */
package com.huawei.ecterminalsdk.base;

import java.util.List;

/**
 * Attendees to invite into a running conference.
 */
public class TsdkAddAttendeesInfo {
    /**
     * Neither setter touches the other field. After setAttendeeList with three entries,
     * attendeeNum stays 0 until it is set explicitly.
     */
    private List<TsdkConfAttendeeInfo> attendeeList;
    private int attendeeNum;

    public void setAttendeeList(List<TsdkConfAttendeeInfo> attendeeList) {
        this.attendeeList = attendeeList;
    }

    public void setAttendeeNum(int attendeeNum) {
        this.attendeeNum = attendeeNum;
    }

    @Override
    public String toString() {
        return "TsdkAddAttendeesInfo{attendeeList=" + TsdkLogHelper.listMakeUp(attendeeList)
                + ", attendeeNum=" + attendeeNum
                + '}';
    }
}
