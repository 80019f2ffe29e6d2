package com.talnolin.cloundlink.bean.meeting;

import java.io.Serializable;

/**
 * The app's view of one call, copied from the SDK's call info (see CallMgrV2.getCallInfo) and
 * handed to the call and meeting screens through intents and broadcasts.
 */
public class CallInfo implements Serializable {

    private int callID;
    /** Conference handle when the call belongs to a conference, else null or empty. */
    private String confID;
    private String peerNumber;
    private String peerDisplayName;
    private boolean isVideoCall;
    /** A call to a conference focus (a meeting) rather than to a person. */
    private boolean isFocus;
    private boolean isCaller;
    private int reasonCode;
    /** Whether an incoming call may turn out to be a video call. */
    private Boolean maybeVideoCall;

    public CallInfo() {
    }

    private CallInfo(Builder builder) {
        callID = builder.callID;
        confID = builder.confID;
        peerNumber = builder.peerNumber;
        peerDisplayName = builder.peerDisplayName;
        isVideoCall = builder.isVideoCall;
        isFocus = builder.isFocus;
        isCaller = builder.isCaller;
        reasonCode = builder.reasonCode;
    }

    public int getCallID() {
        return callID;
    }

    public String getConfID() {
        return confID;
    }

    public String getPeerNumber() {
        return peerNumber;
    }

    public String getPeerDisplayName() {
        return peerDisplayName;
    }

    public boolean isVideoCall() {
        return isVideoCall;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public boolean isCaller() {
        return isCaller;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public void setMaybeVideoCall(Boolean maybeVideoCall) {
        this.maybeVideoCall = maybeVideoCall;
    }

    public static class Builder {
        private int callID;
        private String confID;
        private String peerNumber;
        private String peerDisplayName;
        private boolean isVideoCall;
        private boolean isFocus;
        private boolean isCaller;
        private int reasonCode;

        public Builder setCallID(int callID) {
            this.callID = callID;
            return this;
        }

        public Builder setConfID(String confID) {
            this.confID = confID;
            return this;
        }

        public Builder setPeerNumber(String peerNumber) {
            this.peerNumber = peerNumber;
            return this;
        }

        public Builder setPeerDisplayName(String peerDisplayName) {
            this.peerDisplayName = peerDisplayName;
            return this;
        }

        public Builder setVideoCall(boolean videoCall) {
            isVideoCall = videoCall;
            return this;
        }

        public Builder setFocus(boolean focus) {
            isFocus = focus;
            return this;
        }

        public Builder setCaller(boolean caller) {
            isCaller = caller;
            return this;
        }

        public Builder setReasonCode(int reasonCode) {
            this.reasonCode = reasonCode;
            return this;
        }

        public CallInfo build() {
            return new CallInfo(this);
        }
    }
}
