/*
 * Holds the settings for booking a conference as a mutable, serializable value: subject, media and
 * recording types, passwords, VMR number, start time, duration, size, participants, time zone and
 * subtitle options. Callers fill it through the setters after the no-argument constructor and read
 * it back through the getters. No method checks or converts any value. Most fields start at Java
 * defaults, but timeOffset and isInstantConference get explicit starting values.
 */
package com.talnolin.cloundlink.bean.meeting;

import com.huawei.ecterminalsdk.base.TsdkConfMediaType;
import com.huawei.ecterminalsdk.base.TsdkConfRecordMode;

import java.io.Serializable;
import java.util.List;

public class BookConferenceInfo implements Serializable {

    private String subject;    // 会议主题
    /**
     * mediaType and recordType have package access, so classes in this package can read or set
     * them without the getters.
     */
    TsdkConfMediaType mediaType;    // 会议媒体类型
    TsdkConfRecordMode recordType;    // 自动录制类型
    /**
     * Boxed, so unlike the other flags it stays null until set; unboxing a null from getIs_auto
     * throws a NullPointerException.
     */
    private Boolean is_auto;
    private int mediaTypeV3;   // 绑定媒体类型
    private String chairmanPwd;     // 主席密码
    private String vmrNumber;     // 使用VMR号码
    /**
     * Subtitle support is an int rather than a boolean; the code does not fix which values mean on
     * or off.
     */
    private int supportSubtitle;  // 是否支持字幕
    private int supportSrcLang;   // 源语言(字幕)

    public String getVmrNumber() {
        return vmrNumber;
    }

    public void setVmrNumber(String vmrNumber) {
        this.vmrNumber = vmrNumber;
    }

    public int getSupportSubtitle() {
        return supportSubtitle;
    }

    public void setSupportSubtitle(int supportSubtitle) {
        this.supportSubtitle = supportSubtitle;
    }

    public int getSupportSrcLang() {
        return supportSrcLang;
    }

    public void setSupportSrcLang(int supportSrcLang) {
        this.supportSrcLang = supportSrcLang;
    }

    private int timeZoneId = 0;  // 时区Id

    public int getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(int timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public String getChairmanPwd() {
        return chairmanPwd;
    }

    public void setChairmanPwd(String chairmanPwd) {
        this.chairmanPwd = chairmanPwd;
    }

    private String confPassword;
    public int getMediaTypeV3() {
        return mediaTypeV3;
    }

    public void setMediaTypeV3(int mediaTypeV3) {
        this.mediaTypeV3 = mediaTypeV3;
    }

    public void setConfPassword(String confPassword) {
        this.confPassword = confPassword;
    }

    public String getConfPassword() {
        return confPassword;
    }

    private String startTime;
    /**
     * Both default to 0 until set; no setter rejects zero or negative values.
     */
    private int duration, size;
    /**
     * Stored by reference and null until setMemberList is called.
     */
    private List<Member> memberList;
    private int timeOffset = 28800000;
    public int getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
    }

    /**
     * Starts true, so a new booking counts as instant until setInstantConference(false) is called.
     */
    private boolean isInstantConference = true;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public TsdkConfMediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(TsdkConfMediaType mediaType) {
        this.mediaType = mediaType;
    }

    public TsdkConfRecordMode getRecordType() {
        return recordType;
    }

    public void setRecordType(TsdkConfRecordMode recordType) {
        this.recordType = recordType;
    }

    public Boolean getIs_auto() {
        return is_auto;
    }

    public void setIs_auto(Boolean is_auto) {
        this.is_auto = is_auto;
    }

    public BookConferenceInfo() {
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

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<Member> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<Member> memberList) {
        this.memberList = memberList;
    }

    public boolean isInstantConference() {
        return isInstantConference;
    }

    public void setInstantConference(boolean instantConference) {
        isInstantConference = instantConference;
    }

}
