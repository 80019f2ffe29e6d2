package com.huawei.ecterminalsdk.base;

/**
 * The far end asks to turn the call into a video call (2009).
 */
public class TsdkOnEvtOpenVideoReq {
    public Param param;

    public static class Param {
        public int callId;
        public int orientType;

        @Override
        public String toString() {
            return "{callId=" + callId
                    + ", orientType=" + orientType
                    + '}';
        }
    }
}
