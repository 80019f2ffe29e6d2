/*
 * Serializable participant record carrying identity strings, the SDK role, a participant status
 * and per-attendee media and control flags. Equality and hashing use the SIP number alone, so two
 * instances with the same number count as the same element in sets and lists even when their other
 * fields differ. Every field is a plain mutable property. The four-argument constructor fills
 * account, URI, role and number and leaves the rest at Java defaults: null, 0 and false.
 */
package com.talnolin.cloundlink.bean.meeting;

import com.huawei.ecterminalsdk.base.TsdkConfRole;
import com.talnolin.cloundlink.utils.constant.ConfConstant;

import java.io.Serializable;
import java.util.Objects;

/**
 * A participant: an attendee of the current conference (converted from the SDK's attendee) or
 * one picked for a conference being booked or started.
 */
public class Member implements Serializable {

    /** SIP number; members are told apart by it. */
    private String number;
    /**
     * The name shown for the member takes no part in equality, so renaming a member keeps it the
     * same element in a HashSet.
     */
    private String displayName;
    /** Booking: login account of the attendee. */
    private String accountId;
    /**
     * SIP URI given at booking. Like the account id, it does not affect equality.
     */
    private String uri;
    private String email;
    private String mobile;
    private String gender;
    private String organizationName;
    /** Terminal type as a decimal number. */
    private String terminalType;
    /** Terminal rate. */
    private String tpSpeed;
    private String attendeeType;
    /**
     * The SDK conference role stays null until it is set when the no-argument constructor is used.
     */
    private TsdkConfRole role;
    /**
     * Stays null until set. A Java switch over a null enum throws NullPointerException, so callers
     * must check for null first.
     */
    private ConfConstant.ParticipantStatus status;
    /** Id of the attendee in the conference. */
    private int userId;
    /** SSRC of the stream this member is decoded from. */
    private int decodeSsrc;
    /** 0 camera closed, 1 open. */
    private int cameraStatus;
    /** Joined without video. */
    private boolean isAudio;
    /**
     * The boolean flags from here on default to false and are independent of each other. No setter
     * keeps two of them consistent.
     */
    private boolean isSelf;
    private boolean isMute;
    private boolean isHandUp;
    /** Asked to speak. */
    private boolean isReqTalk;
    /** Watch-only attendee. */
    private boolean isReadOnly;
    private boolean isRecord;
    private boolean isSharing;
    /** Being broadcast to everybody. */
    private boolean isBroadcastSelf;
    private boolean isHost;
    private boolean isPresent;

    /**
     * Meant to be filled through setters. The number stays null, so all such members equal each
     * other until setNumber is called.
     */
    public Member() {
    }

    public Member(String accountId, String uri, TsdkConfRole role, String number) {
        this.accountId = accountId;
        this.uri = uri;
        this.role = role;
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Changing the number of a member already held in a HashSet or used as a HashMap key changes
     * its hash, and it will no longer be found. Remove it before calling this and add it back
     * afterwards.
     */
    public void setNumber(String number) {
        this.number = number;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getTpSpeed() {
        return tpSpeed;
    }

    public void setTpSpeed(String tpSpeed) {
        this.tpSpeed = tpSpeed;
    }

    public String getAttendeeType() {
        return attendeeType;
    }

    public void setAttendeeType(String attendeeType) {
        this.attendeeType = attendeeType;
    }

    public TsdkConfRole getRole() {
        return role;
    }

    public void setRole(TsdkConfRole role) {
        this.role = role;
    }

    public ConfConstant.ParticipantStatus getStatus() {
        return status;
    }

    public void setStatus(ConfConstant.ParticipantStatus status) {
        this.status = status;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getDecodeSsrc() {
        return decodeSsrc;
    }

    public void setDecodeSsrc(int decodeSsrc) {
        this.decodeSsrc = decodeSsrc;
    }

    public int getCameraStatus() {
        return cameraStatus;
    }

    public void setCameraStatus(int cameraStatus) {
        this.cameraStatus = cameraStatus;
    }

    public boolean getIsAudio() {
        return isAudio;
    }

    public void setIsAudio(boolean isAudio) {
        this.isAudio = isAudio;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean isMute) {
        this.isMute = isMute;
    }

    public boolean isHandUp() {
        return isHandUp;
    }

    public void setHandUp(boolean isHandUp) {
        this.isHandUp = isHandUp;
    }

    public boolean isReqTalk() {
        return isReqTalk;
    }

    public void setReqTalk(boolean isReqTalk) {
        this.isReqTalk = isReqTalk;
    }

    public boolean isReadOnly() {
        return isReadOnly;
    }

    public void setReadOnly(boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
    }

    public boolean isRecord() {
        return isRecord;
    }

    public void setRecord(boolean isRecord) {
        this.isRecord = isRecord;
    }

    public boolean isSharing() {
        return isSharing;
    }

    public void setSharing(boolean isSharing) {
        this.isSharing = isSharing;
    }

    public boolean isBroadcastSelf() {
        return isBroadcastSelf;
    }

    public void setBroadcastSelf(boolean isBroadcastSelf) {
        this.isBroadcastSelf = isBroadcastSelf;
    }

    public boolean isHost() {
        return isHost;
    }

    public void setHost(boolean isHost) {
        this.isHost = isHost;
    }

    public boolean isPresent() {
        return isPresent;
    }

    public void setPresent(boolean isPresent) {
        this.isPresent = isPresent;
    }

    /**
     * Two members are the same participant when their numbers match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false. Subclass instances with the
        // same number compare equal.
        if (!(o instanceof Member)) {
            return false;
        }
        // Objects.equals counts two null numbers as equal, so two fresh new Member() objects are
        // equal.
        return Objects.equals(number, ((Member) o).number);
    }

    @Override
    public int hashCode() {
        // Must stay consistent with equals, so only the number is hashed. Objects.hashCode gives 0
        // for null.
        return Objects.hashCode(number);
    }
}
