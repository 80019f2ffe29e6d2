/*
 * Plain holder of display strings for the meeting-info pop-up. Every field is a String that is set
 * and read without checks, so a field stays null until its setter is called.
 */
package com.talnolin.cloundlink.bean.meeting;

/**
 * What the meeting-info pop-up shows: subject, ID, time span, passwords, scheduler and, for a
 * point-to-point call, the peer terminal.
 */
public class MeetingTitleInfoBean {

    private String subject;
    private String confID;
    /**
     * The time span is one preformatted string, with no start or end instants kept, so all
     * formatting has to happen before setTime.
     */
    private String time;
    private String chairmanPwd;
    private String guestPwd;
    private String scheduleUserName;
    /**
     * Only meaningful for a point-to-point call. Nothing here clears it, so a reused instance
     * keeps the last value set.
     */
    private String terminal;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getConfID() {
        return confID;
    }

    public void setConfID(String confID) {
        this.confID = confID;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getChairmanPwd() {
        return chairmanPwd;
    }

    public void setChairmanPwd(String chairmanPwd) {
        this.chairmanPwd = chairmanPwd;
    }

    public String getGuestPwd() {
        return guestPwd;
    }

    public void setGuestPwd(String guestPwd) {
        this.guestPwd = guestPwd;
    }

    public String getScheduleUserName() {
        return scheduleUserName;
    }

    public void setScheduleUserName(String scheduleUserName) {
        this.scheduleUserName = scheduleUserName;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }
}
