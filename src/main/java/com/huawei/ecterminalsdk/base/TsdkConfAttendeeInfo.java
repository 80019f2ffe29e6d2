/*
 * Carries one invitee's number, display name and terminal type, filled in through setters and
 * printed by toString.
 */
package com.huawei.ecterminalsdk.base;

/**
 * An attendee to invite into a running conference.
 */
public class TsdkConfAttendeeInfo {
    private String number;
    private String displayName;
    private int terminalType;

    public void setNumber(String number) {
        this.number = number;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setTerminalType(int terminalType) {
        this.terminalType = terminalType;
    }

    /**
     * number and displayName go through TsdkLogHelper.sensitiveInfoFilter before printing, while
     * terminalType prints as the raw int.
     */
    @Override
    public String toString() {
        return "TsdkConfAttendeeInfo{number=" + TsdkLogHelper.sensitiveInfoFilter(number).get()
                + ", displayName=" + TsdkLogHelper.sensitiveInfoFilter(displayName).get()
                + ", terminalType=" + terminalType
                + '}';
    }
}
