/*
 * Holds the update's result code and reason text in a public Param; toString prints both, showing
 * null when no reason text is set.
 */
package com.huawei.ecterminalsdk.base;

/**
 * Result of updating the personal meeting room (3052).
 */
public class TsdkOnEvtUpdateVmrInfoResult {
    public Param param;

    public static class Param {
        public int result;
        public String reasonDescription;

        @Override
        public String toString() {
            return "{result=" + result
                    + ", reasonDescription=" + reasonDescription
                    + '}';
        }
    }
}
