/*
 * Read-only view of an attendee: every field has a getter and none has a setter.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Identity and role of a conference attendee. role is a TsdkConfRole index.
 */
public class TsdkAttendeeBaseInfo {
    private int userId;
    private String number;
    private String displayName;
    private int role;

    public int getUserId() {
        return userId;
    }

    public String getNumber() {
        return number;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getRole() {
        return role;
    }

    /**
     * userId and role print as plain numbers, while number and displayName go through
     * TsdkLogHelper.sensitiveInfoFilter before they are shown.
     */
    @Override
    public String toString() {
        return "TsdkAttendeeBaseInfo{userId=" + userId
                + ", number=" + TsdkLogHelper.sensitiveInfoFilter(number).get()
                + ", displayName=" + TsdkLogHelper.sensitiveInfoFilter(displayName).get()
                + ", role=" + role
                + '}';
    }
}
