package com.huawei.ecterminalsdk.base;

/**
 * An attendee to invite when booking a conference.
 */
public class TsdkBookConfAttendeeInfo {
    private String number;
    private String displayName;

    /**
     * Role index, see TsdkConfRole.
     */
    private int role;

    public void setNumber(String number) {
        this.number = number;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
