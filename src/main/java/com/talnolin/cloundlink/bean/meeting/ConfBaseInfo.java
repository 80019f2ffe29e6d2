/*
 * Mutable holder that stores exactly what its setters are given, with no checks or copies.
 * schedulerName, conferenceTimeType, attendeesNum, size, lock, record, supportRecord, muteAll,
 * remainTime, confState and mediaType have setters but no getters, so they can be written here but
 * not read back. A new object has null strings and list, 0 in every int and long field, and false
 * in every boolean field.
 */
package com.talnolin.cloundlink.bean.meeting;

import com.huawei.ecterminalsdk.base.TsdkConfGeneralInfo;
import com.huawei.ecterminalsdk.base.TsdkConfMediaType;

import java.util.List;

/**
 * A conference as the app keeps it: the booked meetings of the list (from the SDK's conference
 * list) and the current conference (updated from conference state indications).
 */
public class ConfBaseInfo {

    /** Conference id (handle) of the conference. */
    private String confID;
    /** Conference id of the V3 (service 3) REST interface, used to cancel it. */
    private String confIdV3;
    private String subject;
    /** The meeting ID users dial or type to join. */
    private String accessNumber;
    private String chairmanPwd;
    private String guestPwd;
    /** Link that lets a guest join. */
    private String guestLink;
    /** Start and end time strings as the server gives them. */
    private String startTime;
    private String endTime;
    /**
     * scheduleUserName and schedulerName are separate fields, and the setters never copy one into
     * the other.
     */
    private String scheduleUserAccount;
    private String scheduleUserName;
    private String schedulerName;
    /** Name this site joins under. */
    private String siteName;
    /** 1 while the conference is running. */
    private int active;
    private int conferenceType;
    private int conferenceTimeType;
    private int attendeesNum;
    private int size;
    private boolean lock;
    private boolean record;
    private boolean supportRecord;
    private boolean muteAll;
    private long remainTime;
    /** TsdkConfState index, -1 when unknown. */
    private int confState;
    /**
     * Null until setMediaType is called.
     */
    private TsdkConfMediaType mediaType;
    /** Attendees booked for the meeting. */
    private List<TsdkConfGeneralInfo> attendees;

    public String getConfID() {
        return confID;
    }

    public void setConfID(String confID) {
        this.confID = confID;
    }

    public String getConfIdV3() {
        return confIdV3;
    }

    public void setConfIdV3(String confIdV3) {
        this.confIdV3 = confIdV3;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAccessNumber() {
        return accessNumber;
    }

    public void setAccessNumber(String accessNumber) {
        this.accessNumber = accessNumber;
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

    public String getGuestLink() {
        return guestLink;
    }

    public void setGuestLink(String guestLink) {
        this.guestLink = guestLink;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getScheduleUserAccount() {
        return scheduleUserAccount;
    }

    public void setScheduleUserAccount(String scheduleUserAccount) {
        this.scheduleUserAccount = scheduleUserAccount;
    }

    public String getScheduleUserName() {
        return scheduleUserName;
    }

    public void setScheduleUserName(String scheduleUserName) {
        this.scheduleUserName = scheduleUserName;
    }

    public void setSchedulerName(String schedulerName) {
        this.schedulerName = schedulerName;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    /**
     * Callers compare the result with 1 to tell whether the conference is running.
     */
    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getConferenceType() {
        return conferenceType;
    }

    public void setConferenceType(int conferenceType) {
        this.conferenceType = conferenceType;
    }

    public void setConferenceTimeType(int conferenceTimeType) {
        this.conferenceTimeType = conferenceTimeType;
    }

    public void setAttendeesNum(int attendeesNum) {
        this.attendeesNum = attendeesNum;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }

    public void setSupportRecord(boolean supportRecord) {
        this.supportRecord = supportRecord;
    }

    public void setMuteAll(boolean muteAll) {
        this.muteAll = muteAll;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public void setConfState(int confState) {
        this.confState = confState;
    }

    public void setMediaType(TsdkConfMediaType mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Returns the stored list itself, or null if none was set. Changes made to it change this
     * object's attendees.
     */
    public List<TsdkConfGeneralInfo> getAttendees() {
        return attendees;
    }

    /**
     * Keeps a reference to the caller's list, so later changes the caller makes to that list show
     * up here.
     */
    public void setAttendees(List<TsdkConfGeneralInfo> attendees) {
        this.attendees = attendees;
    }
}
