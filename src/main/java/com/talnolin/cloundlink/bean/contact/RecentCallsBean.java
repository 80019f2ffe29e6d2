/*
 * Plain holder filled through its setters. id, account, isConf, serveType and confId can only be
 * written here, while name, number, talkTime, time, status, isCaller and isVideo can also be read.
 * No setter checks its value.
 */
package com.talnolin.cloundlink.bean.contact;

/**
 * One row of the RecentCalls table as the recent-calls list shows it.
 */
public class RecentCallsBean {

    /**
     * The record's id, set from the table row.
     */
    private int id;
    private String account;
    private String name;
    private String number;
    /** Call duration text, or "interrupted" for a call that ended abnormally. */
    private String talkTime;
    /** Start time, "MM/dd HH:mm". */
    private String time;
    /** A SaveRecentCalls.CallStatus index. */
    private int status;
    private boolean isCaller;
    private boolean isVideo;
    private boolean isConf;
    private int serveType;
    private String confId;

    public void setId(int id) {
        this.id = id;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTalkTime() {
        return talkTime;
    }

    public void setTalkTime(String talkTime) {
        this.talkTime = talkTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * An index into SaveRecentCalls.CallStatus; a new object holds 0 until setStatus is called.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isCaller() {
        return isCaller;
    }

    public void setCaller(boolean caller) {
        isCaller = caller;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setConf(boolean conf) {
        isConf = conf;
    }

    public void setServeType(int serveType) {
        this.serveType = serveType;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }
}
