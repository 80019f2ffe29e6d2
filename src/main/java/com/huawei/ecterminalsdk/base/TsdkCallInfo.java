/*
 * Mutable record of one call, partly settable and partly read-only: the peer display name, reason
 * code, conference id, SVC type and bandwidth have getters but no setters. callState keeps an int
 * code rather than the enum. toString filters the peer number, peer display name and conference
 * id, and prints the rest raw.
 */
package com.huawei.ecterminalsdk.base;

/**
 * State of one call. callState is a TsdkCallState index.
 */
public class TsdkCallInfo {
    private int callId;
    /**
     * There is no getter for this code. Where a code is mapped back, TsdkCallState.enumOf turns 3
     * into TSDK_E_CALL_STATE_LIVE and an unknown code such as 0, the default of an unset field,
     * into null.
     */
    private int callState;
    private String peerNumber;
    private String peerDisplayName;
    private int isVideoCall;
    private int isCaller;
    private int isFocus;
    private int isSvcCall;
    /**
     * The start and end values are set and read separately, and nothing checks their order.
     */
    private int ssrcTableStart;
    private int ssrcTableEnd;
    private int reasonCode;
    private String confId;
    private int svcType;
    private int bandWidth;

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    /**
     * Keeps only the enum's index, the form the engine's JSON carries.
     */
    public void setCallState(TsdkCallState callState) {
        // A null argument throws NullPointerException and leaves the previous code in place.
        this.callState = callState.getIndex();
    }

    public String getPeerNumber() {
        return peerNumber;
    }

    public void setPeerNumber(String peerNumber) {
        this.peerNumber = peerNumber;
    }

    public String getPeerDisplayName() {
        return peerDisplayName;
    }

    /**
     * The is* values are plain ints with no range check in either the setter or the getter.
     */
    public int getIsVideoCall() {
        return isVideoCall;
    }

    public void setIsVideoCall(int isVideoCall) {
        this.isVideoCall = isVideoCall;
    }

    public int getIsCaller() {
        return isCaller;
    }

    public void setIsCaller(int isCaller) {
        this.isCaller = isCaller;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public int getIsSvcCall() {
        return isSvcCall;
    }

    public void setIsSvcCall(int isSvcCall) {
        this.isSvcCall = isSvcCall;
    }

    public int getSsrcTableStart() {
        return ssrcTableStart;
    }

    public void setSsrcTableStart(int ssrcTableStart) {
        this.ssrcTableStart = ssrcTableStart;
    }

    public int getSsrcTableEnd() {
        return ssrcTableEnd;
    }

    public void setSsrcTableEnd(int ssrcTableEnd) {
        this.ssrcTableEnd = ssrcTableEnd;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public String getConfId() {
        return confId;
    }

    public int getSvcType() {
        return svcType;
    }

    public int getBandWidth() {
        return bandWidth;
    }

    /**
     * callState prints as its raw code, for example 2 for an outgoing call, not as the enum name.
     */
    @Override
    public String toString() {
        return "TsdkCallInfo{callId=" + callId
                + ", callState=" + callState
                + ", peerNumber=" + TsdkLogHelper.sensitiveInfoFilter(peerNumber).get()
                + ", peerDisplayName=" + TsdkLogHelper.sensitiveInfoFilter(peerDisplayName).get()
                + ", isVideoCall=" + isVideoCall
                + ", isCaller=" + isCaller
                + ", isFocus=" + isFocus
                + ", isSvcCall=" + isSvcCall
                + ", ssrcTableStart=" + ssrcTableStart
                + ", ssrcTableEnd=" + ssrcTableEnd
                + ", reasonCode=" + reasonCode
                + ", confId=" + TsdkLogHelper.sensitiveInfoFilter(confId).get()
                + ", svcType=" + svcType
                + ", bandWidth=" + bandWidth
                + '}';
    }
}
