package com.huawei.ecterminalsdk.base;

/**
 * Local auxiliary stream is being sent on a call (2029).
 */
public class TsdkOnEvtAuxSending {
    public Param param;

    public static class Param {
        public int callId;

        @Override
        public String toString() {
            return "{callId=" + callId + '}';
        }
    }
}
