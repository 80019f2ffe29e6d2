/*
 * Read-only snapshot of a running conference: identity strings, scheduler, state and media codes,
 * int on/off flags, remaining time and the attendee list. Nothing in the class writes its fields,
 * so each stays null or 0 unless filled from outside, and callers read them through getters.
 * toString builds a log line in which all five strings pass through the log filter and the
 * attendee list goes through TsdkLogHelper.listMakeUp.
 */
package com.huawei.ecterminalsdk.base;

import java.util.List;

/**
 * Status of a running conference and its attendee list. The is* flags are 1 for true.
 */
public class TsdkConfStatusInfo {
    /**
     * A count of its own, separate from attendeeNum and from the list's size; nothing here ties
     * the three together.
     */
    private int size;
    private String confId;
    private String subject;
    private String scheduserAccount;
    private String scheduserName;
    private String groupUri;
    /**
     * Kept as raw ints; the class does no mapping of these codes to enum constants.
     */
    private int confState;
    private int confMediaType;
    private int isHdConf;
    private int isLock;
    private int isAllMute;
    private int isRecord;
    private int isLiveBroadcast;
    private int isSupportLiveBroadcast;
    private int isSupportRecordBroadcast;
    private int isChecked;
    /**
     * The only long field, so it is returned and printed without narrowing to int.
     */
    private long remainTime;
    private int hasChairman;
    private int svcForceWatchInd;
    private int isSubtitleEnable;
    /**
     * Reported count, kept apart from attendeeList; the two can disagree, since nothing here
     * checks them.
     */
    private int attendeeNum;
    private List<TsdkAttendee> attendeeList;

    public int getSize() {
        return size;
    }

    public String getConfId() {
        return confId;
    }

    public String getSubject() {
        return subject;
    }

    public String getScheduserAccount() {
        return scheduserAccount;
    }

    public String getScheduserName() {
        return scheduserName;
    }

    public String getGroupUri() {
        return groupUri;
    }

    public int getConfState() {
        return confState;
    }

    public int getConfMediaType() {
        return confMediaType;
    }

    public int getIsHdConf() {
        return isHdConf;
    }

    public int getIsLock() {
        return isLock;
    }

    public int getIsAllMute() {
        return isAllMute;
    }

    public int getIsRecord() {
        return isRecord;
    }

    public int getIsLiveBroadcast() {
        return isLiveBroadcast;
    }

    public int getIsSupportLiveBroadcast() {
        return isSupportLiveBroadcast;
    }

    public int getIsSupportRecordBroadcast() {
        return isSupportRecordBroadcast;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public int getHasChairman() {
        return hasChairman;
    }

    public int getSvcForceWatchInd() {
        return svcForceWatchInd;
    }

    public int getIsSubtitleEnable() {
        return isSubtitleEnable;
    }

    public int getAttendeeNum() {
        return attendeeNum;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it alter this object; null
     * while unset.
     */
    public List<TsdkAttendee> getAttendeeList() {
        return attendeeList;
    }

    /**
     * scheduserAccount and scheduserName go through the filter like the other strings, while every
     * int and long field prints raw.
     */
    @Override
    public String toString() {
        return "TsdkConfStatusInfo{size=" + size
                + ", confId=" + TsdkLogHelper.sensitiveInfoFilter(confId).get()
                + ", subject=" + TsdkLogHelper.sensitiveInfoFilter(subject).get()
                + ", scheduserAccount=" + TsdkLogHelper.sensitiveInfoFilter(scheduserAccount).get()
                + ", scheduserName=" + TsdkLogHelper.sensitiveInfoFilter(scheduserName).get()
                + ", groupUri=" + TsdkLogHelper.sensitiveInfoFilter(groupUri).get()
                + ", confState=" + confState
                + ", confMediaType=" + confMediaType
                + ", isHdConf=" + isHdConf
                + ", isLock=" + isLock
                + ", isAllMute=" + isAllMute
                + ", isRecord=" + isRecord
                + ", isLiveBroadcast=" + isLiveBroadcast
                + ", isSupportLiveBroadcast=" + isSupportLiveBroadcast
                + ", isSupportRecordBroadcast=" + isSupportRecordBroadcast
                + ", isChecked=" + isChecked
                + ", remainTime=" + remainTime
                + ", hasChairman=" + hasChairman
                + ", svcForceWatchInd=" + svcForceWatchInd
                + ", isSubtitleEnable=" + isSubtitleEnable
                + ", attendeeNum=" + attendeeNum
                + ", attendeeList=" + TsdkLogHelper.listMakeUp(attendeeList)
                + '}';
    }
}
