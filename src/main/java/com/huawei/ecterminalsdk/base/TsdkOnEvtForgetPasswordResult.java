/*
 * Wraps one reason code in a nested Param; both levels are private and read only through getters,
 * so getParam returns null if param was never set.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Result of a forgotten-password request (1025).
 */
public class TsdkOnEvtForgetPasswordResult {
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
