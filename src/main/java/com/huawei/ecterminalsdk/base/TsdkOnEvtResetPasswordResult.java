/*
 * Wraps one reason code in a nested Param, both private and read through getters; if param was
 * never set, getParam returns null rather than an empty Param.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Result of setting a new password after a reset (1027).
 */
public class TsdkOnEvtResetPasswordResult {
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
