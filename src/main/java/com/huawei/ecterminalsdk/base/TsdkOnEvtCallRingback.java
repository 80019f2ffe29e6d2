/*
 * Payload holding only the ringing call's id, which toString prints.
 */
package com.huawei.ecterminalsdk.base;

/**
 * The far end is ringing (2004).
 */
public class TsdkOnEvtCallRingback {
    public Param param;

    public static class Param {
        public int callId;

        @Override
        public String toString() {
            return "{callId=" + callId + '}';
        }
    }
}
