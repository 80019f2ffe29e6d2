/*
 * Holds one joined-meeting record: account, a version string, meeting title, access number,
 * password and one extra value. Account, version and other can only be set here. Title, access
 * number and password can also be read back.
 */
package com.talnolin.cloundlink.bean.meeting;

/**
 * One row of the JoinMeetingHistory table: a meeting this account joined by its ID.
 */
public class MeetingHistory {

    private String account;
    private String version;
    private String title;
    /** The meeting's access number (its ID). */
    private String accountnumber;
    /**
     * Password entered for the meeting, kept with the record so it can be read back together with
     * the access number.
     */
    private String meetingpassword;
    private String other;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAccountnumber() {
        return accountnumber;
    }

    public void setAccountnumber(String accountnumber) {
        this.accountnumber = accountnumber;
    }

    public String getMeetingpassword() {
        return meetingpassword;
    }

    public void setMeetingpassword(String meetingpassword) {
        this.meetingpassword = meetingpassword;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
