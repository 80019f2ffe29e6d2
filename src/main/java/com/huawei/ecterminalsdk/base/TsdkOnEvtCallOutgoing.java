/*
 * Payload for a call being set up, giving its call id and call info. toString prints both fields
 * through string concatenation.
 */
package com.huawei.ecterminalsdk.base;

/**
 * An outgoing call is being set up (2003).
 */
public class TsdkOnEvtCallOutgoing {
    public Param param;

    public static class Param {
        public int callId;
        public TsdkCallInfo callInfo;

        @Override
        public String toString() {
            return "{callId=" + callId
                    + ", callInfo=" + callInfo
                    + '}';
        }
    }
}
