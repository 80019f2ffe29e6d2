package com.huawei.ecterminalsdk.base;

/**
 * The far end turned a video call into a voice call (2011).
 */
public class TsdkOnEvtCloseVideoInd {
    public Param param;

    public static class Param {
        public int callId;

        @Override
        public String toString() {
            return "{callId=" + callId + '}';
        }
    }
}
