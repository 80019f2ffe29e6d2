/*
 * Holds the basic description of one conference as a plain mutable record: identifiers, subject,
 * access number, passwords, start and end times, the scheduling user, integer option flags, join
 * links, and the attendee and participant lists with their counts. Outside the class, each field
 * is reached through its own getter and setter pair, which store and return values as given
 * without checks or conversion. The toString method builds a log line. Identifying text passes
 * through TsdkLogHelper.sensitiveInfoFilter and lists pass through TsdkLogHelper.listMakeUp, while
 * the identifiers and both passwords are left out.
 */
package com.huawei.ecterminalsdk.base;

import java.util.List;

public class TsdkConfBaseInfo {
    /**
     * Kept apart from confIdV3: the two are set independently, neither is derived from the other,
     * and neither appears in toString.
     */
    private String confId;

    private String confIdV3;

    private String subject;

    private String accessNumber;

    /**
     * Stored as given, like guestPwd; toString leaves both passwords out entirely rather than
     * masking them, so they never reach that text.
     */
    private String chairmanPwd;

    /**
     * Printed raw in toString, unlike the masked text fields; it reads 0 when never set.
     */
    private int duration;

    private String guestPwd;

    /**
     * Kept as a string with no parsing or format check here; toString prints it and endTime
     * unmasked.
     */
    private String startTime;

    private String endTime;

    /**
     * Stored independently of scheduserAccount; setting one does not update the other, and
     * toString masks and prints both.
     */
    private String scheduleUserAccount;

    private String scheduserAccount;

    /**
     * Held apart from scheduserName; toString masks both.
     */
    private String scheduleUserName;

    private String scheduserName;

    /**
     * This and the following int options through amcRecord are opaque codes copied as given;
     * toString prints each raw, and an unset one reads 0.
     */
    private int active;

    private int conferenceType;

    private int confServerType;

    private int signedConf;

    private int signInAheadTime;

    private int conferenceTimeType;

    private int autoExtend;

    private int autoEnd;

    private int autoMute;

    private int voiceActive;

    private int enableRecord;

    private int enableLiveBroadcast;

    private int autoRecord;

    private int audioRecord;

    private int amcRecord;

    /**
     * Like guestLink, passed through the sensitive-info filter when printed.
     */
    private String chairmanLink;

    private String guestLink;

    /**
     * A count stored on its own; no setter here derives it from the size of attendees, so keeping
     * the two in step means setting both.
     */
    private int attendeesNum;

    /**
     * Null until set; setAttendees keeps the caller's list reference, so later changes to that
     * list show through getAttendees.
     */
    private List<TsdkConfGeneralInfo> attendees;

    /**
     * Separate from attendees and of a different element type; it is paired with attendeeNumber in
     * the same unchecked way.
     */
    private List<TsdkBookAttendeeBaseInfo> attendeeList;

    private int attendeeNumber;

    /**
     * Paired with participantsNumber; that count is set apart and never checked against the list
     * size.
     */
    private List<TsdkBookParticipantBaseInfo> participantList;

    private int participantsNumber;

    /**
     * May stay null; toString prints the literal null for it instead of calling its toString.
     */
    private TsdkSubtitleServiceInfo subtitleServiceInfo;

