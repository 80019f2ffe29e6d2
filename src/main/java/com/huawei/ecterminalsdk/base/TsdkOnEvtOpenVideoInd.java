package com.huawei.ecterminalsdk.base;

/**
 * A voice call became a video call (2012).
 */
public class TsdkOnEvtOpenVideoInd {
    public Param param;

    public static class Param {
        public int callId;

        @Override
        public String toString() {
            return "{callId=" + callId + '}';
        }
    }
}
