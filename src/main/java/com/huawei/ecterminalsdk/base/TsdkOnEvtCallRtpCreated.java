package com.huawei.ecterminalsdk.base;

/**
 * Media channels of a call were created (2005).
 */
public class TsdkOnEvtCallRtpCreated {
    public Param param;

    public static class Param {
        public int callId;

        @Override
        public String toString() {
            return "{callId=" + callId + '}';
        }
    }
}
