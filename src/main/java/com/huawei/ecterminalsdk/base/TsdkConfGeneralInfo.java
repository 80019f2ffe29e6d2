/*
 * Read-only attendee record: nothing in the class writes its two fields, so they stay null and 0
 * unless filled from outside.
 */
package com.huawei.ecterminalsdk.base;

/**
 * An attendee listed in a conference detail.
 */
public class TsdkConfGeneralInfo {
    private String userName;
    private int conferenceAttendeesType;

    public String getUserName() {
        return userName;
    }

    public int getConferenceAttendeesType() {
        return conferenceAttendeesType;
    }

    /**
     * Only userName passes through the log filter; the attendee type prints raw.
     */
    @Override
    public String toString() {
        return "TsdkConfGeneralInfo{userName=" + TsdkLogHelper.sensitiveInfoFilter(userName).get()
                + ", conferenceAttendeesType=" + conferenceAttendeesType
                + '}';
    }
}
