/*
 * Payload for the call start outcome: the call id, an int result code and the reason text.
 * toString prints all three, showing a null reason as "null".
 */
package com.huawei.ecterminalsdk.base;

/**
 * Result of starting a call (2001).
 */
public class TsdkOnEvtCallStartResult {
    public Param param;

    public static class Param {
        public int callId;
        public int result;
        public String reasonDescription;

        @Override
        public String toString() {
            return "{callId=" + callId
                    + ", result=" + result
                    + ", reasonDescription=" + reasonDescription
                    + '}';
        }
    }
}
