package com.huawei.ecterminalsdk.base;

/**
 * The far end refused to turn the call into a video call (2010).
 */
public class TsdkOnEvtRefuseOpenVideoInd {
    public Param param;

    public static class Param {
        public int callId;

        @Override
        public String toString() {
            return "{callId=" + callId + '}';
        }
    }
}
