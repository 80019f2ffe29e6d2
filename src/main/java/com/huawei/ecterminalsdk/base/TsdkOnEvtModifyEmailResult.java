/*
 * Wraps a single reason code in a nested Param read through getters; getParam returns null when
 * param was never set, and calling getReasonCode on that then throws NullPointerException.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Result of changing the e-mail address (1029).
 */
public class TsdkOnEvtModifyEmailResult {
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
