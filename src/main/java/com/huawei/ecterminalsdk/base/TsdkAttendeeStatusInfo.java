/*
 * Holds one conference attendee's status as a participant ID string plus int flags and counters,
 * each readable and writable through its own accessor. Values are stored as given with no range
 * checks, so each int starts at zero and the ID at null. The one exception is the participation
 * state, which is set from a TsdkConfParticipantStatus and kept only as its index, so getState
 * hands back a plain int. toString builds a text form that routes the ID and two numeric IDs
 * through TsdkLogHelper.sensitiveInfoFilter before printing.
 */
package com.huawei.ecterminalsdk.base;

/**
 * 与会人员状态信息
 */
public class TsdkAttendeeStatusInfo {
    /**
     * 是否本人
     */
    private int isSelf;
    /**
     * 与会人员ID
     */
    private String participantId;
    /**
     * 是否在线
     */
    private int isPresent;
    /**
     * 是否加入数据会议
     */
    private int isJoinDataconf;
    /**
     * 是否广播
     */
    private int isBroadcast;
    /**
     * 共享主控成员
     */
    private int isShareOwner;
    /**
     * 纯数据会议成员
     */
    private int isOnlyInDataConf;
    /**
     * 是否听音频
     */
    private int isAudio;
    /**
     * 是否点名
     */
    private int isRollCall;
    /**
     * 参会状态
     */
    private int state;
    /**
     * 举手状态
     */
    private int isReqTalk;
    /**
     * 是否开启视频
     */
    private int hasCamera;
    /**
     * 电话录制ID
     */
    private int phoneRecordId;
    /**
     * 数据通道创建参会人ID
     */
    private int dataUserId;
    /**
     * 是否隐藏身份
     */
    private int isAnonymous;
    /**
     * 是否在申请发言列表
     */
    private int isHandup;
    /**
     * 是否允许发言状态（0允许、1禁止）
     */
    private int isMute;
    /**
     * 是否被主持人设置为仅观看白板
     */
    private int isReadOnly;
    /**
     * 会议录制状态
     */
    private int isRecord;
    /**
     * 摄像机状态
     */
    private int cameraStatus;
    /**
     * 共享状态
     */
    private int isSharing;

    public int getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }

    public String getParticipantId() {
        return participantId;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public int getIsPresent() {
        return isPresent;
    }

    public void setIsPresent(int isPresent) {
        this.isPresent = isPresent;
    }

    public int getIsJoinDataconf() {
        return isJoinDataconf;
    }

    public void setIsJoinDataconf(int isJoinDataconf) {
        this.isJoinDataconf = isJoinDataconf;
    }

    public int getIsBroadcast() {
        return isBroadcast;
    }

    public void setIsBroadcast(int isBroadcast) {
        this.isBroadcast = isBroadcast;
    }

    public int getIsRollCall() {
        return isRollCall;
    }

    public void setIsRollCall(int isRollCall) {
        this.isRollCall = isRollCall;
    }

    public int getIsShareOwner() {
        return isShareOwner;
    }

    public void setIsShareOwner(int isShareOwner) {
        this.isShareOwner = isShareOwner;
    }

    public int getIsOnlyInDataConf() {
        return isOnlyInDataConf;
    }

    public void setIsOnlyInDataConf(int isOnlyInDataConf) {
        this.isOnlyInDataConf = isOnlyInDataConf;
    }

    public int getIsAudio() {
        return isAudio;
    }

    public void setIsAudio(int isAudio) {
        this.isAudio = isAudio;
    }

    /**
     * Returns the index stored by setState, or 0 if setState was never called.
     */
    public int getState() {
        return state;
    }

    /**
     * Stores state.getIndex() rather than the enum itself, so the setter and getter are not
     * symmetric: code reading the value back must map the int to a status itself. A null argument
     * throws NullPointerException, and there is no int overload.
     */
    public void setState(TsdkConfParticipantStatus state) {
        this.state = state.getIndex();
    }

    public int getIsReqTalk() {
        return isReqTalk;
    }

    public void setIsReqTalk(int isReqTalk) {
        this.isReqTalk = isReqTalk;
    }

    public int getHasCamera() {
        return hasCamera;
    }

    public void setHasCamera(int hasCamera) {
        this.hasCamera = hasCamera;
    }

    public int getPhoneRecordId() {
        return phoneRecordId;
    }

    public void setPhoneRecordId(int phoneRecordId) {
        this.phoneRecordId = phoneRecordId;
    }

    public int getDataUserId() {
        return dataUserId;
    }

    public void setDataUserId(int dataUserId) {
        this.dataUserId = dataUserId;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public int getIsHandup() {
        return isHandup;
    }

    public void setIsHandup(int isHandup) {
        this.isHandup = isHandup;
    }

    public int getIsMute() {
        return isMute;
    }

    /**
     * Stores the value as given; nothing here limits it to the two documented values, so any other
     * int passes through to getIsMute and toString unchanged.
     */
    public void setIsMute(int isMute) {
        this.isMute = isMute;
    }

    public int getIsReadOnly() {
        return isReadOnly;
    }

    public void setIsReadOnly(int isReadOnly) {
        this.isReadOnly = isReadOnly;
    }

    public int getIsRecord() {
        return isRecord;
    }

    public void setIsRecord(int isRecord) {
        this.isRecord = isRecord;
    }

    public int getCameraStatus() {
        return cameraStatus;
    }

    public void setCameraStatus(int cameraStatus) {
        this.cameraStatus = cameraStatus;
    }

    public int getIsSharing() {
        return isSharing;
    }

    public void setIsSharing(int isSharing) {
        this.isSharing = isSharing;
    }

    /**
     * Prints the fields from isSelf through isRecord; cameraStatus and isSharing are not included,
     * so their values never appear in this text.
     */
    public String toString() {
        final StringBuilder sb = new StringBuilder("TsdkAttendeeStatusInfo{");
        sb.append("isSelf=").append(isSelf);
        // The result of sensitiveInfoFilter(...).get() is cast to String; if that value is not a
        // String, the cast throws ClassCastException and the whole toString call fails.
        sb.append(", participantId='").append((String) TsdkLogHelper.sensitiveInfoFilter(participantId).get()).append('\'');
        sb.append(", isPresent=").append(isPresent);
        sb.append(", isJoinDataconf=").append(isJoinDataconf);
        sb.append(", isBroadcast=").append(isBroadcast);
        sb.append(", isShareOwner=").append(isShareOwner);
        sb.append(", isOnlyInDataConf=").append(isOnlyInDataConf);
        sb.append(", isAudio=").append(isAudio);
        // state prints as the stored index number, not as a status name.
        sb.append(", state=").append(state);
        sb.append(", isReqTalk=").append(isReqTalk);
        sb.append(", hasCamera=").append(hasCamera);
        // phoneRecordId and dataUserId are ints, yet they go through the same filter as the
        // participant ID and are printed from its String result rather than as raw numbers.
        sb.append(", phoneRecordId=").append((String) TsdkLogHelper.sensitiveInfoFilter(phoneRecordId).get());
        sb.append(", dataUserId=").append((String) TsdkLogHelper.sensitiveInfoFilter(dataUserId).get());
        sb.append(", isAnonymous=").append(isAnonymous);
        sb.append(", isHandup=").append(isHandup);
        sb.append(", isMute=").append(isMute);
        sb.append(", isReadOnly=").append(isReadOnly);
        sb.append(", isRecord=").append(isRecord);
        sb.append('}');
        return sb.toString();
    }
}
