/*
 * Payload for an ended call, with its id and call info. toString prints both, showing a missing
 * callInfo as "null".
 */
package com.huawei.ecterminalsdk.base;

/**
 * A call ended (2007).
 */
public class TsdkOnEvtCallEnded {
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