    /**
     * Leaves every int at 0 and every string, list and subtitleServiceInfo reference null; fields
     * are filled only through the setters.
     */
    public TsdkConfBaseInfo() {
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getGuestPwd() {
        return guestPwd;
    }

    public void setGuestPwd(String guestPwd) {
        this.guestPwd = guestPwd;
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

    public String getScheduserAccount() {
        return scheduserAccount;
    }

    public void setScheduserAccount(String scheduserAccount) {
        this.scheduserAccount = scheduserAccount;
    }

    public String getScheduleUserName() {
        return scheduleUserName;
    }

    public void setScheduleUserName(String scheduleUserName) {
        this.scheduleUserName = scheduleUserName;
    }

    public String getScheduserName() {
        return scheduserName;
    }

    public void setScheduserName(String scheduserName) {
        this.scheduserName = scheduserName;
    }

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

    public int getConfServerType() {
        return confServerType;
    }

    public void setConfServerType(int confServerType) {
        this.confServerType = confServerType;
    }

    public int getSignedConf() {
        return signedConf;
    }

    public void setSignedConf(int signedConf) {
        this.signedConf = signedConf;
    }

    public int getSignInAheadTime() {
        return signInAheadTime;
    }

    public void setSignInAheadTime(int signInAheadTime) {
        this.signInAheadTime = signInAheadTime;
    }

    public int getConferenceTimeType() {
        return conferenceTimeType;
    }

    public void setConferenceTimeType(int conferenceTimeType) {
        this.conferenceTimeType = conferenceTimeType;
    }

    public int getAutoExtend() {
        return autoExtend;
    }

    public void setAutoExtend(int autoExtend) {
        this.autoExtend = autoExtend;
    }

    public int getAutoEnd() {
        return autoEnd;
    }

    public void setAutoEnd(int autoEnd) {
        this.autoEnd = autoEnd;
    }

    public int getAutoMute() {
        return autoMute;
    }

    public void setAutoMute(int autoMute) {
        this.autoMute = autoMute;
    }

    public int getVoiceActive() {
        return voiceActive;
    }

    public void setVoiceActive(int voiceActive) {
        this.voiceActive = voiceActive;
    }

    public int getEnableRecord() {
        return enableRecord;
    }

    public void setEnableRecord(int enableRecord) {
        this.enableRecord = enableRecord;
    }

    public int getEnableLiveBroadcast() {
        return enableLiveBroadcast;
    }

    public void setEnableLiveBroadcast(int enableLiveBroadcast) {
        this.enableLiveBroadcast = enableLiveBroadcast;
    }

    public int getAutoRecord() {
        return autoRecord;
    }

    public void setAutoRecord(int autoRecord) {
        this.autoRecord = autoRecord;
    }

    public int getAudioRecord() {
        return audioRecord;
    }

    public void setAudioRecord(int audioRecord) {
        this.audioRecord = audioRecord;
    }

    public int getAmcRecord() {
        return amcRecord;
    }

    public void setAmcRecord(int amcRecord) {
        this.amcRecord = amcRecord;
    }

    public String getChairmanLink() {
        return chairmanLink;
    }

    public void setChairmanLink(String chairmanLink) {
        this.chairmanLink = chairmanLink;
    }

    public String getGuestLink() {
        return guestLink;
    }

    public void setGuestLink(String guestLink) {
        this.guestLink = guestLink;
    }

    public int getAttendeesNum() {
        return attendeesNum;
    }

    public void setAttendeesNum(int attendeesNum) {
        this.attendeesNum = attendeesNum;
    }

    public List<TsdkConfGeneralInfo> getAttendees() {
        return attendees;
    }

    /**
     * Replaces the stored reference, and passing null clears it; attendeesNum is left unchanged.
     */
    public void setAttendees(List<TsdkConfGeneralInfo> attendees) {
        this.attendees = attendees;
    }

    public List<TsdkBookAttendeeBaseInfo> getAttendeeList() {
        return attendeeList;
    }

    public void setAttendeeList(List<TsdkBookAttendeeBaseInfo> attendeeList) {
        this.attendeeList = attendeeList;
    }

    public int getAttendeeNumber() {
        return attendeeNumber;
    }

    public void setAttendeeNumber(int attendeeNumber) {
        this.attendeeNumber = attendeeNumber;
    }

    public List<TsdkBookParticipantBaseInfo> getParticipantList() {
        return participantList;
    }

    public void setParticipantList(List<TsdkBookParticipantBaseInfo> participantList) {
        this.participantList = participantList;
    }

    public int getParticipantsNumber() {
        return participantsNumber;
    }

    public void setParticipantsNumber(int participantsNumber) {
        this.participantsNumber = participantsNumber;
    }

    public TsdkSubtitleServiceInfo getSubtitleServiceInfo() {
        return subtitleServiceInfo;
    }

    public void setSubtitleServiceInfo(TsdkSubtitleServiceInfo subtitleServiceInfo) {
        this.subtitleServiceInfo = subtitleServiceInfo;
    }

    /**
     * Produces a log-oriented line: masked text, raw numbers and times, and lists summarised by
     * listMakeUp. confId, confIdV3 and the two passwords are not printed.
     */
    @Override
    public String toString() {
        // Each filtered value is unwrapped with get() on what sensitiveInfoFilter returns.
        // subtitleServiceInfo is the only member given an explicit null guard, while string
        // concatenation turns a null startTime or endTime into the text null.
        return "TsdkConfBaseInfo{" + "subject='" + TsdkLogHelper.sensitiveInfoFilter(subject).get() + '\''
                + ", accessNumber='" + TsdkLogHelper.sensitiveInfoFilter(accessNumber).get() + '\'' + ", duration="
                + duration + ", startTime='" + startTime + '\'' + ", endTime='" + endTime + '\''
                + ", scheduleUserAccount='" + TsdkLogHelper.sensitiveInfoFilter(scheduleUserAccount).get() + '\''
                + ", scheduserAccount='" + TsdkLogHelper.sensitiveInfoFilter(scheduserAccount).get() + '\''
                + ", scheduleUserName='" + TsdkLogHelper.sensitiveInfoFilter(scheduleUserName).get() + '\''
                + ", scheduserName='" + TsdkLogHelper.sensitiveInfoFilter(scheduserName).get() + '\'' + ", active="
                + active + ", conferenceType=" + conferenceType + ", confServerType=" + confServerType
                + ", signedConf=" + signedConf + ", signInAheadTime=" + signInAheadTime + ", conferenceTimeType="
                + conferenceTimeType + ", autoExtend=" + autoExtend + ", autoEnd=" + autoEnd + ", autoMute=" + autoMute
                + ", voiceActive=" + voiceActive + ", enableRecord=" + enableRecord + ", enableLiveBroadcast="
                + enableLiveBroadcast + ", autoRecord=" + autoRecord + ", audioRecord=" + audioRecord + ", amcRecord="
                + amcRecord + ", chairmanLink='" + TsdkLogHelper.sensitiveInfoFilter(chairmanLink).get() + '\''
                + ", guestLink='" + TsdkLogHelper.sensitiveInfoFilter(guestLink).get() + '\'' + ", attendeesNum="
                + attendeesNum + ", attendees=" + TsdkLogHelper.listMakeUp(attendees) + ", attendeeList="
                + TsdkLogHelper.listMakeUp(attendeeList) + ", attendeeNumber=" + attendeeNumber + ", participantList="
                + TsdkLogHelper.listMakeUp(participantList) + ", participantsNumber=" + participantsNumber
                + ", subtitleServiceInfo=" + (subtitleServiceInfo == null ? "null" : subtitleServiceInfo.toString())
                + '}';
    }
}
