/*
 * Payload naming the call and an int errorType for the failed share. toString prints both, with
 * errorType as a raw code.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Sharing the auxiliary stream failed (2030).
 */
public class TsdkOnEvtAuxShareFailed {
    public Param param;

    public static class Param {
        public int callId;
        public int errorType;

        @Override
        public String toString() {
            return "{callId=" + callId
                    + ", errorType=" + errorType
                    + '}';
        }
    }
}
