/*
 * Wraps one reason code in a nested Param read through getters; getParam returns null if param was
 * never set, and an unfilled Param yields reason code 0.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Result of sending a verification code (1028).
 */
public class TsdkOnEvtSendVerificationCodeResult {
    private Param param;

    public Param getParam() {
        return param;
    }

    public static class Param {
        private int reasonCode;

        public int getReasonCode() {
            return reasonCode;
        }

        @Override
        public String toString() {
            return "{reasonCode=" + reasonCode + '}';
        }
    }
}
