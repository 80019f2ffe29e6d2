/*
 * Wraps one reason code in a nested Param, both private and read only through getters; getParam
 * returns null if param was never set.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Result of checking a verification code (1026).
 */
public class TsdkOnEvtVerificationCodeResult {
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
