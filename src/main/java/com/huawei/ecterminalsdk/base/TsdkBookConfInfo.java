/*
 * Mutable request record filled field by field and carried by TsdkBookConference. Enum-typed
 * settings are reduced to int codes on the way in, so the object keeps no enum objects. Flags,
 * counts and the two lists are stored exactly as given. Only subject, start time, duration, the
 * two passwords and the time zone id can be read back; every other field is write-only apart from
 * toString. Lists and their counts are set separately and never reconciled.
 */
package com.huawei.ecterminalsdk.base;

import java.util.List;

/**
 * Request to book a conference, or to start an instant one. The enum setters keep the index.
 */
public class TsdkBookConfInfo {
    /**
     * Holds a TsdkConfType code, not the enum. There is no getter, so the value is only visible
     * through toString.
     */
    private int confType;
    private String subject;
    /**
     * confMediaType takes a TsdkConfMediaType code, while confMediaTypeV3 is a separate raw int
     * set on its own. Setting one does not change the other.
     */
    private int confMediaType;
    private int confMediaTypeV3;
    private String startTime;
    private int duration;
    /**
     * recordMode and language also hold enum codes, taken from TsdkConfRecordMode and
     * TsdkConfLanguage.
     */
    private int recordMode;
    private String confPassword;
    private String chairmanPwd;
    private int timeZoneId;
    private int timeOffset;
    private String vmrNumber;
    /**
     * The is* fields are int flags stored exactly as passed; no setter checks their range.
     */
    private int isAutoProlong;
    private int isAutoRecord;
    private int isMultiStreamConf;
    private int isAutoMute;
    private int isAutoEnd;
    private int isHdConf;
    private int language;
    private TsdkSubtitleService subtitleService;
    /**
     * Each list has its own count field. setParticipantList with two entries leaves participantNum
     * at 0 until setParticipantNum(2) is called.
     */
    private List<TsdkBookConfParticipantInfo> participantList;
    private int participantNum;
    private List<TsdkBookConfAttendeeInfo> attendeeList;
    private int attendeeNum;

    /**
     * Keeps only the enum's index, the form the engine's JSON carries.
     */
    public void setConfType(TsdkConfType confType) {
        // A null argument throws NullPointerException before the field changes, because getIndex()
        // is called on it first.
        this.confType = confType.getIndex();
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Keeps only the enum's index, the form the engine's JSON carries.
     */
    public void setConfMediaType(TsdkConfMediaType confMediaType) {
        // As with setConfType, a null argument throws, and only the int code is kept; no getter
        // returns it.
        this.confMediaType = confMediaType.getIndex();
    }

    /**
     * Stored without conversion, unlike setConfMediaType, so the caller passes the int code
     * directly.
     */
    public void setConfMediaTypeV3(int confMediaTypeV3) {
        this.confMediaTypeV3 = confMediaTypeV3;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Keeps only the enum's index, the form the engine's JSON carries.
     */
    public void setRecordMode(TsdkConfRecordMode recordMode) {
        this.recordMode = recordMode.getIndex();
    }

    public String getConfPassword() {
        return confPassword;
    }

    public void setConfPassword(String confPassword) {
        this.confPassword = confPassword;
    }

    public String getChairmanPwd() {
        return chairmanPwd;
    }

    public void setChairmanPwd(String chairmanPwd) {
        this.chairmanPwd = chairmanPwd;
    }

    public int getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(int timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public void setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
    }

    public void setVmrNumber(String vmrNumber) {
        this.vmrNumber = vmrNumber;
    }

    public void setIsAutoProlong(int isAutoProlong) {
        this.isAutoProlong = isAutoProlong;
    }

    public void setIsAutoRecord(int isAutoRecord) {
        this.isAutoRecord = isAutoRecord;
    }

    public void setIsMultiStreamConf(int isMultiStreamConf) {
        this.isMultiStreamConf = isMultiStreamConf;
    }

    public void setIsAutoMute(int isAutoMute) {
        this.isAutoMute = isAutoMute;
    }

    public void setIsAutoEnd(int isAutoEnd) {
        this.isAutoEnd = isAutoEnd;
    }

    public void setIsHdConf(int isHdConf) {
        this.isHdConf = isHdConf;
    }

    /**
     * Keeps only the enum's index, the form the engine's JSON carries.
     */
    public void setLanguage(TsdkConfLanguage language) {
        this.language = language.getIndex();
    }

    /**
     * Keeps the given TsdkSubtitleService reference. toString prints it through that object's own
     * toString, or as "null" if it was never set.
     */
    public void setSubtitleService(TsdkSubtitleService subtitleService) {
        this.subtitleService = subtitleService;
    }

    /**
     * The list is stored by reference, so entries the caller adds later are part of this request.
     */
    public void setParticipantList(List<TsdkBookConfParticipantInfo> participantList) {
        this.participantList = participantList;
    }

    public void setParticipantNum(int participantNum) {
        this.participantNum = participantNum;
    }

    public void setAttendeeList(List<TsdkBookConfAttendeeInfo> attendeeList) {
        this.attendeeList = attendeeList;
    }

    public void setAttendeeNum(int attendeeNum) {
        this.attendeeNum = attendeeNum;
    }

    /**
     * Both lists go through TsdkLogHelper.listMakeUp; the remaining unfiltered fields, startTime
     * included, print as stored.
     */
    @Override
    public String toString() {
        // Both passwords are left out; the subject and VMR number are masked.
        return "TsdkBookConfInfo{confType=" + confType
                + ", subject=" + TsdkLogHelper.sensitiveInfoFilter(subject).get()
                + ", confMediaType=" + confMediaType
                + ", confMediaTypeV3=" + confMediaTypeV3
                + ", startTime=" + startTime
                + ", duration=" + duration
                + ", recordMode=" + recordMode
                + ", timeZoneId=" + timeZoneId
                + ", timeOffset=" + timeOffset
                + ", vmrNumber=" + TsdkLogHelper.sensitiveInfoFilter(vmrNumber).get()
                + ", isAutoProlong=" + isAutoProlong
                + ", isAutoRecord=" + isAutoRecord
                + ", isMultiStreamConf=" + isMultiStreamConf
                + ", isAutoMute=" + isAutoMute
                + ", isAutoEnd=" + isAutoEnd
                + ", isHdConf=" + isHdConf
                + ", language=" + language
                + ", subtitleService=" + subtitleService
                + ", participantList=" + TsdkLogHelper.listMakeUp(participantList)
                + ", participantNum=" + participantNum
                + ", attendeeList=" + TsdkLogHelper.listMakeUp(attendeeList)
                + ", attendeeNum=" + attendeeNum
                + '}';
    }
}
